/*
 * Drives FloatBubbleViewModel through record states 1, 2 and 0 on Robolectric's main looper,
 * checking the mm:ss timer text and whether the bubble layout shows its text or its icon. The
 * first test binds the view model to the inflated layout under a resumed lifecycle owner and
 * advances the fake clock. The second reads the view model's LiveData directly, with no binding.
 */
package screenrecorder.bubble;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.melmevan.screenrecorder.R;
import com.melmevan.screenrecorder.databinding.ViewFloatingBubbleBindingImpl;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FloatBubbleViewModelTest {

    @Test
    public void timerTextFollowsTheRecordState() {
        // The owner is moved to RESUMED at once because LiveData only pushes values to observers
        // whose lifecycle is at least STARTED. Without that, the binding would never see the timer
        // change.
        LifecycleOwner owner = new LifecycleOwner() {
            private final LifecycleRegistry registry = new LifecycleRegistry(this);

            {
                registry.setCurrentState(Lifecycle.State.RESUMED);
            }

            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.view_floating_bubble, null);
        // Not attached to a window, so the test runs the pending bindings itself.
        ViewFloatingBubbleBindingImpl binding = new ViewFloatingBubbleBindingImpl(null, root);
        binding.setLifecycleOwner(owner);
        FloatBubbleViewModel viewModel = new FloatBubbleViewModel();
        binding.setViewModel(viewModel);

        viewModel.onRecordStateChange(1);
        // Only whole seconds are shown, so 2500 ms of recording reads 00:02.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        binding.executePendingBindings();
        assertEquals("00:02", binding.textView.getText().toString());
        assertEquals(View.VISIBLE, binding.textView.getVisibility());
        assertEquals(View.GONE, binding.iconView.getVisibility());

        // Paused: the clock stands still.
        viewModel.onRecordStateChange(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        binding.executePendingBindings();
        assertEquals("00:02", binding.textView.getText().toString());

        // Resumed, the count goes on; stopped, it is back at zero and the icon shows.
        viewModel.onRecordStateChange(1);
        // The three paused seconds are not counted: 2 s before the pause plus 1.1 s now floors to
        // 00:03.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        binding.executePendingBindings();
        assertEquals("00:03", binding.textView.getText().toString());
        viewModel.onRecordStateChange(0);
        // idle() runs only tasks that are already due and does not move the clock.
        shadowOf(Looper.getMainLooper()).idle();
        binding.executePendingBindings();
        assertEquals("00:00", binding.textView.getText().toString());
        assertEquals(View.VISIBLE, binding.iconView.getVisibility());
    }

    @Test
    public void aRepeatedRecordingStateKeepsOneClock() {
        FloatBubbleViewModel viewModel = new FloatBubbleViewModel();
        viewModel.onRecordStateChange(1);
        // A second start while already recording must leave the count as a single clock would, so
        // 2500 ms still reads 00:02.
        viewModel.onRecordStateChange(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("00:02", viewModel.getTimeText().getValue());
    }
}
