/*
 * Gson maps a shop response onto these classes: Payload holds a date and a list of Items, and each
 * Items entry nests one Item with its image and rarity.
 */
package com.talvavel.fnbrnews.model

import com.google.gson.annotations.SerializedName

object NewDailyShop {
    data class Payload(
        @SerializedName("date")
        val date: String,

        @SerializedName("items")
        val listItems: ArrayList<Items>
    )

    data class Items(
        @SerializedName("name")
        val name : String,

        @SerializedName("cost")
        val cost: String,

        @SerializedName("featured")
        val featured:Int,

        @SerializedName("item")
        val item: Item
    )

    data class Item(
        @SerializedName("image")
        val image: String,

        @SerializedName("rarity")
        val rarity: String
    )
}
