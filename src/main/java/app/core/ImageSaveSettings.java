/*
 * Stores image export options (format, quality and size) in PrefsStore under public keys, with
 * defaults JPG, 90 and 0 when nothing is stored. The class shares its simple name with the
 * interface it implements, so that interface is written fully qualified.
 */
package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.util.PrefsStore;

public final class ImageSaveSettings implements app.editor.tools.ImageSaveSettings {
    public static final String KEY_IMAGE_SAVE_FORMAT = "pe_isf";
    public static final String KEY_IMAGE_SAVE_QUALITY = "pe_isq";
    public static final String KEY_IMAGE_SAVE_SIZE = "pe_iss";
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public String getImageSaveFormat() {
        String string = PrefsStore.getString(KEY_IMAGE_SAVE_FORMAT, "JPG");
        Intrinsics.checkNotNullExpressionValue(string, "getString(PE_IMG_SAVE_FORMAT, \"JPG\")");
        return string;
    }

    @Override
    public int getImageSaveQuality() {
        // Unset quality reads as 90; stored values come back as written, with no range check.
        return PrefsStore.getInt(KEY_IMAGE_SAVE_QUALITY, 90);
    }

    @Override
    public int getImageSaveSize() {
        return PrefsStore.getInt(KEY_IMAGE_SAVE_SIZE, 0);
    }

    @Override
    public void setImageSaveFormat(String format) {
        Intrinsics.checkNotNullParameter(format, "format");
        PrefsStore.putString(KEY_IMAGE_SAVE_FORMAT, format);
    }

    @Override
    public void setImageSaveQuality(int quality) {
        // The setters write straight through without validation, so any int, including a negative
        // one, is stored.
        PrefsStore.putInt(KEY_IMAGE_SAVE_QUALITY, quality);
    }

    @Override
    public void setImageSaveSize(int size) {
        PrefsStore.putInt(KEY_IMAGE_SAVE_SIZE, size);
    }
}
