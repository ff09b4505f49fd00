/*
 * Exposes this process's default SharedPreferences to other processes as a read-only content
 * provider. A caller queries getPreferenceUri() with the wanted keys as the projection and a boxed
 * type's simple name as the selection. It gets back a two-column key/value cursor with one row per
 * key it could read with that type. onCreate loads the preferences that query reads. Insert,
 * update, delete and getType do nothing and return null or zero, so nothing can be written through
 * this provider.
 */
package com.bravolia.module.kernel.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.preference.PreferenceManager;

public class PreferenceProvider extends ContentProvider {

    /**
     * Static and shared by every caller; it must be assigned before getPreferenceUri builds a URI
     * from it.
     */
    public static String authority;
    public static final String[] COLUMNS = {"key", "value"};
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    public SharedPreferences preferences;

    public static Uri getPreferenceUri() {
        // content://<authority>/preference
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority(authority)
                .encodedPath("preference")
                .build();
    }

    @Override
    public boolean onCreate() {
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        return true;
    }

    /**
     * 1. projection  其它进程要读取的key；key不存在时对应的值为null
     * 2. selection   控制其它进程期望获取的接口类型的;例如getString(), getBoolean() ...
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A null projection means no keys were asked for, so null is returned instead of an empty
        // cursor.
        if (projection != null) {
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            for (String key : projection) {
                // Each key is read with the getter named by selection. An unrecognised selection
                // adds no row, so selection "Double" with three keys yields an empty cursor.
                if (String.class.getSimpleName().equals(selection)) {
                    cursor.addRow(new String[]{key, preferences.getString(key, null)});

                } else if (Boolean.class.getSimpleName().equals(selection)) {
                    // contains() is checked first so a missing key maps to null rather than the
                    // fallback false, letting the reader tell an absent key from a stored false;
                    // the same holds for the numeric fallbacks below.
                    cursor.addRow(new Object[]{key, preferences.contains(key) ? preferences.getBoolean(key, false) : null});

                } else if (Long.class.getSimpleName().equals(selection)) {
                    cursor.addRow(new Object[]{key, preferences.contains(key) ? preferences.getLong(key, -1L) : null});

                } else if (Integer.class.getSimpleName().equals(selection)) {
                    cursor.addRow(new Object[]{key, preferences.contains(key) ? preferences.getInt(key, -1) : null});

                } else if (Float.class.getSimpleName().equals(selection)) {
                    cursor.addRow(new Object[]{key, preferences.contains(key) ? preferences.getFloat(key, -1.0f) : null});
                }
            }
            return cursor;
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

}
