/*
 * Shows the challenge cheat sheet as a list of news payloads fetched through the base API service,
 * along with a banner ad. onCreateView builds the view and wires the adapter to dataList.
 * onViewCreated then starts the request if the device is online and loads the ad. The Retrofit
 * callback replaces dataList's contents in place and notifies the adapter, so the list and the
 * adapter must both exist before a response arrives.
 */
package com.talvavel.fnbrnews.controllers.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.talvavel.fnbrnews.R
import com.talvavel.fnbrnews.adapter.NewsAdapter
import com.talvavel.fnbrnews.base.BaseFragment
import com.talvavel.fnbrnews.helper.SpacesItemDecorator
import com.talvavel.fnbrnews.model.FortniteNews
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChallengeFragment : BaseFragment() {

    private var dataList = ArrayList<FortniteNews.Payload>()
    private lateinit var adapter: NewsAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_challenge, container, false)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view_challenge)
        initRecyclerView(recyclerView)

        return view
    }

    private fun initRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(SpacesItemDecorator(20))
        // The adapter keeps this same list object, which is why responses refill it instead of
        // assigning a new one.
        adapter = NewsAdapter(dataList)
        recyclerView.adapter = adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (checkConnection()) {
            requestFromServer()
        } else {
            // Offline, no request is made, so the loading dialog is closed here and the list stays
            // empty.
            loadingDialog().close()
        }
        val ad: AdView = view.findViewById(R.id.adView4)
        requestAds(ad)
    }

    private fun requestAds(ad: AdView) {
        val request = AdRequest.Builder().build()
        ad.loadAd(request)
    }

    private fun requestFromServer() {
        apiServiceBase().getChallengeCheatSheet().enqueue(object : Callback<ArrayList<FortniteNews.Payload>> {
            override fun onFailure(call: Call<ArrayList<FortniteNews.Payload>>?, t: Throwable?) {

            }

            override fun onResponse(call: Call<ArrayList<FortniteNews.Payload>>?, response: Response<ArrayList<FortniteNews.Payload>>?) {
                if (response!!.isSuccessful) {
                    // Clearing first makes a repeated response replace the rows instead of
                    // doubling them, and an unsuccessful response leaves the current rows as they
                    // are.
                    dataList.clear()
                    dataList.addAll(response.body()!!)
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }

    companion object {
        fun newInstance() = ChallengeFragment()
    }
}
