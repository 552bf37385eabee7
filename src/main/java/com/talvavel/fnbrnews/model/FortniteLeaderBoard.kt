/*
 * Holds one leaderboard row; all eight fields are nullable strings, so numeric values stay text
 * and may be missing.
 */
package com.talvavel.fnbrnews.model

object FortniteLeaderBoard {

    data class Payload(
        val rank: String?,
        val platform: String?,
        val playerName: String?,
        val win: String?,
        val kill: String?,
        val winPercentage: String?,
        val kd: String?,
        val matchPlayed: String?
    )
}
