/*
 * Carries a skin's title, price, image, rarity and link, all as strings.
 */
package com.talvavel.fnbrnews.model

data class ModelSkin (
    val title: String,
    val vBuck: String,
    val imageThumbnail: String,
    val rarityType: String,
    val detailLink: String
)
