/*
 * Shows a player's stats from a FortniteProfile.Payload passed in the launching Intent, in a
 * two-column grid whose contents change with the selected tab. onCreate loads an interstitial ad,
 * reads the payload, builds the RecyclerView and adapter, then fills the shared dataList for the
 * first tab and sets the player name. Each tab handler clears dataList, appends title/value pairs
 * read with !! from the payload, and notifies the adapter. The close button shows the interstitial
 * if one is loaded and then finishes the activity, and closing an ad starts loading the next one.
 */
package com.talvavel.fnbrnews.controllers.activity

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v7.app.ActionBar
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.talvavel.fnbrnews.R
import com.talvavel.fnbrnews.adapter.StatsAdapter
import com.talvavel.fnbrnews.helper.SpacesItemDecorator
import com.talvavel.fnbrnews.model.FortniteProfile
import com.talvavel.fnbrnews.model.FortniteStats

import java.util.ArrayList

class DetailStats : AppCompatActivity(), View.OnClickListener {

    lateinit var toolbar : ActionBar
    /**
     * Set once in onCreate from the "data" extra, and every update method reads from it.
     */
    var data : FortniteProfile.Payload? = null
    /**
     * Handed to StatsAdapter in initRecyclerView and refilled in place by the update methods, so
     * it is never reassigned.
     */
    private var dataList : ArrayList<FortniteStats.Payload> = ArrayList()
    private lateinit var adapter : StatsAdapter
    private lateinit var mInterstitialAd: InterstitialAd

    /**
     * Reloads after each close so a later show() has a fresh ad to display. It is attached in
     * initFullPageAds.
     */
    private val mAdsListener = object : AdListener() {
        override fun onAdClosed() {
            super.onAdClosed()
            mInterstitialAd.loadAd(AdRequest.Builder().build())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_stats)

        initFullPageAds()

        // Get Intent Data
        // A missing "data" extra yields null here, and updateAllStats then throws on its first !!.
        data = intent.extras.getSerializable("data") as FortniteProfile.Payload?

        // Create Listener
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(mOnTabListener)
        // Must run before updateAllStats, which calls notifyDataSetChanged on the lateinit adapter
        // and would otherwise throw UninitializedPropertyAccessException.
        initRecyclerView()
        updateAllStats()
        updateUI(data)

        findViewById<ImageView>(R.id.btn_close).setOnClickListener(this)

        // loadAd was only just requested in initFullPageAds, so an ad appears here only if loading
        // has already finished. Otherwise nothing is shown on open.
        if (mInterstitialAd.isLoaded) {
            mInterstitialAd.show()
        }
    }

    private var mOnTabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {

        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        // Positions follow tab order: 0 all, 1 solo, 2 duo, 3 squad. Any other position leaves the
        // list unchanged, and a null tab throws on !!.
        override fun onTabSelected(tab: TabLayout.Tab?) {

            when (tab!!.position) {
                0 -> updateAllStats()
                1 -> updateSolo()
                2 -> updateDuo()
                3 -> updateSquad()
            }
        }
    }

    /**
     * Treats the up arrow like the back key, then still returns the superclass result.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    private fun initFullPageAds() {
        mInterstitialAd = InterstitialAd(applicationContext)
        mInterstitialAd.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        mInterstitialAd.loadAd(AdRequest.Builder().build())
        mInterstitialAd.adListener = mAdsListener
    }

    /**
     * Matches the clicked view by reference against btn_close, the only view this activity
     * registers itself on.
     */
    override fun onClick(v: View?) {
        if(v == findViewById<ImageView>(R.id.btn_close)) {

            if(mInterstitialAd.isLoaded) {
                mInterstitialAd.show()
            }

            // finish runs right after show, so the activity closes whether or not an ad appeared.
            finish()
        }
    }

    /**
     * Null data sets the name text to null rather than throwing.
     */
    private fun updateUI(data: FortniteProfile.Payload?) {
        val txtDisplayName = findViewById<TextView>(R.id.txtPlayerName)

        txtDisplayName.text = data?.displayName
    }

    /**
     * Builds three entries (matches, kills, wins) from the all branch, which fill two grid rows as
     * 2 + 1. Values always come from the pc branch of the payload.
     */
    private fun updateAllStats() {
        dataList.clear()

        var title = "Match Played"
        // Each !! throws if data or any link down to the field is null. Because the list was
        // cleared first, it is then left empty or only partly filled.
        var value = data?.br?.platform?.pc?.all?.match!!
        dataList.add(FortniteStats.Payload(title, value))

        title = "Kill"
        value = data?.br?.platform?.pc?.all?.kills!!
        dataList.add(FortniteStats.Payload(title, value))

        title = "Wins"
        value = data?.br?.platform?.pc?.all?.top1!!
        dataList.add(FortniteStats.Payload(title, value))

        adapter.notifyDataSetChanged()
    }

    /**
     * Adds Top 10 and Top 25 to the common three for five entries, which the two-column grid lays
     * out as rows of 2, 2 and 1.
     */
    private fun updateSolo() {
        dataList.clear()

        var title = "Match Played"
        var value = data?.br?.platform?.pc?.soloGame?.match!!
        dataList.add(FortniteStats.Payload(title, value))

        title = "Kill"
        value = data?.br?.platform?.pc?.soloGame?.kills!!
        dataList.add(FortniteStats.Payload(title, value))

        title = "Wins"
        value = data?.br?.platform?.pc?.soloGame?.top1!!
        dataList.add(FortniteStats.Payload(title, value))

        title = "Top 10"
        value = data?.br?.platform?.pc?.soloGame?.top10!!
        dataList.add(FortniteStats.Payload(title, value))

        title = "Top 25"
        value = data?.br?.platform?.pc?.soloGame?.top25!!
        dataList.add(FortniteStats.Payload(title, value))

        adapter.notifyDataSetChanged()
    }

    /**
     * Same shape as updateSolo, but reads from duoGame with placement entries Top 5 and Top 12.
     */
    private fun updateDuo() {
        dataList.clear()

        var title = "Match Played"
        var value = data?.br?.platform?.pc?.duoGame?.match!!
        dataList.add(FortniteStats.Payload(title, value))

        title = "Kill"
        value = data?.br?.platform?.pc?.duoGame?.kills!!
        dataList.add(FortniteStats.Payload(title, value))

        title = "Wins"
        value = data?.br?.platform?.pc?.duoGame?.top1!!
        dataList.add(FortniteStats.Payload(title, value))

        title = "Top 5"
        value = data?.br?.platform?.pc?.duoGame?.top5!!
        dataList.add(FortniteStats.Payload(title, value))

        title = "Top 12"
        value = data?.br?.platform?.pc?.duoGame?.top12!!
        dataList.add(FortniteStats.Payload(title, value))

        adapter.notifyDataSetChanged()
    }

    /**
     * Squad variant, where Top 3 and Top 6 from squadGame follow the common three entries.
     */
    private fun updateSquad() {
        dataList.clear()

        var title = "Match Played"
        var value = data?.br?.platform?.pc?.squadGame?.match!!
        dataList.add(FortniteStats.Payload(title, value))

        title = "Kill"
        value = data?.br?.platform?.pc?.squadGame?.kills!!
        dataList.add(FortniteStats.Payload(title, value))

        title = "Wins"
        value = data?.br?.platform?.pc?.squadGame?.top1!!
        dataList.add(FortniteStats.Payload(title, value))

        title = "Top 3"
        value = data?.br?.platform?.pc?.squadGame?.top3!!
        dataList.add(FortniteStats.Payload(title, value))

        title = "Top 6"
        value = data?.br?.platform?.pc?.squadGame?.top6!!
        dataList.add(FortniteStats.Payload(title, value))

        adapter.notifyDataSetChanged()
    }

    /**
     * Sets a vertical two-column grid with spacing decoration, then creates the adapter around
     * dataList. onCreate calls this before any update method.
     */
    private fun initRecyclerView() {
        val manager = GridLayoutManager(this, 2)
        manager.orientation = GridLayoutManager.VERTICAL

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = manager
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(SpacesItemDecorator(60))

        adapter = StatsAdapter(dataList)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }
}
