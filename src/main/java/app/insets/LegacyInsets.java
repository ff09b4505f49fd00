package app.insets;

/**
 * Selected on a device older than Android 9, which reports no cutout.
 */
public final class LegacyInsets extends BaseInsets {}
