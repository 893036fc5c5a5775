/*
 * Robolectric tests that follow a push end to end. A data message handed to MyListenerService is
 * stored in MessageDb, posts one notification and starts PushActivity. The popup's first button
 * then opens MainActivity with the link, cancels the notification and marks the stored row read.
 * The second test builds PushActivity directly to check two things: that the popup preference
 * closes it, and that msgType "3" turns its button into a market link. Both tests change AppPrefs
 * on the shared test application, so each sets the popup flag itself before acting.
 */
package com.fenretec.common.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import app.host.RunApp;
import app.host.ShopTestApp;
import app.message.db.MessageDb;
import app.shop.core.R;

import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.MainActivity;
import com.fenretec.common.lottewebview.PushActivity;
import com.google.firebase.messaging.RemoteMessage;

import e.f.a.db.MsgRecord;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopTestApp.class)
public class PushMessageTest {

    /**
     * Builds a data-only message whose msgId and message id are derived from userMsgId. For "101"
     * these are msgId "9101" and message id "m101", so each new userMsgId gives its own stored
     * row.
     */
    private static RemoteMessage dataMessage(String userMsgId, String text, String link) {
        Map<String, String> data = new HashMap<>();
        data.put("userMsgId", userMsgId);
        data.put("msgId", "9" + userMsgId);
        data.put("msgGrpCd", "00001");
        data.put("pushTitle", "쇼핑 알림");
        data.put("pushMsg", text);
        data.put("appLink", link);
        return new RemoteMessage.Builder("sender@fcm.googleapis.com").setMessageId("m" + userMsgId).setData(data).build();
    }

    /** A data message to the FCM service ends in a stored message, a notification and the popup, whose button opens the link at home. */
    @Test
    public void dataMessageIsStoredAndItsPopupOpensTheLinkAtHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With the preference off, PushActivity finishes during setup, as the second test shows,
        // so it must be on for the popup to be read.
        AppPrefs.getInstance(app).setPushPopupEnabled(true);
        // A fixed ANDROID_ID is set before onNewToken, so the device identity the push code reads
        // is the same on every run.
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5");
        // The token goes to one service instance and the message to a second, separately created
        // one.
        Robolectric.buildService(MyListenerService.class).create().get().onNewToken("fcm-token-2");
        // The link is built on the test server's base URL. The assertions below expect it
        // unchanged in the stored row and in the home intent.
        String link = ShopTestApp.server().baseUrl() + "/event/viewEvent.lotte?evt_no=7";

        Robolectric.buildService(MyListenerService.class).create().get()
                .onMessageReceived(dataMessage("101", "오늘만 특가! '반값' 세일", link));
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the broadcast to MyC2dmReceiver

        // The row is looked up by userMsgId. readYn stays "N" until the popup's button is tapped.
        MsgRecord stored = MessageDb.getInstance(app).selectMsg("101");
        assertNotNull(stored);
        assertEquals("오늘만 특가! '반값' 세일", stored.pushMsg);
        assertEquals(link, stored.appLink);
        assertEquals("N", stored.readYn);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected, and the button tap must clear it (size 0 below).
        assertEquals(1, shadowOf(nm).size());

        // The popup is the next activity the application started, and it is built from that very
        // intent so it sees the same extras.
        Intent popupIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(PushActivity.class.getName(), popupIntent.getComponent().getClassName());
        PushActivity popup = Robolectric.buildActivity(PushActivity.class, popupIntent).setup().get();
        // RunApp.settle lets the popup's pending work run before its views are read.
        RunApp.settle();
        assertEquals("오늘만 특가! '반값' 세일", ((TextView) popup.findViewById(R.id.popup_message)).getText().toString());
        assertEquals("보기", ((TextView) popup.findViewById(R.id.btn1)).getText().toString());

        // One tap must start MainActivity with link and link_id extras, finish the popup and
        // cancel the notification.
        popup.findViewById(R.id.btn1).performClick();
        Intent home = shadowOf(popup).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(link, home.getStringExtra("link"));
        assertNotNull(home.getStringExtra("link_id"));
        assertTrue(popup.isFinishing());
        assertEquals(0, shadowOf(nm).size());
        // The read flag changes after the click returns, so the row is polled for up to 10000 ms
        // until readYn is "Y".
        assertTrue(RunApp.idleUntil(() -> "Y".equals(MessageDb.getInstance(app).selectMsg("101").readYn), 10000));
    }

    /** With the popup setting off, the popup closes at once; an update message's button opens the market. */
    @Test
    public void popupSettingAndMarketButton() {
        Application app = RuntimeEnvironment.getApplication();
        // The intent below carries valid extras, so only this preference decides that the popup
        // finishes at once.
        AppPrefs.getInstance(app).setPushPopupEnabled(false);
        Intent intent = new Intent(app, PushActivity.class).putExtra("type", 1).putExtra("message", "m").putExtra("msgType", "1");
        assertTrue(Robolectric.buildActivity(PushActivity.class, intent).setup().get().isFinishing());

        AppPrefs.getInstance(app).setPushPopupEnabled(true);
        // The same intent is reused; putExtra replaces msgType "1" with "3", and the other extras
        // stay.
        PushActivity update = Robolectric.buildActivity(PushActivity.class, intent.putExtra("msgType", "3")).setup().get();
        // Advancing the main looper 10 ms runs work the activity posted with a short delay before
        // the button text is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
        assertEquals("업데이트", ((TextView) update.findViewById(R.id.btn1)).getText().toString());
        update.findViewById(R.id.btn1).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(update).getNextStartedActivity().getAction()); // the market
    }
}
