/*
 * Places a finished download on disk and checks whether a copy already exists there. Type 0 files
 * live under the persistent directory at savePath, with a sibling .info file holding the hash.
 * Other types live in the cache directory by name, and the shared directory is also checked when
 * looking for an existing copy. Every path goes through fileIn, which rejects any child that
 * resolves outside its directory.
 */
package com.valtaza.ab.download

import java.io.File
import java.io.IOException

class DownloadEntryImpl(
    _type: Int,
    _key: String,
    _url: String,
    _hash: String,
    _size: Long,
    _name: String,
    _savePath: String?
) : DownloadEntry() {
    override val type: Int = _type
    override val key: String = _key
    override val url: String = _url
    override val hash: String = _hash
    override val size: Long = _size
    override val name: String = _name
    override val savePath: String? = _savePath
    private fun isRawAsset() = (type==0)

    private fun fileIn(dir: File, child: String?): File? {
        val f = File(dir, child)
        return try {
            // The trailing separator stops a sibling such as /data/cache2 from passing as inside
            // /data/cache. A child that resolves to the directory itself also fails, because its
            // canonical path lacks that separator.
            val base = dir.canonicalPath.let { if (it.endsWith(File.separator)) it else it + File.separator }
            if (f.canonicalPath.startsWith(base)) f else null
        } catch (e: IOException) {
            null
        }
    }

    override fun checkExist(dirParams: DownloadDirParams): Boolean {
        if(isRawAsset()) return fileIn(File(dirParams.persistentDir, ""), savePath)?.exists() ?: false

        // A name that escapes the cache directory counts as absent, and the shared directory is
        // then not tried.
        var cacheFI = fileIn(File(dirParams.cacheDir, ""), name) ?: return false
        if(cacheFI.exists()){
            // The file is present, so a leftover lock from an earlier rename is deleted.
            fileIn(File(dirParams.cacheDir, ""), "$name.lock")?.takeIf { it.exists() }?.let { it.delete() }
            return true
        }

        cacheFI = fileIn(File(dirParams.sharedDir, ""), name) ?: return false
        return (cacheFI.exists())
    }

    @Throws(IOException::class)
    override fun onComplete(dirParams: DownloadDirParams, file: File) {
        if(isRawAsset()){
            val infoFile = fileIn(File(dirParams.persistentDir, ""), "$savePath.info")
                ?: throw IOException("Invalid save path: $savePath")
            val persistentFI = fileIn(File(dirParams.persistentDir, ""), savePath)
                ?: throw IOException("Invalid save path: $savePath")
            // The mkdirs result is not checked, so a missing parent shows up as a failed rename.
            persistentFI.parentFile.mkdirs()
            if (!file.renameTo(persistentFI)) throw IOException("Cannot move $name to $persistentFI")
            // The hash is written only after the move succeeds, so an .info file implies the moved
            // file exists.
            infoFile.writeText(hash)
            return
        }

        val lockFI = fileIn(File(dirParams.cacheDir, ""), "$name.lock")
            ?: throw IOException("Invalid file name: $name")
        val cacheFI = fileIn(File(dirParams.cacheDir, ""), name)
            ?: throw IOException("Invalid file name: $name")
        // The lock is created before the rename and deleted after it, so a lock left alone marks a
        // rename that may not have finished or that failed.
        lockFI.createNewFile()
        if (!file.renameTo(cacheFI)) throw IOException("Cannot move $name to $cacheFI")
        lockFI.delete()
    }
}
