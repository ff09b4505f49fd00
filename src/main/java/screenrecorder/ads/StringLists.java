package screenrecorder.ads;

import hl.n_2;

import java.util.List;

import tl.a0_2;

public final class StringLists {
    public static final String[] EMPTY_FIRST = new String[0];
    public static final String[] EMPTY_SECOND = new String[0];
    public static final List<String> ALL;

    public static final List<String> getAll() {
        return ALL;
    }

    static {
        // Joins both arrays in order; since both are empty, ALL has no elements.
        a0_2 builder = new a0_2(2);
        builder.a((String[]) EMPTY_FIRST);
        builder.a((String[]) EMPTY_SECOND);
        String[] temp = (String[]) builder.c(new String[builder.b()]);
        ALL = n_2.i(temp);
    }
}
