/*
 * Shows a donation screen with an up-arrow toolbar, and its button passes a fixed payment-page
 * link to openCustomChromeBrowser together with this activity.
 */
package com.talvavel.fnbrnews.controllers.activity

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.widget.Button
import com.talvavel.fnbrnews.R
import com.talvavel.fnbrnews.base.BaseActivity

class DonateActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_donate)

        val toolbar = findViewById<Toolbar>(R.id.toolbar_donate)
        setSupportActionBar(toolbar)
        // The non-null assertion holds because setSupportActionBar has just installed the toolbar
        // as the action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        val btnOpenLink = findViewById<Button>(R.id.btn_open_donate)
        btnOpenLink.setOnClickListener {
            openCustomChromeBrowser(this, "https://www.paypal.me/exampleuser")
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // The up arrow acts like the back button and finishes this screen.
        onBackPressed()
        return true
    }
}
