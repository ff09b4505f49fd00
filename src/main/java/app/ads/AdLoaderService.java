/*
 * Declares the ad operations keyed by a string: loading an ad of a given AdSize type, checking
 * whether it can show or has shown, and showing, releasing or destroying it. The companion adapts
 * a call that carries a default-argument bit mask.
 */
package app.ads;

import android.graphics.Point;

import adcore.AdLoader;
import adcore.AdRequest;
import adcore.AdSize;

import ui.annotation.FeatureComponent;

public interface AdLoaderService extends FeatureComponent {

  /**
   * 返回是否成功触发了广告加载流程。
   */
  boolean loadAd(String key, AdSize adType, AdLoader.Listener listener,
      AdRequest.Callback preloadCallback, Point size);

  boolean isAdCanShow(String key);

  boolean isAdShowed(String key);

  void showAd(String key);

  void releaseAd(String key);

  void destroyAd(String key);

  static final class AdLoaderServiceCompanion {

    /**
     * Bit 16 of i marks size as left at its default, so size becomes null before delegating. A
     * non-null obj is rejected with an exception.
     */
    public static boolean loadAd(AdLoaderService adLoaderService, String key, AdSize adType,
        AdLoader.Listener listener, AdRequest.Callback preloadCallback, Point size,
        int i, Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException(
            "Super calls with default arguments not supported in this target, function: loadAd");
      } else {
        if ((i & 16) != 0) {
          size = null;
        }

        return adLoaderService.loadAd(key, adType, listener, preloadCallback, size);
      }
    }
  }
}
