package app.insets;

/**
 * Selected on a foldable device when no earlier check matched.
 */
public final class FoldableInsets extends BaseInsets {}
