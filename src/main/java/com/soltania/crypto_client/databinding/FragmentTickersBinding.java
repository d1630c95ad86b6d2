/*
 * Connects the ticker screen's layout to Java fields and shows a Ticker's high, low and volume as
 * text. The constructor resolves every view from one index array, then invalidateAll marks a full
 * rebind, while setTicker marks only the ticker bit. Both request a rebind. executeBindings later
 * reads and clears the dirty bits under the object's lock, converts the three floats with
 * String.valueOf and writes them into highText, lowText and volumeText. bind is the checked entry
 * point and refuses a view whose tag names another layout.
 */
package com.soltania.crypto_client.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CandleStickChart;
import com.soltania.crypto_client.model.pojo.data_classes.Ticker;
import com.soltania.crypto_client.ui.view.fragments.TickerFragment;

import onix.cryptoclient.R;

public class FragmentTickersBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to slots in the array that mapBindings fills. Slots 4 to 15 come from here,
     * while slots 0 to 3 are the root and the three views whose text this class sets.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tickersSwipeToRefreshLayout, 4);
        sViewsWithIds.put(R.id.tickersProgress, 5);
        sViewsWithIds.put(R.id.topViews, 6);
        sViewsWithIds.put(R.id.lastPrice, 7);
        sViewsWithIds.put(R.id.lastUpdateText, 8);
        sViewsWithIds.put(R.id.bottomHighText, 9);
        sViewsWithIds.put(R.id.bottomValueText, 10);
        sViewsWithIds.put(R.id.relativeContainer, 11);
        sViewsWithIds.put(R.id.chart, 12);
        sViewsWithIds.put(R.id.switchRecycler, 13);
        sViewsWithIds.put(R.id.loadingLayout, 14);
        sViewsWithIds.put(R.id.loadingTextView, 15);
    }
    // views
    public final TextView bottomHighText;
    public final TextView bottomValueText;
    public final CandleStickChart chart;
    public final TextView highText;
    public final TextView lastPrice;
    public final TextView lastUpdateText;
    public final RelativeLayout loadingLayout;
    public final TextView loadingTextView;
    public final TextView lowText;
    private final RelativeLayout rootLayout;
    public final RelativeLayout relativeContainer;
    public final RecyclerView switchRecycler;
    public final ProgressBar tickersProgress;
    public final android.support.v4.widget.SwipeRefreshLayout tickersSwipeToRefreshLayout;
    public final LinearLayout topViews;
    public final TextView volumeText;
    // variables
    private Ticker ticker;
    private TickerFragment fragment;
    /**
     * Bit 0x1 means the ticker changed and bit 0x4 means a full rebind. Starting at -1 keeps every
     * bit set until the constructor's invalidateAll replaces the value.
     */
    private long dirtyFlags = -1L;

    public FragmentTickersBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // 16 is the slot count: one root, three bound text views and the twelve id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, view, 16, sIncludes, sViewsWithIds);
        this.bottomHighText = (TextView) bindings[9];
        this.bottomValueText = (TextView) bindings[10];
        this.chart = (CandleStickChart) bindings[12];
        this.highText = (TextView) bindings[1];
        // Only the views in slots 0 to 3 have their tag cleared; the id-mapped views keep theirs.
        this.highText.setTag(null);
        this.lastPrice = (TextView) bindings[7];
        this.lastUpdateText = (TextView) bindings[8];
        this.loadingLayout = (RelativeLayout) bindings[14];
        this.loadingTextView = (TextView) bindings[15];
        this.lowText = (TextView) bindings[3];
        this.lowText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.relativeContainer = (RelativeLayout) bindings[11];
        this.switchRecycler = (RecyclerView) bindings[13];
        this.tickersProgress = (ProgressBar) bindings[5];
        this.tickersSwipeToRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[4];
        this.topViews = (LinearLayout) bindings[6];
        this.volumeText = (TextView) bindings[2];
        this.volumeText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so a pending ticker bit is dropped, but the 0x5 mask in
            // executeBindings still covers the ticker through bit 0x4.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    public void setTicker(Ticker ticker) {
        // The ticker is stored before its bit is raised, so executeBindings, which reads the field
        // after taking the bits, picks up this value.
        this.ticker = ticker;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Reports property id 7 to any registered property-change callbacks before scheduling the
        // rebind.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setFragment(TickerFragment fragment) {
        // Only stores the reference: no dirty bit is set and no rebind is requested.
        this.fragment = fragment;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copies and zeroes the bits in one locked step. A setter that runs while the views
            // are being updated raises a new bit and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String volumeStringJavaLangString = null;
        Ticker ticker = this.ticker;
        float tickerHigh = 0f;
        String highTextJavaLangStringTickerHigh = null;
        float tickerLow = 0f;
        String lowTextJavaLangStringTickerLow = null;
        float tickerVolume = 0f;

        // 0x5 selects a ticker change or a full rebind. With a null ticker the three values stay
        // 0f and the views show "0.0".
        if ((dirtyFlags & 0x5L) != 0) {
            if(ticker != null) {
                // read ticker.high
                tickerHigh = ticker.getHigh();
                // read ticker.low
                tickerLow = ticker.getLow();
                // read ticker.volume
                tickerVolume = ticker.getVolume();
            }
        // Example: a high of 123.5f becomes "123.5". The conversion runs even when the ticker is
        // null.
        highTextJavaLangStringTickerHigh = String.valueOf(tickerHigh);
        // read String.valueOf(ticker.low)
        lowTextJavaLangStringTickerLow = String.valueOf(tickerLow);
        // read String.valueOf(ticker.volume)
        volumeStringJavaLangString = String.valueOf(tickerVolume);
        }
        // The same mask guards the writes, so the three views are touched only when their strings
        // were just computed.
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.highText, highTextJavaLangStringTickerHigh);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.lowText, lowTextJavaLangStringTickerLow);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.volumeText, volumeStringJavaLangString);
        }
    }

    public static FragmentTickersBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root view's tag must equal this layout's tag string. Any other tag, including null,
        // makes the bind fail with a RuntimeException.
        if (!"layout/fragment_tickers_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTickersBinding(bindingComponent, view);
    }
}
