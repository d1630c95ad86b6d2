package com.soltania.crypto_client.model.pojo.data_classes

/** One of Kraken's OHLC arrays before it becomes a Candle. */
class RawCandle {
    var time = 0
    var open = 0f
    var high = 0f
    var low = 0f
    var close = 0f
    var vwap = 0f
    var volume = 0f
}
