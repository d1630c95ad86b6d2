/*
 * Builds AllInnerSymbolResponse from either a Kraken symbol list or a HitBtc list. The Kraken path
 * maps each entry to a Symbol, passing every currency name through
 * ToolsForCurrencies.checkForSpecificSymbols and setting the numeric fields Kraken does not
 * provide to 0f or 0. The HitBtc list is stored as given. Both paths copy the HTTP code and
 * message and log nothing else.
 */
package com.soltania.crypto_client.model.pojo.response

import com.soltania.crypto_client.model.pojo.data_classes.Symbol
import com.soltania.crypto_client.model.pojo.response.kraken_response.KrakenAllSymbolResponse
import com.soltania.crypto_client.tools.Logger
import com.soltania.crypto_client.tools.ToolsForCurrencies
import retrofit2.Response

class AllInnerSymbolResponse : InnerBaseResponse() {

    /**
     * Assigned by both factories; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var body: ArrayList<Symbol>

    companion object {
        fun createFromKraken(
            response: Response<KrakenAllSymbolResponse>
        ): AllInnerSymbolResponse {
            val allSymbolResponse = AllInnerSymbolResponse()
            allSymbolResponse.code = response.code()
            allSymbolResponse.message = response.message()

            // The safe call means a null body or null symbols gives an empty list instead of an
            // exception.
            val rawArrayKrakenSymbol = response.body()?.symbols

            Logger.log("AllInnerSymbolResponse createFromKraken rawArrayKrakenSymbol.toString() $rawArrayKrakenSymbol")

            val body = ArrayList<Symbol>()

            // Only altname, base, quote, lotMultiplier and feeVolumeCurrency come from Kraken; the
            // other positional arguments are fixed at zero.
            rawArrayKrakenSymbol?.forEach { krakenSymbol ->
                body.add(
                    Symbol(
                        ToolsForCurrencies.checkForSpecificSymbols(krakenSymbol.altname),
                        ToolsForCurrencies.checkForSpecificSymbols(krakenSymbol.base),
                        ToolsForCurrencies.checkForSpecificSymbols(krakenSymbol.quote),
                        0f,
                        krakenSymbol.lotMultiplier,
                        0f,
                        0f,
                        ToolsForCurrencies.checkForSpecificSymbols(krakenSymbol.feeVolumeCurrency),
                        0
                    )
                )
            }

            allSymbolResponse.body = body

            Logger.log("AllInnerSymbolResponse createFromKraken allSymbolResponse.body ${allSymbolResponse.body}")

            return allSymbolResponse
        }

        // A null body, as Retrofit gives for non-2xx replies, throws NullPointerException at the
        // !!.
        fun createFromHitBtc(response: Response<ArrayList<Symbol>>): AllInnerSymbolResponse {
            val allSymbolResponse = AllInnerSymbolResponse()
            allSymbolResponse.code = response.code()
            allSymbolResponse.message = response.message()
            allSymbolResponse.body = response.body()!!

            return allSymbolResponse
        }
    }
}
