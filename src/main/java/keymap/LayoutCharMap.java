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
 * Maps each LayoutMap.LayoutCode constant name to its getChar() value. Each call to c() builds a
 * new map, so callers can change the result without affecting later calls.
 */
public final class LayoutCharMap extends n_2<Map<String, ? extends Character>> implements a_2<Map<String, ? extends Character>> {
    public static final LayoutCharMap INSTANCE;

    static {
        LayoutCharMap instance = new LayoutCharMap();
        INSTANCE = instance;
    }

    public LayoutCharMap() {
        super(0);
    }

    @Override
    public final Map<String, Character> c() {
        Map map;
        LayoutMap.LayoutCode[] layoutCodeArr = LayoutMap.LayoutCode.values();
        int capacity = h_2.a(f0_2.d(layoutCodeArr.length), 16);
        // LinkedHashMap keeps the declaration order of the LayoutCode constants. Enum names are
        // unique, so no entry is overwritten.
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
        for (LayoutMap.LayoutCode layoutCode : layoutCodeArr) {
            k_2 pair = p_2.a(layoutCode.name(), layoutCode.getChar());
            map = linkedHashMap;
            map.put(pair.c(), pair.d());
        }
        return linkedHashMap;
    }
}
