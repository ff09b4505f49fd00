/*
 * Re-exports one generated view id from R under another name.
 */
package app.res;

import com.melmevan.screenrecorder.R;

public final class ViewIds {

    public static final int layoutId = R.id.fabric_app_version_info;
}
