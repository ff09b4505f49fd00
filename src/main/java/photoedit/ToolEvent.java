package photoedit;

import com.melmevan.screenrecorder.R;

/**
 * The container of the skitch tool's settings panel (pe_fragment_skitch_tool).
 */
public final class ToolEvent {
    public static final int TOOL_CONTAINER = R.id.container;
}
