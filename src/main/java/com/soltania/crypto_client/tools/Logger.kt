/*
 * Sends debug messages and error throwables to Android's log, tagged CryptoClient unless a tag is
 * given.
 */
package com.soltania.crypto_client.tools

import android.util.Log

object Logger {
    private const val TAG = "CryptoClient"

    fun log(message: String) {
        Log.d(TAG, message)
    }

    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun log(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }
}
