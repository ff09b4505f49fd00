/*
 * Empty BaseInsets subclass, picked by Holder.resolve when DeviceUtil.hasRoundedCorners holds.
 */
package app.insets;

public final class RoundedInsets extends BaseInsets {}
