/*
 * Assigns LoggedInMainActivity's three layout views, found by id in a source view, and nulls them
 * on unbind. Each findRequiredViewAsType lookup fails if the id is missing or the view is of
 * another type.
 */
package uk.co.valroro.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.valroro.view.CroppedImage;
import uk.co.valroro.windowcleanerap.R;

public class LoggedInMainActivity_ViewBinding implements Unbinder {
  private LoggedInMainActivity target;

  public LoggedInMainActivity_ViewBinding(LoggedInMainActivity target, View source) {
    this.target = target;

    target.magazineFan = Utils.findRequiredViewAsType(source, R.id.magazine_fan, "field 'magazineFan'", RelativeLayout.class);
    target.magazineArtist = Utils.findRequiredViewAsType(source, R.id.magazine_artist, "field 'magazineArtist'", RelativeLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.magazine_image, "field 'imageView'", CroppedImage.class);
  }

  @Override
  public void unbind() {
    LoggedInMainActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magazineFan = null;
    target.magazineArtist = null;
    target.imageView = null;
  }
}
