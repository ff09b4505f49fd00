/*
 * Compresses a bitmap resource into a byte-array resource, as JPEG at quality 100 unless a format
 * and quality are given.
 */
package prividor;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import com.bumptech.glide.load.Options;

public class BitmapToBytesEncoder implements ResourceEncoder<Bitmap, byte[]> {

  public final Bitmap.CompressFormat format;
  public final int quality;

  public BitmapToBytesEncoder() {
    this(Bitmap.CompressFormat.JPEG, 100);
  }

  public BitmapToBytesEncoder(Bitmap.CompressFormat compressFormat, int quality) {
    this.format = compressFormat;
    this.quality = quality;
  }

  @Override
  public Resource<byte[]> encode(Resource<Bitmap> resource, Options options) {
    final ByteArrayOutputStream stream = new ByteArrayOutputStream();
    Bitmap bitmap = resource.get();
    // Quality goes straight to Bitmap.compress, which accepts 0 to 100.
    bitmap.compress(format, quality, stream);
    // The input resource is recycled once the bytes are written, so callers must not use it after
    // encode.
    resource.recycle();
    return new BytesResource(stream.toByteArray());
  }
}
