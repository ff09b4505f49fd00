package videoedit;

import com.bravolia.module.videoedit.R;

/**
 * View ids of the trim panel (ve_fragment_trim_edit).
 */
public final class ViewIds {
    public static final int flexbox_layout = R.id.flexbox_layout;
    public static final int recycler_view = R.id.recycler_view;
    public static final int range_view = R.id.range_view;

    private ViewIds() {
    }
}
