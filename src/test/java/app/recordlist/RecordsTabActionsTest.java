/*
 * Drives the records tab of a running main screen under Robolectric against two saved MP4 files.
 * It covers the multi-selection bar's share and delete, the per-row share, edit and delete
 * buttons, and the rename dialog. Before each test the share provider and media store are set up,
 * the files are written, the tab is shown and the list is awaited until it holds three rows.
 * Background work is awaited with waitFor, which polls while idling the main looper, and the media
 * index is read through indexedUris on a separate thread. Started activities are read from the
 * activity's shadow rather than launched.
 */
package app.recordlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolia.module.kernel.provider.ShareProvider;
import com.bravolia.module.videoedit.VideoEditActivity;
import com.melmevan.screenrecorder.R;
import com.melmevan.screenrecorder.ui.main.MainActivity;
import com.melmevan.screenrecorder.ui.main.MainActivityTest;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.AppConfigService;
import media.MediaItem;
import provider.DatabaseProvider;
import ui.annotation.ServiceLocator;

/**
 * The records tab of the main screen: the contextual bar of a multi-selection, and the share, edit,
 * rename and delete actions of a recording.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordsTabActionsTest {
    /**
     * Set by openRecordsTab before each test. The list rows are the header at 0, the newer
     * recording (second) at 1 and the older one (first) at 2.
     */
    private MainActivity activity;
    private RecyclerView list;
    private File first;
    private File second;

    @Before
    public void openRecordsTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As at start-up, the manifest's share provider is created first; its constructor sets the authority.
        app.getContentResolver().acquireContentProviderClient("com.melmevan.screenrecorder.share").close();
        RecordsViewModelTest.registerMediaStore();
        File dir = new File(new AppConfigService().getSavePath("mp4"));
        // The two times are 100 s apart, so both fall on one day and share one date header; second
        // is newer and is listed first.
        first = RecordsViewModelTest.save(dir, "record_1.mp4", 20 * 1024, 1_700_000_000_000L);
        second = RecordsViewModelTest.save(dir, "record_2.mp4", 20 * 1024, 1_700_000_100_000L);

        // No recording is on (MainActivityTest.open).
        activity = MainActivityTest.open(app);
        RecordsFragment fragment = MainActivityTest.showTab(activity, R.id.main_nav_records, RecordsFragment.class);
        list = fragment.getBinding().filesRecyclerView;
        // A date header, then the newer and the older recording.
        waitFor(() -> list.getChildCount() == 3);
        // Start-up asks for screen capture while no recorder is held: not the tab's doing.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
    }

    @Test
    public void longPressOpensTheBarWhoseActionsShareAndDeleteTheSelection() throws Exception {
        Toolbar bar = activity.findViewById(R.id.cab_toolbar);
        assertEquals(View.GONE, bar.getVisibility());
        assertTrue(list.getChildAt(1).performLongClick());
        idle();
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The title is the selection count, two spaces, then the item_selected string.
        assertEquals("1  " + activity.getString(R.string.item_selected), bar.getTitle().toString());
        // With the bar open a tap adds a recording to the selection instead of opening it.
        list.getChildAt(2).performClick();
        idle();
        assertEquals("2  " + activity.getString(R.string.item_selected), bar.getTitle().toString());
        // Null here shows the tap started no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        bar.getMenu().performIdentifierAction(R.id.cab_share, 0);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        List<Uri> shared = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, shared.size());
        // The streams follow the list order, newer first, and each is a share-provider Uri rather
        // than a file Uri.
        assertEquals(Arrays.asList(ShareProvider.getUriForFile(second), ShareProvider.getUriForFile(first)), shared);
        assertEquals("com.melmevan.screenrecorder.share", shared.get(0).getAuthority());

        bar.getMenu().performIdentifierAction(R.id.cab_delete, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getChildCount() == 0 && !indexedUris("video/mp4").contains(Uri.fromFile(first))
                && !indexedUris("video/mp4").contains(Uri.fromFile(second)));
        assertFalse(first.exists());
        assertFalse(second.exists());
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void rowButtonsShareEditAndDeleteTheirRecording() throws Exception {
        View newer = list.getChildAt(1);
        newer.findViewById(R.id.records_share).performClick();
        // A single share goes through a chooser whose EXTRA_INTENT holds the ACTION_SEND.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.melmevan.screenrecorder.share", shared.getAuthority());
        assertEquals(ShareProvider.getUriForFile(second), shared);

        newer.findViewById(R.id.records_edit).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoEditActivity.class.getName(), edit.getComponent().getClassName());
        // Unlike sharing, the editor gets a plain file Uri.
        assertEquals(Uri.fromFile(second), edit.getParcelableExtra("vd_pa"));

        // Cancel keeps the recording; OK deletes its file and index row, and the list drops its row.
        newer.findViewById(R.id.records_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling after Cancel lets any posted work run, so the file's survival is checked after
        // that work would have happened.
        idle();
        assertTrue(second.exists());
        newer.findViewById(R.id.records_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getChildCount() == 2 && !indexedUris("video/mp4").contains(Uri.fromFile(second)));
        assertFalse(second.exists());
        assertTrue(indexedUris("video/mp4").contains(Uri.fromFile(first)));
        // After its header, only the older recording's row remains, now at index 1.
        assertTrue(RecordsFragmentTest.showsText(list.getChildAt(1), "record_1.mp4"));
    }

    @Test
    public void renameDialogFiltersTheNameAndRenamesFileAndIndexRow() throws Exception {
        list.getChildAt(2).findViewById(R.id.records_rename).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.dialog_edit_text);
        // The field starts with the base name without its extension, and OK is disabled while that
        // name is unchanged.
        assertEquals("record_1", name.getText().toString());
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());

        // Typed characters that a file name can't hold, and an emoji, are dropped.
        name.getText().append("?");
        // Each append passes through the field's input filters, which reject these characters, so
        // the text and the disabled OK stay as they were.
        name.getText().append("/");
        name.getText().append("\uD83D\uDE00");
        assertEquals("record_1", name.getText().toString());
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());

        // The name of the other recording is taken: the rename fails and nothing moves.
        name.setText("record_2");
        // A taken name reports failure in a toast and leaves the original file in place.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(activity.getString(R.string.kn_rename_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(first.exists());

        list.getChildAt(2).findViewById(R.id.records_rename).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        name = dialog.findViewById(R.id.dialog_edit_text);
        name.setText("holiday");
        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The new name keeps the old file's .mp4 extension and stays in the same folder.
        File renamed = new File(first.getParentFile(), "holiday.mp4");
        // Both the index and the list change asynchronously, so the wait needs the new Uri indexed
        // and the new name shown.
        waitFor(() -> indexedUris("video/mp4").contains(Uri.fromFile(renamed)) && RecordsFragmentTest.showsText(list, "holiday.mp4"));
        assertEquals(activity.getString(R.string.kn_rename_success), ShadowToast.getTextOfLatestToast());
        assertFalse(first.exists());
        assertTrue(renamed.exists());
        assertFalse(indexedUris("video/mp4").contains(Uri.fromFile(first)));
    }

    /**
     * The uris of the media index's rows of this type (Room refuses the main thread). The index is the one
     * the first test's application registered, so it holds other tests' rows too.
     */
    public static List<Uri> indexedUris(String mimeType) {
        List<Uri> uris = new ArrayList<>();
        // The query runs on a new thread and the caller blocks in join until it ends. Join also
        // makes the list's additions visible to this thread.
        Thread reader = new Thread(() -> {
            for (MediaItem item : ServiceLocator.get(DatabaseProvider.class).getMediaDaoService()
                    .findByMimeTypes(Arrays.asList(mimeType))) {
                uris.add(item.getUri());
            }
        });
        reader.start();
        try {
            reader.join();
        } catch (InterruptedException e) {
            // An interrupt while waiting is rethrown unchecked, so the helper can be called inside
            // BooleanSupplier lambdas, which cannot throw checked exceptions.
            throw new RuntimeException(e);
        }
        return uris;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls done up to 500 times, sleeping 10 ms and idling the main looper each round (about 5
     * s). It then idles once more and asserts, so a timeout fails as an assertion rather than
     * passing silently.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        idle();
        assertTrue(done.getAsBoolean());
    }
}
