/*
 * Checks the HitBTC and Kraken providers against the stub server and the stubs/exchange-data.csv
 * file that it serves. Each test stores a base URL and a server URL, then gets the provider from
 * the repository as the app does. It compares the symbols, the ticker and the 30-minute candles
 * with values computed from the CSV rows. The remaining tests fix the error paths: unknown pairs,
 * HTTP 429, and which provider class a base URL selects.
 */
package com.soltania.crypto_client.model

import com.soltania.crypto_client.App
import com.soltania.crypto_client.TestSupport
import com.soltania.crypto_client.model.pojo.data_classes.Candle
import com.soltania.crypto_client.model.pojo.errors.ResponseException
import com.soltania.crypto_client.model.pojo.errors.TooManyRequestsException
import com.soltania.crypto_client.model.provider.BaseProvider
import com.soltania.crypto_client.model.provider.HitBtcProvider
import com.soltania.crypto_client.model.provider.KrakenProvider
import com.soltania.crypto_client.tools.CandlePeriodProvider
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.URL
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class ProvidersTest {
    private val hitBtc = "https://api.hitbtc.com/"
    private val kraken = "https://api.kraken.com/"
    /**
     * Lines starting with "#" are skipped. In a symbol row, column 1 is the id, columns 2 to 3 are
     * base and quote, columns 4 to 7 are numbers, column 8 is the fee currency, column 9 is the
     * name passed to Kraken calls and column 10 is the id Kraken's list reports.
     */
    private val rows = File("stubs/exchange-data.csv").readLines().filter { !it.startsWith("#") }.map { it.split(",") }
    private val symbols = rows.filter { it[0] == "symbol" }
    /**
     * Returns (epoch second, price) pairs in file order. That order matters, because the last
     * trade is the ticker's last price and each bucket's first and last trades are its open and
     * close.
     */
    private fun trades(id: String) = rows.filter { it[0] == "trade" && it[1] == id }.map { it[2].toLong() to it[3].toFloat() }

    /** The provider as the app gets it: stored exchange and server, then Repository. */
    private fun api(base: String, server: String = TestSupport.serverUrl): BaseProvider {
        // The base URL picks the provider class, while requests go to the stub server URL.
        App.settings.store.save(App.PREFS_BASE_URL, base)
        App.settings.store.save(App.PREFS_SERVER_URL, server)
        return App.repository.getApi(App.repository.getApiKey())
    }

    /** Ticker and 30-minute candles of a pair against its trades in the data file. */
    private fun checkTickerAndCandles(api: BaseProvider, symbol: String, id: String) {
        val prices = trades(id).map { it.second }
        val ticker = api.getTicker(symbol).blockingFirst().body
        assertEquals(id, ticker.symbol)
        // The expected values are the final trade in the file, then the highest and lowest price
        // of all trades.
        assertEquals(listOf(prices.last(), prices.max(), prices.min()), listOf(ticker.last, ticker.high, ticker.low))
        val iso = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)
        // Each trade time is rounded down to a multiple of 1800 s; for example, 3700 falls in the
        // bucket at 3600. groupBy keeps the order in which keys first appear, so the expected
        // candles follow the file.
        val buckets = trades(id).groupBy({ it.first - it.first % 1800 }, { it.second })
        // This translates HitBTC's "M30" into the current exchange's value, which is "30" for
        // Kraken.
        val period = CandlePeriodProvider.getPeriod(App.settings.baseUrl, "M30")
        val candles: List<Candle> = api.getCandles(symbol, period).blockingFirst().body
        // The bucket start is compared as an ISO string with milliseconds; bucket 1800 becomes
        // "1970-01-01T00:30:00.000Z". Each candle is open, close, low, high.
        assertEquals(buckets.map { (t, p) -> listOf(iso.format(Instant.ofEpochSecond(t)), p.first(), p.last(), p.min(), p.max()) },
            candles.map { listOf(it.timestamp, it.open, it.close, it.low, it.high) })
    }

    @Test
    fun hitBtcServesSymbolsTickerAndCandles() {
        val api = api(hitBtc)
        // HitBTC must list the symbols in the file's order, whereas Kraken is compared only as a
        // set.
        assertEquals(symbols.map { it[1] }, api.getAllSymbol().blockingFirst().body.map { it.id })
        val row = symbols.first { it[1] == "ETHBTC" }
        val s = api.getSymbol("ETHBTC").blockingFirst().body
        assertEquals(row.subList(1, 4), listOf(s.id, s.baseCurrency, s.quoteCurrency))
        assertEquals(row.subList(4, 8).map { it.toFloat() },
            listOf(s.quantityIncrement, s.tickSize, s.takeLiquidityRate, s.provideLiquidityRate))
        assertEquals(row[8], s.feeCurrency)
        checkTickerAndCandles(api, "ETHBTC", "ETHBTC")
    }

    @Test
    fun krakenServesNormalisedSymbolsTickerAndCandles() {
        val api = api(kraken)
        assertEquals(symbols.map { it[10] }.toSet(), api.getAllSymbol().blockingFirst().body.map { it.id }.toSet())
        val row = symbols.first { it[1] == "ETCUSD" }
        val listed = api.getAllSymbol().blockingFirst().body.first { it.id == row[1] }
        // Both the listed entry and the one fetched by Kraken's pair name must carry the row's
        // plain id, base and quote.
        for (s in listOf(listed, api.getSymbol(row[9]).blockingFirst().body))
            assertEquals(row.subList(1, 4), listOf(s.id, s.baseCurrency, s.quoteCurrency))
        checkTickerAndCandles(api, row[9], row[1])
    }

    @Test
    fun unknownPairsReportErrorsAsEachExchangeIntends() {
        val hit = api(hitBtc)
        // HitBTC signals an unknown pair by an error on the stream, for all three calls.
        listOf(hit.getSymbol("NOPE"), hit.getTicker("NOPE"), hit.getCandles("NOPE", "M30"))
            .forEach { it.test().assertError(ResponseException::class.java) }
        val kr = api(kraken)
        // Kraken instead emits a normal item whose errors list carries the message.
        assertEquals(listOf("Candle Error"), kr.getTicker("NOPE").blockingFirst().errors)
        // The expected error text is read straight from the stub's OHLC endpoint, so it is not
        // written into the test.
        val answer = JSONObject(URL(TestSupport.serverUrl + "0/public/OHLC?pair=NOPE&interval=30").readText())
        val candles = kr.getCandles("NOPE", "30").blockingFirst()
        assertEquals(listOf(answer.getJSONArray("error").getString(0)), candles.errors)
        assertTrue(candles.body.isEmpty())
    }

    @Test
    fun tooManyRequestsReachesOnError() {
        for (base in listOf(hitBtc, kraken)) {
            val api = api(base, TestSupport.tooManyRequestsUrl)
            // With the rate set to 0, the stub answers 429 and both providers must raise
            // TooManyRequestsException.
            api.getAllSymbol().test().assertError(TooManyRequestsException::class.java)
            api.getTicker("ETCUSD").test().assertError(TooManyRequestsException::class.java)
        }
    }

    @Test
    fun providerFactoryPicksByExactBaseUrl() {
        assertTrue(api(hitBtc) is HitBtcProvider)
        assertEquals(TestSupport.serverUrl, api(hitBtc).url)
        assertTrue(api(kraken) is KrakenProvider)
        // The base URL must match exactly: HitBTC's URL without its trailing slash, and any
        // unknown URL, both give KrakenProvider.
        assertTrue(App.repository.getApi(hitBtc.trimEnd('/')) is KrakenProvider)
        assertTrue(App.repository.getApi("https://example.org/") is KrakenProvider)
    }
}
