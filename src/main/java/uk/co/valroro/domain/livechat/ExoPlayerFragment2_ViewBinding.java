/*
 * Binds an ExoPlayerFragment2 to its layout through ButterKnife. The constructor looks up thirteen
 * views by id under source and stores them in the fragment's fields. Only the go-live overlay gets
 * a debouncing click listener, which calls onClickGoLive. unbind, allowed once, nulls those fields
 * and detaches that listener.
 */
package uk.co.valroro.domain.livechat;

import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.valroro.windowcleanerap.R;

public final class ExoPlayerFragment2_ViewBinding implements Unbinder {
    private ExoPlayerFragment2 target;

    /**
     * Kept only so unbind can remove its click listener.
     */
    private View goLiveOverlayView;

    public ExoPlayerFragment2_ViewBinding(final ExoPlayerFragment2 target, View source) {
        this.target = target;

        View view;
        // Every lookup throws when its id is absent from source, and the typed lookups also fail
        // if the view is not of the requested class.
        target.mSurface = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'mSurface'", SurfaceView.class);
        target.mVideoFrame = Utils.findRequiredViewAsType(source, R.id.video_frame, "field 'mVideoFrame'", FrameLayout.class);
        target.mStreamInfo = Utils.findRequiredViewAsType(source, R.id.streamInfo, "field 'mStreamInfo'", TextView.class);
        target.mMediaPlayerInfo = Utils.findRequiredViewAsType(source, R.id.mediaPlayerInfo, "field 'mMediaPlayerInfo'", TextView.class);
        target.mPlayerDebugText = Utils.findRequiredViewAsType(source, R.id.playerDebugText, "field 'mPlayerDebugText'", TextView.class);
        target.mDebugBlock = Utils.findRequiredViewAsType(source, R.id.debugBlock, "field 'mDebugBlock'", LinearLayout.class);
        target.mLogLevelSpinner = Utils.findRequiredViewAsType(source, R.id.logLevelSpinner, "field 'mLogLevelSpinner'", Spinner.class);
        target.mPlayerDebugCheckbox = Utils.findRequiredViewAsType(source, R.id.playerDebugCheck, "field 'mPlayerDebugCheckbox'", CheckBox.class);
        // Fetched without a cast, so any View subclass under this id is accepted.
        target.mBufferingProgress = Utils.findRequiredView(source, R.id.bufferingProgress, "field 'mBufferingProgress'");
        target.mPremiumLabel = Utils.findRequiredViewAsType(source, R.id.premium_label, "field 'mPremiumLabel'", TextView.class);
        target.mMediaPlayerInfoOverlay = Utils.findRequiredView(source, R.id.mediaPlayerInfoOverlay, "field 'mMediaPlayerInfoOverlay'");
        target.mStreamingInfoOverlay = Utils.findRequiredView(source, R.id.streamingInfoOverlay, "field 'mStreamingInfoOverlay'");
        view = Utils.findRequiredView(source, R.id.go_live_overlay, "field 'goLiveOverlay' and method 'onClickGoLive'");
        target.goLiveOverlay = view;
        goLiveOverlayView = view;
        // The debouncing listener suppresses clicks that arrive before it re-enables itself after
        // a handled one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickGoLive();
            }
        });
    }

    @Override
    public void unbind() {
        ExoPlayerFragment2 target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSurface = null;
        target.mVideoFrame = null;
        target.mStreamInfo = null;
        target.mMediaPlayerInfo = null;
        target.mPlayerDebugText = null;
        target.mDebugBlock = null;
        target.mLogLevelSpinner = null;
        target.mPlayerDebugCheckbox = null;
        target.mBufferingProgress = null;
        target.mPremiumLabel = null;
        target.mMediaPlayerInfoOverlay = null;
        target.mStreamingInfoOverlay = null;
        target.goLiveOverlay = null;

        // Removing the listener breaks the view's link back to the fragment, which the anonymous
        // listener captured.
        goLiveOverlayView.setOnClickListener(null);
        goLiveOverlayView = null;
    }
}
