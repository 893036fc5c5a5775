/*
 * A single Robolectric test walks the consent and launch path for VARSService.
 * PririRaServiceAgreement stores "N" or "Y" under PREF_PRIRIRA_AGREEMENT, and the agree path goes
 * through the overlay-permission settings screen. SubActivity's result handler for request 3003
 * then queues one registration job. Finally, a push whose data has visual_ars "Y" is passed to
 * MyListenerService, which starts VARSService in the foreground with a notification. The steps
 * share the application's AppPrefs, JobScheduler and started-service list, so they run in this
 * order.
 */
package com.fenretec.common.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import app.host.RunApp;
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

    /** The consent screen stores the answer (agree needs the overlay permission); with consent the launcher starts, and a Visual-ARS push runs the service in the foreground. */
    @Test
    public void consentIsStoredAndTheServiceRunsInTheForeground() {
        Application app = RuntimeEnvironment.getApplication();
        AppPrefs prefs = AppPrefs.getInstance(app);

        Activity refuse = Robolectric.buildActivity(PririRaServiceAgreement.class).setup().get();
        RunApp.settle();
        // Disagree stores "N" and closes the screen without starting the settings screen.
        refuse.findViewById(R.id.pririra_disagree_btn).performClick();
        assertEquals("N", prefs.getStringRegistry("PREF_PRIRIRA_AGREEMENT"));
        assertTrue(refuse.isFinishing());

        // With overlays denied, agree cannot store consent yet and instead starts the
        // overlay-permission settings for a result.
        ShadowSettings.setCanDrawOverlays(false);
        Activity agree = Robolectric.buildActivity(PririRaServiceAgreement.class).setup().get();
        agree.findViewById(R.id.pririra_agree_btn).performClick();
        Intent settings = shadowOf(agree).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        // The permission is granted while settings is open, and the result comes back
        // RESULT_CANCELED. Consent is still stored as "Y", so the screen goes by the permission,
        // not by that result code.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(agree).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals("Y", prefs.getStringRegistry("PREF_PRIRIRA_AGREEMENT"));
        // The agreement screen hands RESULT_OK on to whoever started it.
        assertEquals(Activity.RESULT_OK, shadowOf(agree).getResultCode());

        // JobIntentService keeps one enqueuer (with its app's JobScheduler) per service class for the process
        org.robolectric.util.ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(androidx.core.app.JobIntentService.class, "sClassWorkEnqueuer").clear();
        // Back on the web screen that asked (request 3003), the Visual-ARS launcher starts: push registration is queued.
        com.fenretec.common.lottewebview.SubActivity sub = Robolectric.buildActivity(com.fenretec.common.lottewebview.SubActivity.class,
                new Intent(app, com.fenretec.common.lottewebview.SubActivity.class).putExtra("url", ShopTestApp.server().baseUrl() + "/")).setup().get();
        // onActivityResult is protected, so reflection calls it with request code 3003 and
        // RESULT_OK, the answer the agreement screen would send back.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(sub, "onActivityResult",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, 3003),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, settings));
        android.app.job.JobScheduler jobs = (android.app.job.JobScheduler) app.getSystemService(android.content.Context.JOB_SCHEDULER_SERVICE);
        // Exactly one job is pending, the push registration the launcher queued.
        assertEquals(1, jobs.getAllPendingJobs().size());

        // A Visual-ARS push reaches the service through the app's push listener.
        shadowOf(app).clearStartedServices();
        // This message has no notification part. Its data carries visual_ars "Y", a title and a
        // message, and the listener hands these to VARSService.
        Robolectric.buildService(MyListenerService.class).create().get().onMessageReceived(new com.google.firebase.messaging.RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("visual_ars", "Y").addData("title", "보이는 ARS").addData("message", "상담 메뉴를 화면으로 보세요").build());
        Intent call = shadowOf(app).getNextStartedService();
        assertEquals(VARSService.class.getName(), call.getComponent().getClassName());
        // startCommand(0, 1) passes flags 0 and start id 1, which brings the service into the
        // foreground.
        ServiceController<VARSService> service = Robolectric.buildService(VARSService.class, call).create().startCommand(0, 1);
        Notification n = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("상담 메뉴를 화면으로 보세요", n.extras.getString(Notification.EXTRA_TEXT));
        // The foreground notification's text is the push's message value, and its id is 2000.
        assertEquals(2000, shadowOf(service.get()).getLastForegroundNotificationId());
    }
}
