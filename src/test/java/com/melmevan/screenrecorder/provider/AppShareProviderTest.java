/*
 * Writes a five-byte file under the app's external Movies directory and makes the share provider
 * exist. It then maps the file to a content URI and uses it through the ContentResolver for
 * metadata by query, bytes by stream, MIME type and finally delete. The URI hides the file name,
 * so the query must still report the name. Clearing the static path map before the delete makes
 * the provider find the file from the URI alone.
 */
package com.melmevan.screenrecorder.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;

import com.bravolia.module.kernel.provider.ShareProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sharing a saved file through the manifest's provider, authority com.melmevan.screenrecorder.share. */
@RunWith(RobolectricTestRunner.class)
public class AppShareProviderTest {

    @Test
    public void sharesASavedFileThroughTheContentResolver() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        File file = new File(dir, "record_1.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Bytes 1 to 5 give the size 5 queried below, and 3 is the byte at offset 2.
            out.write(new byte[] {1, 2, 3, 4, 5});
        }
        ContentResolver resolver = context.getContentResolver();
        // As at start-up, the manifest's provider is created first; its constructor sets the authority.
        resolver.acquireContentProviderClient("com.melmevan.screenrecorder.share").close();

        // getUriForFile is static, so it relies on the authority set by the provider created just
        // above.
        Uri uri = ShareProvider.getUriForFile(file);
        assertEquals("content", uri.getScheme());
        assertEquals("com.melmevan.screenrecorder.share", uri.getAuthority());
        assertFalse(uri.toString().contains("record_1"));

        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("record_1.mp4", cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(5, cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }
        try (InputStream in = resolver.openInputStream(uri)) {
            // After skipping two bytes, the next read returns the third byte, 3.
            assertEquals(2, in.skip(2));
            assertEquals(3, in.read());
        }
        assertEquals("video/mp4", resolver.getType(uri));

        // A URI built before a restart, when the path map is empty, still names the file.
        ShareProvider.uriPathMap.clear();
        // delete returns the number of files removed: one.
        assertEquals(1, resolver.delete(uri, null, null));
        assertFalse(file.exists());
    }
}
