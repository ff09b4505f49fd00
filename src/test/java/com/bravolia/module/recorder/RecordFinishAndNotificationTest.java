package com.bravolia.module.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.bravolia.module.videoedit.VideoEditActivity;
import com.melmevan.screenrecorder.ui.preview.CapturePreviewActivity;
import com.melmevan.screenrecorder.ui.preview.CapturePreviewDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.TagUtils;
import media.MediaItem;
import screencapture.ScreenCapture;
import screenrecord.RecordController;
import screenrecord.RecordEngine;
import ui.annotation.ServiceLocator;

/** What a recording gives back to the user, with the app's own registry: the notification's controls and the preview of the file. */
@RunWith(RobolectricTestRunner.class)
public class RecordFinishAndNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<RecordService> service;

    @Before
    public void setUp() {
        // The user allowed the screen capture before, and records with the System engine, no sound and no countdown.
        ScreenCapture.INSTANCE.saveIntent(ScreenDevice.consentResult());
        RecordController settings = ServiceLocator.get(RecordController.class);
        settings.setRecordEngine(RecordEngine.System);
        settings.setRecordAudio(false);
        settings.setCountdown(0);
    }

    @After
    public void forgetTheConsent() {
        // The cache is the process's: the next test starts without the user's consent.
        ScreenCapture.INSTANCE.clear();
    }

    /** Delivers the command the app (or the system, for a notification tap) started the service with. */
    private void deliver() {
        Intent command = shadowOf(app).getNextStartedService();
        assertNotNull(command);
        if (service == null) {
            service = Robolectric.buildService(RecordService.class, command).create();
        }
        service.withIntent(command).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void finishedRecordingOpensItsPreviewWhoseEditOpensTheVideoEditor() {
        screenrecorder.ads.RecordController.startRecordAction(app, "Test");
        deliver();
        Uri file = Uri.fromFile(((com.bravolia.module.recorder.session.RecordMediaSession) service.get().session).currentSegment.getOutputFile());
        screenrecorder.ads.RecordController.stopRecordAction(app, "Test");
        deliver();

        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(CapturePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(file, ((MediaItem) preview.getParcelableExtra("data")).getUri());
        CapturePreviewActivity activity = Robolectric.buildActivity(CapturePreviewActivity.class, preview).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((CapturePreviewDialog) activity.getSupportFragmentManager().findFragmentByTag(TagUtils.getTag(CapturePreviewDialog.class))).getBinding().editIcon.performClick();
        Intent editor = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(file, editor.getParcelableExtra("vd_pa"));
    }

    private List<String> actions() {
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(9083150);
        List<String> titles = new ArrayList<>();
        for (Notification.Action action : shown.actions) {
            titles.add(action.title.toString());
        }
        return titles;
    }

    private void tap(String title) throws Exception {
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(9083150);
        for (Notification.Action action : shown.actions) {
            if (action.title.toString().equals(title)) {
                action.actionIntent.send();
            }
        }
        deliver();
    }

    @Test
    public void notificationOffersTheServiceCommandsOfTheRecordState() throws Exception {
        // The main screen starts the service on start.
        screenrecorder.ads.RecordController.startRecordService(app, "Test");
        deliver();
        assertEquals(Arrays.asList("Record", "Screenshot", "Close"), actions());
        tap("Record");
        assertEquals(Arrays.asList("Pause", "Stop", "Screenshot"), actions());
        tap("Pause");
        assertEquals(Arrays.asList("Resume", "Stop", "Screenshot"), actions());
        tap("Resume");
        tap("Stop");
        assertEquals(Arrays.asList("Record", "Screenshot", "Close"), actions());
        tap("Close");
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
