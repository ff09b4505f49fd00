/*
 * Empty BaseInsets subclass, picked when DeviceUtil.hasWindowInsets holds; it is this package's
 * class, not Android's.
 */
package app.insets;

public final class WindowInsets extends BaseInsets {}
