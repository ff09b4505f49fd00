package tool;

import edit.EditAction;

import listener.EditorListener;

/**
 * An action strip button as the tool provider builds it.
 */
public final class ActionTool extends EditAction {

    public ActionTool(int itemId, String iconName, String title, EditorListener action, int iconRotation,
                      boolean checkable, boolean checked, boolean uncheckable) {
        super(itemId, iconName, title, action, iconRotation, checkable, checked, uncheckable);
    }

    /**
     * Each set bit of mask takes the default for that argument: bit 2 no title, bit 4 no rotation,
     * bit 5 checkable, bit 6 not checked, bit 7 not uncheckable.
     */
    public ActionTool(int itemId, String iconName, String title, EditorListener action, int iconRotation,
                      boolean checkable, boolean checked, boolean uncheckable, int mask, Object marker) {
        this(itemId, iconName, (mask & 4) != 0 ? null : title, action, (mask & 16) != 0 ? 0 : iconRotation,
                (mask & 32) != 0 || checkable, (mask & 64) == 0 && checked, (mask & 128) == 0 && uncheckable);
    }
}
