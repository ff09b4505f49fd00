/*
 * Speed tool with one speed-editing tab in the tool tabs panel. loadState saves the player's
 * playback speed when the panel opens; onCancel closes the panel first and then sets that saved
 * speed back, while apply keeps the edited speed.
 */
package video.tool;

import app.speededit.SpeedEditFragment;

import app.tabs.TabItem;

import toolpanel.ToolTabsFragment;

import app.util.AnalyticsUtils;

import app.util.ResourceUtil;

import app.video.player.VideoPlayerController;

import app.video.player.VideoPlayerHost;

import player.ItemIds;

import player.Strings;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class SpeedToolAbility extends BaseToolAbility {
    public final VideoPlayerHost videoEditor;

    public float savedSpeed;

    public SpeedToolAbility(VideoPlayerHost videoEditor) {
        super(videoEditor, ToolTabsFragment.class);
        this.videoEditor = videoEditor;
    }

    @Override
    public void onCancel() {
        // Unlike the background tool, the panel is closed before the old value is restored.
        super.onCancel();
        VideoPlayerController controller = videoEditor.getPlayerController();
        // With no controller nothing is restored and the saved speed is dropped.
        if (controller != null) {
            controller.setPlaybackSpeed(savedSpeed);
        }
    }

    @Override
    public void onTap() {
        super.onTap();
        AnalyticsUtils.logEvent("VideoEdit", "Speed");
    }

    @Override
    public List<TabItem> getTabItems() {
        return CollectionsKt.arrayListOf(new TabItem[]{
                new TabItem(ItemIds.speed, ResourceUtil.getString4(Strings.speed), null, SpeedEditFragment.Companion.newInstance(), 4, null)
        });
    }

    @Override
    public void loadState() {
        VideoPlayerController controller = videoEditor.getPlayerController();
        // Falls back to normal speed 1.0 when there is no controller.
        savedSpeed = controller != null ? controller.getPlaybackSpeed() : 1.0f;
    }
}
