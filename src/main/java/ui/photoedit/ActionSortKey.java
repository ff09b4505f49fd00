/*
 * Returns a layout index for each EditAction from whether getCheckedState() is null. The index
 * depends only on the item, and the stateless INSTANCE answers every call through the generic
 * invoke.
 */
package ui.photoedit;

import edit.EditAction;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

/**
 * 选择条目布局: 0 为可选中样式, 1 为图标样式
 */
public final class ActionSortKey extends Lambda implements Function2 {
    public static final ActionSortKey INSTANCE = new ActionSortKey();

    public ActionSortKey() {
        super(2);
    }

    public final Integer sortKey(int position, EditAction item) {
        return item.getCheckedState() == null ? 1 : 0;
    }

    @Override
    public Object invoke(Object position, Object item) {
        return sortKey(((Number) position).intValue(), (EditAction) item);
    }
}
