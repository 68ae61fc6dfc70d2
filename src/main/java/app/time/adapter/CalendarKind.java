package app.time.adapter;

import datetime.TimeAmount;
import datetime.TimeSpan;

import datetime.value.PartialValue;
import datetime.value.PeriodValue;

/**
 * The constant names do not follow the reported types. gregorianKind reports TimeAmount,
 * julianKind TimeSpan, otherKind PartialValue and buddhistKind PeriodValue.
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
     * Ordinal 3, and any ordinal other than 0, 1 and 2, reports PeriodValue.
     */
    @Override
    public final Class b() {
        switch (ordinal) {
            case 2:
                return PartialValue.class;
            case 0:
                return TimeAmount.class;
            case 1:
                return TimeSpan.class;
            default:
                return PeriodValue.class;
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
