/*
 * Builds the named Room database over the test application, writes three rows through the DAO (two
 * of them with the same uri), then closes it and opens a new instance on the same file. The test
 * then checks lookup by MIME type, replacement of the duplicate uri, a rename done as a delete
 * followed by an insert, and deleting several uris in one call.
 */
package com.melmevan.screenrecorder.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.room.Room;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dao.MediaDao;
import media.MediaItem;

/** The media index as TheApplication builds it: the "KKRecorder" Room database and its MediaDao. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    private static AppDatabase open(Context context) {
        // Room throws IllegalStateException for queries on the main thread, which is the thread
        // Robolectric tests run on, so main-thread queries must be allowed.
        return Room.databaseBuilder(context, AppDatabase.class, "KKRecorder").allowMainThreadQueries().build();
    }

    @Test
    public void insertsFindsByMimeTypeRenamesAndDeletes() {
        Context context = RuntimeEnvironment.getApplication();
        AppDatabase database = open(context);
        MediaDao dao = database.getMediaDao();
        // The third, fourth and last arguments are the ones read back below as size, duration and
        // modify time.
        dao.insert(new MediaItem("file:///sdcard/Movies/a.mp4", "a.mp4", 20480, 3000, 720, 1280, "video/mp4", 100));
        dao.insert(new MediaItem("file:///sdcard/Pictures/b.jpg", "b.jpg", 512, 0, 1080, 1920, "image/jpeg", 200));
        // The same uri again replaces its row.
        dao.insert(new MediaItem("file:///sdcard/Movies/a.mp4", "a.mp4", 40960, 6000, 720, 1280, "video/mp4", 300));
        database.close();

        // Reopening the file checks the stored schema and identity hash.
        database = open(context);
        dao = database.getMediaDao();
        // Only a.mp4 has video/mp4, so there is one row, and it must carry the values from the
        // second insert.
        List<MediaItem> videos = dao.findByMimeTypes(Collections.singletonList("video/mp4"));
        assertEquals(1, videos.size());
        MediaItem video = videos.get(0);
        // The item compares equal to one built from its uri alone.
        assertEquals(new MediaItem("file:///sdcard/Movies/a.mp4"), video);
        assertTrue("rows read back carry their id", video.getId() > 0);
        assertEquals(40960, video.getSize());
        assertEquals(6000, video.getDuration());
        assertEquals(300, video.getModifyTime());
        // The replace left two uris, so asking for both types returns 2 rows, not 3.
        assertEquals(2, dao.findByMimeTypes(Arrays.asList("video/mp4", "image/jpeg")).size());

        // A rename is the old row deleted and the new one inserted.
        dao.deleteByUris(Collections.singletonList("file:///sdcard/Movies/a.mp4"));
        dao.insert(new MediaItem("file:///sdcard/Movies/c.mp4", "c.mp4", 40960, 6000, 720, 1280, "video/mp4", 400));
        videos = dao.findByMimeTypes(Collections.singletonList("video/mp4"));
        // Comparing the whole list shows that c.mp4 is now the only video and that a.mp4 is gone.
        assertEquals(Collections.singletonList(new MediaItem("file:///sdcard/Movies/c.mp4")), videos);
        assertEquals("c.mp4", videos.get(0).getName());

        dao.deleteByUris(Arrays.asList("file:///sdcard/Movies/c.mp4", "file:///sdcard/Pictures/b.jpg"));
        // Deleting both remaining uris at once leaves nothing of either type.
        assertTrue(dao.findByMimeTypes(Arrays.asList("video/mp4", "image/jpeg")).isEmpty());
        database.close();
    }
}
