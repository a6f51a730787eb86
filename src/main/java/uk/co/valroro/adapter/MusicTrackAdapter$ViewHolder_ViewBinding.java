/*
 * Connects the three TextView fields of a MusicTrackAdapter.ViewHolder to the views with ids
 * track_name, track_details and track_position under the source view, and unbind clears them
 * again.
 */
package uk.co.valroro.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.valroro.windowcleanerap.R;

public class MusicTrackAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MusicTrackAdapter.ViewHolder target;

    public MusicTrackAdapter$ViewHolder_ViewBinding(MusicTrackAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field description when a view is missing or
        // has another type.
        target.trackTitle = Utils.findRequiredViewAsType(source, R.id.track_name, "field 'trackTitle'", TextView.class);
        target.trackSubtitle = Utils.findRequiredViewAsType(source, R.id.track_details, "field 'trackSubtitle'", TextView.class);
        target.trackIndex = Utils.findRequiredViewAsType(source, R.id.track_position, "field 'trackIndex'", TextView.class);
    }

    @Override
    public void unbind() {
        MusicTrackAdapter.ViewHolder target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.trackTitle = null;
        target.trackSubtitle = null;
        target.trackIndex = null;
    }
}
