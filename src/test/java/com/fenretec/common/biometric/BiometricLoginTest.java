package com.fenretec.common.biometric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import app.host.RunApp;
import app.host.ShopTestApp;
import app.res2.StringResources;
import app.shop.core.R;

import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.MainActivity;
import com.fenretec.common.lottewebview.SubActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowFingerprintManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopTestApp.class)
public class BiometricLoginTest {
    private Application app;
    private ShadowFingerprintManager sensor;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        sensor = org.robolectric.shadow.api.Shadow.extract(app.getSystemService(Context.FINGERPRINT_SERVICE));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        // BiometricManager.sharedManager keeps one instance in this static field; clearing it
        // makes every test build a manager that sees this test's sensor and preferences.
        Field instance = BiometricManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private SubActivity openWebPage() {
        Intent intent = new Intent(app, SubActivity.class);
        intent.putExtra("url", ShopTestApp.server().baseUrl() + "/member/login/forward.LCLoginMem.lotte");
        return Robolectric.buildActivity(SubActivity.class, intent).setup().get();
    }

    /**
     * Calls the page's WebViewClient as if the page had navigated to the URL; true means the app
     * took the URL as its own command instead of loading it.
     */
    private static boolean override(SubActivity activity, String url) {
        WebView web = activity.findViewById(R.id.webView);
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    /** The page's login callback command opens the prompt; a failed then a good finger answers the page. */
    @Test
    public void webLoginCommandRunsThePromptToThePageCallback() throws Exception {
        AppPrefs prefs = AppPrefs.getInstance(app);
        prefs.setBiometricFingerPrintFlag("Y");
        prefs.setMbrno("M0001");
        prefs.setLoginId("shopper");
        SubActivity activity = openWebPage();

        // The query names the page function to call back; the command shows the prompt, whose
        // title view exists only while it is open.
        assertTrue(override(activity, "lotteunityapp://biometricauth/login/callback?fnGoLoginCallBack"));
        RunApp.idleUntil(() -> activity.findViewById(R.id.pass_title) != null, 2000);
        TextView title = activity.findViewById(R.id.pass_title);
        assertNotNull(title);

        sensor.authenticationFails();
        RunApp.idleUntil(() -> false, 100);
        // One failure changes the title to the retry text but keeps the prompt open.
        assertEquals(app.getString(StringResources.finger_retry), title.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the prompt restarts 500 ms after a failure
        sensor.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        WebView web = activity.findViewById(R.id.webView);
        // The callback is evaluated after a network answer, so the main looper is idled until the
        // last evaluated script starts with the named function.
        assertTrue(RunApp.idleUntil(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript())
                .startsWith("javascript:fnGoLoginCallBack("), 3000));
        // The JSON carries the member number stored above and the kind of sensor used; the prompt
        // is gone afterwards.
        assertEquals("javascript:fnGoLoginCallBack({\"os\":\"ANDROID\",\"mbrno\":\"M0001\",\"biometric\":\"FINGER\"})",
                shadowOf(web).getLastEvaluatedJavascript());
        assertEquals(null, activity.findViewById(R.id.pass_title));
    }

    /** Three failures end the round with the retry button; a sensor lockout stops it with the lockout text. */
    @Test
    public void failuresAndLockout() throws Exception {
        AppPrefs.getInstance(app).setBiometricFingerPrintFlag("Y");
        SubActivity activity = openWebPage();
        override(activity, "lotteunityapp://biometricauth/login/callback?fnGoLoginCallBack");
        RunApp.idleUntil(() -> activity.findViewById(R.id.pass_title) != null, 2000);
        TextView title = activity.findViewById(R.id.pass_title);
        TextView message = activity.findViewById(R.id.pass_msg);
        // Each failure is followed by 500 ms so the prompt has restarted before the next one; the
        // third ends the round.
        for (int i = 0; i < 3; i++) {
            sensor.authenticationFails();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals(app.getString(StringResources.finger_fail), title.getText().toString());
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.pass_retry).getVisibility());

        // Retry starts a new authentication, whose callback the shadow keeps in a static field so
        // the test can answer it directly.
        activity.findViewById(R.id.pass_retry).performClick();
        android.hardware.fingerprint.FingerprintManager.AuthenticationCallback pending =
                org.robolectric.util.ReflectionHelpers.getStaticField(ShadowFingerprintManager.class, "pendingCallback");
        // 7 is FingerprintManager's lockout error code: the title goes back to the prompt title
        // and the message shows the lockout text.
        pending.onAuthenticationError(7, "Too many attempts");
        assertEquals(app.getString(StringResources.finger_title), title.getText().toString());
        assertEquals(app.getString(StringResources.finger_lockout_msg), message.getText().toString());
    }

    /** The login guide leaves its code; the home screen then opens the set-up popup, which runs to the stored flag. */
    @Test
    public void setUpPopupRegistersTheDeviceAndStoresTheFlag() throws Exception {
        AppPrefs prefs = AppPrefs.getInstance(app);
        prefs.setBiometricFingerPrintFlag("N");
        SubActivity page = openWebPage();
        assertTrue(override(page, "lotteunityapp://biometricauth/login/info"));
        // The login-info command stores 5 in the guide-close preference; closing the guide leaves
        // that value for the home screen.
        assertEquals(5, prefs.getBiometricGuideClose()); // enrolled built-in fingerprint
        page.findViewById(R.id.btn_biometric_guide_close).performClick();

        // Building MainActivity may start several activities; the loop skips to the popup's
        // intent, and a null means it was never started.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent started = shadowOf(app).getNextStartedActivity();
        while (started != null && !BiometricPopupActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(started);
        BiometricPopupActivity popup = Robolectric.buildActivity(BiometricPopupActivity.class, started).setup().get();
        // Opening the popup sets the guide-close value to -1, so the home screen does not ask
        // again.
        assertEquals(-1, prefs.getBiometricGuideClose());

        popup.findViewById(R.id.biometric_positive).performClick(); // "지문사용": member number, then the prompt
        assertTrue(RunApp.idleUntil(() -> popup.findViewById(R.id.pass_cancel) != null, 5000));
        sensor.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(RunApp.idleUntil(() -> "Y".equals(prefs.getBiometricFingerPrintFlag()), 5000));
        // This test stores no member number or login id, so both values were stored by the popup's
        // flow before the flag became Y.
        assertEquals("100200300", prefs.getMbrno());
        assertEquals("shopper", prefs.getLoginid());
        TextView title = popup.findViewById(R.id.pass_title);
        // The completion title is the format string with the fingerprint word filled in.
        assertEquals(String.format(app.getString(R.string.biometric_setting_complete), "지문"), title.getText().toString());
    }

    /** biometricauth/setting from the page stores its flags; fnBioMetricAuthCallBack answers them to the page. */
    @Test
    public void webSettingCommandsGoBothWays() throws Exception {
        AppPrefs prefs = AppPrefs.getInstance(app);
        SubActivity page = openWebPage();
        WebView web = page.findViewById(R.id.webView);

        // The setting command carries its JSON directly after the question mark and is handled at
        // once, with no looper idling before the asserts.
        override(page, "lotteunityapp://biometricauth/setting?{\"mbrno\":\"M7\",\"loginid\":\"kim\",\"biometric\":\"FINGERPRINT\",\"flag\":\"Y\"}");
        assertEquals("Y", prefs.getBiometricFingerPrintFlag());
        assertEquals("M7", prefs.getMbrno());

        override(page, "lotteunityapp://biometricauth/login/callback?fnBioMetricAuthCallBack");
        // The callback command answers the page at once with each sensor's stored flag.
        assertEquals("javascript:fnBioMetricAuthCallBack({\"biometric\":{\"FINGERPRINT\":\"Y\"}})",
                shadowOf(web).getLastEvaluatedJavascript());

        override(page, "lotteunityapp://biometricauth/setting?{\"biometric\":\"FINGERPRINT\",\"flag\":\"N\"}");
        assertEquals("N", prefs.getBiometricFingerPrintFlag());
        // With the flag at N, getSetting sends the user to the guide page.
        assertEquals("GUIDE_PAGE", BiometricManager.sharedManager(page).getSetting());

        // The reset command clears the stored member number to an empty string and finishes the
        // page.
        assertTrue(override(page, "lotteunityapp://resetBioMetricSettings"));
        assertEquals("", prefs.getMbrno());
        assertTrue(page.isFinishing());
    }

    /** Samsung Pass is asked first; its stand-in is not available, so the built-in sensor is used. */
    @Test
    public void samsungPassIsRefusedAndTheBuiltInSensorIsUsed() throws Exception {
        SubActivity page = openWebPage();
        BiometricManager manager = BiometricManager.sharedManager(page);
        // The manager reports the built-in fingerprint as its sensor; a pass state of -1 goes with
        // the S_FINGER authenticator's device not being detected.
        assertEquals("FINGERPRINT", manager.getData());
        assertEquals(-1, manager.getPassState());
        assertTrue(manager.getBiometric("FINGER") instanceof FingerprintAuthenticator);
        BiometricAuthenticator samsung = manager.getBiometric("S_FINGER");
        assertTrue(samsung instanceof SamsungPassAuthenticator);
        // getBiometric hands out a different authenticator for each key; the S_FINGER one reports
        // no device, so FINGER is the one used.
        assertEquals(false, samsung.isDetectedDevice("S_FINGER"));
    }

    /** getBiometricJsonObject: "F" while nothing is enrolled, back to "N" once it is; "Y" kept; getSetting follows. */
    @Test
    public void flagsFollowTheEnrolment() throws Exception {
        AppPrefs prefs = AppPrefs.getInstance(app);
        SubActivity page = openWebPage();
        BiometricManager manager = BiometricManager.sharedManager(page);
        prefs.setBiometricFingerPrintFlag("N");
        sensor.setHasEnrolledFingerprints(false);
        // Flag N without an enrolled finger reads as F; enrolling again turns it back to N, since
        // the stored flag is still N.
        assertEquals("{\"FINGERPRINT\":\"F\"}", manager.getBiometricJsonObject().toString());
        sensor.setHasEnrolledFingerprints(true);
        assertEquals("{\"FINGERPRINT\":\"N\"}", manager.getBiometricJsonObject().toString());
        prefs.setBiometricFingerPrintFlag("Y");
        assertEquals("{\"FINGERPRINT\":\"Y\"}", manager.getBiometricJsonObject().toString());
        // With Y stored and a finger enrolled the setting is FINGER; removing the enrolment sends
        // it back to the guide page even though Y is still stored.
        assertEquals("FINGER", manager.getSetting());
        sensor.setHasEnrolledFingerprints(false);
        assertEquals("GUIDE_PAGE", manager.getSetting());
    }
}
