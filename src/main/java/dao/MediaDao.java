package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import media.MediaItem;

/**
 * The medias table of AppDatabase: one row per saved recording or screenshot, keyed by uri.
 */
@Dao
public interface MediaDao {

    /**
     * The rows of these mime types; each item's id is its rowid, so an item read here has an id
     * above 0.
     */
    @Query("SELECT rowid AS id, * FROM medias WHERE mimeType IN (:mimeTypes)")
    List<MediaItem> findByMimeTypes(List<String> mimeTypes);

    /** A row with the same uri is replaced. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(MediaItem item);

    @Query("DELETE FROM medias WHERE uri IN (:uris)")
    void deleteByUris(List<String> uris);
}
