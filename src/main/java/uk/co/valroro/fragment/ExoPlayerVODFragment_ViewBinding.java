/*
 * Binds the views of an ExoPlayerVODFragment's layout to its fields when constructed with the
 * fragment and its root view, and clears them all in unbind. Two lookups are optional and the rest
 * are required, so a layout may omit either surface view but not any other listed id. The
 * constructor and unbind must list the same fields, or a cleared binding would leave a view
 * reference behind.
 */
package uk.co.valroro.fragment;

import android.support.v7.widget.AppCompatImageView;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer.AspectRatioFrameLayout;

import uk.co.valroro.view.SlideContainer;
import uk.co.valroro.windowcleanerap.R;

@SuppressWarnings("ALL")
public class ExoPlayerVODFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ExoPlayerVODFragment target;

  public ExoPlayerVODFragment_ViewBinding(ExoPlayerVODFragment target, View source) {
    this.target = target;

    // Optional lookups return null when the id is absent, so surfaceView and textureView may be
    // null and code using them has to check; a view that is present but of another type still
    // fails the cast.
    target.surfaceView = Utils.findOptionalViewAsType(source, R.id.surface_view, "field 'surfaceView'", SurfaceView.class);
    target.textureView = Utils.findOptionalViewAsType(source, R.id.texture_view, "field 'textureView'", SlideContainer.class);
    // Required lookups throw if the id is missing or the view has another type, naming the field
    // in the message.
    target.muteView = Utils.findRequiredViewAsType(source, R.id.mute_switch, "field 'muteView'", AppCompatImageView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootView'", ViewGroup.class);
    target.bufferingProgress = Utils.findRequiredViewAsType(source, R.id.bufferingProgress, "field 'bufferingProgress'", ProgressBar.class);
    target.videoFrame = Utils.findRequiredViewAsType(source, R.id.video_frame, "field 'videoFrame'", AspectRatioFrameLayout.class);
    target.mediaPlayerInfo = Utils.findRequiredViewAsType(source, R.id.mediaPlayerInfo, "field 'mediaPlayerInfo'", TextView.class);
    // findRequiredView checks only that the id exists and returns a plain View, with no cast to a
    // narrower type.
    target.infoOverlay = Utils.findRequiredView(source, R.id.mediaPlayerInfoOverlay, "field 'infoOverlay'");
    target.videoLikeButton = Utils.findRequiredViewAsType(source, R.id.video_like_button, "field 'videoLikeButton'", LinearLayout.class);
    target.videoCommentButton = Utils.findRequiredViewAsType(source, R.id.video_comment_button, "field 'videoCommentButton'", LinearLayout.class);
    target.likeButtonImg = Utils.findRequiredViewAsType(source, R.id.like_btn_img, "field 'likeButtonImg'", ImageView.class);
    target.likeProgress = Utils.findRequiredViewAsType(source, R.id.like_progress, "field 'likeProgress'", ProgressBar.class);
    target.shareAllButton = Utils.findRequiredViewAsType(source, R.id.video_share_all_button_image, "field 'shareAllButton'", ImageView.class);
    target.shareFbButton = Utils.findRequiredViewAsType(source, R.id.video_share_fb_button_image, "field 'shareFbButton'", ImageView.class);
    target.tweetButton = Utils.findRequiredViewAsType(source, R.id.video_share_twitter_button_image, "field 'tweetButton'", ImageView.class);
    target.postVideoOptionsLayout = Utils.findRequiredView(source, R.id.post_video_options, "field 'postVideoOptionsLayout'");
    target.videoCornerLikeButton = Utils.findRequiredViewAsType(source, R.id.video_corner_like_button_text, "field 'videoCornerLikeButton'", TextView.class);
    target.postVideoDivider = Utils.findRequiredView(source, R.id.post_video_divider, "field 'postVideoDivider'");
    target.shareLabel = Utils.findRequiredViewAsType(source, R.id.share_label, "field 'shareLabel'", TextView.class);
    target.postVideoOptionsBottom = Utils.findRequiredView(source, R.id.post_video_options_bottom, "field 'postVideoOptionsBottom'");
    target.videoControlsOverlay = Utils.findRequiredView(source, R.id.video_controls_overlay, "field 'videoControlsOverlay'");
    target.closeButton = Utils.findRequiredView(source, R.id.close_button, "field 'closeButton'");
  }

  @Override
  public void unbind() {
    ExoPlayerVODFragment target = this.target;
    // Reading and nulling this.target before clearing fields makes a second unbind throw rather
    // than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, optional ones included, so the fragment
    // keeps no view reference after unbind.
    target.surfaceView = null;
    target.textureView = null;
    target.muteView = null;
    target.rootView = null;
    target.bufferingProgress = null;
    target.videoFrame = null;
    target.mediaPlayerInfo = null;
    target.infoOverlay = null;
    target.videoLikeButton = null;
    target.videoCommentButton = null;
    target.likeButtonImg = null;
    target.likeProgress = null;
    target.shareAllButton = null;
    target.shareFbButton = null;
    target.tweetButton = null;
    target.postVideoOptionsLayout = null;
    target.videoCornerLikeButton = null;
    target.postVideoDivider = null;
    target.shareLabel = null;
    target.postVideoOptionsBottom = null;
    target.videoControlsOverlay = null;
    target.closeButton = null;
  }
}
