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

/**
 * Turns a content Uri into a 150x150 PNG thumbnail. The constructor rejects anything that does not
 * decode as an image.
 */
public final class ThumbnailSource
  implements ImageSource
{
  private final Uri uri;
  private final BitmapFactory.Options options;
  private final ContentResolver resolver;

  public ThumbnailSource(Uri paramUri, ContentResolver paramContentResolver)
    throws FileNotFoundException
  {
    this.uri = paramUri;
    this.resolver = paramContentResolver;
    this.options = new BitmapFactory.Options();
    // A bounds-only decode fills outWidth and outHeight without allocating pixels.
    this.options.inJustDecodeBounds = true;
    InputStream localInputStream = this.resolver.openInputStream(this.uri);
    BitmapFactory.decodeStream(localInputStream, null, this.options);
    try
    {
      localInputStream.close();
    }
    catch (IOException localIOException)
    {
    }
    // Non-positive dimensions mean the stream did not decode as an image.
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
      // Example: a 600x400 image gives ratio 150/600 = 0.25, which is two halvings, so sampleSize
      // is 4 and the decode is 150x100.
      double d1 = (double) Math.min(150, 150) / Math.max(this.options.outHeight, this.options.outWidth);
      double d2 = Math.log(d1) / Math.log(0.5D);
      // The halving count is rounded, so the decoded size can land below 150. The crop scale below
      // then enlarges it.
      sampleSize = (int)Math.pow(2.0D, (int)Math.round(d2));
    }
    else
    {
      sampleSize = 1;
    }
    // Uses fresh options, because this.options still has inJustDecodeBounds set and would decode
    // no bitmap.
    BitmapFactory.Options localOptions2 = new BitmapFactory.Options();
    localOptions2.inSampleSize = sampleSize;
    byte[] arrayOfByte;
    try
    {
      InputStream localInputStream = this.resolver.openInputStream(this.uri);
      Bitmap localBitmap2 = BitmapFactory.decodeStream(localInputStream, null, localOptions2);
      localInputStream.close();
      if (localBitmap2 == null)
      {
        arrayOfByte = null;
      }
      else
      {
        // Crop to a centred square and scale it to 150x150
        int k = Math.min(localBitmap2.getWidth(), localBitmap2.getHeight());
        int m = (localBitmap2.getWidth() - k) / 2;
        int n = (localBitmap2.getHeight() - k) / 2;
        // Fits the square side to 150. This can scale up as well as down.
        float f = 150.0F / k;
        Matrix localMatrix = new Matrix();
        localMatrix.postScale(f, f);
        Bitmap localBitmap3 = Bitmap.createBitmap(localBitmap2, m, n, k, k, localMatrix, true);
        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
        localBitmap3.compress(Bitmap.CompressFormat.PNG, 100, localByteArrayOutputStream);
        byte[] arrayOfByte2 = localByteArrayOutputStream.toByteArray();
        arrayOfByte = arrayOfByte2;
      }
    }
    catch (IOException localIOException)
    {
      // A missing file returns null, the same as an undecodable image.
      arrayOfByte = null;
    }
    return arrayOfByte;
  }
}
