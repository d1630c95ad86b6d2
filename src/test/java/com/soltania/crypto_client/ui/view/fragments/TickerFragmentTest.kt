/*
 * Robolectric tests of the ticker screen that work out, from the CSV file ExchangeServer loads,
 * what the bound views must show. start() launches MainActivity through TestSupport, takes the
 * TickerFragment in the container and its binding, and blocks until the price text and the chart
 * data are both set. Tests therefore save settings before calling it and read views only after it.
 * assertShows derives the expected last, high and low prices and the candle count from a pair's
 * trades.
 */
package com.soltania.crypto_client.ui.view.fragments

import android.databinding.DataBindingUtil
import android.support.v4.widget.SwipeRefreshLayout
import android.text.Html
import android.text.Spanned
import android.text.style.SuperscriptSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.soltania.crypto_client.App
import com.soltania.crypto_client.TestSupport
import com.soltania.crypto_client.databinding.FragmentTickersBinding
import com.soltania.crypto_client.model.pojo.data_classes.Ticker
import com.soltania.crypto_client.ui.view.activity.MainActivity
import onix.cryptoclient.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TickerFragmentTest {
    private val rows = File("stubs/exchange-data.csv").readLines().map { it.split(",") }
    private lateinit var fragment: TickerFragment
    private lateinit var b: FragmentTickersBinding

    private fun start() {
        val activity = TestSupport.startMainActivity().get()
        fragment = activity.supportFragmentManager.findFragmentById(R.id.container) as TickerFragment
        b = DataBindingUtil.findBinding(fragment.view!!.findViewById(R.id.lastPrice))!!
        // Ticker and candles come through separate LiveData, so waiting for only one of them would
        // let the assertions race the other.
        TestSupport.waitUntil { b.lastPrice.text.isNotEmpty() && b.chart.data != null }
    }

    /** The stub's trades of the pair (Kraken name), oldest first: trade,id,time,price,volume. */
    private fun trades(pair: String) = rows.first { it[0] == "symbol" && it[10] == pair }[1]
        .let { id -> rows.filter { it[0] == "trade" && it[1] == id }.sortedBy { it[2].toLong() } }

    /** The ticker and the chart agree with the pair's trades, the candles being buckets of the period. */
    private fun assertShows(pair: String, minutes: Long) {
        val trades = trades(pair)
        val prices = trades.map { it[3].toBigDecimal() }
        assertEquals(pair, (fragment.activity as MainActivity).binding.toolbarHeaderText.text.toString())
        // Prices are read as BigDecimal, converted to Float and printed by Kotlin, so a stored
        // 123.40 is expected as 123.4.
        assertEquals(prices.last().toFloat().toString(), b.lastPrice.text.toString())
        assertEquals(prices.max().toFloat().toString(), b.highText.text.toString())
        assertEquals(prices.min().toFloat().toString(), b.lowText.text.toString())
        val set = b.chart.data.getDataSetByIndex(0)
        // Trade time divided by the period in seconds numbers each trade's bucket, and the
        // distinct numbers count the non-empty candles, capped at 100. For example, with 1800 s,
        // times 3600 and 5399 fall in bucket 2 and 5400 opens bucket 3.
        assertEquals(minOf(100, trades.map { it[2].toLong() / (minutes * 60) }.distinct().size), set.entryCount)
        assertEquals(prices.last().toFloat(), set.getEntryForIndex(set.entryCount - 1).close)
    }

    @Test
    fun showsTheCurrentPairsTickerAndThirtyMinuteCandles() {
        start()
        // With nothing stored, the screen is expected to open on ETCUSD with 30-minute candles.
        assertShows("ETCUSD", 30)
        // Volumes are summed exactly as BigDecimal and converted once, so Float rounding happens a
        // single time.
        assertEquals(trades("ETCUSD").sumOf { it[4].toBigDecimal() }.toFloat().toString(), b.volumeText.text.toString())
    }

    private fun tap(timeFrame: String) {
        // Measuring and laying out the RecyclerView makes it create its child views. Without this,
        // childCount is 0 and first throws.
        b.switchRecycler.measure(0, 0)
        b.switchRecycler.layout(0, 0, 2000, 200)
        (0 until b.switchRecycler.childCount).map { b.switchRecycler.getChildAt(it) }
            .first { ((it as ViewGroup).getChildAt(0) as TextView).text == timeFrame }.performClick()
    }

    @Test
    fun storedPairAndPeriodAreShownAndATappedTimeFrameIsLoadedAndStored() {
        App.settings.store.save("PREFS_LAST_SELECTED_CURRENCY_PAIR", "XBTUSD")
        App.settings.store.save("PREFS_LAST_SELECTED_CANDLE_PERIOD", "240")
        start()
        assertShows("XBTUSD", 240)
        tap("5m")
        TestSupport.waitUntil { b.loadingLayout.visibility == View.GONE }
        assertShows("XBTUSD", 5)
        assertEquals("5", App.settings.store.getString("PREFS_LAST_SELECTED_CANDLE_PERIOD"))
        // a failed load ends the loading overlay too
        App.settings.store.save(App.PREFS_SERVER_URL, TestSupport.tooManyRequestsUrl)
        tap("1h")
        // This is checked right after the tap, before the failing request has answered.
        assertEquals(View.VISIBLE, b.loadingLayout.visibility)
        TestSupport.waitUntil { b.loadingLayout.visibility == View.GONE }
        assertFalse(fragment.activity!!.isFinishing)
    }

    @Test
    fun pullToRefreshReloadsTickerAndCandlesAndEndsRefreshing() {
        start()
        // a ticker the server never sent, which the reload must replace
        fragment.viewModel.tickersLiveData.value = Ticker(1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, "", "ETCUSD")
        // The old list is kept so the reload can be detected by identity, since the new candles
        // may be equal to the old ones.
        val candles = fragment.viewModel.candlesLiveData.value
        val layout = b.tickersSwipeToRefreshLayout
        // isRefreshing is set as a real pull would set it. The listener the fragment registered is
        // then read by reflection, because SwipeRefreshLayout has no getter for it, and called
        // directly.
        layout.isRefreshing = true
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        TestSupport.waitUntil { !layout.isRefreshing && fragment.viewModel.candlesLiveData.value !== candles }
        assertShows("ETCUSD", 30)
    }

    @Test
    fun priceInENotationShowsItsExponentAsSuperscript() {
        start()
        // 1.5E-4f prints as 1.5E-4, which must appear as mantissa 1.5 with -4 in superscript
        // inside the price_and_symbol text.
        fragment.viewModel.tickersLiveData.value = Ticker(0f, 0f, 1.5E-4f, 0f, 0f, 0f, 0f, 0f, "", "ETCUSD")
        val number = Html.fromHtml(App.instance.getString(R.string.superscript_text, "1.5", "-4"))
        val text = b.lastPrice.text
        assertEquals(App.instance.getString(R.string.price_and_symbol, number, "ETCUSD"), text.toString())
        val spans = (text as? Spanned)?.let { s -> s.getSpans(0, s.length, SuperscriptSpan::class.java).map { s.subSequence(s.getSpanStart(it), s.getSpanEnd(it)).toString() } }
        assertEquals(listOf("-4"), spans)
    }
}
