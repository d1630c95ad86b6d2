/*
 * Exception holding an optional response error text, plus a helper logging a supplied message.
 */
package com.soltania.crypto_client.model.pojo.errors

import com.soltania.crypto_client.tools.Logger

class ResponseException(val errorMessege: String?) : Exception() {
    fun showError(message: String? = null) {
        Logger.log("myLog", "ResponseException is : $message")
    }
}
