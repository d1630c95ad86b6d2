/*
 * Binds the splash dialog layout and captures its root and two image views by slot from the view
 * tree. It has no variables, so executeBindings writes nothing to the views. The dirty flags only
 * record whether the one invalidation pass is still pending, and bind rejects a view without the
 * expected tag.
 */
package com.soltania.crypto_client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import onix.cryptoclient.R;

public class DialogSplashBinding extends ViewDataBinding {
    
    /**
     * No included layouts; the root sits at slot 0 and the two id-mapped views at slots 1 and 2.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.arrow_left, 1);
        sViewsWithIds.put(R.id.animatedProgress, 2);
    }
    
    public final ImageView animatedProgress;
    public final ImageView arrowLeft;
    public final RelativeLayout root;
    private long mDirtyFlags = -1L;

    public DialogSplashBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots are enough: the root plus the two ids mapped above.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.animatedProgress = (ImageView) bindings[2];
        this.arrowLeft = (ImageView) bindings[1];
        this.root = (RelativeLayout) bindings[0];
        // The root's binding marker is cleared once the view is captured, freeing the tag.
        this.root.setTag(null);
        setRootTag(root);
        // Sets bit 0x1, so hasPendingBindings reports true until the first pass clears it.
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
        // No variables exist in this layout, so every id is refused.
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
            // The pass only resets the flags; nothing is bound to the views.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static DialogSplashBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; anything else, a null tag included,
        // throws.
        if (!"layout/dialog_splash_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogSplashBinding(bindingComponent, view);
    }
}
