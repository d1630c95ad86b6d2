/*
 * Drives MainActivity under Robolectric against the stub server, a socket held by the test, or a
 * closed port. It checks the splash, the two tabs with their separate fragment stacks, the toolbar
 * toggles, and error handling. The main looper is advanced by hand: idle runs due tasks without
 * moving the clock, while idleFor moves it. That way a test can hold or pass the splash's two
 * seconds. assertTabs checks state through the tab manager's current holder and the fragment
 * manager together.
 */
package com.soltania.crypto_client.ui.view.activity

import android.content.Intent
import android.content.res.Resources
import android.databinding.DataBindingUtil
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.soltania.crypto_client.App
import com.soltania.crypto_client.TestSupport
import com.soltania.crypto_client.arch.base.Tab
import com.soltania.crypto_client.databinding.ActivityMainBinding
import com.soltania.crypto_client.databinding.ItemToolbarLayoutBinding
import com.soltania.crypto_client.model.pojo.errors.FromServerError
import com.soltania.crypto_client.model.pojo.errors.TooManyRequestsException
import com.soltania.crypto_client.ui.view.fragments.TickerFragment
import com.soltania.crypto_client.ui.view.fragments.symbol_fragments.SymbolFavoriteFragment
import com.soltania.crypto_client.ui.view.fragments.symbol_fragments.SymbolFragment
import onix.cryptoclient.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val ticker = TickerFragment::class.java
    private val symbol = SymbolFragment::class.java
    private val favorite = SymbolFavoriteFragment::class.java
    /**
     * A getter, so each use takes the main looper's shadow at that moment.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    /**
     * Unlike TestSupport.startMainActivity, this does not wait for the splash to end, so the tests
     * can observe the splash.
     */
    private fun start(server: String, intent: Intent? = null): MainActivity {
        App.settings.store.save(App.PREFS_SERVER_URL, server)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    private fun MainActivity.click(view: View) {
        // The click's listener may post fragment transactions; idle runs them before the caller
        // asserts.
        view.performClick()
        looper.idle()
    }

    private fun MainActivity.back() {
        onBackPressed()
        looper.idle()
    }

    /** The tab shown, both stacks by class, and the tab's top fragment as the one in the container. */
    private fun MainActivity.assertTabs(tab: Tab, tickerStack: List<Class<*>>, symbolStack: List<Class<*>>) {
        val holder = tabManager!!.currentHolder
        assertEquals(tab, holder.currentTab)
        // Stacks are listed bottom first, as the back presses below confirm, and are compared by
        // class.
        assertEquals(tickerStack, holder.stacks!![Tab.TICKER]!!.map { it!!.javaClass })
        assertEquals(symbolStack, holder.stacks!![Tab.SYMBOL]!!.map { it!!.javaClass })
        val shown = supportFragmentManager.findFragmentById(R.id.container)
        // The top of the shown tab's stack must be the very instance in the container and also
        // currentFragment.
        assertSame(holder.stacks!![tab]!!.peek(), shown)
        assertSame(shown, holder.currentFragment)
    }

    @Test
    fun startShowsTheSplashUntilSymbolsAndTwoSecondsThenTheTickerTab() {
        val activity = start(TestSupport.serverUrl)
        val b = activity.binding
        // activity.binding must be the binding of the content view's root.
        assertSame(b, DataBindingUtil.getBinding<ActivityMainBinding>(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)))
        // Both toggle labels must carry their string and the text_huge size.
        for ((toggle, text) in listOf(b.toggleLeft to R.string.toolbar_select, b.toggleRight to R.string.toolbar_favorite)) {
            val label = DataBindingUtil.getBinding<ItemToolbarLayoutBinding>(toggle.getChildAt(0))!!.textView
            assertEquals(activity.getString(text), label.text.toString())
            assertEquals(activity.resources.getDimension(R.dimen.text_huge), label.textSize, 0f)
        }
        // the answer is delivered while the clock stands still, so the 2 s have not passed
        val end = System.currentTimeMillis() + 15000
        // Thread.sleep gives the network thread time to answer, and idle delivers the answer
        // without moving the clock. The wait gives up after 15 s.
        while (App.repository.symbols.isEmpty()) {
            check(System.currentTimeMillis() < end) { "no symbols" }
            Thread.sleep(10)
            looper.idle()
        }
        // The expected ids are CSV column 10. Both sides are sorted, so only the set of ids is
        // compared.
        val pairs = File("stubs/exchange-data.csv").readLines().filter { it.startsWith("symbol,") }.map { it.split(",")[10] }
        assertEquals(pairs.sorted(), App.repository.symbols.map { it.id }.sorted())
        assertEquals(View.VISIBLE, b.splash.visibility)
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.container))

        // Once the clock passes the two seconds, the splash ends and the ticker tab is built, with
        // TickerFragment and SymbolFragment as the roots.
        looper.idleFor(Duration.ofMillis(2000))
        assertEquals(View.GONE, b.splash.visibility)
        activity.assertTabs(Tab.TICKER, listOf(ticker), listOf(symbol))
        assertTrue(b.layoutTickers.isSelected)
        // Each arrow ends at half the screen width minus twice arrow_space_size; for example, a
        // 1080-pixel screen with a 20-pixel space gives 500.
        val arrowEnd = Resources.getSystem().displayMetrics.widthPixels / 2 - 2 * activity.resources.getDimensionPixelOffset(R.dimen.arrow_space_size)
        assertEquals(arrowEnd.toFloat(), b.arrowLogoLeft.x, 0f)
        assertEquals(arrowEnd.toFloat(), b.arrowLogoRight.x, 0f)
        assertEquals(View.VISIBLE, b.splashText.visibility)
    }

    @Test
    fun symbolsArrivingAfterTheTwoSecondsEndTheSplashAndBundleParamOneOpensTheSymbolsTab() {
        // The stub's AssetPairs body is fetched first so that the held socket can replay it later.
        val pairs = URL(TestSupport.serverUrl + "0/public/AssetPairs").readBytes()
        // The app's request waits on this socket until the test answers, so the symbols arrive
        // only after the clock has moved. soTimeout makes accept fail after 15 s instead of
        // hanging.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { held ->
            held.soTimeout = 15000
            val activity = start("http://127.0.0.1:${held.localPort}/", Intent().putExtra("BUNDLE_PARAM", 1))
            held.accept().use { call ->
                val request = call.getInputStream().bufferedReader()
                // The request headers are read up to the blank line before answering.
                while (request.readLine().isNotEmpty()) continue
                // After 2.5 s with no symbols, the splash stays and no fragment is shown, because
                // the splash ends only when both the symbols and the two seconds are there.
                looper.idleFor(Duration.ofMillis(2500))
                assertEquals(View.VISIBLE, activity.binding.splash.visibility)
                assertNull(activity.supportFragmentManager.findFragmentById(R.id.container))
                // Content-Length lets the client finish reading the body without the connection
                // closing.
                call.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: ${pairs.size}\r\n\r\n".toByteArray() + pairs)
                TestSupport.waitUntil { activity.binding.splash.visibility == View.GONE }
            }
            // The BUNDLE_PARAM extra of 1 opens the symbols tab instead of the tickers tab.
            activity.assertTabs(Tab.SYMBOL, listOf(ticker), listOf(symbol))
            assertTrue(activity.binding.layoutSymbols.isSelected)
            // a later result, such as the 429 fallback, does not build the tabs again
            val shown = activity.tabManager!!.currentHolder.currentFragment
            activity.onMyError(TooManyRequestsException("Too Many Requests"))
            looper.idle()
            // assertSame checks that the fragment is the same instance, not merely one of the same
            // class.
            assertSame(shown, activity.tabManager!!.currentHolder.currentFragment)
        }
    }

    @Test
    fun toolbarTabsAndBackWalkEachTabsStack() {
        val controller = TestSupport.startMainActivity()
        val activity = controller.get()
        val b = activity.binding
        // The right button pushes a type 1 SymbolFragment onto the ticker stack, so showToolbar
        // shows the back button.
        activity.click(b.toolbarRightButton)
        activity.assertTabs(Tab.TICKER, listOf(ticker, symbol), listOf(symbol))
        assertEquals(1, SymbolFragment.getType(activity.tabManager!!.currentHolder.currentFragment!!))
        assertEquals(View.VISIBLE, b.backButton.visibility)
        activity.click(b.backButton)
        activity.assertTabs(Tab.TICKER, listOf(ticker), listOf(symbol))

        activity.click(b.toggleLeft)
        activity.assertTabs(Tab.TICKER, listOf(ticker, symbol), listOf(symbol))
        // A toggle on the ticker tab pushes its list there and also makes that list the symbols
        // tab's only entry.
        activity.click(b.toggleRight)
        activity.assertTabs(Tab.TICKER, listOf(ticker, symbol, favorite), listOf(favorite))
        assertTrue(b.toggleRight.isSelected && !b.toggleLeft.isSelected)
        // Back pops only the ticker stack, and the symbols tab keeps the favourites.
        activity.back()
        activity.assertTabs(Tab.TICKER, listOf(ticker, symbol), listOf(favorite))
        activity.back()
        activity.assertTabs(Tab.TICKER, listOf(ticker), listOf(favorite))

        // the symbols tab shows the list the toggles chose last; a toggle there switches its list
        activity.click(b.layoutSymbols)
        activity.assertTabs(Tab.SYMBOL, listOf(ticker), listOf(favorite))
        // a pause and resume keep them
        controller.pause().resume()
        // Moving the clock 2 s lets delayed tasks posted on resume run before the check.
        looper.idleFor(Duration.ofMillis(2000))
        activity.assertTabs(Tab.SYMBOL, listOf(ticker), listOf(favorite))
        // In the symbols tab, a toggle replaces the single entry instead of pushing onto it.
        activity.click(b.toggleLeft)
        activity.assertTabs(Tab.SYMBOL, listOf(ticker), listOf(symbol))
        activity.click(b.layoutTickers)
        activity.assertTabs(Tab.TICKER, listOf(ticker), listOf(symbol))
        assertFalse(activity.isFinishing)
        // Back with only the root fragment left finishes the activity.
        activity.back()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun recreatedActivityShowsTheSavedTabAndStacks() {
        val controller = TestSupport.startMainActivity()
        controller.get().click(controller.get().binding.toolbarRightButton)
        controller.get().click(controller.get().binding.layoutSymbols)
        // The recreated activity shows the splash again, but its saved state already restores the
        // tab and both stacks.
        controller.recreate()
        val activity = controller.get()
        assertEquals(View.VISIBLE, activity.binding.splash.visibility)
        activity.assertTabs(Tab.SYMBOL, listOf(ticker, symbol), listOf(symbol))
    }

    @Test
    fun tooManyRequestsFallBackToTheBundledSymbols() {
        val activity = TestSupport.startMainActivity(TestSupport.tooManyRequestsUrl).get()
        // The bundled ids are read from the asset file in file order, and the fallback must load
        // exactly those ids in that order.
        val bundled = Regex("\"id\": *\"(\\w+)\"").findAll(File("src/main/assets/symbols_1.txt").readText()).map { it.groupValues[1] }.toList()
        assertEquals(bundled, App.repository.symbols.map { it.id })
        activity.assertTabs(Tab.TICKER, listOf(ticker), listOf(symbol))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun serverErrorsShowAToastAndARefusedConnectionClosesTheActivity() {
        val activity = TestSupport.startMainActivity().get()
        // A server error's message is shown as a toast and the activity stays open.
        activity.onMyError(FromServerError("msg"))
        assertEquals("msg", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        // The port is taken and then closed, so connecting to it is refused. The activity must
        // then finish, with a toast naming the address.
        val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        val refused = start("http://127.0.0.1:$port/")
        TestSupport.waitUntil { refused.isFinishing }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1:$port"))
    }
}
