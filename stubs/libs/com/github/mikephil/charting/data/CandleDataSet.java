// Stand-in for MPAndroidChart (not the library itself): a labelled list of candles with the colours and
// styles the chart draws them in; the other settings are only stored.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

public class CandleDataSet {

    private final List<CandleEntry> values;
    private final String label;
    /**
     * Draw values, icons and the two highlight indicators are only stored here, and the shown
     * chart never reads them.
     */
    private boolean drawValues = true;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private boolean drawIcons = true;
    private boolean drawHorizontalHighlight = true;
    private boolean drawVerticalHighlight = true;
    private float shadowWidth = 3f;
    /**
     * These colours default to fixed red, green and gray. In MPAndroidChart they default to a skip
     * value, and the renderer then falls back to the set's main colour, so set them explicitly to
     * get the same look in both.
     */
    private int decreasingColor = Color.RED;
    private Paint.Style decreasingPaintStyle = Paint.Style.FILL;
    private int increasingColor = Color.GREEN;
    private Paint.Style increasingPaintStyle = Paint.Style.STROKE;
    private int neutralColor = Color.GRAY;
    private boolean shadowColorSameAsCandle;

    public CandleDataSet(List<CandleEntry> values, String label) {
        this.values = values != null ? values : new ArrayList<CandleEntry>();
        this.label = label;
    }

    public int getEntryCount() {
        return values.size();
    }

    public CandleEntry getEntryForIndex(int index) {
        return values.get(index);
    }

    public String getLabel() {
        return label;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }

    public void setDrawIcons(boolean enabled) {
        drawIcons = enabled;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        drawHorizontalHighlight = enabled;
    }

    public void setDrawVerticalHighlightIndicator(boolean enabled) {
        drawVerticalHighlight = enabled;
    }

    /** Width of the high-low line, in dp. */
    public float getShadowWidth() {
        return shadowWidth;
    }

    public void setShadowWidth(float width) {
        shadowWidth = width;
    }

    public int getDecreasingColor() {
        return decreasingColor;
    }

    public void setDecreasingColor(int color) {
        decreasingColor = color;
    }

    public Paint.Style getDecreasingPaintStyle() {
        return decreasingPaintStyle;
    }

    public void setDecreasingPaintStyle(Paint.Style style) {
        decreasingPaintStyle = style;
    }

    public int getIncreasingColor() {
        return increasingColor;
    }

    public void setIncreasingColor(int color) {
        increasingColor = color;
    }

    public Paint.Style getIncreasingPaintStyle() {
        return increasingPaintStyle;
    }

    public void setIncreasingPaintStyle(Paint.Style style) {
        increasingPaintStyle = style;
    }

    public int getNeutralColor() {
        return neutralColor;
    }

    public void setNeutralColor(int color) {
        neutralColor = color;
    }

    public void setShadowColorSameAsCandle(boolean sameAsCandle) {
        shadowColorSameAsCandle = sameAsCandle;
    }
}
