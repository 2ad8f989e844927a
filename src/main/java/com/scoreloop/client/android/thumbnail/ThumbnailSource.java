/*
 * Makes a 150x150 PNG thumbnail from an image at a content URI. The constructor decodes only the
 * bounds, both to reject content that is not an image and to keep the dimensions. getBytes then
 * opens the stream again, decodes with a power-of-two sample size, crops a centred square, scales
 * it and compresses it. A decode failure or an IO error makes getBytes return null.
 */
package com.scoreloop.client.android.thumbnail;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import com.scoreloop.client.android.model.ImageSource;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class ThumbnailSource
  implements ImageSource
{
  private final Uri uri;
  private final BitmapFactory.Options options;
  private final ContentResolver resolver;

  public ThumbnailSource(Uri uri, ContentResolver resolver)
    throws FileNotFoundException
  {
    this.uri = uri;
    this.resolver = resolver;
    this.options = new BitmapFactory.Options();
    // Only the width and height are read here, and no pixel memory is allocated.
    this.options.inJustDecodeBounds = true;
    InputStream in = this.resolver.openInputStream(this.uri);
    BitmapFactory.decodeStream(in, null, this.options);
    try
    {
      in.close();
    }
    catch (IOException ignored)
    {
    }
    // Non-positive sizes mean the decoder could not read the content, and this is reported as a
    // FileNotFoundException, the same type openInputStream throws.
    if ((this.options.outHeight <= 0) || (this.options.outWidth <= 0))
      throw new FileNotFoundException("Not an image");
  }

  @Override
  public final byte[] getBytes()
  {
    // Power-of-two sample size that brings the image close to 150 pixels before cropping
    int sampleSize;
    if ((this.options.outHeight > 150) || (this.options.outWidth > 150))
    {
      // For example, a 1200x800 image gives ratio 150/1200 = 0.125 and halvings
      // log(0.125)/log(0.5) = 3, so sampleSize is 8 and the decode is about 150x100. A 400-pixel
      // side gives 0.375 and 1.415 halvings, which rounds to 1, so sampleSize is 2.
      double ratio = (double) Math.min(150, 150) / Math.max(this.options.outHeight, this.options.outWidth);
      double halvings = Math.log(ratio) / Math.log(0.5D);
      sampleSize = (int)Math.pow(2.0D, Math.round(halvings));
    }
    else
    {
      sampleSize = 1;
    }
    BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    decodeOptions.inSampleSize = sampleSize;
    byte[] bytes;
    try
    {
      InputStream in = this.resolver.openInputStream(this.uri);
      Bitmap decoded = BitmapFactory.decodeStream(in, null, decodeOptions);
      in.close();
      if (decoded == null)
      {
        bytes = null;
      }
      else
      {
        // Crop to a centred square and scale it to 150x150
        int side = Math.min(decoded.getWidth(), decoded.getHeight());
        // For example, a 150x100 decode gives side 100, left 25, top 0 and scale 1.5, so the crop
        // becomes 150x150. Smaller images are scaled up the same way.
        int left = (decoded.getWidth() - side) / 2;
        int top = (decoded.getHeight() - side) / 2;
        float scale = 150.0F / side;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap thumbnail = Bitmap.createBitmap(decoded, left, top, side, side, matrix, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect.
        thumbnail.compress(Bitmap.CompressFormat.PNG, 100, out);
        bytes = out.toByteArray();
      }
    }
    catch (IOException e)
    {
      // An IO failure yields null, the same result as an undecodable stream.
      bytes = null;
    }
    return bytes;
  }
}
