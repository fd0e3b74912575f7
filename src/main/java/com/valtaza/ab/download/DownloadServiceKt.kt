/*
 * File-level log tag with the same text as the service's own tag.
 */
package com.valtaza.ab.download

private const val TAG = "DownloadService"
