package com.soltania.crypto_client.model.pojo.response.kraken_response

import com.google.gson.annotations.SerializedName
import com.soltania.crypto_client.model.pojo.data_classes.KrakenTicker

class KrakenTickerResponse : KrakenBaseResponse() {
    @SerializedName("result")
    private var rawData: Map<String,KrakenTicker>? = null
    // Returns the last ticker in the result map, tagged with its key
    fun getResult(): KrakenTicker? {
        var ticker: KrakenTicker? = null
        // A null or empty map returns null. Every visited ticker has its pair set, not only the
        // returned one.
        rawData?.iterator()?.forEach { entry ->
            ticker=entry.value
            ticker?.pair=entry.key
        }
        return ticker
    }
}
