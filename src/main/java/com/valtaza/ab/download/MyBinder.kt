/*
 * Binder that hands the service instance to same-process clients.
 */
package com.valtaza.ab.download

import android.os.Binder

internal class MyBinder(val service: DownloadService): Binder()
