package photoedit;

/**
 * Ids of the data-binding variables, as the data-binding compiler numbers them: _all is 0, the
 * others follow in name order, with the same numbers in every module of the app.
 */
public final class BR {
    public static final int _all = 0;
    public static final int clickListener = 1;
    public static final int colorPickModel = 2;
    public static final int current = 3;
    public static final int data = 4;
    public static final int item = 5;
    public static final int items = 6;
    public static final int listener = 7;
    public static final int owner = 8;
    public static final int selected = 9;
    public static final int selectedItem = 10;
    public static final int viewModel = 11;
}
