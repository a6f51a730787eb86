/*
 * Shows a list of Event items in a RecyclerView, inflating list_footer for the LOAD_TYPE view
 * type. The adapter picks a future or past item layout from the EventDirection given at
 * construction, fills a holder's text views from the event, and hands the up to three action
 * buttons to EventButtonClickListener.bindButtons. subscriptionManager and deeplinkHandler are not
 * set by the constructor; EventAdapterInjector must fill them before rows are bound, or the button
 * listeners receive null.
 */
package uk.co.valroro.adapter.event;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import uk.co.valroro.activity.BaseActivity;
import uk.co.valroro.adapter.IdListAdapter;
import uk.co.valroro.deeplink.pn.PnManager;
import uk.co.valroro.helpers.DeepLinkHandler;
import uk.co.valroro.model.Event;
import uk.co.valroro.model.EventDirection;
import uk.co.valroro.subscription.SubscriptionStatusManager;
import uk.co.valroro.windowcleanerap.R;

public class EventAdapter extends IdListAdapter<Event> {

    /**
     * Package-private so EventAdapterInjector can assign it directly; null until that injection
     * runs.
     */
    SubscriptionStatusManager subscriptionManager;
    PnManager deeplinkHandler;
    private BaseActivity activity;
    private DeepLinkHandler helper;

    private EventDirection eventDirection;

    public EventAdapter(BaseActivity activity, DeepLinkHandler helper, EventDirection eventDirection) {
        this.activity = activity;
        this.helper = helper;
        this.eventDirection = eventDirection;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEventViewHolder(parent, viewType);
    }

    public ViewHolder createEventViewHolder(ViewGroup parent, int viewType) {
        // LOAD_TYPE is the view type of the list footer
        if (viewType == LOAD_TYPE) {
            ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_footer, parent, false);
            return new ViewHolder(view);
        } else {
            // Any direction other than FUTURE, including null, gets the past layout.
            ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate((eventDirection == EventDirection.FUTURE) ? R.layout.item_gigsevent_future : R.layout.item_gigsevent_past, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderI, int position) {
        super.onBindViewHolder(holderI, position);

        // The holder cast and getItems().get(position) rely on this row being an event row built
        // by the non-footer branch of createEventViewHolder.
        Event instance = getItems().get(position);

        ViewHolder holder = (ViewHolder) holderI;

        holder.gigeventName.setText(instance.getTitle());
        holder.gigeventVenue.setText(instance.getVenue());
        holder.gigeventLocation.setText(instance.getLocation());
        holder.gigeventDayOfWeek.setText(instance.getDayOfWeek());
        holder.gigeventDayOfMonth.setText(instance.getDayOfMonth());
        holder.gigeventMonth.setText(instance.getMonth());
        holder.gigeventYear.setText(instance.getYear());
        holder.gigeventTime.setText(instance.getTime());

        // All rows share the adapter's injected subscriptionManager and deeplinkHandler; a fresh
        // listener is made for each shown button on every bind, replacing the one set for the
        // previously shown event.
        EventButtonClickListener.bindButtons(instance, holder.eventButton1, holder.eventButton2, holder.eventButton3, subscriptionManager, activity, helper, deeplinkHandler);

        // FUTURE rows get a strong red day-of-week background; every other direction gets grey,
        // matching the layout choice in createEventViewHolder.
        if (eventDirection == EventDirection.FUTURE) {
            holder.gigeventDayOfWeek.setBackgroundResource(R.color.fixed_color_red_strong);
        } else {
            holder.gigeventDayOfWeek.setBackgroundResource(R.color.fixed_color_grey_7B);
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.gigevent_dayofweek)
        TextView gigeventDayOfWeek;

        @BindView(R.id.gigevent_dayofmonth)
        TextView gigeventDayOfMonth;

        @BindView(R.id.gigevent_month)
        TextView gigeventMonth;

        @BindView(R.id.gigevent_year)
        TextView gigeventYear;

        @BindView(R.id.gigevent_name)
        TextView gigeventName;

        @BindView(R.id.gigevent_venue)
        TextView gigeventVenue;

        @BindView(R.id.gigevent_location)
        TextView gigeventLocation;

        @BindView(R.id.gigevent_time)
        TextView gigeventTime;

        @BindView(R.id.event_button_1)
        TextView eventButton1;

        @BindView(R.id.event_button_2)
        TextView eventButton2;

        @BindView(R.id.event_button_3)
        TextView eventButton3;

        /**
         * Binding happens in the constructor, so every field below is set before
         * createEventViewHolder returns the holder.
         */
        public ViewHolder(ViewGroup itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
