/*
 * Drawing tool that opens SkitchToolFragment and drives a LayerMode controller over the editor's
 * image view with a DrawTool. The controller is switched on just before the fragment opens and off
 * on cancel. On apply its layers are committed, then both the DrawTool and the controller are
 * replaced with fresh ones for the next session. The tool list comes from the ToolProvider
 * service, built around the current DrawTool.
 */
package imagetools;

import app.editor.tools.ToolProvider;

import app.editor2.LayerMode;

import app.photoedit.skitch.SkitchToolFragment;

import app.tool.DrawTool;

import app.util.AnalyticsUtils;

import java.util.List;

import app.tool.DrawToolHost;

import tool.Tool;

import photoedit.PhotoEditHost;

import kotlin.jvm.internal.Intrinsics;

import ui.annotation.ServiceLocator;

public final class SkitchToolAbility extends BaseToolAbility {
    public final PhotoEditHost imageEditor4;
    public LayerMode skitchController;
    public DrawTool skitchTools;
    public final ToolProvider toolProvider;

    public SkitchToolAbility(PhotoEditHost imageEditor) {
        // Unlike the crop, text and more tools, it passes its fragment class directly rather than
        // through the mask.
        super(imageEditor, SkitchToolFragment.class);
        Intrinsics.checkNotNullParameter(imageEditor, "imageEditor");
        this.imageEditor4 = imageEditor;
        this.skitchTools = new DrawTool(imageEditor);
        this.skitchController = new LayerMode(imageEditor.getImageEditView(), this.skitchTools);
        this.toolProvider = ServiceLocator.getService(ToolProvider.class);
    }

    @Override
    public void onCancel() {
        super.onCancel();
        this.skitchController.setActive(false);
    }

    @Override
    public void onTap() {
        super.onTap();
        AnalyticsUtils.trackEvent("ImageEdit", "Skitch");
    }

    @Override
    public List<Tool> getTools() {
        // Reads skitchTools at each call, so tools asked for after an apply are bound to the new
        // DrawTool.
        return this.toolProvider.provideSkitchTools(this.imageEditor4, this.skitchTools);
    }

    @Override
    public void onApply() {
        super.onApply();
        this.skitchController.commitLayers();
        this.skitchController.setActive(false);
        this.skitchTools = new DrawTool(this.imageEditor4);
        this.skitchController = new LayerMode(this.imageEditor4.getImageEditView(), this.skitchTools);
    }

    @Override
    public void onBeforeOpen() {
        this.skitchController.setActive(true);
    }

    /**
     * Exposed as DrawToolHost; the instance changes after each onApply, so callers should not
     * hold on to it.
     */
    public final DrawToolHost getSkitchTools() {
        return this.skitchTools;
    }
}
