/*
 * Robolectric tests of Home's bottom-navigation tabs that read the app's API: the daily shop,
 * upcoming items and challenges. openTab starts Home, selects a tab, and waits until its list
 * exists and has laid out the expected rows. StandIn must already be running before openTab is
 * called. The upcoming test also covers a reply that fails to parse and one that arrives after its
 * tab is left.
 */
package com.talvavel.fnbrnews

import android.content.Intent
import android.support.design.widget.BottomNavigationView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.talvavel.fnbrnews.controllers.activity.Home
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The bottom navigation's tabs, with a screen tall enough to lay out every card. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2400dp")
class TabsTest {
    private fun openTab(tab: Int, listId: Int, count: Int): Pair<Home, RecyclerView> {
        val home = startHome().get()
        home.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = tab
        var list: RecyclerView? = null
        // The list is looked up again on each pass because the tab's views may not exist until its
        // fragment is created.
        waitUntil {
            list = home.findViewById(listId)
            list != null && list!!.childCount == count
        }
        return Pair(home, list!!)
    }

    @Test
    fun shopShowsACardForEachRarityWithItsCost() {
        StandIn()
        val (_, list) = openTab(R.id.navigation_shop, R.id.dailyShopRecyclerView, 4)
        assertCards(list, Triple("uncommon", "Moss Glider", "500"), Triple("rare", "River Pickaxe", "800"),
                Triple("epic", "Nova Wrap", "1200"), Triple("legendary", "Ember Knight", "2000"))
    }

    @Test
    fun shopShowsAnUnknownRarityOnTheUncommonCard() {
        // A rarity outside the four known ones still gets a card, drawn with the uncommon layout.
        StandIn(mapOf("api/daily_item.json" to """{"date": "d", "items": [{"name": "Plain Cap", "cost": "200",
            "featured": 0, "item": {"image": "i", "rarity": "common"}}]}"""))
        val (_, list) = openTab(R.id.navigation_shop, R.id.dailyShopRecyclerView, 1)
        assertCards(list, Triple("uncommon", "Plain Cap", "200"))
    }

    @Test
    fun upcomingShowsACardForEachRarity() {
        StandIn()
        val (_, list) = openTab(R.id.navigation_upcoming, R.id.recycler_view_upcoming, 4)
        // Every upcoming card shows ??? where a price would be.
        assertCards(list, Triple("uncommon", "Fern Scout", "???"), Triple("rare", "Tide Emote", "???"),
                Triple("epic", "Comet Trail", "???"), Triple("legendary", "Solar Warden", "???"))
    }

    @Test
    fun upcomingStopsLoadingOnAFailureAndSurvivesALateReply() {
        // A reply that cannot be parsed must still end loading, as the hidden progress bar shows.
        StandIn(mapOf("api/upcoming_item.json" to "not json"))
        val home = startHome().get()
        val tabs = home.findViewById<BottomNavigationView>(R.id.bottomNav)
        tabs.selectedItemId = R.id.navigation_upcoming
        waitUntil { home.findViewById<View>(R.id.upcoming_progressbar)?.visibility == View.GONE }
        // A second server with a 500 ms delay receives the next upcoming request, as its recorded
        // paths show.
        val standIn = StandIn(delays = mapOf("api/upcoming_item.json" to 500L))
        tabs.selectedItemId = R.id.navigation_shop
        tabs.selectedItemId = R.id.navigation_upcoming
        waitUntil { "api/upcoming_item.json" in standIn.paths }
        // The test leaves for news before the delayed reply lands, and passes if that late reply
        // raises nothing.
        tabs.selectedItemId = R.id.navigation_news
        waitAtMost(1000)
    }

    @Test
    fun challengesListTheEntriesAndOpenATappedOne() {
        StandIn()
        // The challenge list sits under the navigation_leaderboard tab.
        val (home, list) = openTab(R.id.navigation_leaderboard, R.id.recycler_view_challenge, 2)
        assertEquals("Week 2 challenge map", list.getChildAt(1).findViewById<TextView>(R.id.news_title).text)
        list.getChildAt(1).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://www.example.com/cheats/week2", intent.dataString)
    }
}
