/*
 * Lists FortniteNews.Payload items in the same news_holder rows as NewsAdapter and reuses
 * NewsAdapter.Holder to bind them. A tapped row's contentUrl goes to any app that handles an
 * ACTION_VIEW intent, so this adapter does not depend on a particular host activity.
 */
package com.talvavel.fnbrnews.adapter

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.talvavel.fnbrnews.R
import com.talvavel.fnbrnews.model.FortniteNews

import java.util.ArrayList

/**
 *
 * Pro tip adapter is same as NewsAdapter(), but opens the link in the browser
 * **/
class ProTipAdapter(private val dataList: ArrayList<FortniteNews.Payload>) : RecyclerView.Adapter<NewsAdapter.Holder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsAdapter.Holder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.news_holder, parent, false)
        return NewsAdapter.Holder(view)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: NewsAdapter.Holder, position: Int) {
        holder.setData(dataList[position])
        holder.itemView.setOnClickListener{
            openWebPage(dataList[position].contentUrl, it.context)
        }
    }

    private fun openWebPage(url: String, context: Context) {
        // If no installed app can handle the URI, startActivity throws ActivityNotFoundException.
        // It is caught and its stack trace printed, so the tap does nothing instead of crashing
        // the app.
        try {
            val uri = Uri.parse(url)
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

}
