package dao;

import java.util.List;

import media.MediaItem;

/**
 * The media index table `medias` (one row per saved file, keyed by its uri); AppDatabase hands it
 * out and MediaDao_Impl runs it.
 */
public interface MediaDao {
    void insert(MediaItem item);

    void deleteByUris(List<String> uris);

    List<MediaItem> findByMimeTypes(List<String> mimeTypes);
}
