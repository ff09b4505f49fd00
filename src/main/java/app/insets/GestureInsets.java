/*
 * Empty BaseInsets subclass, picked by Holder.resolve when DeviceUtil.hasGestureNav holds.
 */
package app.insets;

public final class GestureInsets extends BaseInsets {}
