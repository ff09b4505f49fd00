/*
 * Parcelable value for one saved media file, keyed by its uri string, with name, byte size,
 * duration, pixel size, MIME type and modification time. fromUri builds it from a file path. For
 * videos it reads duration and dimensions with MediaMetadataRetriever; for any other type it
 * decodes only the bitmap bounds. The parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, and id is not part of the parcel.
 */
package media;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

import app.locale.MediaType;

/**
 * A saved recording or screenshot: one row of the medias table (uri is the key) and the item the
 * lists, the preview and the save screen pass around. Two items are equal when their uris are.
 */
public class MediaItem implements Parcelable {

    private String uri;
    private String name;
    private long size;
    private long duration;
    private int width;
    private int height;
    private String mimeType;
    private long modifyTime;

    /** Not a column of the table; 0 unless the one reading the row sets it. */
    private long id;

    /**
     * Only uri is given; name and MIME type become empty strings and every number stays 0.
     */
    public MediaItem(String uri) {
        this.uri = uri;
        this.name = "";
        this.mimeType = "";
    }

    public MediaItem(Uri uri, MediaType type) {
        this(uri.toString());
        // getLastPathSegment can return null, for example for a uri without a path, hence the
        // empty-name fallback.
        this.name = uri.getLastPathSegment() == null ? "" : uri.getLastPathSegment();
        this.mimeType = type == null ? "" : type.getMimeType();
    }

    public MediaItem(String uri, String name, long size, long duration, int width, int height, String mimeType,
            long modifyTime) {
        this.uri = uri;
        this.name = name;
        this.size = size;
        this.duration = duration;
        this.width = width;
        this.height = height;
        this.mimeType = mimeType;
        this.modifyTime = modifyTime;
    }

    /**
     * The item of a saved file, with its size, time and, read from the file, its duration and pixel
     * size; null when the uri names no existing file.
     */
    public static MediaItem fromUri(Uri uri, String mimeType) {
        String path = uri.getPath();
        // A null path, a directory or a missing file gives null instead of an item.
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        File file = new File(path);
        MediaItem item = new MediaItem(uri.toString(), file.getName(), file.length(), 0, 0, 0, mimeType,
                file.lastModified());
        // isVideo picks the branch; every other MIME type, including an unknown one, goes through
        // the bitmap bounds decode.
        if (MediaType.isVideo(mimeType)) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                // Metadata values are decimal strings; the duration is in milliseconds, and parse
                // turns a missing or non-numeric value into 0.
                item.duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                item.width = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                item.height = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            } catch (RuntimeException e) {
                // A file the retriever can't read keeps duration and size 0.
            } finally {
                try {
                    // release is attempted on every path, and its own failure is swallowed so the
                    // item is still returned.
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds, decodeFile returns no bitmap and only fills outWidth and
            // outHeight, which are -1 when the file can't be decoded; the max with 0 maps that to
            // 0.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            item.width = Math.max(options.outWidth, 0);
            item.height = Math.max(options.outHeight, 0);
        }
        return item;
    }

    /**
     * Null or unparseable text gives 0 rather than an exception.
     */
    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public Uri getUri() {
        // Parsed again on every call from the stored string.
        return Uri.parse(uri);
    }

    public String getMimeType() {
        return mimeType;
    }

    public MediaType getType() {
        return MediaType.of(mimeType);
    }

    public MediaType getMediaType() {
        return getType();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public long getDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    @Override
    public boolean equals(Object other) {
        // uri must be non-null here, since equals and hashCode call methods on it.
        return other instanceof MediaItem && uri.equals(((MediaItem) other).uri);
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; id is not in the parcel, so an
     * unparcelled item has id 0.
     */
    protected MediaItem(Parcel in) {
        this(in.readString(), in.readString(), in.readLong(), in.readLong(), in.readInt(), in.readInt(),
                in.readString(), in.readLong());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uri);
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(mimeType);
        dest.writeLong(modifyTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
}
