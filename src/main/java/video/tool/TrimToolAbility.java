/*
 * Trim tool with one trim-editing tab in the tool tabs panel. Opening it pauses playback and saves
 * the media item's trim start and end; cancelling closes the panel and then pushes those saved
 * bounds back to the player controller, while apply keeps the new ones.
 */
package video.tool;

import app.tabs.TabItem;

import toolpanel.ToolTabsFragment;

import app.util.AnalyticsUtils;

import app.util.ResourceUtil;

import app.video.player.VideoPlayerController;

import app.video.player.VideoPlayerHost;

import player.ItemIds;

import player.Strings;

import com.bravolia.module.videoedit.ui.trim.TrimEditFragment;

import db.MediaItem;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class TrimToolAbility extends BaseToolAbility {
    public final VideoPlayerHost videoEditor;

    public int savedStart;
    public int savedEnd;

    public TrimToolAbility(VideoPlayerHost videoEditor) {
        super(videoEditor, ToolTabsFragment.class);
        this.videoEditor = videoEditor;
    }

    @Override
    public void onCancel() {
        super.onCancel();

        VideoPlayerController controller = videoEditor.getPlayerController();
        if (controller != null) {
            // Bounds are written to the controller, not the media item; with no controller the
            // saved bounds are not applied.
            controller.setTrim(savedStart, savedEnd);
        }
    }

    @Override
    public void onTap() {
        super.onTap();
        AnalyticsUtils.logEvent("VideoEdit", "Trim");
    }

    @Override
    public List<TabItem> getTabItems() {
        return CollectionsKt.arrayListOf(new TabItem[]{
                new TabItem(ItemIds.trim, ResourceUtil.getString4(Strings.trim), null, TrimEditFragment.Companion.newInstance(), 4, null)
        });
    }

    @Override
    public void loadState() {
        VideoPlayerController controller = videoEditor.getPlayerController();
        if (controller != null) {
            // Playback is paused as the panel opens and is not resumed anywhere in this class.
            controller.pause();
        }

        MediaItem mediaItem = videoEditor.getMediaItem();
        // Without a media item both bounds fall back to 0, so a later cancel would set the trim to
        // 0 and 0.
        savedStart = mediaItem != null ? mediaItem.getTrimStart() : 0;
        // The media item is fetched again for the end bound and null-checked on its own.
        MediaItem endMediaItem = videoEditor.getMediaItem();
        savedEnd = endMediaItem != null ? endMediaItem.getTrimEnd() : 0;
    }
}
