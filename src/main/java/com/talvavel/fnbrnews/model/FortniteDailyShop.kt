/*
 * Holds one shop entry as four string fields inside a namespacing object.
 */
package com.talvavel.fnbrnews.model

object FortniteDailyShop {

    data class Payload(
        val title: String,
        val vBuck: String,
        val imageThumbnail: String,
        val rarityType: String
    )
}
