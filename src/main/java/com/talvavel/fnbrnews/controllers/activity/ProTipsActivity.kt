/*
 * Lists tips fetched from the server in a single vertical column. The adapter receives the
 * activity's own list, and the response callback refills that list in place and then notifies the
 * adapter. initRecyclerView runs before requestFromServer so that the adapter exists when the
 * response lands.
 */
package com.talvavel.fnbrnews.controllers.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.talvavel.fnbrnews.R
import com.talvavel.fnbrnews.adapter.ProTipAdapter
import com.talvavel.fnbrnews.base.BaseActivity
import com.talvavel.fnbrnews.helper.SpacesItemDecorator
import com.talvavel.fnbrnews.model.FortniteNews

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProTipsActivity : BaseActivity() {
    /**
     * Empty until a successful response; the adapter reads this same instance.
     */
    private var dataList: ArrayList<FortniteNews.Payload> = ArrayList()
    private lateinit var adapter: ProTipAdapter

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(sharedPreferences.theme)
        setContentView(R.layout.activity_pro_tips)
        setSupportActionBar(findViewById(R.id.toolbar_protip))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        initRecyclerView(findViewById(R.id.pro_tip_recycler_view))
        requestFromServer()


    }

    /**
     * The up arrow acts as Back.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
    private fun initRecyclerView(recyclerView: RecyclerView) {
        val layoutManager:RecyclerView.LayoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        // Uses twice the spacing value that the model grid uses.
        recyclerView.addItemDecoration(SpacesItemDecorator(20))
        adapter = ProTipAdapter(dataList)
        recyclerView.adapter = adapter
    }
    private fun requestFromServer(){
        apiServiceBase.getProtips().enqueue(object : Callback<ArrayList<FortniteNews.Payload>>{
            override fun onResponse(call: Call<ArrayList<FortniteNews.Payload>>?, response: Response<ArrayList<FortniteNews.Payload>>?) {
                // Only a successful HTTP status replaces the list; error statuses and failures
                // leave it unchanged.
                if (response!!.isSuccessful){
                    // The old contents are replaced rather than appended to.
                    dataList.clear()
                    dataList.addAll(response.body()!!)
                    adapter.notifyDataSetChanged()
                }
            }

            override fun onFailure(call: Call<ArrayList<FortniteNews.Payload>>?, t: Throwable?) {

            }
        })
    }
}
