/*
 * Pairs the raw task-list JSON with an optional listener for one request.
 */
package com.valtaza.ab.download

class DownloadParams(
    val json: String,
    val listener: DownloadListener?
)
