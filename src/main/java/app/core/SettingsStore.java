package app.core;

import settings.SettingsAccessor;

/**
 * Registered as SettingsAccessor; the settings themselves live in PrefsStore.
 */
public final class SettingsStore implements SettingsAccessor {
}
