/*
 * Tool entry that opens no fragment of its own. A tap hands the editor's context and output URI to
 * the ToolMoreAction service and logs an event. Cancel and apply do nothing, and it offers no
 * tools.
 */
package imagetools;

import app.editor.tools.ToolMoreAction;

import app.util.AnalyticsUtils;

import kotlin.collections.CollectionsKt;

import java.util.List;

import tool.Tool;

import photoedit.PhotoEditHost;

import kotlin.jvm.internal.Intrinsics;

import ui.annotation.ServiceLocator;

public final class MoreToolAbility extends BaseToolAbility {
    public final PhotoEditHost imageEditor3;

    public MoreToolAbility(PhotoEditHost imageEditor) {
        // Mask 2 gives EditToolFragment, though this class's own overrides never call closeTool or
        // launchTool.
        super(imageEditor, null, 2, null);
        Intrinsics.checkNotNullParameter(imageEditor, "imageEditor");
        this.imageEditor3 = imageEditor;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onTap() {
        // The service is looked up on every tap rather than held in a field.
        ServiceLocator.getService(ToolMoreAction.class).doMoreAction(imageEditor3.getContext(), imageEditor3.getOutputUri());
        AnalyticsUtils.trackEvent("ImageEdit", "More");
    }

    @Override
    public List<Tool> getTools() {
        return CollectionsKt.emptyList();
    }

    @Override
    public void onApply() {
    }
}
