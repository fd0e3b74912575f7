package com.valtaza.ab.download

/**
 * Ends DownloadRequest's loop; state becomes the batch's final state.
 */
internal class CompleteException(val state: DownloadState) : Exception(state.name)
