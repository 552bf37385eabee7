/*
 * Shows the daily shop items in a vertical grid with a banner ad. onCreateView sets up the grid:
 * three columns when the isTablet resource is true, two otherwise. onViewCreated requests the shop
 * data only when a connection is present; if there is none, nothing else is done and the grid
 * stays empty. The callback takes the item list out of the returned payload, refills dataList in
 * place and notifies the adapter.
 */
package com.talvavel.fnbrnews.controllers.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.talvavel.fnbrnews.R
import com.talvavel.fnbrnews.adapter.NewDailyShopAdapter
import com.talvavel.fnbrnews.base.BaseFragment
import com.talvavel.fnbrnews.helper.SpacesItemDecorator
import com.talvavel.fnbrnews.model.NewDailyShop
import kotlinx.android.synthetic.main.fragment_shop.view.*
import retrofit2.Call
import retrofit2.Response

class ShopFragment : BaseFragment() {

    private lateinit var adapter : NewDailyShopAdapter
    /**
     * Handed to the adapter at creation, so it is cleared and refilled rather than replaced.
     */
    private var dataList = ArrayList<NewDailyShop.Items>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view : View = inflater.inflate(R.layout.fragment_shop, container, false)
        initRecyclerView(view.dailyShopRecyclerView)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (checkConnection()) {
            requestData()
        }

        //adView2 banner ads
        requestAds(view.adView2)
    }

    private fun initRecyclerView(recyclerView: RecyclerView) {
        // Because the grid scrolls vertically, the span count is the number of columns. For
        // example, a true isTablet gives three items per row.
        val gridLayoutManager = when (resources.getBoolean(R.bool.isTablet)) {
            true -> GridLayoutManager(context, 3)
            false -> GridLayoutManager(context, 2)
        }
        gridLayoutManager.orientation = OrientationHelper.VERTICAL
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.addItemDecoration(SpacesItemDecorator(20))
        adapter = NewDailyShopAdapter(dataList)
        recyclerView.adapter = adapter
    }

    private fun requestData() {
        apiServiceBase().getDailyItem().enqueue(object : retrofit2.Callback<NewDailyShop.Payload> {

            // On a failure the grid stays empty and the progress bar is hidden.
            override fun onFailure(call: Call<NewDailyShop.Payload>?, t: Throwable?) {
                view?.findViewById<ProgressBar>(R.id.shop_progressbar)?.visibility = View.GONE
            }

            override fun onResponse(call: Call<NewDailyShop.Payload>?, response: Response<NewDailyShop.Payload>?) {
                // A non-success status leaves the grid unchanged and the progress bar visible.
                if (response!!.isSuccessful) {
                    dataList.clear()
                    // The items sit in the payload's listItems field rather than being the
                    // response body itself.
                    dataList.addAll(response.body()!!.listItems)
                    adapter.notifyDataSetChanged()
                    // Skipped through the safe call when the fragment's view is already gone.
                    view?.findViewById<ProgressBar>(R.id.shop_progressbar)?.visibility = View.GONE
                }
            }
        })
    }

    private fun requestAds(ads: AdView) {
        val request = AdRequest.Builder()
                .build()
        ads.loadAd(request)
    }

    companion object {
        fun newInstance(): ShopFragment {
            return ShopFragment()
        }
    }
}
