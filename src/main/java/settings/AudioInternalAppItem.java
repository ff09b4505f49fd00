package settings;

import android.graphics.drawable.Drawable;

/**
 * A row of the list of apps that allow internal-audio capture (the item_audio_internal_app_info
 * binding's variable).
 */
public interface AudioInternalAppItem {
    CharSequence getAppName();

    Drawable getAppIcon();
}
