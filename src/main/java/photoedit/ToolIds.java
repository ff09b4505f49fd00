/*
 * Aliases the R.id item ids of the photo editor's tools and tool options under short names. Each
 * constant is the id of the same name with the pe_tool_ prefix dropped and written in camel case,
 * e.g. crop16x9 is R.id.pe_tool_crop_16_9.
 */
package photoedit;

import com.melmevan.screenrecorder.R;

/**
 * Item ids of the photo editor's tools and tool groups.
 */
public final class ToolIds {
    public static final int arrow = R.id.pe_tool_arrow;
    public static final int arrowBoth = R.id.pe_tool_arrow_both;
    public static final int arrowRect = R.id.pe_tool_arrow_rect;
    public static final int brush = R.id.pe_tool_brush;
    public static final int circle = R.id.pe_tool_circle;
    public static final int crop = R.id.pe_tool_crop;
    public static final int crop16x9 = R.id.pe_tool_crop_16_9;
    public static final int crop2x3 = R.id.pe_tool_crop_2_3;
    public static final int crop3x2 = R.id.pe_tool_crop_3_2;
    public static final int crop3x4 = R.id.pe_tool_crop_3_4;
    public static final int crop4x3 = R.id.pe_tool_crop_4_3;
    public static final int crop9x16 = R.id.pe_tool_crop_9_16;
    public static final int cropFree = R.id.pe_tool_crop_free;
    public static final int cropRotate = R.id.pe_tool_crop_rotate;
    public static final int cropSquare = R.id.pe_tool_crop_square;
    public static final int flip = R.id.pe_tool_flip;
    public static final int line = R.id.pe_tool_line;
    public static final int magnify = R.id.pe_tool_magnify;
    public static final int more = R.id.pe_tool_more;
    public static final int pen = R.id.pe_tool_pen;
    public static final int rectangle = R.id.pe_tool_rectangle;
    public static final int rotate = R.id.pe_tool_rotate;
    public static final int rotateLeft = R.id.pe_tool_rotate_left;
    public static final int rotateRight = R.id.pe_tool_rotate_right;
    /**
     * The text ids group the text tool with its colour, font, format, shadow and size options;
     * adding a tool means adding both the resource id and its alias here.
     */
    public static final int text = R.id.pe_tool_text;
    public static final int textBgColor = R.id.pe_tool_text_bg_color;
    public static final int textColor = R.id.pe_tool_text_color;
    public static final int textFont = R.id.pe_tool_text_font;
    public static final int textFormat = R.id.pe_tool_text_format;
    public static final int textShadow = R.id.pe_tool_text_shadow;
    public static final int textSize = R.id.pe_tool_text_size;
}
