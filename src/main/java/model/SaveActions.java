/*
 * Builds the extra share buttons for the save screen; each call returns a new SaveAction that
 * pairs a view id, a label, an icon and the package of the app to share to.
 */
package model;

import com.melmevan.screenrecorder.R;

import app.util.ResourceUtil;

/**
 * The share buttons the save screen adds after its own Save and Share buttons.
 */
public final class SaveActions {

    private SaveActions() {
    }

    public static SaveAction getTikTok() {
        return new SaveAction(R.id.save_tiktok, "TikTok", R.drawable.ic_share_tiktok, "com.zhiliaoapp.musically");
    }

    public static SaveAction getInstagram() {
        return new SaveAction(R.id.save_instagram, "Instagram", R.drawable.ic_share_instagram, "com.instagram.android");
    }

    public static SaveAction getFacebook() {
        return new SaveAction(R.id.save_facebook, "Facebook", R.drawable.ic_share_facebook, "com.facebook.katana");
    }

    public static SaveAction getMore() {
        // The null package makes this button share through the system chooser instead of one app,
        // and its label is a localized string rather than a fixed brand name.
        return new SaveAction(R.id.save_more, ResourceUtil.getString4(R.string.more), R.drawable.ic_action_share, null);
    }
}
