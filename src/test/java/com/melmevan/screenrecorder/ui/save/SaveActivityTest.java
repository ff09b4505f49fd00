/*
 * Drives SaveActivity through VideoSaveExtension, the hook the video editor calls while exporting.
 * onSaveStart opens the screen, and onSaveProgress, onSaveComplete and onSaveFailed then feed it.
 * The tests read the binding, the view model's LiveData, toasts and started intents. Each test
 * binds a fresh in-memory Room MediaDao into ProxyRegistry for DatabaseProvider, so indexed media
 * can be queried directly. open must run before any other extension call, because it consumes the
 * intent onSaveStart started. Waits pair a short sleep with idling the main looper, since the save
 * runs in a coroutine.
 */
package com.melmevan.screenrecorder.ui.save;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.room.Room;

import com.melmevan.screenrecorder.R;
import com.melmevan.screenrecorder.databinding.ActivitySaveBindingImpl;
import com.melmevan.screenrecorder.db.AppDatabase;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;

import app.util.FileUtil;
import dao.MediaDao;
import editing.VideoSaveExtension;
import eventbus.EventBus;
import provider.DatabaseProvider;
import ui.annotation.ProxyRegistry;

@RunWith(RobolectricTestRunner.class)
public class SaveActivityTest {

    private Application app;
    private MediaDao dao;
    /**
     * The System.nanoTime suffix gives each test its own tag. A value posted under an earlier
     * test's tag on the process-wide EventBus therefore never shows up under a later one.
     */
    private String tag;

    @Before
    public void bindServices() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Room otherwise rejects queries on the main thread. The test calls findByMimeTypes
        // directly on its own thread.
        dao = Room.inMemoryDatabaseBuilder(app, AppDatabase.class).allowMainThreadQueries().build().getMediaDao();
        // Each request for DatabaseProvider returns this test's dao.
        ProxyRegistry.bind(DatabaseProvider.class, () -> dao);
        // The video editor's save tag: its reply channel.
        tag = "vss_" + System.nanoTime();
    }

    /**
     * One wait step: a 10 ms sleep, then run everything queued on the main looper. The loops below
     * repeat it up to 2000 times, about 20 seconds.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The video editor's save starts: its extension opens the save screen as the app does. */
    private SaveActivity open(VideoSaveExtension extension) {
        // getNextStartedActivity pops the intent onSaveStart started. The assertNotNull fails if
        // the extension started nothing.
        extension.onSaveStart(tag);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        return Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
    }

    @Test
    public void exportedVideoIsSavedShownAndShared() throws Exception {
        VideoSaveExtension extension = new VideoSaveExtension(app);
        SaveActivity activity = open(extension);
        ActivitySaveBindingImpl binding = (ActivitySaveBindingImpl) activity.getBinding();
        // A progress of 40 should show the progress bar and reach the view model as
        // thumbnailProgress 40.
        extension.onSaveProgress(40);
        idle();
        assertEquals(View.VISIBLE, binding.progressBar.getVisibility());
        assertEquals(40, activity.getViewModel().getEventData().getValue().getThumbnailProgress());

        // The bytes only have to come back unchanged after the copy.
        byte[] video = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
        // The export lives in a temp file from FileUtil, outside the save folder, so the copy can
        // be told apart from it.
        File exported = FileUtil.getTempFile("mp4");
        try (FileOutputStream out = new FileOutputStream(exported)) {
            out.write(video);
        }
        extension.onSaveComplete(Uri.fromFile(exported));
        // A copy that ends before the save coroutine suspends turns idle true inside onSaveComplete,
        // with the screen's rebind still queued: wait for the bound views as well.
        for (int i = 0; i < 2000 && (!Boolean.TRUE.equals(activity.getViewModel().getIdle().getValue()) || binding.hasPendingBindings()); i++) {
            idle();
        }
        // The export is copied into the save folder and indexed; the screen then shows that copy.
        File saved = new File(activity.getViewModel().getEventData().getValue().getThumbnailUri().getPath());
        // The parent check shows the screen holds the copy in the "mp4" save folder, not the temp
        // export.
        assertEquals(FileUtil.getSaveDir("mp4"), saved.getParentFile());
        assertArrayEquals(video, Files.readAllBytes(saved.toPath()));
        // The toast is the kn_saved_to text, one space, then the saved path.
        assertEquals(app.getString(R.string.kn_saved_to) + " " + saved.getPath(), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, binding.progressBar.getVisibility());
        assertEquals(View.GONE, binding.titleText.getVisibility());
        assertEquals(View.VISIBLE, binding.frameLayout.getVisibility());
        // A video export shows the videocam icon.
        assertEquals(GoogleMaterial.Icon.gmd_videocam, binding.rightIcon.getIcon().getIcon());
        // The index row can appear after the screen is already idle, so the DAO is polled on its
        // own, up to 2000 wait steps.
        for (int i = 0; i < 2000 && dao.findByMimeTypes(Collections.singletonList("video/mp4")).isEmpty(); i++) {
            idle();
        }
        // The stored URI is the file Uri of the saved copy.
        assertEquals(Uri.fromFile(saved).toString(), dao.findByMimeTypes(Collections.singletonList("video/mp4")).get(0).getUri().toString());

        // After a successful save, secondaryText starts a share chooser.
        binding.secondaryText.performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/*", share.getType());
        // A target app that the device lacks is named, and nothing is started.
        activity.findViewById(R.id.save_tiktok).performClick();
        assertEquals(app.getString(R.string.app_not_installed, "TikTok"), ShadowToast.getTextOfLatestToast());
        // The chooser was already popped above, so null here means the TikTok click started
        // nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void failedExportShowsTheFailureAndSavesNothing() throws Exception {
        VideoSaveExtension extension = new VideoSaveExtension(app);
        SaveActivity activity = open(extension);
        ActivitySaveBindingImpl binding = (ActivitySaveBindingImpl) activity.getBinding();
        // An IOException whose message mentions ENOSPC should produce the no-space wording in the
        // failure toast.
        extension.onSaveFailed(new IOException("write failed: ENOSPC (No space left on device)"));
        idle();
        assertEquals(View.VISIBLE, binding.titleText.getVisibility());
        assertEquals(View.GONE, binding.progressBar.getVisibility());
        assertEquals(app.getString(R.string.kn_save_fail) + ": " + app.getString(R.string.kn_no_available_space), ShadowToast.getTextOfLatestToast());
        // listFiles returns null when the folder does not exist, so a missing folder and an empty
        // one both pass.
        File[] saved = FileUtil.getSaveDir("mp4").listFiles();
        assertTrue(saved == null || saved.length == 0);
        // Nothing was saved, so there is nothing to share.
        binding.secondaryText.performClick();
        // No save took place, so the share click must not start a chooser.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void leavingWhileSavingAsksThenStopsTheExport() throws Exception {
        VideoSaveExtension extension = new VideoSaveExtension(app);
        SaveActivity activity = open(extension);
        extension.onSaveProgress(40);
        idle();
        // Back while progress is showing must open a confirm dialog and leave the activity
        // running.
        activity.onBackPressed();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(!activity.isFinishing());
        // The positive button confirms leaving, which posts "stop" and finishes the screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The video editor cancels its export on "stop" on its tag.
        assertEquals("stop", EventBus.get(tag, String.class).getValue());
        assertTrue(activity.isFinishing());
    }

    /** Save and Share show a sized icon above their word, as the share targets beside them do. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveAndShareShowTheirIcons() {
        SaveActivity activity = open(new VideoSaveExtension(app));
        for (int id : new int[]{R.id.save_save, R.id.save_share}) {
            // Index 1 of getCompoundDrawables is the top drawable, in the order left, top, right,
            // bottom.
            Drawable top = ((TextView) activity.findViewById(id)).getCompoundDrawables()[1];
            // Non-zero bounds are required: the bounds must be positive before the bitmap is made.
            assertTrue(top.getBounds().width() > 0 && top.getBounds().height() > 0);
            Bitmap bitmap = Bitmap.createBitmap(top.getBounds().width(), top.getBounds().height(), Bitmap.Config.ARGB_8888);
            top.draw(new Canvas(bitmap));
            // The drawn bitmap is compared with a blank bitmap of the same size. They differ only
            // if the icon drew at least one pixel.
            assertFalse(bitmap.sameAs(Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }
}
