// Stand-in for the analytics (Tea) collector SDK the download reporter sends its events to.
// It keeps the init parameters and every event it is given, in order.
package com.valtaza.ab.download

import org.json.JSONObject

class StarkTeaSDK private constructor() {
    class Event(val name: String, val json: String)

    var appId = 0
        private set
    var channel = ""
        private set
    var appVersion = ""
        private set
    var userId = ""
        private set
    var headers = JSONObject()
        private set

    private val myEvents = ArrayList<Event>()
    val events: List<Event> get() = synchronized(myEvents) { myEvents.toList() }

    fun init(appId: Int, channel: String, appVersion: String, userId: String, headers: JSONObject) {
        this.appId = appId
        this.channel = channel
        this.appVersion = appVersion
        this.userId = userId
        this.headers = headers
    }

    fun collect(event: String, json: String) {
        synchronized(myEvents) { myEvents.add(Event(event, json)) }
    }

    companion object {
        private val instance = StarkTeaSDK()
        @JvmStatic
        fun getInstance(): StarkTeaSDK = instance
    }
}
