/*
 * Static entry point returning the cached DisplayInsets chosen by Holder.resolve.
 */
package app.insets;

public final class InsetsProvider {
  static {
    // Reading the field here makes DisplayInsets and its Holder initialize when this class
    // initializes, not on the first getProvider call.
    DisplayInsets.Holder holder = DisplayInsets.holder;
  }
  
  public static DisplayInsets getProvider() {
    return DisplayInsets.holder.resolve();
  }
}
