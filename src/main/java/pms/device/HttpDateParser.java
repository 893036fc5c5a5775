package pms.device;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * HTTP date reading for the forms other than RFC 1123: RFC 850 ("Sunday, 06-Nov-94 08:49:37 GMT")
 * and ANSI C asctime ("Sun Nov  6 08:49:37 1994", always GMT).
 */
public class HttpDateParser {

    private static final String[] FORMATS = {
            "EEEE, dd-MMM-yy HH:mm:ss zzz",
            "EEE MMM d HH:mm:ss yyyy"
    };

    /**
     * Milliseconds since the epoch of the given date; throws when it is in neither form.
     */
    public static long changeDateToMilliSecond(String date) throws ParseException {
        if (date == null) {
            throw new ParseException("date is null", 0);
        }
        String value = date.trim().replaceAll("\\s+", " ");
        for (String format : FORMATS) {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            sdf.setLenient(false);
            try {
                Date parsed = sdf.parse(value);
                return parsed.getTime();
            } catch (ParseException e) {
                // next form
            }
        }
        throw new ParseException("not an HTTP date: " + date, 0);
    }
}
