package app.util;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.net.URLConnection;
import java.util.Locale;

public final class MimeTypes {

    /** The mime type of a file by its extension, or null when unknown. */
    public static String getMimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.US));
        return mime != null ? mime : URLConnection.guessContentTypeFromName(name);
    }
}
