/*
 * Declares Kraken's public REST calls for Retrofit and builds the client behind them. create adds
 * an RxJava2 call adapter, so each call becomes an Observable, and a Gson converter that fills the
 * Kraken response classes. The OHLC call skips the converter and hands back the raw body.
 */
package com.soltania.crypto_client.model.remote

import com.google.gson.GsonBuilder
import com.soltania.crypto_client.model.pojo.response.kraken_response.KrakenAllSymbolResponse
import com.soltania.crypto_client.model.pojo.response.kraken_response.KrakenSymbolResponse
import com.soltania.crypto_client.model.pojo.response.kraken_response.KrakenTickerResponse
import io.reactivex.Observable
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import java.lang.reflect.Modifier
import java.util.concurrent.TimeUnit

/**
 * Kraken's public endpoints. As with ApiInterfaceHitBtc, a non-2xx reply arrives as a Response.
 */
interface ApiInterfaceKraken {

    /**
     * The leading slash makes Retrofit resolve the path against the host of baseUrl, dropping any
     * path that baseUrl carries. Without a pair query, this call takes the same path as
     * krakenGetSpecificSymbol.
     */
    @GET("/0/public/AssetPairs")
    fun krakenGetAllSymbols(): Observable<Response<KrakenAllSymbolResponse>>

    @GET("/0/public/AssetPairs")
    fun krakenGetSpecificSymbol(@Query("pair") pair: String): Observable<Response<KrakenSymbolResponse>>

    @GET("/0/public/Ticker")
    fun krakenGetSpecificTicker(@Query("pair") pair: String): Observable<Response<KrakenTickerResponse>>

    /** interval is in minutes; the body is parsed by AllInnerCandleResponse.createFromKrakenRaw. */
    @GET("/0/public/OHLC")
    fun krakenGetCandlesForSymbol(
        @Query("pair") pair: String,
        @Query("interval") interval: String
    ): Observable<Response<ResponseBody>>

    companion object {
        // Builds a new Gson, OkHttp client and Retrofit on each call; the lenient Gson accepts
        // slightly malformed JSON.
        fun create(baseUrl: String): ApiInterfaceKraken {
            // Fields that Gson fills must be var, as in ApiInterfaceHitBtc.
            val gson = GsonBuilder()
                    .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                    .setLenient()
                    .create()

            // Connecting, writing and reading each get 30 seconds; a timeout reaches the caller as
            // an error in the Observable.
            val okHttpClient = OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build()

            // Retrofit's builder throws IllegalArgumentException unless baseUrl ends with a slash;
            // the default Kraken address in App does.
            return Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .build()
                    .create(ApiInterfaceKraken::class.java)
        }
    }
}
