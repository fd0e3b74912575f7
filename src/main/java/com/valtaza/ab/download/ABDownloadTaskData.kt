package com.valtaza.ab.download

/**
 * The task list as Gson reads it from the game's JSON file. cdnList holds host strings: the first
 * is the one the entry URLs use, the others replace it on retries.
 */
class ABDownloadTaskData(
    val list: List<DownloadEntryImpl> = emptyList(),
    val maxRetryTimes: Int = 0,
    val cdnList: List<String> = emptyList(),
    val maxThreads: Int = 1,
    // Tiny files running together count as one slot per this many (may be fractional, e.g. 2.5).
    val tinyFileThreadWeight: Double = 1.0,
    val title: String = "",
    val cachePath: String = "",
    val initParams: AbInitParams = AbInitParams()
) {
    override fun toString() =
        "ABDownloadTaskData(files=${list.size}, maxRetryTimes=$maxRetryTimes, cdnList=$cdnList, maxThreads=$maxThreads, tinyFileThreadWeight=$tinyFileThreadWeight, cachePath=$cachePath)"
}
