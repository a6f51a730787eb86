/*
 * Turns timestamps into localized "time ago" labels for views, and formats absolute dates.
 * setLastUpdatedText passes a model's last-updated time through getTimeAgo, which maps null to an
 * empty string, and then into formatTimeAgo's chain of thresholds.
 */
package uk.co.valroro.helpers;

import android.content.Context;
import android.widget.TextView;

import uk.co.valroro.model.WithLastUpdated;
import uk.co.valroro.windowcleanerap.R;

public class RelativeTimeFormatter {

    public static void setLastUpdatedText(TextView view, WithLastUpdated lastUpdated) {
        view.setText(
                getLastUpdatedText(view.getContext(), lastUpdated)
        );
    }

    /**
     * lastUpdated itself must not be null; only a null date inside it is handled.
     */
    public static String getLastUpdatedText(Context context, WithLastUpdated lastUpdated) {
        return getTimeAgo(context, lastUpdated.getLastUpdated());
    }

    public static String getTimeAgo(Context context, org.joda.time.DateTime dateTime) {

        if (dateTime == null)
            return "";
        else
            return formatTimeAgo(context, dateTime.getMillis());
    }

    public static String formatTimeAgo(Context context, long dateLong) {

        org.joda.time.DateTime givenDate = new org.joda.time.DateTime(dateLong);
        org.joda.time.DateTime currentDate = new org.joda.time.DateTime();

        org.joda.time.Duration diff = new org.joda.time.Duration(givenDate, currentDate);

        // Checks run from the newest window outward, so the first threshold the date falls after
        // picks the label, and future dates land in the first branch. For example, 90 minutes ago
        // is older than one minute, two minutes and one hour but newer than two hours, which gives
        // the one-hour label, while 45 minutes ago gives the minutes label with 45. The month and
        // year counts use calendar dates, while the shorter ranges use exact durations.
        if (currentDate.minusMinutes(1).isBefore(dateLong))
            return context.getString(R.string.status_time_now);
        else if (currentDate.minusMinutes(2).isBefore(dateLong))
            return String.format("1 %s", context.getString(R.string.status_time_minute));
        else if (currentDate.minusHours(1).isBefore(dateLong))
            return String.format("%d %s", diff.getStandardMinutes(), context.getString(R.string.status_time_minutes));
        else if (currentDate.minusHours(2).isBefore(dateLong))
            return String.format("1 %s", context.getString(R.string.status_time_hour));
        else if (currentDate.minusDays(1).isBefore(dateLong))
            return String.format("%d %s", diff.getStandardHours(), context.getString(R.string.status_time_hours));
        else if (currentDate.minusDays(2).isBefore(dateLong))
            return String.format("1 %s", context.getString(R.string.status_time_day));
        else if (currentDate.minusMonths(1).isBefore(dateLong))
            return String.format("%d %s", diff.getStandardDays(), context.getString(R.string.status_time_days));
        else if (currentDate.minusMonths(2).isBefore(dateLong))
            return String.format("1 %s", context.getString(R.string.status_time_month));
        else if (currentDate.minusYears(1).isBefore(dateLong))
            return String.format("%d %s", org.joda.time.Months.monthsBetween(givenDate.toLocalDate(), currentDate.toLocalDate()).getMonths(), context.getString(R.string.status_time_months));
        else if (currentDate.minusYears(2).isBefore(dateLong))
            return "1 year ago";
        else
            return String.format("%d %s", org.joda.time.Years.yearsBetween(givenDate.toLocalDate(), currentDate.toLocalDate()).getYears(), context.getString(R.string.status_time_years));
    }

    public static String formatDate(long dateLong) {

        org.joda.time.DateTime givenDate = new org.joda.time.DateTime(dateLong);
        // Uses the default time zone and the default locale's month abbreviations.
        return givenDate.toString("dd MMM yyyy HH:mm");
    }
}
