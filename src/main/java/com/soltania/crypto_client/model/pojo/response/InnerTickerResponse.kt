/*
 * Builds InnerTickerResponse objects from Retrofit responses of two exchange APIs, setting code,
 * message, body and errors. The private constructor makes the two factory methods the only way to
 * create one. The HitBtc path copies the parsed Ticker as is, while the Kraken path maps first
 * elements of the ticker's arrays into a Ticker stamped with the current time, or records an
 * error.
 */
package com.soltania.crypto_client.model.pojo.response

import com.soltania.crypto_client.model.pojo.data_classes.Ticker
import com.soltania.crypto_client.model.pojo.response.kraken_response.KrakenTickerResponse
import com.soltania.crypto_client.tools.DateFormatter
import com.soltania.crypto_client.tools.ToolsForCurrencies
import retrofit2.Response

class InnerTickerResponse private constructor() : InnerBaseResponse() {
    /**
     * Reading this before a factory assigns it throws, and the Kraken error path never assigns it.
     */
    lateinit var body: Ticker

    companion object {
        fun createFromHitBtc(response: Response<Ticker>): InnerTickerResponse {
            return InnerTickerResponse().apply {
                this.code = response.code()
                this.message = response.message()
                // This throws when Retrofit gives no body, as it does for non-2xx responses.
                this.body = response.body()!!
            }
        }

        fun createFromKraken(response: Response<KrakenTickerResponse>): InnerTickerResponse {
            return InnerTickerResponse().apply {
                // This is the last entry of the result map, or null when the map is absent or
                // empty.
                val krakenTicker = response.body()?.getResult()
                if (krakenTicker != null) {
                    this.code = response.code()
                    this.message = response.message()
                    // Kraken gives no quote volume, so that is left at zero; v[1] is the last 24 hours' volume
                    this.body =
                        Ticker(
                            krakenTicker.ask!![0].toFloat(),
                            krakenTicker.bid[0].toFloat(),
                            krakenTicker.lastTrade[0].toFloat(),
                            krakenTicker.volume[1].toFloat(),
                            krakenTicker.high[0].toFloat(),
                            krakenTicker.low[0].toFloat(),
                            krakenTicker.open.toFloat(),
                            0f,
                            DateFormatter.format(
                                System.currentTimeMillis(),
                                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                            ),
                            ToolsForCurrencies.checkForSpecificSymbols(krakenTicker.pair)
                        )
                } else {
                    // Code, message and body stay unset here, so callers should check errors
                    // before reading body.
                    this.errors = arrayListOf("Candle Error")
                }
            }
        }
    }

}
