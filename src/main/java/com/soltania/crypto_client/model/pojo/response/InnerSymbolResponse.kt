/*
 * Wraps a single-symbol Retrofit response in InnerSymbolResponse with its code, message and one
 * Symbol. HitBtc already yields a Symbol. Kraken's result is mapped field by field, with names
 * normalised through ToolsForCurrencies.checkForSpecificSymbols.
 */
package com.soltania.crypto_client.model.pojo.response

import com.soltania.crypto_client.model.pojo.data_classes.Symbol
import com.soltania.crypto_client.model.pojo.response.kraken_response.KrakenSymbolResponse
import com.soltania.crypto_client.tools.ToolsForCurrencies
import retrofit2.Response

class InnerSymbolResponse private constructor() : InnerBaseResponse() {

    /**
     * Always assigned by the factory that built the object; reading it otherwise throws.
     */
    lateinit var body: Symbol

    companion object {
        fun createFromHitBtc(response: Response<Symbol>): InnerSymbolResponse {
            val symbolResponse = InnerSymbolResponse()
            symbolResponse.code = response.code()
            symbolResponse.message = response.message()
            symbolResponse.body = response.body()!!

            return symbolResponse
        }

        /**
         * Both the body and its getResult() must be non-null, or the !! throws
         * NullPointerException.
         */
        fun createFromKraken(response: Response<KrakenSymbolResponse>): InnerSymbolResponse {
            val symbolResponse = InnerSymbolResponse()
            symbolResponse.code = response.code()
            symbolResponse.message = response.message()

            val rawSymbol = response.body()!!.getResult()!!

            // Same mapping as AllInnerSymbolResponse.createFromKraken, so a change to one needs
            // the same change to the other.
            val body = Symbol(
                ToolsForCurrencies.checkForSpecificSymbols(rawSymbol.altname),
                ToolsForCurrencies.checkForSpecificSymbols(rawSymbol.base),
                ToolsForCurrencies.checkForSpecificSymbols(rawSymbol.quote),
                0f,
                rawSymbol.lotMultiplier,
                0f,
                0f,
                ToolsForCurrencies.checkForSpecificSymbols(rawSymbol.feeVolumeCurrency),
                0
            )

            symbolResponse.body = body

            return symbolResponse

        }
    }
}
