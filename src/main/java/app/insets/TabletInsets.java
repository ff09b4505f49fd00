package app.insets;

/**
 * Selected on a tablet without a cutout.
 */
public final class TabletInsets extends BaseInsets {}
