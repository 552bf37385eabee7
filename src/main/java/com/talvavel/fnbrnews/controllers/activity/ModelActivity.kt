/*
 * Shows a three-column grid of models fetched from the server, plus a banner ad. The adapter is
 * handed the activity's own list, so the response callback refills that list in place and notifies
 * the adapter. For this reason initRecyclerView has to run before requestFromServer, so that the
 * adapter exists when the response arrives.
 */
package com.talvavel.fnbrnews.controllers.activity

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.talvavel.fnbrnews.R
import com.talvavel.fnbrnews.adapter.SkinModelAdapter
import com.talvavel.fnbrnews.base.BaseActivity
import com.talvavel.fnbrnews.helper.SpacesItemDecorator
import com.talvavel.fnbrnews.model.ModelSkin

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ModelActivity : BaseActivity() {

    /**
     * Shared with the adapter by reference; it stays empty until a successful response arrives.
     */
    private var dataList: ArrayList<ModelSkin> = ArrayList()
    private lateinit var adapter: SkinModelAdapter

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(sharedPreferences.theme)
        setContentView(R.layout.activity_model)
        setSupportActionBar(findViewById(R.id.toolbar_3d))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        initRecyclerView(findViewById(R.id.model_recycler_view))
        requestFromServer()

        requestAds(findViewById(R.id.adViewModel))
    }

    /**
     * The up arrow behaves like Back and finishes this activity.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun initRecyclerView(recyclerView: RecyclerView) {
        // Three items per row, scrolling vertically.
        val layoutManager = GridLayoutManager(this, 3)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(SpacesItemDecorator(10))
        adapter = SkinModelAdapter(dataList)
        recyclerView.adapter = adapter
    }

    /**
     * Retrofit on Android delivers these callbacks on the main thread, so the list and adapter can
     * be changed directly.
     */
    private fun requestFromServer() {
        apiServiceBase.getSkin3DModel().enqueue(object : Callback<ArrayList<ModelSkin>> {
            override fun onResponse(call: Call<ArrayList<ModelSkin>>?, response: Response<ArrayList<ModelSkin>>?) {
                if (response!!.isSuccessful) {
                    // Cleared first so that the response replaces the entries instead of appending
                    // to them.
                    dataList.clear()
                    dataList.addAll(response.body()!!)
                    adapter.notifyDataSetChanged()
                }
            }

            // A failed request is ignored, so the grid stays as it was.
            override fun onFailure(call: Call<ArrayList<ModelSkin>>?, t: Throwable?) {

            }
        })
    }
    /**
     * Loads one banner ad into the given view.
     */
    private fun requestAds(ad: AdView){
        var adRequest = AdRequest.Builder().build()
        ad.loadAd(adRequest)
    }
}
