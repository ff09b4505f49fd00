/*
 * Each operation splits uris by scheme: a uri with no scheme or the file scheme goes through
 * FileUtil, and any other uri goes through the ContentResolver. When the media store refuses with
 * a SecurityException on Android 11 and later, request asks PermissionRequester for the user's
 * consent, and the Consent callback continues the operation. Changes are then passed to
 * MediaService to keep its index matching, and deliver hands a CallResult to the callback through
 * ThreadUtils.runOnMain.
 */
package app.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import api.MediaService;
import app.locale.MediaType;
import app.permission.PermissionRequester;
import callback.PermissionCallback;
import common.CallResult;
import common.ResultCallback;
import ui.annotation.ServiceLocator;

/**
 * Deleting, renaming, finding and saving media files, in the file system (through SAF where the
 * volume needs it) and in the media store, keeping the media index in step. Results reach the
 * callback on the main thread.
 */
public final class MediaUtil {

    private static final String TAG = "MediaUtil";

    public static void deleteMedia(Context context, List<Uri> uris, MediaType type, ResultCallback<Boolean> callback) {
        List<Uri> files = new ArrayList<>();
        ArrayList<Uri> media = new ArrayList<>();
        for (Uri uri : uris) {
            (isFile(uri) ? files : media).add(uri);
        }
        boolean ok = true;
        for (Uri uri : files) {
            // &= keeps going after a failure, so every file is tried, and ok ends false if any
            // deletion failed.
            ok &= FileUtil.deleteFileOrDocument(context, new File(uri.getPath()), null);
        }
        ArrayList<Uri> refused = new ArrayList<>();
        for (Uri uri : media) {
            try {
                context.getContentResolver().delete(uri, null, null);
            } catch (SecurityException e) {
                // A refused uri is collected rather than failing the whole batch; other exceptions
                // propagate to the caller.
                refused.add(uri);
            }
        }
        // gone is every input uri except the refused ones; file uris stay in it whatever their
        // deletion returned.
        List<Uri> gone = new ArrayList<>(uris);
        gone.removeAll(refused);
        // Below Android 11 no consent is requested, so refused uris stay and the result is false.
        if (!refused.isEmpty() && FeatureFlags.isAtLeast(Build.VERSION_CODES.R)) {
            // The system asks the user, and deletes on consent.
            final boolean filesOk = ok;
            request(context, "MediaStore_DeleteRequest", refused, granted -> {
                // On consent the whole input list leaves the index; on refusal only the uris in
                // gone do.
                ServiceLocator.get(MediaService.class).deleteMedia(granted ? uris : gone, type.getMimeType());
                // Example: two files deleted and one refused media uri that the user then allows
                // gives true; the same case with one file failing gives false.
                deliver(callback, filesOk && granted);
            });
            // The callback is reached later, from the consent answer, not on this path.
            return;
        }
        ServiceLocator.get(MediaService.class).deleteMedia(gone, type.getMimeType());
        deliver(callback, ok && refused.isEmpty());
    }

    public static void deleteMedia2(Context context, List<Uri> uris, MediaType type, ResultCallback<Boolean> callback) {
        deleteMedia(context, uris, type, callback);
    }

    /** Gives the file a new name in its folder, keeping the extension. */
    public static void renameMedia(Context context, Uri uri, String newName, MediaType type, ResultCallback<Boolean> callback) {
        if (isFile(uri)) {
            File src = new File(uri.getPath());
            String name = src.getName();
            int dot = name.lastIndexOf('.');
            // Example: "clip.mp4" renamed to "holiday" becomes "holiday.mp4"; a name with no dot
            // takes newName unchanged.
            File dst = new File(src.getParentFile(), dot >= 0 ? newName + name.substring(dot) : newName);
            // An existing target is never overwritten: the move is skipped and false is delivered.
            boolean ok = !dst.exists() && FileUtil.moveFile(context, src, dst);
            if (ok) {
                // The index changes only after a successful move.
                ServiceLocator.get(MediaService.class).renameMedia(uri, Uri.fromFile(dst), type.getMimeType());
            }
            deliver(callback, ok);
            return;
        }
        ContentValues values = new ContentValues();
        String current = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DISPLAY_NAME},
                null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                current = cursor.getString(0);
            }
        }
        // The current display name is read so its extension can be kept; with no row, or no dot in
        // the name, the new name is used bare.
        int ext = current == null ? -1 : current.lastIndexOf('.');
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, ext >= 0 ? newName + current.substring(ext) : newName);
        try {
            // Success means the update changed at least one row.
            deliver(callback, context.getContentResolver().update(uri, values, null, null) > 0);
        } catch (SecurityException e) {
            if (!FeatureFlags.isAtLeast(Build.VERSION_CODES.R)) {
                Logger.error(TAG, e, "rename refused: %s", uri);
                deliver(callback, false);
                return;
            }
            // After consent the same values are applied again; a refusal, or an update that
            // changes no row, delivers false.
            request(context, "MediaStore_RenameRequest", new ArrayList<>(Collections.singletonList(uri)),
                    granted -> deliver(callback, granted && context.getContentResolver().update(uri, values, null, null) > 0));
        }
    }

    /** The media-store uri of a file, or null when the store does not know it. */
    public static Uri queryMediaUri(Context context, Uri fileUri, MediaType type) {
        // Mime types starting with "video" are looked up in the video collection and every other
        // type in images, matched on the DATA path column.
        Uri collection = collection(type);
        try (Cursor cursor = context.getContentResolver().query(collection, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?", new String[]{fileUri.getPath()}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first matching row is used.
                return ContentUris.withAppendedId(collection, cursor.getLong(0));
            }
        }
        return null;
    }

    /** Copies src into the file dst, adds it to the media index, and returns dst. */
    public static Uri saveMedia(Context context, Uri src, Uri dst, MediaType type) throws IOException {
        File target = new File(dst.getPath());
        FileUtil.ensureDir(target.getParentFile());
        try (InputStream input = context.getContentResolver().openInputStream(src);
             OutputStream output = FileUtil.getOutputStream(context, target)) {
            // A stream that could not be opened becomes an IOException, so the caller sees a
            // single failure type.
            if (input == null || output == null) {
                throw new IOException("cannot copy " + src + " to " + dst);
            }
            byte[] buffer = new byte[64 * 1024];
            // Copies in 64 KiB blocks until read returns no bytes. Try-with-resources closes both
            // streams before the index is updated.
            for (int read; (read = input.read(buffer)) > 0; ) {
                output.write(buffer, 0, read);
            }
        }
        // The index is told only after the copy has finished without an exception.
        ServiceLocator.get(MediaService.class).insertMedia(dst, type.getMimeType());
        return dst;
    }

    private interface Consent {
        void onAnswer(boolean granted);
    }

    /**
     * The uris travel in a Bundle under "data", together with the action name. The answer arrives
     * through PermissionCallback and is reduced to granted or not.
     */
    private static void request(Context context, String action, ArrayList<Uri> uris, Consent consent) {
        Bundle data = new Bundle();
        data.putParcelableArrayList("data", uris);
        ServiceLocator.get(PermissionRequester.class).requestPermission(context, action, data, new PermissionCallback() {
            @Override
            public void onPermissionGranted(Intent result, boolean ok) {
                // Neither the result intent nor the ok flag is checked; any grant counts as
                // consent.
                consent.onAnswer(true);
            }

            @Override
            public void onPermissionDenied(String message) {
                Logger.warn(TAG, "%s refused: %s", action, message);
                consent.onAnswer(false);
            }
        });
    }

    private static void deliver(ResultCallback<Boolean> callback, boolean ok) {
        // A null callback skips delivery, but the work has already been done.
        if (callback != null) {
            // Every outcome, false included, is wrapped as a success result carrying the boolean.
            ThreadUtils.runOnMain(() -> callback.onResult(CallResult.success(ok)));
        }
    }

    private static boolean isFile(Uri uri) {
        return uri.getScheme() == null || "file".equals(uri.getScheme());
    }

    private static Uri collection(MediaType type) {
        return type.getMimeType().startsWith("video") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }
}
