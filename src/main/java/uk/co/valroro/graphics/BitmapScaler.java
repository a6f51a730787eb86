/*
 * Resizes a bitmap to a target size while keeping its width-to-height ratio, returning a filtered
 * scaled copy.
 */
package uk.co.valroro.graphics;

import android.graphics.Bitmap;

public class BitmapScaler
{
	// scale and keep aspect ratio
	public static Bitmap scaleBitmap(Bitmap bitmapToScale, int newWidthOrHeight)
	{
		float width = bitmapToScale.getWidth();
		float height = bitmapToScale.getHeight();
		float ratio = width / height;
		float newHeight;
		float newWidth;
		if (ratio > 0)
		{
			newWidth = newWidthOrHeight;
			// Example: a 400 by 200 bitmap with newWidthOrHeight 100 gives ratio 2, newWidth 100
			// and newHeight 50.
			newHeight = (newWidth / ratio);
		}
		else
		{
			newHeight = newWidthOrHeight;
			newWidth = (newHeight * ratio);
		}
		return Bitmap.createScaledBitmap(bitmapToScale, (int) newWidth,
			(int) newHeight, true);
	}
}
