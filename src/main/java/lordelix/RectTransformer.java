/*
 * Maps a source rectangle and an integer alignment to a resulting rectangle.
 */
package lordelix;

import android.graphics.Rect;

public interface RectTransformer {
  Rect transform(Rect sourceRect, int alignment);
}
