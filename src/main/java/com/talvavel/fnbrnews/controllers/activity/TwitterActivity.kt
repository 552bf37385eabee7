/*
 * Shows a themed screen whose WebView renders an embedded timeline of the game's tweets, with a
 * toolbar up arrow that acts as back.
 */
package com.talvavel.fnbrnews.controllers.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.webkit.WebView
import com.talvavel.fnbrnews.R
import com.talvavel.fnbrnews.base.BaseActivity

class TwitterActivity : BaseActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(sharedPreferences.theme)
        setContentView(R.layout.activity_twitter)


        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar_twitter))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        // The markup below stays a plain link until the widget script it loads replaces it with
        // the timeline, and that script runs only with JavaScript enabled.
        findViewById<WebView>(R.id.tweet_webview).settings.javaScriptEnabled = true
        val html = "<a class=\"twitter-timeline\" href=\"https://twitter.com/FortniteGame?ref_src=twsrc%5Etfw\">Tweets by FortniteGame</a> <script async src=\"https://platform.twitter.com/widgets.js\" charset=\"utf-8\"></script>"
        // The HTML is handed over inline as UTF-8 text rather than fetched from a page address.
        findViewById<WebView>(R.id.tweet_webview).loadDataWithBaseURL(null, html, "text/html", "utf-8", null)

    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }


}
