package com.valtaza.ab.download

enum class NetworkState {
    None, // 断网了
    /**
     * An identifier cannot begin with a digit, hence the underscore.
     */
    _4G, // 仅支持4G
    Wifi, // 仅支持Wifi
}
