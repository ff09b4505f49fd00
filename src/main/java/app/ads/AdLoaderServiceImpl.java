/*
 * Forwards each AdLoaderService call for a key to the AdManager instance obtained from the stored
 * context. For loads, it builds an AdRequest from the key, the optional pixel size and the
 * callback, then wraps that request in the AdTypes variant that matches the AdSize.
 */
package app.ads;

import android.content.Context;
import android.graphics.Point;

import kotlin.NoWhenBranchMatchedException;

import adcore.AdLoader;
import adcore.AdManager;
import adcore.AdRequest;
import adcore.AdSize;
import adcore.AdTypes;

public final class AdLoaderServiceImpl implements
    AdLoaderService {

  private final Context context;

  public AdLoaderServiceImpl(Context context) {
    this.context = context;
  }


  @Override
  public void destroyAd(String key) {
    AdManager.getInstance(context).destroy(key);
  }

  @Override
  public boolean isAdCanShow(String key) {
    boolean canShow;
    // Both checks must pass. isLoaded is tested first, so canShow is only asked for keys that are
    // already loaded.
    if (AdManager.getInstance(context).isLoaded(key) && AdManager.getInstance(context).canShow(key)) {
      canShow = true;
    } else {
      canShow = false;
    }
    return canShow;
  }

  @Override
  public boolean isAdShowed(String key) {
    return AdManager.getInstance(context).isShowed(key);
  }

  @Override
  public boolean loadAd(String key, AdSize adType,
      AdLoader.Listener listener, AdRequest.Callback preloadCallback,
      Point size) {
    boolean loaded;
    // A null size gives a width and height of 0. For example, a Point(320, 50) requests 320 by 50.
    AdRequest request = (new AdRequest.Builder()).setWidth(size != null ? size.x : 0).setHeight(size != null ? size.y : 0).setKey(key).setCallback(preloadCallback).build();
    // Each AdSize constant maps to exactly one AdTypes factory, and the return value is whatever
    // AdManager.load reports. Switching on a null adType throws NullPointerException.
    switch (adType) {
      case SMALL:
        loaded = AdManager.getInstance(context).load(key, AdTypes.small(request), listener);
        break;
      case MEDIUM:
        loaded = AdManager.getInstance(context).load(key, AdTypes.medium(request), listener);
        break;
      case LARGE:
        loaded = AdManager.getInstance(context).load(key, AdTypes.large(request), listener);
        break;
      case LARGE2:
        loaded = AdManager.getInstance(context).load(key, AdTypes.large2(request), listener);
        break;
      case FULL:
        loaded = AdManager.getInstance(context).load(key, AdTypes.full(request), listener);
        break;
      case REWARD:
        loaded = AdManager.getInstance(context).load(key, AdTypes.reward(request), listener);
        break;
      case OPEN:
        loaded = AdManager.getInstance(context).load(key, AdTypes.open(request), listener);
        break;
      // Reached only by an AdSize constant that has no case here.
      default:
        throw new NoWhenBranchMatchedException();
    }
    return loaded;
  }

  @Override
  public void releaseAd(String key) {
    AdManager.getInstance(context).release(key);
  }

  @Override
  public void showAd(String key) {
    AdManager.getInstance(context).show(key);
  }
}
