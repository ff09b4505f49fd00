/*
 * Short-named aliases of the video editor's generated R.id values, so other packages can use them
 * without importing R. The private constructor leaves the class as a holder of these constants
 * only.
 */
package player;

import com.bravolia.module.videoedit.R;

/**
 * Ids of the video editor's tool tabs and ratio items.
 */
public final class ItemIds {
    public static final int background = R.id.ve_item_background;
    public static final int fit = R.id.ve_item_fit;
    public static final int speed = R.id.ve_item_speed;
    public static final int trim = R.id.ve_item_trim;
    public static final int ratioOriginal = R.id.ve_item_ratio_original;
    public static final int ratio1to1 = R.id.ve_item_ratio_1_1;
    public static final int ratio16to9 = R.id.ve_item_ratio_16_9;
    public static final int ratio9to16 = R.id.ve_item_ratio_9_16;
    public static final int ratio4to3 = R.id.ve_item_ratio_4_3;
    public static final int ratio3to4 = R.id.ve_item_ratio_3_4;
    public static final int ratio3to2 = R.id.ve_item_ratio_3_2;
    public static final int ratio2to3 = R.id.ve_item_ratio_2_3;
    public static final int ratio5to4 = R.id.ve_item_ratio_5_4;
    public static final int ratio4to5 = R.id.ve_item_ratio_4_5;

    private ItemIds() {
    }
}
