package com.talvavel.fnbrnews

import android.content.Intent
import android.os.Looper
import android.support.design.widget.NavigationView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.squareup.picasso.PicassoProvider
import com.talvavel.fnbrnews.controllers.activity.Home
import com.talvavel.fnbrnews.helper.SharedPreferenceHelper
import com.talvavel.fnbrnews.view.CustomLoading
import okhttp3.mockwebserver.Dispatcher
import org.junit.Assert.assertEquals
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * The test's own server: answers each path (less its query) with the stand-in's data file in
 * stubs/server, or with an override, else 404, after the path's delay if it has one; the app's
 * settings point at it.
 */
class StandIn(private val overrides: Map<String, String> = emptyMap(), private val delays: Map<String, Long> = emptyMap()) : Dispatcher() {
    val server = MockWebServer()
    val paths: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    init {
        server.dispatcher = this
        server.start()
        val base = server.url("/").toString()
        System.setProperty("API_BASE_URL", base + "api/")
        System.setProperty("STATS_BASE_URL", base + "stats/")
        System.setProperty("LEADERBOARDS_BASE_URL", base + "leaderboard/")
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        paths.add(request.path!!.trimStart('/'))
        val path = request.requestUrl!!.encodedPath().trimStart('/')
        val file = File("stubs/server", path).let { if (it.isDirectory) File(it, "index.html") else it }
        val body = overrides[path] ?: file.takeIf { it.isFile }?.readText()
        val response = if (body == null) MockResponse().setResponseCode(404) else MockResponse().setBody(body)
        return response.setHeadersDelay(delays[path] ?: 0, TimeUnit.MILLISECONDS)
    }
}

/**
 * Starts the app as a phone does: a new process, with its preferences read anew and the manifest's
 * Picasso provider created, then the launcher activity.
 */
fun startHome(): ActivityController<Home> {
    SharedPreferenceHelper::class.java.getDeclaredField("prefsHelper").apply { isAccessible = true }.set(null, null)
    Robolectric.setupContentProvider(PicassoProvider::class.java)
    return Robolectric.buildActivity(Home::class.java).setup()
}

/** Runs the main looper, with its clock, until the condition holds. */
fun waitUntil(condition: () -> Boolean) {
    repeat(200) {
        if (condition()) return
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
    throw AssertionError("condition not met")
}

/** Taps a drawer item of Home and runs its action, and hands back the intent it started, if any. */
fun openFromDrawer(home: Home, item: Int): Intent? {
    home.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(item, 0)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    return shadowOf(home).nextStartedActivity
}

private val titleIds = mapOf("uncommon" to R.id.item_uncommon_title, "rare" to R.id.item_rare_title,
        "epic" to R.id.item_epic_title, "legendary" to R.id.item_legendary_title)
private val vbuckIds = mapOf("uncommon" to R.id.item_uncommon_vbuck, "rare" to R.id.item_rare_vbuck,
        "epic" to R.id.item_epic_vbuck, "legendary" to R.id.item_legendary_vbuck)

/** Each shown card is the layout of its rarity, with the item's name and price text. */
fun assertCards(list: RecyclerView, vararg cards: Triple<String, String, String>) {
    cards.forEachIndexed { i, (rarity, name, price) ->
        assertEquals(name, list.getChildAt(i).findViewById<TextView>(titleIds.getValue(rarity)).text)
        assertEquals(price, list.getChildAt(i).findViewById<TextView>(vbuckIds.getValue(rarity)).text)
    }
}

/** Runs the main looper for at most the given time, or until the condition holds. */
fun waitAtMost(millis: Long, condition: () -> Boolean = { false }) {
    val end = System.currentTimeMillis() + millis
    waitUntil { condition() || System.currentTimeMillis() > end }
}

/** Whether a fragment's loading dialog is on the screen. */
fun loadingIsShowing() = ShadowDialog.getShownDialogs().any { it is CustomLoading && it.isShowing }

/** The texts that a view and its children show. */
fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
