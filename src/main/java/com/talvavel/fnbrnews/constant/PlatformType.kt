/*
 * Gives each platform a short string code, stored in value.
 */
package com.talvavel.fnbrnews.constant

enum class PlatformType(val value : String) {
    PC("pc"),
    XBOX("xbl"),
    PS4("psn")
}
