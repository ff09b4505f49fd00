/*
 * Binding class for the drawing tool's header. Both icons share one index-based click handler, and
 * the view model is forwarded to the included undo/redo binding. Setters record dirty bits and
 * request a rebind. executeBindings takes and clears the bits under the lock, sets icons and
 * listeners only on a full rebind, and re-sends the view model on a full rebind or a view model
 * change. Clicks come back through onIndexClick.
 */
package com.bravolia.module.photoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mikepenz.iconics.view.IconicsImageView;
import com.melmevan.screenrecorder.R;

import adapter.BindingAdapters;
import app.listener.IndexClickListener;
import app.photoedit.skitch.SkitchToolController;
import photoedit.BR;
import viewbinding.ItemClickListener;

/**
 * The first icon closes the tool (item false), the second applies it (item true); the included
 * undo/redo bar gets the view model. Dirty bits: 0x1 viewModel, 0x2 toolListener, 0x4 full rebind.
 */
public class PeFragmentSkitchToolBindingImpl extends PeFragmentSkitchToolBinding implements IndexClickListener.OnIndexClickListener {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Eight bound views; slot 7 is the layout that holds the include, and the included binding
    // lands in slot 6.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(7, new String[] {"pe_view_unredo_tool"}, new int[] {6},
        new int[] {R.layout.pe_view_unredo_tool});
    sViewsWithIds = new SparseIntArray();
    // Views that have ids but no expressions go to slots 4 and 5, matching the container and
    // divider arguments in the constructor.
    sViewsWithIds.put(R.id.container, 4);
    sViewsWithIds.put(R.id.divider, 5);
  }

  /**
   * -1 sets every bit until the constructor's invalidateAll replaces it with just the full-rebind
   * bit.
   */
  public long mDirtyFlags = -1L;
  public final LinearLayout rootLayout;
  public final View.OnClickListener closeClickListener;
  public final View.OnClickListener doneClickListener;

  public PeFragmentSkitchToolBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  public PeFragmentSkitchToolBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (IconicsImageView) bindings[1], (IconicsImageView) bindings[3],
        (PeViewUnredoToolBinding) bindings[6], (TextView) bindings[2], (View) bindings[5],
        (FrameLayout) bindings[4]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    ((LinearLayout) bindings[7]).setTag(null);
    this.firstIcon.setTag(null);
    this.textView.setTag(null);
    this.secondIcon.setTag(null);
    // Makes the included binding a child of this one.
    setContainedBinding(this.unredoTool);
    setRootTag(root);
    // Created once here and attached in executeBindings; their indexes decide the boolean passed
    // to the tool listener.
    closeClickListener = new IndexClickListener(this, 1);
    doneClickListener = new IndexClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
    }
    // The included binding is invalidated too, so a full rebind reaches it.
    unredoTool.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included binding counts as pending here.
    return unredoTool.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((SkitchToolController) variable);
    } else if (BR.listener == variableId) {
      // BR.listener maps to setToolListener; there is no separate id for the tool listener.
      setToolListener((ItemClickListener) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable SkitchToolController viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setToolListener(@Nullable ItemClickListener toolListener) {
    this.mToolListener = toolListener;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.listener);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    unredoTool.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound, so a field change never dirties this binding.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The icons and listeners are constant, so they are set only on a full rebind.
    if ((dirtyFlags & 0x4L) != 0) {
      BindingAdapters.bindIcon(this.firstIcon, "gmd_close");
      BindingAdapters.bindIcon(this.secondIcon, "gmd_check");
      this.firstIcon.setOnClickListener(closeClickListener);
      this.secondIcon.setOnClickListener(doneClickListener);
    }
    // 0x5 means a view model change or a full rebind. A tool listener change alone (0x2) binds
    // nothing, because the listener is read at click time.
    if ((dirtyFlags & 0x5L) != 0) {
      this.unredoTool.setViewModel(mViewModel);
    }
    // Runs the included binding's pending work as part of this pass.
    executeBindingsOn(unredoTool);
  }

  @Override
  public final void onIndexClick(int index, View view) {
    // Read at click time, so a listener set after binding is still used; with no listener the
    // click is dropped.
    ItemClickListener listener = mToolListener;
    if (listener != null) {
      listener.onItemClick(view, index == 2);
    }
  }
}
