/*
 * Stateless date helpers shared through a singleton. One formats an epoch-seconds string as a
 * day-month-year date, one exposes the minute length in milliseconds, and one tests whether two
 * millisecond timestamps fall on different calendar days in the default time zone.
 */
package app.support;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class DateUtils {
    public static final DateUtils INSTANCE = new DateUtils();

    private final static long MINUTE_MILLIS=60 * 1000;

    private final static long HOUR_MILLIS=60 * MINUTE_MILLIS;

    private final static long DAY_MILLIS=24 * HOUR_MILLIS;

    private DateUtils() {
    }

    public final String formatEpoch(String epoch) {
        Intrinsics.checkNotNullParameter(epoch, "epoch");
        // The input is in seconds: "86400" becomes 86,400,000 ms and formats as "02 January 1970"
        // in UTC. Non-numeric text throws NumberFormatException.
        long epochLong = Long.parseLong(epoch);
        final Date matchDate = new Date(epochLong * 1000);
        final SimpleDateFormat format = new SimpleDateFormat("dd MMMM yyyy");
        return format.format(matchDate).toString();

    }

    public final long getMinuteMillis() {
        return MINUTE_MILLIS;
    }

    public final boolean isDifferentDay(long currentTime, long prevTime) {
        Calendar calendarNow = Calendar.getInstance();
        calendarNow.setTimeInMillis(currentTime);

        Calendar calendarPrev = Calendar.getInstance();
        calendarPrev.setTimeInMillis(prevTime);

        // Year is checked too because day-of-year repeats every year. For example, 23:59 and 00:01
        // the next day are two minutes apart yet return true.
        return calendarNow.get(Calendar.YEAR) != calendarPrev.get(Calendar.YEAR) ||
                calendarNow.get(Calendar.DAY_OF_YEAR) != calendarPrev.get(Calendar.DAY_OF_YEAR);
    }
}
