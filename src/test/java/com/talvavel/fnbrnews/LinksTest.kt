/*
 * Robolectric tests of Home's drawer items that need no data from the app's API: three links, the
 * twitter screen, the theme picker and share. Each test opens an item with openFromDrawer and
 * checks the intent or dialog it yields. The theme test walks every style in turn. It checks that
 * the choice is saved in preferences, that Home is rebuilt, and that the rebuilt activity resolves
 * the style's primary colour.
 */
package com.talvavel.fnbrnews

import android.content.Intent
import android.content.res.Resources
import android.util.TypedValue
import android.webkit.WebView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.talvavel.fnbrnews.controllers.activity.TwitterActivity
import com.talvavel.fnbrnews.controllers.fragment.NewsFragment
import com.talvavel.fnbrnews.helper.SharedPreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Home's drawer: links, twitter, theme and share. */
@RunWith(RobolectricTestRunner::class)
class LinksTest {
    @Test
    fun linksOpenTheirPages() {
        val home = startHome().get()
        // Each item must start an ACTION_VIEW intent for exactly its own page.
        mapOf(R.id.nav_faq to "http://app-site.example/web/faqs.html",
                R.id.nav_youtube to "https://www.youtube.com/channel/CHANNEL_ID?view_as=subscriber",
                R.id.nav_translate to "https://poeditor.com/join/project/PROJECT_ID").forEach { (item, url) ->
            val intent = openFromDrawer(home, item)!!
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(url, intent.dataString)
        }
    }

    @Test
    fun twitterLoadsTheTimeline() {
        val intent = openFromDrawer(startHome().get(), R.id.nav_twitter)!!
        val twitter = Robolectric.buildActivity(TwitterActivity::class.java, intent).setup().get()
        // lastLoadDataWithBaseURL holds the HTML the screen handed to the WebView, and the check
        // looks for the timeline's embed class in it.
        val page = shadowOf(twitter.findViewById<WebView>(R.id.tweet_webview)).lastLoadDataWithBaseURL
        assertTrue(page.data.contains("class=\"twitter-timeline\""))
    }

    @Test
    fun aChosenThemeIsSavedAndHomeRestartsInIt() {
        // Order matters: a style's index in this list is the index the dialog and the preferences
        // use.
        val styles = listOf(R.style.AppTheme, R.style.Teal, R.style.Green, R.style.LightGreen, R.style.Blue, R.style.Indigo)
        // Colours are compared by resolving colorPrimary rather than by style id, so the theme is
        // checked as actually applied.
        fun primaryOf(theme: Resources.Theme) = TypedValue().also { theme.resolveAttribute(R.attr.colorPrimary, it, true) }.data
        fun primaryOf(style: Int) = primaryOf(RuntimeEnvironment.getApplication().resources.newTheme().apply { applyStyle(style, true) })
        val home = startHome()
        styles.forEachIndexed { index, style ->
            openFromDrawer(home.get(), R.id.nav_theme)
            val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
            // Before any choice the dialog preselects index 0. After that it shows the previous
            // round's choice, so round 2 expects index 1.
            assertEquals(if (index == 0) 0 else index - 1, dialog.selectedIndex)
            val before = home.get()
            dialog.selectedIndex = index
            dialog.getActionButton(DialogAction.POSITIVE).performClick()
            // Home is recreated, so the controller hands back a new instance, and that instance is
            // the one checked.
            waitUntil { home.get() !== before }
            assertEquals(index, SharedPreferenceHelper.shared(home.get()).themeIndex)
            assertEquals(style, SharedPreferenceHelper.shared(home.get()).theme)
            assertEquals(primaryOf(style), primaryOf(home.get().theme))
        }
        // A fresh start, with preferences read anew, keeps the last style and still opens on news.
        val again = startHome().get()
        assertTrue(again.supportFragmentManager.findFragmentById(R.id.viewPager) is NewsFragment)
        assertEquals(primaryOf(styles.last()), primaryOf(again.theme))
    }

    @Test
    fun shareOffersTheAppText() {
        val chooser = openFromDrawer(startHome().get(), R.id.nav_share)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Share app", chooser.getStringExtra(Intent.EXTRA_TITLE))
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Check it out\nCompanion app"))
    }
}
