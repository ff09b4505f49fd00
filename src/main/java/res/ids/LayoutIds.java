/*
 * Three layout resource id constants: two fixed integer literals, and one read from the app's
 * generated R class.
 */
package res.ids;

import com.melmevan.screenrecorder.R;

public final class LayoutIds {

  public static final int textBgColorPanelId = 2131558547;

  public static final int textColorPanelId = 2131558548;

  public static final int cropActivityLayoutId = R.layout.pcp_activity_image_crop;
}
