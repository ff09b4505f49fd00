/*
 * Declares the user's settings: language, theme, a SAF storage uri, save folders and file-name
 * prefixes looked up by mime type, and a user identity. setSavePath takes no mime type, unlike its
 * getter.
 */
package config;

import android.net.Uri;

import ui.annotation.FeatureComponent;

/**
 * The user's app settings, implemented by app.core.AppConfigService.
 */
public interface AppConfig extends FeatureComponent {
    String getLanguage();

    void setLanguage(String language);

    int getTheme();

    void setTheme(int style);

    String getSafUri();

    void setSafUri(Uri uri);

    String getSavePath(String mime);

    void setSavePath(String path);

    String getSaveDirPrefix(String mime);

    String getSavePrefix(String mime);

    void setSavePrefix(String mime, String prefix);

    String getUserIdentity();

    void setUserIdentity(String id);
}
