/*
 * Changes how a switch preference row is drawn each time it is bound. After the standard binding,
 * it allows dividers above and below the row and replaces the row background with a ripple
 * drawable. It also lets the title wrap onto at most two lines in the post text colour.
 */
package uk.co.valroro.ui.preferences;

import android.content.Context;
import android.support.v14.preference.SwitchPreference;
import android.support.v7.preference.PreferenceViewHolder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import uk.co.valroro.windowcleanerap.R;

/**
 * Switch preference whose title may wrap onto two lines and which uses the post ripple background.
 */
public class TwoLinesSwitchPreference extends SwitchPreference {

    public TwoLinesSwitchPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TwoLinesSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoLinesSwitchPreference(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        // The base binding runs first so the title and row views are set up before their
        // background, colour and line limits are overridden here.
        super.onBindViewHolder(holder);

        View primaryFrame = holder.itemView;

        holder.setDividerAllowedAbove(true);
        holder.setDividerAllowedBelow(true);

        primaryFrame.setBackgroundDrawable(primaryFrame.getContext().getResources().getDrawable(R.drawable.post_background_ripple));
        TextView titleView = (TextView) primaryFrame.findViewById(android.R.id.title);
        // Layouts with no view carrying the android title id skip the title styling, but the
        // dividers and background still apply.
        if (titleView != null) {
            titleView.setTextColor(primaryFrame.getContext().getResources().getColor(R.color.post_text));
            titleView.setSingleLine(false);
            titleView.setMaxLines(2);
        }
    }
}
