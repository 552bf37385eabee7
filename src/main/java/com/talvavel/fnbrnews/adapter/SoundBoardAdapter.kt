/*
 * Shows SoundBoardModel items as soundboard_holder rows with a title, an image and a background
 * color set by rarity. Taps on each row's play control are not handled here but passed to the
 * itemClick listener inherited from BaseRecyclerViewAdapter, together with the row position.
 */
package com.talvavel.fnbrnews.adapter

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.talvavel.fnbrnews.R
import com.talvavel.fnbrnews.helper.BaseRecyclerViewAdapter
import com.talvavel.fnbrnews.helper.loadImage
import com.talvavel.fnbrnews.model.SoundBoardModel

import kotlinx.android.synthetic.main.soundboard_holder.view.*

import java.util.ArrayList

/**
 *
 * Adapter for Sound board items
 *
 * **/

class SoundBoardAdapter(val dataList: ArrayList<SoundBoardModel>) : BaseRecyclerViewAdapter(){

    class Holder(val v : View) : RecyclerView.ViewHolder(v) {

        fun setData(item: SoundBoardModel) {
            v.soundboard_title.text = item.title
            v.sound_board_image.loadImage(item.imageUrl)
            // These three rarities set a background color; any other value clears the one a
            // recycled row may still have.
            if(item.rarity == "rare") v.sound_board_image.setBackgroundColor(Color.parseColor("#47669D"))
            else if(item.rarity == "epic") v.sound_board_image.setBackgroundColor(Color.parseColor("#6B4FA3"))
            else if(item.rarity == "uncommon") v.sound_board_image.setBackgroundColor(Color.parseColor("#516F3F"))
            else v.sound_board_image.setBackgroundColor(Color.TRANSPARENT)
        }

    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Every holder is built as Holder here, which is why onBindViewHolder can cast back to it
     * without checking the view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.soundboard_holder, parent, false)

        return Holder(view)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val soundBoardHolder = holder as Holder
        soundBoardHolder.setData(dataList[position])

        // Open sound
      holder.itemView.soundboard_play.setOnClickListener {
          itemClick.onItemClickListener(it, position)
      }

    }
}
