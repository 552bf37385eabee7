/*
 * Gson model of a player's battle-royale statistics, nested as profile, then platform, then game
 * mode, then count fields. @SerializedName binds each JSON key, so the Kotlin names can differ
 * from the keys. Every class is Serializable, so a whole tree can go through Java serialization.
 */
package com.talvavel.fnbrnews.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

object FortniteProfile {
    data class Payload(
            val displayName: String?,
            val br: Br
    ) : Serializable
    /**
     * The JSON object under "stats" is read into the property named platform.
     */
    data class Br(
            @SerializedName("stats")
            val platform: Platform
    ) : Serializable
    /**
     * Each platform is nullable, so a key absent from the JSON leaves that field null; xbox reads
     * the key "xb1".
     */
    data class Platform(
            @SerializedName("pc")
            val pc: Stats?,
            @SerializedName("ps4")
            val ps4: Stats?,
            @SerializedName("xb1")
            val xbox: Stats?
    ) : Serializable
    data class Stats(
            @SerializedName("solo")
            val soloGame: SoloGame?,
            @SerializedName("duo")
            val duoGame: DuoGame?,
            @SerializedName("squad")
            val squadGame: SquadGame?,
            @SerializedName("all")
            val all: All?
    ) : Serializable
    /**
     * Counts stay Strings, so callers must parse them before doing arithmetic; "wins" is stored in
     * top1.
     */
    data class SoloGame(
            @SerializedName("wins")
            val top1: String,
            @SerializedName("top10")
            val top10: String,
            @SerializedName("top25")
            val top25: String,
            @SerializedName("matchesPlayed")
            val match: String,
            @SerializedName("kills")
            val kills: String
    ) : Serializable
    /**
     * Duo placement bands are top5 and top12, unlike solo's top10 and top25.
     */
    data class DuoGame(
            @SerializedName("wins")
            val top1: String,
            @SerializedName("top5")
            val top5: String,
            @SerializedName("top12")
            val top12: String,
            @SerializedName("matchesPlayed")
            val match: String,
            @SerializedName("kills")
            val kills: String
    ) : Serializable
    /**
     * Squad placement bands are top3 and top6.
     */
    data class SquadGame(
            @SerializedName("wins")
            val top1: String,
            @SerializedName("top3")
            val top3: String,
            @SerializedName("top6")
            val top6: String,
            @SerializedName("matchesPlayed")
            val match: String,
            @SerializedName("kills")
            val kills: String
    ) : Serializable
    /**
     * Totals across all modes carry only wins, matches and kills, with no placement bands.
     */
    data class All(
            @SerializedName("wins")
            val top1: String,
            @SerializedName("matchesPlayed")
            val match: String,
            @SerializedName("kills")
            val kills: String
    ) : Serializable
}
