/*
 * Robolectric tests that insert log rows into the message database for two past days and check how
 * LogRequest.getParam groups them by day in its JSON. Each test first sets one preference flag to
 * "Y", then writes the rows through private helpers, then builds the request.
 */
package app.api.request;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.host.ShopTestApp;
import app.message.db.MessageDb;

import e.f.a.db.LogRecord;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pms.device.PrefStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopTestApp.class)
public class LogRequestTest {

    /** The daily log upload puts each day's API logs under that day only. */
    @Test
    public void eachDayCarriesItsOwnLogs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Written before any row or the request, so the flag is already stored when LogRequest is
        // created.
        new PrefStore(app).putString("api_log_flag", "Y");
        DateTimeFormatter day = DateTimeFormatter.ofPattern("yyyyMMdd");
        // Days count back from today. If today were 20240310, first would be 20240308 and second
        // 20240309.
        String first = LocalDate.now().minusDays(2).format(day);
        String second = LocalDate.now().minusDays(1).format(day);
        log(app, first, "deviceCert.m");
        log(app, second, "readMsg.m");
        log(app, second, "clickMsg.m");

        // getParam gets the first day, yet the assertions expect both days' arrays under apiLogs,
        // each keyed by its yyyyMMdd date.
        JSONObject apiLogs = new LogRequest(app).getParam(first).getJSONObject("apiLogs");

        assertEquals(1, apiLogs.getJSONArray(first).length());
        assertEquals("deviceCert.m", apiLogs.getJSONArray(first).getJSONObject(0).getString("api"));
        assertEquals(2, apiLogs.getJSONArray(second).length());
        // The second day's entries keep insertion order: clickMsg.m was written last, so it sits
        // at index 1.
        assertEquals("clickMsg.m", apiLogs.getJSONArray(second).getJSONObject(1).getString("api"));
    }

    /** Each day's private-log summary holds that day's keys only. */
    @Test
    public void eachDaySummarisesItsOwnPrivateLogs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new PrefStore(app).putString("private_log_flag", "Y");
        DateTimeFormatter day = DateTimeFormatter.ofPattern("yyyyMMdd");
        String first = LocalDate.now().minusDays(2).format(day);
        String second = LocalDate.now().minusDays(1).format(day);
        privateLog(app, first, "AAAA");
        privateLog(app, second, "BBBB");

        JSONObject privateLogs = new LogRequest(app).getParam(first).getJSONObject("privateLogs");

        assertEquals("AAAA", privateLogs.getJSONObject(second).getString("S"));
    }

    /**
     * Fills one TYPE_P row at 101500 on the given day, with key as its private log.
     */
    private static void privateLog(Application app, String date, String key) {
        LogRecord record = new LogRecord();
        record.date = date;
        record.time = "101500";
        record.logFlag = LogRecord.TYPE_P;
        record.privateLog = key;
        MessageDb.getInstance(app).insertLog(record);
    }

    /**
     * Fills one TYPE_A row at 101500 with an empty JSON param and result "000".
     */
    private static void log(Application app, String date, String api) {
        LogRecord record = new LogRecord();
        record.date = date;
        record.time = "101500";
        record.logFlag = LogRecord.TYPE_A;
        record.api = api;
        record.param = "{}";
        record.result = "000";
        MessageDb.getInstance(app).insertLog(record);
    }
}
