/*
 * Holds the ScreenshotItem variable of a header row; the generated implementation writes that
 * item's title into the row's only TextView after setItem. inflate builds that implementation from
 * R.layout.item_screenshot_head with the default binding component.
 */
package com.melmevan.screenrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import screenshot.ScreenshotItem;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for item_screenshot_head: the date header of the records and screenshots lists.
 */
public abstract class ItemScreenshotHeadBinding extends ViewDataBinding {

    /**
     * Implemented to store the item and schedule a rebind.
     */
    public abstract void setItem(@androidx.annotation.Nullable ScreenshotItem Item);

    // variables
    public ScreenshotItem item;

    public ItemScreenshotHeadBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @androidx.annotation.NonNull
    public static ItemScreenshotHeadBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates the layout and returns the binding instance created for it.
        return (ItemScreenshotHeadBinding)ViewDataBinding.inflateInternal(inflater, com.melmevan.screenrecorder.R.layout.item_screenshot_head, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
