package pms.device;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 프라이빗푸시 날짜 유틸 클래스
 * <p>
 * Dates are "yyyyMMdd" (the day keys of the log tables), times "HHmmss", and a full stamp is
 * "yyyyMMddHHmmss". "Now" is read on the device clock in its own time zone; the differences are
 * worked out on the written calendar values, so a daylight-saving change does not shift them.
 */
public class DateUtil {

    private static final String DATE = "yyyyMMdd";
    private static final String TIME = "HHmmss";
    private static final String DATE_TIME = "yyyyMMddHHmmss";

    private static final long MINUTE = 60L * 1000L;
    private static final long DAY = 24L * 60L * MINUTE;

    /**
     * 현재 일시 (yyyyMMddHHmmss)
     */
    public static String getNowDate() {
        return format(DATE_TIME, new Date());
    }

    /**
     * 오늘 날짜 (yyyyMMdd)
     */
    public static String getNowDateMo() {
        return format(DATE, new Date());
    }

    /**
     * 현재 시간 (HHmmss)
     */
    public static String getNowTime() {
        return format(TIME, new Date());
    }

    /**
     * True when date is a later day than base. Both are yyyyMMdd; an empty or malformed value
     * throws.
     */
    public static boolean isDateAfter(String date, String base) throws ParseException {
        return parse(DATE, date).after(parse(DATE, base));
    }

    /**
     * Days from begin to end (both yyyyMMdd); negative when end is earlier. For example
     * ("20240228", "20240301") gives 2.
     */
    public static long diffOfDate(String begin, String end) {
        try {
            return (parse(DATE, end).getTime() - parse(DATE, begin).getTime()) / DAY;
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a yyyyMMdd date: " + begin + ", " + end, e);
        }
    }

    /**
     * The day after date (yyyyMMdd), e.g. "20241231" gives "20250101".
     */
    public static String getTomorrowDate(String date) {
        try {
            return format(DATE, new Date(parse(DATE, date).getTime() + DAY), TimeZone.getTimeZone("UTC"));
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a yyyyMMdd date: " + date, e);
        }
    }

    /**
     * Whole minutes from beginTime to endTime (both HHmmss) on the day date (yyyyMMdd). For
     * example ("101500", "113000", day) gives 75.
     */
    public static long diffOfTime(String beginTime, String endTime, String date) {
        try {
            long begin = parse(DATE_TIME, date + beginTime).getTime();
            long end = parse(DATE_TIME, date + endTime).getTime();
            return (end - begin) / MINUTE;
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a HHmmss time: " + beginTime + ", " + endTime, e);
        }
    }

    private static String format(String pattern, Date date) {
        return format(pattern, date, TimeZone.getDefault());
    }

    private static String format(String pattern, Date date, TimeZone zone) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
        sdf.setTimeZone(zone);
        return sdf.format(date);
    }

    // Calendar values are read as UTC so that day and minute arithmetic is exact.
    private static Date parse(String pattern, String value) throws ParseException {
        if (value == null || value.length() != pattern.length()) {
            throw new ParseException("expected " + pattern + ": " + value, 0);
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        sdf.setLenient(false);
        return sdf.parse(value);
    }
}
