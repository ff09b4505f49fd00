package extensions;

import android.content.Context;

import screenrecord.OverlayProvider;
import screenrecord.OverlayView;
import screenrecorder.bubble.FloatingBubbleController;

/**
 * The overlay a recording session shows: the floating bubble with its menu and camera panel.
 */
public final class OverlayExtension implements OverlayProvider, FloatingBubbleController.BubbleEventListener {
    @Override
    public OverlayView getOverlayView(Context context) {
        return new FloatingBubbleController(context, this);
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public void onRestored() {
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }
}
