/*
 * Five download error categories, declared with no logic attached.
 */
package com.valtaza.ab.download

enum class ErrorType {
    Other,
    _404NotFound,
    CannotConnectHost,
    TimeOut,
    InvalidKey,
}
