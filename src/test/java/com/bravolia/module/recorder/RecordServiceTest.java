package com.bravolia.module.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;
import androidx.room.Room;

import com.melmevan.screenrecorder.db.AppDatabase;
import com.melmevan.screenrecorder.ui.preview.CapturePreviewActivity;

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
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.AppConfigService;
import app.core.MediaServiceImpl;
import app.core.RecordSettings;
import callback.PermissionCallback;
import com.bravolia.module.recorder.session.RecordMediaSession;
import core.ModuleListener;
import dao.MediaDao;
import extensions.NotificationExtension;
import extensions.PermissionRequesterExtension;
import extensions.RecordServiceExtension;
import extensions.RecordSessionExtension;
import kitcore.ExtensionSpec;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import media.MediaItem;
import provider.DatabaseProvider;
import screenrecord.AudioSource;
import screenrecord.CaptureListener;
import screenrecord.NotificationProvider;
import screenrecord.OverlayProvider;
import screenrecord.OverlayView;
import screenrecord.RecordEngine;
import screenrecord.RecordListener;
import screenrecord.RecordSessionListener;
import screencapture.ScreenCaptureHandlerTest;
import screenrecorder.ads.RecordController;
import syvavex.KitConfig;
import syvavex.KitInitializer;
import ui.annotation.ProxyRegistry;
import ui.annotation.ServiceLocator;

/**
 * A recording as the app runs it: the record button's command starts RecordService, the session
 * asks for the microphone and the screen, the engine records until the stop command, and the file
 * lands in the save folder and the media index; a screenshot lands there too and opens its preview.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCodecWithSurface.class)
public class RecordServiceTest {
    static final List<String> events = new ArrayList<>();
    static final List<Function0<Unit>> countdowns = new ArrayList<>();
    static Function0<Unit> retry;
    static Uri recorded;

    /** The bubble's place: counts down at once unless a test holds the countdown. */
    public static class Overlay implements OverlayProvider, OverlayView {
        static boolean hold;

        @Override
        public OverlayView getOverlayView(Context context) {
            return this;
        }

        @Override
        public void runWithDelay(int seconds, Function0<Unit> action) {
            if (hold) {
                countdowns.add(action);
            } else {
                action.invoke();
            }
        }

        @Override
        public void setTouchable(boolean touchable) {
        }

        @Override
        public void setVisible(boolean visible) {
        }

        @Override
        public void onInitialized() {
        }

        @Override
        public void onFinalized() {
        }
    }

    /** Hears what the session tells the app. */
    public static class Listener implements RecordListener {
        @Override
        public void onRecordStart() {
            events.add("start");
        }

        @Override
        public void onRecordFinish(Uri uri, String from) {
            events.add("finish");
            recorded = uri;
        }

        @Override
        public void onRecordInterrupt(int code, Function0<Unit> action) {
            events.add("interrupt " + code);
            retry = action;
        }

        @Override
        public void onRecordError(int code, Throwable th) {
            events.add("error " + code);
        }

        @Override
        public void onRecordInfo(int code, String extra) {
        }

        @Override
        public void onRecordPause() {
        }

        @Override
        public void onRecordPrepare() {
        }

        @Override
        public void onInitialized() {
        }

        @Override
        public void onFinalized() {
        }
    }

    /** The app's registry (ModuleRegistry), with the bubble's place taken by Overlay. */
    static class Kit implements KitConfig {
        @Override
        public ExtensionSpec createExtension(List<? extends Class<? extends ModuleListener>> point, Class<? extends ModuleListener> extension,
                                             Class<? extends LifecycleOwner> detach) {
            return ExtensionFactory.newExtension(this, point, extension, detach);
        }

        @Override
        public List<ExtensionSpec> getExtensions(Context context) {
            return Arrays.asList(
                    createExtension(Arrays.asList(OverlayProvider.class), Overlay.class, null),
                    createExtension(Arrays.asList(RecordListener.class, CaptureListener.class), RecordServiceExtension.class, RecordService.class),
                    createExtension(Arrays.asList(NotificationProvider.class, RecordListener.class), NotificationExtension.class, null),
                    createExtension(Arrays.asList(RecordSessionListener.class), RecordSessionExtension.class, null),
                    createExtension(Arrays.asList(screenrecord.PermissionRequester.class), PermissionRequesterExtension.class, null),
                    createExtension(Arrays.asList(RecordListener.class), Listener.class, null));
        }

        @Override
        public List<ConfigItem> getProxies(Context context) {
            return new ArrayList<>();
        }
    }

    Application app;
    RecordSettings settings;
    MediaDao index;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        events.clear();
        countdowns.clear();
        Overlay.hold = false;
        retry = null;
        recorded = null;
        ProxyRegistry.bind(config.AppConfig.class, new AppConfigService());
        ProxyRegistry.bind(service.AppInfo.class, (service.AppInfo) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{service.AppInfo.class},
                (proxy, method, args) -> method.getName().equals("getApplicationContext") ? app : method.getName().equals("getAppDirName") ? "ScreenRecorder"
                        : method.getReturnType() == boolean.class ? Boolean.FALSE : method.getReturnType() == int.class ? 0 : null));
        settings = new RecordSettings();
        ProxyRegistry.bind(screenrecord.RecordController.class, settings);
        // The permission screen's place: the user allows, and agrees to the screen capture.
        ProxyRegistry.bind(app.permission.PermissionRequester.class, (context, permission, data, callback) -> {
            if (permission.equals("android.permission.MEDIA_PROJECT")) {
                callback.onPermissionGranted(ScreenDevice.consentResult(), true);
            } else {
                Shadows.shadowOf(app).grantPermissions(permission);
                callback.onPermissionGranted(null, true);
            }
        });
        AppDatabase database = Room.inMemoryDatabaseBuilder(app, AppDatabase.class).allowMainThreadQueries().build();
        index = database.getMediaDao();
        ProxyRegistry.bind(DatabaseProvider.class, () -> index);
        ProxyRegistry.bind(api.MediaService.class, new MediaServiceImpl(app));
        KitInitializer.initialized = false;
        KitInitializer.initialize(app, new Kit());
        ScreenDevice.installEncoders();
        ScreenDevice.soundAtMicrophone();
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
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void videoCreRecordsTheMicrophoneIntoTheSaveFolder() throws Exception {
        settings.setRecordEngine(RecordEngine.VideoCRE);
        settings.setAudioSource(AudioSource.Mic);
        ServiceController<RecordService> service = send(null, () -> RecordController.startRecordAction(app, "Test"));
        await(() -> events.contains("start"));
        RecordMediaSession session = (RecordMediaSession) service.get().session;
        File file = session.currentSegment.getOutputFile();
        // The save folder for videos.
        assertEquals(new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_MOVIES), "ScreenRecorder"), file.getParentFile());
        assertTrue(file.getName().startsWith("record_"));
        // The audio samples reach the app's muxer; no picture does, as nothing draws the screen here.
        await(() -> file.length() > 0);

        send(service, () -> RecordController.stopRecordAction(app, "Test"));
        await(() -> events.contains("finish"));
        assertEquals(Uri.fromFile(file), recorded);
        assertTrue(file.length() > 0);
        // The media index gets the new file.
        await(() -> !index.findByMimeTypes(Arrays.asList("video/mp4")).isEmpty());
    }

    @Test
    public void systemEngineFeedsMediaRecorderFromTheScreen() throws Exception {
        settings.setRecordEngine(RecordEngine.System);
        settings.setRecordAudio(true);
        ServiceController<RecordService> service = send(null, () -> RecordController.startRecordAction(app, "Test"));
        await(() -> events.contains("start"));
        RecordMediaSession session = (RecordMediaSession) service.get().session;
        // MediaRecorder's shadow takes the settings and the file but writes no bytes.
        ShadowMediaRecorder recorder = Shadows.shadowOf((android.media.MediaRecorder) org.robolectric.util.ReflectionHelpers.getField(session.engine, "mediaRecorder"));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(session.currentSegment.getWidth(), recorder.getVideoWidth());
        assertEquals(android.media.MediaRecorder.AudioSource.MIC, recorder.getAudioSource());

        send(service, () -> RecordController.stopRecordAction(app, "Test"));
        await(() -> events.contains("finish"));
        assertEquals(Uri.fromFile(session.currentSegment.getOutputFile()), recorded);
        assertTrue(ScreenDevice.stopped);
    }

    @Test
    public void lostMicrophoneReportsTheEngineErrorAndRetriesWithoutIt() throws Exception {
        settings.setRecordEngine(RecordEngine.VideoCRE);
        settings.setAudioSource(AudioSource.Mic);
        Overlay.hold = true;
        ServiceController<RecordService> service = send(null, () -> RecordController.startRecordAction(app, "Test"));
        // The microphone permission is taken back while the countdown runs.
        Shadows.shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        countdowns.remove(0).invoke();
        await(() -> events.contains("interrupt 2200"));

        retry.invoke();
        countdowns.remove(0).invoke();
        await(() -> events.contains("start"));
        RecordMediaSession session = (RecordMediaSession) service.get().session;
        assertEquals(AudioSource.Mute, session.currentSegment.getAudioSource());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = {ScreenCaptureHandlerTest.ScreenSource.class, ScreenCaptureHandlerTest.LatestFrameReader.class})
    public void screenshotCommandSavesTheScreenAndOpensItsPreview() throws Exception {
        ProxyRegistry.bind(app.editor.tools.ImageSaveSettings.class, new app.core.ImageSaveSettings());
        send(null, () -> RecordController.startCaptureAction(app, "Test"));
        // A fresh screen consent waits 250 ms for the system's dialog to close.
        ShadowLooper.idleMainLooper(250, java.util.concurrent.TimeUnit.MILLISECONDS);
        await(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null);
        Intent preview = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(CapturePreviewActivity.class.getName(), preview.getComponent().getClassName());
        MediaItem shot = preview.getParcelableExtra("data");
        assertTrue(new File(shot.getUri().getPath()).length() > 0);
        await(() -> !index.findByMimeTypes(Arrays.asList("image/jpeg")).isEmpty());
        assertEquals(shot.getUri(), index.findByMimeTypes(Arrays.asList("image/jpeg")).get(0).getUri());
    }
}
