/*
 * Holds one news item that Gson fills from JSON; the object only namespaces Payload.
 */
package com.talvavel.fnbrnews.model

import com.google.gson.annotations.SerializedName

object FortniteNews {


    data class Payload(
        @SerializedName("title")
        val title : String,
        @SerializedName("image_headline")
        val thumbnail : String,
        @SerializedName("content_url")
        val contentUrl : String,
        @SerializedName("date")
        val date : String
    )
}
