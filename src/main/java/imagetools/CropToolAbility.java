/*
 * Crop tool: a CropMode controller over the editor's image view, built around one CropTool, is
 * switched on when the fragment opens and off on cancel or apply. Apply commits the crop and then
 * swaps in a fresh controller around the same CropTool, while cancel keeps the existing
 * controller.
 */
package imagetools;

import app.editor.tools.ToolProvider;

import app.editor2.CropMode;

import app.tool.CropTool;

import app.util.AnalyticsUtils;

import java.util.List;

import tool.Tool;

import photoedit.PhotoEditHost;

import kotlin.jvm.internal.Intrinsics;

import ui.annotation.ServiceLocator;

public final class CropToolAbility extends BaseToolAbility {
    public final PhotoEditHost imageEditor2;
    public CropMode cropController;
    public final CropTool cropTools;
    public final ToolProvider toolProvider;

    public CropToolAbility(PhotoEditHost imageEditor) {
        // Mask 2 makes the fragment class EditToolFragment; the null class is ignored.
        super(imageEditor, null, 2, null);
        Intrinsics.checkNotNullParameter(imageEditor, "imageEditor");
        this.imageEditor2 = imageEditor;
        this.cropTools = new CropTool(imageEditor);
        this.cropController = new CropMode(imageEditor.getImageEditView(), this.cropTools);
        this.toolProvider = ServiceLocator.getService(ToolProvider.class);
    }

    @Override
    public void onCancel() {
        super.onCancel();
        // The controller is turned off after the base closes the tool; onBeforeOpen turns it back
        // on only on launch.
        this.cropController.setActive(false);
    }

    @Override
    public void onTap() {
        super.onTap();
        AnalyticsUtils.trackEvent("ImageEdit", "Crop");
    }

    @Override
    public List<Tool> getTools() {
        return this.toolProvider.provideCropTools(this.imageEditor2, this.cropTools);
    }

    @Override
    public void onApply() {
        super.onApply();
        // The commit runs after the base has popped the fragment and before the controller is
        // switched off.
        this.cropController.commitCrop();
        this.cropController.setActive(false);
        // The new controller stays inactive until the next launch calls onBeforeOpen. cropTools is
        // reused, unlike the drawing and text tools, which recreate theirs.
        this.cropController = new CropMode(this.imageEditor2.getImageEditView(), this.cropTools);
    }

    @Override
    public void onBeforeOpen() {
        this.cropController.setActive(true);
    }
}
