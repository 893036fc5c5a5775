/*
 * Static screen and device helpers: size lookups, dp and pixel conversion, SDK level comparison,
 * the current time and parsing of HTTP dates. init(Activity) fills two shared fields, the display
 * and a metrics snapshot. The no-argument getters read those fields and return 0 until init has
 * run. Methods that take a Context or Activity read fresh values on every call and do not need
 * init.
 */
package com.fenretec.common.lottewebview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import com.fenretec.common.util.Logger2;

import pms.device.HttpDateParser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ScreenUtils {

    /**
     * Set only by init and public, so other code reads the snapshot directly.
     */
    public static DisplayMetrics metrics;
    private static Display display;

    /**
     * Returns 0 before init; callers that divide by it must handle that.
     */
    public static float getDensity() {
        if (metrics != null) {
            return metrics.density;
        }
        return 0f;
    }

    public static float getDipFromPixel(float orgPixel, Context ctx) {

        Resources resources = ctx.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();

        // Dividing by densityDpi/160 converts pixels to dp. At 480 dpi the divisor is 3, so 300 px
        // gives 100 dp.
        float dp = orgPixel / (metrics.densityDpi / 160f);
        return dp;

    }

    public static int getDipToPixel(float dip) {
        if (metrics != null) {
            // The cast truncates: density 2.625 times 10 dp gives 26.25, returned as 26.
            return (int)(metrics.density * dip);
        }
        return 0;
    }

    public static int getHeight(Context ctx) {

        Resources resources = ctx.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();

        return metrics.heightPixels;

    }

    public static int getScreenHeight() {
        if (display == null) return 0;
        return display.getHeight();
    }

    public static int getScreenWidth() {
        if (display == null) return 0;
        return display.getWidth();
    }

    public static long getTime() {
        Calendar cal = Calendar.getInstance();
        return cal.getTimeInMillis();
    }

    public static int getWidth(Context ctx) {

        Resources resources = ctx.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();

        return metrics.widthPixels;

    }

    public static int getWidthPixels() {
        if (metrics != null) {
            return metrics.widthPixels;
        }
        return 0;
    }

    /**
     * ctx must be an Activity, or the cast throws ClassCastException. The metrics are a snapshot
     * taken now and stay unchanged until init runs again.
     */
    public static void init(Context ctx) {
        display = ((Activity)ctx).getWindowManager().getDefaultDisplay();
        metrics = new DisplayMetrics();
        display.getMetrics(metrics);
    }

    /**
     * Returns 1, 0 or -1 as the running SDK is above, equal to or below version. On API 30,
     * version 29 gives 1.
     */
    public static int isOverCurrentAndroidVersion(int version) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt > version) {
            return 1;
        }
        if (sdkInt == version) {
            return 0;
        }
        return -1;
    }

    /*
     * RFC 1123 형식의 날짜 문자열을 밀리초로 변환, 실패 시 0 반환
     * */
    public static long newRfc1123Formatter(String dateStr) {

        long result = 0l;
        int applyVersion = Build.VERSION.SDK_INT;

        if (applyVersion >= 25 && applyVersion < 27) { // API 25 ~ 26 에서는 변환하지 않음
            return result;
        } else {
            try {
                // Locale.US keeps the day and month names English whatever the device language, as
                // RFC 1123 dates require.
                SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

                // A null or malformed string throws here and goes to the HttpDateParser fallback. If that
                // throws too, the result is 0.
                Date date = sdf.parse(dateStr);
                result = date.getTime();
            } catch (Exception e) {
                Logger2.i("newRfc1123Formatter", e.toString());
                try {
                    result = HttpDateParser.changeDateToMilliSecond(dateStr);
                } catch (Exception e1) {
                    result = 0;
                }
            }
        }

        return result;
    }

    /**
     * Reads the default display's current size on every call; it needs no init.
     */
    @SuppressLint("NewApi")
    public static int getScreenHeight(Activity ctx) {
        Display d = ctx.getWindowManager().getDefaultDisplay();

        Point size = new Point();
        d.getSize(size);
        return size.y;
    }

    @SuppressLint("NewApi")
    public static int getScreenWidth(Activity ctx) {
        Display d = ctx.getWindowManager().getDefaultDisplay();

        Point size = new Point();
        d.getSize(size);
        return size.x;
    }
}
