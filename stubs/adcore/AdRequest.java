// Stand-in for the ad SDK's ad request (the ad service behind adcore.*, which can't be had here).
package adcore;

public final class AdRequest {

    /** Asked before a loaded ad is shown; false keeps it from showing. */
    public interface Callback {
        boolean canShow();
    }

    private final String key;
    private final int width;
    private final int height;
    private final Callback callback;

    private AdRequest(Builder builder) {
        this.key = builder.key;
        this.width = builder.width;
        this.height = builder.height;
        this.callback = builder.callback;
    }

    public Callback getCallback() {
        return callback;
    }

    public static final class Builder {
        private String key;
        private int width;
        private int height;
        private Callback callback;

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
