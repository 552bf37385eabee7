/*
 * Gson fills one entry from the annotated keys: title, rarity, and the URLs of an image and a
 * file.
 */
package com.talvavel.fnbrnews.model

import com.google.gson.annotations.SerializedName

data class SoundBoardModel(
    @SerializedName("title")
    val title: String,
    @SerializedName("rarity")
    val rarity: String,
    @SerializedName("imageUrl")
    val imageUrl: String,
    @SerializedName("fileUrl")
    val fileUrl: String
)
