package params;

import android.content.Context;

import filter.ImageFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * The extra preview passes of a RenderParams mode. Mode 1 has none, and no other mode is defined
 * by the editor, so every mode gets none.
 */
public final class ExtraPassFactory {
    private ExtraPassFactory() {
    }

    public static List<ImageFilter> create(Context context, RenderParams params) {
        return new ArrayList<>();
    }
}
