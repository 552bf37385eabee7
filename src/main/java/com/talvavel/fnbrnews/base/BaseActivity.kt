/*
 * Gives each activity lazily built helpers and three one-line navigation calls. The preferences
 * helper and the API client are each made on first read and then kept for the activity's life, so
 * an activity that never reads them builds neither.
 */
package com.talvavel.fnbrnews.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.customtabs.CustomTabsIntent
import android.support.v7.app.AppCompatActivity
import com.talvavel.fnbrnews.api.ApiServiceBase
import com.talvavel.fnbrnews.helper.SharedPreferenceHelper

/**
 * Shared by the app's activities: preferences, the app's API, and navigation helpers.
 */
open class BaseActivity : AppCompatActivity() {

    val sharedPreferences: SharedPreferenceHelper by lazy { SharedPreferenceHelper.shared(this) }
    val apiServiceBase: ApiServiceBase by lazy { ApiServiceBase.create() }

    fun moveToActivity(ctx: Context, cls: Class<*>) {
        ctx.startActivity(Intent(ctx, cls))
    }

    fun openCustomChromeBrowser(ctx: Context, url: String) {
        // Uses the default tab options, with no toolbar colour or animations set.
        CustomTabsIntent.Builder().build().launchUrl(ctx, Uri.parse(url))
    }

    fun restartActivity(activity: Activity) {
        activity.recreate()
    }
}
