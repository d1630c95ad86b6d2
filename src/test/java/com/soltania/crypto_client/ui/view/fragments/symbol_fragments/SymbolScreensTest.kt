/*
 * Robolectric tests of the symbol screens: the two-wheel pair picker, the favourites list and the
 * details screen, each checked through the screen it leads to. open() clicks a view and waits
 * until the container holds a resumed fragment of the wanted type. choose() sets the base wheel
 * before the quote wheel, whose items depend on the base. assertTickerOf confirms a pair became
 * current through the stored setting, the toolbar and the last price of its CSV trades.
 */
package com.soltania.crypto_client.ui.view.fragments.symbol_fragments

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.soltania.crypto_client.App
import com.soltania.crypto_client.TestSupport
import com.soltania.crypto_client.ui.view.activity.MainActivity
import com.soltania.crypto_client.ui.view.fragments.TickerFragment
import com.wx.wheelview.widget.WheelView
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import onix.cryptoclient.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SymbolScreensTest {
    private val rows = File("stubs/exchange-data.csv").readLines().map { it.split(",") }
    private lateinit var activity: MainActivity
    private val shown: Fragment get() = activity.supportFragmentManager.findFragmentById(R.id.container)!!

    private fun <T : Fragment> open(button: View, type: Class<T>): T {
        button.performClick()
        // Waiting for isResumed as well means the new fragment's view exists before the caller
        // reads it.
        TestSupport.waitUntil { type.isInstance(shown) && shown.isResumed }
        return type.cast(shown)
    }

    private fun items(wheel: WheelView<*>) = (0 until wheel.adapter.count).map { wheel.adapter.getItem(it) }
    private fun left(f: SymbolFragment) = f.view!!.findViewById<WheelView<*>>(R.id.wheelViewLeft)
    private fun right(f: SymbolFragment) = f.view!!.findViewById<ViewGroup>(R.id.rightWheelContainer).getChildAt(0) as WheelView<*>
    /**
     * first throws if the repository has no such pair, which fails the test.
     */
    private fun id(base: String, quote: String) = App.repository.symbols.first { it.baseCurrency == base && it.quoteCurrency == quote }.id

    private fun choose(f: SymbolFragment, base: String, quote: String) {
        left(f).setSelection(items(left(f)).indexOf(base))
        right(f).setSelection(items(right(f)).indexOf(quote))
    }

    /**
     * A fixed-size layout makes the RecyclerView bind its rows, so getChildAt can reach them.
     */
    private fun laidOut(list: RecyclerView) = list.apply { measure(0, 0); layout(0, 0, 1000, 2000) }

    /** The pair (Kraken name) is current and the ticker shows the last price of its stub trades. */
    private fun assertTickerOf(pair: String) {
        assertEquals(pair, App.settings.store.getString("PREFS_LAST_SELECTED_CURRENCY_PAIR"))
        // Column 10 of a symbol row is matched against the pair, and column 1 gives the id that
        // the trade rows carry.
        val id = rows.first { it[0] == "symbol" && it[10] == pair }[1]
        // The newest trade by time gives the expected price, printed via Float as the screen shows
        // it.
        val last = rows.filter { it[0] == "trade" && it[1] == id }.maxBy { it[2].toLong() }[3].toFloat().toString()
        TestSupport.waitUntil { (shown as? TickerFragment)?.view?.findViewById<TextView>(R.id.lastPrice)?.text?.toString() == last }
        assertEquals(pair, activity.binding.toolbarHeaderText.text.toString())
    }

    @Test
    fun symbolsTabOffersTheSavedPairsAndShowsTheChosenOnesTicker() {
        activity = TestSupport.startMainActivity().get()
        val f = open(activity.binding.layoutSymbols, SymbolFragment::class.java)
        val symbols = App.repository.symbols
        assertEquals(symbols.map { it.baseCurrency }.distinct().sorted(), items(left(f)))
        left(f).setSelection(items(left(f)).indexOf("ETH"))
        assertEquals(symbols.filter { it.baseCurrency == "ETH" }.map { it.quoteCurrency }.sorted(), items(right(f)))
        choose(f, "ETH", "XBT")
        f.view!!.findViewById<View>(R.id.button).performClick()
        assertTickerOf(id("ETH", "XBT"))
    }

    @Test
    fun listOverTheTickerGoesBackToTheChosenPairsTicker() {
        activity = TestSupport.startMainActivity().get()
        val f = open(activity.binding.toolbarRightButton, SymbolFragment::class.java)
        // Opened from the toolbar rather than the symbols tab, the fragment must report type 1.
        assertEquals(1, SymbolFragment.getType(f))
        choose(f, "XBT", "USD")
        f.view!!.findViewById<View>(R.id.button).performClick()
        assertTickerOf(id("XBT", "USD"))
    }

    @Test
    fun favouritesListTheAddedPairsAndTappingOneShowsItsTicker() {
        activity = TestSupport.startMainActivity().get()
        open(activity.binding.layoutSymbols, SymbolFragment::class.java)
        // Before anything is added, the favourites screen shows its empty text and has an empty
        // adapter.
        val empty = open(activity.binding.toggleRight, SymbolFavoriteFragment::class.java).view!!
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.emptyText).visibility)
        assertEquals(0, empty.findViewById<RecyclerView>(R.id.favoriteList).adapter!!.itemCount)
        val f = open(activity.binding.toggleLeft, SymbolFragment::class.java)
        // Each pair is chosen and then the view with id container is clicked, which the test
        // expects to add it. The ids are kept in that order.
        val pairs = listOf("ETH" to "XBT", "XBT" to "USD").map { (base, quote) ->
            choose(f, base, quote)
            f.view!!.findViewById<View>(R.id.container).performClick()
            id(base, quote)
        }
        assertEquals(View.VISIBLE, f.view!!.findViewById<View>(R.id.pairAddedLayout).visibility)
        val view = open(activity.binding.toggleRight, SymbolFavoriteFragment::class.java).view!!
        assertEquals(View.GONE, view.findViewById<View>(R.id.emptyText).visibility)
        val list = laidOut(view.findViewById(R.id.favoriteList))
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        // The rows must list the ids in the order they were added.
        assertEquals(pairs, rows.map { it.findViewById<TextView>(R.id.itemText).text.toString() })
        rows[1].performClick()
        assertTickerOf(pairs[1])
    }

    @Test
    fun detailsShowTheExchangesValuesForThePairAndBackReturnsToTheList() {
        App.settings.store.save(App.PREFS_BASE_URL, "https://api.hitbtc.com/")
        val controller = TestSupport.startMainActivity()
        activity = controller.get()
        val f = open(activity.binding.layoutSymbols, SymbolFragment::class.java)
        choose(f, "ETH", "BTC")
        val pair = id("ETH", "BTC")
        // the request waits until the screen has been paused and resumed
        val io = TestScheduler()
        RxJavaPlugins.setIoSchedulerHandler { io }
        val result = open(f.view!!.findViewById(R.id.textView), SymbolResultFragment::class.java).view!!
        controller.pause().resume()
        // The handler is reset before triggering, so later requests use the real scheduler.
        RxJavaPlugins.reset()
        io.triggerActions()
        val container = result.findViewById<ViewGroup>(R.id.resultContainer)
        TestSupport.waitUntil { container.visibility == View.VISIBLE }
        // Children without an id are taken as the value texts, in layout order.
        val values = (0 until container.childCount).map { container.getChildAt(it) }.filter { it.id == View.NO_ID }
        val row = rows.first { it[0] == "symbol" && it[1] == pair }
        // The expected values are column 8, then columns 4 to 7 as Float text. By
        // ExchangeServer.load these are the fee currency, quantity increment, tick size, and take
        // and provide rates, so 0.0010 is expected as 0.001.
        val expected = listOf(row[8]) + listOf(4, 5, 6, 7).map { row[it].toFloat().toString() }
        assertEquals(expected, values.map { (it as TextView).text.toString() })
        assertEquals(pair, activity.binding.toolbarHeaderText.text.toString())
        open(activity.binding.backButton, SymbolFragment::class.java)
    }
}
