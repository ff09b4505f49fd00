/*
 * Builds view models for the edit activity. The ImageEditViewModel class gets an instance built
 * with the activity, and any other class is created by reflection through its no-argument
 * constructor. Any throwable raised on either path, checked ones included, is rethrown unchanged
 * by the generic sneakyThrow cast.
 */
package com.bravolia.module.photoedit;

import kotlin.reflect.KClass;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import photoedit.ImageEditViewModel;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class ImageEditActivity$ViewModelFactoryProvider$ViewModelFactory implements ViewModelProvider.Factory {
    public final ImageEditActivity activity;

    public ImageEditActivity$ViewModelFactoryProvider$ViewModelFactory(ImageEditActivity imageEditActivity) {
        this.activity = imageEditActivity;
    }

    @Override
    public <VM extends ViewModel> VM create(Class<VM> modelClass) {
        try {
            if (ImageEditViewModel.class.equals(modelClass)) {
                return (VM) new ImageEditViewModel(this.activity);
            }
            // newInstance needs an accessible no-argument constructor; if there is none, its
            // exception escapes through sneakyThrow.
            return modelClass.newInstance();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // rethrows checked exceptions from newInstance() unchanged
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
