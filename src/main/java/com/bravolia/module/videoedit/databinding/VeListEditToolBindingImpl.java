/*
 * Concrete binding for the edit-tool list that copies the items list and the selected item into
 * its HorizontalSelectLayout root. setSelected sets dirty bit 0x1, setItems sets 0x2 and
 * invalidateAll sets 0x4, and each requests a rebind. executeBindings takes and clears the flags
 * under the lock, then calls layout.setItems when 0x2 or 0x4 is set and layout.setSelectedItem
 * when 0x1 or 0x4 is set. Items are therefore applied before the selection in the same pass.
 */
package com.bravolia.module.videoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import app.tabs.SelectItem;
import app.video.player.BR;

import com.bravolia.module.kernel.widget.HorizontalSelectLayout;

import androidx.databinding.DataBindingComponent;

import java.util.List;

public class VeListEditToolBindingImpl extends VeListEditToolBinding  {

  public static final IncludedLayouts sIncludes = null;
  public static final SparseIntArray sViewsWithIds = null;
  // runtime
  public long dirtyFlags = -1L;

  public VeListEditToolBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  public VeListEditToolBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // No observable local fields, which is why onFieldChange has nothing to handle.
    super(bindingComponent, root, 0
      , (HorizontalSelectLayout) bindings[0]
        );
    this.layout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces any earlier bits; 0x4 alone passes both masks, so a full invalidation reapplies
        // items and selection.
        dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(final int localFieldId, final Object object,
                               final int fieldId) {
    return false;
  }

  public void setSelected(SelectItem selected) {
    this.selected = selected;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.selected);
    super.requestRebind();
  }
  @Override
  public void setItems(List<SelectItem> items) {
    this.items = items;
    synchronized(this) {
        dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.items);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (BR.selected == variableId) {
      setSelected((SelectItem) variable);
    }
    else if (BR.items == variableId) {
      setItems((List<SelectItem>) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    SelectItem selected = this.selected;
    List<SelectItem> items = this.items;
    // Example: after setItems alone the flags are 0x2, so 0x2 & 0x6 is nonzero and only the list
    // is reapplied.
    if ((dirtyFlags & 0x6L) != 0) {
      this.layout.setItems(items);
    }
    // Runs after the list update so the selection is applied to the current items.
    if ((dirtyFlags & 0x5L) != 0) {
      this.layout.setSelectedItem(selected);
    }
  }
}
