package com.valtaza.ab.download

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import java.io.File

class DownloadServiceConnection: ServiceConnection{
    private var binder: MyBinder? = null
    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        // Only an in-process MyBinder is accepted. Any other binder leaves the connection
        // unconnected.
        if(service is MyBinder){
            this.binder = service
            synchronized(listeners) {
                // The listeners are copied and cleared before they are notified, so each one fires
                // exactly once.
                val pending = listeners.toTypedArray()
                listeners.clear()
                for(listener in pending) {listener.onConnected()}
            }
        }
    }

    override fun onServiceDisconnected(name: ComponentName) {
        binder = null
    }

    fun downloadWith(filePath: String, listener: DownloadListener){
        val file = File(filePath)
        // The arguments file is read whole and then deleted after the download is handed to the
        // service. Unconnected, nothing is handed on and the file stays for a later call.
        val args = file.readText()
        val params = DownloadParams(args, listener)
        val service = binder?.service ?: return
        service.download(params)
        file.delete()
    }

    fun addListener(listener: ServiceConnectionListener){
        // Once connected, a listener is called at once and never stored. Checked under the lock
        // that onServiceConnected flushes with, so a listener is never added after the flush.
        synchronized(listeners){
            if(isConnected()){
                listener.onConnected()
                return
            }
            listeners.add(listener)
        }
    }

    private val listeners: MutableList<ServiceConnectionListener> = ArrayList()

    private fun isConnected(): Boolean {return binder!=null}
    fun cancel() {
        binder?.service?.cancel()
    }

    fun sync() {
        binder?.service?.sync()
    }
}
