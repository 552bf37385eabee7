/*
 * Stand-in for Play Services Ads, which is not served here: the members the app calls, and no ad
 * is ever loaded, so banners stay empty and interstitials are never shown.
 */
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdListener {
    open fun onAdClosed() {}
}

class AdView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    fun loadAd(request: AdRequest) {}
}

class InterstitialAd(context: Context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    val isLoaded: Boolean
        get() = false

    fun loadAd(request: AdRequest) {}

    fun show() {}
}
