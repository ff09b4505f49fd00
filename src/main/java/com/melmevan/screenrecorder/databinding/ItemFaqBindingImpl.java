/*
 * Fills one FAQ row: the first TextView shows the question, the second shows the answers joined by
 * newlines, and the second is visible only while the item's expanded LiveData holds true. A tap
 * anywhere on the row passes the view and current item to the ItemClickListener. Dirty bits are
 * 0x1 for an expanded change, 0x2 for a new item and 0x8 for the full refresh; texts are rewritten
 * on 0x2 or 0x8, visibility on every pass.
 */
package com.melmevan.screenrecorder.databinding;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import model.FaqItem;
import viewbinding.ItemClickListener;

public class ItemFaqBindingImpl extends ItemFaqBinding implements View.OnClickListener {
  public final LinearLayout mboundView0;
  public final TextView mboundView1;
  public final TextView mboundView2;

  /**
   * Starts at zero, but the constructor's invalidateAll sets 0x8 before the first bind.
   */
  public long mDirtyFlags;

  public ItemFaqBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Three tagged views and no id-only views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
  }

  private ItemFaqBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field: the item's expanded LiveData.
    super(bindingComponent, root, 1);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    // Attached once here because onClick reads mItem and mHandler at tap time, so later setter
    // calls need no rebind for clicks.
    this.mboundView0.setOnClickListener(this);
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
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (5 == variableId) {
      setHandler((ItemClickListener) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setItem(FaqItem item) {
    this.mItem = item;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Override
  public void setHandler(ItemClickListener handler) {
    // No dirty bit or rebind, since the handler is only read in onClick.
    this.mHandler = handler;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the expanded LiveData registered in executeBindings; a change to its value
    // marks 0x1 and returns true so a rebind is scheduled.
    if (localFieldId == 0 && fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    FaqItem item = mItem;
    MutableLiveData<Boolean> expanded = item != null ? item.getExpanded() : null;
    // Registering on every pass moves the observer to the current item's LiveData, or drops it
    // when the item or its LiveData is null.
    updateLiveDataRegistration(0, expanded);
    // safeUnbox turns a null value into false, so a missing item or an unset LiveData hides the
    // answers.
    boolean shown = ViewDataBinding.safeUnbox(expanded != null ? expanded.getValue() : null);
    // 0xa is 0x8 | 0x2. Example: with only 0x1 set (expanded toggled) the texts are skipped and
    // only visibility changes below.
    if ((dirtyFlags & 0xaL) != 0 && item != null) {
      this.mboundView1.setText(item.getQuestion());
      // Example: answers "A" and "B" appear as two lines.
      this.mboundView2.setText(TextUtils.join("\n", item.getAnswers()));
    }
    this.mboundView2.setVisibility(shown ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onClick(View view) {
    ItemClickListener handler = mHandler;
    if (handler != null) {
      handler.onItemClick(view, mItem);
    }
  }
}
