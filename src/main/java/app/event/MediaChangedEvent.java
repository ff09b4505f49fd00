package app.event;

/**
 * Posted on the media-index key when media of this mime type was added, removed or renamed.
 */
public final class MediaChangedEvent {
    private final String mimeType;

    public MediaChangedEvent(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getMimeType() {
        return mimeType;
    }
}
