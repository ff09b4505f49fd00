package recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.media.MediaRecorder;

import com.bravolia.module.recorder.ScreenDevice;
import com.bravolia.module.recorder.ShadowCodecWithSurface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import screenrecord.AudioSource;
import screenrecord.RecordMediaInfo;

/**
 * Both engines record the screen consent's projection into a file, and refuse the microphone when
 * its permission is gone (2200, which the session answers by recording without it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowCodecWithSurface.class)
public class EngineRecordingTest {
    private final List<String> reports = new ArrayList<>();
    private Application app;
    private File output;

    private final Recorder.Listener listener = new Recorder.Listener() {
        @Override
        public void onError(int what, int extra, Throwable throwable) {
            reports.add("error " + what);
        }

        @Override
        public void onInfo(int what, String extra, Object value) {
            reports.add("info " + what);
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        output = new File(app.getExternalFilesDir("Movies"), "record.mp4");
        ScreenDevice.installEncoders();
        ScreenDevice.soundAtMicrophone();
    }

    private RecordMediaInfo mediaInfo(AudioSource audio) {
        return new RecordMediaInfo(720, 1280, 30, 320, 5_000_000, output, 0L, MediaRecorder.OutputFormat.MPEG_4,
                MediaRecorder.VideoEncoder.H264, MediaRecorder.VideoSource.SURFACE, MediaRecorder.AudioEncoder.AAC, audio,
                1, 44100, 96000, false, 1f, 0.5f);
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void videoCreWritesTheMicrophoneThroughTheAppsMuxer() throws Exception {
        AdvanceRecorder recorder = new AdvanceRecorder(app);
        recorder.setListener(listener);
        assertTrue(recorder.prepare(mediaInfo(AudioSource.Mic), ScreenDevice.consentResult()));
        assertTrue(recorder.start());
        // The samples reach the muxer's file; no picture does, as nothing draws the screen here.
        await(() -> output.length() > 0);
        assertTrue(recorder.stop());
        recorder.release();
        ShadowLooper.idleMainLooper();
        assertTrue(ScreenDevice.stopped);
        assertTrue(output.length() > 0);
        assertFalse(reports.toString(), reports.stream().anyMatch(r -> r.startsWith("error")));
    }

    @Test
    public void systemEngineFeedsMediaRecorderTheScreenAndTheFile() throws Exception {
        SystemRecorder recorder = new SystemRecorder(app);
        recorder.setListener(listener);
        assertTrue(recorder.prepare(mediaInfo(AudioSource.Mic), ScreenDevice.consentResult()));
        assertTrue(recorder.start());
        // MediaRecorder's shadow takes the settings and the file but writes no bytes.
        ShadowMediaRecorder shadow = Shadows.shadowOf((MediaRecorder) ReflectionHelpers.getField(recorder, "mediaRecorder"));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
        assertEquals(720, shadow.getVideoWidth());
        assertEquals(MediaRecorder.AudioSource.MIC, shadow.getAudioSource());
        assertTrue(output.exists());
        assertTrue(recorder.stop());
        recorder.release();
        assertTrue(ScreenDevice.stopped);
    }

    @Test
    public void withoutTheMicrophonePermissionBothEnginesReport2200() {
        Shadows.shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        Recorder[] engines = {new AdvanceRecorder(app), new SystemRecorder(app)};
        for (Recorder engine : engines) {
            engine.setListener(listener);
            assertFalse(engine.prepare(mediaInfo(AudioSource.Mic), ScreenDevice.consentResult()));
        }
        assertEquals("[error 2200, error 2200]", reports.toString());
        // The retry records without the microphone.
        AdvanceRecorder retry = new AdvanceRecorder(app);
        assertTrue(retry.prepare(mediaInfo(AudioSource.Mute), ScreenDevice.consentResult()));
        retry.release();
    }
}
