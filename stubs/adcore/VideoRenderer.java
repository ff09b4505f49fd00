// Stand-in for the ad SDK's layout resources (the ad service behind adcore.*, which can't be had here):
// the loading overlay shown before a full-screen ad is a plain framework layout.
package adcore;

public final class VideoRenderer {
    private VideoRenderer() {
    }

    public static final int LOADING_LAYOUT = android.R.layout.simple_list_item_1;
}
