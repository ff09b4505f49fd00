package com.bravolia.module.photoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.listener.OnIndexClickListener;
import photoedit.Variable;
import app.textedit.TextBgColorViewModel;

public class PeFragmentTextBgColorBindingImpl extends PeFragmentTextBgColorBinding implements OnIndexClickListener.Listener {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * These views have no ids but are still kept. They come from the two-slot array: root at 0,
   * picker at 1.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ColorPickLayout colorPickLayout;

  // listeners
  @Nullable
  public final View.OnClickListener colorResetListener;

  // dirty flag
  public long mDirtyFlags = -1L;

  public PeFragmentTextBgColorBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  public PeFragmentTextBgColorBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Two local fields: 0 is the alpha LiveData and 1 the color LiveData.
    super(bindingComponent, root, 2
      );
    this.frameLayout = (FrameLayout) bindings[0];
    this.frameLayout.setTag(null);
    this.colorPickLayout = (ColorPickLayout) bindings[1];
    this.colorPickLayout.setTag(null);
    setRootTag(root);
    colorResetListener = new OnIndexClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bits: 0x1 alpha value, 0x2 color value, 0x4 bgColorViewModel, 0x8 everything.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (Variable.colorPickModel == variableId) {
      setBgColorViewModel((TextBgColorViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setBgColorViewModel(@Nullable TextBgColorViewModel BgColorViewModel) {
    this.mBgColorViewModel = BgColorViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(Variable.colorPickModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeAlpha((MutableLiveData<Integer>) object, fieldId);
      case 1 :
        return onChangeColor((MutableLiveData<Integer>) object, fieldId);
    }
    return false;
  }
  /**
   * Only Variable.all marks the alpha dirty.
   */
  public final boolean onChangeAlpha(MutableLiveData<Integer> AlphaModel, int fieldId) {
    if (fieldId == Variable.all) {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
            return true;
        }
    }
    return false;
  }
  public final boolean onChangeColor(MutableLiveData<Integer> ColorModel, int fieldId) {
    if (fieldId == Variable.all) {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
            return true;
        }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Snapshot and clear under the lock, so a change made during the pass schedules another
        // one.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    TextBgColorViewModel bgColorViewModel = mBgColorViewModel;
    int alphaModelValue = 0;
    int colorModelValue = 0;

    // 0xf covers every bit. The inner tests (0xd alpha, 0xe color) limit reads to the value that
    // changed.
    if ((dirtyFlags & 0xfL) != 0) {
        if ((dirtyFlags & 0xdL) != 0) {
            LiveData<Integer> alphaModelLiveData = null;
            if (bgColorViewModel != null) {
                // read bgColorViewModel.alphaLiveData
                alphaModelLiveData = bgColorViewModel.getAlphaLiveData();
            }
            // The index must match case 0 in onFieldChange. Passing null when there is no model
            // drops the old observer.
            updateLiveDataRegistration(0, alphaModelLiveData);
            alphaModelValue = ViewDataBinding.safeUnbox(alphaModelLiveData != null ? alphaModelLiveData.getValue() : null);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            LiveData<Integer> colorModelLiveData = null;
            if (bgColorViewModel != null) {
                // read bgColorViewModel.colorLiveData
                colorModelLiveData = bgColorViewModel.getColorLiveData();
            }
            updateLiveDataRegistration(1, colorModelLiveData);
            colorModelValue = ViewDataBinding.safeUnbox(colorModelLiveData != null ? colorModelLiveData.getValue() : null);
        }
    }
    // Example: if only the color LiveData changed (0x2), then 0x2 & 0xd is 0 and alpha is not
    // pushed again, but 0x2 & 0xe is not 0, so color is.
    if ((dirtyFlags & 0xdL) != 0) {
        this.colorPickLayout.setSelectedAlpha(alphaModelValue);
    }
    if ((dirtyFlags & 0xeL) != 0) {
        this.colorPickLayout.setSelectedColor(colorModelValue);
    }
    // The model itself is the picked-color listener. It is set again only when the model changes
    // or on a full rebind.
    if ((dirtyFlags & 0xcL) != 0) {
        this.colorPickLayout.setColorPickedListener(bgColorViewModel);
    }
    if ((dirtyFlags & 0x8L) != 0) {
        // Attached once per full rebind; a click resets the model through the callback below.
        this.colorPickLayout.setColorResetClickListener(colorResetListener);
    }
  }

  /**
   * Only the reset listener uses this callback, so sourceId is not checked. With no model, a click
   * does nothing.
   */
  @Override
  public final void _internalCallbackOnIndexClick(int sourceId, View callbackArg_0) {
    // localize variables for thread safety
    TextBgColorViewModel bgColorViewModel = mBgColorViewModel;
    if (bgColorViewModel != null) {
        bgColorViewModel.reset();
    }
  }
}
