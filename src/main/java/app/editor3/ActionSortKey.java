package app.editor3;

import kotlin.jvm.functions.Function2;

import app.tabs.SelectItem;

import kotlin.jvm.internal.Lambda;

/**
 * Maps an item to the index of its adapter: 1 when the item has no title, else 0.
 */
public final class ActionSortKey extends Lambda implements Function2 {
    public static final ActionSortKey INSTANCE = new ActionSortKey();

    public ActionSortKey() {
        super(2);
    }

    /**
     * The index argument is ignored; only whether the title is null decides the key.
     */
    public final Integer sortKey(int index, SelectItem item) {
        return Integer.valueOf(item.getTitle() == null ? 1 : 0);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // obj must be a Number and obj2 a SelectItem, or a ClassCastException is thrown.
        return sortKey(((Number) obj).intValue(), (SelectItem) obj2);
    }
}
