/*
 * Shows a video's preview image and opens the video when it is tapped. The id, "hasAd" flag and
 * image url are read from the fragment arguments, which must be set.
 */
package uk.co.valroro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.OnClick;

import uk.co.valroro.helpers.ProfileNavigator;
import uk.co.valroro.image.ImageLoader;
import uk.co.valroro.image.ImageStyle;
import uk.co.valroro.network.ConnectivityChecker;
import uk.co.valroro.windowcleanerap.R;

public class VideoViewerFragment extends BaseFragment {

    @OnClick(R.id.play)
    void play() {
        // The "hasAd" argument is passed on as the processed flag; a missing key reads as false,
        // and a missing id reads as 0.
        long id = getArguments().getLong("id");
        boolean processed = getArguments().getBoolean("hasAd");

        // Without a connection, only a short toast is shown and nothing is opened.
        if (ConnectivityChecker.isConnectedOrConnecting(getActivity())) {
            new ProfileNavigator(getActivity()).openVideo(id, processed, -1L, false, false);
        } else {
            Toast.makeText(getActivity(), R.string.video_not_reachable, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.section_video_viewer, container, false);
        ImageView image = (ImageView) v.findViewById(com.facebook.stetho.R.id.image);
        // A missing url argument passes an empty string to the loader instead of calling toString
        // on null.
        ImageLoader.loadUrlWithStyle(getArguments().getCharSequence("url") != null ?
                getArguments().getCharSequence("url").toString() : "", image, ImageStyle.PLAIN);

        return v;
    }
}
