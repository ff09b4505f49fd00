// Stand-in for the ad SDK's ad kinds (the ad service behind adcore.*, which can't be had here).
package adcore;

public enum AdSize {
    SMALL, MEDIUM, LARGE, LARGE2, FULL, REWARD, OPEN;

    /** True for the kinds shown inside a container view; the others are shown full screen by show(). */
    public boolean isBanner() {
        return this == SMALL || this == MEDIUM || this == LARGE || this == LARGE2;
    }
}
