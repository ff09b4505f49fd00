/*
 * Fit tool offering a list of aspect-ratio choices in one tab of the tool tabs panel. Each choice
 * carries a FitModePresenter holding a display mode and a ratio: mode 0 with the video's own
 * width-to-height ratio for Original, mode 2 with a fixed ratio for the rest. loadState saves the
 * current mode and ratio when the panel opens, and onCancel reapplies them through a new presenter
 * before closing the panel.
 */
package video.tool;

import app.editor3.EditActionFragment;

import app.tabs.FitModeData;

import app.fitmode.FitModePresenter;

import app.tabs.SelectItem;

import app.tabs.TabItem;

import toolpanel.ToolTabsFragment;

import app.util.AnalyticsUtils;

import app.util.ResourceUtil;

import app.util.ThreadUtils;

import app.video.player.VideoPlayerController;

import app.video.player.VideoPlayerHost;

import player.ItemIds;

import player.Strings;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class FitToolAbility extends BaseToolAbility {
    public final VideoPlayerHost videoEditor;

    public float savedRatio;
    public int savedMode;

    public FitToolAbility(VideoPlayerHost videoEditor) {
        super(videoEditor, ToolTabsFragment.class);
        this.videoEditor = videoEditor;
    }

    @Override
    public void onCancel() {
        // Restores the saved mode and ratio through the same presenter call a tap on one of the
        // choices makes.
        new FitModePresenter(videoEditor, new FitModeData(savedMode, savedRatio)).onTap();
        // The panel close is posted to run 50 ms later rather than straight after the presenter
        // tap, so the restore is issued first.
        ThreadUtils.postDelayed(() -> {
            super.onCancel();
        }, 50L);
    }

    @Override
    public void onTap() {
        super.onTap();
        AnalyticsUtils.logEvent("VideoEdit", "Fit");
    }

    @Override
    public List<TabItem> getTabItems() {
        // The ratio items are built when this is called, so their selected flags reflect the mode
        // and ratio at that moment.
        return CollectionsKt.arrayListOf(new TabItem[]{
                new TabItem(ItemIds.fit, ResourceUtil.getString4(Strings.fit), null, EditActionFragment.Companion.create(buildRatioItems()), 4, null)
        });
    }

    @Override
    public void loadState() {
        savedRatio = videoEditor.getRenderer().getRenderRatio();
        VideoPlayerController controller = videoEditor.getPlayerController();
        // With no controller the saved mode is 2, while buildRatioItems treats a missing
        // controller as mode 0.
        savedMode = controller != null ? controller.getDisplayMode() : 2;
    }

    public final List<SelectItem> buildRatioItems() {
        // Ratio of the source video, e.g. 1920 by 1080 gives 1.7777778; the cast makes this float
        // division, and a zero height gives an infinite or NaN ratio instead of throwing.
        float raw = videoEditor.getMediaItem().getWidth() / (float) videoEditor.getMediaItem().getHeight();
        float cur = videoEditor.getRenderer().getRenderRatio();
        VideoPlayerController controller = videoEditor.getPlayerController();
        // A missing controller counts as mode 0 here, which marks Original as selected.
        int mode = controller != null ? controller.getDisplayMode() : 0;

        // Original is selected whenever mode is 0; every other entry only when mode is 2 and the
        // renderer ratio equals its literal exactly, e.g. 1.7777778f for 16:9, so a ratio off in
        // the last bit selects none. The 9:16, 2:3 and 4:5 entries reuse the icons of 16:9, 3:2
        // and 5:4 and pass -90 and 160 where the others pass 0 and 176.
        return CollectionsKt.arrayListOf(new SelectItem[]{
                new SelectItem(ItemIds.ratioOriginal, com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial.Icon.gmd_aspect_ratio.name(), ResourceUtil.getString4(Strings.fit), new FitModePresenter(videoEditor, new FitModeData(0, raw)), 0, false, mode == 0, false, 176, null),
                new SelectItem(ItemIds.ratio1to1, com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial.Icon.gmd_crop_square.name(), "1:1", new FitModePresenter(videoEditor, new FitModeData(2, 1f)), 0, false, (mode == 2 && cur == 1f), false, 176, null),
                new SelectItem(ItemIds.ratio16to9, com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial.Icon.gmd_crop_16_9.name(), "16:9", new FitModePresenter(videoEditor, new FitModeData(2, 1.7777778f)), 0, false, (mode == 2 && cur == 1.7777778f), false, 176, null),
                new SelectItem(ItemIds.ratio9to16, com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial.Icon.gmd_crop_16_9.name(), "9:16", new FitModePresenter(videoEditor, new FitModeData(2, 0.5625f)), -90, false, (mode == 2 && cur == 0.5625f), false, 160, null),
                new SelectItem(ItemIds.ratio4to3, com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial.Icon.gmd_crop_landscape.name(), "4:3", new FitModePresenter(videoEditor, new FitModeData(2, 1.3333334f)), 0, false, (mode == 2 && cur == 1.3333334f), false, 176, null),
                new SelectItem(ItemIds.ratio3to4, com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial.Icon.gmd_crop_portrait.name(), "3:4", new FitModePresenter(videoEditor, new FitModeData(2, 0.75f)), 0, false, (mode == 2 && cur == 0.75f), false, 176, null),
                new SelectItem(ItemIds.ratio3to2, com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial.Icon.gmd_crop_3_2.name(), "3:2", new FitModePresenter(videoEditor, new FitModeData(2, 1.5f)), 0, false, (mode == 2 && cur == 1.5f), false, 176, null),
                new SelectItem(ItemIds.ratio2to3, com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial.Icon.gmd_crop_3_2.name(), "2:3", new FitModePresenter(videoEditor, new FitModeData(2, 0.6666667f)), -90, false, (mode == 2 && cur == 0.6666667f), false, 160, null),
                new SelectItem(ItemIds.ratio5to4, com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial.Icon.gmd_crop_5_4.name(), "5:4", new FitModePresenter(videoEditor, new FitModeData(2, 1.25f)), 0, false, (mode == 2 && cur == 1.25f), false, 176, null),
                new SelectItem(ItemIds.ratio4to5, com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial.Icon.gmd_crop_5_4.name(), "4:5", new FitModePresenter(videoEditor, new FitModeData(2, 0.8f)), -90, false, (mode == 2 && cur == 0.8f), false, 160, null)
        });
    }
}
