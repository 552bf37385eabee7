/*
 * Declares the app's own JSON endpoints as a Retrofit interface and builds their client. Each
 * method returns a plain Call decoded by Gson. When a Call is enqueued, the executor set in
 * create() delivers its callback on the main looper. getFortniteNews, getChallengeCheatSheet and
 * getProtips share one payload type, so those three lists decode alike.
 */
package com.talvavel.fnbrnews.api

import android.os.Handler
import android.os.Looper
import com.talvavel.fnbrnews.helper.Constants
import com.talvavel.fnbrnews.model.CheckVersion
import com.talvavel.fnbrnews.model.FortniteNews
import com.talvavel.fnbrnews.model.ModelSkin
import com.talvavel.fnbrnews.model.NewDailyShop
import com.talvavel.fnbrnews.model.SoundBoardModel
import com.talvavel.fnbrnews.model.UpcommingObject
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

/**
 * The app's own API, at Constants.API_BASE_URL.
 */
interface ApiServiceBase {
    /**
     * Paths are relative and resolve against the base URL. Retrofit only accepts a base URL that
     * ends in a slash.
     */
    @GET("news.json")
    fun getFortniteNews(): Call<ArrayList<FortniteNews.Payload>>

    @GET("check_update.json")
    fun getCheckUpdate(): Call<CheckVersion>

    @GET("daily_item.json")
    fun getDailyItem(): Call<NewDailyShop.Payload>

    @GET("upcoming_item.json")
    fun getUpcomingItem(): Call<UpcommingObject.Upcomming>

    @GET("challenge_cheat_sheet.json")
    fun getChallengeCheatSheet(): Call<ArrayList<FortniteNews.Payload>>

    @GET("sound_board.json")
    fun getSoundBoardList(): Call<ArrayList<SoundBoardModel>>

    @GET("skin_3d_model.json")
    fun getSkin3DModel(): Call<ArrayList<ModelSkin>>

    @GET("pro_tips.json")
    fun getProtips(): Call<ArrayList<FortniteNews.Payload>>

    companion object {
        fun create(): ApiServiceBase = Retrofit.Builder()
                .baseUrl(Constants.API_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks touch views, so they run on the main thread.
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .build()
                .create(ApiServiceBase::class.java)
    }
}
