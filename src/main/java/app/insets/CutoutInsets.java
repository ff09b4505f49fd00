/*
 * Empty BaseInsets subclass, picked by Holder.resolve when DeviceUtil.hasCutout holds.
 */
package app.insets;

public final class CutoutInsets extends BaseInsets {}
