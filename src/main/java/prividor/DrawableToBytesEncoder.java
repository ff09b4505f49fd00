/*
 * Routes a drawable resource to a byte encoder by its runtime type. Bitmap drawables go to the
 * bitmap encoder, GIF drawables go to the GIF encoder through an unchecked cast, and any other
 * drawable gives null.
 */
package prividor;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * An {@link ResourceEncoder} to transcode an Drawable to a byte[].
 */
public final class DrawableToBytesEncoder implements ResourceEncoder<Drawable, byte[]> {
  public final BitmapPool bitmapPool;
  public final ResourceEncoder<Bitmap, byte[]> bitmapEncoder;
  public final ResourceEncoder<GifDrawable, byte[]> gifEncoder;

  public DrawableToBytesEncoder(
      BitmapPool bitmapPool,
      ResourceEncoder<Bitmap, byte[]> bitmapEncoder,
      ResourceEncoder<GifDrawable, byte[]> gifEncoder) {
    this.bitmapPool = bitmapPool;
    this.bitmapEncoder = bitmapEncoder;
    this.gifEncoder = gifEncoder;
  }

  @Override
  public Resource<byte[]> encode(Resource<Drawable> resource, Options options) {
    Drawable drawable = resource.get();
    if (drawable instanceof BitmapDrawable) {
      // A new BitmapResource around the drawable's bitmap, tied to bitmapPool, is handed on.
      // Whatever the bitmap encoder does to its input resource therefore applies to this wrapper,
      // not to the original drawable resource.
      return bitmapEncoder.encode(
          BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool),
          options);
    } else if (drawable instanceof GifDrawable) {
      return gifEncoder.encode(asGif(resource), options);
    } else {
      // We can only handle BitmapDrawables and GifDrawables.
      return null;
    }
  }

  @SuppressWarnings("unchecked")
  public static Resource<GifDrawable> asGif(Resource<Drawable> toConvert) {
    // Unchecked; the caller has already seen a GifDrawable in the resource.
    return (Resource<GifDrawable>) (Resource<?>) toConvert;
  }
}
