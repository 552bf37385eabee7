/*
 * Binds FortniteStats.Payload entries to stats_holder rows, each showing one value with its title.
 * RecyclerView inflates a row in onCreateViewHolder, and onBindViewHolder fills it from the entry
 * at that position. These rows have no click handling.
 */
package com.talvavel.fnbrnews.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.talvavel.fnbrnews.R
import com.talvavel.fnbrnews.model.FortniteStats

import kotlinx.android.synthetic.main.stats_holder.view.*

import java.util.ArrayList

class StatsAdapter(private val statsData: ArrayList<FortniteStats.Payload>) : RecyclerView.Adapter<StatsAdapter.Holder>(){

    override fun onBindViewHolder(holder: StatsAdapter.Holder, position: Int) {
        val itemData  = statsData[position]
        holder.setData(itemData)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatsAdapter.Holder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.stats_holder, parent, false)
        return Holder(view)
    }

    override fun getItemCount(): Int {
        return statsData.size
    }

    class Holder(v: View) : RecyclerView.ViewHolder(v) {

        private val view = v
        fun setData(item: FortniteStats.Payload) {
            // The value is shown as given, with no formatting applied here, so any formatting must
            // already be in the payload.
            view.item_number.text = item.value
            view.item_title.text  = item.title
        }

    }

}
