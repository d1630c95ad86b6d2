/*
 * Shows the title of a popup row item in titleText. invalidateAll sets bit 0x2, and
 * executeBindings acts on the 0x3 mask, which also covers bit 0x1. It reads the item's title and
 * passes it to the text adapter. Both views are private, so the title is the only thing this
 * binding changes.
 */
package com.soltania.crypto_client.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltania.crypto_client.ui.adapters.SimplePopupItemRow;

public class ItemSimplePopupBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final TextView titleText;
    private final LinearLayout rootLayout;
    // variables
    private SimplePopupItemRow.SimpleRowItem item;
    /**
     * Starts at -1 so every bit is set until the constructor's invalidateAll replaces it with 0x2.
     */
    private long dirtyFlags = -1L;

    public ItemSimplePopupBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        // Both slots are found by index with no id map, root at 0 and title at 1, and their tags
        // are cleared after lookup.
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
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
        com.soltania.crypto_client.ui.adapters.SimplePopupItemRow.SimpleRowItem item = this.item;
        java.lang.String titleTextTitle = null;

        // A null item leaves the title null, and null is what reaches setText.
        if ((dirtyFlags & 0x3L) != 0) {
            if(item != null) {
                // read item.title
                titleTextTitle = item.getTitle();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleTextTitle);
        }
    }

    public static ItemSimplePopupBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_simple_popup_0".equals(view.getTag())) {
            // Any tag other than "layout/item_simple_popup_0", null included, throws a
            // RuntimeException.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSimplePopupBinding(bindingComponent, view);
    }
}
