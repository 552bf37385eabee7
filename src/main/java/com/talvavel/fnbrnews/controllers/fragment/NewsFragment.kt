/*
 * Shows a vertical list of news entries fetched from the server, with a banner ad and a one-time
 * prompt to update the app. onCreateView builds the list around dataList. onViewCreated then
 * starts the news request when a connection is present, loads the ad and asks the server for the
 * latest version unless the isUpdateShow flag is already set. Both requests are asynchronous
 * Retrofit calls. Their callbacks refill dataList in place or show the update dialog, and check
 * that the view or fragment is still present before touching the UI.
 */
package com.talvavel.fnbrnews.controllers.fragment

import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.StackingBehavior
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.talvavel.fnbrnews.R
import com.talvavel.fnbrnews.adapter.NewsAdapter
import com.talvavel.fnbrnews.base.BaseFragment
import com.talvavel.fnbrnews.helper.SpacesItemDecorator
import com.talvavel.fnbrnews.model.CheckVersion
import com.talvavel.fnbrnews.model.FortniteNews
import kotlinx.android.synthetic.main.fragment_news.view.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NewsFragment :  BaseFragment() {

    private lateinit var adapter : NewsAdapter
    /**
     * The adapter is built with this list instance, so replies clear and refill it rather than
     * assigning a new list.
     */
    private var dataList = ArrayList<FortniteNews.Payload>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view : View = inflater.inflate(R.layout.fragment_news, container, false)
        // The adapter is created here, before onViewCreated starts any request, so the lateinit
        // field is set when a reply calls notifyDataSetChanged.
        initRecyclerView(view.news_recycler_view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When offline no request is made: only the loading dialog is closed, and the list stays
        // empty.
        if (checkConnection()) {
            requestFromServer()
        } else {
            loadingDialog().close()
        }

        //adView3 banner ads
        requestAds(view.adView3)

        // The flag is set to true once a newer version has been found, so later views skip the
        // version request entirely.
        if (!sharePreferences().isUpdateShow)
            checkForUpdate()
    }

    private fun initRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(SpacesItemDecorator(20))
        adapter = NewsAdapter(dataList)
        recyclerView.adapter = adapter
    }

    private fun requestFromServer() {
        // enqueue returns at once; Retrofit on Android runs these callbacks on the main thread, so
        // the adapter and views can be touched directly.
        apiServiceBase().getFortniteNews().enqueue(object : Callback<ArrayList<FortniteNews.Payload>> {

            override fun onResponse(call: Call<ArrayList<FortniteNews.Payload>>?, response: Response<ArrayList<FortniteNews.Payload>>?) {
                // A non-success HTTP status does nothing here: the old list stays and the progress
                // bar stays visible.
                if (response!!.isSuccessful) {
                    dataList.clear()
                    dataList.addAll(response.body()!!)
                    adapter.notifyDataSetChanged()
                    // The safe call skips hiding the progress bar if the fragment's view has been
                    // destroyed before the reply arrived.
                    view?.findViewById<ProgressBar>(R.id.news_progressbar)?.visibility = View.GONE
                }
            }

            // A failed call leaves the list unchanged and hides the progress bar.
            override fun onFailure(call: Call<ArrayList<FortniteNews.Payload>>?, t: Throwable?) {
                view?.findViewById<ProgressBar>(R.id.news_progressbar)?.visibility = View.GONE
            }
        })
    }

    private fun requestAds(ad: AdView) {
        val request = AdRequest.Builder()
                .build()
        ad.loadAd(request)
    }

    private fun checkForUpdate() {
        apiServiceBase().getCheckUpdate().enqueue(object : Callback<CheckVersion>{

            override fun onFailure(call: Call<CheckVersion>?, t: Throwable?) {
                // TODO: handle error here
            }

            override fun onResponse(call: Call<CheckVersion>?, response: Response<CheckVersion>?) {
                // A reply after the user has left the news is dropped; the next news view asks again.
                if(response!!.isSuccessful && isAdded) {
                    // The app's version code is held as a constant here and compared with the
                    // server's; for example a server value of 30 shows the dialog, while 29 or
                    // lower shows nothing.
                    val versionCode = 29
                    if (versionCode < response.body()!!.versionCode) {
                        // The flag is set before the dialog appears, so the prompt is not offered
                        // again whichever button the user presses.
                        sharePreferences().isUpdateShow = true
                        // cancelable(false) means the dialog can only be left through one of its
                        // two buttons; the negative button has no handler of its own.
                        MaterialDialog.Builder(context!!)
                                .title("New Update Available")
                                .content(response.body()!!.message)
                                .cancelable(false)
                                .positiveText("Update Now")
                                .onPositive { _, _ ->
                                    try {
                                        val uri = Uri.parse("https://play.google.com/store/apps/details?id=com.talvavel.fnbrnews")
                                        val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, uri)
                                        // Opens the store page with a plain ACTION_VIEW intent.
                                        context!!.startActivity(intent)
                                    } catch (e: ActivityNotFoundException) {
                                        // If no installed app can handle the intent, the error is
                                        // only printed and nothing else happens.
                                        e.printStackTrace()
                                    }
                                }
                                .negativeText("No Thanks!!")
                                .btnStackedGravity(GravityEnum.END)
                                .stackingBehavior(StackingBehavior.ALWAYS)
                                .show()
                    }
                }
            }
        })
    }
    companion object {
        /**
         * Takes no arguments, so a new instance carries no state beyond the defaults.
         */
        fun newInstance(): NewsFragment {
            return NewsFragment()
        }
    }
}
