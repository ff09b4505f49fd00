package app.video.player;

import com.melmevan.screenrecorder.R;

/**
 * The tool panels' enter, pop-enter and pop-exit animations (the first commit's numbers
 * 0x7f01001f-21 are attrs under aapt 1, so they name the anim resources).
 */
public final class ResAttrs {
    public static final int attrFirst = R.anim.tool_fade_in;
    public static final int attrSecond = R.anim.tool_slide_in_bottom;
    public static final int attrThird = R.anim.tool_slide_out_bottom;
}
