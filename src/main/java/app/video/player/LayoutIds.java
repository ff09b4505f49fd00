/*
 * Re-exports layout resource ids of the video-edit module's R class as constants in this package,
 * so callers name LayoutIds instead of that R; the private constructor keeps the class from being
 * instantiated.
 */
package app.video.player;

import com.bravolia.module.videoedit.R;

/**
 * Layouts of the video editor's panels and list items.
 */
public final class LayoutIds {
    public static final int ve_framgent_blur_edit = R.layout.ve_framgent_blur_edit;
    public static final int ve_framgent_speed_edit = R.layout.ve_framgent_speed_edit;
    public static final int ve_item_action = R.layout.ve_item_action;
    public static final int ve_item_checkable_action = R.layout.ve_item_checkable_action;
    public static final int veItemVideoFrame = R.layout.ve_item_video_frame;
    public static final int veListEditTool = R.layout.ve_list_edit_tool;

    private LayoutIds() {
    }
}
