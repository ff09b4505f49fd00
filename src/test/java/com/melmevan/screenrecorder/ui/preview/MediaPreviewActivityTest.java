/*
 * Tests MediaPreviewActivity by starting it through its Companion, as callers do. Each test checks
 * which of the image view, video player and image tools the MediaItem in the intent makes visible.
 * Two package-level static helpers are also used by CapturePreviewDialogTest: saveImage writes a
 * small JPEG, and assertImageLoaded polls until the image loader has set a drawable. Both delete
 * paths confirm through the latest AlertDialog, then idle the main looper before checking the file
 * and the finishing state.
 */
package com.melmevan.screenrecorder.ui.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.melmevan.screenrecorder.widget.CustomJzvdStd;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.locale.MediaType;
import cn.jzvd.Jzvd;
import app.recordlist.RecordsViewModelTest;
import media.MediaItem;

/**
 * The media viewer: an image opened through its Companion shows, and its delete tool removes the file once
 * confirmed; a recording goes to the player, with the tools in the options menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPreviewActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before any file is written or activity built in each test.
        RecordsViewModelTest.registerMediaStore();
    }

    /**
     * mkdirs's result is ignored, so a folder that already exists is fine. A file with the same
     * name is overwritten. try-with-resources closes the stream even if compress throws.
     */
    static File saveImage(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The 64×48 pixels keep their initial value, since only a decodable JPEG at quality 90
            // is needed.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Waits for the image loader to put a drawable into the view, and fails if none comes. */
    static void assertImageLoaded(ImageView preview) throws InterruptedException {
        // At most 300 rounds of a 10 ms sleep, about three seconds, ending early once a drawable
        // is set. The sleep gives work off the main thread time to finish. Idling the main looper
        // then runs what that work posted.
        for (int i = 0; i < 300 && preview.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails here if the loop ran out without a drawable.
        assertNotNull(preview.getDrawable());
    }

    /**
     * start receives false and showTools. The intent it started is popped from the host's shadow,
     * so each call builds from its own intent.
     */
    private MediaPreviewActivity open(MediaItem item, boolean showTools) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MediaPreviewActivity.Companion.start(host, item, false, showTools);
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(MediaPreviewActivity.class, started).setup().get();
    }

    @Test
    public void showsTheImageAndDeletesItOnConfirm() throws Exception {
        File image = saveImage(app.getExternalFilesDir(null), "shot_01.jpg");
        MediaPreviewActivity activity = open(new MediaItem(Uri.fromFile(image), MediaType.JPEG), true);
        // android.R.id.content is the activity's content frame, so the lookups below stay within
        // its layout.
        View root = activity.findViewById(android.R.id.content);

        assertEquals(View.VISIBLE, root.findViewById(com.melmevan.screenrecorder.R.id.preview_image).getVisibility());
        assertEquals(View.GONE, root.findViewById(com.melmevan.screenrecorder.R.id.preview_video_player).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(com.melmevan.screenrecorder.R.id.preview_image_tools).getVisibility());
        // The file shot_01.jpg is expected to give the title shot_01, without its extension.
        assertEquals("shot_01", activity.getSupportActionBar().getTitle().toString());
        ImageView preview = root.findViewById(com.melmevan.screenrecorder.R.id.preview_image);
        // The image must have loaded before deleting, so the test covers display as well as
        // removal.
        assertImageLoaded(preview);

        root.findViewById(com.melmevan.screenrecorder.R.id.preview_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checked after the confirm dialog opens, so nothing is deleted before confirmation.
        assertTrue(image.exists());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the deletion and the finish queued by the positive button.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(image.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void upArrowClosesTheViewer() throws Exception {
        File image = saveImage(app.getExternalFilesDir(null), "shot_02.jpg");
        MediaPreviewActivity activity = open(new MediaItem(Uri.fromFile(image), MediaType.JPEG), true);
        // A RoboMenuItem with android.R.id.home stands for the up arrow. The test expects
        // onOptionsItemSelected to report it as handled.
        assertTrue(activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
        // Leaving by the up arrow keeps the file.
        assertTrue(image.exists());
    }

    @Test
    public void backClosesTheViewerOpenedWithoutAnItem() {
        // The intent carries no MediaItem extra. setup must still succeed, and back must finish
        // the screen.
        MediaPreviewActivity activity = Robolectric.buildActivity(MediaPreviewActivity.class,
                new Intent(app, MediaPreviewActivity.class)).setup().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRecordingPlaysWithItsToolsInTheOptionsMenu() throws Exception {
        // The RecordsViewModelTest helper writes record_3.mp4. The test only needs a file that
        // exists until it is deleted.
        File video = RecordsViewModelTest.save(app.getExternalFilesDir(null), "record_3.mp4", 20 * 1024, 1_700_000_000_000L);
        MediaPreviewActivity activity = open(new MediaItem(Uri.fromFile(video), MediaType.MP4), true);
        View root = activity.findViewById(android.R.id.content);

        CustomJzvdStd player = root.findViewById(com.melmevan.screenrecorder.R.id.preview_video_player);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(video.getPath(), player.jzDataSource.getCurrentUrl());
        // Playback has been requested and is still preparing. The test checks no later state.
        assertEquals(Jzvd.STATE_PREPARING, player.state);
        assertEquals(View.GONE, root.findViewById(com.melmevan.screenrecorder.R.id.preview_image).getVisibility());
        // For a recording the image tools stay hidden, and the tools are reached through the
        // options menu instead.
        assertEquals(View.GONE, root.findViewById(com.melmevan.screenrecorder.R.id.preview_image_tools).getVisibility());

        // The shadow returns the menu the activity created, so the item found here is the one that
        // activity inflated.
        Menu menu = shadowOf(activity).getOptionsMenu();
        activity.onOptionsItemSelected(menu.findItem(com.melmevan.screenrecorder.R.id.action_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the deletion and finish queued by the confirm button.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video.exists());
        assertTrue(activity.isFinishing());
    }
}
