package app.ads;

import ui.annotation.FeatureComponent;

import consent.ConsentInfoListener;

public interface ConsentService extends FeatureComponent {

    void requestConsentInfoUpdate(ConsentInfoListener callback);

    interface ConsentCallback {
        /**
         * Receives whether ads may be requested once the consent flow ends.
         */
        void onResult(boolean canRequestToShowAds);
    }

    boolean isPrivacyOptionsRequired();

    void showPrivacyOptionsForm(ConsentInfoListener callback);

    void showConsentFormIfRequired(ConsentInfoListener info, ConsentCallback callback);

    void resetConsent();
}
