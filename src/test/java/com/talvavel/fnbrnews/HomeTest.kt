/*
 * Robolectric tests of Home's news tab, which opens first, and of the update check that runs with
 * it. Where replies are needed, a StandIn server is created before Home starts. StandIn's recorded
 * paths show which requests were made and how often. The update tests tie the dialog to the
 * reported version_code, to a single check per start, and to a reply that lands while another tab
 * is showing.
 */
package com.talvavel.fnbrnews

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.support.design.widget.BottomNavigationView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.talvavel.fnbrnews.controllers.activity.Home
import com.talvavel.fnbrnews.controllers.fragment.NewsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @Test
    fun startsOnTheNewsTab() {
        val home = startHome().get()
        // No server is needed here: the news fragment is already in the viewPager container when
        // Home finishes setup.
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.viewPager) is NewsFragment)
    }

    @Test
    fun listsTheNewsAndOpensATappedItem() {
        StandIn()
        val home = startHome().get()
        val list = home.findViewById<RecyclerView>(R.id.news_recycler_view)
        // Both conditions are needed, because the adapter can hold all three items before the
        // first row is laid out.
        waitUntil { list.adapter!!.itemCount == 3 && list.childCount > 0 }
        assertEquals(View.GONE, home.findViewById<View>(R.id.news_progressbar).visibility)
        assertEquals("Season kickoff: new island zones", list.getChildAt(0).findViewById<TextView>(R.id.news_title).text)
        list.getChildAt(0).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://www.example.com/news/kickoff", intent.dataString)
    }

    private lateinit var standIn: StandIn
    private lateinit var home: Home

    /**
     * Each call starts a new server and a new Home, so one test can check two versions in turn.
     * The dialog wait is capped at 500 ms because, for some versions, no dialog may appear.
     */
    private fun updateDialogFor(versionCode: Int): MaterialDialog? {
        standIn = StandIn(mapOf("api/check_update.json" to """{"version_code": $versionCode, "message": "Bug fixes"}"""))
        home = startHome().get()
        waitUntil { "api/check_update.json" in standIn.paths }
        waitAtMost(500) { ShadowDialog.getLatestDialog() != null }
        return ShadowDialog.getLatestDialog() as MaterialDialog?
    }

    @Test
    fun offersTheUpdateOnlyAboveVersion29() {
        val dialog = updateDialogFor(30)!!
        assertTrue(dialog.isShowing)
        assertEquals("New Update Available", dialog.titleView.text.toString())
        assertEquals("Bug fixes", dialog.contentView!!.text.toString())
        val tabs = home.findViewById<BottomNavigationView>(R.id.bottomNav)
        // Leaving news and coming back makes it load again, which shows up as a second news
        // request, while the update check is not repeated.
        tabs.selectedItemId = R.id.navigation_shop
        tabs.selectedItemId = R.id.navigation_news
        waitUntil { standIn.paths.count { it == "api/news.json" } == 2 }
        assertEquals("offered once", 1, standIn.paths.count { it == "api/check_update.json" })
        // reset() clears the first dialog, so version 29 is judged on its own.
        ShadowDialog.reset()
        assertNull(updateDialogFor(29))
    }

    @Test
    fun anUpdateReplyAfterLeavingTheNewsIsOfferedOnItsNextView() {
        // The 500 ms reply delay lets the test leave the news tab before the update reply arrives.
        val standIn = StandIn(delays = mapOf("api/check_update.json" to 500L))
        val home = startHome().get()
        val tabs = home.findViewById<BottomNavigationView>(R.id.bottomNav)
        tabs.selectedItemId = R.id.navigation_shop
        waitUntil { "api/check_update.json" in standIn.paths }
        // Gives the delayed reply time to land; no dialog may show while the shop tab is up.
        waitAtMost(1000)
        assertNull(ShadowDialog.getLatestDialog())
        tabs.selectedItemId = R.id.navigation_news
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
    }

    @Test
    fun requestsNoNewsOffline() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the news request is never sent and the progress bar stays
        // visible, while the update check is still made.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val standIn = StandIn()
        val home = startHome().get()
        waitUntil { "api/check_update.json" in standIn.paths }
        assertFalse("api/news.json" in standIn.paths)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.news_progressbar).visibility)
    }
}
