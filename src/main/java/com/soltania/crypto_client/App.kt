package com.soltania.crypto_client

import android.app.Application
import com.soltania.crypto_client.model.Repository
import com.soltania.crypto_client.model.local.Prefs

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        settings = Settings(Prefs(this))
        repository = Repository()
    }

    /** The stored settings: the exchange's base URL, and where to send its requests instead when set. */
    class Settings(val store: Prefs) {
        val baseUrl: String
            get() = store.getString(PREFS_BASE_URL).takeUnless { it.isNullOrEmpty() } ?: KRAKEN_URL

        /** Empty unless a run points the providers at a stand-in exchange server. */
        val serverUrl: String
            get() = store.getString(PREFS_SERVER_URL) ?: ""
    }

    companion object {
        const val PREFS_BASE_URL = "PREFS_BASE_URL"
        const val PREFS_SERVER_URL = "PREFS_SERVER_URL"
        private const val KRAKEN_URL = "https://api.kraken.com/"

        lateinit var instance: App
        lateinit var repository: Repository
        lateinit var settings: Settings
    }
}
