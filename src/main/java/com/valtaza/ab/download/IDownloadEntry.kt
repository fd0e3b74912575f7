/*
 * Contract for one file in a task list: its identity, source URL, hash, size and target names. It
 * also declares the two disk operations the downloader needs: checking for an existing copy and
 * placing a finished file.
 */
package com.valtaza.ab.download

import java.io.File
import java.io.IOException

interface IDownloadEntry {
    val type : Int
    val key : String
    val url : String //网络地址
    val hash : String //文件hash
    val size : Long //文件大小,单位是字节
    val name : String //下载到本地后真实的文件名

    // 原始资源(type为0)的保存路径
    val savePath: String?

    @Throws(IOException::class)
    fun onComplete(dirParams: DownloadDirParams, file: File)
    fun checkExist(dirParams: DownloadDirParams) : Boolean
}
