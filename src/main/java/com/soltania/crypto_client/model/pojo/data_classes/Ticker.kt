package com.soltania.crypto_client.model.pojo.data_classes

import com.soltania.crypto_client.tools.DateFormatter

class Ticker(
    var ask: Float,
    var bid: Float,
    var last: Float,
    var volume: Float,
    var high: Float,
    var low: Float,
    var open: Float,
    var volumeQuote: Float,
    var timestamp: String,
    var symbol: String
) {
    /** The update time for the screen, in the device's time zone. */
    val timeFormatted: String
        get() = DateFormatter.reformat(timestamp, "HH:mm:ss dd.MM.yyyy")
}
