package com.valtaza.ab.download

/**
 * What the reporter tags its events with; initInterval is in seconds between two sends.
 */
class AbInitParams(
    val uid: String = "",
    val appId: String = "",
    val packageName: String = "",
    val starkVersion: String = "",
    val gameVersion: String = "",
    val initInterval: Int = 30
)
