package com.soltania.crypto_client.model.pojo.response.kraken_response

import com.google.gson.annotations.SerializedName

open class KrakenBaseResponse {
    @SerializedName("error")
    var error: ArrayList<String>? = null
}
