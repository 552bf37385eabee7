/*
 * Holds a version check reply that Gson fills from the JSON keys version_code and message.
 */
package com.talvavel.fnbrnews.model

import com.google.gson.annotations.SerializedName

data class CheckVersion(@SerializedName("version_code")
                        val versionCode: Int,
                        @SerializedName("message")
                        val message: String)
