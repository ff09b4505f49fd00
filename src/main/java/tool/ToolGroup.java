package tool;

import android.graphics.drawable.Drawable;

import edit.EditAction;

import java.util.ArrayList;
import java.util.List;

import ui.photoedit.EditActionListFragment;

/**
 * A tab whose page is a strip of action buttons, with margin dp above and below.
 */
public class ToolGroup extends Tool {
    public final List<ActionTool> tools;

    public ToolGroup(int id, String title, Drawable icon, int margin, List<ActionTool> tools) {
        super(id, title, icon, new EditActionListFragment(new ArrayList<EditAction>(tools), margin));
        this.tools = tools;
    }

    /**
     * Bit 1 of mask leaves out the title, bit 2 the icon.
     */
    public ToolGroup(int id, String title, Drawable icon, int margin, List<ActionTool> tools, int mask, Object marker) {
        this(id, (mask & 2) != 0 ? null : title, (mask & 4) != 0 ? null : icon, margin, tools);
    }
}
