/*
 * Builds ALL once, in the static initializer, by concatenating the two arrays in order. getAll
 * always returns that same list.
 */
package screenrecorder.ads;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.jvm.internal.SpreadBuilder;

public final class StringLists {
    public static final String[] EMPTY_FIRST = new String[0];
    public static final String[] EMPTY_SECOND = new String[0];
    public static final List<String> ALL;

    public static final List<String> getAll() {
        return ALL;
    }

    static {
        // The SpreadBuilder is sized for two spreads and appends EMPTY_FIRST, then EMPTY_SECOND.
        // Both arrays are empty, so ALL is an empty list.
        SpreadBuilder builder = new SpreadBuilder(2);
        builder.addSpread((String[]) EMPTY_FIRST);
        builder.addSpread((String[]) EMPTY_SECOND);
        String[] temp = (String[]) builder.toArray(new String[builder.size()]);
        ALL = CollectionsKt.listOf(temp);
    }
}
