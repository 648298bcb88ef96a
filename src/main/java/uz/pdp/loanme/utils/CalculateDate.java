package uz.pdp.loanme.utils;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time from one dd.MM.yyyy date to another: positive when the second date is later. For example,
 * "01.03.2019" to "11.03.2019" gives 10 days, and the reverse gives -10.
 */
public class CalculateDate {
    private long days;
    private long hours;

    /**
     * A date that does not parse leaves both results 0.
     */
    public CalculateDate(String fromDate, String toDate) {
        // UTC has no daylight saving shift, so whole dates are whole days apart.
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            long millis = format.parse(toDate).getTime() - format.parse(fromDate).getTime();
            days = millis / DateUtils.DAY_IN_MILLIS;
            hours = millis % DateUtils.DAY_IN_MILLIS / DateUtils.HOUR_IN_MILLIS;
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public long getDays() {
        return days;
    }

    /**
     * Hours left over after the whole days; 0 for two dates.
     */
    public long getHours() {
        return hours;
    }
}
