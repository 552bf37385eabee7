/*
 * Gson maps a response onto these classes: Upcomming holds a row count and a list of
 * UpcommingItem, and each UpcommingItem nests one Item with its image and rarity.
 */
package com.talvavel.fnbrnews.model

import com.google.gson.annotations.SerializedName

object UpcommingObject {

    data class Upcomming(
        @SerializedName("rows")
        val rows: Int,
        @SerializedName("items")
        val listItems: ArrayList<UpcommingItem>
    )

    data class UpcommingItem(
        @SerializedName("itemid")
        val itemId: String,

        @SerializedName("name")
        val itemName: String,

        @SerializedName("item")
        val item: Item
    )

    /**
     * This is a separate type from NewDailyShop.Item even though the fields match, so the two
     * cannot be swapped.
     */
    data class Item(
        @SerializedName("image")
        val image: String,

        @SerializedName("rarity")
        val rarity: String
    )
}
