/*
 * Binds a toolbar text view to a string and a nullable size. setText and setTextSize each store
 * their value, raise their own dirty bit, notify a property id and request a rebind.
 * executeBindings then updates only what changed: the text under mask 0x6 and the size under mask
 * 0x5, with 0x4 marking a full rebind that does both.
 */
package com.soltania.crypto_client.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ItemToolbarLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final RelativeLayout rootLayout;
    public final TextView textView;
    // variables
    private Float textSize;
    private String text;
    /**
     * Bit 0x1 is textSize, 0x2 is text and 0x4 a full rebind. -1 keeps every bit set until
     * invalidateAll runs.
     */
    private long dirtyFlags = -1L;

    public ItemToolbarLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView = (TextView) bindings[1];
        this.textView.setTag(null);
        setRootTag(root);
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
        Float textSize = this.textSize;
        float textSizeFinalValue = 0;
        java.lang.String text = this.text;
        float textViewTextSize = 0f;
        final boolean textSizeJavaLangObjectNull = (textSize) == (null);

        // read getUnboxed(textSize)
        textSizeFinalValue = (dirtyFlags & 0x5L) != 0 ? android.databinding.DynamicUtil.safeUnbox(textSize) : 0.0f;
        // Unboxing already happened above; a null size is mapped to 0f by the conditional below.
        if ((dirtyFlags & 0x5L) != 0) {
        if ((dirtyFlags & 0x5L) != 0) {
                // Example: after setTextSize(18f) only bit 0x1 is set, so 18f is applied and the
                // text is left as it was. With a null size the adapter receives 0f.
                textViewTextSize = textSizeJavaLangObjectNull ? 0f : textSizeFinalValue;
        }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Runs for bit 0x2 or a full rebind; a size-only change skips it.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView, text);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextSize(this.textView, textViewTextSize);
        }
    }

    /**
     * Stores first, then sets bit 0x2 under the lock, reports property id 5 and schedules a
     * rebind.
     */
    public void setText(String text) {
        this.text = text;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Same pattern with bit 0x1 and property id 6. Passing null makes the next rebind apply 0f.
     */
    public void setTextSize(Float textSize) {
        this.textSize = textSize;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public static ItemToolbarLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_toolbar_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemToolbarLayoutBinding(bindingComponent, view);
    }
}
