/*
 * Reads Kraken's result map of asset pairs and exposes only its values, dropping the pair keys;
 * null when result is absent.
 */
package com.soltania.crypto_client.model.pojo.response.kraken_response

import com.google.gson.annotations.SerializedName
import com.soltania.crypto_client.model.pojo.data_classes.KrakenSymbol

class KrakenAllSymbolResponse : KrakenBaseResponse() {
    @SerializedName("result")
    private var rawData: Map<String, KrakenSymbol>? = null

    val symbols: Collection<KrakenSymbol>?
        get() = rawData?.values
}
