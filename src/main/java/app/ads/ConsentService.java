/*
 * Declares consent operations driven from a FragmentActivity: refreshing consent info, showing the
 * consent form when required with a result callback, showing privacy options, and resetting
 * consent.
 */
package app.ads;

import ui.annotation.FeatureComponent;

import androidx.fragment.app.FragmentActivity;

public interface ConsentService extends FeatureComponent {

    void requestConsentInfoUpdate(FragmentActivity callback);

    interface ConsentCallback {
        void onResult(boolean canRequestToShowAds);
    }

    boolean isPrivacyOptionsRequired();

    void showPrivacyOptionsForm(FragmentActivity callback);

    void showConsentFormIfRequired(FragmentActivity info, ConsentCallback callback);

    void resetConsent();
}
