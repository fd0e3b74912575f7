package com.valtaza.ab.download

/**
 * State of one entry, separate from the batch's DownloadState.
 */
enum class ABDownloadState {
    Wait,
    Downloading,
    Complete,
    Error,
}
