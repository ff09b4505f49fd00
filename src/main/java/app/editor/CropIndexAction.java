/*
 * Editor action that, when run, passes the index fixed at construction to the crop tool host's
 * setCropIndex, unchanged.
 */
package app.editor;

import app.tool.CropToolHost;

public final class CropIndexAction implements EditorAction {
    public final CropToolHost cropAction;
    public final int index;


    public CropIndexAction(CropToolHost cropAction, int index) {
        this.cropAction = cropAction;
        this.index = index;
    }

    @Override
    public void run() {
        cropAction.setCropIndex(index);

    }

}
