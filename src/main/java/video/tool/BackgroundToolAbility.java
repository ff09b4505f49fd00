/*
 * Background tool that opens the shared tool tabs panel with one background-editing tab. When the
 * base class shows the panel it calls loadState, which saves the renderer's colour and the
 * player's display mode. Cancelling writes both back, redraws, and only then closes the panel,
 * while applying just closes it and keeps the edited values.
 */
package video.tool;

import videoedit.bgedit.BgEditFragment;

import app.tabs.TabItem;

import toolpanel.ToolTabsFragment;

import app.util.AnalyticsUtils;

import app.util.ResourceUtil;

import app.video.player.VideoPlayerController;

import app.video.player.VideoPlayerHost;

import player.ItemIds;

import player.Strings;

import app.video2.Renderer;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class BackgroundToolAbility extends BaseToolAbility {
    public final VideoPlayerHost videoEditor;

    public int savedMode;

    public int savedColor;

    public BackgroundToolAbility(VideoPlayerHost videoEditor) {
        super(videoEditor, ToolTabsFragment.class);
        this.videoEditor = videoEditor;
        // Holds -1 until loadState overwrites it with the renderer's colour.
        savedColor = -1;
    }

    @Override
    public void onCancel() {
        VideoPlayerController controller = videoEditor.getPlayerController();
        if (controller != null) {
            controller.setDisplayMode(savedMode);
        }
        Renderer renderer = videoEditor.getRenderer();
        renderer.setRenderColor(savedColor);
        // Redraw after setting the colour so the restored background is drawn at once.
        renderer.redraw();

        super.onCancel();
    }

    @Override
    public void onTap() {
        super.onTap();
        AnalyticsUtils.logEvent("VideoEdit", "Background");
    }

    @Override
    public List<TabItem> getTabItems() {
        return CollectionsKt.arrayListOf(new TabItem[]{
                new TabItem(ItemIds.background, ResourceUtil.getString4(Strings.background), null, BgEditFragment.Companion.create(), 4, null)
        });
    }

    @Override
    public void loadState() {
        savedColor = videoEditor.getRenderer().getRenderColor();
        VideoPlayerController controller = videoEditor.getPlayerController();
        // Without a player controller the mode falls back to 2, and onCancel then has no
        // controller to set it on.
        savedMode = controller != null ? controller.getDisplayMode() : 2;
    }
}
