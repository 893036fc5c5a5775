/*
 * Robolectric tests of the push token and the message-server client. The first test hands a token
 * to MyListenerService and polls PmsUtils until device certification completes. It then calls
 * LoginRequest, ConfigApi and MsgReadApi, each of which answers through a callback that the test
 * captures in an AtomicReference and polls on the main looper. The test server's failNext is then
 * used to fail one login and one certification, to check that callers still get answers and that
 * Volley's dispatcher threads return to their earlier count. The second test covers the C2DM
 * registration receiver and how PmsUtils picks its server URL from a stored switch.
 */
package com.fenretec.common.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.provider.Settings;

import app.api.request.ConfigApi;
import app.api.request.LoginRequest;
import app.api.request.MsgReadApi;
import app.host.RunApp;
import app.host.ShopTestApp;
import app.message.db.MessageDb;

import com.fenretec.common.lottewebview.AppPrefs;

import e.f.a.db.MsgRecord;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pms.device.PmsUtils;
import pms.device.PrefStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopTestApp.class)
public class PushTokenTest {

    /**
     * A new token is stored, certifies the device with the push-message server (the client then
     * logs the member in, changes settings and sends a read receipt), and with Visual-ARS consent
     * schedules the registration update.
     */
    @Test
    public void newTokenCertifiesTheDeviceAndTheClientTalksToTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Live Volley dispatcher threads before any request are counted here; this is the baseline
        // the last assertion returns to.
        long volleyThreads = volleyThreads();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5");
        // With consent stored as "Y", the token step schedules one job, which the pending-job
        // count below checks.
        AppPrefs.getInstance(app).setStringRegistry("PREF_PRIRIRA_AGREEMENT", "Y");

        // JobIntentService keeps one enqueuer (with its app's JobScheduler) per service class for the process
        org.robolectric.util.ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(androidx.core.app.JobIntentService.class, "sClassWorkEnqueuer").clear();
        Robolectric.buildService(MyListenerService.class).create().get().onNewToken("fcm-token-1");

        // The token is stored synchronously, but certification runs in the background, hence the
        // polling on the next line.
        assertEquals("fcm-token-1", PmsUtils.getGCMToken(app));
        assertTrue(RunApp.idleUntil(() -> "devicecert_complete".equals(PmsUtils.getDeviceCertStatus(app)), 10000));
        // Once certification completes, PmsUtils holds an app user id starting with "PMS" and a
        // 16-character key.
        assertTrue(PmsUtils.getAppUserId(app).startsWith("PMS"));
        assertEquals(16, PmsUtils.getEncKey(app).length());
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The single pending job is the registration update scheduled because consent was "Y".
        assertEquals(1, jobs.getAllPendingJobs().size());

        AtomicReference<JSONObject> login = new AtomicReference<>();
        // The callback receives a code and the JSON answer; the test keeps the JSON and waits up
        // to 10 s for it.
        new LoginRequest(app).request("100200300", null, (code, json) -> login.set(json));
        assertTrue(RunApp.idleUntil(() -> login.get() != null, 10000));
        assertEquals("000", login.get().getString("code"));

        AtomicReference<JSONObject> config = new AtomicReference<>();
        new ConfigApi(app).request("Y", "N", (code, json) -> config.set(json));
        assertTrue(RunApp.idleUntil(() -> config.get() != null, 10000));
        // The answer's notiFlag matches the "N" passed as the second argument.
        assertEquals("N", config.get().getString("notiFlag"));

        MsgRecord msg = new MsgRecord();
        msg.userMsgId = "501";
        msg.msgId = "9501";
        msg.msgGrpCd = "00001";
        msg.readYn = "N";
        // A local row with readYn "N" is inserted so the read receipt for "501" has a row to
        // update.
        MessageDb.getInstance(app).insertMsg(msg);
        AtomicReference<JSONObject> read = new AtomicReference<>();
        new MsgReadApi(app).request(new JSONArray().put("501"), null, (code, json) -> read.set(json));
        assertTrue(RunApp.idleUntil(() -> read.get() != null, 10000));
        assertEquals("000", read.get().getString("code"));
        // A successful receipt also flips the local row to "Y".
        assertEquals("Y", MessageDb.getInstance(app).selectMsg("501").readYn);

        // a login that the server failed is sent again when it is asked for again
        ShopTestApp.server().failNext("/msg-api/loginPms.m", 1);
        AtomicReference<String> failed = new AtomicReference<>();
        new LoginRequest(app).request("400500600", null, (code, json) -> failed.set(code));
        assertTrue(RunApp.idleUntil(() -> failed.get() != null, 10000));
        AtomicReference<String> retried = new AtomicReference<>();
        new LoginRequest(app).request("400500600", null, (code, json) -> retried.set(code));
        assertTrue(RunApp.idleUntil(() -> retried.get() != null, 10000));
        assertEquals("000", retried.get());

        // an expired session whose new certification fails still answers the caller
        new PrefStore(app).putString("pref_last_api_time", String.valueOf(System.currentTimeMillis() - 31 * 60 * 1000L));
        ShopTestApp.server().failNext("/msg-api/deviceCert.m", 1);
        AtomicReference<String> expired = new AtomicReference<>();
        new ConfigApi(app).request("Y", "N", (code, json) -> expired.set(code));
        // Only that some code reaches the callback is checked, not its value.
        assertTrue(RunApp.idleUntil(() -> expired.get() != null, 10000));

        // each request's client lets its network threads go once it has its answer
        assertTrue(RunApp.idleUntil(() -> volleyThreads() <= volleyThreads, 5000));
    }

    /**
     * Every live thread in the JVM whose type is Volley's NetworkDispatcher is counted.
     */
    private static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof com.android.volley.NetworkDispatcher).count();
    }

    /** A C2DM registration intent stores its key; the client's server is the stored URL only while its switch is on. */
    @Test
    public void registrationKeyAndServerSetting() {
        Application app = RuntimeEnvironment.getApplication();
        // With the field nulled, getInstance builds AppPrefs again on this application, so
        // hasC2DMRegKey starts false.
        org.robolectric.util.ReflectionHelpers.setStaticField(AppPrefs.class, "instance", null); // made by an earlier test's app
        assertFalse(AppPrefs.getInstance(app).hasC2DMRegKey());
        // The receiver is called directly with a REGISTRATION action and a registration_id extra,
        // and it stores that value as the key.
        new com.fenretec.common.lottewebview.MyC2dmReceiver().onReceive(app,
                new android.content.Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "c2dm-key"));
        assertEquals("c2dm-key", AppPrefs.getInstance(app).getC2DMRegKey());
        assertTrue(AppPrefs.getInstance(app).hasC2DMRegKey());

        // While the switch is at its default, the server URL is the test server's base URL plus
        // "/msg-api/".
        assertEquals(ShopTestApp.server().baseUrl() + "/msg-api/", PmsUtils.getServerUrl(app));
        // Setting pref_api_server_check to "N" turns the switch off, and PmsUtils then returns its
        // fixed URL.
        new pms.device.PrefStore(app).putString("pref_api_server_check", "N");
        assertEquals("http://203.0.113.10:8092/msg-api/", PmsUtils.getServerUrl(app)); // no PMS_API_SERVER_URL meta-data
    }
}
