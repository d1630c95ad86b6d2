package com.soltania.crypto_client.tools

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter

/** Labels the chart's x axis: each candle index maps to its date text. */
class TimeAxisFormatter(private val labels: Map<Float, String>) : IAxisValueFormatter {
    override fun getFormattedValue(value: Float, axis: AxisBase?): String = labels[value] ?: ""
}
