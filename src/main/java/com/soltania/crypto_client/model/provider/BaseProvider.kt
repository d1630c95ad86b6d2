/*
 * The contract each exchange provider fulfils: a changeable base url and four calls, each
 * returning an RxJava Observable of a shared response type.
 */
package com.soltania.crypto_client.model.provider

import com.soltania.crypto_client.model.pojo.response.AllInnerCandleResponse
import com.soltania.crypto_client.model.pojo.response.AllInnerSymbolResponse
import com.soltania.crypto_client.model.pojo.response.InnerSymbolResponse
import com.soltania.crypto_client.model.pojo.response.InnerTickerResponse
import io.reactivex.Observable

/** One exchange, mapped to the shared model. */
abstract class BaseProvider {
    /**
     * Repository.getApi overwrites this with the stored server URL when one is set.
     */
    abstract var url: String

    abstract fun getAllSymbol(): Observable<AllInnerSymbolResponse>

    abstract fun getSymbol(symbol: String): Observable<InnerSymbolResponse>

    abstract fun getTicker(symbol: String): Observable<InnerTickerResponse>

    abstract fun getCandles(symbol: String, period: String): Observable<AllInnerCandleResponse>
}
