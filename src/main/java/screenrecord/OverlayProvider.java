/*
 * Supplies an OverlayView for a Context and receives module initialized and finalized callbacks.
 */
package screenrecord;

import android.content.Context;

import core.ModuleListener;

public interface OverlayProvider extends ModuleListener {
    OverlayView getOverlayView(Context context);

    @Override
    void onFinalized();

    @Override
    void onInitialized();
}
