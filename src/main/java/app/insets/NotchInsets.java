/*
 * Empty BaseInsets subclass, picked by Holder.resolve when DeviceUtil.hasNotch holds.
 */
package app.insets;

public final class NotchInsets extends BaseInsets {}
