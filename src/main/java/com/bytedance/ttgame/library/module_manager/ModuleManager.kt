package com.bytedance.ttgame.library.module_manager

import com.bytedance.ttgame.library.module_manager.servicemap.__GSDKServiceMap__
import java.util.concurrent.ConcurrentHashMap

/**
 * Answers each service interface with the class that __GSDKServiceMap__ lists for it: the first
 * listed class present in this app, created once. Null when no listed module is in the app.
 */
object ModuleManager {
    private val services = ConcurrentHashMap<Class<*>, Any>()

    fun <T> getService(clazz: Class<T>): T? {
        services[clazz]?.let { return clazz.cast(it) }
        val names = __GSDKServiceMap__.serviceMap[clazz.name] ?: return null
        for (name in names) {
            val impl = try {
                Class.forName(name)
            } catch (e: ClassNotFoundException) {
                continue
            }
            synchronized(services) {
                val service = services.getOrPut(clazz) { impl.getDeclaredConstructor().newInstance() }
                return clazz.cast(service)
            }
        }
        return null
    }
}
