package app.time.adapter;

import org.joda.time.ReadableDuration;
import org.joda.time.ReadableInterval;

import org.joda.time.ReadablePartial;
import org.joda.time.ReadablePeriod;

/**
 * The constant names do not follow the reported types. gregorianKind reports ReadableDuration,
 * julianKind ReadableInterval, otherKind ReadablePartial and buddhistKind ReadablePeriod.
 */
public final class CalendarKind extends android.support.v4.media.session.b_2 {

    public static final CalendarKind buddhistKind;

    public static final CalendarKind gregorianKind;

    public static final CalendarKind otherKind;

    public static final CalendarKind julianKind;

    public final int ordinal;

    public CalendarKind(int id2) {
        super(19);
        this.ordinal = id2;
    }

    /**
     * Ordinal 3, and any ordinal other than 0, 1 and 2, reports ReadablePeriod.
     */
    @Override
    public final Class b() {
        switch (ordinal) {
            case 2:
                return ReadablePartial.class;
            case 0:
                return ReadableDuration.class;
            case 1:
                return ReadableInterval.class;
            default:
                return ReadablePeriod.class;
        }
    }

    static {
        CalendarKind calendarKind;
        calendarKind = new CalendarKind(2);
        gregorianKind = new CalendarKind(0);
        otherKind = calendarKind;

        buddhistKind = new CalendarKind(3);
        julianKind = new CalendarKind(1);

    }

}
