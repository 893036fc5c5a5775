package com.fenretec.common.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import app.host.ShopTestApp;
import app.shop.core.R;

import com.fenretec.common.lottewebview.AppPrefs;
import com.pririra.launcher.visualars.VARSService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopTestApp.class)
public class VisualArsTest {

    /** The consent screen stores the answer (agree needs the overlay permission); the service runs in the foreground. */
    @Test
    public void consentIsStoredAndTheServiceRunsInTheForeground() {
        Application app = RuntimeEnvironment.getApplication();
        AppPrefs prefs = AppPrefs.getInstance(app);

        Activity refuse = Robolectric.buildActivity(PririRaServiceAgreement.class).setup().get();
        refuse.findViewById(R.id.pririra_disagree_btn).performClick();
        assertEquals("N", prefs.getStringRegistry("PREF_PRIRIRA_AGREEMENT"));
        assertTrue(refuse.isFinishing());

        ShadowSettings.setCanDrawOverlays(false);
        Activity agree = Robolectric.buildActivity(PririRaServiceAgreement.class).setup().get();
        agree.findViewById(R.id.pririra_agree_btn).performClick();
        Intent settings = shadowOf(agree).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(agree).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals("Y", prefs.getStringRegistry("PREF_PRIRIRA_AGREEMENT"));
        assertEquals(Activity.RESULT_OK, shadowOf(agree).getResultCode());

        Intent call = new Intent(app, VARSService.class).putExtra("title", "보이는 ARS").putExtra("message", "상담 메뉴를 화면으로 보세요");
        ServiceController<VARSService> service = Robolectric.buildService(VARSService.class, call).create().startCommand(0, 1);
        Notification n = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("상담 메뉴를 화면으로 보세요", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(2000, shadowOf(service.get()).getLastForegroundNotificationId());
    }
}
