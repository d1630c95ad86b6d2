package com.soltania.crypto_client.model.pojo.response

/** What every answer carries besides its body: the HTTP status and the errors the exchange reported. */
open class InnerBaseResponse {
    var code: Int = 0
    var message: String? = null
    var errors: ArrayList<String>? = null
}
