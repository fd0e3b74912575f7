/*
 * Crosses foreground and background with none, 4G or Wi-Fi, plus Init.
 */
package com.valtaza.ab.download

enum class DownloadNetworkType {
    Fg_None,
    Fg_4G,
    Fg_Wifi,
    Bg_None,
    Bg_4G,
    Bg_Wifi,
    Init,
}
