/*
 * Fetches symbols, tickers and candles from the HitBTC API and converts each reply into the app's
 * inner response types. Each method gets an API interface for url from ApiInterfaceHitBtc.Factory,
 * calls one endpoint, keeps only replies that the RetrofitResponseFilter predicate accepts for the
 * expected element class, and maps them with a createFromHitBtc converter. A rejected reply is
 * dropped rather than raised as an error, so the Observable may complete without emitting.
 */
package com.soltania.crypto_client.model.provider

import com.soltania.crypto_client.model.pojo.response.AllInnerCandleResponse
import com.soltania.crypto_client.model.pojo.response.AllInnerSymbolResponse
import com.soltania.crypto_client.model.pojo.response.InnerSymbolResponse
import com.soltania.crypto_client.model.pojo.response.InnerTickerResponse
import com.soltania.crypto_client.model.pojo.data_classes.Candle
import com.soltania.crypto_client.model.pojo.data_classes.Symbol
import com.soltania.crypto_client.model.pojo.data_classes.Ticker
import com.soltania.crypto_client.model.remote.ApiInterfaceHitBtc
import com.soltania.crypto_client.model.remote.RetrofitResponseFilter
import io.reactivex.Observable

class HitBtcProvider : BaseProvider() {
    /**
     * Read on every call, so reassigning it redirects later requests.
     */
    override var url = "https://api.hitbtc.com/"
    override fun getAllSymbol(): Observable<AllInnerSymbolResponse> {
        return ApiInterfaceHitBtc.Factory.create(url).hitBtcGetAllSymbols()
            .filter(RetrofitResponseFilter.filterList(Symbol::class))
            .map { AllInnerSymbolResponse.createFromHitBtc(it) }
    }

    override fun getSymbol(symbol: String): Observable<InnerSymbolResponse> {
        // Single-object endpoints use filterSingle; list endpoints use filterList.
        return ApiInterfaceHitBtc.Factory.create(url).hitBtcGetSpecificSymbol(symbol)
            .filter(RetrofitResponseFilter.filterSingle(Symbol::class))
            .map { InnerSymbolResponse.createFromHitBtc(it) }

    }

    override fun getTicker(symbol: String): Observable<InnerTickerResponse> {
        return ApiInterfaceHitBtc.Factory.create(url).hitBtcGetSpecificTicker(symbol)
            .filter(RetrofitResponseFilter.filterSingle(Ticker::class))
            .map { InnerTickerResponse.createFromHitBtc(it) }
    }

    override fun getCandles(symbol: String, period : String): Observable<AllInnerCandleResponse> {
        // period goes to the endpoint unchanged.
        return ApiInterfaceHitBtc.Factory.create(url).hitBtcGetCandlesForSymbol(symbol, period)
            .filter(RetrofitResponseFilter.filterList(Candle::class))
            .map { AllInnerCandleResponse.createFromHitBtc(it) }

    }
}
