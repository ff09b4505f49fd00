// Stand-in for the ad SDK's loader factories (the ad service behind adcore.*, which can't be had here).
package adcore;

import android.view.View;

public final class AdTypes {
    private AdTypes() {
    }

    public static AdLoader<View> small(AdRequest request) {
        return new AdLoader<>(AdSize.SMALL, request);
    }

    public static AdLoader<View> medium(AdRequest request) {
        return new AdLoader<>(AdSize.MEDIUM, request);
    }

    public static AdLoader<View> large(AdRequest request) {
        return new AdLoader<>(AdSize.LARGE, request);
    }

    public static AdLoader<View> large2(AdRequest request) {
        return new AdLoader<>(AdSize.LARGE2, request);
    }

    public static AdLoader<Void> full(AdRequest request) {
        return new AdLoader<>(AdSize.FULL, request);
    }

    public static AdLoader<Void> reward(AdRequest request) {
        return new AdLoader<>(AdSize.REWARD, request);
    }

    public static AdLoader<Void> open(AdRequest request) {
        return new AdLoader<>(AdSize.OPEN, request);
    }
}
