package com.bravolia.module.videoedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.bravolia.module.kernel.widget.HorizontalSelectLayout;
import com.bravolia.module.videoedit.databinding.VeFragmentToolEditBindingImpl;
import com.bravolia.module.videoedit.ui.trim.TrimEditFragment;
import com.bravolia.module.videoedit.widget.rangebar.RangeView;

import com.bravolia.module.kernel.widget.StateView;
import com.bravolia.module.recorder.ShadowCodecWithSurface;
import com.melmevan.screenrecorder.ui.save.SaveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import app.editor3.EditActionFragment;
import app.recordlist.RecordsTabActionsTest;
import app.speededit.SpeedEditFragment;
import app.tabs.SelectItem;
import app.util.FileUtil;
import editor.ResIds;
import scale.ShaderScaleType;
import render.VideoEncoder;
import sizetool.SizeToolFragment;
import toolpanel.ToolTabsFragment;
import ui.videoedit.VideoSizeView;
import videoedit.bgedit.BgEditFragment;

@RunWith(RobolectricTestRunner.class)
public class VideoEditActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the editor as the app does, through the companion's start, and waits for the load. */
    private VideoEditActivity open(Uri uri) throws Exception {
        VideoEditActivity.companion.start(app, uri);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        VideoEditActivity activity = Robolectric.buildActivity(VideoEditActivity.class, intent).setup().get();
        StateView stateView = activity.getBinding().veEditStateView;
        for (int i = 0; i < 300 && stateView.getState() == StateView.State.LOADING; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void missingVideoShowsTheFailedState() throws Exception {
        VideoEditActivity activity = open(Uri.fromFile(new File(app.getCacheDir(), "missing.mp4")));
        assertEquals(StateView.State.FAILED, activity.getBinding().veEditStateView.getState());
        assertEquals(null, activity.getViewModel().getMediaSource());
        // The user reads that it failed.
        StateView state = activity.getBinding().veEditStateView;
        String said = null;
        for (int i = 0; i < state.getChildCount(); i++) {
            if (state.getChildAt(i).isShown() && state.getChildAt(i).getHeight() > 0 && state.getChildAt(i) instanceof android.widget.TextView) {
                said = ((android.widget.TextView) state.getChildAt(i)).getText().toString();
            }
        }
        assertEquals(app.getString(com.melmevan.screenrecorder.R.string.kn_state_failed), said);
    }

    /** A 2 s clip of 240x320 (the shadow retriever reads no container: it is told what the file holds). */
    private Uri makeClip() throws Exception {
        File file = new File(app.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64]);
        }
        Uri uri = Uri.fromFile(file);
        // Recorded rotated by 90 degrees.
        DataSource source = DataSource.toDataSource(app, uri);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "90");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        return uri;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Taps a tool of the editor's tool bar and returns the page its panel shows. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T openTool(VideoEditActivity activity, String icon) {
        Fragment tools = activity.getSupportFragmentManager().findFragmentByTag(SizeToolFragment.class.getName());
        tap((HorizontalSelectLayout) tools.requireView(), icon);
        idle();
        return (T) panel(activity).getChildFragmentManager().getFragments().get(0);
    }

    private static ToolTabsFragment panel(VideoEditActivity activity) {
        return (ToolTabsFragment) activity.getSupportFragmentManager().findFragmentByTag(ToolTabsFragment.class.getName());
    }

    /** The panel's done (true) or close (false) button. */
    private static void closePanel(VideoEditActivity activity, boolean done) {
        VeFragmentToolEditBindingImpl binding = (VeFragmentToolEditBindingImpl) panel(activity).getBinding();
        (done ? binding.doneView : binding.closeView).performClick();
        idle();
    }

    private static void tap(HorizontalSelectLayout strip, String iconOrTitle) {
        for (HorizontalSelectLayout.SelectableItem item : strip.items) {
            SelectItem action = (SelectItem) item;
            if (iconOrTitle.equals(action.getTitle()) || iconOrTitle.equals(action.getIcon())) {
                strip.onItemClick(strip, action);
                idle();
                return;
            }
        }
        throw new AssertionError("no " + iconOrTitle);
    }

    /** The colour swatch at index of the background panel, tapped; returns its colour. */
    private static int pickColour(BgEditFragment page, int index) {
        ViewGroup list = (ViewGroup) page.getBinding().colorPickLayout.getChildAt(1);
        View swatch = ((ViewGroup) list.getChildAt(0)).getChildAt(index);
        swatch.performClick();
        idle();
        return (Integer) swatch.getTag();
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Object setting(VideoEncoder encoder, String name) throws Exception {
        Field field = VideoEncoder.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(encoder);
    }

    @Test
    public void videoLoadsWithItsSizeAndDuration() throws Exception {
        VideoEditActivity activity = open(makeClip());
        assertEquals(StateView.State.SUCCESS, activity.getBinding().veEditStateView.getState());
        assertEquals(240, activity.getMediaItem().getWidth());
        assertEquals(320, activity.getMediaItem().getHeight());
        assertEquals(2000, activity.getMediaItem().getDuration());
        assertNotNull(activity.getPlayerController());
    }

    /** The trim panel spans the whole clip in 100 ms ticks, pins at the clip's trim; speed goes up to 4x. */
    @Test
    public void toolPanelsOfferTheirRanges() throws Exception {
        VideoEditActivity activity = open(makeClip());

        TrimEditFragment trim = openTool(activity, "gmd_content_cut");
        RangeView range = trim.getBinding().rangeBar;
        assertEquals(20, range.tickCount);
        assertEquals(0, range.getLeftIndex());
        assertEquals(20, range.getRightIndex());
        assertEquals(Integer.valueOf(2000), trim.getViewModel().getDuration().getValue());
        closePanel(activity, false);

        SpeedEditFragment speed = openTool(activity, "gmd_slow_motion_video");
        // 4x is on by default.
        assertEquals(4f, speed.getBinding().speedSlider.getValueTo(), 0f);
    }

    /**
     * Ratio 1:1 and a background colour, each kept with done, reach the export at 720P. (Trim and
     * speed act on the preview player, which starts only on the GL thread's surface: none runs
     * here.) The export runs on the device's codecs and the save screen puts it in the save
     * folder and the media index.
     */
    @Test
    @Config(shadows = ShadowCodecWithSurface.class)
    public void ratioAndBackgroundReachTheExport() throws Exception {
        Uri clip = makeClip();
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240);
        format.setLong(MediaFormat.KEY_DURATION, 2000000L);
        // Its video track in three frames (the codec shadow reads 512 bytes a sample).
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(app, clip), format, new byte[3 * 512]);
        VideoEditActivity activity = open(clip);

        EditActionFragment fit = openTool(activity, "gmd_aspect_ratio");
        tap(fit.getBinding().veEditActionList, "1:1");
        closePanel(activity, true);
        assertEquals(1f, activity.getRenderer().getRenderRatio(), 0f);

        BgEditFragment background = openTool(activity, "gmd_format_color_fill");
        int colour = pickColour(background, 1);
        closePanel(activity, true);
        assertEquals(Integer.valueOf(colour), background.getViewModel().getRenderColor().getValue());
        // The background fills around the fitted picture.
        assertEquals(2, activity.getPlayerController().getDisplayMode());

        shadowOf(activity).clickMenuItem(ResIds.saveAction);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        // 720P.
        find(dialog.getWindow().getDecorView(), VideoSizeView.class).findViewWithTag(1).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        VideoEncoder encoder = activity.getViewModel().saver.encoder;
        assertEquals(2000, setting(encoder, "trimEnd"));
        assertEquals(720, setting(encoder, "width"));
        assertEquals(720, setting(encoder, "height"));
        assertEquals(ShaderScaleType.PRESERVE_ASPECT_FIT, setting(encoder, "scaleType"));

        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 2000 && !Boolean.TRUE.equals(save.getViewModel().getIdle().getValue()); i++) {
            Thread.sleep(10);
            idle();
        }
        assertFalse(activity.getViewModel().saver.isSaving());
        File saved = new File(save.getViewModel().getEventData().getValue().getThumbnailUri().getPath());
        assertEquals(FileUtil.getSaveDir("mp4"), saved.getParentFile());
        assertTrue(saved.exists());
        for (int i = 0; i < 2000 && !RecordsTabActionsTest.indexedUris("video/mp4").contains(Uri.fromFile(saved)); i++) {
            Thread.sleep(10);
        }
        assertTrue(RecordsTabActionsTest.indexedUris("video/mp4").contains(Uri.fromFile(saved)));
    }

    @Test
    public void purchaseRemovesTheBanner() throws Exception {
        VideoEditActivity activity = open(makeClip());
        assertEquals(1, activity.getBinding().veAdContainer.getChildCount());

        com.bravolia.module.purchase.receiver.PurChangeReceiver.sendUpdate(app, true);
        idle();

        assertEquals(0, activity.getBinding().veAdContainer.getChildCount());
    }

    /** The trim handles show over the frame strip; a finger drags the right one in. */
    @Test
    public void trimHandleShowsAndFollowsADrag() throws Exception {
        VideoEditActivity activity = open(makeClip());
        TrimEditFragment trim = openTool(activity, "gmd_content_cut");
        RangeView range = trim.getBinding().rangeBar;
        assertEquals(true, range.rightThumb.isShown() && range.rightThumb.getHeight() > 0 && range.rightThumb.getWidth() > 0);

        int[] at = new int[2];
        range.getLocationInWindow(at);
        float x = at[0] + range.rightThumb.getX() + range.rightThumb.getWidth() / 2f;
        float y = at[1] + range.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            activity.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + step * 16, android.view.MotionEvent.ACTION_MOVE, x - step * 10, y, 0));
        }
        activity.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 200, android.view.MotionEvent.ACTION_UP, x - 100, y, 0));
        idle();

        // The handle stays where the finger left it, 100 px in: the trim now ends before the clip's
        // end. (The fragment hands the range on to the preview player, which starts only on the GL
        // thread's surface: none runs here, so the labels keep the clip's range.)
        assertEquals(true, range.getRightIndex() < 20 && range.getRightIndex() > range.getLeftIndex());
        assertEquals(x - 100, at[0] + range.rightThumb.getX() + range.rightThumb.getWidth() / 2f, range.getWidth() / 20f);
    }

    /** The trim strip shows the clip's frames: five 64 px squares fill its 304 px here. */
    @Test
    public void trimStripShowsTheClipsFrames() throws Exception {
        Uri clip = makeClip();
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 5; i++) {
            // Each from the middle of its fifth of the clip.
            ShadowMediaMetadataRetriever.addScaledFrame(DataSource.toDataSource(app, clip), 400000L * i + 200000L, 64, 64, frame);
        }
        VideoEditActivity activity = open(clip);
        ViewGroup strip = ((TrimEditFragment) openTool(activity, "gmd_content_cut")).getBinding().frameList;
        for (int i = 0; i < 300 && (strip.getChildCount() < 5 || !frame.sameAs(shown(strip.getChildAt(4)))); i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(5, strip.getChildCount());
        for (int i = 0; i < 5; i++) {
            assertTrue(frame.sameAs(shown(strip.getChildAt(i))));
        }
    }

    private static android.graphics.Bitmap shown(View item) {
        android.graphics.drawable.Drawable image = find(item, android.widget.ImageView.class).getDrawable();
        return image == null ? null : ((android.graphics.drawable.BitmapDrawable) image).getBitmap();
    }

    /** The speed slider's left end is a speed the player takes. */
    @Test
    public void speedSliderGoesDownToItsLeastSpeed() throws Exception {
        Uri clip = makeEmptyMp4();
        VideoEditActivity activity = open(clip);
        // The GL thread makes the video's surface (none runs here), and the preview player starts on it.
        activity.getRenderer().getRender().onSurfaceCreated(null, null);
        idle();
        com.google.android.material.slider.Slider slider = tapSpeedSliderEnd(activity, false);
        assertEquals(slider.getValueFrom(), activity.getPlayerController().getPlaybackSpeed(), 0f);
    }

    /**
     * An MP4 with no stream in it: ExoPlayer opens it (and ends it) without an error, so the preview
     * player stays.
     */
    private Uri makeEmptyMp4() throws Exception {
        Uri clip = makeClip();
        try (FileOutputStream out = new FileOutputStream(clip.getPath())) {
            out.write(new byte[] {0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 0, 0, 0, 8, 'm', 'o', 'o', 'v'});
        }
        return clip;
    }

    /** Opens the speed tool and taps its slider's left or right end, as the user does. */
    private com.google.android.material.slider.Slider tapSpeedSliderEnd(VideoEditActivity activity, boolean right) {
        com.google.android.material.slider.Slider slider = ((SpeedEditFragment) openTool(activity, "gmd_slow_motion_video")).getBinding().speedSlider;
        int[] at = new int[2];
        slider.getLocationInWindow(at);
        float x = right ? at[0] + slider.getWidth() - 1 : at[0];
        float y = at[1] + slider.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
        return slider;
    }

    /** A quarter second of 44.1 kHz stereo sound (the codec shadows pass PCM through as it is). */
    private static final int SOUND_BYTES = 44100;

    /**
     * Exports the clip with a quarter second of sound at the speed slider's left or right end, at
     * 720P, and returns the saved file (the muxer shadow writes each sample's bytes as they come,
     * and no picture passes, so its length is that of the sound put out).
     */
    private File exportWithSoundAtSliderEnd(boolean right) throws Exception {
        Uri clip = makeEmptyMp4();
        MediaFormat video = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240);
        video.setLong(MediaFormat.KEY_DURATION, 2000000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(app, clip), video, new byte[3 * 512]);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(app, clip), MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2), new byte[SOUND_BYTES]);
        // The device's AAC encoder takes 8 KB a buffer.
        org.robolectric.shadows.ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC,
                new org.robolectric.shadows.ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(in)));
        VideoEditActivity activity = open(clip);
        activity.getRenderer().getRender().onSurfaceCreated(null, null);
        idle();
        com.google.android.material.slider.Slider slider = tapSpeedSliderEnd(activity, right);
        closePanel(activity, true);
        assertEquals(right ? slider.getValueTo() : slider.getValueFrom(), activity.getPlayerController().getPlaybackSpeed(), 0f);

        shadowOf(activity).clickMenuItem(ResIds.saveAction);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), VideoSizeView.class).findViewWithTag(1).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 1000 && !Boolean.TRUE.equals(save.getViewModel().getIdle().getValue()); i++) {
            Thread.sleep(10);
            idle();
        }
        assertFalse(activity.getViewModel().saver.isSaving());
        return new File(save.getViewModel().getEventData().getValue().getThumbnailUri().getPath());
    }

    /** Slowed to a quarter, a clip with sound still saves, its sound four times as long. */
    @Test
    @Config(shadows = ShadowCodecWithSurface.class)
    public void slowedExportWithSoundFinishes() throws Exception {
        File saved = exportWithSoundAtSliderEnd(false);
        assertEquals(4.0 * SOUND_BYTES, saved.length(), 0.1 * 4 * SOUND_BYTES);
    }

    /** At 4x the saved sound is a quarter as long as the clip's. */
    @Test
    @Config(shadows = ShadowCodecWithSurface.class)
    public void fourTimesExportQuartersTheSound() throws Exception {
        File saved = exportWithSoundAtSliderEnd(true);
        assertEquals(SOUND_BYTES / 4.0, saved.length(), 0.1 * SOUND_BYTES / 4);
    }
}
