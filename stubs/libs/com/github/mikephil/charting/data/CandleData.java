// Stand-in for MPAndroidChart (not the library itself): the chart's data, holding one candle data set.
package com.github.mikephil.charting.data;

public class CandleData {

    private final CandleDataSet set;

    public CandleData(CandleDataSet set) {
        this.set = set;
    }

    /** Index 0 is the only set; any other index gives null. */
    public CandleDataSet getDataSetByIndex(int index) {
        return index == 0 ? set : null;
    }

    public int getEntryCount() {
        return set != null ? set.getEntryCount() : 0;
    }
}
