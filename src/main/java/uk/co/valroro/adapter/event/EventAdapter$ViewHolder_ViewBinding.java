/*
 * Connects an EventAdapter.ViewHolder to the views of its inflated item layout: the constructor
 * looks up eleven TextViews by resource id and stores them in the holder's fields, and unbind
 * later clears them. ButterKnife finds this class from the holder's runtime class name plus
 * "_ViewBinding", so the class name has to stay matched to the nested ViewHolder.
 */
package uk.co.valroro.adapter.event;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.valroro.windowcleanerap.R;

public class EventAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EventAdapter.ViewHolder target;

  public EventAdapter$ViewHolder_ViewBinding(EventAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent from the layout or the view is not a TextView,
    // ButterKnife throws with the quoted field description in its message, and the holder is not
    // built.
    target.gigeventDayOfWeek = Utils.findRequiredViewAsType(source, R.id.gigevent_dayofweek, "field 'gigeventDayOfWeek'", TextView.class);
    target.gigeventDayOfMonth = Utils.findRequiredViewAsType(source, R.id.gigevent_dayofmonth, "field 'gigeventDayOfMonth'", TextView.class);
    target.gigeventMonth = Utils.findRequiredViewAsType(source, R.id.gigevent_month, "field 'gigeventMonth'", TextView.class);
    target.gigeventYear = Utils.findRequiredViewAsType(source, R.id.gigevent_year, "field 'gigeventYear'", TextView.class);
    target.gigeventName = Utils.findRequiredViewAsType(source, R.id.gigevent_name, "field 'gigeventName'", TextView.class);
    target.gigeventVenue = Utils.findRequiredViewAsType(source, R.id.gigevent_venue, "field 'gigeventVenue'", TextView.class);
    target.gigeventLocation = Utils.findRequiredViewAsType(source, R.id.gigevent_location, "field 'gigeventLocation'", TextView.class);
    target.gigeventTime = Utils.findRequiredViewAsType(source, R.id.gigevent_time, "field 'gigeventTime'", TextView.class);
    target.eventButton1 = Utils.findRequiredViewAsType(source, R.id.event_button_1, "field 'eventButton1'", TextView.class);
    target.eventButton2 = Utils.findRequiredViewAsType(source, R.id.event_button_2, "field 'eventButton2'", TextView.class);
    target.eventButton3 = Utils.findRequiredViewAsType(source, R.id.event_button_3, "field 'eventButton3'", TextView.class);
  }

  @Override
  public void unbind() {
    EventAdapter.ViewHolder target = this.target;
    // Clearing target before the field resets makes a second unbind call throw instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the holder from keeping the item views reachable after unbinding.
    target.gigeventDayOfWeek = null;
    target.gigeventDayOfMonth = null;
    target.gigeventMonth = null;
    target.gigeventYear = null;
    target.gigeventName = null;
    target.gigeventVenue = null;
    target.gigeventLocation = null;
    target.gigeventTime = null;
    target.eventButton1 = null;
    target.eventButton2 = null;
    target.eventButton3 = null;
  }
}
