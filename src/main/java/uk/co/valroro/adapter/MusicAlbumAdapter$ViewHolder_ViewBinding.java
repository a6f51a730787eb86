/*
 * Fills a MusicAlbumAdapter.ViewHolder's name, length, image and date views from an album row, and
 * nulls them on unbind. name and length are optional lookups matching their @Nullable fields, so
 * they stay null when the layout lacks those ids. album_image and album_date must be present.
 */
package uk.co.valroro.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.valroro.windowcleanerap.R;

public class MusicAlbumAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MusicAlbumAdapter.ViewHolder target;

  public MusicAlbumAdapter$ViewHolder_ViewBinding(MusicAlbumAdapter.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findOptionalViewAsType(source, R.id.album_name, "field 'name'", TextView.class);
    target.length = Utils.findOptionalViewAsType(source, R.id.length, "field 'length'", TextView.class);
    // Required lookups: a row layout without album_image or album_date makes binding fail with a
    // message naming the field.
    target.cardImage = Utils.findRequiredViewAsType(source, R.id.album_image, "field 'cardImage'", ImageView.class);
    target.albumDate = Utils.findRequiredViewAsType(source, R.id.album_date, "field 'albumDate'", TextView.class);
  }

  @Override
  public void unbind() {
    MusicAlbumAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.length = null;
    target.cardImage = null;
    target.albumDate = null;
  }
}
