package app.insets;

/**
 * Selected where freeform windows are supported and no earlier check matched.
 */
public final class FloatingInsets extends BaseInsets {}
