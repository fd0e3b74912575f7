// Stand-in for the analytics (Tea) collector SDK the download reporter sends its events to.
// It keeps every event it is given, in order.
package com.valtaza.ab.download

import org.json.JSONObject

class StarkTeaSDK private constructor() {
    class Event(val name: String, val json: String)

    private val myEvents = ArrayList<Event>()
    val events: List<Event> get() = synchronized(myEvents) { myEvents.toList() }

    fun init(appId: Int, channel: String, appVersion: String, userId: String, headers: JSONObject) {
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
