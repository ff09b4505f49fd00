package app.insets;

/**
 * Selected when no device check matched.
 */
public final class FallbackInsets extends BaseInsets {}
