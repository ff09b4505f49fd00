/*
 * Lets other apps reach local files through content URIs whose path is the URL-safe Base64 form of
 * the file's absolute path. encodeFileUri builds such a URI, registerFileUri also records URI path
 * to absolute path in the static uriPathMap, and getFileForUri reverses it, using the map first
 * and decoding otherwise. query reports name and size, openFile opens the file with flags from
 * parseModeToFlags, getType guesses the MIME type from the extension, and delete removes the file;
 * insert and update throw. setAuthority must run before any URI is built, because the authority is
 * static.
 */
package com.bravolia.module.kernel.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import app.util.ConfigUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

public class ShareProvider extends ContentProvider {
    public static final String[] DEFAULT_PROJECTION = {
            OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
    public static String authority;
    /**
     * Keyed by Uri.getPath(), leading slash included, and shared by all static callers for the
     * life of the process.
     */
    public static Map<String, String> uriPathMap = new HashMap<>();

    public static void setAuthority(String authority) {
        ShareProvider.authority = authority;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Returns 1 when File.delete succeeds and 0 otherwise, including when the file does not
        // exist.
        return getFileForUri(uri).delete() ? 1 : 0;
    }

    @Override
    public String getType(Uri uri) {
        String mime = null;
        File file = getFileForUri(uri);
        // The extension is the text after the last dot, so "clip.mp4" gives "mp4". A name with no
        // dot, or an extension MimeTypeMap does not know, falls back to application/octet-stream.
        int lastDot = file.getName().lastIndexOf('.');
        if (lastDot >= 0) {
            String ext = file.getName().substring(lastDot + 1);
            mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        }
        return mime != null ? mime : "application/octet-stream";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // An unsupported mode string throws IllegalArgumentException from parseModeToFlags before
        // any file is opened.
        return ParcelFileDescriptor.open(getFileForUri(uri), parseModeToFlags(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = getFileForUri(uri);
        // Without a projection the cursor carries display name and size.
        if (projection == null) {
            projection = DEFAULT_PROJECTION;
        }
        // Both arrays are sized for every requested column, but i counts only the recognised ones;
        // unknown names are skipped.
        String[] cols = new String[projection.length];
        Object[] values = new Object[projection.length];
        int i = 0;
        for (String col : projection) {
            if (OpenableColumns.DISPLAY_NAME.equals(col)) {
                cols[i] = OpenableColumns.DISPLAY_NAME;
                values[i++] = file.getName();
            } else if (OpenableColumns.SIZE.equals(col)) {
                cols[i] = OpenableColumns.SIZE;
                values[i++] = file.length();
            } else if (MediaStore.MediaColumns.DATA.equalsIgnoreCase(col)
                    && ConfigUtil.getBoolean("append_file_path_to_share_cursor", false)
                    && file.getAbsolutePath().startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                // The data column with the absolute path is added only when the config flag is on
                // and the file lies under external storage. Otherwise it is dropped like an
                // unknown column.
                cols[i] = MediaStore.MediaColumns.DATA;
                values[i++] = file.getAbsolutePath();
            }
        }
        // Both arrays are trimmed to the i filled slots so no column is null. For example, the
        // projection {display name, "foo", size} fills slots 0 and 1 and gives a two-column row.
        cols = truncateStrings(cols, i);
        values = truncateArray(values, i);
        // Always exactly one row, describing the single file.
        MatrixCursor cursor = new MatrixCursor(cols, 1);
        cursor.addRow(values);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }

    /**
     * Copies the first newSize elements; newSize must lie between 0 and input.length, or array
     * creation or arraycopy throws.
     */
    public static String[] truncateStrings(String[] input, int newSize) {
        String[] output = new String[newSize];
        System.arraycopy(input, 0, output, 0, newSize);
        return output;
    }

    public static Object[] truncateArray(Object[] input, int newSize) {
        Object[] output = new Object[newSize];
        System.arraycopy(input, 0, output, 0, newSize);
        return output;
    }

    /**
     * Returns null for a null URI or a URI without a path.
     */
    public static File getFileForUri(Uri uri) {
        File file = null;
        if (uri != null) {
            String path = uri.getPath();
            if (path != null) {
                // A registered path maps straight to its file. The leading slash stays in the
                // lookup key because registerFileUri stored uri.getPath().
                String filePath = uriPathMap.get(path);
                if (filePath == null) {
                    // An unregistered path is decoded with the same flags encodeFileUri used,
                    // after the leading slash that getPath adds is stripped. A URI from
                    // encodeFileUri therefore still resolves after the map is gone. Text that is
                    // not valid Base64 makes Base64.decode throw IllegalArgumentException.
                    byte[] data = Base64.decode(path.startsWith("/") ? path.substring(1) : path,
                            Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                    // Uses the platform default charset, the same one getBytes() uses in
                    // encodeFileUri, so the round trip restores the path.
                    filePath = new String(data);
                }
                file = new File(filePath);
            }
        }
        return file;
    }

    public static Uri getUriForFile(File file) {
        // From API 23 on, files are shared through content URIs of this provider
        return Build.VERSION.SDK_INT >= 23 ? registerFileUri(file) : Uri.fromFile(file);
    }

    public static Uri registerFileUri(File file) {
        Uri uri = encodeFileUri(file);
        if (uri != null) {
            // The entry lets getFileForUri skip decoding; registering the same file again
            // overwrites the same key.
            uriPathMap.put(uri.getPath(), file.getAbsolutePath());
        }
        return uri;
    }

    public static Uri encodeFileUri(File file) {
        Uri uri = null;
        if (file != null) {
            // URL-safe Base64 without padding or line breaks contains no '/' or newline, so the
            // whole encoded path is one segment.
            byte[] data = Base64.encode(file.getAbsolutePath().getBytes(),
                    Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            String encodedPath = new String(data);
            uri = new Uri.Builder()
                    .scheme(ContentResolver.SCHEME_CONTENT)
                    .authority(authority)
                    .encodedPath(encodedPath)
                    .build();
        }
        return uri;
    }

    public static int parseModeToFlags(String mode) {
        int flags;

        // A null mode is rejected with the same exception as an unknown one.
        if (mode == null) {
            throw new IllegalArgumentException("Invalid mode: " + mode);
        }

        // "w" and "wt" both truncate, "wa" appends, "rw" keeps existing contents, and every
        // writable mode creates the file when it is missing.
        switch (mode) {
            case "r":
                flags = ParcelFileDescriptor.MODE_READ_ONLY;
                break;
            case "w":
            case "wt":
                flags = ParcelFileDescriptor.MODE_WRITE_ONLY |
                        ParcelFileDescriptor.MODE_TRUNCATE |
                        ParcelFileDescriptor.MODE_CREATE;
                break;
            case "wa":
                flags = ParcelFileDescriptor.MODE_WRITE_ONLY |
                        ParcelFileDescriptor.MODE_APPEND |
                        ParcelFileDescriptor.MODE_CREATE;
                break;
            case "rw":
                flags = ParcelFileDescriptor.MODE_READ_WRITE |
                        ParcelFileDescriptor.MODE_CREATE;
                break;
            case "rwt":
                flags = ParcelFileDescriptor.MODE_READ_WRITE |
                        ParcelFileDescriptor.MODE_TRUNCATE |
                        ParcelFileDescriptor.MODE_CREATE;
                break;
            default:
                throw new IllegalArgumentException("Invalid mode: " + mode);
        }

        return flags;
    }
}
