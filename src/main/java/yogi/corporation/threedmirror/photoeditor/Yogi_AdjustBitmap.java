/*
 * Every decode runs in two passes. A bounds-only pass fills outWidth and outHeight, sampleSize
 * turns those into a power-of-two subsample, and a second pass decodes the pixels. turn then reads
 * the EXIF orientation and hands the three plain rotations to Yogi_EditImage.rotate. The Uri path
 * opens the content stream three times, because each decode or EXIF read consumes its stream to
 * the end. The File path re-reads by path instead.
 */
package yogi.corporation.threedmirror.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes photos subsampled to about the screen's size and turns them upright by their EXIF
 * orientation.
 */
public class Yogi_AdjustBitmap
{
	/**
	 * Reads the image at uri, subsampled so that it is not far over maxSize, and turns it upright.
	 */
	public static Bitmap getCorrectlyOrientedImage(Context context, Uri uri, int maxSize) throws IOException
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream is = context.getContentResolver().openInputStream(uri);
		// With inJustDecodeBounds set, decodeStream allocates no pixels and returns null; it only
		// fills the size fields of options.
		BitmapFactory.decodeStream(is, null, options);
		is.close();

		options.inSampleSize = sampleSize(options, maxSize, maxSize);
		options.inJustDecodeBounds = false;
		is = context.getContentResolver().openInputStream(uri);
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
		is.close();

		is = context.getContentResolver().openInputStream(uri);
		// A tag that is missing reads as ORIENTATION_NORMAL, which turn passes through unchanged.
		int orientation = new ExifInterface(is).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		is.close();
		return turn(bitmap, orientation);
	}

	/**
	 * Decodes the file subsampled to about height x width; null when it can't be decoded.
	 */
	public static Bitmap decodeFile(File f, int height, int width)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(f.getAbsolutePath(), options);
		options.inSampleSize = sampleSize(options, height, width);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(f.getAbsolutePath(), options);
	}

	/**
	 * Turns the bitmap by the EXIF orientation of the file it came from; unchanged when the file has
	 * none or can't be read.
	 */
	public static Bitmap adjustImageOrientation(File f, Bitmap bitmap)
	{
		try {
			return turn(bitmap, new ExifInterface(f.getAbsolutePath())
					.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
		} catch (IOException e) {
			e.printStackTrace();
			return bitmap;
		}
	}

	/**
	 * Only the 90, 180 and 270 tags rotate. Normal, undefined and mirrored orientations all reach
	 * default and return the same bitmap object.
	 */
	private static Bitmap turn(Bitmap bitmap, int orientation)
	{
		switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90: return Yogi_EditImage.rotate(bitmap, 90);
			case ExifInterface.ORIENTATION_ROTATE_180: return Yogi_EditImage.rotate(bitmap, 180);
			case ExifInterface.ORIENTATION_ROTATE_270: return Yogi_EditImage.rotate(bitmap, 270);
			default: return bitmap;
		}
	}

	/**
	 * The largest power of two that keeps both sides at least as large as asked.
	 */
	private static int sampleSize(BitmapFactory.Options options, int height, int width)
	{
		int sample = 1;
		// Both sides must still reach the request after halving. For example, a 4000x3000 photo
		// with 1000x1000 asked: 3000/2 = 1500 and 4000/2 = 2000 both pass, so sample becomes 2.
		// Then 3000/4 = 750 fails, so the result is 2 and the decode is about 2000x1500. Failed
		// bounds leave the sizes at 0, so the loop never runs and the result is 1.
		while (options.outHeight / (sample * 2) >= height && options.outWidth / (sample * 2) >= width) {
			sample *= 2;
		}
		return sample;
	}
}
