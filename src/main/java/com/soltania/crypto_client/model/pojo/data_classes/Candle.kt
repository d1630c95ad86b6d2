/*
 * One chart candle. Gson maps the JSON names min and max to low and high, and formatDate returns
 * the timestamp unchanged when it is not an ISO time.
 */
package com.soltania.crypto_client.model.pojo.data_classes

import com.google.gson.annotations.SerializedName
import com.soltania.crypto_client.tools.DateFormatter

class Candle(
    var timestamp: String,
    var open: Float,
    var close: Float,
    @SerializedName("min") var low: Float,
    @SerializedName("max") var high: Float,
    var volume: Float,
    var volumeQuote: Float
) {
    fun formatDate(pattern: String): String = DateFormatter.reformat(timestamp, pattern)
}
