/*
 * Shows a ticker screen: the last price and details for the current symbol, plus a candlestick
 * chart with a row of time-frame buttons. The view model pushes tickers, candles and errors
 * through LiveData, and each observer updates the matching part of the layout and ends the loading
 * indicators. A swipe refresh, a chart button or a time-frame tap asks the view model to load
 * again, and the answer comes back through the same observers. The chosen time frame is saved to
 * app settings, and the chart is rebuilt from scratch on each candle result.
 */
package com.soltania.crypto_client.ui.view.fragments

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.databinding.DataBindingUtil
import android.graphics.Paint
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CandleData
import com.github.mikephil.charting.data.CandleDataSet
import com.github.mikephil.charting.data.CandleEntry
import com.soltania.crypto_client.App
import com.soltania.crypto_client.arch.base.FragmentAnimation
import com.soltania.crypto_client.arch.base.FragmentOperation
import com.soltania.crypto_client.arch.base.Tab
import com.soltania.crypto_client.databinding.FragmentTickersBinding
import com.soltania.crypto_client.interfaces.DataTransferInterface
import com.soltania.crypto_client.model.pojo.data_classes.Candle
import com.soltania.crypto_client.model.pojo.data_classes.Ticker
import com.soltania.crypto_client.tools.CandlePeriodProvider
import com.soltania.crypto_client.tools.PeriodForCandles
import com.soltania.crypto_client.tools.TimeAxisFormatter
import com.soltania.crypto_client.tools.Utils
import com.soltania.crypto_client.ui.adapters.TimeFramesAdapter
import com.soltania.crypto_client.ui.view.activity.MainActivity
import com.soltania.crypto_client.ui.view.fragments.symbol_fragments.SymbolFragment
import com.soltania.crypto_client.ui.view_model.TicketFViewModel

import java.util.ArrayList
import java.util.HashMap

import onix.cryptoclient.R

/**
 * Every cast to MainActivity assumes the fragment is hosted by that activity.
 */
class TickerFragment : BaseCurrencyFragment<TicketFViewModel>() {

    /**
     * Assigned in onViewCreated, after the observers are registered, so it must be set before any
     * LiveData value is delivered.
     */
    private lateinit var binding: FragmentTickersBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tickers, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(TicketFViewModel::class.java)
        // A ticker result fills the header, the price and the update time, and stops the refresh
        // spinner.
        viewModel.tickersLiveData.observe(this, Observer { data ->
            updateTickerInfo(data)
        })
        // A candle result rebuilds both the time-frame switcher and the chart.
        viewModel.candlesLiveData.observe(this, Observer { data ->
            setupTimeFrameSwitcher(data)
        })
        viewModel.errorLiveData.observe(this, Observer { error ->
            // A failed load ends the overlay and the refresh spinner, as a result does.
            binding.loadingLayout.visibility = View.GONE
            binding.tickersSwipeToRefreshLayout.isRefreshing = false
            (activity as MainActivity).onMyError(error)
        })
        // The view model observes this fragment's lifecycle until onDestroy removes it.
        lifecycle.addObserver(viewModel)
        binding = DataBindingUtil.bind(view)
        binding.setFragment(this)
        // A swipe reloads both the ticker and the candles for the current symbol, using the view
        // model's selected period.
        binding.tickersSwipeToRefreshLayout.setOnRefreshListener {
            viewModel.callTickers(viewModel.getCurrentSymbol())
            viewModel.callCandles(viewModel.mStrSelectedPeriod, viewModel.getCurrentSymbol())
        }
        // Hides the back button and the toggle, and shows the header and the right button, which
        // opens symbol selection.
        controlToolbar(backVisibility = View.INVISIBLE, toggleVisibility = View.GONE, headerVisibility = View.VISIBLE, rightVisibility = View.VISIBLE)
        binding.chart.setNoDataTextColor(ContextCompat.getColor(binding.root.context, R.color.graphite))
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(viewModel)
    }

    /**
     * The safe call on the first line lets a null ticker clear the header, but the `!!` that
     * follows throws on null.
     */
    private fun updateTickerInfo(ticker: Ticker?) {
        (activity as MainActivity).binding.toolbarHeaderText.text = ticker?.symbol
        binding.tickersProgress.visibility = View.GONE
        binding.setTicker(ticker)
        binding.lastUpdateText.text = ticker!!.timeFormatted
        // The price goes through setPriceText so that values in exponent notation render with a
        // superscript.
        setPriceText(ticker.last.toString(), ticker.symbol)
        binding.tickersSwipeToRefreshLayout.isRefreshing = false
    }

    /**
     * A Double's string is in exponent notation for very small or large values: "1.5E-7" splits
     * into "1.5" and "-7", which the superscript_text resource formats before the symbol is
     * appended as HTML. Other values are shown as they are, without the symbol.
     */
    private fun setPriceText(lastPrice: String, symbol: String) {
        if (lastPrice.contains("E")) {
            val splitText = lastPrice.split("E").toTypedArray()
            val firstHalf = splitText[0]
            val secondHalf = splitText[1]
            val superscriptPrice = Utils.getResourceString(R.string.superscript_text, firstHalf, secondHalf)
            binding.lastPrice.text = Html.fromHtml(Utils.getResourceString(R.string.price_and_symbol, superscriptPrice, symbol))
        } else {
            binding.lastPrice.text = lastPrice
        }
    }

    /**
     * Bound from the layout. It loads the period and colours the tapped view blue.
     */
    fun onChartButtonClick(view: View, period: String) {
        loadCandles(period)
        highlightView(view)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupTimeFrameSwitcher(allCandles: ArrayList<Candle>?) {
        binding.tickersProgress.visibility = View.GONE
        binding.loadingLayout.visibility = View.GONE
        var prefsSelectedCandlePeriod = viewModel.savedPeriod
        val availableTimeFrames = CandlePeriodProvider.getAvailableTimeFrames(App.settings.baseUrl)
        // With no saved period, the default is the 30-minute value, which uses a different
        // constant for one base URL than for the others.
        if (TextUtils.isEmpty(prefsSelectedCandlePeriod)) {
            if (App.settings.baseUrl == "https://api.kraken.com/") {
                prefsSelectedCandlePeriod = PeriodForCandles.KM30.value
            } else {
                prefsSelectedCandlePeriod = PeriodForCandles.M30.value
            }
        }
        var selectedPeriod = CandlePeriodProvider.getPeriodPresentationByValue(App.settings.baseUrl, prefsSelectedCandlePeriod)
        // If the saved period has no label in this exchange's list, the M30 label is highlighted
        // instead.
        if (!availableTimeFrames.contains(selectedPeriod)) selectedPeriod = CandlePeriodProvider.getPeriodPresentationByValue(App.settings.baseUrl, PeriodForCandles.M30.value)
        binding.switchRecycler.adapter = TimeFramesAdapter(availableTimeFrames, selectedPeriod)
        binding.switchRecycler.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        (binding.switchRecycler.adapter as TimeFramesAdapter).dataTransferInterface = object : DataTransferInterface {
            override fun onItemClick(bundle: Bundle) {
                // The adapter sends the tapped position. It indexes a new copy of the same
                // time-frame list the adapter was built from, so both must keep the same order.
                val position = bundle.getInt("BUNDLE_PARAM")
                val period = CandlePeriodProvider.getAvailableTimeFrames(App.settings.baseUrl)[position]
                val periodValue = CandlePeriodProvider.getPeriodValueByPresentation(App.settings.baseUrl, period)
                loadCandles(periodValue)
                // Saved so the choice can be read back later as the stored candle period.
                App.settings.store.save("PREFS_LAST_SELECTED_CANDLE_PERIOD", periodValue)
            }
        }
        // keep only the most recent candles
        var candles = allCandles
        // For example, 150 candles give subList(50, 150), and the last 100 are copied into a new
        // list.
        if (candles?.size!! > 100) {
            candles = ArrayList(candles.subList(candles.size - 100, candles.size))
        }
        createChart(candles, prefsSelectedCandlePeriod)
        binding.executePendingBindings()
    }

    private fun highlightView(viewParam: View) {
        // The cast requires the clicked view to be a TextView.
        val view = viewParam as TextView
        view.setTextColor(ContextCompat.getColor(binding.root.context, R.color.blue))
    }

    /**
     * The loading overlay stays visible until the candle result arrives and setupTimeFrameSwitcher
     * hides it, or an error does.
     */
    private fun loadCandles(period: String) {
        binding.loadingLayout.visibility = View.VISIBLE
        viewModel.callCandles(period, viewModel.getCurrentSymbol())
    }

    /**
     * The right toolbar button adds a SymbolFragment under the ticker tab with fade animations,
     * after all toolbar buttons are unselected.
     */
    override fun controlToolbar(backVisibility: Int, toggleVisibility: Int, headerVisibility: Int, rightVisibility: Int) {
        super.controlToolbar(backVisibility, toggleVisibility, headerVisibility, rightVisibility)
        (activity as MainActivity).unSelectAllToolbarButtons()
        (activity as MainActivity).binding.toolbarRightButton.setOnClickListener {
            navigate(FragmentOperation.newBuilder().putTab(Tab.TICKER)
                    .putFragment(SymbolFragment.newInstance(1))
                    .putAnimation(FragmentAnimation(R.anim.fade_in, R.anim.fade_out))
                    .createAddFragment())
        }
    }

    //==============================================================
    //  MPAndroidChart
    //==============================================================
    private fun createChart(allCandles: ArrayList<Candle>, period: String) {
        // Styles the chart: no description, legend, markers or scaling, and a plain bottom x axis.
        binding.chart.setBackgroundColor(ContextCompat.getColor(binding.root.context, R.color.graphite))
        binding.chart.description.isEnabled =false
        // if more than 60 entries are displayed in the chart, no values will be
        // drawn
        binding.chart.setMaxVisibleValueCount(60)
        // scaling can now only be done on x- and y-axis separately
        binding.chart.setPinchZoom(false)
        binding.chart.setDrawGridBackground(false)
        binding.chart.setDrawMarkers(false)
        binding.chart.isScaleEnabled = false

        val xAxis = binding.chart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.textColor = ContextCompat.getColor(binding.root.context, R.color.text_grey)

        val leftAxis = binding.chart.axisLeft
        // The left axis is hidden, but the data set still scales against it. The visible price
        // labels come from the right axis, with exactly 7 labels and grid lines.
        leftAxis.isEnabled = false
        leftAxis.setLabelCount(7, false)
        leftAxis.setDrawGridLines(false)
        leftAxis.setDrawAxisLine(false)

        val rightAxis = binding.chart.axisRight
        rightAxis.setLabelCount(7, true)
        rightAxis.setDrawGridLines(true)
        rightAxis.setDrawAxisLine(true)
        rightAxis.isEnabled = true
        rightAxis.textColor = ContextCompat.getColor(binding.root.context, R.color.text_grey)

        addDataSet(allCandles, period)
        val legend = binding.chart.legend
        legend.isEnabled = false
    }

    private fun addDataSet(allCandles: ArrayList<Candle>, period: String) {
        // Clears touch tracking before the chart's data is replaced.
        binding.chart.resetTracking()
        val candles = ArrayList<CandleEntry>()
        val labels = HashMap<Float, String>()
        // The x value is the candle's index, not its timestamp, so candles sit evenly spaced.
        // labels maps each index back to a date label for the axis formatter.
        for (x in 0 until allCandles.size) {
            val candle = allCandles[x]
            // CandleEntry takes high and low (the shadow) before open and close.
            candles.add(CandleEntry(x.toFloat(), candle.high.toFloat(), candle.low.toFloat(), candle.open.toFloat(), candle.close.toFloat()))
            var timePattern: String
            // Weekly, monthly and the KD15 period get day.month labels, and every other period
            // gets a time of day.
            timePattern = if (!(CandlePeriodProvider.getPeriodPresentationByValue(App.settings.baseUrl, period) == PeriodForCandles.D7.presentation ||
                            CandlePeriodProvider.getPeriodPresentationByValue(App.settings.baseUrl, period) == PeriodForCandles.MONTH1.presentation ||
                            CandlePeriodProvider.getPeriodPresentationByValue(App.settings.baseUrl, period) == PeriodForCandles.KD15.presentation)) {
                "HH:mm:ss"
            } else {
                "dd.MM"
            }
            labels[x.toFloat()] = candle.formatDate(timePattern)
        }
        // TimeAxisFormatter receives the index-to-label map, so axis values that are not in the
        // map depend on how it handles a missing key.
        val formatter = TimeAxisFormatter(labels)
        val xAxis = binding.chart.xAxis
        xAxis.valueFormatter = formatter
        val candleDataSet = CandleDataSet(candles, "Data Set")
        candleDataSet.setDrawValues(false)
        // A decreasing candle is filled red. Increasing and neutral candles are filled green, and
        // their wicks take the body colour.
        candleDataSet.axisDependency = YAxis.AxisDependency.LEFT
        candleDataSet.setDrawIcons(false)
        candleDataSet.setDrawHorizontalHighlightIndicator(false)
        candleDataSet.shadowWidth = 0.7f
        candleDataSet.decreasingColor = ContextCompat.getColor(binding.root.context, R.color.red_body)
        candleDataSet.decreasingPaintStyle = Paint.Style.FILL
        candleDataSet.increasingColor = ContextCompat.getColor(binding.root.context, R.color.green_body)
        candleDataSet.increasingPaintStyle = Paint.Style.FILL
        candleDataSet.neutralColor = ContextCompat.getColor(binding.root.context, R.color.green_body)
        candleDataSet.setShadowColorSameAsCandle(true)
        candleDataSet.setDrawVerticalHighlightIndicator(false)
        val candleData = CandleData(candleDataSet)
        // Setting new data replaces the previous set. invalidate redraws the chart with it.
        binding.chart.data = candleData
        binding.chart.invalidate()
    }
}
