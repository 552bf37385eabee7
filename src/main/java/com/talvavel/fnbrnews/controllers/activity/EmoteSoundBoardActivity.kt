/*
 * Lists sound clips fetched from the server and plays the tapped one through a single shared
 * MediaPlayer, with a banner ad and a tap-counted interstitial ad. onCreate applies the theme,
 * builds the list over dataList and only then sends the request, whose response refills dataList
 * in place. Each tap raises mClickTime, and mAdsListener sets it back to zero when an interstitial
 * closes. The player is reused for every tap and released in onDestroy.
 */
package com.talvavel.fnbrnews.controllers.activity

import android.media.MediaPlayer
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.talvavel.fnbrnews.R
import com.talvavel.fnbrnews.adapter.SoundBoardAdapter
import com.talvavel.fnbrnews.base.BaseActivity
import com.talvavel.fnbrnews.helper.BaseRecyclerViewAdapter
import com.talvavel.fnbrnews.helper.SpacesItemDecorator
import com.talvavel.fnbrnews.model.SoundBoardModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Suppress("DEPRECATION")
class EmoteSoundBoardActivity : BaseActivity(), BaseRecyclerViewAdapter.ItemClick {

    private lateinit var adapter: SoundBoardAdapter
    /**
     * This same list is passed to SoundBoardAdapter, and requestApi clears and refills it before
     * calling notifyDataSetChanged.
     */
    private var dataList = arrayListOf<SoundBoardModel>()
    private var mClickTime: Int = 0
    /**
     * Before each new clip, onItemClickListener resets this player to idle.
     */
    private var mediaPlayer = MediaPlayer()
    private lateinit var mInterstitialAd: InterstitialAd
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before setContentView so the layout is inflated with it.
        setTheme(sharedPreferences.theme)
        setContentView(R.layout.activity_emote_sound_board)

        val toolbar: Toolbar = findViewById(R.id.toolbar_soundboard)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        val adView: AdView = findViewById(R.id.adView4)
        requestAds(adView)
        initFullPageAds()
        val recyclerView: RecyclerView = findViewById(R.id.recycler_view_soundboard)
        initRecyclerView(recyclerView)
        // This call comes last because its response callback uses adapter, a lateinit field that
        // initRecyclerView assigns.
        requestApi()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is stopped only while it is playing, and it is then released whatever its
        // state.
        if (mediaPlayer.isPlaying) {
            mediaPlayer.stop()
        }
        mediaPlayer.release()

    }

    private val mAdsListener = object: AdListener(){
        override fun onAdClosed() {
            super.onAdClosed()
            mClickTime = 0
            // The next interstitial is loaded so that one may be ready when the count reaches five
            // again.
            mInterstitialAd.loadAd(AdRequest.Builder().build())
        }
    }


    /**
     * index is used directly as a position in dataList.
     */
    override fun onItemClickListener(view: View?, index: Int) {
        mClickTime ++
        showAdsIfClick5Time()
        val dialog = MaterialDialog.Builder(this)
                .title("Loading")
                .content("loading sound from server")
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .cancelable(false)
                .show()

        // Listeners set on each tap replace the previous ones, so only this tap's dialog is
        // dismissed.
        mediaPlayer.setOnPreparedListener {
            // The dialog cannot be cancelled, so it closes once the player is prepared or fails.
            dialog.dismiss()
            mediaPlayer.start()
        }
        mediaPlayer.setOnErrorListener { _, _, _ ->
            dialog.dismiss()
            // Returning true marks the error as handled, so MediaPlayer does not go on to call a
            // completion listener.
            true
        }
        // reset returns the player to idle from any state, so setDataSource is allowed even while
        // an earlier clip plays or prepares.
        mediaPlayer.reset()
        mediaPlayer.setDataSource(dataList[index].fileUrl)
        mediaPlayer.prepareAsync()
    }

    private fun initRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(SpacesItemDecorator(15))
        adapter = SoundBoardAdapter(dataList)
        adapter.itemClick = this
        recyclerView.adapter = adapter
    }

    private fun requestApi() {
        apiServiceBase.getSoundBoardList().enqueue(object : Callback<ArrayList<SoundBoardModel>> {
            // Failures are ignored, and the list keeps its previous contents, empty at first.
            override fun onFailure(call: Call<ArrayList<SoundBoardModel>>?, t: Throwable?) {

            }

            override fun onResponse(call: Call<ArrayList<SoundBoardModel>>?, response: Response<ArrayList<SoundBoardModel>>?) {
                // A response that is not successful leaves the list unchanged. A successful one is
                // assumed to carry a non-null body.
                if (response!!.isSuccessful) {
                    dataList.clear()
                    dataList.addAll(response.body()!!)
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }

    private fun requestAds(ad : AdView) {
        val request = AdRequest.Builder().build()
        ad.loadAd(request)
    }
    private fun initFullPageAds() {
        // The ad is built on the application context rather than the activity.
        mInterstitialAd = InterstitialAd(this.applicationContext)
        mInterstitialAd.adUnitId = "YOUR_AD_UNIT_ID"
        mInterstitialAd.loadAd(AdRequest.Builder().build())
        mInterstitialAd.adListener = mAdsListener
    }
    private fun showAdsIfClick5Time() {
        val count = 5
        // The ad shows at the first click from the fifth on when one is loaded; the count goes back
        // to zero when an ad closes.
        if (mClickTime >= count) {
            // If no ad is loaded at tap five, mClickTime is not reset, so each later tap tries
            // again until an ad shows and closes.
            if (mInterstitialAd.isLoaded) mInterstitialAd.show()
        }
    }
}
