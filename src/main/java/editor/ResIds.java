package editor;

import com.melmevan.screenrecorder.R;

/**
 * View and menu item ids of the video editor screen (ve_activity_editor, ve_menu_edit).
 */
public final class ResIds {
    public static final int toolContainer = R.id.ve_tool_container;
    public static final int topPanel = R.id.ve_top_panel;
    public static final int bottomPanel = R.id.ve_bottom_panel;
    public static final int saveAction = R.id.ve_action_save;
}
