// Stand-in for MPAndroidChart (not the library itself): a plain view that holds
// candle data and draws one candle per entry, spread evenly across its width.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;

public class CandleStickChart extends View {

    private static final String NO_DATA_TEXT = "No chart data available.";

    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int noDataTextColor = Color.BLACK;
    private int maxVisibleValueCount = 100;
    private boolean pinchZoom;
    private boolean drawGridBackground;
    private boolean drawMarkers = true;
    private boolean scaleEnabled = true;
    private CandleData data;

    public CandleStickChart(Context context) {
        super(context);
    }

    public CandleStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public Description getDescription() {
        return description;
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawMarkers(boolean enabled) {
        drawMarkers = enabled;
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    /** There is no touch tracking here, so nothing to reset. */
    public void resetTracking() {
    }

    public CandleData getData() {
        return data;
    }

    public void setData(CandleData data) {
        this.data = data;
        invalidate();
    }

    /**
     * Unlike MPAndroidChart, which also draws axes, grid, legend and description and honours zoom
     * and the visible-value limit, this stub draws only the candles of data set 0. The axes,
     * legend, description and the flags set above never change what is drawn.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        CandleDataSet set = data != null ? data.getDataSetByIndex(0) : null;
        int count = set != null ? set.getEntryCount() : 0;
        if (count == 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(noDataTextColor);
            paint.setTextSize(12f * density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(NO_DATA_TEXT, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }

        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (int i = 0; i < count; i++) {
            CandleEntry e = set.getEntryForIndex(i);
            min = Math.min(min, e.getLow());
            max = Math.max(max, e.getHigh());
        }
        float range = max > min ? max - min : 1f;
        float height = getHeight();
        // Candles are placed by index in equal slots and each entry's x is ignored, whereas the
        // library places them by x on its x axis. For example, 4 entries on a 400 px wide view
        // give 100 px slots centred at 50, 150, 250 and 350.
        float slot = getWidth() / (float) count;
        float halfBody = slot * 0.35f;

        for (int i = 0; i < count; i++) {
            CandleEntry e = set.getEntryForIndex(i);
            float x = (i + 0.5f) * slot;
            float open = height - (e.getOpen() - min) / range * height;
            float close = height - (e.getClose() - min) / range * height;
            float high = height - (e.getHigh() - min) / range * height;
            float low = height - (e.getLow() - min) / range * height;

            int color;
            Paint.Style style;
            if (e.getClose() > e.getOpen()) {
                color = set.getIncreasingColor();
                style = set.getIncreasingPaintStyle();
            } else if (e.getClose() < e.getOpen()) {
                color = set.getDecreasingColor();
                style = set.getDecreasingPaintStyle();
            } else {
                color = set.getNeutralColor();
                style = Paint.Style.FILL;
            }
            paint.setColor(color);

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getShadowWidth() * density);
            canvas.drawLine(x, high, x, low, paint);

            paint.setStyle(style != null ? style : Paint.Style.FILL);
            paint.setStrokeWidth(density);
            float top = Math.min(open, close);
            float bottom = Math.max(Math.max(open, close), top + 1f);
            canvas.drawRect(x - halfBody, top, x + halfBody, bottom, paint);
        }
    }
}
