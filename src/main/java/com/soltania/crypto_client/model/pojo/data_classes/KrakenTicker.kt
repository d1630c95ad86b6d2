package com.soltania.crypto_client.model.pojo.data_classes

import com.google.gson.annotations.SerializedName

/** One pair of Kraken's Ticker answer; pair is the key it came under. */
class KrakenTicker {
    @SerializedName("a") var ask: Array<String>? = null
    @SerializedName("b") lateinit var bid: Array<String>
    @SerializedName("c") lateinit var lastTrade: Array<String>
    @SerializedName("v") lateinit var volume: Array<String>
    @SerializedName("l") lateinit var low: Array<String>
    @SerializedName("h") lateinit var high: Array<String>
    @SerializedName("o") lateinit var open: String
    var pair: String = ""
}
