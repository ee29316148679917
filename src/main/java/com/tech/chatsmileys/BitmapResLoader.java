/*
 * Decodes a drawable resource into a Bitmap that is scaled down toward a requested size, using two
 * passes. The first pass reads only the raw dimensions. calculateInSampleSize turns those
 * dimensions into a subsampling factor. The second pass then decodes the pixels using that factor
 * and the caller's pixel config.
 */
package com.tech.chatsmileys;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public abstract class BitmapResLoader {

	public static Bitmap decodeBitmapFromResource(Bitmap.Config inPreferredConfig, Resources res,int resId, 
			int reqWidth, int reqHeight) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		// With this flag set, the first decode only fills outWidth and outHeight and allocates no
		// pixels, so its return value is ignored.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		options.inPreferredConfig=inPreferredConfig;
		return BitmapFactory.decodeResource(res, resId, options);
	}
	
	private static int calculateInSampleSize(BitmapFactory.Options options,int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// Example: a 1000x600 image with a 200x200 request gives ratios 5 and 3, and the smaller
		// one, 3, is kept so that neither side falls well below the request. An image already
		// within the request keeps factor 1.
		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}
}
