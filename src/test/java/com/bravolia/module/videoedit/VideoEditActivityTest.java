package com.bravolia.module.videoedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;

import com.bravolia.module.kernel.widget.StateView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

import app.ads.AdLoaderService;
import app.ads.AdLoaderServiceImpl;
import app.core.ActivityDelegateFactory;
import app.core.AppConfigService;
import app.delegate.DelegateHost;
import config.AppConfig;
import service.AppInfo;
import ui.annotation.ProxyRegistry;

@RunWith(RobolectricTestRunner.class)
// TheApplication is still on left-out.txt: the services it registers are bound here as ModuleRegistry does
@Config(application = android.app.Application.class)
public class VideoEditActivityTest {

    private Application app;

    @Before
    public void bindServices() {
        app = RuntimeEnvironment.getApplication();
        ProxyRegistry.bind(AppInfo.class, new TestAppInfo(app));
        ProxyRegistry.bind(DelegateHost.class, new ActivityDelegateFactory());
        ProxyRegistry.bind(AdLoaderService.class, new AdLoaderServiceImpl(app));
        ProxyRegistry.bind(AppConfig.class, new AppConfigService());
        // As TheApplication does at start.
        com.mikepenz.iconics.Iconics.init(app);
    }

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
    }

    @Test
    public void videoLoadsWithItsSizeAndDuration() throws Exception {
        File file = new File(app.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[64]);
        }
        Uri uri = Uri.fromFile(file);
        // The shadow retriever reads no container: it is told what the file holds, a 2 s clip of
        // 240x320 recorded rotated by 90 degrees.
        DataSource source = DataSource.toDataSource(app, uri);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "90");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        VideoEditActivity activity = open(uri);
        assertEquals(StateView.State.SUCCESS, activity.getBinding().veEditStateView.getState());
        assertEquals(240, activity.getMediaItem().getWidth());
        assertEquals(320, activity.getMediaItem().getHeight());
        assertEquals(2000, activity.getMediaItem().getDuration());
        assertNotNull(activity.getPlayerController());
    }

    static final class TestAppInfo implements AppInfo {
        private final Context context;

        TestAppInfo(Context context) {
            this.context = context;
        }

        public String getAppDirName() { return "ScreenRecorder"; }
        public String getAppName() { return "ScreenRecorder"; }
        public int getAppVersionCode() { return 1; }
        public String getAppVersionName() { return "1.0"; }
        public Context getApplicationContext() { return context; }
        public String[] getDevEmail() { return new String[0]; }
        public String getPackageName() { return context.getPackageName(); }
        public boolean isDebugMode() { return false; }
        public boolean isLogEnable() { return false; }
        public boolean isNewUser() { return false; }
        public boolean isProVersion() { return false; }
        public boolean supportMultiProcess() { return false; }
    }
}
