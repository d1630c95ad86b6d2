/*
 * One Kraken asset pair; Gson maps the snake_case JSON names lot_multiplier and
 * fee_volume_currency.
 */
package com.soltania.crypto_client.model.pojo.data_classes

import com.google.gson.annotations.SerializedName

class KrakenSymbol(
    var altname: String,
    var base: String,
    var quote: String,
    @SerializedName("lot_multiplier") var lotMultiplier: Float,
    @SerializedName("fee_volume_currency") var feeVolumeCurrency: String
)
