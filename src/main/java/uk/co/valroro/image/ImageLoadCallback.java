/*
 * Callback pair that the image loaders fire once a bitmap request succeeds or fails.
 */
package uk.co.valroro.image;

import android.graphics.Bitmap;

public interface ImageLoadCallback {
    void onLoaded(Bitmap bitmap);
    void onLoadFailed();
}
