/*
 * Mutable holder of a Uri with its width and height, taking the size first in its constructor.
 */
package imageio;

import android.net.Uri;

public class SizedUri {

    public int width;

    public int height;

    public Uri uri;

    public SizedUri(int width, int height, Uri uri) {
        this.width = width;
        this.height = height;
        this.uri = uri;
    }
}
