/*
 * Shows five properties of a Symbol in text views. setSymbol stores the symbol and sets bit 0x1,
 * while invalidateAll sets bit 0x2. When executeBindings sees either bit, it reads the symbol's
 * getters, turns the floats into strings with String.valueOf and writes all five values through
 * TextViewBindingAdapter. A null symbol yields "0.0" for the four numbers and a null fee currency.
 * The labels, the result container and the progress bar are only exposed as public fields for
 * callers.
 */
package com.soltania.crypto_client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltania.crypto_client.model.pojo.data_classes.Symbol;

import onix.cryptoclient.R;

public class FragmentSymbolResultBinding extends ViewDataBinding {
    
    /**
     * Slots 1 to 5 are the five value views, found by their binding tags; slots 6 to 12 are the
     * id-mapped views below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.resultContainer, 6);
        sViewsWithIds.put(R.id.feeText, 7);
        sViewsWithIds.put(R.id.quantityText, 8);
        sViewsWithIds.put(R.id.TrackSizeText, 9);
        sViewsWithIds.put(R.id.liquidityText, 10);
        sViewsWithIds.put(R.id.provideLiquidityText, 11);
        sViewsWithIds.put(R.id.symbolsProgress, 12);
    }
    
    /**
     * The value views are private: their text is set only in executeBindings, from the current
     * symbol.
     */
    private final TextView feeCurrencyValue;
    public final TextView feeText;
    public final TextView liquidityText;
    private final TextView provideLiquidityRateValue;
    public final TextView provideLiquidityText;
    private final TextView quantityIncrementValue;
    public final TextView quantityText;
    public final LinearLayout resultContainer;
    private final RelativeLayout mboundView0;
    private final TextView takeLiquidityRateValue;
    private final TextView tickSizeValue;
    public final ProgressBar symbolsProgress;
    public final TextView TrackSizeText;
    /**
     * May be null; executeBindings then shows zeros.
     */
    private Symbol mSymbol;
    /**
     * -1 sets every bit, so the first pass always writes the value views.
     */
    private long mDirtyFlags = -1L;

    public FragmentSymbolResultBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.feeCurrencyValue = (TextView) bindings[1];
        this.feeCurrencyValue.setTag(null);
        this.feeText = (TextView) bindings[7];
        this.liquidityText = (TextView) bindings[10];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.provideLiquidityRateValue = (TextView) bindings[5];
        this.provideLiquidityRateValue.setTag(null);
        this.provideLiquidityText = (TextView) bindings[11];
        this.quantityIncrementValue = (TextView) bindings[2];
        this.quantityIncrementValue.setTag(null);
        this.quantityText = (TextView) bindings[8];
        this.resultContainer = (LinearLayout) bindings[6];
        this.takeLiquidityRateValue = (TextView) bindings[4];
        this.takeLiquidityRateValue.setTag(null);
        this.tickSizeValue = (TextView) bindings[3];
        this.tickSizeValue.setTag(null);
        this.symbolsProgress = (ProgressBar) bindings[12];
        this.TrackSizeText = (TextView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 forces a pass that rewrites every value view even when no symbol was set,
            // which shows zeros.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The symbol arrives only through setSymbol, so no variable id is accepted.
        return false;
    }

    /**
     * May be called again with a new symbol or with null. Each call ORs in bit 0x1 and requests a
     * rebind, and the views change on the next pass, not inside this call.
     */
    public void setSymbol(Symbol Symbol) {
        this.mSymbol = Symbol;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Declared with defaults outside the branch, so a null symbol leaves the provide rate at
        // 0.0f and the fee currency null.
        float provideLiquidityRate = 0.0f;
        String feeCurrency = null;
        String provideLiquidityRateStr = null;
        long dirtyFlags;
        synchronized (this) {
            // Read and cleared under the lock, so a setSymbol during this pass sets its bit again
            // for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Symbol symbol = this.mSymbol;
        String takeLiquidityRateStr;
        String tickSizeStr;
        String quantityIncrementStr;
        // bit 0x1: symbol changed, bit 0x2: full invalidation
        if ((dirtyFlags & 0x3L) != 0) {
            float takeLiquidityRate;
            float tickSize;
            float quantityIncrement;
            // The getters are called only for a non-null symbol.
            if (symbol != null) {
                takeLiquidityRate = symbol.getTakeLiquidityRate();
                tickSize = symbol.getTickSize();
                quantityIncrement = symbol.getQuantityIncrement();
                provideLiquidityRate = symbol.getProvideLiquidityRate();
                feeCurrency = symbol.getFeeCurrency();
            } else {
                // Null symbol: the three rates and sizes here are zeroed, so each shows "0.0".
                quantityIncrement = 0.0f;
                tickSize = 0.0f;
                takeLiquidityRate = 0.0f;
            }
            // String.valueOf keeps Java float formatting: 0.001f becomes "0.001", but 0.0001f
            // becomes "1.0E-4".
            takeLiquidityRateStr = String.valueOf(takeLiquidityRate);
            tickSizeStr = String.valueOf(tickSize);
            quantityIncrementStr = String.valueOf(quantityIncrement);
            provideLiquidityRateStr = String.valueOf(provideLiquidityRate);
        } else {
            // Without either bit no string is computed, and the writes below are skipped by the
            // same test, so these nulls never reach the views.
            takeLiquidityRateStr = null;
            tickSizeStr = null;
            quantityIncrementStr = null;
        }
        // Uses the same mask as above, so the strings written here are always the ones just
        // computed.
        if ((dirtyFlags & 0x3L) != 0) {
            // The fee currency is written as is, with no conversion, so a null currency is passed
            // through as null.
            TextViewBindingAdapter.setText(this.feeCurrencyValue, feeCurrency);
            TextViewBindingAdapter.setText(this.quantityIncrementValue, quantityIncrementStr);
            TextViewBindingAdapter.setText(this.tickSizeValue, tickSizeStr);
            TextViewBindingAdapter.setText(this.takeLiquidityRateValue, takeLiquidityRateStr);
            TextViewBindingAdapter.setText(this.provideLiquidityRateValue, provideLiquidityRateStr);
        }
    }
    public static FragmentSymbolResultBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other view throws before
        // construction.
        if (!"layout/fragment_symbol_result_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSymbolResultBinding(bindingComponent, view);
    }
}
