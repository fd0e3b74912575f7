package com.valtaza.ab.download

import java.io.File

/**
 * persistentDir: raw assets (type 0) at their save path; tempDir: where okdownload writes;
 * sharedDir: files shared with other packs; cacheDir: the task list's cache folder.
 */
class DownloadDirParams(
    val persistentDir: File,
    val tempDir: File,
    val sharedDir: File,
    val cacheDir: File
)
