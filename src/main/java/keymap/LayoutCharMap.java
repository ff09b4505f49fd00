/*
 * Builds a map from each LayoutMap.LayoutCode constant's name to its character, kept in
 * declaration order because LinkedHashMap preserves insertion order. Enum names are unique, so no
 * entry is overwritten; invoke builds a fresh map on each call, and INSTANCE is a shared instance
 * made when the class loads.
 */
package keymap;

import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.ranges.RangesKt;

public final class LayoutCharMap extends Lambda<Map<String, ? extends Character>> implements Function0<Map<String, ? extends Character>> {
    public static final LayoutCharMap INSTANCE;

    static {
        LayoutCharMap instance = new LayoutCharMap();
        INSTANCE = instance;
    }

    public LayoutCharMap() {
        super(0);
    }

    @Override
    public final Map<String, Character> invoke() {
        Map map;
        LayoutMap.LayoutCode[] layoutCodeArr = LayoutMap.LayoutCode.values();
        // Sized so every constant fits without a resize, with 16 as the floor.
        int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(layoutCodeArr.length), 16);
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
        for (LayoutMap.LayoutCode layoutCode : layoutCodeArr) {
            Pair pair = TuplesKt.to(layoutCode.name(), layoutCode.getChar());
            map = linkedHashMap;
            map.put(pair.getFirst(), pair.getSecond());
        }
        return linkedHashMap;
    }
}
