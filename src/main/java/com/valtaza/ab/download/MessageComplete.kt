/*
 * Immutable summary of a finished run: outcome counts and duration.
 */
package com.valtaza.ab.download

internal class MessageComplete(
    val countError: Int,
    val countSkip: Int,
    val countComplete: Int,
    val countRetry: Int,
    val duration: Float
)
