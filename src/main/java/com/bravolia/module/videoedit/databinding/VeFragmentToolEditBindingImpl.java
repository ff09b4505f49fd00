/*
 * Binds the tool-edit panel: it takes the root, close and done icon views out of the inflated
 * hierarchy, draws both icons and sends their taps back to the ToolTabsFragment held in the base
 * class. Each button gets its own IndexClickListener with index 1 or 2, and both call onIndexClick
 * here, which turns the index into the boolean passed to fragment.onItemClick. setFragment only
 * stores the fragment and marks a bit; executeBindings acts on the full-rebind bit alone, because
 * the fragment is read when a tap arrives, not while binding.
 */
package com.bravolia.module.videoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.bravolia.module.videoedit.R;
import com.mikepenz.iconics.view.IconicsImageView;

import adapter.BindingAdapters;
import app.listener.IndexClickListener;

import app.video.player.BR;
import toolpanel.ToolTabsFragment;

/**
 * The close button reports item false to the fragment, the done button item true. Dirty bits:
 * 0x1 fragment replaced, 0x2 full rebind.
 */
public class VeFragmentToolEditBindingImpl extends VeFragmentToolEditBinding implements IndexClickListener.OnIndexClickListener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 3 and 4 of the bindings array get the pager and tab strip found by id; slots 0 to
        // 2 hold the tagged root and the two icons.
        sViewsWithIds.put(R.id.view_pager, 3);
        sViewsWithIds.put(R.id.tab_layout, 4);
    }

    public long mDirtyFlags = -1L;
    public final LinearLayout rootLayout;
    public final IconicsImageView closeView;
    public final IconicsImageView doneView;
    public final View.OnClickListener closeClickListener;
    public final View.OnClickListener doneClickListener;

    public VeFragmentToolEditBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: three tagged views plus the two id-only views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public VeFragmentToolEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ViewPager2) bindings[3], (TabLayout) bindings[4]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.closeView = (IconicsImageView) bindings[1];
        this.closeView.setTag(null);
        this.doneView = (IconicsImageView) bindings[2];
        this.doneView.setTag(null);
        setRootTag(root);
        // Index 1 is close and 2 is done; onIndexClick maps only index 2 to true.
        closeClickListener = new IndexClickListener(this, 1);
        doneClickListener = new IndexClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, so a pending 0x1 is dropped; executeBindings never reads
            // the fragment, so nothing depends on that bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.listener == variableId) {
            // The fragment is delivered under the listener variable id; any other id returns false
            // so the caller knows it was not taken.
            setFragment((ToolTabsFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setFragment(ToolTabsFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under the lock means a setter that runs during this pass marks
            // a new bit instead of being wiped.
            mDirtyFlags = 0;
        }
        // Icons and listeners never change after the first full pass, so later fragment changes
        // skip this block.
        if ((dirtyFlags & 0x2L) != 0) {
            BindingAdapters.bindIcon(this.closeView, "gmd_close");
            BindingAdapters.bindIcon(this.doneView, "gmd_check");
            this.closeView.setOnClickListener(closeClickListener);
            this.doneView.setOnClickListener(doneClickListener);
        }
    }

    @Override
    public final void onIndexClick(int index, View view) {
        // Copied to a local so the null check and the call use the same reference.
        ToolTabsFragment fragment = this.fragment;
        if (fragment != null) {
            // Example: done carries index 2, giving onItemClick(view, true); close carries 1,
            // giving false.
            fragment.onItemClick(view, index == 2);
        }
    }
}
