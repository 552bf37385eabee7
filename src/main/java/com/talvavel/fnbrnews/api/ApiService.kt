/*
 * Declares the stats endpoint as a Retrofit interface and builds its client. create() pairs
 * Constants.STATS_BASE_URL with Gson decoding and the RxJava 2 call adapter, so getProfile returns
 * an Observable that makes the request when subscribed and emits the decoded payload, rather than
 * returning a Call.
 */
package com.talvavel.fnbrnews.api

import com.talvavel.fnbrnews.helper.Constants
import com.talvavel.fnbrnews.model.FortniteProfile
import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The stats API, at Constants.STATS_BASE_URL.
 */
interface ApiService {
    /** platform is a PlatformType value; the payload holds the stats of every platform. */
    @GET("profile/{name}.json")
    fun getProfile(@Path("name") name: String, @Query("platform") platform: String?): Observable<FortniteProfile.Payload>

    companion object {
        // No scheduler is set on the adapter, so the request runs on whichever thread subscribes.
        fun create(): ApiService = Retrofit.Builder()
                .baseUrl(Constants.STATS_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService::class.java)
    }
}
