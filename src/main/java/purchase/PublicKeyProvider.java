package purchase;

import android.content.Context;

import java.io.InputStream;

import ui.annotation.FeatureComponent;

/**
 * The billing key material, implemented by app.core.PublicKeyProvider.
 */
public interface PublicKeyProvider extends FeatureComponent {
    String getPublicKey();

    InputStream getPublicSecret(Context context);
}
