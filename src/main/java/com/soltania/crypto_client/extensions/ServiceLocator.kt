/*
 * Gives callers the app's stored preferences, shared repository and an exchange provider, all read
 * from App's companion, so App.onCreate must have run first.
 */
package com.soltania.crypto_client.extensions

import android.content.Context
import com.soltania.crypto_client.App
import com.soltania.crypto_client.model.Repository
import com.soltania.crypto_client.model.local.Prefs
import com.soltania.crypto_client.model.provider.BaseProvider

/** Hands the widget's service the app's store, repository and exchange. */
class ServiceLocator private constructor() {

    fun getPreference(): Prefs = App.settings.store

    fun getDataLayer(): Repository = App.repository

    /**
     * Asks the repository for the provider of its configured base URL.
     */
    fun getExchangeLayer(dataLayer: Repository): BaseProvider = dataLayer.getApi(dataLayer.getApiKey())

    companion object {
        private val instance = ServiceLocator()

        // The context is ignored; every caller gets the one shared instance.
        @Suppress("UNUSED_PARAMETER")
        fun getInstance(context: Context): ServiceLocator = instance
    }
}
