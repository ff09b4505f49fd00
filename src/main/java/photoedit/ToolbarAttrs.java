package photoedit;

/**
 * These are static final int compile-time constants, so callers inline the values. Changing one
 * means recompiling every user.
 */
public final class ToolbarAttrs {
    public static final int toolbarHeightAttr = 2130771999;
    public static final int toolbarPaddingAttr = 2130772001;
    public static final int toolbarWidthAttr = 2130772000;

    public ToolbarAttrs() {
    }
}
