/*
 * Mutable holder of a Uri and its width and height, taking the Uri first in its constructor.
 */
package imageio;

import android.net.Uri;

public class UriSize {
    public Uri uri;

    public int width;

    public int height;

    public UriSize(Uri uri, int width, int height) {
        this.uri = uri;
        this.width = width;
        this.height = height;
    }
}
