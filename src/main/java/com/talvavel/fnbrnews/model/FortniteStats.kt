/*
 * Pairs a stat title with its value, both kept as strings.
 */
package com.talvavel.fnbrnews.model

object FortniteStats {
    data class Payload(
        val title : String,
        val value: String
    )
}
