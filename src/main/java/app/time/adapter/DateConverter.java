/*
 * Extends TypeProvider with turning a value into epoch millis through c and into a Chronology
 * through a.
 */
package app.time.adapter;

import java.util.Date;

import org.joda.time.Chronology;

public interface DateConverter extends TypeProvider {

    /** as millis */
    long c(Date date);

    /** as chronology */
    Chronology a(Date date);
}
