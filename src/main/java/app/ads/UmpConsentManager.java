/*
 * Wraps the User Messaging Platform consent SDK behind ConsentService. A boolean config flag, read
 * once per instance, gates the consent update request, consent form gathering and the
 * privacy-options requirement check. When the flag is off, update requests are skipped and
 * gathering reports success at once. Consent information is created lazily for the stored context
 * and shared by the requirement check, update request and reset. SDK callbacks go to static
 * helpers that log the outcome, and only the gathering callback reports back to the caller.
 */
package app.ads;

import android.content.Context;

import app.util.ActivityUtil;
import app.util.AppProcess;
import app.util.ConfigUtil;
import app.util.Logger;

import kotlin.LazyKt;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.fragment.app.FragmentActivity;

public final class UmpConsentManager implements ConsentService {
    @Deprecated
    private static final String TAG = "AdUMPServiceImpl";
    private static final Companion COMPANION = new Companion(null);

    private final  Context context;

    /**
     * Created on first use by getConsentInfo. The lambda reads this.context at that moment, not at
     * construction.
     */
    private final kotlin.Lazy consentInfoLazy;

    /**
     * Evaluated at most once per manager through ConsentRequiredHolder, so later changes to the
     * config value are not seen by this instance.
     */
    private final kotlin.Lazy requiredFlagLazy;

    public UmpConsentManager(Context context) {
        this.context = context;
        this.consentInfoLazy = LazyKt.lazy(() -> com.google.android.ump.UserMessagingPlatform.getConsentInformation(this.context));
        this.requiredFlagLazy = LazyKt.lazy(( ConsentRequiredHolder.INSTANCE ));
    }

    private final ConsentInformation getConsentInfo() {
        return (ConsentInformation) this.consentInfoLazy.getValue();
    }

    private final boolean isConsentRequired() {
        return (Boolean) this.requiredFlagLazy.getValue();
    }



    private static final void onConsentUpdateSuccess() {
        Logger.logFormat("AdUMPServiceImpl", "consent update success");
    }

    private static final void onConsentUpdateFailed(com.google.android.ump.FormError error) {
        Logger.logFormat("AdUMPServiceImpl", "consent update failed: %s, %s", new Object[] { error.getErrorCode(), error.getMessage() });
    }

    /**
     * A null FormError counts as success: the listener gets true when error is null and false for
     * any error, whatever its code.
     */
    private static final void onConsentGatheringComplete(final ConsentCallback onConsentGatheringCompleteListener, com.google.android.ump.FormError error) {
        Intrinsics.checkNotNullParameter(onConsentGatheringCompleteListener, "$onConsentGatheringCompleteListener");
        // Both error fields are logged null-safely because the SDK passes null on success.
        Logger.logFormat("AdUMPServiceImpl", "consent gathering complete, error: %s = %s", new Object[] { (error != null) ? (Integer) Integer.valueOf(error.getErrorCode()) : null, (error != null) ? error.getMessage() : null });
        onConsentGatheringCompleteListener.onResult((error == null));
    }

    private static final void onPrivacyOptionsFormComplete(com.google.android.ump.FormError error) {
        Logger.logFormat("AdUMPServiceImpl", "showPrivacyOptionsForm complete: %s, %s", new Object[] { (error != null) ? (Integer) Integer.valueOf(error.getErrorCode()) : null, (error != null) ? error.getMessage() : null });
    }

    @Override
    public boolean isPrivacyOptionsRequired() {
        // The && short-circuits, so with the flag off this returns false without creating the
        // consent information.
        return (isConsentRequired() && getConsentInfo().getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED);
    }

    @Override
    public void requestConsentInfoUpdate( final FragmentActivity activity) {
        // With the flag off this returns without logging, unlike the null-activity case below.
        if ((!isConsentRequired()) )
        {
            return;
         }
        if ((activity == null)) {
             Logger.logFormat("AdUMPServiceImpl", "invalid activity for requestConsentInfoUpdate");
            return;
        }
        Logger.logFormat("AdUMPServiceImpl", "start requestConsentInfoUpdate");
        ConsentRequestParameters.Builder requestParams = new ConsentRequestParameters.Builder();
        requestParams.setTagForUnderAgeOfConsent(false);
        // Debug builds attach debug settings that force testing with a fixed debug geography, so
        // the form can show regardless of the device's real location.
        if (AppProcess.isDebug()) {
            requestParams.setConsentDebugSettings((new com.google.android.ump.ConsentDebugSettings.Builder(activity)).setDebugGeography(1).setForceTesting(true).build());
        }
        ConsentRequestParameters param = requestParams.build();
        // Success and failure are only logged; the caller gets no result and learns of the outcome
        // later through the consent information state.
        getConsentInfo().requestConsentInfoUpdate(activity, param, () -> onConsentUpdateSuccess(),  (error) -> onConsentUpdateFailed(error));
    }

    @Override
    public void resetConsent() {
        Logger.logFormat("AdUMPServiceImpl", "resetConsent");
        getConsentInfo().reset();
    }

    @Override
    public void showConsentFormIfRequired(FragmentActivity activity, final ConsentCallback onConsentGatheringCompleteListener) {
        Intrinsics.checkNotNullParameter(onConsentGatheringCompleteListener, "onConsentGatheringCompleteListener");
        // With the flag off the listener is called synchronously with true and no form is loaded.
        if ((!isConsentRequired())) {
            onConsentGatheringCompleteListener.onResult(true);
            return;
        }
        Logger.logFormat("AdUMPServiceImpl", "start showConsentFormIfRequired");
        com.google.android.ump.UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, (error) -> onConsentGatheringComplete(onConsentGatheringCompleteListener, error));
    }

     @Override
     public  void showPrivacyOptionsForm( FragmentActivity activity) {
            // This is checked against the activity lifecycle, not the consent flag, so the form
            // can open even when consent is not required.
            if (!ActivityUtil.isLifecycleCreated(activity)) {
                Logger.logFormat("AdUMPServiceImpl", "invalid activity for showPrivacyOptionsForm");
                return;
            }
            Logger.logFormat("AdUMPServiceImpl", "showPrivacyOptionsForm");
            com.google.android.ump.UserMessagingPlatform.showPrivacyOptionsForm(activity, (error) -> onPrivacyOptionsFormComplete(error));
    }

    /**
     * Supplier for requiredFlagLazy; the shared INSTANCE is passed to LazyKt.lazy, so invoke runs
     * once per manager.
     */
    public static final class ConsentRequiredHolder extends Lambda<Boolean> implements kotlin.jvm.functions.Function0<Boolean> {
        public static final ConsentRequiredHolder INSTANCE = new ConsentRequiredHolder();

        public ConsentRequiredHolder() {
            super(0);
        }

        @Override
        public final Boolean invoke() {
            // Falls back to AppProcess.defaultRequireConsent() when the config has no
            // "require_ump_consent" value.
            return ConfigUtil.getBoolean("require_ump_consent", AppProcess.defaultRequireConsent());
        }
    }

    public static final class Companion {
        public Companion() {}

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
