/*
 * Five Robolectric tests on app-wide behaviour: the banner popup built from start-up data, where
 * the tab indicator is drawn, the start timing report, the encrypted device id in the user agent,
 * and how OrientationHelper turns sensor angles into a screen orientation. Most tests start
 * MainActivity through SubActivityTest.startMain. The user-agent test only reads static values of
 * CommonApplication. After clicks, the main looper is idled so that posted UI work runs before the
 * asserts.
 */
package com.fenretec.common.main.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.host.ShopTestApp;
import app.shop.core.R;

import com.fenretec.common.lottewebview.MainActivity;
import com.fenretec.common.lottewebview.MainTabCallback;
import com.fenretec.common.lottewebview.SubActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopTestApp.class)
public class BannerPopupTest {

    /** The banner popup shows the start-up data's current banners (one, its image: no dots, no arrows); "today close" closes it for the day. */
    @Test
    public void bannerPopupFromStartData() throws Exception {
        MainActivity main = SubActivityTest.startMain();
        ((MainTabCallback) main).openBannerPopup("/event/viewEventMain.lotte");
        shadowOf(Looper.getMainLooper()).idle();
        View container = main.findViewById(R.id.web_popup_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        View pager = container.findViewById(R.id.popup_viewpager);
        // The pager must hold banners, while the empty indicator bar and the hidden next arrow
        // show that only one is paged.
        assertTrue(((androidx.viewpager.widget.ViewPager) pager).getAdapter().getCount() > 0);
        assertEquals(0, ((ViewGroup) container.findViewById(R.id.indicator_wrap)).getChildCount());
        assertEquals(View.GONE, container.findViewById(R.id.btn_next).getVisibility());
        java.util.ArrayList<View> images = new java.util.ArrayList<>();
        // The banner's image is found by its content description, which carries the banner's text.
        container.findViewsWithText(images, "신규 회원 혜택", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertTrue(images.get(0) instanceof android.widget.ImageView);
        // The image is fetched from the test server over the network, so the test polls for up to
        // 5 s for a hit on its path instead of idling once.
        assertTrue(app.host.RunApp.idleUntil(() -> ShopTestApp.server().hits("/img/popup/welcome.png") > 0, 5000));
        container.findViewById(R.id.popup_today_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, container.getVisibility());
        // Closing takes the pager out of the container rather than only hiding it.
        assertEquals(null, container.findViewById(R.id.popup_viewpager));
        ((MainTabCallback) main).openBannerPopup("/event/viewEventMain.lotte");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, container.getVisibility());
    }

    /** The indicator bar is drawn under the tab that is selected. */
    @Test
    public void indicatorFollowsSelectedTab() throws Exception {
        MainActivity main = SubActivityTest.startMain();
        ViewGroup tabs = main.findViewById(R.id.gnb_tab_container);
        assertTrue(tabs.getChildCount() > 1);
        View tab = tabs.getChildAt(1);
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab.getLeft() > 0);
        float[] drawn = new float[2];
        // This Canvas subclass records the left and right edges of the rect that the indicator
        // draws, so its position is checked without any real drawing.
        main.findViewById(R.id.gnb_indicator).draw(new Canvas() {
            @Override
            public void drawRect(float l, float t, float r, float b, android.graphics.Paint p) {
                drawn[0] = l;
                drawn[1] = r;
            }
        });
        // A tolerance of 0.5 is used because the drawn edges are floats while the tab's bounds are
        // whole pixels.
        assertEquals(tab.getLeft(), drawn[0], 0.5f);
        assertEquals(tab.getRight(), drawn[1], 0.5f);
    }

    /** The start is timed: main start to the main-contents request, that request to its answer, main start to the first tab shown. */
    @Test
    public void speedCheckAtStart() throws Exception {
        SubActivityTest.startMain();
        String report = com.fenretec.common.lottewebview.SpeedChecker.getInstance().toString();
        // (?s) lets .* run across the report's line breaks; steps 1, 2 and 5 must appear in that
        // order, each with a whole number of ms.
        assertTrue(report, report.matches("(?s)1\\. 메인시작 ~ ConstInfo 요청 : \\d+ ms.*2\\.ConstInfo 요청 ~ 수신 : \\d+ ms.*5\\.인트로 시작 ~ 메인실행 : \\d+ ms"));
    }

    /** The user agent the app sends carries the device id AES-encrypted (en_uuid), which decrypts back to the id. */
    @Test
    public void userAgentCarriesEncryptedDeviceId() throws Exception {
        String agent = com.fenretec.common.lottewebview.CommonApplication.getUserAgent();
        // The lazy group takes only the text between the en_uuid-s^ marker and the first uuid-e
        // after it.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("en_uuid-s\\^(.+?)uuid-e").matcher(agent);
        assertTrue(agent, m.find());
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES");
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(new byte[16], "AES"));
        // The captured text is Base64-decoded first, then decrypted and read as UTF-8; the result
        // must equal the id the app reports.
        String id = new String(cipher.doFinal(android.util.Base64.decode(m.group(1), android.util.Base64.DEFAULT)), "UTF-8");
        assertEquals(com.fenretec.common.lottewebview.CommonApplication.getDeviceId_2(), id);
        assertTrue(id.length() > 0);
    }

    /** A web screen follows the sensor through OrientationHelper: past 90 degrees it counts as landscape, and only back under 10 does it turn the screen to portrait. */
    @Test
    public void webScreenOrientation() throws Exception {
        MainActivity main = SubActivityTest.startMain();
        com.fenretec.common.lottewebview.SubActivity sub = SubActivityTest.openSub(main, "/event/summer.lotte?evt_no=7");
        android.provider.Settings.System.putInt(sub.getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 1);
        com.fenretec.common.lottewebview.OrientationHelper sensor = com.fenretec.common.lottewebview.OrientationHelper.getInstance(sub);
        // Traced: 80 keeps portrait, 95 passes 90 and turns it to landscape, 100 stays landscape,
        // and 60 and 20 are still above 10, so landscape holds while the requested orientation
        // stays unspecified.
        for (int angle : new int[] {80, 95, 100, 60, 20}) {
            sensor.onOrientationChanged(angle);
        }
        assertEquals(android.content.res.Configuration.ORIENTATION_LANDSCAPE, sensor.getOrientation());
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, sub.getRequestedOrientation());
        // 8 is under 10, so the helper now asks the activity for portrait.
        sensor.onOrientationChanged(8);
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, sub.getRequestedOrientation());
    }
}
