/*
 * Binds a floating menu of seven icon buttons inside an arc layout to a FloatMenuViewModel. Four
 * LiveData values are observed: menu visibility state, main visibility and two enabled flags.
 * Their change handlers and setViewModel() only set bits in mDirtyFlags and request a rebind.
 * executeBindings() turns those bits into reads, adds derived bits for conditions such as whether
 * the menu is visible or a value is null, and uses all bits to pick which views to update. Every
 * button click returns through onClick() and goes to the view model's onItemClick() with the
 * clicked view.
 */
package com.melmevan.screenrecorder.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bravolia.module.bubble.widget.arc.ArcLayout;
import com.mikepenz.iconics.view.IconicsImageButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapter.BindingAdapters;

import screenrecorder.bubble.FloatMenuViewModel;

public class ViewFloatingMenuBindingImpl extends ViewFloatingMenuBinding implements callback.ClickListener.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final ArcLayout arcLayout;
    // listeners
        public final View.OnClickListener firstClickListener;
        public final View.OnClickListener fifthClickListener;
        public final View.OnClickListener fourthClickListener;
        public final View.OnClickListener mainClickListener;
        public final View.OnClickListener sixthClickListener;
        public final View.OnClickListener thirdClickListener;
        public final View.OnClickListener secondClickListener;

    public ViewFloatingMenuBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings() fills 8 slots: 0 is the arc layout and 1 to 7 are the buttons. The next
        // constructor's casts must use the same indices.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ViewFloatingMenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 local fields match LiveData ids 0 to 3. The casts follow the base constructor's
        // parameter order, so slot 6 is main, 7 first, 1 second, 3 third, 2 fourth, 4 fifth and 5
        // sixth.
        super(bindingComponent, root, 4
            , (IconicsImageButton) bindings[6]
            , (IconicsImageButton) bindings[7]
            , (IconicsImageButton) bindings[1]
            , (IconicsImageButton) bindings[3]
            , (IconicsImageButton) bindings[2]
            , (IconicsImageButton) bindings[4]
            , (IconicsImageButton) bindings[5]
            );
        // Clears the binding marker that mapBindings() used to find each button.
        this.mainButton.setTag(null);
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.thirdButton.setTag(null);
        this.fourthButton.setTag(null);
        this.fifthButton.setTag(null);
        this.sixthButton.setTag(null);
        this.arcLayout = (ArcLayout) bindings[0];
        this.arcLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // listeners
        firstClickListener = new callback.ClickListener(this, 7);
        fifthClickListener = new callback.ClickListener(this, 4);
        fourthClickListener = new callback.ClickListener(this, 2);
        mainClickListener = new callback.ClickListener(this, 6);
        sixthClickListener = new callback.ClickListener(this, 5);
        thirdClickListener = new callback.ClickListener(this, 3);
        secondClickListener = new callback.ClickListener(this, 1);
        // Schedules the first full bind. It replaces the all-ones initial flags, which are set
        // before the constructor body runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 lies inside every mask tested in executeBindings(), so it alone forces a full pass.
                mDirtyFlags = 0x20L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 6 is the only accepted variable and matches notifyPropertyChanged(6) in
        // setViewModel(); other ids return false.
        if (6 == variableId) {
            setViewModel((FloatMenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(FloatMenuViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 4 (0x10) makes executeBindings() re-read every live data from the new view model.
            mDirtyFlags |= 0x10L;
        }
        // Notifies listeners on this binding that the view model property changed, before the
        // rebind is requested.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case numbers must match the first argument of updateLiveDataRegistration() in executeBindings(): 0 firstEnabled, 1
        // menuVisibleState, 2 secondEnabled, 3 mainVisible.
        switch (localFieldId) {
            case 0 :
                return onFirstEnabledChanged((LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onMenuVisibleStateChanged((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onSecondEnabledChanged((LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onMainVisibleChanged((LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler sets one bit: 0x8 for mainVisible here, 0x1 for firstEnabled, 0x4 for
     * secondEnabled and 0x2 for menuVisibleState. Only fieldId 0 counts, and returning true lets
     * the base class request a rebind.
     */
    private boolean onMainVisibleChanged(LiveData<java.lang.Boolean> ViewModelMainVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onFirstEnabledChanged(LiveData<java.lang.Boolean> ViewModelFirstEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onSecondEnabledChanged(LiveData<java.lang.Boolean> ViewModelSecondEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onMenuVisibleStateChanged(MutableLiveData<java.lang.Boolean> ViewModelMenuVisibleState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals default to false or null, and those defaults reach the views when the view model
        // is null or a branch is skipped.
        FloatMenuViewModel viewModel = mViewModel;
        boolean menuVisible = false;
        boolean mainVisible = false;
        boolean mainHidden = false;
        LiveData<java.lang.Boolean> ViewModelMenuVisibleState = null;
        java.lang.Boolean viewModelMenuVisibleStateValue = null;
        LiveData<java.lang.Boolean> ViewModelMainVisible = null;
        java.lang.Boolean viewModelMainVisibleDataValue = null;
        LiveData<java.lang.Boolean> ViewModelFirstEnabled = null;
        java.lang.Boolean viewModelFirstEnabledDataValue = null;
        boolean viewModelFirstEnabledDataValueIsNull = false;
        LiveData<java.lang.Boolean> ViewModelSecondEnabled = null;
        java.lang.Boolean viewModelSecondEnabledDataValue = null;
        boolean viewModelSecondEnabledDataValueIsNull = false;
        boolean viewModelFirstEnabledDataValueBoolean = false;
        boolean viewModelSecondEnabledDataValueBoolean = false;

        // 0x3f spans bits 0 to 5. menuVisibleState is read under 0x37, which is its own bit,
        // either enabled flag, the view model or rebind-all, because both enabled results depend
        // on it. A mainVisible change alone (0x8) skips this read.
        if ((dirtyFlags & 0x3fL) != 0) {

            if ((dirtyFlags & 0x37L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.menuVisibleState
                        ViewModelMenuVisibleState = viewModel.getMenuVisibleState();
                    }
                    // Local id 1 must stay paired with the onMenuVisibleStateChanged() case in
                    // onFieldChange().
                    updateLiveDataRegistration(1, ViewModelMenuVisibleState);

                    if (ViewModelMenuVisibleState != null) {
                        // read ViewModel.menuVisibleState.getValue()
                        viewModelMenuVisibleStateValue = ViewModelMenuVisibleState.getValue();
                    }

                    // read safeUnbox(ViewModel.menuVisibleState.getValue())
                    menuVisible = ViewDataBinding.safeUnbox(viewModelMenuVisibleStateValue);
                // 0x36 holds the third button's inputs: secondEnabled, menuVisibleState, the view
                // model and rebind-all. The menu state is recorded as 0x200 when visible and 0x100
                // when not, so later steps test a bit instead of menuVisible.
                if((dirtyFlags & 0x36L) != 0) {
                    if(menuVisible) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // The same test for the fourth button's inputs 0x33, which use firstEnabled
                // instead of secondEnabled: 0x2000 when visible, 0x1000 when not.
                if((dirtyFlags & 0x33L) != 0) {
                    if(menuVisible) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
            }
            // mainVisible is read under 0x38, which is its own bit, the view model and rebind-all.
            // mainHidden is kept as its negation for the fifth button.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.mainVisible
                        ViewModelMainVisible = viewModel.getMainVisible();
                    }
                    updateLiveDataRegistration(3, ViewModelMainVisible);

                    if (ViewModelMainVisible != null) {
                        // read ViewModel.mainVisible.getValue()
                        viewModelMainVisibleDataValue = ViewModelMainVisible.getValue();
                    }

                    // read safeUnbox(ViewModel.mainVisible.getValue())
                    mainVisible = ViewDataBinding.safeUnbox(viewModelMainVisibleDataValue);
                    // read !(safeUnbox(ViewModel.mainVisible.getValue()))
                    mainHidden = ViewDataBinding.safeUnbox(!mainVisible);
            }
        }
        // An enabled flag is read only when the menu is visible for its button: 0x2000 leads to
        // firstEnabled and 0x200 to secondEnabled. Example: with the menu hidden and dirty bits
        // 0x1, bit 0x1000 is set instead of 0x2000, firstEnabled is not read, and the fourth
        // button receives false.
        if ((dirtyFlags & 0x2200L) != 0) {

            if ((dirtyFlags & 0x2000L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.firstEnabled
                        ViewModelFirstEnabled = viewModel.getFirstEnabled();
                    }
                    updateLiveDataRegistration(0, ViewModelFirstEnabled);

                    if (ViewModelFirstEnabled != null) {
                        // read ViewModel.firstEnabled.getValue()
                        viewModelFirstEnabledDataValue = ViewModelFirstEnabled.getValue();
                    }

                    // read (ViewModel.firstEnabled.getValue()) == (null)
                    viewModelFirstEnabledDataValueIsNull = (viewModelFirstEnabledDataValue) == (null);
                // Records whether firstEnabled holds a value: 0x800 if it is null, 0x400 if not.
                // The unbox below runs only in the non-null case.
                if((dirtyFlags & 0x2000L) != 0) {
                    if(viewModelFirstEnabledDataValueIsNull) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            }
            if ((dirtyFlags & 0x200L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.secondEnabled
                        ViewModelSecondEnabled = viewModel.getSecondEnabled();
                    }
                    updateLiveDataRegistration(2, ViewModelSecondEnabled);

                    if (ViewModelSecondEnabled != null) {
                        // read ViewModel.secondEnabled.getValue()
                        viewModelSecondEnabledDataValue = ViewModelSecondEnabled.getValue();
                    }

                    // read (ViewModel.secondEnabled.getValue()) == (null)
                    viewModelSecondEnabledDataValueIsNull = (viewModelSecondEnabledDataValue) == (null);
                // Same for secondEnabled: 0x80 if null, 0x40 if it holds a value.
                if((dirtyFlags & 0x200L) != 0) {
                    if(viewModelSecondEnabledDataValueIsNull) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }
        }
        // Each unbox runs only under its non-null bit. Otherwise the boolean keeps its false
        // default.
        if ((dirtyFlags & 0x40L) != 0) {
                // read safeUnbox(ViewModel.secondEnabled.getValue())
                viewModelSecondEnabledDataValueBoolean = ViewDataBinding.safeUnbox(viewModelSecondEnabledDataValue);
        }
        if ((dirtyFlags & 0x400L) != 0) {
                // read safeUnbox(ViewModel.firstEnabled.getValue())
                viewModelFirstEnabledDataValueBoolean = ViewDataBinding.safeUnbox(viewModelFirstEnabledDataValue);
        }
        // both flags only count while the menu is visible and the value is set
        if ((dirtyFlags & 0x200L) == 0 || viewModelSecondEnabledDataValueIsNull) {
            viewModelSecondEnabledDataValueBoolean = false;
        }
        if ((dirtyFlags & 0x2000L) == 0 || viewModelFirstEnabledDataValueIsNull) {
            viewModelFirstEnabledDataValueBoolean = false;
        }
        // Example: secondEnabled is true, the menu is hidden, and the dirty bits are 0x4. Bit
        // 0x200 is never set, so the value was not read and the test before this one already
        // forces false; this test then confirms it, and thirdButton receives false.
        if ((dirtyFlags & 0x36L) == 0 || !menuVisible) {
            viewModelSecondEnabledDataValueBoolean = false;
        }
        if ((dirtyFlags & 0x33L) == 0 || !menuVisible) {
            viewModelFirstEnabledDataValueBoolean = false;
        }
        // Only a full rebind (bit 5) sets the main icon and attaches the seven click listeners. A
        // new view model needs no re-attach, because onClick() reads mViewModel at click time.
        if ((dirtyFlags & 0x20L) != 0) {
            BindingAdapters.bindIcon(this.mainButton, "drawable_2131230897");
            this.mainButton.setOnClickListener(mainClickListener);
            this.firstButton.setOnClickListener(firstClickListener);
            this.secondButton.setOnClickListener(secondClickListener);
            this.thirdButton.setOnClickListener(thirdClickListener);
            this.fourthButton.setOnClickListener(fourthClickListener);
            this.fifthButton.setOnClickListener(fifthClickListener);
            this.sixthButton.setOnClickListener(sixthClickListener);
        }
        // Second and sixth buttons receive mainVisible, and the fifth receives its negation. With
        // no view model, the second and sixth get false and the fifth gets true.
        if ((dirtyFlags & 0x38L) != 0) {
            adapter.VisibilityAdapters.setVisible(this.secondButton, mainVisible);
            adapter.VisibilityAdapters.setVisible(this.fifthButton, mainHidden);
            adapter.VisibilityAdapters.setVisible(this.sixthButton, mainVisible);
        }
        // The third button takes the combined secondEnabled result and the fourth the firstEnabled
        // one, each under its own mask, so a change to one flag leaves the other button alone.
        if ((dirtyFlags & 0x36L) != 0) {
            adapter.VisibilityAdapters.setVisible(this.thirdButton, viewModelSecondEnabledDataValueBoolean);
        }
        if ((dirtyFlags & 0x33L) != 0) {
            adapter.VisibilityAdapters.setVisible(this.fourthButton, viewModelFirstEnabledDataValueBoolean);
        }
    }

    @Override
    public final void onClick(int _sourceId, View callbackArg_0) {
        // Every case does the same thing: it passes the clicked view and a null second argument to
        // onItemClick(). The only thing that differs between buttons is the view passed on.
        switch(_sourceId) {
            case 7 : {
                // localize variables for thread safety
                FloatMenuViewModel viewModel = mViewModel;
                // With no view model set, the click is dropped.
                if (viewModel != null) {
                    viewModel.onItemClick(callbackArg_0, null);
                }
                break;
            }
            case 4 : {
                // localize variables for thread safety
                FloatMenuViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onItemClick(callbackArg_0, null);
                }
                break;
            }
            case 2 : {
                // localize variables for thread safety
                FloatMenuViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onItemClick(callbackArg_0, null);
                }
                break;
            }
            case 6 : {
                // localize variables for thread safety
                FloatMenuViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onItemClick(callbackArg_0, null);
                }
                break;
            }
            case 5 : {
                // localize variables for thread safety
                FloatMenuViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onItemClick(callbackArg_0, null);
                }
                break;
            }
            case 3 : {
                // localize variables for thread safety
                FloatMenuViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onItemClick(callbackArg_0, null);
                }
                break;
            }
            case 1 : {
                // localize variables for thread safety
                FloatMenuViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onItemClick(callbackArg_0, null);
                }
                break;
            }
        }
    }
    // dirty flags: bits 0-3 observed live data, bit 4 view model, bit 5 rebind all, higher bits derived conditions
    public long mDirtyFlags = 0xffffffffffffffffL;
}
