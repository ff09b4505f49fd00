package app.tabs;

import android.graphics.Bitmap;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import binding.ItemBinding;

import viewbinding.ViewBindingItem;

/**
 * Holds a bitmap keyed by imageId and binds itself as the item variable.
 */
public final class BitmapLiveData extends MutableLiveData<Bitmap> implements ViewBindingItem {
    public final int imageId;

    public BitmapLiveData(int imageId) {
        super();
        this.imageId = imageId;
    }

    @Override
    public void bind(ItemBinding viewBind, ViewModel owner, LifecycleOwner state) {
        viewBind.setVariable(app.video.player.BR.item, this);
    }

    @Override
    public void onInactive() {
    }

    public final int getImageId() {
        return this.imageId;
    }
}
