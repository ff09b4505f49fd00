/*
 * Runs the main screen under Robolectric with one recording saved in the configured MP4 save
 * folder. It waits for the records tab's list to fill, checks the row's name, and checks that
 * tapping the row starts the preview screen with that file's Uri. The media store stub is
 * registered before anything queries it, and showsText searches a row's views for an exact text.
 */
package app.recordlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmevan.screenrecorder.R;
import com.melmevan.screenrecorder.ui.main.MainActivity;
import com.melmevan.screenrecorder.ui.main.MainActivityTest;
import com.melmevan.screenrecorder.ui.preview.MediaPreviewActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.AppConfigService;
import media.MediaItem;

/** The records tab of the main screen lists the save folder's recording, and a tap opens it in the media viewer. */
@RunWith(RobolectricTestRunner.class)
public class RecordsFragmentTest {

    @Test
    public void listsTheSavedRecordingAndOpensItOnTap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RecordsViewModelTest.registerMediaStore();
        // 20 KiB of zeros, the size the other record tests use for a listed recording; the fixed
        // time gives a known date.
        File video = RecordsViewModelTest.save(new File(new AppConfigService().getSavePath("mp4")),
                "record_7.mp4", 20 * 1024, 1_700_000_000_000L);

        // No recording is on (MainActivityTest.open), so the newest file is listed too.
        MainActivity main = MainActivityTest.open(app);
        RecordsFragment fragment = MainActivityTest.showTab(main, R.id.main_nav_records, RecordsFragment.class);
        RecyclerView list = fragment.getBinding().filesRecyclerView;
        // Loading happens off the main thread, so this polls up to 500 rounds of a 10 ms sleep
        // plus a main-looper idle (about 5 s). It stops once the header and the row are bound.
        for (int i = 0; i < 500 && list.getChildCount() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // A date header, then the recording's row.
        assertEquals(2, list.getChildCount());
        assertTrue(showsText(list.getChildAt(1), "record_7.mp4"));

        list.getChildAt(1).performClick();
        // The shadow records the Intent the tap started instead of launching the viewer.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaPreviewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Uri.fromFile(video), ((MediaItem) opened.getParcelableExtra("k_v_ur")).getUri());
    }

    /**
     * Depth-first search of a view tree: true on the first TextView whose whole text equals text,
     * false if none matches. Views that are neither TextView nor ViewGroup never match.
     */
    static boolean showsText(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
