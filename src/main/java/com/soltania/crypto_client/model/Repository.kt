package com.soltania.crypto_client.model

import com.soltania.crypto_client.App
import com.soltania.crypto_client.model.pojo.data_classes.Symbol
import com.soltania.crypto_client.model.provider.BaseProvider
import com.soltania.crypto_client.model.provider.ProviderFactory

class Repository {
    /** The exchange's symbols, as MainAViewModel last saved them. */
    var symbols = ArrayList<Symbol>()

    fun getApiKey(): String = App.settings.baseUrl

    /** The provider for the exchange; its url points at the stored server address when there is one. */
    fun getApi(key: String): BaseProvider = ProviderFactory.getProvider(key).apply {
        val serverUrl = App.settings.serverUrl
        if (serverUrl.isNotEmpty()) url = serverUrl
    }
}
