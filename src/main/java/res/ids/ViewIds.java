package res.ids;

import com.melmevan.screenrecorder.R;

/**
 * View ids of the crop screen layout (pcp_activity_image_crop).
 */
public final class ViewIds {
  public static final int toolbar = R.id.toolbar;
  public static final int frameLayout = R.id.frameLayout;
  public static final int cropImageView = R.id.cropImageView;
}
