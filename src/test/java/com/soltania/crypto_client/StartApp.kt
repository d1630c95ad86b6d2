package com.soltania.crypto_client

import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.soltania.crypto_client.databinding.FragmentTickersBinding
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import android.databinding.DataBindingUtil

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
        val screen = activity.findViewById<android.view.View>(onix.cryptoclient.R.id.tickersSwipeToRefreshLayout).parent as android.view.View
        val binding = DataBindingUtil.getBinding<FragmentTickersBinding>(screen)!!
        TestSupport.waitUntil { binding.lastPrice.text.isNotEmpty() && binding.switchRecycler.adapter != null }
        val frames = binding.switchRecycler.adapter as RecyclerView.Adapter<*>
        binding.switchRecycler.measure(0, 0)
        binding.switchRecycler.layout(0, 0, 2000, 200)
        val labels = (0 until binding.switchRecycler.childCount).map { (binding.switchRecycler.getChildAt(it) as android.view.ViewGroup).getChildAt(0) as TextView }.map { it.text }
        println("toolbar: " + activity.binding.toolbarHeaderText.text)
        println("last price: " + binding.lastPrice.text + "  (updated " + binding.lastUpdateText.text + ")")
        println("high: " + binding.highText.text + "  low: " + binding.lowText.text + "  volume: " + binding.volumeText.text)
        println("time frames (" + frames.itemCount + "): " + labels.joinToString(" "))
        println("candles on the chart: " + binding.chart.data.entryCount)
    }
}
