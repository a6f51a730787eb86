package uk.co.valroro.adapter;

import java.util.Locale;

public class DurationFormatter {
    /**
     * Uses three two-digit fields when period.f() is positive, otherwise two. For example, fields
     * 0, 4 and 7 give "04:07". Digits follow the default locale.
     */
    public String format(int durationInSeconds){
        org.joda.time.p period = new org.joda.time.p().c(durationInSeconds).k();
        if (period.f() > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", period.f(), period.g(), period.h());
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d", period.g(), period.h());

        }
    }
}
