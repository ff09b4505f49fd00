/*
 * Declares how callers get the screen's safe area and top inset, and keeps one shared
 * implementation chosen from the device's traits. Holder.resolve runs DeviceUtil checks in a fixed
 * order and builds the first matching implementation, falling back to FallbackInsets when none
 * match. The result is stored in a static field and returned on every later call.
 */
package app.insets;

import android.content.Context;
import android.graphics.Rect;

import app.util.DeviceUtil;

import kotlin.jvm.internal.Intrinsics;

public interface DisplayInsets {

  Rect getSafeArea(Context context);

  int getTopInset(Context context);

  Holder holder = Holder.INSTANCE;

  final class Holder {
    /**
     * Public and filled only while null, so a value assigned here before the first resolve call is
     * returned instead of a detected one.
     */
    public static DisplayInsets instance;
    public static final Holder INSTANCE = new Holder();

    // Picks the insets implementation for the current device once and caches it
    public final DisplayInsets resolve() {
      // Order decides ties. For example, a device reporting both a cutout and gesture navigation
      // gets CutoutInsets, because hasCutout is tested first. Moving a check changes which class
      // such devices receive.
      if (instance == null) {
        instance = DeviceUtil.isLegacy()
          ? (DisplayInsets) (new LegacyInsets())
          : (DeviceUtil.hasCutout()
            ? (DisplayInsets) (new CutoutInsets())
            : (DeviceUtil.isTablet()
              ? (DisplayInsets) (new TabletInsets())
              : (DeviceUtil.hasGestureNav()
                ? (DisplayInsets) (new GestureInsets())
                : (DeviceUtil.isFoldable()
                  ? (DisplayInsets) (new FoldableInsets())
                  : (DeviceUtil.hasNotch()
                    ? (DisplayInsets) (new NotchInsets())
                    : (DeviceUtil.isFloatingWindow()
                      ? (DisplayInsets) (new FloatingInsets())
                      : (DeviceUtil.isSplit()
                        ? (DisplayInsets) (new SplitInsets())
                        : (DeviceUtil.hasRoundedCorners()
                          ? (DisplayInsets) (new RoundedInsets())
                          : (DeviceUtil.isExtended()
                            ? (DisplayInsets) (new ExtendedInsets())
                            : (DeviceUtil.hasWindowInsets()
                              ? (DisplayInsets) (new WindowInsets())
                              : (DisplayInsets) (new FallbackInsets()))
                          )
                        )
                      )
                    )
                  )
                )
              )
            )
          );
      }
      DisplayInsets resolved = instance;
      Intrinsics.checkNotNull(resolved);
      return resolved;
    }

  }
}
