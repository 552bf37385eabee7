/*
 * Wraps a private SharedPreferences file named fortnitePref that stores the theme, theme index,
 * first-launch flag and update-shown flag. shared() creates one helper and opens the file on its
 * first call; later calls return that helper and ignore their context. Each property reads with a
 * default and writes through apply(), which saves in the background.
 */
package com.talvavel.fnbrnews.helper

import android.content.Context
import android.content.SharedPreferences

import com.talvavel.fnbrnews.R

class SharedPreferenceHelper(ctx: Context) {
    private val THEME = "theme"
    private val THEME_INDEX = "theme_index"
    private val FIRST_TIME = "first_time"
    private val CHECK_UPDATE = "check_update"
    companion object{

        @Synchronized
        fun shared(ctx:Context): SharedPreferenceHelper {
            if(prefsHelper == null){
                prefsHelper =
                    SharedPreferenceHelper(ctx)
                // prefs lives in the companion object, so every property getter and setter needs
                // shared() to have run once before.
                prefs = ctx.getSharedPreferences("fortnitePref", Context.MODE_PRIVATE)
            }
            return prefsHelper as SharedPreferenceHelper
        }

        private var prefsHelper: SharedPreferenceHelper? = null
        private var prefs: SharedPreferences? = null
    }
    var isUpdateShow: Boolean
        get() = prefs!!.getBoolean(CHECK_UPDATE,false)
        set(shows) {
            val edit = prefs!!.edit()
            edit.putBoolean(CHECK_UPDATE,shows)
            edit.apply()
        }
    var theme: Int
        get() = prefs!!.getInt(THEME, R.style.AppTheme)
        set(t) {
            val edit = prefs!!.edit()
            edit.putInt(THEME, t)
            edit.apply()
        }
    var themeIndex : Int
        get() = prefs!!.getInt(THEME_INDEX,0)
        set(t) {
            val edit = prefs!!.edit()
            edit.putInt(THEME_INDEX, t)
            edit.apply()
        }

    var firstTimeLoad: Boolean
        get() = prefs!!.getBoolean(FIRST_TIME, true)
        set(t) {
            val edit = prefs!!.edit()
            edit.putBoolean(FIRST_TIME, t)
            edit.apply()
        }
}
