/*
 * Undo/redo view model for the skitch tools that registers itself as their draw view listener. It
 * refreshes its state whenever the drawing stack changes and leaves the start and undo-state
 * callbacks empty.
 */
package app.photoedit.skitch;

import app.crop.DrawView;
import imagetools.SkitchToolAbility;
import ui.photoedit.UnRedoViewModel;

public final class SkitchToolController extends UnRedoViewModel implements DrawView.DrawViewListener {

    public SkitchToolController(SkitchToolAbility skitchToolAbility) {
        super(skitchToolAbility.getSkitchTools());
        skitchToolAbility.getSkitchTools().setDrawViewListener(this);
    }

    @Override
    public void onDrawStarted() {
    }

    @Override
    public void onStackChanged() {
        refreshState();
    }

    @Override
    public void onUndoStateChanged(boolean canUndo) {
    }
}
