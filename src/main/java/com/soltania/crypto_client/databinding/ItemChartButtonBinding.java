/*
 * Binds a chart period button: executeBindings writes the period's value into periodText and, on a
 * full rebind, attaches a click listener to it. The listener carries source id 1 and calls back
 * into _internalCallbackOnClick. That method reads the fragment and period fields at click time
 * and forwards the click to the fragment together with the period value. Dirty bits decide which
 * step runs: 0x4 means a full rebind and 0x2 gates the text.
 */
package com.soltania.crypto_client.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltania.crypto_client.tools.PeriodForCandles;
import com.soltania.crypto_client.ui.view.fragments.TickerFragment;

public class ItemChartButtonBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final RelativeLayout rootLayout;
    public final TextView periodText;
    // variables
    private TickerFragment fragment;
    private PeriodForCandles period;
    /**
     * Bit 0x4 requests a full rebind; the 0x6 mask pairs it with bit 0x2 for the period text.
     */
    private long dirtyFlags = -1L;
    // listeners
    private final android.view.View.OnClickListener periodClickListener;

    public ItemChartButtonBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.periodText = (TextView) bindings[1];
        this.periodText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.periodClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TickerFragment fragment = this.fragment;
        String periodValue = null;
        PeriodForCandles period = this.period;

        // With a null period, periodValue stays null and that null is what reaches setText.
        if ((dirtyFlags & 0x6L) != 0) {
            if(period != null) {
                // read period.value
                periodValue = period.getValue();
            }
        }
        // Only a full rebind attaches the listener, since the listener object never changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.periodText.setOnClickListener(periodClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.periodText, periodValue);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg) {
        // The fields are read when the click happens, not when the listener was attached, so any
        // later change to fragment or period is seen.
        final com.soltania.crypto_client.ui.view.fragments.TickerFragment fragment = this.fragment;
        final com.soltania.crypto_client.tools.PeriodForCandles period = this.period;
        final boolean fragmentJavaLangObjectNull = (fragment) != (null);
        final boolean periodJavaLangObjectNull = (period) != (null);
        final boolean allJavaLangObjectNull = fragmentJavaLangObjectNull && periodJavaLangObjectNull;
        // If either reference is null, the click is dropped without error.
        if (allJavaLangObjectNull) {
            fragment.onChartButtonClick(callbackArg, period.getValue());
        }
    }

    public static ItemChartButtonBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_chart_button_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemChartButtonBinding(bindingComponent, view);
    }
}
