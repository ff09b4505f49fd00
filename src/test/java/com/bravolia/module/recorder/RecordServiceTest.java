package com.bravolia.module.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.karumi.dexter.DexterActivity;
import com.melmevan.screenrecorder.R;
import com.melmevan.screenrecorder.ui.permission.DialogPresenterActivity;
import com.melmevan.screenrecorder.ui.permission.PermissionRequestActivity;
import com.bravolia.module.videoedit.VideoEditActivity;
import com.melmevan.screenrecorder.ui.preview.CapturePreviewActivity;
import com.melmevan.screenrecorder.ui.preview.CapturePreviewDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.AppConfigService;
import app.util.FileUtil;
import app.recordlist.RecordsTabActionsTest;
import app.util.TagUtils;
import app.util.TimeUtil;
import com.bravolia.module.recorder.session.RecordMediaSession;
import config.AppConfig;
import media.MediaItem;
import screenrecord.AudioSource;
import screenrecord.RecordEngine;
import screencapture.ScreenCapture;
import screencapture.ScreenCaptureHandlerTest;
import screenrecorder.ads.RecordController;
import ui.annotation.ServiceLocator;

/**
 * A recording as the app runs it: the record button's command starts RecordService, the session
 * asks for the microphone and the screen through the app's request screens, the engine records
 * until the stop command, and the file lands in the save folder and the media index and opens its
 * preview; the sticky notification's actions send the commands of the record state; an
 * interruption opens its dialog, an error reaches RecordController; a screenshot lands in the save
 * folder too and opens its preview.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCodecWithSurface.class)
public class RecordServiceTest {
    Application app;
    screenrecord.RecordController settings;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        settings = ServiceLocator.get(screenrecord.RecordController.class);
        // The user granted what the app asked for at its start; the process holds no screen-capture
        // consent yet.
        Shadows.shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        ScreenCapture.INSTANCE.clear();
        ScreenDevice.installEncoders();
        ScreenDevice.soundAtMicrophone();
    }

    /** Opens the screen the app started, which must be of this class and action, as the system does. */
    private <T extends Activity> T open(Class<T> screen, String action) {
        ShadowLooper.idleMainLooper();
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(action, intent.getAction());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Dexter asks from its own screen; what is asked is granted, so it answers at once.
        ShadowLooper.idleMainLooper();
        for (Intent next; (next = Shadows.shadowOf(app).peekNextStartedActivity()) != null && next.getComponent() != null && next.getComponent().getClassName().equals(DexterActivity.class.getName()); ) {
            Robolectric.buildActivity(DexterActivity.class, Shadows.shadowOf(app).getNextStartedActivity()).setup();
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    /** The user allows the microphone in the system's dialog. */
    private void allowMicrophone() {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        open(PermissionRequestActivity.class, Manifest.permission.RECORD_AUDIO);
    }

    /** The system's screen-capture consent dialog, which the app's request screen opens. */
    private PermissionRequestActivity consentDialog() {
        return open(PermissionRequestActivity.class, "android.permission.MEDIA_PROJECT");
    }

    /** The user agrees to the screen capture, or refuses it. */
    private void answer(PermissionRequestActivity request, boolean agree) {
        Intent consent = Shadows.shadowOf(app).getNextStartedActivity();
        Shadows.shadowOf(request).receiveResult(consent, agree ? Activity.RESULT_OK : Activity.RESULT_CANCELED, agree ? ScreenDevice.consentResult() : null);
        ShadowLooper.idleMainLooper();
    }

    private ServiceController<RecordService> send(ServiceController<RecordService> service, Runnable command) {
        command.run();
        Intent intent = Shadows.shadowOf(app).getNextStartedService();
        assertNotNull(intent);
        if (service == null) {
            service = Robolectric.buildService(RecordService.class, intent).create();
        }
        return service.withIntent(intent).startCommand(0, 1);
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void recordAsksForTheMicrophoneThenTheScreenAndAsksAgainAfterARefusal() throws Exception {
        settings.setRecordEngine(RecordEngine.VideoCRE);
        settings.setAudioSource(AudioSource.Mic);
        // The user refused the microphone at the start.
        Shadows.shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        ServiceController<RecordService> service = send(null, () -> RecordController.startRecordAction(app, "Test"));
        allowMicrophone();
        // A refused consent ends the attempt: nothing records, no consent is kept.
        answer(consentDialog(), false);
        RecordMediaSession session = (RecordMediaSession) service.get().session;
        assertFalse(session.isActive());
        assertNull(session.currentSegment);
        assertFalse(ScreenCapture.INSTANCE.hasData());

        // The next Record asks for the consent again; the microphone is allowed by now.
        send(service, () -> RecordController.startRecordAction(app, "Test"));
        answer(consentDialog(), true);
        await(session::isActive);
        File file = session.currentSegment.getOutputFile();
        assertEquals(new File(ServiceLocator.get(AppConfig.class).getSavePath("mp4")), file.getParentFile());
        assertTrue(file.getName().startsWith("record_"));
        // The audio samples reach the app's muxer; no picture does, as nothing draws the screen here.
        await(() -> file.length() > 0);

        send(service, () -> RecordController.stopRecordAction(app, "Test"));
        await(() -> RecordsTabActionsTest.indexedUris("video/mp4").contains(Uri.fromFile(file)));
        assertFalse(session.isActive());
        // The finished recording opens its preview, whose edit opens the video editor.
        CapturePreviewActivity preview = open(CapturePreviewActivity.class, null);
        assertEquals(Uri.fromFile(file), ((MediaItem) preview.getIntent().getParcelableExtra("data")).getUri());
        ((CapturePreviewDialog) preview.getSupportFragmentManager().findFragmentByTag(TagUtils.getTag(CapturePreviewDialog.class))).getBinding().editIcon.performClick();
        Intent editor = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(VideoEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(Uri.fromFile(file), editor.getParcelableExtra("vd_pa"));
    }

    @Test
    public void systemEngineFeedsMediaRecorderFromTheScreen() throws Exception {
        settings.setRecordEngine(RecordEngine.System);
        settings.setRecordAudio(true);
        ServiceController<RecordService> service = send(null, () -> RecordController.startRecordAction(app, "Test"));
        answer(consentDialog(), true);
        RecordMediaSession session = (RecordMediaSession) service.get().session;
        await(session::isActive);
        // MediaRecorder's shadow takes the settings and the file but writes no bytes.
        ShadowMediaRecorder recorder = Shadows.shadowOf((android.media.MediaRecorder) org.robolectric.util.ReflectionHelpers.getField(session.engine, "mediaRecorder"));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(session.currentSegment.getWidth(), recorder.getVideoWidth());
        assertEquals(android.media.MediaRecorder.AudioSource.MIC, recorder.getAudioSource());

        send(service, () -> RecordController.stopRecordAction(app, "Test"));
        await(() -> ScreenDevice.stopped);
        assertFalse(session.isActive());
    }

    @Test
    public void unwritableRecordingFileDropsThePickedSafFolder() throws Exception {
        // The user picked a folder through the system's picker; a folder stands where the
        // recording's file goes, so the file can't be written. The file is named after the second
        // the recording starts in: a folder stands for each of the next minute's seconds.
        AppConfig config = ServiceLocator.get(AppConfig.class);
        config.setSafUri(Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AMovies"));
        for (int second = 0; second < 60; second++) {
            assertTrue(new File(FileUtil.getSaveDir("mp4"), config.getSavePrefix("mp4") + "_" + TimeUtil.formatTime(System.currentTimeMillis() + second * 1000L) + ".mp4").mkdirs());
        }
        settings.setRecordEngine(RecordEngine.System);
        send(null, () -> RecordController.startRecordAction(app, "Test"));
        answer(consentDialog(), true);
        // The recording error reaches RecordController.handleRecordError, which drops the pick.
        assertNull(config.getSafUri());
    }

    /**
     * Records with the microphone, which is lost while the consent dialog shows; the user answers the
     * audio dialog with this button, which closes the dialog's screen. Returns the service.
     */
    private ServiceController<RecordService> answerLostMicrophoneDialog(int button) {
        settings.setRecordEngine(RecordEngine.VideoCRE);
        settings.setAudioSource(AudioSource.Mic);
        ServiceController<RecordService> service = send(null, () -> RecordController.startRecordAction(app, "Test"));
        // The microphone permission is taken back while the consent dialog shows.
        PermissionRequestActivity consent = consentDialog();
        Shadows.shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        answer(consent, true);
        // Its screen asks for the microphone again first, as each request screen does from API 34;
        // the user allows it.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        DialogPresenterActivity presenter = open(DialogPresenterActivity.class, String.valueOf(DialogPresenterActivity.Companion.getRequestTypeTwo()));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.cannot_record_audio), ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(presenter.isFinishing());
        return service;
    }

    @Test
    public void lostMicrophoneOpensTheAudioDialogWhoseOkRecordsWithoutIt() throws Exception {
        ServiceController<RecordService> service = answerLostMicrophoneDialog(DialogInterface.BUTTON_POSITIVE);
        // From API 34 a consent serves one recording: the failed attempt took it, so the screen is asked for again.
        answer(consentDialog(), true);
        RecordMediaSession session = (RecordMediaSession) service.get().session;
        await(session::isActive);
        assertEquals(AudioSource.Mute, session.currentSegment.getAudioSource());
    }

    @Test
    public void cancelOfTheAudioDialogClosesItsScreenAndLeavesTheRecordingPaused() throws Exception {
        ServiceController<RecordService> service = answerLostMicrophoneDialog(DialogInterface.BUTTON_NEGATIVE);
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertFalse(((RecordMediaSession) service.get().session).isActive());
    }

    /** The titles of the sticky notification's actions. */
    private List<String> notificationActions() {
        List<String> titles = new ArrayList<>();
        for (Notification.Action action : Shadows.shadowOf(app.getSystemService(NotificationManager.class)).getNotification(9083150).actions) {
            titles.add(action.title.toString());
        }
        return titles;
    }

    /** The user taps the sticky notification's action of this title. */
    private void tapNotification(String title) {
        for (Notification.Action action : Shadows.shadowOf(app.getSystemService(NotificationManager.class)).getNotification(9083150).actions) {
            if (action.title.toString().equals(title)) {
                try {
                    action.actionIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    @Test
    public void notificationOffersTheServiceCommandsOfTheRecordState() throws Exception {
        settings.setRecordEngine(RecordEngine.System);
        // The main screen starts the service on start, from API 34 once the screen capture is allowed.
        ServiceController<RecordService> service = send(null, () -> {
            RecordController.startRecordService(app, "Test");
            answer(consentDialog(), true);
        });
        assertEquals(Arrays.asList("Record", "Screenshot", "Close"), notificationActions());
        send(service, () -> tapNotification("Record"));
        await(((RecordMediaSession) service.get().session)::isActive);
        assertEquals(Arrays.asList("Pause", "Stop", "Screenshot"), notificationActions());
        send(service, () -> tapNotification("Pause"));
        assertEquals(Arrays.asList("Resume", "Stop", "Screenshot"), notificationActions());
        send(service, () -> tapNotification("Resume"));
        send(service, () -> tapNotification("Stop"));
        await(() -> notificationActions().contains("Record"));
        assertEquals(Arrays.asList("Record", "Screenshot", "Close"), notificationActions());
        send(service, () -> tapNotification("Close"));
        assertTrue(Shadows.shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = {ScreenCaptureHandlerTest.ScreenSource.class, ScreenCaptureHandlerTest.LatestFrameReader.class})
    public void screenshotCommandSavesTheScreenAndOpensItsPreview() throws Exception {
        send(null, () -> RecordController.startCaptureAction(app, "Test"));
        answer(consentDialog(), true);
        // From API 34 a consent serves one capture: the session took this one, the capturer asks again.
        answer(consentDialog(), true);
        // A fresh screen consent waits 250 ms for the system's dialog to close.
        ShadowLooper.idleMainLooper(250, java.util.concurrent.TimeUnit.MILLISECONDS);
        await(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null);
        Intent preview = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(CapturePreviewActivity.class.getName(), preview.getComponent().getClassName());
        MediaItem shot = preview.getParcelableExtra("data");
        assertTrue(new File(shot.getUri().getPath()).length() > 0);
        await(() -> RecordsTabActionsTest.indexedUris("image/jpeg").contains(shot.getUri()));
    }
}
