/*
 * Unit checks of small helpers under Robolectric. They cover the first-letter capitalising
 * extension, Prefs keeping values across instances, the normalisation of Kraken asset codes, and
 * CandlePeriodProvider. That provider maps display labels such as "30m" to each exchange's value
 * and back, and translates values between exchanges. The last test fixes that an unknown period
 * throws NullPointerException.
 */
package com.soltania.crypto_client.tools

import com.soltania.crypto_client.extensions.uppercaseFirstLatter
import com.soltania.crypto_client.model.local.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ToolsTest {
    private val kraken = "https://api.kraken.com/"
    private val hitBtc = "https://api.hitbtc.com/"

    @Test
    fun uppercaseFirstLatter() {
        assertEquals("Btc", "btc".uppercaseFirstLatter())
        // An empty string comes back empty rather than failing.
        assertEquals("", "".uppercaseFirstLatter())
    }

    @Test
    fun prefsKeepSavedStringsAndGiveEmptyForMissingKeys() {
        // The value is written through one instance and read through a new one, so it must come
        // from storage. A missing key gives "" rather than null.
        Prefs(RuntimeEnvironment.getApplication()).save("pair", "ETHUSD")
        val prefs = Prefs(RuntimeEnvironment.getApplication())
        assertEquals("ETHUSD", prefs.getString("pair"))
        assertEquals("", prefs.getString("missing"))
    }

    @Test
    fun checkForSpecificSymbolsNormalisesKrakenCodes() {
        // Kraken's X and Z prefixes are dropped from each four-letter code, so XETCZUSD becomes
        // ETCUSD. XBT stays XBT, and a code without a prefix, such as DOT, is unchanged.
        val codes = mapOf("XETCZUSD" to "ETCUSD", "XXBTZEUR" to "XBTEUR", "XETHXXBT" to "ETHXBT",
            "XETC" to "ETC", "ZUSD" to "USD", "XXBT" to "XBT", "DOT" to "DOT")
        codes.forEach { (kraken, plain) -> assertEquals(plain, ToolsForCurrencies.checkForSpecificSymbols(kraken)) }
    }

    @Test
    fun candlePeriodsMapPerExchange() {
        val krakenFrames = CandlePeriodProvider.getAvailableTimeFrames(kraken)
        val hitFrames = CandlePeriodProvider.getAvailableTimeFrames(hitBtc)
        // Both lists are ordered. Kraken has 15d but no 3m, and HitBTC has 3m and 1M.
        assertEquals(listOf("1m", "5m", "15m", "30m", "1h", "4h", "1d", "7d", "15d"), krakenFrames)
        assertEquals(listOf("1m", "3m", "5m", "15m", "30m", "1h", "4h", "1d", "7d", "1M"), hitFrames)
        // Lookup matches the URL exactly, so a missing trailing slash gives an empty list rather
        // than an exception.
        assertTrue(CandlePeriodProvider.getAvailableTimeFrames("https://api.hitbtc.com").isEmpty())
        val krakenValues = krakenFrames.map { CandlePeriodProvider.getPeriodValueByPresentation(kraken, it) }
        val hitValues = hitFrames.map { CandlePeriodProvider.getPeriodValueByPresentation(hitBtc, it) }
        // Kraken's values are minutes: 1h is 60, 7d is 7 × 1440 = 10080 and 15d is 21600.
        assertEquals(listOf("1", "5", "15", "30", "60", "240", "1440", "10080", "21600"), krakenValues)
        assertEquals(listOf("M1", "M3", "M5", "M15", "M30", "H1", "H4", "D1", "D7", "1M"), hitValues)
        assertEquals(krakenFrames, krakenValues.map { CandlePeriodProvider.getPeriodPresentationByValue(kraken, it) })
        assertEquals(hitFrames, hitValues.map { CandlePeriodProvider.getPeriodPresentationByValue(hitBtc, it) })
        // For the eight frames both exchanges share, getPeriod turns either exchange's value into
        // the target's value. For example, getPeriod(kraken, "M30") is "30", and a value that is
        // already native passes through.
        for (frame in krakenFrames.intersect(hitFrames)) {
            val k = krakenValues[krakenFrames.indexOf(frame)]
            val h = hitValues[hitFrames.indexOf(frame)]
            assertEquals(k, CandlePeriodProvider.getPeriod(kraken, h))
            assertEquals(h, CandlePeriodProvider.getPeriod(hitBtc, k))
            assertEquals(k, CandlePeriodProvider.getPeriod(kraken, k))
            // HitBTC's label lookup also accepts the Kraken value, so "30" gives "30m".
            assertEquals(frame, CandlePeriodProvider.getPeriodPresentationByValue(hitBtc, k))
        }
    }

    @Test
    fun unknownPeriodThrowsNullPointerException() {
        // "2h" is in no table. Any exception other than NullPointerException escapes the catch and
        // fails the test.
        listOf<() -> String>(
            { CandlePeriodProvider.getPeriod(kraken, "2h") },
            { CandlePeriodProvider.getPeriodValueByPresentation(hitBtc, "2h") },
            { CandlePeriodProvider.getPeriodPresentationByValue(kraken, "2h") }
        ).forEach { call ->
            try {
                call()
                // This AssertionError is not caught by the NullPointerException handler, so a
                // lookup that returns fails the test.
                throw AssertionError("no exception")
            } catch (e: NullPointerException) {
            }
        }
    }
}
