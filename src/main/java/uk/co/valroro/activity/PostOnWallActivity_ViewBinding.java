/*
 * Fills ten of PostOnWallActivity's view fields, found by id in a source view, and nulls them all
 * on unbind. The first three are bound as plain View and the rest are cast to their declared
 * types. Each lookup fails if the id is missing or the view has another type.
 */
package uk.co.valroro.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.valroro.view.EditTextSelectable;
import uk.co.valroro.windowcleanerap.R;

public class PostOnWallActivity_ViewBinding implements Unbinder {
  private PostOnWallActivity target;

  /**
   * All lookups run in the constructor, so every field is set once the binding exists. The quoted
   * field names are used in the failure message.
   */
  public PostOnWallActivity_ViewBinding(PostOnWallActivity target, View source) {
    this.target = target;

    target.addGifButton = Utils.findRequiredView(source, R.id.add_gif_button, "field 'addGifButton'");
    target.goLiveButton = Utils.findRequiredView(source, R.id.go_live_button, "field 'goLiveButton'");
    target.postSettingsButton = Utils.findRequiredView(source, R.id.post_settings_button, "field 'postSettingsButton'");
    target.postImageView = Utils.findRequiredViewAsType(source, R.id.newPostImageView, "field 'postImageView'", ImageView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", RelativeLayout.class);
    target.postButton = Utils.findRequiredViewAsType(source, R.id.post, "field 'postButton'", Button.class);
    target.postMessageText = Utils.findRequiredViewAsType(source, R.id.newPostText, "field 'postMessageText'", EditTextSelectable.class);
    target.addMediaView = Utils.findRequiredViewAsType(source, R.id.addMedia, "field 'addMediaView'", ImageView.class);
    target.gifImage = Utils.findRequiredViewAsType(source, R.id.gif_image, "field 'gifImage'", ImageView.class);
    target.linkPreview = Utils.findRequiredViewAsType(source, R.id.link_preview, "field 'linkPreview'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PostOnWallActivity target = this.target;
    // target is cleared on the first unbind, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addGifButton = null;
    target.goLiveButton = null;
    target.postSettingsButton = null;
    target.postImageView = null;
    target.loader = null;
    target.postButton = null;
    target.postMessageText = null;
    target.addMediaView = null;
    target.gifImage = null;
    target.linkPreview = null;
  }
}
