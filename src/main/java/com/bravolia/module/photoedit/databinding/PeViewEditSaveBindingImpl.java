/*
 * Builds the save view's binding over several root views, pairing each spinner with its flexbox
 * and holding no variables or observers. invalidateAll sets a single flag and executeBindings just
 * clears it without touching any view, so hasPendingBindings turns false after each pass.
 */
package com.bravolia.module.photoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravolia.module.edit_uikit.widget.NotTouchableSpinner;
import com.google.android.flexbox.FlexboxLayout;

import com.melmevan.screenrecorder.R;

public class PeViewEditSaveBindingImpl extends PeViewEditSaveBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdMapping = new SparseIntArray();
    public long dirtyFlags = -1L;
    static {
        // The spinners are found by view id into slots 3 to 5, while the flexbox layouts fill
        // slots 0 to 2 through their tags.
        viewIdMapping.put(R.id.third_spinner, 3);
        viewIdMapping.put(R.id.second_spinner, 4);
        viewIdMapping.put(R.id.first_spinner, 5);
    }

    public PeViewEditSaveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Six slots are mapped across all roots.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 6, includedLayouts, viewIdMapping));
    }

    public PeViewEditSaveBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Slots are crossed over: first spinner 5 with layout 2, second 4 with 1, third 3 with 0.
        // The first root becomes the binding root.
        super(bindingComponent, roots[0], 0
                , (NotTouchableSpinner) bindings[5]
                , (FlexboxLayout) bindings[2]
                , (NotTouchableSpinner) bindings[4]
                , (FlexboxLayout) bindings[1]
                , (NotTouchableSpinner) bindings[3]
                , (FlexboxLayout) bindings[0]
        );
        // Only the three layouts are untagged here; the spinners were matched by id, not by a
        // binding tag.
        this.firstLayout.setTag(null);
        this.secondLayout.setTag(null);
        this.thirdLayout.setTag(null);
        this.setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns true for every id and stores nothing.
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
