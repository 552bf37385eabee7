/*
 * Shows a grid of upcoming items fetched from the server, plus a banner ad. onCreateView inflates
 * the layout and binds a DailyShopAdapter to dataList. onViewCreated then starts the asynchronous
 * request when checkConnection() passes, and the Retrofit callback refills dataList in place and
 * refreshes the adapter, so the adapter must exist before any reply arrives.
 */
package com.talvavel.fnbrnews.controllers.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.talvavel.fnbrnews.R
import com.talvavel.fnbrnews.adapter.DailyShopAdapter
import com.talvavel.fnbrnews.base.BaseFragment
import com.talvavel.fnbrnews.helper.SpacesItemDecorator
import com.talvavel.fnbrnews.model.UpcommingObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpcomingFragment: BaseFragment() {

    /**
     * Shared by reference with the adapter; it is only cleared and refilled, never replaced, so
     * the adapter always shows the current contents.
     */
    private var dataList = ArrayList<UpcommingObject.UpcommingItem>()
    /**
     * Set in initRecyclerView from onCreateView, which runs before onViewCreated starts the
     * request whose callback uses it.
     */
    private lateinit var adapter: DailyShopAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_upcoming,container,false)
        val recyclerViewUpcoming: RecyclerView = view.findViewById(R.id.recycler_view_upcoming)
        initRecyclerView(recyclerViewUpcoming)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if(checkConnection()){
            requestFromServer()
        }else{
            // Without a connection no request is made; the loading dialog is closed instead, and
            // the progress bar is left as it is.
            loadingDialog().close()
        }
        val adView: AdView = view.findViewById(R.id.adView3)
        requestAds(adView)
    }

    private fun requestAds(ad: AdView) {
        val adRequest = AdRequest.Builder().build()
        ad.loadAd(adRequest)
    }

    companion object {
        fun newInstance() = UpcomingFragment()
    }

    private fun requestFromServer() {
        val upcommingCall = apiServiceBase().getUpcomingItem()
        upcommingCall.enqueue(object : Callback<UpcommingObject.Upcomming> {
            override fun onResponse(call: Call<UpcommingObject.Upcomming>?, response: Response<UpcommingObject.Upcomming>?) {
                // The progress bar is hidden after a successful response or a failure. On an error
                // response it stays visible.
                if (response!!.isSuccessful) {
                    // Clearing first makes a repeated response replace the list instead of
                    // appending to it.
                    dataList.clear()
                    dataList.addAll(response.body()!!.listItems)
                    adapter.notifyDataSetChanged()
                    // The view is gone if the user left before the reply; there is then nothing to hide.
                    val progressBar: ProgressBar? = view?.findViewById(R.id.upcoming_progressbar)
                    progressBar?.visibility = View.GONE
                }
            }

            override fun onFailure(call: Call<UpcommingObject.Upcomming>?, t: Throwable?) {
                // A failed call hides the progress bar and leaves dataList unchanged.
                view?.findViewById<ProgressBar>(R.id.upcoming_progressbar)?.visibility = View.GONE
            }

        })
    }
    private fun initRecyclerView(recyclerView: RecyclerView) {
        val layoutManager: GridLayoutManager =

                if (resources.getBoolean(R.bool.isTablet)){
                    GridLayoutManager(context,3)
                }else{
                    GridLayoutManager(context,2)
                }

        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(SpacesItemDecorator(20))
        adapter = DailyShopAdapter(dataList)
        recyclerView.adapter = adapter
    }
}
