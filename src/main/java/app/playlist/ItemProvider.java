/*
 * Supplies MediaItem objects by index together with their count.
 */
package app.playlist;

import db.MediaItem;

public interface ItemProvider {
    MediaItem getItem(int index);

    int getCount();
}
