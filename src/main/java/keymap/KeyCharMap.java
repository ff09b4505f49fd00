package keymap;

import gl.k_2;
import gl.p_2;

import hl.f0_2;

import java.util.LinkedHashMap;
import java.util.Map;

import sl.a_2;

import tl.n_2;

import zl.h_2;

/**
 * Maps each KeyMap.KeyCode constant name to its getChar() value. Each call to c() builds a new
 * map, so callers can change the result without affecting later calls.
 */
public final class KeyCharMap extends n_2<Map<String, ? extends Character>> implements a_2<Map<String, ? extends Character>> {
    public static final KeyCharMap INSTANCE;

    static {
        KeyCharMap instance = new KeyCharMap();
        INSTANCE = instance;
    }

    public KeyCharMap() {
        super(0);
    }

    @Override
    public final Map<String, Character> c() {
        Map map;
        KeyMap.KeyCode[] keyCodeArr = KeyMap.KeyCode.values();
        int capacity = h_2.a(f0_2.d(keyCodeArr.length), 16);
        // LinkedHashMap keeps the enum declaration order. Enum names are unique, so each constant
        // gives exactly one entry.
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
        for (KeyMap.KeyCode keyCode : keyCodeArr) {
            k_2 pair = p_2.a(keyCode.name(), keyCode.getChar());
            map = linkedHashMap;
            map.put(pair.c(), pair.d());
        }
        return linkedHashMap;
    }
}
