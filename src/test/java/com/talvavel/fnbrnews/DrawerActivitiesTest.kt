/*
 * Robolectric tests for the activities that Home's drawer starts. Each test opens its screen
 * through the drawer and checks that the intent names the expected class. It then builds that
 * activity from the intent and waits for its list to fill from StandIn's data. The tests cover the
 * sound board's playback and loading dialog, the pro tips list and the 3D model cards, and check
 * each tap by the intent it starts. The tall screen qualifier lets every row be laid out.
 */
package com.talvavel.fnbrnews

import android.content.Intent
import android.media.MediaPlayer
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.talvavel.fnbrnews.controllers.activity.EmoteSoundBoardActivity
import com.talvavel.fnbrnews.controllers.activity.ModelActivity
import com.talvavel.fnbrnews.controllers.activity.ProTipsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The screens that Home's drawer starts for the app's API. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2400dp")
class DrawerActivitiesTest {
    /**
     * StandIn is built first so its base URL properties are set before Home starts. Waiting on
     * childCount rather than adapter size makes sure rows are laid out before their views are
     * read.
     */
    private fun <T : android.app.Activity> open(item: Int, activity: Class<T>, listId: Int, count: Int): Pair<T, RecyclerView> {
        StandIn()
        val intent = openFromDrawer(startHome().get(), item)!!
        assertEquals(activity.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(activity, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(listId)
        waitUntil { list.childCount == count }
        return Pair(screen, list)
    }

    @Test
    fun soundboardPlaysATappedSoundAfterTheLoadingDialog() {
        val url = "http://localhost:8765/sounds/beep.wav"
        // MediaInfo takes a 300 ms duration and a preparation delay. A delay of 0 lets preparation
        // finish at once, while the -1 used below never finishes, which leaves the error listener
        // as the only way out.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(300, 0))
        val (screen, list) = open(R.id.nav_fortnite_sound, EmoteSoundBoardActivity::class.java, R.id.recycler_view_soundboard, 2)
        assertEquals("Low Beep", list.getChildAt(1).findViewById<TextView>(R.id.soundboard_title).text)
        list.getChildAt(1).findViewById<TextView>(R.id.soundboard_play).performClick()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertEquals("Loading", dialog.titleView.text.toString())
        // mediaPlayer is private, so it is read by reflection, and the test depends on that field
        // name.
        val player = EmoteSoundBoardActivity::class.java.getDeclaredField("mediaPlayer")
                .apply { isAccessible = true }.get(screen) as MediaPlayer
        assertEquals(DataSource.toDataSource(url), shadowOf(player).dataSource)
        waitUntil { player.isPlaying }
        assertFalse(dialog.isShowing)
        val stalled = "http://localhost:8765/sounds/chime.wav"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stalled), ShadowMediaPlayer.MediaInfo(300, -1))
        list.getChildAt(0).findViewById<TextView>(R.id.soundboard_play).performClick()
        // The error is fired by hand because the stalled source never prepares. The check is that
        // the dialog opened by this second tap is closed.
        shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO)
        assertFalse("a failed load closes the dialog", ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun proTipsListTheTipsAndViewATappedOne() {
        val (screen, list) = open(R.id.nav_pro_tips, ProTipsActivity::class.java, R.id.pro_tip_recycler_view, 2)
        assertEquals("Tip: build ramps early", list.getChildAt(0).findViewById<TextView>(R.id.news_title).text)
        // A tap on the whole row, not on a child view, opens the tip's page as an ACTION_VIEW
        // intent.
        list.getChildAt(0).performClick()
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://www.example.com/tips/ramps", intent.dataString)
    }

    @Test
    fun modelsShowACardForEachRarityAndOpenATappedOne() {
        val (screen, list) = open(R.id.nav_3d_model, ModelActivity::class.java, R.id.model_recycler_view, 4)
        // The four entries fall on the four rarity layouts in order, so each card's title and
        // price are read through that rarity's ids.
        assertCards(list, Triple("uncommon", "Leaf Runner", "800"), Triple("rare", "Frost Ranger", "1200"),
                Triple("epic", "Void Walker", "1500"), Triple("legendary", "Sun Titan", "2000"))
        list.getChildAt(3).performClick()
        val intent = shadowOf(screen).nextStartedActivity
        assertTrue(intent.action == Intent.ACTION_VIEW && intent.dataString == "https://www.example.com/models/sun-titan")
    }
}
