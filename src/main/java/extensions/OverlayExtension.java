package extensions;

import android.content.Context;

import bubble.BubbleController;
import screenrecord.OverlayProvider;
import screenrecord.OverlayView;

/**
 * The overlay a recording session shows: the app's floating bubble with its menu and camera panel.
 */
public final class OverlayExtension implements OverlayProvider {
    @Override
    public OverlayView getOverlayView(Context context) {
        return BubbleController.INSTANCE.getController(context);
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }
}
