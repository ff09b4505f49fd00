package res;

import com.melmevan.screenrecorder.R;

/**
 * The view ids of the image viewer's action bar.
 */
public final class Ids {
    public static final int deleteButton = R.id.image_action_delete;
    public static final int editButton = R.id.image_action_edit;
    public static final int shareButton = R.id.image_action_share;
}
