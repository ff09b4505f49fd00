/*
 * Shows one SelectItem as a square checkable tile. Its title and icon go on a checkable iconic
 * text view, which is faded when the item's enabled LiveData is false and checked when its checked
 * LiveData is true. Enabled is observed as local field 0 and checked as local field 1, and their
 * change callbacks set bits 0 and 1 in mDirtyFlags. setActionItem and setActionHandler set bits 2
 * and 3. executeBindings takes and clears the bits and refreshes only the parts whose masks they
 * hit. Taps land on the root tile and go to the handler, or to the item when no handler is set.
 */
package com.bravolia.module.videoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import binding.IconBindingAdapter;
import callback.ClickListener;
import app.tabs.SelectItem;
import app.video.player.BR;
import viewbinding.ItemClickListener;

public class VeItemCheckableActionBindingImpl extends VeItemCheckableActionBinding implements ClickListener.Listener  {

    @androidx.annotation.Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @androidx.annotation.Nullable
    public static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        viewsWithIds = null;
    }

    // views
    @androidx.annotation.NonNull
    public final com.bravolia.module.kernel.widget.SquareFrameLayout rootLayout;
    @androidx.annotation.NonNull
    public final com.mikepenz.iconics.view.IconicsCheckableTextView labelText;
    @androidx.annotation.NonNull
    public final android.view.View.OnClickListener clickCallback;

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        SelectItem actionItem = this.actionItem;
        float viewModelEnabledState = 0.0F;
        java.lang.String viewModelIcon;
        boolean viewModelCheckedStateBoolean;
        java.lang.String viewModelTitle;
        int viewModelOrder;
        // 0x17 covers enabled, checked, a new item and a full rebind. A handler change (bit 3)
        // alone skips all reading.
        if ((dirtyFlags & 0x17L) != 0L) {
            // Title, icon and order come from the item only for a new item (0x4) or a full rebind
            // (0x10). They are written below under the same 0x14 mask, so their null defaults are
            // never shown after an enabled-only or checked-only change.
            if ((dirtyFlags & 0x14L) != 0L && actionItem != null) {
                viewModelTitle = actionItem.getTitle();
                viewModelIcon = actionItem.getIcon();
                viewModelOrder = actionItem.getOrder();
            } else {
                viewModelTitle = null;
                viewModelIcon = null;
                viewModelOrder = 0;
            }
            // Mask 0x15 means an enabled change, a new item or a full rebind. For example, a
            // checked-only change (0x2) skips this block and leaves the alpha unwritten.
            long enabledFlags = dirtyFlags & 0x15L;
            if (enabledFlags != 0L) {
                LiveData viewModelEnabledStateLiveData;
                if (actionItem != null) {
                    viewModelEnabledStateLiveData = actionItem.getEnabledState();
                } else {
                    viewModelEnabledStateLiveData = null;
                }
                updateLiveDataRegistration(0, viewModelEnabledStateLiveData);
                // A null item, LiveData or value reads as false.
                boolean viewModelEnabledStateBoolean = ViewDataBinding.safeUnbox(viewModelEnabledStateLiveData != null ? (Boolean) viewModelEnabledStateLiveData.getValue() : null);
                if (enabledFlags != 0L) {
                    dirtyFlags |= viewModelEnabledStateBoolean ? 64L : 32L;
                }
                // disabled actions are drawn faded
                if (viewModelEnabledStateBoolean) {
                    viewModelEnabledState = 1.0F;
                } else {
                    viewModelEnabledState = 0.3F;
                }
            }
            // Mask 0x16 means a checked change, a new item or a full rebind. A new item moves
            // registration 1 to that item's checked LiveData.
            if ((dirtyFlags & 0x16L) != 0L) {
                LiveData viewModelCheckedStateLiveData;
                if (actionItem != null) {
                    viewModelCheckedStateLiveData = actionItem.getCheckedState();
                } else {
                    viewModelCheckedStateLiveData = null;
                }
                updateLiveDataRegistration(1, viewModelCheckedStateLiveData);
                // A null value unboxes to false, so the label shows as unchecked.
                viewModelCheckedStateBoolean = ViewDataBinding.safeUnbox(viewModelCheckedStateLiveData != null ? (Boolean) viewModelCheckedStateLiveData.getValue() : null);
            } else {
                viewModelCheckedStateBoolean = false;
            }
        } else {
            viewModelCheckedStateBoolean = false;
            viewModelEnabledState = 0.0F;
            viewModelIcon = null;
            viewModelOrder = 0;
            viewModelTitle = null;
        }
        // Runs only on a full rebind, because nothing here depends on data.
        if ((dirtyFlags & 0x10L) != 0) {
            this.rootLayout.setOnClickListener(this.clickCallback);
            // Turning off the label's own click and focus lets taps reach the root, whose listener
            // is set just above, instead of being taken by the label.
            this.labelText.setClickable(false);
            this.labelText.setFocusable(false);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.labelText, viewModelTitle);
            // The same icon string is passed for both icon arguments, together with the item's
            // order.
            IconBindingAdapter.setCheckableIcon(this.labelText, viewModelIcon, viewModelIcon, viewModelOrder);
        }
        // setAlpha exists from API level 11 on, hence the check.
        if ((dirtyFlags & 0x15L) != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.labelText.setAlpha(viewModelEnabledState);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            // Written under the same 0x16 mask as the read above, so the boolean always comes from
            // this pass.
            this.labelText.setChecked(viewModelCheckedStateBoolean);
        }
    }
    // dirty flag: bit 0 enabled, bit 1 checked, bit 2 the item, bit 3 the handler, bit 4 a full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
    public VeItemCheckableActionBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Two mapped views: the root tile at index 0 and the label at index 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds));
    }
    public VeItemCheckableActionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: the enabled LiveData and the checked LiveData.
        super(bindingComponent, root, 2
            );
        this.rootLayout = (com.bravolia.module.kernel.widget.SquareFrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelText = (com.mikepenz.iconics.view.IconicsCheckableTextView) bindings[1];
        this.labelText.setTag(null);
        setRootTag(root);
        // listeners
        this.clickCallback = new ClickListener(this, 1);
        // Runs after clickCallback is assigned, because the first full bind attaches it.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 is inside every mask, so a full rebind redraws all parts and attaches the
            // listener.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // BR.item and BR.listener are the two recognised variables; any other id returns false.
        if (BR.item == variableId) {
            setActionItem((SelectItem) variable);
        }
        else if (BR.listener == variableId) {
            setActionHandler((ItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActionItem(@androidx.annotation.Nullable SelectItem ActionItem) {
        this.actionItem = ActionItem;
        synchronized(this) {
            // Bit 2 lies in 0x14, 0x15 and 0x16. A new item therefore refreshes the text, icon,
            // alpha and checked state, and re-registers both LiveData.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setActionHandler(@androidx.annotation.Nullable ItemClickListener ActionHandler) {
        this.actionHandler = ActionHandler;
        synchronized(this) {
            // Bit 3 is in no write mask. The handler still takes effect, because onClick reads the
            // field on each tap.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEnabled((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelChecked((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(MutableLiveData<Boolean> ViewModelEnabled, int fieldId) {
        // Only a whole-value notification marks the enabled state dirty; other field ids return
        // false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelChecked(MutableLiveData<Boolean> ViewModelChecked, int fieldId) {
        // Only a whole-value notification marks the checked state dirty; other field ids return
        // false and schedule nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    @Override
    public final void onClick(int sourceId, android.view.View view) {
        final SelectItem actionItem = this.actionItem;
        boolean actionHandlerJavaLangObjectNull = false;
        final ItemClickListener actionHandler = this.actionHandler;

        actionHandlerJavaLangObjectNull = (actionHandler) != (null);
        if (actionHandlerJavaLangObjectNull) {
            // The handler receives the root view and the current item, which may be null.
            actionHandler.onItemClick(view, actionItem);
        }
        else {
            // without a handler the item handles its own click
            if(actionItem != null) {
                actionItem.onItemClick();
            }
        }
    }
}
