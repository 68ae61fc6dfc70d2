/*
 * Turns a value of one of several source types into epoch milliseconds and a Joda Chronology. The
 * source type is chosen by an ordinal fixed at construction, and there is one shared instance per
 * ordinal. b reports the handled type, c extracts the millis and a picks the calendar system. The
 * value arrives typed as Date and is cast to its real type, so it must match the adapter's ordinal
 * or a ClassCastException follows. Ordinals with no case of their own in c or a defer to the
 * superclass.
 */
package app.time.adapter;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.atomic.AtomicReference;

import org.joda.time.Chronology;
import org.joda.time.Instant;
import datetime.TimeUtils;
import org.joda.time.DateTimeZone;

import org.joda.time.chrono.BuddhistChronology;
import org.joda.time.chrono.GJChronology;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.chrono.GregorianChronology;
import org.joda.time.chrono.JulianChronology;

import org.joda.time.format.ISODateTimeFormat;

import org.joda.time.ReadableInstant;

/**
 * One class covers six source types, selected by ordinal: 0 Calendar, 1 Date, 2 Long, 3 none, 4
 * ReadableInstant, 5 String.
 */
public final class DateAdapter extends android.support.v4.media.session.b_2 implements DateConverter {

    public static final DateAdapter dateAdapter;

    public static final DateAdapter calendarAdapter;

    public static final DateAdapter nullAdapter;

    public static final DateAdapter stringAdapter;

    public static final DateAdapter longAdapter;

    public static final DateAdapter chronologyAdapter;

    /**
     * An ordinal outside 0 to 5 reports String from b and defers to the superclass in both c and
     * a.
     */
    public final int ordinal;

    public DateAdapter(int id2) {
        super(19);
        this.ordinal = id2;
    }

    @Override
    public final Class b() {
        switch (ordinal) {
            case 0:
                return Calendar.class;
            case 1:
                return Date.class;
            case 4:
                return ReadableInstant.class;
            case 2:
                return Long.class;
            case 3:
                return null;
            default:
                return String.class;
        }
    }

    @Override
    public final long c(Date date2) {
        switch (ordinal) {
            case 0:
                return ((Calendar) (Object) date2).getTime().getTime();
            case 1:
                return date2.getTime();
            case 5:
                String text = (String) (Object) date2;
                // Text is parsed with the ISO parser; text it cannot parse makes parseMillis throw
                // IllegalArgumentException.
                return ISODateTimeFormat.isoParser.withCalendarSystem(null).parseMillis(text);
            case 2:
                // Unboxing a null Long throws NullPointerException.
                return (Long) (Object) date2;
            case 4:
                return ((ReadableInstant) (Object) date2).getMillis();
            // Ordinal 3 has no source type, so it falls through to the superclass.
            case 3:

            default:
                return super.c(date2);
        }
    }

    @Override
    public final Chronology a(Date date2) {
        switch (ordinal) {
            case 0:
                Calendar calendar = (Calendar) (Object) date2;
                DateTimeZone dateTimeZone;
                try {
                    // Joda throws IllegalArgumentException for a zone it cannot map, and the
                    // default zone is used instead.
                    dateTimeZone = DateTimeZone.forTimeZone(calendar.getTimeZone());
                } catch (IllegalArgumentException e) {
                    dateTimeZone = DateTimeZone.getDefault();
                }
                // Matched by class-name suffix, so a calendar class named BuddhistCalendar in any
                // package counts as Buddhist.
                if (calendar.getClass().getName().endsWith(".BuddhistCalendar")) {
                    Chronology buddhist = BuddhistChronology.getInstance(dateTimeZone);
                    return buddhist;
                } else if (calendar instanceof GregorianCalendar) {
                    GregorianCalendar gregorianCalendar = (GregorianCalendar) calendar;
                    // GregorianCalendar reports Long.MIN_VALUE for a purely Gregorian calendar and
                    // Long.MAX_VALUE for a purely Julian one; any other value is a real cutover
                    // instant.
                    long time = gregorianCalendar.getGregorianChange().getTime();
                    if (time != Long.MIN_VALUE) {
                        if (time == Long.MAX_VALUE) {
                            // For example, setGregorianChange(new Date(Long.MAX_VALUE)) lands here
                            // and yields a Julian chronology in the calendar's zone.
                            Chronology julian = JulianChronology.getInstance(dateTimeZone, 4);
                            return julian;
                        }
                        // The default cutover is mapped to Long.MIN_VALUE, so a null Instant is
                        // passed and the library's own default cutover applies.
                        if (time == GJChronology.defaultCutover.millis) {
                            time = Long.MIN_VALUE;
                        }
                        // Any other cutover is passed as an Instant, so the GJ chronology switches
                        // calendars at that same point.
                        Chronology gregorianJulianInstant = GJChronology.getInstance(dateTimeZone, time != Long.MIN_VALUE ? new Instant(time) : null, 4);
                        return gregorianJulianInstant;
                    } else {
                        // Long.MIN_VALUE means there is no Julian period, so a plain Gregorian
                        // chronology is returned.
                        Chronology gregorianJulianInstant = GregorianChronology.getInstance(dateTimeZone, 4);
                        return gregorianJulianInstant;
                    }
                } else {
                    // Any Calendar that is neither Buddhist nor Gregorian gets ISO in the
                    // calendar's zone.
                    Chronology defaultSystem = ISOChronology.getInstance(dateTimeZone);
                    return defaultSystem;
                }
            case 4:
                {
                    ReadableInstant value = (ReadableInstant) (Object) date2;
                    Chronology chronology;
                    // The instant's own chronology is returned whenever it has one.
                    chronology = value.getCalendarSystem();
                    AtomicReference reference;
                    reference = TimeUtils.reference;
                    // A ReadableInstant with no calendar system falls back to the default instance.
                    if (chronology == null) {
                        chronology = ISOChronology.getInstance();
                    }
                    return chronology;
                }
            // Date, String and Long values carry no calendar system, so these ordinals, like 3,
            // defer to the superclass.
            case 1:
            case 5:
            case 2:
                break;
            case 3:
                break;
        }
        return super.a(date2);
    }

    static {
        // One instance per ordinal, each paired with the type its b reports.
        nullAdapter = new DateAdapter(3);
        dateAdapter = new DateAdapter(1);
        calendarAdapter = new DateAdapter(0);
        stringAdapter = new DateAdapter(5);
        longAdapter = new DateAdapter(2);
        chronologyAdapter = new DateAdapter(4);
    }

}
