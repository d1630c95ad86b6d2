/*
 * Declares the HitBTC public REST endpoints as a Retrofit interface and builds a working client
 * for them. Each method maps to one GET under /api/2/public and emits the parsed body, wrapped in
 * a Retrofit Response, through an RxJava2 Observable. Factory.create combines a Gson converter, an
 * OkHttp client with timeouts and logging interceptors, and the RxJava2 call adapter into one
 * Retrofit instance, then returns its generated implementation of this interface.
 */
package com.soltania.crypto_client.model.remote

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.soltania.crypto_client.model.pojo.data_classes.Candle
import com.soltania.crypto_client.model.pojo.data_classes.Currency
import com.soltania.crypto_client.model.pojo.data_classes.Symbol
import com.soltania.crypto_client.model.pojo.data_classes.Ticker
import io.reactivex.Observable
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import java.lang.reflect.Modifier
import java.util.concurrent.TimeUnit

interface ApiInterfaceHitBtc {

    /**
     * Because results are wrapped in Response, a non-2xx status arrives as a normal item whose
     * isSuccessful is false, while network or parsing failures still reach onError.
     */
    @GET("/api/2/public/currency")
    fun hitBtcGetAllCurrency(): Observable<Response<ArrayList<Currency>>>

    @GET("/api/2/public/currency/{currency}")
    fun hitBtcGetSpecificCurrency(@Path("currency") currency: String): Observable<Response<Currency>>

    @GET("/api/2/public/symbol")
    fun hitBtcGetAllSymbols(): Observable<Response<ArrayList<Symbol>>>

    @GET("/api/2/public/symbol/{symbol}")
    fun hitBtcGetSpecificSymbol(@Path("symbol") symbol: String): Observable<Response<Symbol>>

    @GET("/api/2/public/ticker")
    fun hitBtcGetAllTickers(): Observable<Response<ArrayList<Ticker>>>

    @GET("/api/2/public/ticker/{symbol}")
    fun hitBtcGetSpecificTicker(@Path("symbol") symbol: String): Observable<Response<Ticker>>

    /**
     * The period is appended as a query parameter exactly as given, so it must already be in the
     * exchange's own form, such as a value from CandlePeriodProvider.getPeriod.
     */
    @GET("/api/2/public/candles/{symbol}")
    fun hitBtcGetCandlesForSymbol(
        @Path("symbol") symbol: String,
        @Query("period") period: String
    ): Observable<Response<ArrayList<Candle>>>



    companion object Factory {
        fun create(baseUrl: String): ApiInterfaceHitBtc {
            val loggingInterceptor = HttpLoggingInterceptor()

            // This level is applied only to the second logging interceptor below; NONE keeps it
            // from logging anything.
            val loggingLevel = HttpLoggingInterceptor.Level.NONE

            // Gson ignores every field carrying any of these modifiers when reading or writing
            // JSON, and setLenient lets it accept slightly malformed JSON.
            val gson: Gson = GsonBuilder()
                    .excludeFieldsWithModifiers(
                            Modifier.FINAL,
                            Modifier.TRANSIENT,
                            Modifier.STATIC
                    )
                    .setLenient()
                    .create()

            // Connect, write and read each get their own 30-second limit; a call that stalls past
            // one of them fails its Observable with a timeout error.
            val okHttpClient = OkHttpClient.Builder()
                    .addInterceptor(loggingInterceptor)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(HttpLoggingInterceptor().setLevel(loggingLevel))
                    .build()


            // Retrofit rejects a baseUrl that does not end in '/', and because every endpoint path
            // starts with '/', it resolves against the host root, dropping any path segment in
            // baseUrl.
            val retrofit: Retrofit = Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .build()

            return retrofit.create(ApiInterfaceHitBtc::class.java)
        }
    }
}
