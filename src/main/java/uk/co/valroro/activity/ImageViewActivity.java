/*
 * Shows one image full screen, in one of three modes chosen by which extra the launch bundle
 * holds. Legacy image versions and the newer versions list are both drawn into the plain image
 * view, with the zoomable view hidden. A bare URL is preloaded into a zoomable view, with a
 * spinner until the bitmap arrives. The static builders produce the extras for the newer versions
 * mode and the URL mode.
 */
package uk.co.valroro.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ortiz.touch.TouchImageView;

import uk.co.valroro.disciple.core.kernel.model.value.ImageVersion2;
import uk.co.valroro.disciple.core.kernel.model.value.ImageVersions2;
import uk.co.valroro.image.GlideImageDisplayer2;
import uk.co.valroro.image.ImageLoadCallback;
import uk.co.valroro.image.ImageLoader;
import uk.co.valroro.model.ImageVersions;
import uk.co.valroro.model.WebpVersions;
import uk.co.valroro.windowcleanerap.R;

public class ImageViewActivity extends BaseActivity2 {

    private ImageVersions legacyVersions;
    private ImageVersions2 versions;
    private String imageUrl;
    private RelativeLayout loadingView;
    private ImageView gifView;
    private TouchImageView imageView;

    public static Bundle newArgumentsForVersions(ImageVersions2 imageVersions2) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("imageVersions2", imageVersions2);
        return bundle;
    }

    public static Bundle newArgumentsForUrl(String fullImageUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("url", fullImageUrl);
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        // All three extras are read up front; only the one whose key is present is used below.
        legacyVersions = (ImageVersions) getIntent().getExtras().getParcelable("imageVersions");
        versions = (ImageVersions2) getIntent().getExtras().getParcelable("imageVersions2");
        imageUrl = getIntent().getExtras().getString("url");
        gifView = (ImageView) findViewById(R.id.gif_image);
        imageView = (TouchImageView) findViewById(R.id.image);
        loadingView = (RelativeLayout) findViewById(R.id.image_loading_progressbar);

        // Checks are ordered, so a bundle holding both version keys shows the legacy versions.
        if (getIntent().getExtras().containsKey("imageVersions")) {
            imageView.setVisibility(View.GONE);
            showLegacyVersions();
        } else if (getIntent().getExtras().containsKey("imageVersions2")) {
            imageView.setVisibility(View.GONE);
            showVersions();
        } else {
            gifView.setVisibility(View.GONE);
            loadUrl();
        }
    }

    private void showLegacyVersions() {
        loadingView.setVisibility(View.INVISIBLE);
        WebpVersions webpVersions = new WebpVersions(legacyVersions);
        float aspectRatio = (legacyVersions == null) ? 0f : legacyVersions.getAspectRatio();
        ImageVersions.getDisplayWidth(this, true);
        int aspectSign = aspectRatio > 0f ? 1 : aspectRatio == 0f ? 0 : -1;
        // Legacy versions are wrapped as WebP versions before loading into the plain image view.
        ImageLoader.loadImageVersions(gifView, webpVersions.getVersions());
    }

    private void showVersions() {
        loadingView.setVisibility(View.INVISIBLE);
        // Takes the last entry of the versions list as the image to display.
        GlideImageDisplayer2.INSTANCE.displayUrl(gifView, ((ImageVersion2) versions.getImages().get(versions.getImages().size() - 1)).getUrl());
    }

    public void loadUrl() {
        loadingView.setVisibility(View.VISIBLE);
        ImageLoader.preload(this, imageUrl, new ImageLoadCallback() {
            @Override public void onLoadFailed() {
            }

            // On success the spinner is hidden and the zoom reset to 1, so each image opens
            // unzoomed.
            @Override public void onLoaded(Bitmap bitmap) {
                loadingView.setVisibility(View.INVISIBLE);
                imageView.setImageBitmap(bitmap);
                imageView.setZoom(1);
            }
        });
    }
}
