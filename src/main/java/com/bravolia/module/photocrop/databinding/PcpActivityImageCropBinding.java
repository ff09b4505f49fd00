package com.bravolia.module.photocrop.databinding;

import res.ids.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.bravolia.module.photocrop.crop.CropImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding class for the image crop activity layout.
 * Widgets with IDs in the layout file are made accessible in public final fields.
 */
public abstract class PcpActivityImageCropBinding extends ViewDataBinding {

    /**
     * These fields are set once in the constructor and never reassigned. They hold whatever views
     * the caller passed, including null, since nothing here checks them.
     */
    public final RelativeLayout relativeLayout;
    public final FrameLayout frameLayout;
    public final CropImageView cropImageView;
    public final Toolbar toolbar;

    public PcpActivityImageCropBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout relativeLayout, FrameLayout frameLayout, CropImageView cropImageView, Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.relativeLayout = relativeLayout;
        this.frameLayout = frameLayout;
        this.cropImageView = cropImageView;
        this.toolbar = toolbar;
    }

    /**
     * Inflates the binding layout and returns the binding for it.
     *
     * @param _inflater  The LayoutInflater used to inflate the binding layout.
     * @param _root      An optional parent to be used for the generated binding layout.
     * @param _attachToParent Whether to attempt attaching to the _root.
     * @param _bindingComponent The binding component to use.
     * @return A binding for the inflated layout.
     */
    @Deprecated()
    public static PcpActivityImageCropBinding inflateInternal(LayoutInflater _inflater, ViewGroup _root,
                                                              boolean _attachToParent, Object _bindingComponent) {
        // The cast is unchecked. If this layout id inflates to a binding of another type, it
        // throws ClassCastException.
        return (PcpActivityImageCropBinding) ViewDataBinding.inflateInternal(_inflater,
                LayoutIds.cropActivityLayoutId,
                _root, _attachToParent, _bindingComponent);
    }
    /**
     * Inflates the binding layout with the default binding component.
     *
     * @param _inflater  The LayoutInflater used to inflate the binding layout.
     * @param _root      An optional parent to be used for the generated binding layout.
     * @param _attachToParent Whether to attempt attaching to the _root.
     * @return A binding for the inflated layout.
     */
    public static PcpActivityImageCropBinding inflate(LayoutInflater _inflater, ViewGroup _root, boolean _attachToParent) {
        // Same as inflateInternal, except the binding component comes from DataBindingUtil.getDefaultComponent() rather than
        // from the caller.
        return inflateInternal(_inflater, _root, _attachToParent, DataBindingUtil.getDefaultComponent());
    }

}
