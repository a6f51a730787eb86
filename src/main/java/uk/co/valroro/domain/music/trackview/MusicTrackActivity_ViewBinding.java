/*
 * Binds six album views of a MusicTrackActivity to its fields by looking them up under a source
 * view, and unbind clears them again so the activity stops holding the views.
 */
package uk.co.valroro.domain.music.trackview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.valroro.windowcleanerap.R;

public final class MusicTrackActivity_ViewBinding implements Unbinder {
  private MusicTrackActivity target;

  public MusicTrackActivity_ViewBinding(MusicTrackActivity target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing from source or the view is not the given type,
    // Butter Knife throws with the quoted field name in the message.
    target.albumName = Utils.findRequiredViewAsType(source, R.id.album_name, "field 'albumName'", TextView.class);
    target.albumCover = Utils.findRequiredViewAsType(source, R.id.album_cover, "field 'albumCover'", ImageView.class);
    target.albumCopyright = Utils.findRequiredViewAsType(source, R.id.album_copyright, "field 'albumCopyright'", TextView.class);
    target.albumNumTracks = Utils.findRequiredViewAsType(source, R.id.album_numtracks, "field 'albumNumTracks'", TextView.class);
    target.albumLength = Utils.findRequiredViewAsType(source, R.id.album_length, "field 'albumLength'", TextView.class);
    target.albumDate = Utils.findRequiredViewAsType(source, R.id.album_date, "field 'albumDate'", TextView.class);
  }

  @Override
  public void unbind() {
    MusicTrackActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.albumName = null;
    target.albumCover = null;
    target.albumCopyright = null;
    target.albumNumTracks = null;
    target.albumLength = null;
    target.albumDate = null;
  }
}
