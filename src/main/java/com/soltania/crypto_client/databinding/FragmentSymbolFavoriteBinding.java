/*
 * Binds the favorites fragment layout, which holds a RecyclerView and a text view found by id
 * under a root layout. No variables or listeners are bound: invalidation sets bit 0x1 and
 * executeBindings only resets the flags. Whoever holds this binding must fill the list and set the
 * text.
 */
package com.soltania.crypto_client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import onix.cryptoclient.R;

public class FragmentSymbolFavoriteBinding extends ViewDataBinding {
    
    /**
     * No included layouts; the root is slot 0, and the list and text views take slots 1 and 2.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.favoriteList, 1);
        sViewsWithIds.put(R.id.emptyText, 2);
    }
    
    public final TextView emptyText;
    private final RelativeLayout mboundView0;
    public final RecyclerView favoriteList;
    private long mDirtyFlags = -1L;

    public FragmentSymbolFavoriteBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The slot count of 3 must cover the largest index in sViewsWithIds plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.emptyText = (TextView) bindings[2];
        this.favoriteList = (RecyclerView) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's binding marker now that the view is captured.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks one pending pass; hasPendingBindings stays true until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        // With no variables, every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Resetting the flags is the whole pass; the views keep whatever the caller set.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static FragmentSymbolFavoriteBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view, including one with a null tag, that lacks this layout's tag.
        if (!"layout/fragment_symbol_favorite_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSymbolFavoriteBinding(bindingComponent, view);
    }
}
