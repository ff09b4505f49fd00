package ads;

import de.e_2;

/**
 * Typed to LoadedAd so it can serve as the load callback for InterstitialAdLoader.
 */
public abstract class AdRequestBase extends e_2<LoadedAd>{
}
