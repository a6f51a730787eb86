/*
 * Shows one zoomable image whose URL is passed through the fragment arguments. newInstance stores
 * the URL under "url" and onCreateView shows a progress view. loadImage then fetches the bitmap
 * and swaps the progress view for the image.
 */
package uk.co.valroro.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ortiz.touch.TouchImageView;

import uk.co.valroro.image.ImageLoadCallback;
import uk.co.valroro.image.ImageLoader;
import uk.co.valroro.logging.Logger2;
import uk.co.valroro.windowcleanerap.R;

public class ImageViewerFragment extends BaseFragment {

	public static BaseFragment newInstance(CharSequence url) {
		Logger2.log(url);
		BaseFragment f = new ImageViewerFragment();
		Bundle args = new Bundle();
		args.putCharSequence("url", url);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.activity_image_viewer, container, false);
		final TouchImageView imageView = (TouchImageView) root.findViewById(com.facebook.stetho.R.id.image);
		// Allows zooming out to half size; setZoom(1) after loading resets the view to normal
		// scale.
		imageView.setMinZoom(0.5f);

		View loadingView = root.findViewById(R.id.image_loading_progressbar);

		// Stays visible from the start and is hidden only by onLoaded.
		loadingView.setVisibility(View.VISIBLE);

		loadImage(imageView, loadingView);

		return root;
	}

	public void loadImage(final TouchImageView imageView, final View loadingView) {
		ImageLoader.preload(getActivity(), getArguments().getString("url"), new ImageLoadCallback() {
			@Override
			public void onLoaded(Bitmap bitmap) {
				loadingView.setVisibility(View.INVISIBLE);
				imageView.setImageBitmap(bitmap);
				imageView.setZoom(1);
			}

			// On failure nothing changes, so the progress view stays visible and no image is
			// shown.
			@Override
			public void onLoadFailed() {

			}
		});
	}
}
