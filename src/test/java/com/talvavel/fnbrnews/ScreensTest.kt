/*
 * Robolectric tests for drawer items that either show screens inside Home or start activities:
 * player stats search and detail, the leaderboard, donate and support me. The stats tests keep
 * their StandIn in a field so its recorded paths can be read. search fills in the name, taps
 * search and waits up to a second for an activity to start. The leaderboard test uses StandIn
 * overrides and a delay to cover an almost empty table and a reply that arrives after its tab is
 * left.
 */
package com.talvavel.fnbrnews

import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import com.talvavel.fnbrnews.controllers.activity.DetailStats
import com.talvavel.fnbrnews.controllers.activity.DonateActivity
import com.talvavel.fnbrnews.controllers.activity.Home
import com.talvavel.fnbrnews.controllers.activity.SupportMeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Player stats, leaderboard, donate and support me, opened from Home's drawer. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2400dp")
class ScreensTest {
    private lateinit var standIn: StandIn

    /**
     * The stats page replaces Home's content rather than starting an activity, so the drawer
     * returns no intent.
     */
    private fun statsScreen(): Home {
        standIn = StandIn()
        val home = startHome().get()
        assertNull(openFromDrawer(home, R.id.nav_stats))
        return home
    }

    private fun search(home: Home, name: String): Intent? {
        home.findViewById<EditText>(R.id.txtName).setText(name)
        home.findViewById<Button>(R.id.buttonSearch).performClick()
        // If the search starts nothing, the wait runs out and the result is null, meaning no
        // screen was opened.
        waitAtMost(1000) { shadowOf(home).peekNextStartedActivity() != null }
        return shadowOf(home).nextStartedActivity
    }

    /**
     * Each row reads as title=number, for example Kill=1576, so a whole tab compares as one list.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map {
        list.getChildAt(it).findViewById<TextView>(R.id.item_title).text.toString() + "=" +
                list.getChildAt(it).findViewById<TextView>(R.id.item_number).text
    }

    @Test
    fun searchIsEnabledOnlyWithAName() {
        val home = statsScreen()
        val button = home.findViewById<Button>(R.id.buttonSearch)
        // An empty name disables search, and one character is enough to enable it.
        assertFalse(button.isEnabled)
        home.findViewById<EditText>(R.id.txtName).setText("P")
        assertTrue(button.isEnabled)
        home.findViewById<EditText>(R.id.txtName).setText("")
        assertFalse(button.isEnabled)
    }

    @Test
    fun statsOfAPlayerOpenWithTabsAndClose() {
        val intent = search(statsScreen(), "PlayerOne")!!
        val detail = Robolectric.buildActivity(DetailStats::class.java, intent).setup().get()
        assertEquals("PlayerOne", detail.findViewById<TextView>(R.id.txtPlayerName).text)
        val list = detail.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { list.childCount == 3 }
        // The first tab shows three rows; the next adds two top-placement rows, five in all.
        assertEquals(listOf("Match Played=620", "Kill=1576", "Wins=42"), rows(list))
        val tabs = detail.findViewById<TabLayout>(R.id.tabLayout)
        tabs.getTabAt(1)!!.select()
        waitUntil { list.childCount == 5 }
        assertEquals(listOf("Match Played=210", "Kill=530", "Wins=12", "Top 10=40", "Top 25=75"), rows(list))
        tabs.getTabAt(2)!!.select()
        // The later tabs are each checked by one placement row, such as Top 12 or Top 6.
        waitUntil { rows(list).contains("Top 12=58") }
        tabs.getTabAt(3)!!.select()
        waitUntil { rows(list).contains("Top 6=80") }
        detail.findViewById<ImageView>(R.id.btn_close).performClick()
        assertTrue(detail.isFinishing)
    }

    @Test
    fun anUnknownPlayerOnTheChosenPlatformLeavesTheSearchScreen() {
        val home = statsScreen()
        // Position 2 of the spinner sends platform=psn as the query, as the recorded path shows.
        home.findViewById<Spinner>(R.id.spinner).setSelection(2)
        assertNull(search(home, "Nobody"))
        // paths keeps the query, unlike the path StandIn uses to find its data file.
        assertTrue("stats/profile/Nobody.json?platform=psn" in standIn.paths)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.tvNoPlayer).visibility)
        assertFalse("the loading dialog closes", loadingIsShowing())
    }

    @Test
    fun leaderboardListsTheRowsOfEachTab() {
        // The squads/pc page is overridden with a one-cell table, and the solo reply is held back
        // for one second.
        StandIn(mapOf("leaderboard/pvp/squads/pc" to "<table><tbody><tr><td>1</td></tr></tbody></table>"),
                mapOf("leaderboard/pvp/solo" to 1000L))
        val home = startHome().get()
        openFromDrawer(home, R.id.nav_leaderboard)
        val list = home.findViewById<RecyclerView>(R.id.leaderBoardRecyclerView)
        val tabs = home.findViewById<TabLayout>(R.id.leaderBoardTab)
        // Switching to tab 1 before the solo reply arrives means that reply lands while the duo
        // rows are showing.
        tabs.getTabAt(1)!!.select()
        waitUntil { list.childCount == 3 && list.getChildAt(0).findViewById<TextView>(R.id.item_lead_title).text == "DuoBolt" }
        // Waiting past the solo delay checks that the late rows do not replace the three duo rows.
        waitAtMost(1500)
        assertEquals("the solo rows that came late are dropped", 3, list.adapter!!.itemCount)
        tabs.getTabAt(0)!!.select()
        waitUntil { list.childCount == 3 && list.getChildAt(0).findViewById<TextView>(R.id.item_lead_title).text == "SoloAce" }
        assertEquals("#1", list.getChildAt(0).findViewById<TextView>(R.id.item_lead_number).text)
        assertEquals("410 Wins", list.getChildAt(0).findViewById<TextView>(R.id.item_lead_win).text)
        tabs.getTabAt(2)!!.select()
        // Once the loading dialog closes, the third tab must show no rows.
        waitUntil { !loadingIsShowing() }
        assertEquals(0, list.childCount)
    }

    @Test
    fun donateOpensTheDonationPage() {
        val intent = openFromDrawer(startHome().get(), R.id.nav_donate)!!
        val donate = Robolectric.buildActivity(DonateActivity::class.java, intent).setup().get()
        // The page opens from the button's tap, not when the screen starts.
        donate.findViewById<Button>(R.id.btn_open_donate).performClick()
        val page = shadowOf(donate).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https://www.paypal.me/exampleuser", page.dataString)
    }

    @Test
    fun supportMeShowsItsScreenAndGoesBackUp() {
        val intent = openFromDrawer(startHome().get(), R.id.nav_support_me)!!
        val support = Robolectric.buildActivity(SupportMeActivity::class.java, intent).setup().get()
        // texts reads only visible views, so the message must be on screen, not just present in
        // the layout.
        assertTrue(texts(support.window.decorView).contains(support.getString(R.string.support_me_message)))
        support.onSupportNavigateUp()
        assertTrue(support.isFinishing)
    }
}
