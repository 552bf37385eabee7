/*
 * Shows FortniteNews.Payload items as news_holder rows with title, thumbnail and date.
 * RecyclerView calls onCreateViewHolder to inflate a row and onBindViewHolder to fill it from
 * dataList. A tapped row opens its contentUrl through the hosting Home activity's
 * openCustomChromeBrowser.
 */
package com.talvavel.fnbrnews.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.talvavel.fnbrnews.R
import com.talvavel.fnbrnews.controllers.activity.Home
import com.talvavel.fnbrnews.helper.loadImage
import com.talvavel.fnbrnews.model.FortniteNews

import kotlinx.android.synthetic.main.news_holder.view.*

import java.util.ArrayList

class NewsAdapter(private val dataList: ArrayList<FortniteNews.Payload>) : RecyclerView.Adapter<NewsAdapter.Holder>(){

    class Holder(v: View) : RecyclerView.ViewHolder(v) {

        /**
         * Kept so setData can reach the synthetic child views of the inflated row each time the
         * holder is rebound.
         */
        private val view = v

        fun setData(item: FortniteNews.Payload) {
            view.news_title.text = item.title
            view.news_thumbnail.loadImage(item.thumbnail)
            view.news_date.text = item.date

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsAdapter.Holder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.news_holder, parent, false)
        return Holder(view)
    }

    override fun getItemCount(): Int {
      return dataList.size
    }

    override fun onBindViewHolder(holder: NewsAdapter.Holder, position: Int) {
        holder.setData(dataList[position])

        // The row's context must be a Home activity, because openWebPage casts it to Home and the
        // cast throws ClassCastException for any other host.
        holder.itemView.setOnClickListener{
            openWebPage(dataList[position].contentUrl, it.context)
        }

    }

    private fun openWebPage(url: String, context: Context) {
        (context as Home).openCustomChromeBrowser(context, url)
    }

}
