/*
 * Concrete binding for the sketch edit panel. It stores the three variables, observes the size and
 * color LiveData from the view model, and pushes their values into the selector, the color picker
 * and the paint size view. Each setter or LiveData emission ORs a bit into mDirtyFlags.
 * executeBindings copies and clears those flags under the lock, then updates only the views whose
 * bits are set. A click on the paint size view calls the model's cycleAlpha through an
 * IndexClickListener created once in the constructor.
 */
package com.bravolia.module.photoedit.databinding;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bravolia.module.kernel.widget.HorizontalSelectLayout;
import com.bravolia.module.kernel.widget.colorpicker.ColorPickLayout;
import com.bravolia.module.photoedit.widget.PaintSizeView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.List;

import app.listener.IndexClickListener;
import photoedit.Id;
import photoedit.Variable;
import edit.EditAction;
import app.photoedit.skitch.SkitchEditViewModel;

public class PeFragmentSkitchEditBindingImpl extends PeFragmentSkitchEditBinding implements IndexClickListener.OnIndexClickListener {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the two dividers are mapped by id, to slots 4 and 5. Slots 0 to 3 hold the root and the
    // three views whose tags the constructor clears.
    sViewsWithIds.put(Id.firstDivider, 4);
    sViewsWithIds.put(Id.secondDivider, 5);
  }

  @NonNull
  public final ConstraintLayout rootLayout;

  // listeners
  @Nullable
  public final View.OnClickListener clickCallback;

  // dirty flag
  public long mDirtyFlags = -1L;

  public PeFragmentSkitchEditBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six slots: the root, three tagged views and two dividers.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  public PeFragmentSkitchEditBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Two local fields are reserved for the observed LiveData: 0 for size and 1 for color.
    super(bindingComponent, root, 2, (HorizontalSelectLayout) bindings[3], (ColorPickLayout) bindings[1], (View) bindings[4], (View) bindings[5], (PaintSizeView) bindings[2]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.horizontalSelect.setTag(null);
    this.colorPickLayout.setTag(null);
    this.paintSizeView.setTag(null);
    setRootTag(root);
    // A single shared click callback; the source id 1 is passed back to onIndexClick.
    clickCallback = new IndexClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit meanings: 0x1 size LiveData, 0x2 color LiveData, 0x4 items, 0x8 selectedItem, 0x10
        // colorPickModel, 0x20 full rebind. invalidateAll sets only 0x20, and every mask in
        // executeBindings includes that bit.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Routes by variable id. An unknown id returns false, so callers can tell this layout has no
    // such variable.
    if (Variable.items == variableId) {
      setItems((List<EditAction>) variable);
    }
    else if (Variable.selectedItem == variableId) {
      setSelectedItem((EditAction) variable);
    }
    else if (Variable.colorPickModel == variableId) {
      setColorPickModel((SkitchEditViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setItems(@Nullable List<EditAction> Items) {
    this.mItems = Items;
    synchronized(this) {
        // Setting the items bit causes setItems on the selector in the next pass and nothing else.
        mDirtyFlags |= 0x4L;
    }
    // Notifies observers of this binding about the property, then schedules executeBindings.
    notifyPropertyChanged(Variable.items);
    super.requestRebind();
  }
  @Override
  public void setSelectedItem(@Nullable EditAction SelectedItem) {
    this.mSelectedItem = SelectedItem;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(Variable.selectedItem);
    super.requestRebind();
  }
  @Override
  public void setColorPickModel(@Nullable SkitchEditViewModel ColorPickModel) {
    this.mColorPickModel = ColorPickModel;
    synchronized(this) {
        // 0x10 is part of both the 0x31 and 0x32 masks, so a new model re-reads both LiveData,
        // re-registers their observers and re-installs the picker listener.
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(Variable.colorPickModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field ids match the registration slots used in executeBindings: 0 for size, 1 for
    // color.
    switch (localFieldId) {
      case 0 :
        return onChangeSize((MutableLiveData<Float>) object, fieldId);
      case 1 :
        return onChangeColor((MutableLiveData<Integer>) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeSize(MutableLiveData<Float> SizeModel, int fieldId) {
    // The LiveData observer reports Variable.all; any other field id is ignored.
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
    // Copies and clears the flags under the lock, so a change arriving mid-pass sets fresh bits
    // and schedules another pass.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    List<EditAction> items = mItems;
    EditAction selectedItem = mSelectedItem;
    SkitchEditViewModel colorPickModel = mColorPickModel;
    // These defaults are what the views receive when the model or its LiveData is null.
    float sizeModelValue = 0.0f;
    int colorModelValue = 0;
    int colorModelAlphaColor = 0;

    // 0x33 covers every bit that needs a LiveData read: size, color, model or full rebind.
    if ((dirtyFlags & 0x33L) != 0) {
        if ((dirtyFlags & 0x31L) != 0) {
            LiveData<Float> sizeModelLiveData = null;
            if (colorPickModel != null) {
                // read colorPickModel.sizeLiveData
                sizeModelLiveData = colorPickModel.getSizeLiveData();
            }
            // Swaps the observer in slot 0 to the current LiveData; passing null drops the old
            // one. Updates are only observed once a lifecycle owner has been set on the binding.
            updateLiveDataRegistration(0, sizeModelLiveData);
            // safeUnbox turns a missing or null value into 0f.
            sizeModelValue = ViewDataBinding.safeUnbox(sizeModelLiveData != null ? sizeModelLiveData.getValue() : null);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            LiveData<Integer> colorModelLiveData = null;
            if (colorPickModel != null) {
                // read colorPickModel.colorLiveData
                colorModelLiveData = colorPickModel.getColorLiveData();
            }
            updateLiveDataRegistration(1, colorModelLiveData);
            colorModelValue = ViewDataBinding.safeUnbox(colorModelLiveData != null ? colorModelLiveData.getValue() : null);
            // Color.alpha takes the top 8 bits of the ARGB int, for example 0x80FF0000 gives 128.
            colorModelAlphaColor = Color.alpha(colorModelValue);
        }
    }
    if ((dirtyFlags & 0x24L) != 0) {
        // Runs when the items change (0x4) or on a full rebind (0x20).
        this.horizontalSelect.setItems(items);
    }
    if ((dirtyFlags & 0x28L) != 0) {
        this.horizontalSelect.setSelectedItem(selectedItem);
    }
    if ((dirtyFlags & 0x30L) != 0) {
        // The model itself acts as the picker's color listener; a null model clears it.
        this.colorPickLayout.setColorPickedListener(colorPickModel);
    }
    // Picker alpha, picker color and the size preview color all come from one color value, so they
    // stay in step.
    if ((dirtyFlags & 0x32L) != 0) {
        this.colorPickLayout.setSelectedAlpha(colorModelAlphaColor);
        this.colorPickLayout.setSelectedColor(colorModelValue);
        this.paintSizeView.setColor(colorModelValue);
    }
    if ((dirtyFlags & 0x20L) != 0) {
        // Installed only on a full rebind; the callback reads the current model at click time, so
        // later model changes need no reinstall.
        this.paintSizeView.setOnClickListener(clickCallback);
    }
    if ((dirtyFlags & 0x31L) != 0) {
        // Guarded by 0x31, so a color-only emission (0x2) leaves the size alone even though
        // sizeModelValue stayed at its 0f default.
        this.paintSizeView.setSize(sizeModelValue);
    }
  }

  @Override
  public final void onIndexClick(int sourceId, View callbackArg_0) {
    // localize variables for thread safety
    SkitchEditViewModel colorPickModel = mColorPickModel;
    // The model is read once into a local variable; if none is set, the click is ignored.
    if (colorPickModel != null) {
        colorPickModel.cycleAlpha();
    }
  }
}
