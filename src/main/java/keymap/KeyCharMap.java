/*
 * Builds a map from each KeyMap.KeyCode constant's name to its character, in declaration order
 * because LinkedHashMap keeps insertion order. Enum names are unique, so no entry is overwritten;
 * invoke builds a new map on each call, and INSTANCE is a shared instance made when the class
 * loads.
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

public final class KeyCharMap extends Lambda<Map<String, ? extends Character>> implements Function0<Map<String, ? extends Character>> {
    public static final KeyCharMap INSTANCE;

    static {
        KeyCharMap instance = new KeyCharMap();
        INSTANCE = instance;
    }

    public KeyCharMap() {
        super(0);
    }

    @Override
    public final Map<String, Character> invoke() {
        Map map;
        KeyMap.KeyCode[] keyCodeArr = KeyMap.KeyCode.values();
        // Sized so every constant fits without a resize, with 16 as the floor.
        int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(keyCodeArr.length), 16);
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
        for (KeyMap.KeyCode keyCode : keyCodeArr) {
            Pair pair = TuplesKt.to(keyCode.name(), keyCode.getChar());
            map = linkedHashMap;
            map.put(pair.getFirst(), pair.getSecond());
        }
        return linkedHashMap;
    }
}
