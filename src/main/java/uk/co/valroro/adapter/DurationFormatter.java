package uk.co.valroro.adapter;

import java.util.Locale;

public class DurationFormatter {
    /**
     * Uses three two-digit fields when the hours are positive, otherwise two. For example, fields
     * 0, 4 and 7 give "04:07". Digits follow the default locale.
     */
    public String format(int durationInSeconds){
        org.joda.time.Period period = new org.joda.time.Period().withSeconds(durationInSeconds).normalizedStandard();
        if (period.getHours() > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", period.getHours(), period.getMinutes(), period.getSeconds());
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d", period.getMinutes(), period.getSeconds());

        }
    }
}
