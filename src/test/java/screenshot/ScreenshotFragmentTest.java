/*
 * Opens MainActivity on the screenshots tab with one saved screenshot and checks that the grid
 * shows a header and the screenshot's cell. It then deletes the screenshot through the viewer
 * dialog and its confirmation, and checks the file, the grid and the empty-state view. The list
 * fills asynchronously, so waitFor polls with real sleeps while idling the main looper.
 */
package screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolia.module.kernel.widget.StateView;
import com.melmevan.screenrecorder.R;
import com.melmevan.screenrecorder.ui.main.MainActivity;
import com.melmevan.screenrecorder.ui.main.MainActivityTest;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.core.AppConfigService;
import app.recordlist.RecordsViewModelTest;

/** The screenshots tab of the main screen lists the save folder's screenshot; the viewer a tap opens deletes it once confirmed. */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotFragmentTest {

    @Test
    public void listsTheSavedScreenshotAndDeletesItFromTheViewer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RecordsViewModelTest.registerMediaStore();
        File shot = RecordsViewModelTest.save(new File(new AppConfigService().getSavePath("jpg")),
                "screenshot_5.jpg", 2048, 1_700_000_000_000L);

        MainActivity main = MainActivityTest.open(app);
        ScreenshotFragment fragment = MainActivityTest.showTab(main, R.id.main_nav_screenshots, ScreenshotFragment.class);
        RecyclerView grid = fragment.getBinding().filesRecyclerView;
        // waitFor gives up silently, so the assertion below is what fails if the list never fills.
        waitFor(() -> grid.getChildCount() == 2);
        // A date header, then the screenshot's cell.
        assertEquals(2, grid.getChildCount());

        grid.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        viewer.findViewById(R.id.image_action_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !shot.exists() && grid.getChildCount() == 0);

        assertFalse(shot.exists());
        assertEquals(0, grid.getChildCount());
        // The emptied tab says so.
        StateView state = ((com.melmevan.screenrecorder.databinding.FragmentFilesBindingImpl) fragment.getBinding()).stateView;
        assertEquals(StateView.State.EMPTY, state.getState());
        assertTrue(state.isShown());
        // The empty state shows the screenshots-specific message in its text1 view.
        assertEquals(app.getString(R.string.screenshots_empty), ((TextView) state.findViewById(android.R.id.text1)).getText().toString());
    }

    /**
     * Polls up to 500 times with 10 ms of real sleep each, about 5 s in all, idling the main
     * looper between checks so posted results are delivered. It returns without failing on
     * timeout.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
