/*
 * Fetches symbol lists, single-symbol details, tickers and candles from the Kraken REST API and
 * turns them into the app's inner response types. Each public method builds a client from the
 * current url, calls one endpoint, passes each Retrofit Response through
 * RetrofitResponseFilter.filterFor with the expected body class, and maps what passes with a
 * private mapper object. The mappers hold no state, so one instance serves every stream, and url
 * is the only state the methods share.
 */
package com.soltania.crypto_client.model.provider

import com.soltania.crypto_client.model.pojo.response.AllInnerCandleResponse
import com.soltania.crypto_client.model.pojo.response.AllInnerSymbolResponse
import com.soltania.crypto_client.model.pojo.response.InnerSymbolResponse
import com.soltania.crypto_client.model.pojo.response.InnerTickerResponse
import com.soltania.crypto_client.model.pojo.response.kraken_response.KrakenAllSymbolResponse
import com.soltania.crypto_client.model.pojo.response.kraken_response.KrakenSymbolResponse
import com.soltania.crypto_client.model.pojo.response.kraken_response.KrakenTickerResponse
import com.soltania.crypto_client.model.remote.ApiInterfaceKraken
import com.soltania.crypto_client.model.remote.RetrofitResponseFilter
import io.reactivex.Observable
import io.reactivex.functions.Function
import okhttp3.ResponseBody
import retrofit2.Response

class KrakenProvider : BaseProvider() {
    /**
     * Each method calls create(url) again on every call, so assigning a new value affects only
     * requests made after the change.
     */
    override var url = "https://api.kraken.com/"

    /**
     * The same create, call, filter and map chain repeats in every method below; only the
     * endpoint, the body class given to the filter and the mapper differ.
     */
    override fun getAllSymbol(): Observable<AllInnerSymbolResponse> = ApiInterfaceKraken
        .create(url)
        .krakenGetAllSymbols()
        .filter(RetrofitResponseFilter.filterFor(KrakenAllSymbolResponse::class))
        .map(KrakenSymbolMapper)

    override fun getSymbol(symbol: String): Observable<InnerSymbolResponse> = ApiInterfaceKraken
        .create(url)
        .krakenGetSpecificSymbol(symbol)
        .filter(RetrofitResponseFilter.filterFor(KrakenSymbolResponse::class))
        .map(KrakenSymbolInfoMapper)

    override fun getTicker(symbol: String): Observable<InnerTickerResponse> = ApiInterfaceKraken
        .create(url)
        .krakenGetSpecificTicker(symbol)
        .filter(RetrofitResponseFilter.filterFor(KrakenTickerResponse::class))
        .map(KrakenTickerMapper)

    /**
     * Candles arrive as a raw ResponseBody; all parsing happens in
     * AllInnerCandleResponse.createFromKrakenRaw.
     */
    override fun getCandles(symbol: String, period: String): Observable<AllInnerCandleResponse> =
        ApiInterfaceKraken
            .create(url)
            .krakenGetCandlesForSymbol(symbol, period)
            .filter(RetrofitResponseFilter.filterFor(ResponseBody::class))
            .map(KrakenCandleMapper)

    /**
     * Implementing Function lets the object be passed straight to map, and apply runs once for
     * each response the filter lets through.
     */
    private object KrakenSymbolMapper : Function<Response<KrakenAllSymbolResponse>, AllInnerSymbolResponse> {
        override fun apply(response: Response<KrakenAllSymbolResponse>): AllInnerSymbolResponse = with(response) {
            convertSymbols(this)
        }

        // Hands the whole Response, status and headers included, to
        // AllInnerSymbolResponse.createFromKraken rather than only its body.
        fun convertSymbols(response: Response<KrakenAllSymbolResponse>) =
            AllInnerSymbolResponse.createFromKraken(response)
    }

    /**
     * Takes a raw ResponseBody instead of a parsed model, which is why getCandles filters for
     * ResponseBody::class.
     */
    private object KrakenCandleMapper : Function<Response<ResponseBody>, AllInnerCandleResponse> {
        override fun apply(response: Response<ResponseBody>): AllInnerCandleResponse =
            with(response) { convertCandles(this) }

        fun convertCandles(response: Response<ResponseBody>) = AllInnerCandleResponse.createFromKrakenRaw(response)
    }

    /**
     * Converts the single-symbol response through InnerSymbolResponse.createFromKraken.
     */
    private object KrakenSymbolInfoMapper : Function<Response<KrakenSymbolResponse>, InnerSymbolResponse> {
        override fun apply(response: Response<KrakenSymbolResponse>): InnerSymbolResponse =
            with(response) { convertSymbol(this) }

        fun convertSymbol(response: Response<KrakenSymbolResponse>) = InnerSymbolResponse.createFromKraken(response)
    }

    /**
     * Converts the ticker response through InnerTickerResponse.createFromKraken.
     */
    private object KrakenTickerMapper : Function<Response<KrakenTickerResponse>, InnerTickerResponse> {
        override fun apply(response: Response<KrakenTickerResponse>): InnerTickerResponse =
            with(response) { convertTicker(this) }

        fun convertTicker(response: Response<KrakenTickerResponse>) = InnerTickerResponse.createFromKraken(response)
    }
}
