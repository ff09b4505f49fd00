/*
 * Editor action that sets the draw tool's mode and shape. For the magnify tool or eraser mode it
 * also gives the tool a bitmap that the photo editor builds with the ORIGINAL effect.
 */
package app.editor;

import app.crop.DrawMode;
import app.crop.ShapeType;
import app.tool.DrawToolHost;
import effects.EffectType;
import photoedit.PhotoEditHost;

public final class SkitchDrawAction implements EditorAction {

    public final PhotoEditHost imageEditor;
    public final DrawToolHost skitchAction;
    public final DrawMode drawMode;
    public final ShapeType drawTool;

    public SkitchDrawAction(PhotoEditHost imageEditor,
                            DrawToolHost skitchAction,
                            DrawMode drawMode, ShapeType drawTool) {
        this.imageEditor = imageEditor;
        this.skitchAction = skitchAction;
        this.drawMode = drawMode;
        this.drawTool = drawTool;

    }

    @Override
    public void run() {
        skitchAction.setModeAndTool(drawMode, drawTool);
        // The bitmap is built only in these two cases. Every other mode and tool combination skips
        // the createBitmap call entirely.
        if (drawTool == ShapeType.MAGNIFY || drawMode == DrawMode.ERASER) {
            skitchAction.setBitmap(imageEditor.createBitmap(EffectType.ORIGINAL, null));

        }
    }
}
