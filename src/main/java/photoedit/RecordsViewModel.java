/*
 * Aliases every photo editor layout resource id under its own snake_case resource name, one
 * constant per layout, with no logic or state. The seven layouts in Layout and the save layout in
 * LayoutIds appear here too and point at the same resources, so a layout change has to stay
 * consistent across these classes.
 */
package photoedit;

import com.melmevan.screenrecorder.R;

/**
 * The layout ids of the photo editor's data-binding layouts, by layout name; the module's binder
 * mapper reads them from here.
 */
public final class RecordsViewModel {
    public static final int pe_activity_image_edit = R.layout.pe_activity_image_edit;
    public static final int pe_fragment_main_edit = R.layout.pe_fragment_main_edit;
    public static final int pe_fragment_skitch_edit = R.layout.pe_fragment_skitch_edit;
    public static final int pe_fragment_skitch_tool = R.layout.pe_fragment_skitch_tool;
    public static final int pe_fragment_text_bg_color = R.layout.pe_fragment_text_bg_color;
    public static final int pe_fragment_text_color = R.layout.pe_fragment_text_color;
    /**
     * From here through text_stroke, and for tool_edit, the item layouts and unredo_tool, there is
     * no alias in Layout.
     */
    public static final int pe_fragment_text_format = R.layout.pe_fragment_text_format;
    public static final int pe_fragment_text_input = R.layout.pe_fragment_text_input;
    public static final int pe_fragment_text_shadow = R.layout.pe_fragment_text_shadow;
    public static final int pe_fragment_text_size = R.layout.pe_fragment_text_size;
    public static final int pe_fragment_text_stroke = R.layout.pe_fragment_text_stroke;
    public static final int pe_fragment_tool_edit = R.layout.pe_fragment_tool_edit;
    public static final int pe_item_action = R.layout.pe_item_action;
    public static final int pe_item_checkable_action = R.layout.pe_item_checkable_action;
    public static final int pe_item_icon_action = R.layout.pe_item_icon_action;
    public static final int pe_item_skitch_action = R.layout.pe_item_skitch_action;
    public static final int pe_list_edit_tool = R.layout.pe_list_edit_tool;
    public static final int pe_view_edit_save = R.layout.pe_view_edit_save;
    public static final int pe_view_unredo_tool = R.layout.pe_view_unredo_tool;
}
