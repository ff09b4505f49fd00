/*
 * Runs MediaServiceImpl against a real Room database and watches the event channel that lists
 * observe. Insert, rename and delete each must post exactly one event, and after each the DAO is
 * queried directly. One screenshot file is followed through all three steps, so the steps depend
 * on running in order.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.room.Room;

import com.melmevan.screenrecorder.db.AppDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.event.MediaChangedEvent;
import app.util.TagUtils;
import dao.MediaDao;
import eventbus.EventBus;
import media.MediaItem;
import provider.DatabaseProvider;
import ui.annotation.ProxyRegistry;

/** Saving, renaming and deleting a screenshot keeps the media index in step and tells the lists. */
@RunWith(RobolectricTestRunner.class)
public class MediaServiceImplTest {

    /**
     * Filled on the main looper by the observer registered below.
     */
    private final List<MediaChangedEvent> events = new ArrayList<>();

    /**
     * Polls for up to about 5 seconds, 500 rounds of 10 ms, idling the main looper so posted
     * events get delivered. The count must then match exactly, so an extra event fails the test as
     * well.
     */
    private void awaitEvent(int count) throws InterruptedException {
        for (int i = 0; i < 500 && events.size() < count; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(count, events.size());
    }

    @Test
    public void insertsRenamesAndDeletesIndexedMedia() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // allowMainThreadQueries lets the test query the DAO directly on its own thread.
        AppDatabase database = Room.databaseBuilder(context, AppDatabase.class, "KKRecorder").allowMainThreadQueries().build();
        MediaDao dao = database.getMediaDao();
        // ServiceLocator then answers DatabaseProvider with this lambda, and bind drops any
        // instance an earlier test left cached.
        ProxyRegistry.bind(DatabaseProvider.class, () -> dao);
        // The records and screenshot lists listen on this key.
        EventBus.with(TagUtils.getKey(MediaDao.class), MediaChangedEvent.class).observeForever(events::add);
        // The channel hands a new observer the last event an earlier test posted: only new ones count.
        events.clear();
        MediaServiceImpl service = new MediaServiceImpl(context);

        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File shot = new File(dir, "shot.jpg");
        // Three bytes are written, which the size check after the insert expects.
        try (FileOutputStream out = new FileOutputStream(shot)) {
            out.write(new byte[] {1, 2, 3});
        }
        List<String> jpeg = Collections.singletonList("image/jpeg");
        service.insertMedia(Uri.fromFile(shot), "image/jpeg");
        awaitEvent(1);
        assertEquals("image/jpeg", events.get(0).getMimeType());
        List<MediaItem> items = dao.findByMimeTypes(jpeg);
        // Exactly one item is expected, equal to a MediaItem built from the file's URI string.
        assertEquals(Collections.singletonList(new MediaItem(Uri.fromFile(shot).toString())), items);
        assertEquals(3, items.get(0).getSize());

        File renamed = new File(dir, "renamed.jpg");
        // The file is renamed on disk first; renameMedia then only updates the index from the old
        // URI to the new one.
        assertTrue(shot.renameTo(renamed));
        service.renameMedia(Uri.fromFile(shot), Uri.fromFile(renamed), "image/jpeg");
        awaitEvent(2);
        items = dao.findByMimeTypes(jpeg);
        assertEquals(Collections.singletonList(new MediaItem(Uri.fromFile(renamed).toString())), items);
        assertEquals("renamed.jpg", items.get(0).getName());

        service.deleteMedia(Collections.singletonList(Uri.fromFile(renamed)), "image/jpeg");
        awaitEvent(3);
        assertTrue(dao.findByMimeTypes(jpeg).isEmpty());
        // Closed at the end so a later test opens its own database.
        database.close();
    }
}
