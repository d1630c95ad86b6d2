package com.soltania.crypto_client.model.pojo.response.kraken_response

/** The base of Kraken's answers. */
open class KrakenBaseResponse
