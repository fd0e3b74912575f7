package com.valtaza.ab.download

/**
 * Internal overall status, separate from the per-entry ABDownloadState.
 */
internal enum class DownloadState {
    Init, // 正常初始化
    Downloading, //正在下载的过程
    WaitNetwork, // 等待网络连接再下载
    Canceled, // 调用了Cancel()
    Complete, // 全部下载完毕
    CompleteWithError, // 下载完毕,但有部分文件下载失败
    AllocateFailed, // 没有足够的空间下载缓存文件
}
