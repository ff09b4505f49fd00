/*
 * Builds the camera live panel by hand (layout binding, FloatingViewManager, PreviewController and
 * FloatingPanel) and wires it to RecordLiveViewModel. It then attaches the panel, clicks switch
 * and stop, and checks that the panel has left the window. The attach listener is where the pieces
 * meet: on attach it resumes the test lifecycle and attaches the preview, on detach it detaches
 * the preview, and it records each step in events.
 */
package screenrecorder.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.melmevan.screenrecorder.R;
import com.melmevan.screenrecorder.databinding.ViewRecordLiveBindingImpl;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import app.floating2.FloatingPanel;
import overlay.FloatingViewManager;
import preview.PreviewController;

@RunWith(RobolectricTestRunner.class)
public class RecordLiveViewModelTest {

    @Test
    public void cameraPanelOpensSwitchesLensAndCloses() {
        ShadowSettings.setCanDrawOverlays(true);
        Application app = RuntimeEnvironment.getApplication();
        // The registry starts at INITIALIZED and is resumed only in onAttached, so the preview's
        // lifecycle is active only once the panel is on screen.
        LifecycleRegistry lifecycle = new LifecycleRegistry(() -> null);
        LifecycleOwner owner = new LifecycleOwner() {
            @Override
            public Lifecycle getLifecycle() {
                return lifecycle;
            }
        };
        List<String> events = new ArrayList<>();
        View root = LayoutInflater.from(app).inflate(R.layout.view_record_live, null);
        ViewRecordLiveBindingImpl binding = new ViewRecordLiveBindingImpl(null, root);
        FloatingViewManager manager = new FloatingViewManager(app, null);
        // This compiles with no overrides, so every Listener method has a default body or the
        // interface declares none.
        PreviewController preview = new PreviewController(app, binding.livePreview, owner, new PreviewController.Listener() {
        });
        FloatingPanel panel = new FloatingPanel(app, new FloatingPanel.PanelOptions((ViewGroup) root, binding.livePreview,
                binding.zoomButton, new View[]{binding.stopButton, binding.switchButton, binding.zoomButton}, 100, 400),
                manager, new FloatingPanel.AttachListener() {
                    @Override
                    public void onAttached() {
                        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                        preview.attach();
                        events.add("attached");
                    }

                    @Override
                    public void onDetached() {
                        preview.detach();
                        events.add("detached");
                    }
                });
        binding.setViewModel(new RecordLiveViewModel(preview, panel));
        // The root is not attached to a window, so pending bindings, including the buttons' click
        // handlers, are run by hand.
        binding.executePendingBindings();

        panel.attachPanel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(root.isAttachedToWindow());
        binding.switchButton.performClick();
        // Switching the lens must add no event; only stop detaches, so events holds exactly one
        // attach followed by one detach.
        binding.stopButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(root.isAttachedToWindow());
        assertEquals(List.of("attached", "detached"), events);
    }
}
