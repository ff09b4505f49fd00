/*
 * Aliases seven photo editor layout resource ids under camel-case names; each constant only
 * repeats an R.layout id, so renaming a layout resource needs the matching change here.
 */
package photoedit;

import com.melmevan.screenrecorder.R;

/**
 * The photo editor's layouts under the names its bindings inflate them by.
 */
public final class Layout {
    public static final int activityImageEdit = R.layout.pe_activity_image_edit;
    public static final int fragmentMainEdit = R.layout.pe_fragment_main_edit;
    public static final int fragmentSkitchEdit = R.layout.pe_fragment_skitch_edit;
    public static final int fragmentSkitchTool = R.layout.pe_fragment_skitch_tool;
    public static final int fragmentTextBgColor = R.layout.pe_fragment_text_bg_color;
    public static final int fragmentTextColor = R.layout.pe_fragment_text_color;
    public static final int peListEditTool = R.layout.pe_list_edit_tool;
}
