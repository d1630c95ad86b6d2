/*
 * Binds the symbol picker screen and sends clicks on three of its views to a SymbolFragment. The
 * constructor fills ten slots, creates one listener per clickable view with its own source id, and
 * requests a full rebind, during which executeBindings attaches those listeners. Every click then
 * lands in _internalCallbackOnClick, which reads the current fragment and, if it is set, calls its
 * onViewClicked with the clicked view. setFragment only swaps the reference, since the listeners
 * look it up at click time.
 */
package com.soltania.crypto_client.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltania.crypto_client.ui.view.fragments.symbol_fragments.SymbolFragment;
import com.wx.wheelview.widget.WheelView;

import onix.cryptoclient.R;

public class SymbolFragmentBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots 4 to 9 are the id-mapped views. Slots 0 to 3 hold the root, container, textView and
     * button, the ones whose tags are cleared.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.header, 4);
        sViewsWithIds.put(R.id.topDivider, 5);
        sViewsWithIds.put(R.id.wheelViewLeft, 6);
        sViewsWithIds.put(R.id.rightWheelContainer, 7);
        sViewsWithIds.put(R.id.buttonsContainer, 8);
        sViewsWithIds.put(R.id.pairAddedLayout, 9);
    }
    // views
    public final Button button;
    public final LinearLayout buttonsContainer;
    public final RelativeLayout container;
    public final LinearLayout header;
    private final RelativeLayout rootLayout;
    public final LinearLayout pairAddedLayout;
    public final RelativeLayout rightWheelContainer;
    public final TextView textView;
    public final ImageView topDivider;
    public final WheelView wheelViewLeft;
    // variables
    private SymbolFragment symbolFragment;
    /**
     * Bit 0x2 marks a fragment change and 0x4 a full rebind; no view update depends on 0x2.
     */
    private long dirtyFlags = -1L;
    // listeners
    private final android.view.View.OnClickListener buttonClickListener;
    private final android.view.View.OnClickListener textClickListener;
    private final android.view.View.OnClickListener containerClickListener;

    public SymbolFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the root, three clickable views found by index and six id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.button = (Button) bindings[3];
        this.button.setTag(null);
        this.buttonsContainer = (LinearLayout) bindings[8];
        this.container = (RelativeLayout) bindings[1];
        this.container.setTag(null);
        this.header = (LinearLayout) bindings[4];
        this.pairAddedLayout = (LinearLayout) bindings[9];
        this.rightWheelContainer = (RelativeLayout) bindings[7];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView = (TextView) bindings[2];
        this.textView.setTag(null);
        this.topDivider = (ImageView) bindings[5];
        this.wheelViewLeft = (WheelView) bindings[6];
        setRootTag(root);
        // listeners
        this.buttonClickListener = new android.databinding.generated.callback.OnClickListener(this, 3);
        this.textClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        this.containerClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites the bits with 0x4, the only value that makes executeBindings attach the
            // listeners.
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

    public void setFragment(SymbolFragment symbolFragment) {
        // The field is written before bit 0x2 is raised. The rebind this requests changes no view,
        // since the listeners read the field only when a click arrives.
        this.symbolFragment = symbolFragment;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // Reports property id 1 to registered property-change callbacks.
        notifyPropertyChanged(1);
        super.requestRebind();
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
        SymbolFragment fragment = this.symbolFragment;
        // Only a full rebind attaches the listeners. They are final objects, so attaching them on
        // each full rebind is enough.
        if ((dirtyFlags & 0x4L) != 0) {
            this.button.setOnClickListener(buttonClickListener);
            this.container.setOnClickListener(containerClickListener);
            this.textView.setOnClickListener(textClickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg) {
        // All three cases make the same call, so the clicked View passed along is the only thing
        // that distinguishes them.
        switch(sourceId) {
            case 1: {
                final com.soltania.crypto_client.ui.view.fragments.symbol_fragments.SymbolFragment symbolFragment = this.symbolFragment;
                final boolean symbolFragmentJavaLangObjectNull = (symbolFragment) != (null);
                // A click that arrives before setFragment, or after it was given null, is ignored.
                if (symbolFragmentJavaLangObjectNull) {
                    symbolFragment.onViewClicked(callbackArg);
                }
                break;
            }
            case 2: {
                final com.soltania.crypto_client.ui.view.fragments.symbol_fragments.SymbolFragment symbolFragment = this.symbolFragment;
                final boolean symbolFragmentJavaLangObjectNull = (symbolFragment) != (null);
                if (symbolFragmentJavaLangObjectNull) {
                    symbolFragment.onViewClicked(callbackArg);
                }
                break;
            }
            case 3: {
                final com.soltania.crypto_client.ui.view.fragments.symbol_fragments.SymbolFragment symbolFragment = this.symbolFragment;
                final boolean symbolFragmentJavaLangObjectNull = (symbolFragment) != (null);
                if (symbolFragmentJavaLangObjectNull) {
                    symbolFragment.onViewClicked(callbackArg);
                }
                break;
            }
        }
    }

    public static SymbolFragmentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The expected tag is "layout/fragment_symbols_0"; any other tag, null included, throws a
        // RuntimeException.
        if (!"layout/fragment_symbols_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SymbolFragmentBinding(bindingComponent, view);
    }
}
