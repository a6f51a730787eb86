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
     * lastUpdated must not be null; a null date inside it yields an empty string.
     */
    public static String getLastUpdatedText(Context context, WithLastUpdated lastUpdated) {
        return getTimeAgo(context, lastUpdated.getLastUpdated());
    }

    public static String getTimeAgo(Context context, org.joda.time.b_2 dateTime) {

        if (dateTime == null)
            return "";
        else
            return formatTimeAgo(context, dateTime.c());
    }

    public static String formatTimeAgo(Context context, long dateLong) {

        org.joda.time.b_2 givenDate = new org.joda.time.b_2(dateLong);
        org.joda.time.b_2 currentDate = new org.joda.time.b_2();

        org.joda.time.h diff = new org.joda.time.h(givenDate, currentDate);

        // The checks run in order and the first match wins, so reordering them changes which label
        // a date gets.
        if (currentDate.e(1).b(dateLong))
            return context.getString(R.string.status_time_now);
        else if (currentDate.e(2).b(dateLong))
            return String.format("1 %s", context.getString(R.string.status_time_minute));
        else if (currentDate.d(1).b(dateLong))
            return String.format("%d %s", diff.c(), context.getString(R.string.status_time_minutes));
        else if (currentDate.d(2).b(dateLong))
            return String.format("1 %s", context.getString(R.string.status_time_hour));
        else if (currentDate.c(1).b(dateLong))
            return String.format("%d %s", diff.b(), context.getString(R.string.status_time_hours));
        else if (currentDate.c(2).b(dateLong))
            return String.format("1 %s", context.getString(R.string.status_time_day));
        else if (currentDate.b(1).b(dateLong))
            return String.format("%d %s", diff.a(), context.getString(R.string.status_time_days));
        else if (currentDate.b(2).b(dateLong))
            return String.format("1 %s", context.getString(R.string.status_time_month));
        else if (currentDate.a(1).b(dateLong))
            return String.format("%d %s", org.joda.time.m.a(givenDate.E_(), currentDate.E_()).c(), context.getString(R.string.status_time_months));
        else if (currentDate.a(2).b(dateLong))
            return "1 year ago";
        else
            return String.format("%d %s", org.joda.time.ab.a(givenDate.E_(), currentDate.E_()).c(), context.getString(R.string.status_time_years));
    }

    public static String formatDate(long dateLong) {

        org.joda.time.b_2 givenDate = new org.joda.time.b_2(dateLong);
        return givenDate.a("dd MMM yyyy kk:mm");
    }
}
