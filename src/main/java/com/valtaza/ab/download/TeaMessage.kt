/*
 * Base for named event messages that carry two string fields, both empty by default.
 */
package com.valtaza.ab.download

abstract class TeaMessage(name: String) {
    val eventName: String = name
    var appId: String = ""
    var starkVersion: String = ""
}
