/*
 * Exposes the lock icon's view id from R as a plain constant.
 */
package uikit;

import com.melmevan.screenrecorder.R;

public final class ItemViewIds {
    public static final int lockIcon = R.id.lock_icon;
}
