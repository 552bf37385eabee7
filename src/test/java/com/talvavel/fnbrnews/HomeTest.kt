package com.talvavel.fnbrnews

import com.talvavel.fnbrnews.controllers.activity.Home
import com.talvavel.fnbrnews.controllers.fragment.NewsFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @Test
    fun startsOnTheNewsTab() {
        val home = Robolectric.buildActivity(Home::class.java).setup().get()
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.viewPager) is NewsFragment)
    }
}
