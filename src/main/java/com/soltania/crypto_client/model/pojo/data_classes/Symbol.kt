package com.soltania.crypto_client.model.pojo.data_classes

/**
 * A currency pair as HitBTC describes it; Gson fills the fields (numbers arrive as strings).
 */
class Symbol(
    var id: String,
    var baseCurrency: String,
    var quoteCurrency: String,
    var quantityIncrement: Float,
    var tickSize: Float,
    var takeLiquidityRate: Float,
    var provideLiquidityRate: Float,
    var feeCurrency: String,
    var pairDecimals: Int
)
