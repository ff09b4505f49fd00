package editor;

import com.melmevan.screenrecorder.R;

/**
 * Ids of the photo editor screen: its save menu item and the containers its tool panels and
 * overlays go into.
 */
public final class Ids {
    public static final int menuSave = R.id.pe_action_save;
    public static final int toolContainer = R.id.bottomFrame;
    public static final int overlayContainer = R.id.contentFrame;
}
