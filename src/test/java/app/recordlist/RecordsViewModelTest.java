/*
 * Tests the records view model directly, without UI. Files of several sizes and types are written
 * to the MP4 save folder, the model loads them, and the result is checked for order, filtering,
 * date headers and deletion. A stub media store is registered under the media authority before
 * each test. The static helpers registerMediaStore, save and load are shared with the records UI
 * tests.
 */
package app.recordlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import androidx.appcompat.app.AlertDialog;
import app.core.AppConfigService;
import app.fileload.FileLoadResult;
import com.melmevan.screenrecorder.R;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import screenshot.ScreenshotItem;

/** The records tab lists the MP4 recordings of the save folder and deletes them. */
@RunWith(RobolectricTestRunner.class)
public class RecordsViewModelTest {

    /** The device's media store, which knows every file the test saves. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Every query answers one row with _ID 1, whatever the Uri or selection, so any lookup of
         * a saved file finds it; writes do nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID});
            cursor.addRow(new Object[]{1L});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private File saveDir;

    @Before
    public void setUp() {
        registerMediaStore();
        saveDir = new File(new AppConfigService().getSavePath("mp4"));
    }

    /** The device's media store, which the lists ask for each file; the app registers the rest. */
    public static void registerMediaStore() {
        // setupContentProvider creates and attaches the stub, and registering it under the media
        // authority routes resolver calls for that authority to it.
        ShadowContentResolver.registerProviderInternal("media", Robolectric.setupContentProvider(MediaStoreProvider.class));
    }

    /**
     * Writes size zero bytes to dir/name, creating dir if needed. It sets the modification time to
     * time, in ms since the epoch, which drives ordering and date grouping.
     */
    public static File save(File dir, String name, int size, long time) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        file.setLastModified(time);
        return file;
    }

    public static <T> FileLoadResult<T> load(app.fileload.FileLoadViewModel<?> viewModel) throws InterruptedException {
        // Clearing the result first makes the poll below wait for a new value rather than return
        // an earlier one.
        viewModel.getLoadResult().setValue(null);
        viewModel.loadFiles(true, true);
        // Polls up to 500 times with a 10 ms sleep and a main-looper idle, about 5 s, for the
        // posted result.
        for (int i = 0; i < 500 && viewModel.getLoadResult().getValue() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        @SuppressWarnings("unchecked")
        FileLoadResult<T> result = (FileLoadResult<T>) viewModel.getLoadResult().getValue().peekContent();
        return result;
    }

    @Test
    public void listsTheRecordingsNewestFirstAndDeletesOne() throws Exception {
        File older = save(saveDir, "record_1.mp4", 20 * 1024, 1_600_000_000_000L);
        File newer = save(saveDir, "record_2.mp4", 20 * 1024, 1_700_000_000_000L);
        // Too small to be a recording, and not a video.
        save(saveDir, "record_3.mp4", 100, 1_650_000_000_000L);
        save(saveDir, "shot.jpg", 20 * 1024, 1_650_000_000_000L);
        RecordsViewModel viewModel = new RecordsViewModel((Application) context);

        FileLoadResult<RecordItem> result = load(viewModel);
        assertEquals(2, result.getItems().size());
        assertEquals(Uri.fromFile(newer), result.getItems().get(0).getUri());
        assertEquals("record_2.mp4", result.getItems().get(0).getName());
        // Two days: each recording under its own date header.
        assertEquals(4, result.getAllList().size());
        // Headers are carried as ScreenshotItem instances, and the list opens with one.
        assertTrue(result.getAllList().get(0) instanceof ScreenshotItem);
        assertFalse(viewModel.getLoading().getValue());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app theme lets the confirmation AlertDialog inflate on this bare activity.
        activity.setTheme(R.style.AppTheme);
        viewModel.deleteItem(activity, Uri.fromFile(older));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // No load is started here, so the value awaited below comes from the delete itself.
        viewModel.getLoadResult().setValue(null);
        for (int i = 0; i < 500 && viewModel.getLoadResult().getValue() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        FileLoadResult<RecordItem> afterDelete = viewModel.getLoadResult().getValue().peekContent();
        assertEquals(1, afterDelete.getItems().size());
        assertEquals(Uri.fromFile(newer), afterDelete.getItems().get(0).getUri());
        assertFalse(older.exists());
        // A fresh load confirms that the deletion reached the folder, not just the last result.
        assertEquals(1, RecordsViewModelTest.<RecordItem>load(viewModel).getItems().size());
    }

    @Test
    public void anEmptyFolderGivesTheEmptyState() throws Exception {
        RecordsViewModel viewModel = new RecordsViewModel((Application) context);
        assertEquals(0, load(viewModel).getAllList().size());
        // With nothing to list, the result is empty and the test expects the loading flag to be
        // left true.
        assertTrue(viewModel.getLoading().getValue());
    }
}
