/*
 * Shows one SelectItem as a square tile: its title and icon go on an iconic text view, which is
 * faded when the item's enabled LiveData is false. A tap on the tile goes to the handler or, when
 * there is none, to the item. setActionItem, setActionHandler and the enabled LiveData change
 * callback only set bits in mDirtyFlags. executeBindings consumes those bits, rereads the item and
 * re-registers the enabled LiveData as local field 0. onClick reads the item and the handler at
 * tap time, so later changes to either take effect without a rebind.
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

public class VeItemActionBindingImpl extends VeItemActionBinding implements ClickListener.Listener  {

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
    public final com.mikepenz.iconics.view.IconicsTextView labelText;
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
        int viewModelOrder = 0;
        java.lang.String viewModelTitle = null;
        // 0xb covers an enabled change (bit 0), a new item (bit 1) and a full rebind (bit 3). The
        // handler bit 2 is left out because nothing drawn depends on the handler.
        long enabledFlags = dirtyFlags & 0xbL;
        java.lang.String viewModelIcon;
        float viewModelEnabledState;
        if (enabledFlags != 0L) {
            // Title, icon and order are reread only for a new item or a full rebind. When only the
            // enabled value changed they stay null here, and that does no harm because the text
            // and icon writes below use the same 0xa mask and are skipped.
            if ((dirtyFlags & 0xaL) != 0L && actionItem != null) {
                viewModelTitle = actionItem.getTitle();
                viewModelIcon = actionItem.getIcon();
                viewModelOrder = actionItem.getOrder();
            } else {
                viewModelTitle = null;
                viewModelIcon = null;
                viewModelOrder = 0;
            }
            LiveData viewModelEnabledStateLiveData;
            if (actionItem != null) {
                viewModelEnabledStateLiveData = actionItem.getEnabledState();
            } else {
                viewModelEnabledStateLiveData = null;
            }
            // A new item moves local field 0 to its own enabled LiveData. A null item drops the
            // registration.
            updateLiveDataRegistration(0, viewModelEnabledStateLiveData);
            // A null item, LiveData or value counts as false, so the tile is shown faded.
            boolean viewModelEnabledStateBoolean = ViewDataBinding.safeUnbox(viewModelEnabledStateLiveData != null ? (Boolean) viewModelEnabledStateLiveData.getValue() : null);
            if (enabledFlags != 0L) {
                dirtyFlags |= viewModelEnabledStateBoolean ? 32L : 16L;
            }
            // disabled actions are drawn faded
            viewModelEnabledState = viewModelEnabledStateBoolean ? 1.0F : 0.3F;
        } else {
            viewModelEnabledState = 0.0F;
            viewModelIcon = null;
        }
        // The listener is attached once, on a full rebind, because onClick reads the item and the
        // handler afresh on every tap.
        if ((dirtyFlags & 0x8L) != 0) {
            this.rootLayout.setOnClickListener(this.clickCallback);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.labelText, viewModelTitle);
            IconBindingAdapter.setIcon(this.labelText, viewModelIcon, viewModelOrder);
        }
        // setAlpha exists from API level 11 on, so older devices skip the fade.
        if ((dirtyFlags & 0xbL) != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {
            this.labelText.setAlpha(viewModelEnabledState);
        }
    }
    // dirty flag: bit 0 enabled, bit 1 the item, bit 2 the handler, bit 3 a full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
    public VeItemActionBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Two mapped views: the square root at index 0 and the label at index 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds));
    }
    public VeItemActionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the enabled LiveData.
        super(bindingComponent, root, 1
            );
        this.rootLayout = (com.bravolia.module.kernel.widget.SquareFrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelText = (com.mikepenz.iconics.view.IconicsTextView) bindings[1];
        this.labelText.setTag(null);
        setRootTag(root);
        // listeners
        this.clickCallback = new ClickListener(this, 1);
        // Runs after clickCallback is set, because the first full bind attaches it to the root.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 3 is in both 0xb and the listener check, so a full rebind redraws everything and
            // attaches the listener.
            mDirtyFlags = 0x8L;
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
            // Bit 1 lies in both 0xa and 0xb. A new item therefore refreshes the text, icon and
            // alpha, and moves the LiveData registration to that item's enabled state.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    public void setActionHandler(@androidx.annotation.Nullable ItemClickListener ActionHandler) {
        this.actionHandler = ActionHandler;
        synchronized(this) {
            // Bit 2 matches no mask in executeBindings, so setting a handler redraws nothing. The
            // new handler is still used, because onClick reads the field on each tap.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEnabled((MutableLiveData<Boolean>) object, fieldId);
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
    @Override
    public final void onClick(int sourceId, android.view.View view) {
        final SelectItem actionItem = this.actionItem;
        boolean actionHandlerJavaLangObjectNull = false;
        final ItemClickListener actionHandler = this.actionHandler;

        actionHandlerJavaLangObjectNull = (actionHandler) != (null);
        if (actionHandlerJavaLangObjectNull) {
            // The handler receives the tapped view and the current item, which may be null.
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
