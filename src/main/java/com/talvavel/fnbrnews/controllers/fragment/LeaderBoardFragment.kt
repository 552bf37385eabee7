/*
 * Scrapes a leaderboard web page with Jsoup and lists its rows, with one tab each for solo, duo
 * and squad. Selecting a tab stores that mode's address in scrapingUrl and calls
 * requestScrapingData. That call cancels any earlier load, empties the list and subscribes to
 * scrapingData on an IO thread. The callable reads scrapingUrl only when subscribed, so the field
 * must be set before each subscription. Results land on the main thread in dataList, the same list
 * the adapter displays, and both the success and the error outcome close the loading dialog.
 */
package com.talvavel.fnbrnews.controllers.fragment

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talvavel.fnbrnews.R
import com.talvavel.fnbrnews.adapter.LeaderBoardAdapter
import com.talvavel.fnbrnews.base.BaseFragment
import com.talvavel.fnbrnews.helper.Constants
import com.talvavel.fnbrnews.model.FortniteLeaderBoard
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

class LeaderBoardFragment : BaseFragment() {

    private lateinit var adapter: LeaderBoardAdapter
    /**
     * Holds the current load. It stays uninitialized until the first request, hence the
     * isInitialized checks before disposing.
     */
    lateinit var disposable: Disposable

    private var dataList = ArrayList<FortniteLeaderBoard.Payload>()
    private lateinit var document: Document
    private var scrapingUrl: String = Constants.LEADERBOARDS_SOLO_PC

    /**
     * Built once but run on every subscription, so each run fetches whatever scrapingUrl holds at
     * that moment. A row with fewer than eight cells makes the index throw, which ends the run
     * through the error path.
     */
    private val scrapingData = Observable.fromCallable {
        val players = ArrayList<FortniteLeaderBoard.Payload>()
        document = Jsoup.connect(scrapingUrl).get()
        val table = document.select("table tbody")
        // Every table body on the page is read, and the rank-40 stop below ends only the current
        // one, so rows from later tables are still added.
        for (element in table) {
            val rows = element.select("tr")
            for (row in rows) {
                val cells = row.select("td")
                val payload = FortniteLeaderBoard.Payload(
                        cells[0].text(),
                        cells[1].text(),
                        cells[2].text(),
                        cells[3].text(),
                        cells[4].text(),
                        cells[5].text(),
                        cells[6].text(),
                        cells[7].text()
                )
                players.add(payload)
                // Stop reading this table after rank 40
                if (cells[0].text() == "40")
                    break
            }
        }
        players
    }

    private val mOnTabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {}

        override fun onTabUnselected(tab: TabLayout.Tab?) {}

        override fun onTabSelected(tab: TabLayout.Tab?) {
            if (checkConnection()) {
                // Positions 0, 1 and 2 pick solo, duo and squad, and any other position does
                // nothing. Offline, a selection leaves the list and the dialog untouched.
                when (tab!!.position) {
                    0 -> {
                        // The dialog opened here is closed by requestScrapingData in both its
                        // success and error handlers.
                        loadingDialog().open()
                        renderSoloLeaderBoard()
                    }
                    1 -> {
                        loadingDialog().open()
                        renderDuoLeaderBoard()
                    }
                    2 -> {
                        loadingDialog().open()
                        renderSquadLeaderBoard()
                    }
                }
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_leader_board, container, false)
        val tab = view.findViewById<TabLayout>(R.id.leaderBoardTab)
        tab.addOnTabSelectedListener(mOnTabListener)

        val recycler = view.findViewById<RecyclerView>(R.id.leaderBoardRecyclerView)
        initRecyclerView(recycler)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (checkConnection()) {
            // The first screen shows solo, matching the default scrapingUrl.
            renderSoloLeaderBoard()
        } else loadingDialog().close()

    }

    private fun renderSoloLeaderBoard() {
        scrapingUrl = Constants.LEADERBOARDS_SOLO_PC
        requestScrapingData()
    }

    private fun renderDuoLeaderBoard() {
        scrapingUrl = Constants.LEADERBOARDS_DUO_PC
        requestScrapingData()
    }

    private fun renderSquadLeaderBoard() {
        scrapingUrl = Constants.LEADERBOARDS_SQUAD_PC
        requestScrapingData()
    }

    private fun requestScrapingData() {
        // A load still running for another tab is cancelled, so its rows can't join this tab's.
        if (::disposable.isInitialized) disposable.dispose()
        dataList.clear()
        // subscribeOn moves the blocking fetch off the main thread, and observeOn brings results
        // back to it so the adapter and the dialog are touched on the UI thread.
        disposable = scrapingData.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    dataList.addAll(result)
                    adapter.notifyDataSetChanged()
                    loadingDialog().close()
                    // Jumps to the top so a newly chosen tab starts at its first row rather than
                    // at the previous tab's scroll offset.
                    this.view!!.findViewById<RecyclerView>(R.id.leaderBoardRecyclerView).scrollToPosition(0)
                }, { error ->
                    print(error)
                    // The list was cleared when the load began, so the rows shown go with it.
                    adapter.notifyDataSetChanged()
                    loadingDialog().close()
                })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The result handler needs the view, so a load still running ends with it.
        if (::disposable.isInitialized) disposable.dispose()
    }

    private fun initRecyclerView(recyclerView: RecyclerView) {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = layoutManager
        // The adapter shares dataList itself, so filling the list and calling notifyDataSetChanged
        // is all a refresh needs.
        adapter = LeaderBoardAdapter(dataList)
        recyclerView.adapter = adapter
    }

    companion object {
        init {
            // Cancelling a load interrupts its thread, and an error that the scrape then throws has
            // no subscriber left: it is printed like the others instead of ending the app. Any
            // other error still ends it, as without a handler.
            RxJavaPlugins.setErrorHandler { error -> if (error is UndeliverableException) print(error) else throw error }
        }
        fun newInstance() = LeaderBoardFragment()
    }
}
