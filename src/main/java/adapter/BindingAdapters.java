package adapter;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mikepenz.iconics.IconicsDrawable;

/**
 * Image data-binding adapters of the app's layouts.
 */
public final class BindingAdapters {

    private static final String DRAWABLE_PREFIX = "drawable_";

    private BindingAdapters() {
    }

    public static void loadImage(ImageView view, Uri uri) {
        Glide.with(view).load(uri).into(view);
    }

    public static void setImageBitmap(ImageView view, Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }

    public static void bindIcon(ImageView view, String icon) {
        bindIcon(view, icon, 0);
    }

    /**
     * Shows an icon given by name: "drawable_" and a resource id for a drawable, otherwise an Iconics
     * icon name, tinted with color unless it is 0.
     */
    public static void bindIcon(ImageView view, String icon, int color) {
        if (icon == null) {
            view.setImageDrawable(null);
        } else if (icon.startsWith(DRAWABLE_PREFIX)) {
            view.setImageResource(Integer.parseInt(icon.substring(DRAWABLE_PREFIX.length())));
        } else {
            IconicsDrawable drawable = new IconicsDrawable(view.getContext(), icon);
            if (color != 0) {
                drawable.setTintList(ColorStateList.valueOf(color));
            }
            view.setImageDrawable(drawable);
        }
    }
}
