/*
 * Sets the text size of a selectable item's label from a nullable Float, falling back to the
 * text_normal dimension resource when it is null. executeBindings takes the dirty bits and records
 * which branch applies as an extra bit in its local copy. It then writes the chosen size to
 * labelText through the data-binding text size adapter.
 */
package com.soltania.crypto_client.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import onix.cryptoclient.R;

public class ItemSelectableItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final RelativeLayout rootLayout;
    public final TextView labelText;
    // variables
    private Float textSize;
    /**
     * Bit 0x1 is the text size and 0x4 a full rebind. 0x8 and 0x10 only ever appear in the local
     * copy inside executeBindings.
     */
    private long dirtyFlags = -1L;

    public ItemSelectableItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelText = (TextView) bindings[1];
        this.labelText.setTag(null);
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
        int labelTextJavaLangObjectNull = 0;
        Float textSize = this.textSize;
        float textSizeFinalValue = 0;
        float labelTextTextSize = 0f;
        final boolean textSizeJavaLangObjectNull = (textSize) == (null);

        // Marks the non-null branch with 0x8 and the null branch with 0x10, so the unboxing step
        // below can test a bit instead of rechecking the value.
        if ((dirtyFlags & 0x5L) != 0) {
            if(textSizeJavaLangObjectNull) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }

        // read getUnboxed(textSize)
        textSizeFinalValue = (8L & dirtyFlags) != 0 ? android.databinding.DynamicUtil.safeUnbox(textSize) : 0.0f;
        // 1 when the size is null, 0 otherwise; computed only under the 0x5 mask.
        if ((dirtyFlags & 0x5L) != 0) {
            labelTextJavaLangObjectNull = ((textSizeJavaLangObjectNull) ? (1) : (0));
        }
        // without a text size the default dimension is used
        if ((dirtyFlags & 0x5L) != 0) {
            // Example: a null size takes the resource's dimension, which getDimension returns in
            // pixels. A size of 14f skips this and stays 14f.
            if(labelTextJavaLangObjectNull != 0) {
                    textSizeFinalValue = labelText.getResources().getDimension(R.dimen.text_normal);
            }
        if ((dirtyFlags & 0x5L) != 0) {
                // Both arms of the conditional give textSizeFinalValue, so the applied size is
                // whatever the previous steps settled on.
                labelTextTextSize = labelTextJavaLangObjectNull != 0 ? textSizeFinalValue : textSizeFinalValue;
        }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Also runs on a full rebind, so a fresh binding whose textSize is still null shows
            // the default dimension.
            android.databinding.adapters.TextViewBindingAdapter.setTextSize(this.labelText, labelTextTextSize);
        }
    }

    public static ItemSelectableItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_selectable_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSelectableItemBinding(bindingComponent, view);
    }
}
