/*
 * Callback fired once the service binding becomes available.
 */
package com.valtaza.ab.download

interface ServiceConnectionListener{fun onConnected()}
