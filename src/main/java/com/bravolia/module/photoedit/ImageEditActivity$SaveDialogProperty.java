/*
 * Bound property reference to the edit activity's save dialog; get unwraps the bound receiver and
 * reads the lazy dialog through the static accessor, creating it on first read.
 */
package com.bravolia.module.photoedit;

import kotlin.jvm.internal.PropertyReference0Impl;

public final class ImageEditActivity$SaveDialogProperty extends PropertyReference0Impl {
    public ImageEditActivity$SaveDialogProperty(Object obj) {
        super(obj, ImageEditActivity.class, "saveDialog", "getSaveDialog()Landroidx/appcompat/app/AlertDialog;", 0);
    }

    @Override
    public Object get() {
        return ImageEditActivity.access$getSaveDialog((ImageEditActivity) getBoundReceiver());
    }
}
