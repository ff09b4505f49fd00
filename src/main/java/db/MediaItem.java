package db;

import android.net.Uri;

/**
 * One clip of the video editor: its source Uri, its pixel size as displayed and the trim range
 * (start and end position in ms) that playback and export use.
 */
public final class MediaItem {
    private final Uri uri;
    private final int width;
    private final int height;
    private final int duration;
    private int startPosition;
    private int endPosition;

    public MediaItem(Uri uri, int width, int height, int duration) {
        this.uri = uri;
        this.width = width;
        this.height = height;
        this.duration = duration;
        this.startPosition = 0;
        this.endPosition = duration;
    }

    public MediaItem copy() {
        MediaItem item = new MediaItem(uri, width, height, duration);
        item.setTrim(startPosition, endPosition);
        return item;
    }

    public Uri getUri() {
        return uri;
    }

    public Uri getSource() {
        return uri;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getDuration() {
        return duration;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public int getEndPosition() {
        return endPosition;
    }

    public int getTrimStart() {
        return startPosition;
    }

    public int getTrimEnd() {
        return endPosition;
    }

    // Sets the trim range in ms.
    public void setTrim(int start, int end) {
        this.startPosition = start;
        this.endPosition = end;
    }
}
