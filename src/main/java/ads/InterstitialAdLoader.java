/*
 * Packs the context, ad unit id, request and callback of an interstitial ad load into a Runnable,
 * so the load runs whenever an executor or handler calls run(). run() passes them to an f80 loader
 * built from the context and ad unit id, with the stored callback receiving the result. An
 * IllegalStateException from that step is caught and handed to uf0.
 */
package ads;

import android.content.Context;

import com.google.android.gms.internal.ads.f80;
import com.google.android.gms.internal.ads.uf0;

import com.google.android.gms.ads.AdRequest;

public final class InterstitialAdLoader implements Runnable {
    public final Context context;
    public final String adUnitId;
    public final AdRequest adRequest;
    public final AdRequestBase loadCallback;

    public InterstitialAdLoader(Context context, String adUnitId, AdRequest adRequest, AdRequestBase loadCallback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adRequest = adRequest;
        this.loadCallback = loadCallback;
    }

    @Override
    public final void run() {
        Context context = this.context;
        String adUnitId = this.adUnitId;
        AdRequest adRequest = this.adRequest;
        AdRequestBase loadCallback = this.loadCallback;
        // Only IllegalStateException is caught here; any other runtime exception from the load
        // still escapes run() to whoever invoked it.
        try {
            new f80(context, adUnitId).f(adRequest.b(), loadCallback);
        } catch (IllegalStateException e) {
            // Report the failure instead of letting it propagate.
            uf0.c(context).a(e, "InterstitialAd.load");
        }
    }
}
