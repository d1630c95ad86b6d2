/*
 * Binds the main screen layout. The constructor pulls the layout's views out of the root into
 * final fields, including two nested toolbar bindings, then marks everything dirty so the first
 * rebind runs executeBindings. That pass fills both toolbar bindings from string and dimension
 * resources and attaches four click listeners. Each listener carries a numeric id and calls back
 * into _internalCallbackOnClick, which forwards the click to the activity given through
 * setActivity. Dirty state lives in mDirtyFlags under the binding's own lock, and pending-binding
 * checks also ask the two nested bindings.
 */
package com.soltania.crypto_client.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.soltania.crypto_client.ui.view.activity.MainActivity;

import onix.cryptoclient.R;

public class ActivityMainBinding extends ViewDataBinding implements OnClickListener.Listener {
    
    /**
     * Sized 25 to match the bindings array filled in the constructor.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            new ViewDataBinding.IncludedLayouts(25);
    private static final SparseIntArray sViewsWithIds;
    static {
        // The views at slots 1 and 2 each host one included toolbar layout, whose bindings land at
        // slots 5 and 6 of the bindings array.
        sIncludes.setIncludes(1, new String[]{"item_toolbar_layout"}, new int[]{5}, new int[]{R.layout.item_toolbar_layout});
        sIncludes.setIncludes(2, new String[]{"item_toolbar_layout"}, new int[]{6}, new int[]{R.layout.item_toolbar_layout});
        // Maps view ids to slots 7 through 24; slots 0 to 6 hold the root, the tagged views and
        // the two includes, so new entries must not reuse those indexes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolBarLayout, 7);
        sViewsWithIds.put(R.id.toolbarRightButton, 8);
        sViewsWithIds.put(R.id.backButton, 9);
        sViewsWithIds.put(R.id.toolbarHeaderText, 10);
        sViewsWithIds.put(R.id.toggleButtonContainer, 11);
        sViewsWithIds.put(R.id.container, 12);
        sViewsWithIds.put(R.id.bottomTabs, 13);
        sViewsWithIds.put(R.id.imageLeft, 14);
        sViewsWithIds.put(R.id.image, 15);
        sViewsWithIds.put(R.id.splash, 16);
        sViewsWithIds.put(R.id.animationContainer, 17);
        sViewsWithIds.put(R.id.arrowLogoRight, 18);
        sViewsWithIds.put(R.id.leftImage, 19);
        sViewsWithIds.put(R.id.rightSpace, 20);
        sViewsWithIds.put(R.id.arrowLogoLeft, 21);
        sViewsWithIds.put(R.id.rightImage, 22);
        sViewsWithIds.put(R.id.splashText, 23);
        sViewsWithIds.put(R.id.splashProgress, 24);
    }
    
    public final RelativeLayout animationContainer;
    public final RelativeLayout arrowLogoLeft;
    public final RelativeLayout arrowLogoRight;
    public final RelativeLayout backButton;
    public final LinearLayout bottomTabs;
    public final FrameLayout container;
    public final ImageView image;
    public final ImageView imageLeft;
    public final RelativeLayout layoutSymbols;
    public final RelativeLayout layoutTickers;
    public final ImageView leftImage;
    private final RelativeLayout mboundView0;
    private final ItemToolbarLayoutBinding mboundView01;
    private final ItemToolbarLayoutBinding mboundView02;
    public final ImageView rightImage;
    public final Space rightSpace;
    public final RelativeLayout splash;
    public final ProgressBar splashProgress;
    public final TextView splashText;
    public final LinearLayout toggleButtonContainer;
    public final RelativeLayout toggleLeft;
    public final RelativeLayout toggleRight;
    public final RelativeLayout toolBarLayout;
    public final TextView toolbarHeaderText;
    public final RelativeLayout toolbarRightButton;
    private MainActivity activity;
    /**
     * -1 sets every bit, so a binding is pending from creation. Bit 0x1 marks a new activity and
     * bit 0x2 marks a full invalidation.
     */
    private long mDirtyFlags = -1L;

    /**
     * The four listeners differ only in the source id given to OnClickListener, which
     * _internalCallbackOnClick switches on.
     */
    private final View.OnClickListener favoriteButtonListener;

    private final View.OnClickListener selectButtonListener;

    private final View.OnClickListener selectTabListener;

    private final View.OnClickListener favoriteTabListener;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills the array by slot. Each cast below must match the view type at that slot, or
        // construction fails with a ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        this.animationContainer = (RelativeLayout) bindings[17];
        this.arrowLogoLeft = (RelativeLayout) bindings[21];
        this.arrowLogoRight = (RelativeLayout) bindings[18];
        this.backButton = (RelativeLayout) bindings[9];
        this.bottomTabs = (LinearLayout) bindings[13];
        this.container = (FrameLayout) bindings[12];
        this.image = (ImageView) bindings[15];
        this.imageLeft = (ImageView) bindings[14];
        this.layoutSymbols = (RelativeLayout) bindings[4];
        // Tagged views carry a binding marker in their tag so mapBindings can find them; the
        // marker is cleared once the view is captured.
        this.layoutSymbols.setTag(null);
        this.layoutTickers = (RelativeLayout) bindings[3];
        this.layoutTickers.setTag(null);
        this.leftImage = (ImageView) bindings[19];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (ItemToolbarLayoutBinding) bindings[5];
        // Registers the included toolbar binding as contained by this one.
        setContainedBinding(this.mboundView01);
        this.mboundView02 = (ItemToolbarLayoutBinding) bindings[6];
        setContainedBinding(this.mboundView02);
        this.rightImage = (ImageView) bindings[22];
        this.rightSpace = (Space) bindings[20];
        this.splash = (RelativeLayout) bindings[16];
        this.splashProgress = (ProgressBar) bindings[24];
        this.splashText = (TextView) bindings[23];
        this.toggleButtonContainer = (LinearLayout) bindings[11];
        this.toggleLeft = (RelativeLayout) bindings[1];
        this.toggleLeft.setTag(null);
        this.toggleRight = (RelativeLayout) bindings[2];
        this.toggleRight.setTag(null);
        this.toolBarLayout = (RelativeLayout) bindings[7];
        this.toolbarHeaderText = (TextView) bindings[10];
        this.toolbarRightButton = (RelativeLayout) bindings[8];
        // Stores this binding as the root view's tag, so the binding can later be looked up from
        // the view.
        setRootTag(root);
        // Source ids 1 and 2 serve the two toggle views and ids 3 and 4 serve the two tab layouts,
        // as wired in executeBindings.
        this.favoriteButtonListener = new OnClickListener(this, 2);
        this.selectButtonListener = new OnClickListener(this, 1);
        this.selectTabListener = new OnClickListener(this, 4);
        this.favoriteTabListener = new OnClickListener(this, 3);
        // Sets bit 0x2, so the first rebind attaches the listeners and sets the toolbar texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Both toolbar bindings are invalidated too, so a full rebind also refreshes them.
        mboundView01.invalidateAll();
        mboundView02.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when this binding is clean; pending work in either toolbar binding still
        // makes the answer true.
        return mboundView01.hasPendingBindings() || mboundView02.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable is bound by id. The activity arrives only through setActivity, so this
        // returns false for every id.
        return false;
    }

    /**
     * Stores the activity that the click callbacks read, sets bit 0x1 and schedules a rebind.
     * Passing null makes later clicks do nothing.
     */
    public void setActivity(MainActivity activity) {
        this.activity = activity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are read and cleared under the lock, so changes made during this pass stay set
            // for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MainActivity activity = this.activity;
        String activityGetStringRStringToolbarFavorite = null;
        String activityGetStringRStringToolbarSelect = null;

        // bit 0x2 is only set by invalidateAll: listeners and toolbar texts are bound once
        if ((dirtyFlags & 0x2L) != 0) {

                this.layoutSymbols.setOnClickListener(this.selectTabListener);
                this.layoutTickers.setOnClickListener(this.favoriteTabListener);

                // Both strings come from resources rather than from the activity, so they are set
                // even before any activity is supplied.
                activityGetStringRStringToolbarSelect = getRoot().getResources().getString(R.string.toolbar_select);

                activityGetStringRStringToolbarFavorite = getRoot().getResources().getString(R.string.toolbar_favorite);

            this.mboundView01.setText(activityGetStringRStringToolbarSelect);
            // getDimension returns a size in pixels, already scaled for the display.
            this.mboundView01.setTextSize(getRoot().getResources().getDimension(R.dimen.text_huge));
            this.mboundView02.setText(activityGetStringRStringToolbarFavorite);
            this.mboundView02.setTextSize(getRoot().getResources().getDimension(R.dimen.text_huge));
            this.toggleLeft.setOnClickListener(this.selectButtonListener);
            this.toggleRight.setOnClickListener(this.favoriteButtonListener);
        }
        // Nested bindings run on every pass, even when no bit was set here, so their own pending
        // changes are still applied.
        executeBindingsOn(this.mboundView01);
        executeBindingsOn(this.mboundView02);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Every id forwards the clicked view to the same onTabsClick. For example, a tap on
        // toggleLeft arrives as id 1. The activity is copied into a local, so the null check and
        // the call use the same reference.
        switch(sourceId) {
            case 2: {

                    final MainActivity activity = this.activity;

                    boolean activityJavaLangObjectNull = false;

        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {


                    // A click before setActivity, or after it was set to null, is ignored.
                    activity.onTabsClick(callbackArg_0);
        }
        break;
            }
            case 1: {

                    final MainActivity activity = this.activity;

                    boolean activityJavaLangObjectNull = false;

        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {


                    activity.onTabsClick(callbackArg_0);
        }
        break;
            }
            case 4: {

                    final MainActivity activity = this.activity;

                    boolean activityJavaLangObjectNull = false;

        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {


                    activity.onTabsClick(callbackArg_0);
        }
        break;
            }
            case 3: {

                    final MainActivity activity = this.activity;

                    boolean activityJavaLangObjectNull = false;

        activityJavaLangObjectNull = (activity) != (null);
        if (activityJavaLangObjectNull) {


                    activity.onTabsClick(callbackArg_0);
        }
        break;
            }
        }
    }
    public static ActivityMainBinding bind(View view, DataBindingComponent bindingComponent) {
        // The view must carry this layout's binding tag. Any other view, including one with a null
        // tag, is rejected with a RuntimeException before construction.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
}
