/*
 * Binds activity_main to a MainViewModel by observing two Boolean LiveData values from it.
 * getReady drives the visibility of the content layout, the floating button and the state view,
 * and getIdle picks the button's icon. setViewModel and the LiveData change callbacks set bits in
 * mDirtyFlags: 0x1 for the ready LiveData, 0x2 for idle, 0x4 for a new model and 0x8 for full
 * invalidation. executeBindings then takes and clears those bits and updates only the views whose
 * inputs changed.
 */
package com.melmevan.screenrecorder.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.MutableLiveData;

import com.melmevan.screenrecorder.R;

import adapter.VisibilityAdapters;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ImageViewBindingAdapter;

import viewmodel.MainViewModel;

import androidx.appcompat.content.res.AppCompatResources;

public class ActivityMainBindingImpl extends ActivityMainBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Only views with an id and no expression are listed. Slots 1 to 3 (content layout, fab, state
   * view) are filled by mapBindings from their binding tags, which the constructor clears
   * afterwards.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appbar_layout, 4);
    sViewsWithIds.put(R.id.toolbar, 5);
    sViewsWithIds.put(R.id.cab_toolbar, 6);
    sViewsWithIds.put(R.id.ad_container, 7);
    sViewsWithIds.put(R.id.main_view_pager, 8);
    sViewsWithIds.put(R.id.main_bottom, 9);
  }

  public final CoordinatorLayout coordinatorLayout;

  public long mDirtyFlags;

  public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 10 slots: the root at 0, the three bound views at 1 to 3, and the six ids here at 4 to 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  public ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 2, (com.bravolia.module.ad.view.AdContainerView) bindings[7], (com.google.android.material.appbar.AppBarLayout) bindings[4], (androidx.appcompat.widget.Toolbar) bindings[6], (com.bravolia.module.kernel.widget.bottomview.BottomNavigationViewEx) bindings[9], (android.widget.LinearLayout) bindings[1], (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2], (com.bravolia.module.kernel.widget.StateView) bindings[3], (com.bravolia.module.kernel.widget.EnhanceViewPager) bindings[8], (androidx.appcompat.widget.Toolbar) bindings[5]
        );
    this.mDirtyFlags = -1L;
    this.contentLayout.setTag(null);
    this.fab.setTag(null);
    this.stateView.setTag(null);
    this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.coordinatorLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
      return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // 6 is the variable id for the view model, the same id setViewModel passes to
    // notifyPropertyChanged; any other id returns false.
    if (6 == variableId) {
      setViewModel((MainViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(MainViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x4 makes both the 0xd and the 0xe blocks in executeBindings run, so both LiveData values
      // are read again from the new model.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(
      int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration: slot 0 holds the LiveData from
    // getReady and slot 1 the one from getIdle.
    switch (localFieldId) {
      case 0 :
        return onChangeLiveData0((MutableLiveData<Boolean>) object, fieldId);
      case 1 :
        return onChangeLiveData1((MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeLiveData0(MutableLiveData<Boolean> LiveData, int fieldId) {
    switch (fieldId) {
      // A LiveData change arrives with fieldId 0; any other id is ignored and returns false, so no
      // rebind is asked for.
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  public final boolean onChangeLiveData1(MutableLiveData<Boolean> LiveData1, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // Copies the flags and clears them under the lock, so a change that arrives during this pass
    // sets fresh bits and causes another rebind instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
      java.lang.Boolean liveData1Value = null;
      androidx.lifecycle.LiveData<java.lang.Boolean> liveData0 = null;
      boolean androidxDatabindingViewDataBindingSafeUnboxLiveData1Value = false;
      java.lang.Boolean liveData0Value = null;
      boolean androidxDatabindingViewDataBindingSafeUnboxLiveData0Value = false;
      MainViewModel viewModel = mViewModel;
      androidx.lifecycle.LiveData<java.lang.Boolean> liveData1 = null;
      boolean androidxDatabindingViewDataBindingSafeUnboxLiveData1Value_1 = false;
      android.graphics.drawable.Drawable androidxAppcompatContentResImageViewGetDrawableFabContextFabGetContextAndroidDrawableIcVideocamValueAndroidDrawableIcStop = null;

      // 0xd is 0x1 | 0x4 | 0x8: the ready LiveData changed, the model was replaced, or everything
      // was invalidated.
      if ((dirtyFlags & 0xdL) != 0) {



                  // read viewModel != null ? viewModel.videoring() : null
            if (viewModel != null) {
                  // read viewModel.videoring()
                liveData1 = viewModel.getReady();
            }


            // Registers slot 0 on the current ready LiveData so its later changes come back
            // through onFieldChange with localFieldId 0; with a null model, null is passed.
            updateLiveDataRegistration(0, liveData1);


                  // read LiveData1.getValue()
                  liveData1Value = ViewDataBinding.safeUnbox(liveData1 != null ? liveData1.getValue() : null);


                  // read ViewDataBinding.safeUnbox(LiveData1.getValue())
              if(liveData1 != null) {

                  // A null model and a null value both end as false here. Example: ready true
                  // gives true here and false in the negated value passed to the state view.
                  androidxDatabindingViewDataBindingSafeUnboxLiveData1Value_1 = ViewDataBinding.safeUnbox(liveData1Value);
              }

                  // read !ViewDataBinding.safeUnbox(LiveData1.getValue())
              androidxDatabindingViewDataBindingSafeUnboxLiveData1Value = ViewDataBinding.safeUnbox(!androidxDatabindingViewDataBindingSafeUnboxLiveData1Value_1);
      }
      // 0xe is 0x2 | 0x4 | 0x8, the idle counterpart of the check above.
      if ((dirtyFlags & 0xeL) != 0) {



              // read viewModel != null ? viewModel.isStart() : null
            if (viewModel != null) {
                  // read viewModel.isStart()
                liveData0 = viewModel.getIdle();
            }


            updateLiveDataRegistration(1, liveData0);


                  // read LiveData0.getValue()
                  liveData0Value = ViewDataBinding.safeUnbox(liveData0 != null ? liveData0.getValue() : null);


                  // read ViewDataBinding.safeUnbox(LiveData0.getValue())
              if(liveData0 != null) {

                  // Example: idle true puts ic_videocam on the fab; false, a null value or a null
                  // model puts ic_stop.
                  androidxDatabindingViewDataBindingSafeUnboxLiveData0Value = ViewDataBinding.safeUnbox(liveData0Value);
              }
              if((dirtyFlags & 0xeL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxLiveData0Value) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
              }
                // read ViewDataBinding.safeUnbox(LiveData0.getValue()) ? @drawable/ic_videocam : @drawable/ic_stop
            androidxAppcompatContentResImageViewGetDrawableFabContextFabGetContextAndroidDrawableIcVideocamValueAndroidDrawableIcStop = (androidxDatabindingViewDataBindingSafeUnboxLiveData0Value) ? (AppCompatResources.getDrawable(fab.getContext(), R.drawable.ic_videocam)) : (AppCompatResources.getDrawable(fab.getContext(), R.drawable.ic_stop));
      }
      if ((dirtyFlags & 0xdL) != 0) {

          // The content layout and the fab get the ready value, while the state view below gets
          // its negation.
          VisibilityAdapters.setVisible(this.contentLayout, androidxDatabindingViewDataBindingSafeUnboxLiveData1Value_1);
          VisibilityAdapters.setVisible(this.fab, androidxDatabindingViewDataBindingSafeUnboxLiveData1Value_1);
          adapter.ViewBindingAdapters.setStateVisible(this.stateView, androidxDatabindingViewDataBindingSafeUnboxLiveData1Value, null);
      }
      if ((dirtyFlags & 0xeL) != 0) {

          // Runs only when idle or the model changed, so the drawable is not reloaded when only
          // ready changes.
          ImageViewBindingAdapter.setImageDrawable(this.fab, androidxAppcompatContentResImageViewGetDrawableFabContextFabGetContextAndroidDrawableIcVideocamValueAndroidDrawableIcStop);
      }
  }
}
