/*
 * Gives ad load callbacks one base type bound to LoadedAd results.
 */
package ads;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class AdRequestBase extends AdLoadCallback<LoadedAd>{
}
