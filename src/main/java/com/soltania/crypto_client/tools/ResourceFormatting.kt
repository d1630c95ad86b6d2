/*
 * Reads the screen width in pixels from the system resources' display metrics.
 */
package com.soltania.crypto_client.tools

import android.content.res.Resources

object ResourceFormatting {
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    fun getWidthDisplayScreen(): Int = getScreenWidth()
}
