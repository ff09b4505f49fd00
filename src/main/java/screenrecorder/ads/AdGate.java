/*
 * Decides whether splash and background full-screen ads may show. It compares the last show time
 * stored in preferences with a configured interval and checks the user's VIP status. The mark
 * methods record new show times under the same preference keys that the checks read.
 */
package screenrecorder.ads;

import app.util.AppProcess;
import app.util.ConfigUtil;
import app.util.Logger;
import app.util.PrefsStore;

public class AdGate {
    public static boolean canShowInterval(String key, String intervalKey) {
        long interval = ConfigUtil.getLong3(intervalKey);
        long last = PrefsStore.getLong(key, 0L);
        long now = System.currentTimeMillis();
        // Test devices use a fixed 60,000 ms threshold instead of the configured one. The
        // configured value is still used for the negative check below.
        long threshold = AppProcess.isTestDevice() ? 60000L : interval;
        // A negative configured interval blocks the ad, as does ad-free mode. The elapsed time
        // must strictly exceed the threshold. For example, with a 60,000 ms threshold, a last show
        // 60,000 ms ago fails, while one 60,001 ms ago passes. An unset key reads as 0, so the
        // first check passes.
        return !AppProcess.isAdFree() && interval >= 0L && now - last > threshold;
    }

    public static boolean isSplashFullCanShow() {
        // Holds true when the user is not VIP. Combined with the interval check, this means VIP
        // users never see this ad.
        boolean isVip = !AppProcess.isVip();
        boolean interval = canShowInterval("cs_sp_s_t", "ad_splash_interval");
        Logger.debug("isSplashFullCanShow: %s, %s", Boolean.valueOf(isVip), Boolean.valueOf(interval));
        return isVip && interval;
    }

    public static boolean isBgFullCanShow() {
        boolean isVip = !AppProcess.isVip();
        boolean interval = canShowInterval("cs_bg_s_t", "ad_bg_interval");
        Logger.debug("isBgFullCanShow: %s, %s", Boolean.valueOf(isVip), Boolean.valueOf(interval));
        return isVip && interval;
    }

    public static void markSplashFullShowed() {
        // Writes the same key that isSplashFullCanShow reads, so the next interval is measured
        // from this moment.
        PrefsStore.putLong("cs_sp_s_t", System.currentTimeMillis());
        Logger.log("Ads", "markSplashFullShowed");
    }

    public static void markBgFullShowed() {
        PrefsStore.putLong("cs_bg_s_t", System.currentTimeMillis());
        Logger.log("Ads", "markBgFullShowed");
    }
}
