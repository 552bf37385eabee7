/*
 * Shows the support screen under the saved theme, with a toolbar whose up arrow runs the same
 * handling as a back press.
 */
package com.talvavel.fnbrnews.controllers.activity

import android.os.Bundle
import android.support.v7.widget.Toolbar
import com.talvavel.fnbrnews.R
import com.talvavel.fnbrnews.base.BaseActivity

class SupportMeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme goes in before setContentView so the inflated layout picks it up.
        setTheme(sharedPreferences.theme)
        setContentView(R.layout.activity_support_me)


        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar_supportme))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
