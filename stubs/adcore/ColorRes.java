// Stand-in for the ad SDK's colour resources (the ad service behind adcore.*, which can't be had here):
// the background of the loading overlay shown before a full-screen ad is a framework colour.
package adcore;

public final class ColorRes {
    private ColorRes() {
    }

    public static final int LOADING_BG = android.R.color.black;
}
