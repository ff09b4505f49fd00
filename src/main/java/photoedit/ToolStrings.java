/*
 * Aliases the R.string titles of only five tools (brush, crop, free crop, more and text) under
 * short names.
 */
package photoedit;

import com.melmevan.screenrecorder.R;

/**
 * Titles of the photo editor's tools.
 */
public final class ToolStrings {
    public static final int brush = R.string.pe_tool_brush;
    public static final int crop = R.string.pe_tool_crop;
    public static final int cropFree = R.string.pe_tool_crop_free;
    public static final int more = R.string.pe_tool_more;
    public static final int text = R.string.pe_tool_text;
}
