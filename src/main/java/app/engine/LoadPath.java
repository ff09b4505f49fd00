/*
 * Decodes fetched data into a transcoded resource by trying its decode paths in order until one
 * returns a result. A throwable list borrowed from the pool collects the failures for the final
 * error.
 */
package app.engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import androidx.core.util.Pools.Pool;

public class LoadPath<Data, ResourceType, Transcode> {
  public final Class<Data> dataClass;
  public final List<? extends DecodePath<Data, ResourceType, Transcode>> decodePaths;
  public final Pool<List<Throwable>> listPool;
  public final String failureMessage;

  public LoadPath(Class<Data> dataClass, Class<ResourceType> resourceClass,
      Class<Transcode> transcodeClass,
      List<DecodePath<Data, ResourceType, Transcode>> decodePaths,
      Pool<List<Throwable>> listPool) {
    this.dataClass = dataClass;
    this.listPool = listPool;
    // Requires at least one decode path. failureMessage names the data, resource and transcode
    // classes.
    this.decodePaths = Preconditions.checkNotEmpty(decodePaths);
    failureMessage = "Failed LoadPath{" + dataClass.getSimpleName() + "->"
        + resourceClass.getSimpleName() + "->" + transcodeClass.getSimpleName() + "}";
  }

  public Resource<Transcode> load(DataFetcher<Data> fetcher, Options options, int width, int height,
      DecodePath.DecodeCallback<ResourceType> decodeCallback) throws GlideException {
    List<Throwable> throwables = Preconditions.checkNotNull(listPool.acquire());
    try {
      return decodeResource(fetcher, options, width, height, decodeCallback, throwables);
    } finally {
      // The list goes back to the pool whether decoding succeeds or throws.
      listPool.release(throwables);
    }

  }

  public final Resource<Transcode> decodeResource(DataFetcher<Data> fetcher, Options options, int width,
      int height,
      DecodePath.DecodeCallback<ResourceType> decodeCallback, List<Throwable> exceptions)
      throws GlideException {
    int size = decodePaths.size();
    Resource<Transcode> result = null;
    // A path that throws GlideException or returns null lets the next path run. With three paths
    // where the first throws and the second succeeds, the third is never tried.
    for (int i = 0; i < size; i++) {
      DecodePath<Data, ResourceType, Transcode> path = decodePaths.get(i);
      try {
        result = path.decode(fetcher, width, height, options, decodeCallback);
      } catch (GlideException e) {
        exceptions.add(e);
      }
      if (result != null) {
        break;
      }
    }

    if (result == null) {
      // The collected exceptions are copied because the list itself is released to the pool after
      // this throws.
      throw new GlideException(failureMessage, new ArrayList<>(exceptions));
    }

    return result;
  }

  @Override
  public String toString() {
    return "LoadPath{" + "decodePaths=" + Arrays.toString(decodePaths.toArray()) + '}';
  }
}
