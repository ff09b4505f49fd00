/*
 * Holds the variables and image view of a screenshot grid cell binding: the CheckableUriItem, the
 * FileLoadViewModel and the mediaImage view that the implementation passes to its constructor. The
 * implementation loads the item's uri into mediaImage and sends taps to the view model. inflate
 * builds it from R.layout.item_screenshot_image with the default binding component.
 */
package com.melmevan.screenrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.fileload.CheckableUriItem;
import app.fileload.FileLoadViewModel;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for item_screenshot_image: one cell of the screenshots grid.
 */
public abstract class ItemScreenshotImageBinding extends ViewDataBinding {

    public abstract void setItem(@androidx.annotation.Nullable CheckableUriItem Item);

    public abstract void setViewModel(@androidx.annotation.Nullable FileLoadViewModel ViewModel);

    // variables
    public CheckableUriItem item;
    /**
     * Read when the cell is tapped; while it is null, taps do nothing.
     */
    public FileLoadViewModel viewModel;
    // views
    @androidx.annotation.NonNull
    public final ImageView mediaImage;

    public ItemScreenshotImageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView mediaImage
        ) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.mediaImage = mediaImage;
    }

    @androidx.annotation.NonNull
    public static ItemScreenshotImageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates the layout and returns the binding instance created for it.
        return (ItemScreenshotImageBinding)ViewDataBinding.inflateInternal(inflater, com.melmevan.screenrecorder.R.layout.item_screenshot_image, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
