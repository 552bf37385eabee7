/*
 * Hosts the main screen: a toolbar whose home button opens a side drawer, a bottom navigation bar,
 * and a container into which the selected screen is swapped as a fragment. Bottom-bar taps replace
 * the fragment and also count toward a full-page ad, which is shown once four taps have built up
 * and an ad is loaded; closing the ad resets the count and loads the next one. Drawer items
 * replace the fragment, start another activity, open a browser page, share a text, or pick a
 * colour theme that is saved to preferences before the activity restarts. onCreate creates the ad
 * before registering the bottom-bar listener, because that listener reads the ad.
 */
package com.talvavel.fnbrnews.controllers.activity

import android.os.Bundle
import android.os.Handler
import android.support.design.widget.BottomNavigationView
import android.support.design.widget.NavigationView
import android.support.v4.app.Fragment
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.content.Intent

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.talvavel.fnbrnews.R
import com.talvavel.fnbrnews.base.BaseActivity
import com.talvavel.fnbrnews.controllers.fragment.ChallengeFragment
import com.talvavel.fnbrnews.controllers.fragment.LeaderBoardFragment
import com.talvavel.fnbrnews.controllers.fragment.NewsFragment
import com.talvavel.fnbrnews.controllers.fragment.ShopFragment
import com.talvavel.fnbrnews.controllers.fragment.StatsFragment
import com.talvavel.fnbrnews.controllers.fragment.UpcomingFragment
import com.talvavel.fnbrnews.helper.BottomNavigationViewHelper
import kotlinx.android.synthetic.main.activity_home.*

class Home : BaseActivity() {

    // Counts bottom-bar selections since the last ad was closed; only onAdClosed resets it, so it
    // keeps growing while no ad is loaded.
    private var mClickTime = 0
    // Assigned in initFullPageAds during onCreate; reading it before then throws.
    private lateinit var mInterstitialAd: InterstitialAd

    // Drawer handler: the chosen action is queued on this thread's Handler while the drawer closes
    // at once, and returning false leaves the drawer item unhighlighted.
    private val mNavigationSelectedItem = object : NavigationView.OnNavigationItemSelectedListener {
        override fun onNavigationItemSelected(it: MenuItem): Boolean {
            val handler = Handler()
            // Run the action after a short delay so the drawer can start closing first
            handler.postDelayed({

                // Each branch runs 200 ms after the tap; ids not listed here do nothing beyond
                // closing the drawer.
                when (it.itemId) {
                    R.id.nav_stats -> openFragment(StatsFragment.newInstance())
                    R.id.nav_leaderboard -> openFragment(LeaderBoardFragment.newInstance())
                    R.id.nav_donate -> moveToActivity(this@Home, DonateActivity::class.java)
                    R.id.nav_support_me -> moveToActivity(this@Home, SupportMeActivity::class.java)
                    R.id.nav_fortnite_sound -> moveToActivity(this@Home, EmoteSoundBoardActivity::class.java)
                    R.id.nav_pro_tips -> moveToActivity(this@Home, ProTipsActivity::class.java)
                    R.id.nav_3d_model -> moveToActivity(this@Home, ModelActivity::class.java)
                    R.id.nav_faq -> openCustomChromeBrowser(this@Home, "http://app-site.example/web/faqs.html")
                    R.id.nav_youtube -> openCustomChromeBrowser(this@Home, "https://www.youtube.com/channel/CHANNEL_ID?view_as=subscriber")
                    R.id.nav_twitter -> {
                        moveToActivity(this@Home, TwitterActivity::class.java)
                    }
                    R.id.nav_translate -> {
                        openCustomChromeBrowser(this@Home, "https://poeditor.com/join/project/PROJECT_ID")
                    }
                    R.id.nav_theme -> {
                        // The theme picker preselects the saved index; the choice is handled on
                        // selection, so the positive button only dismisses the dialog.
                        MaterialDialog.Builder(this@Home).title(R.string.select_theme).items(R.array.color_list)
                                .itemsCallbackSingleChoice(sharedPreferences.themeIndex, object : MaterialDialog.ListCallbackSingleChoice {
                                    override fun onSelection(dialog: MaterialDialog?, view: View?, i: Int, text: CharSequence?): Boolean {

                                        // The index is stored even when the label matches none of
                                        // the branches below, and in that case the saved style
                                        // stays as it was.
                                        sharedPreferences.themeIndex = i

                                        // Matching is on the displayed label, so these strings
                                        // must equal the entries of R.array.color_list; a renamed
                                        // or translated entry falls through without changing the
                                        // style.
                                        when (text) {
                                            "Default" -> {
                                                sharedPreferences.theme = R.style.AppTheme
                                            }
                                            "Teal" -> {
                                                sharedPreferences.theme = R.style.Teal
                                            }
                                            "Green" -> {
                                                sharedPreferences.theme = R.style.Green
                                            }
                                            "Light Green" -> {
                                                sharedPreferences.theme = R.style.LightGreen
                                            }
                                            "Blue" -> {
                                                sharedPreferences.theme = R.style.Blue
                                            }
                                            "Indigo" -> {
                                                sharedPreferences.theme = R.style.Indigo
                                            }
                                        }
                                        // With the flag false, the onCreate run after the restart
                                        // skips opening the news fragment and then sets the flag
                                        // back to true.
                                        sharedPreferences.firstTimeLoad = false
                                        // A restart is needed because setTheme in onCreate only
                                        // affects views inflated after it.
                                        restartActivity(this@Home)
                                        return true
                                    }
                                }).positiveText(R.string.md_choose_label).show()
                    }

                    R.id.nav_share ->{
                        val sendIntent = Intent(Intent.ACTION_SEND)
                        sendIntent.type = "text/plain"
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "Check it out\n" +
                                "Companion app for fortnite\n" +
                                "-Fortnite News\n" +
                                "-Upcoming Item\n" +
                                "-Daily Shop\n" +
                                "-Stats\n" +
                                "-Pro tips\n" +
                                "-3D Model\n" +
                                "-Leaderboard\n" +
                                "-Emote Soundboard\n" +
                                "\n" +
                                " Download now - https://play.google.com/store/apps/details?id=com.talvavel.fnbrnews")
                        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_app)))
                    }
                }
            }, 200)

            // Closes right away, so the delayed action above runs while the drawer is already
            // animating out.
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawers()
            return false
        }
    }

    // Bottom-bar handler: every tap is counted and may show the ad before the matching fragment
    // opens. For example, on the fourth tap with a loaded ad, the ad appears and the new fragment
    // is committed behind it.
    private val mOnNavSelectedListener = object : BottomNavigationView.OnNavigationItemSelectedListener {
        override fun onNavigationItemSelected(item: MenuItem): Boolean {
            // Incremented before the check, so the fourth selection is the first one that can show
            // the ad.
            mClickTime++
            showAdsIfClick4Time()
            // A new fragment instance is built for every handled selection.
            when (item.itemId) {
                R.id.navigation_shop -> {
                    val shopFragment = ShopFragment.newInstance()
                    openFragment(shopFragment)
                    return true
                }
                R.id.navigation_news -> {
                    val newsFragment = NewsFragment.newInstance()
                    openFragment(newsFragment)
                    return true
                }
                R.id.navigation_upcoming -> {
                    val upcomingFragment = UpcomingFragment.newInstance()
                    openFragment(upcomingFragment)
                    return true
                }
                R.id.navigation_leaderboard -> {
                    val challengeFragment = ChallengeFragment.newInstance()
                    openFragment(challengeFragment)
                    return true
                }
            }
            // Returning false leaves the tapped item unselected in the bar.
            return false
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied before setContentView, so the layout inflates with the saved style.
        setTheme(sharedPreferences.theme)
        setContentView(R.layout.activity_home)

        sharedPreferences.isUpdateShow = false

        setSupportActionBar(findViewById(R.id.toolbar))
        val ab = supportActionBar
        // The menu icon replaces the up arrow; its tap arrives in onOptionsItemSelected as
        // android.R.id.home.
        ab?.let {
            ab.setDisplayHomeAsUpEnabled(true)
            ab.setHomeAsUpIndicator(R.drawable.ic_menu)
        }

        // Runs before the listener registration below, since the bottom-bar listener reads
        // mInterstitialAd.
        initFullPageAds()
        Log.d("PREF", sharedPreferences.firstTimeLoad.toString())
        // Opens the news fragment only when the flag is true; a theme restart sets it to false
        // first.
        if (sharedPreferences.firstTimeLoad) openFragment(NewsFragment.newInstance())
        // Set back so the next ordinary creation opens the news fragment again.
        sharedPreferences.firstTimeLoad = true
        bottomNav.setOnNavigationItemSelectedListener(mOnNavSelectedListener)
        BottomNavigationViewHelper.removeShiftMode(bottomNav)
        nav_view.setNavigationItemSelectedListener(mNavigationSelectedItem)


    }

    // Only the toolbar home button is handled here; it opens the drawer from the start edge.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                drawer_layout.openDrawer(GravityCompat.START)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // Swaps whatever occupies R.id.viewPager for the given fragment.
    private fun openFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.viewPager, fragment)
        // Without a back-stack entry, Back leaves the activity instead of returning to the
        // previous fragment.
        transaction.disallowAddToBackStack()
        transaction.commit()
    }

    private fun initFullPageAds() {
        mInterstitialAd = InterstitialAd(applicationContext)
        mInterstitialAd.adUnitId = "YOUR_AD_UNIT_ID"
        mInterstitialAd.loadAd(AdRequest.Builder().build())
        mInterstitialAd.adListener = mAdsListener
    }

    // Property initializers run when the activity object is constructed, so this listener exists
    // before initFullPageAds assigns it.
    private val mAdsListener = object : AdListener() {
        override fun onAdClosed() {
            super.onAdClosed()
            // The counter restarts only after an ad was actually shown and closed, so the next ad
            // needs four more taps.
            mClickTime = 0
            // Preloads the next ad so it can be ready by the time the count reaches four again.
            mInterstitialAd.loadAd(AdRequest.Builder().build())
        }
    }

    private fun showAdsIfClick4Time() {
        // Both conditions are required: with the count at 4 but no ad loaded, nothing happens, and
        // the next tap tries again with the count at 5.
        if (mClickTime >= 4 && mInterstitialAd.isLoaded) {
            mInterstitialAd.show()
        }
    }
}
