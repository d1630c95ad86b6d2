/*
 * Holds the views of a favorites list row. mapBindings fills two slots: the root at 0 and itemText
 * at 1, found through its id. No variables are declared, so a rebind only clears the dirty bit,
 * and the text view is exposed as a public field.
 */
package com.soltania.crypto_client.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import onix.cryptoclient.R;

public class ItemFavoriteListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // itemText is found by id in slot 1; unlike the root, its tag is left in place.
        sViewsWithIds.put(R.id.itemText, 1);
    }
    // views
    public final TextView itemText;
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public ItemFavoriteListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.itemText = (TextView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the single bit in use here, standing for a full rebind.
            dirtyFlags = 0x1L;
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
            // Reading and zeroing the bits is the whole pass; no view is written here.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static ItemFavoriteListBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the view's tag is "layout/item_favorite_list_0", so a
        // null tag fails too.
        if (!"layout/item_favorite_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFavoriteListBinding(bindingComponent, view);
    }
}
