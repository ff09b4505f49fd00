package photoedit;

import com.melmevan.screenrecorder.R;

/**
 * The tool panels' enter, pop-enter and pop-exit animations. The first commit held them as the
 * numbers 0x7f01001f-21, which aapt 1 gives to attrs, so they name the anim resources.
 */
public final class ToolbarAttrs {
    public static final int popEnterAnim = R.anim.tool_fade_in;
    public static final int popExitAnim = R.anim.tool_slide_out_bottom;
    public static final int enterAnim = R.anim.tool_slide_in_bottom;

    public ToolbarAttrs() {
    }
}
