package com.talvavel.fnbrnews.helper

import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * An adapter that reports clicks on its items to itemClick.
 */
abstract class BaseRecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var itemClick: ItemClick

    interface ItemClick {
        fun onItemClickListener(view: View?, index: Int)
    }
}
