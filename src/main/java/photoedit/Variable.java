package photoedit;

/**
 * The ids of BR under the names three photoedit bindings use (all is BR._all).
 */
public final class Variable {
    public static final int all = BR._all;
    public static final int colorPickModel = BR.colorPickModel;
    public static final int items = BR.items;
    public static final int selectedItem = BR.selectedItem;
}
