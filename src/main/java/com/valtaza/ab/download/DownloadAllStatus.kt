package com.valtaza.ab.download

/**
 * The reporter's own state: its tick runs only in Start.
 */
enum class DownloadAllStatus {
    Stop,
    Start,
    Finish,
}
