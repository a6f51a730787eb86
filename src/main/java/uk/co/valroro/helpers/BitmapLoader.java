/*
 * Decodes images from URIs into bitmaps that are always 1024 pixels tall and rotated to match
 * their EXIF orientation. Sampled loads go through decodeSampled, which reads the bounds first and
 * picks a power-of-two sample size via calculateInSampleSize. scaleAndRotate then resizes the
 * result and applies the orientation matrix built by readOrientationMatrix. In the sampled and
 * view paths, failures are reported to Crashlytics through logError and give null, while
 * scaleAndRotate falls back to whatever bitmap it already has.
 */
package uk.co.valroro.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.widget.ImageView;

import com.crashlytics.android.Crashlytics;

import java.io.IOException;
import java.io.InputStream;

import uk.co.valroro.graphics.ErrorDialogHelper;
import uk.co.valroro.logging.Logger2;

public class BitmapLoader {

    /**
     * Decodes the file named by the URI's path at full resolution, with no sampling, before the
     * usual scaling and rotation.
     */
    public static Bitmap loadBitmap(Context context, Uri uri) throws IOException {

        return scaleAndRotate(BitmapFactory.decodeFile(uri.getPath()), getOrientationMatrix(context, uri));
    }

    /**
     * Samples toward the view's measured size and applies the caller's matrix instead of reading
     * EXIF, so the view should be measured before this is called.
     */
    public static Bitmap loadBitmapForView(Context context, Uri uri, ImageView view, Matrix matrix) {

        int imageHeight = view.getMeasuredWidth();
        int imageWidth = view.getMeasuredHeight();

        Bitmap bitmap;

        try {
            bitmap = decodeSampled(context, uri, imageHeight, imageWidth);
            // A null decode result makes this call throw, and the catch turns that into a null
            // return.
            Logger2.log(bitmap.getWidth(), bitmap.getHeight());

        } catch (Throwable throwable) {
            logError(throwable);
            return null;
        }

        return scaleAndRotate(bitmap, matrix);
    }

    public static Bitmap loadScaledBitmap(Context context, Uri uri) {
        // The 1024 by 1024 target matches the fixed 1024-pixel height that scaleAndRotate
        // produces.
        return loadSampledBitmap(context, uri, 1024, 1024);
    }

    public static Bitmap loadSampledBitmap(Context context, Uri uri, int reqWidth, int reqHeight) {

        Bitmap bitmap;

        try {
            bitmap = decodeSampled(context, uri, reqWidth, reqHeight);
            Logger2.log(bitmap.getWidth(), bitmap.getHeight());

        } catch (Throwable throwable) {
            logError(throwable);
            return null;
        }

        return scaleAndRotate(bitmap, getOrientationMatrix(context, uri));
    }

    public static Matrix getOrientationMatrix(Context context, Uri uri) {
        return BitmapLoader.readOrientationMatrix(context, uri);
    }

    public static Bitmap scaleAndRotate(Bitmap bitmap, Matrix orientationMatrix) {
        try {
            // Resizes to exactly 1024 pixels tall while keeping the aspect ratio, so small images
            // are scaled up too; for example, 3000 by 2000 becomes 1.5 × 1024 = 1536 by 1024.
            bitmap = Bitmap.createScaledBitmap(bitmap, (int)((float)bitmap.getWidth()/(float)bitmap.getHeight() * 1024), 1024, false);

            try {
                // Applies the orientation matrix with filtering; if this fails, the scaled but
                // unrotated bitmap is returned.
                return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), orientationMatrix, true);

            } catch (Throwable throwable) {
                logError(throwable);
                return bitmap;
            }

        } catch(Throwable throwable) {
            // Reached when scaling itself fails, for example on a null bitmap; the input is
            // returned unchanged, possibly null.
            logError(throwable);
            return bitmap;
        }
    }

    public static void logError(Throwable throwable) {
        Crashlytics.logException(throwable);
    }

    private static Matrix readOrientationMatrix(Context context, Uri uri) {

        String path = uri.getPath();

        // Content URIs have no usable file path, so they are resolved to one before ExifInterface
        // reads the file.
        if ("content".equals(uri.getScheme())) {
            path = resolveContentPath(context, uri);
        }

        Matrix matrix =  new Matrix();

        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);

            // EXIF orientations 6, 3 and 8 mean rotate by 90, 180 and 270 degrees; 1 and every
            // other value, including the mirrored ones, leave the identity matrix.
            switch (orientation) {
                case 6:
                    matrix.postRotate(90f);
                    break;
                case 3:
                    matrix.postRotate(180f);
                    break;
                case 8:
                    matrix.postRotate(270f);
                    break;
                case 1:
                    break;
            }

        } catch (IOException e) {
            // An unreadable file also yields the identity matrix.
            e.printStackTrace();
        }

        return matrix;
    }

    private static String resolveContentPath(Context context, Uri uri) {
        return ErrorDialogHelper.MediaUtils.getPath(context, uri);
    }

    public static Bitmap decodeSampled(Context context, Uri uri, int reqWidth, int reqHeight) throws IOException {

        final BitmapFactory.Options options = new BitmapFactory.Options();

        // First pass only reads the image bounds
        try(InputStream stream = context.getContentResolver().openInputStream(uri)) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(stream, null, options);

        }

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        try(InputStream stream = context.getContentResolver().openInputStream(uri)) {
            options.inJustDecodeBounds = false;

            // Returns null when the data cannot be decoded as an image.
            return BitmapFactory.decodeStream(stream, null, options);
        }
    }

    /**
     * Returns the largest power of two that keeps both half-dimensions above the request; for
     * example, bounds of 4000 by 3000 with a 1024 by 1024 request give halves of 2000 and 1500, so
     * the size doubles to 2, then 1000 and 750 fail the check and 2 is returned.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        Logger2.log(reqHeight, reqHeight);
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;


        // Images that already fit the request in both dimensions keep a sample size of 1.
        if (height > reqHeight || width > reqWidth) {


            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

}
