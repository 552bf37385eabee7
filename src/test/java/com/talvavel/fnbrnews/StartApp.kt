/*
 * A runnable entry rather than an assertion-based test. It starts Home, waits for the first news
 * row, and then opens the item named by the open property, if one is given. A bottom-navigation
 * item is selected in place. Any other id goes through the drawer, and a started intent that names
 * a class is built into that activity. It then prints the visible texts and draws the screen into
 * a PNG.
 */
package com.talvavel.fnbrnews

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.support.design.widget.BottomNavigationView
import android.support.v7.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Starts the app as a phone does (README's start command): launches Home, waits for the news, then
 * taps the bottom-navigation or drawer item named by -Dopen= if one is given, prints the texts on
 * the screen and saves a screenshot to target/<item or home>.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val home = startHome().get()
        val news = home.findViewById<RecyclerView>(R.id.news_recycler_view)
        waitUntil { news.childCount > 0 }
        var screen: Activity = home
        val item = System.getProperty("open")
        if (item != null) {
            // The property is an id resource name. getIdentifier returns 0 for an unknown name,
            // which matches no bottom item and so goes to the drawer.
            val id = home.resources.getIdentifier(item, "id", home.packageName)
            val bottomNav = home.findViewById<BottomNavigationView>(R.id.bottomNav)
            val started = if (bottomNav.menu.findItem(id) != null) {
                bottomNav.selectedItemId = id
                null
            } else openFromDrawer(home, id)
            if (started?.component != null) {
                @Suppress("UNCHECKED_CAST")
                val activity = Class.forName(started.component!!.className) as Class<Activity>
                screen = Robolectric.buildActivity(activity, started).setup().get()
            } else if (started != null) {
                // Intents with no component, such as a page view or a chooser, are only printed.
                println("== Started: ${started.action} ${started.dataString ?: started.extras} ==")
            }
            waitAtMost(3000)
        }
        val view = screen.window.decorView
        println("== ${screen.javaClass.simpleName} screen ==")
        texts(view).forEach { println(it) }
        // A showing dialog is printed only when Home is still the screen.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && screen === home }?.let { dialog ->
            println("== Dialog ==")
            texts(dialog.window!!.decorView).forEach { println(it) }
        }
        // NATIVE graphics mode lets draw paint real pixels, and the bitmap takes the decor view's
        // laid-out size.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/${item ?: "home"}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $file")
    }
}
