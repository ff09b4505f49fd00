package app.util;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import service.AppInfo;
import ui.annotation.ServiceLocator;

public final class DrawableUtil {

    /** A drawable resource of the app, loaded with the app's context. */
    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(ServiceLocator.get(AppInfo.class).getApplicationContext(), resId);
    }
}
