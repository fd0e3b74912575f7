/*
 * Three download modes, declared with no logic attached.
 */
package com.valtaza.ab.download

enum class DownloadForm {
    Foreground,
    Background,
    AndroidBackground
}
