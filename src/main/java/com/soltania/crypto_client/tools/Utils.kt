/*
 * Formats a string resource through App.instance, so App.onCreate must have run.
 */
package com.soltania.crypto_client.tools

import com.soltania.crypto_client.App

object Utils {
    fun getResourceString(resId: Int, vararg args: Any): String = App.instance.getString(resId, *args)
}
