/*
 * Gives fragments a connectivity check, one loading dialog and the two API clients. The dialog is
 * made once, on first use, from the fragment's context, so it must first be asked for while the
 * fragment is attached. The two clients are built anew on each call.
 */
package com.talvavel.fnbrnews.base

import android.content.Context
import android.net.ConnectivityManager
import android.support.v4.app.Fragment
import com.talvavel.fnbrnews.api.ApiService
import com.talvavel.fnbrnews.api.ApiServiceBase
import com.talvavel.fnbrnews.helper.SharedPreferenceHelper
import com.talvavel.fnbrnews.view.CustomLoading

/**
 * Shared by the app's fragments: connectivity, one loading dialog per fragment, the APIs and
 * preferences.
 */
open class BaseFragment : Fragment() {

    private val loading by lazy { CustomLoading.shared(context!!) }

    fun checkConnection(): Boolean {
        val manager = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Null network info, as when no network is active, counts as offline.
        return manager.activeNetworkInfo?.isConnected == true
    }

    fun loadingDialog(): CustomLoading = loading

    fun apiServiceBase(): ApiServiceBase = ApiServiceBase.create()

    fun apiService(): ApiService = ApiService.create()

    fun sharePreferences(): SharedPreferenceHelper = SharedPreferenceHelper.shared(context!!)
}
