/*
 * Looks in the disk cache for a file stored under a ResourceCacheKey, built from each cache key
 * paired with each registered resource class, then starts a fetcher for the first file a model
 * loader can read. The index fields keep the search position between startNext calls, so a later
 * call resumes after the last pair or loader tried. The started fetcher reports back through
 * onDataReady or onLoadFailed, which pass the current sourceKey, loadData and resourceCacheKey to
 * the callback.
 */
package app.engine;

import java.io.File;
import java.util.List;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;

/** Generates data fetchers from resource cache files found in the disk cache. */
public class DataCacheGenerator implements DataFetcherGenerator, DataFetcher.DataCallback<Object> {

  public final DecodeHelper<?> helper;
  public final FetcherReadyCallback callback;
  public int sourceIdIndex;
  /**
   * Starts at -1 so the first increment in startNext selects class 0.
   */
  public int resourceClassIndex = -1;
  public Key sourceKey;
  public List<ModelLoader<File, ?>> modelLoaders;
  public int modelLoaderIndex;
  public File cacheFile;
  public ResourceCacheKey resourceCacheKey;
  public volatile ModelLoader.LoadData<?> loadData;

  public DataCacheGenerator(DecodeHelper<?> helper, FetcherReadyCallback callback) {
    this.helper = helper;
    this.callback = callback;
  }

  @Override
  public boolean startNext() {
    List<Key> sourceIds = helper.getCacheKeys();
    if (sourceIds.isEmpty()) {
      return false;
    }
    List<Class<?>> resourceClasses = helper.getRegisteredResourceClasses();
    // With no resource classes, a File transcode ends the search with false; any other target has
    // no load path and throws.
    if (resourceClasses.isEmpty()) {
      if (File.class.equals(helper.getTranscodeClass())) {
        return false;
      }
      throw new IllegalStateException(
          "Failed to find any load path from " + helper.getModelClass() + " to "
              + helper.getTranscodeClass());
    }

    // Walks the pairs with the resource class varying fastest. For 2 keys and 3 classes the order
    // is (0,0), (0,1), (0,2), (1,0) and onward, returning false after (1,2). The loop exits only
    // when a cache hit still has loaders left.
    while (modelLoaders == null || !hasNextModelLoader()) {
      resourceClassIndex++;
      if (resourceClassIndex >= resourceClasses.size()) {
        sourceIdIndex++;
        if (sourceIdIndex >= sourceIds.size()) {
          return false;
        }
        resourceClassIndex = 0;
      }

      Key sourceId = sourceIds.get(sourceIdIndex);
      Class<?> resourceClass = resourceClasses.get(resourceClassIndex);
      Transformation<?> transformation = helper.getTransformation(resourceClass);
      resourceCacheKey =
          new ResourceCacheKey(
              helper.getArrayPool(),
              sourceId,
              helper.getSignature(),
              helper.getWidth(),
              helper.getHeight(),
              transformation,
              resourceClass,
              helper.getOptions());
      cacheFile = helper.getDiskCache().get(resourceCacheKey);
      if (cacheFile != null) {
        this.sourceKey = sourceId;
        modelLoaders = helper.getModelLoaders(cacheFile);
        modelLoaderIndex = 0;
      }
    }

    loadData = null;
    boolean started = false;
    // Skips loaders that build no LoadData or whose data class has no load path. At most one
    // fetcher is started per call.
    while (!started && hasNextModelLoader()) {
      ModelLoader<File, ?> modelLoader = modelLoaders.get(modelLoaderIndex++);
      loadData = modelLoader.buildLoadData(cacheFile, helper.getWidth(), helper.getHeight(),
          helper.getOptions());
      if (loadData != null && helper.hasLoadPath(loadData.fetcher.getDataClass())) {
        started = true;
        loadData.fetcher.loadData(helper.getPriority(), this);
      }
    }
    return started;
  }

  private boolean hasNextModelLoader() {
    return modelLoaderIndex < modelLoaders.size();
  }

  @Override
  public void cancel() {
    // Reads the volatile field once, so the null check and cancel act on the same LoadData.
    ModelLoader.LoadData<?> local = loadData;
    if (local != null) {
      local.fetcher.cancel();
    }
  }

  @Override
  public void onDataReady(Object data) {
    callback.onDataFetcherReady(sourceKey, data, loadData.fetcher,
        DataSource.RESOURCE_DISK_CACHE, resourceCacheKey);
  }

  @Override
  public void onLoadFailed(Exception e) {
    callback.onDataFetcherFailed(resourceCacheKey, e, loadData.fetcher,
        DataSource.RESOURCE_DISK_CACHE);
  }
}
