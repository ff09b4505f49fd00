/*
 * Starts the file picker the way the settings screen does, in folder mode with one start path per
 * volume. It checks that OK returns a chosen folder as a file Uri, and that the root of a second
 * volume is refused with a toast. start builds the launch Intent and sets the activity up, and
 * currentPage gives the view of the page the pager is showing.
 */
package com.bravolia.module.filepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.melmevan.screenrecorder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FilePickerActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Started as the settings start it (folder mode, volume roots), it opens a listed folder and returns it. */
    @Test
    public void picksTheFolderItOpens() {
        File root = Environment.getExternalStorageDirectory();
        File folder = new File(root, "Recordings");
        // Asserted true, so a failure to create the folder stops the test here rather than at the
        // lookup.
        assertTrue(folder.mkdirs());
        FilePickerActivity activity = start(root.getPath());
        ListView list = currentPage(activity).findViewById(R.id.file_picker_list);

        // Searches the adapter from the last item back for the entry equal to Recordings; -1 means
        // it is absent.
        int position = list.getAdapter().getCount() - 1;
        while (position >= 0 && !"Recordings".equals(list.getAdapter().getItem(position))) position--;
        assertTrue("the folder is listed", position >= 0);
        // Clicking the entry opens that folder, so OK then returns it rather than the root.
        list.performItemClick(null, position, position);
        currentPage(activity).findViewById(R.id.file_picker_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Uri.fromFile(folder), shadowOf(activity).getResultIntent().getData());
    }

    /** The root of an SD card is no save folder: the pick is refused and the picker stays open. */
    @Test
    public void refusesTheRootOfAnSdCard() {
        File primary = Environment.getExternalStorageDirectory();
        // Robolectric keeps the app's external files on a volume apart from the primary storage,
        // as a device keeps them on an SD card.
        String appFiles = app.getExternalFilesDirs(null)[0].getPath();
        // Cuts the app's external files path at /Android/data/, leaving the root of that volume.
        File sdRoot = new File(appFiles.substring(0, appFiles.indexOf("/Android/data/")));
        FilePickerActivity activity = start(primary.getPath(), sdRoot.getPath());
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();

        currentPage(activity).findViewById(R.id.file_picker_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The activity is not finishing, so no result was returned.
        assertFalse(activity.isFinishing());
        assertEquals(app.getString(R.string.file_picker_invalid_folder), ShadowToast.getTextOfLatestToast());
    }

    private FilePickerActivity start(String... startPaths) {
        // One page is made per start path, in order. The Intent also asks for single selection and
        // no folder creation.
        Intent intent = new Intent(app, FilePickerActivity.class)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
                .putExtra("nononsense.intent.ALLOW_CREATE_DIR", false)
                .putExtra("nononsense.intent.MODE", 1)
                .putStringArrayListExtra("nononsense.intent.START_PATH", new ArrayList<>(Arrays.asList(startPaths)));
        FilePickerActivity activity = Robolectric.buildActivity(FilePickerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static android.view.View currentPage(FilePickerActivity activity) {
        // requireView throws if the current fragment has no view yet.
        return activity.getCurrentFragment().requireView();
    }
}
