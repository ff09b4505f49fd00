/*
 * Editor action that, when run, hands the left and top values fixed at construction to the crop
 * tool host as the crop offset.
 */
package app.editor;

import app.tool.CropToolHost;

public final class CropRangeAction implements EditorAction {
    public final CropToolHost cropAction;
    public final int left;
    public final int top;

    public CropRangeAction(CropToolHost cropAction, int left, int top) {
        this.cropAction = cropAction;
        this.left = left;
        this.top = top;
    }

    @Override
    public void run() {
        cropAction.setCropOffset(left, top);

    }
}
