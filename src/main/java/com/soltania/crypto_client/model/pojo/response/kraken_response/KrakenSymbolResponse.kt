package com.soltania.crypto_client.model.pojo.response.kraken_response

import com.google.gson.annotations.SerializedName
import com.soltania.crypto_client.model.pojo.data_classes.KrakenSymbol

class KrakenSymbolResponse : KrakenBaseResponse() {
    @SerializedName("result")
    private lateinit var rawData: Map<String,KrakenSymbol>
    // Returns the value of the last key in the result map
    fun getResult(): KrakenSymbol? {
        // Stays null when the map is empty. Reading rawData before Gson fills it throws.
        var result: KrakenSymbol? = null
        for (key in rawData.keys) {
            result = rawData[key]!!
        }
        return result
    }
}
