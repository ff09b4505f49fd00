/*
 * Wraps a bitmap resource as a BitmapDrawable resource using the given Resources; the Options are
 * not read.
 */
package prividor;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.Options;

/**
 * Converts bitmaps into bitmap drawables using
 * {@link LazyBitmapDrawableResource}.
 *
 * @see LazyBitmapDrawableResource
 */
public class BitmapToDrawableTranscoder implements ResourceEncoder<Bitmap, BitmapDrawable> {
  public final Resources resources;

  public BitmapToDrawableTranscoder(Resources resources) {
    // A null Resources fails here at construction rather than later in encode.
    this.resources = Preconditions.checkNotNull(resources);
  }

  @Override
  public Resource<BitmapDrawable> encode(Resource<Bitmap> toTranscode, Options options) {
    return LazyBitmapDrawableResource.obtain(resources, toTranscode);
  }
}
