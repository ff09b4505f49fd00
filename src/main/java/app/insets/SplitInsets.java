package app.insets;

/**
 * Selected where split-screen is supported and no earlier check matched.
 */
public final class SplitInsets extends BaseInsets {}
