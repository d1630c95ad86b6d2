package com.soltania.crypto_client

import android.databinding.DataBindingUtil
import com.soltania.crypto_client.databinding.FragmentTickersBinding
import com.soltania.crypto_client.databinding.ItemSelectableItemBinding
import onix.cryptoclient.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start, not a test: the host's part for the app under Robolectric. It creates MainActivity as
 * Android would, lets the looper and the network run past the splash and prints the ticker screen.
 * The README's start command runs it with the stub exchange server's address in exchange.server.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val activity = TestSupport.startMainActivity(System.getProperty("exchange.server")!!).get()
        val binding = DataBindingUtil.findBinding<FragmentTickersBinding>(activity.findViewById(R.id.lastPrice))!!
        TestSupport.waitUntil { binding.lastPrice.text.isNotEmpty() && binding.chart.data != null }
        val frames = binding.switchRecycler
        val labels = (0 until frames.childCount).map { DataBindingUtil.getBinding<ItemSelectableItemBinding>(frames.getChildAt(it))!!.labelText.text }
        println("toolbar: " + activity.binding.toolbarHeaderText.text)
        println("last price: " + binding.lastPrice.text + "  (updated " + binding.lastUpdateText.text + ")")
        println("high: " + binding.highText.text + "  low: " + binding.lowText.text + "  volume: " + binding.volumeText.text)
        println("time frames: " + labels.joinToString(" "))
        println("candles on the chart: " + binding.chart.data.entryCount)
    }
}
