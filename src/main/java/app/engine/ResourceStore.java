/*
 * Keeps active resources by key in one of two maps. put and remove choose the map by the
 * resource's own isMemoryCacheable flag, while get uses the caller's flag.
 */
package app.engine;

import java.util.HashMap;
import java.util.Map;
import com.bumptech.glide.load.Key;

/** Holds resources in active use by key, in separate maps for memory cacheable and uncacheable ones. */
public final class ResourceStore {
  public final Map<Key, RecordsViewModel<?>> uncacheableMap = new HashMap<>();
  public final Map<Key, RecordsViewModel<?>> cacheableMap = new HashMap<>();

  public RecordsViewModel<?> get(Key key, boolean isCacheable) {
    return getMap(isCacheable).get(key);
  }

  public final Map<Key, RecordsViewModel<?>> getMap(boolean isCacheable) {
    return isCacheable ? cacheableMap : uncacheableMap;
  }

  public void put(Key key, RecordsViewModel<?> resource) {
    getMap(resource.isMemoryCacheable()).put(key, resource);
  }

  public void remove(Key key, RecordsViewModel<?> resource) {
    Map<Key, RecordsViewModel<?>> activeEngineResources = getMap(resource.isMemoryCacheable());
    // Removes the entry only if the stored value equals the given resource, so a newer entry put
    // under the same key is kept.
    if (resource.equals(activeEngineResources.get(key))) {
      activeEngineResources.remove(key);
    }
  }
}
