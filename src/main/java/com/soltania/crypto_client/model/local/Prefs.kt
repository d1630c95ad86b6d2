/*
 * Saves and reads strings in a private SharedPreferences file named by PREF_NAME.
 */
package com.soltania.crypto_client.model.local

import android.content.Context

class Prefs(context: Context) {
    private val mContext: Context = context
    private val PREF_NAME = "onix.cryptoclient.prefs"

    fun save(key: String, value: String) {
        val editor = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
        editor.putString(key, value)
        // apply() writes to disk asynchronously.
        editor.apply()
    }

    fun getString(key: String): String? {
        // A missing key returns an empty string, not null.
        return mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, "")
    }

}
