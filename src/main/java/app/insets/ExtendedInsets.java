package app.insets;

/**
 * Selected on a desktop-mode device when no earlier check matched.
 */
public final class ExtendedInsets extends BaseInsets {}
