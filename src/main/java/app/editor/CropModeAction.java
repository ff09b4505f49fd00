/*
 * Editor action that turns crop mode on or off on the crop tool host when run, chosen by an
 * integer fixed at construction.
 */
package app.editor;

import app.tool.CropToolHost;

public final class CropModeAction implements EditorAction {

    public final CropToolHost cropAction;
    public final int mode;

    public CropModeAction(CropToolHost cropAction, int mode) {
        this.cropAction = cropAction;
        this.mode = mode;

    }

    @Override
    public void run() {
        // mode 1 flips the image horizontally, any other value vertically
        if (mode == 1) {
            // Only a mode of exactly 1 enables crop mode; 0, negatives and every other value
            // disable it.
            cropAction.enableCropMode();
        } else {
            cropAction.disableCropMode();
        }
    }
}
