// Stand-in for the PMS push SDK (not served by any registry): the SDK's push message receiver, to
// which the app hands received push intents. It does a receiver's work from the payload (the data
// map as JSON under "org.mosquitto.android.mqtt.MSG", else the intent's extras): it stores the
// message in the app's MessageDb, shows a notification and starts the popup activity named by the
// manifest meta-data PMS_DEFAULT_POPUP_ACTIVITY with the extras type, message, msgType, link and msgId.
// Payload keys are the stand-in's own: userMsgId, msgId, msgGrpCd, msgGrpNm, pushTitle, pushMsg,
// pushImg, msgText, msgType, appLink, expireDate.
package com.pms.sdk.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import app.message.db.MessageDb;
import e.f.a.db.MsgRecord;
import pms.device.DateUtil;
import pms.device.PmsUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {
    public static final String KEY_MSG = "org.mosquitto.android.mqtt.MSG";
    /** The id the popup cancels when it is answered. */
    public static final int NOTIFICATION_ID = -65535;
    private static final String CHANNEL_ID = "pms_push";
    /** Popup types and message types of the popup activity: a message; open the main screen or a link. */
    private static final int TYPE_MESSAGE = 1;
    private static final String MSG_TYPE_MAIN = "1";
    private static final String MSG_TYPE_LINK = "2";

    @Override
    public void onReceive(Context context, Intent intent) {
        JSONObject data = payload(intent);
        if (data == null || TextUtils.isEmpty(data.optString("pushMsg"))) {
            return;
        }
        MsgRecord msg = new MsgRecord();
        msg.userMsgId = data.optString("userMsgId");
        msg.msgId = data.optString("msgId", intent.getStringExtra("message_id"));
        msg.msgGrpCd = data.optString("msgGrpCd", MsgRecord.CODE_DEFAULT);
        msg.msgGrpNm = data.optString("msgGrpNm");
        msg.pushTitle = data.optString("pushTitle");
        msg.pushMsg = data.optString("pushMsg");
        msg.pushImg = data.optString("pushImg");
        msg.msgText = data.optString("msgText", msg.pushMsg);
        msg.msgType = data.optString("msgType", MsgRecord.TYPE_T);
        msg.appLink = data.optString("appLink");
        msg.expireDate = data.optString("expireDate");
        msg.readYn = MsgRecord.READ_N;
        msg.regDate = DateUtil.getNowDate();

        MessageDb db = MessageDb.getInstance(context);
        db.insertMsg(msg);
        if (db.selectMsgGrp(msg.msgGrpCd) == null) {
            db.insertMsgGrp(msg);
        } else {
            db.updateRecentMsgGrp(msg);
        }

        Intent popup = popupIntent(context, msg);
        showNotification(context, msg, popup);
        if (popup != null) {
            context.startActivity(popup);
        }
    }

    private static JSONObject payload(Intent intent) {
        String json = intent.getStringExtra(KEY_MSG);
        try {
            if (json != null) {
                return new JSONObject(json);
            }
            JSONObject data = new JSONObject();
            Bundle extras = intent.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    data.put(key, String.valueOf(extras.get(key)));
                }
            }
            return data;
        } catch (JSONException e) {
            return null;
        }
    }

    private static Intent popupIntent(Context context, MsgRecord msg) {
        String activity = PmsUtils.getPushPopupActivity(context);
        if (TextUtils.isEmpty(activity)) {
            return null;
        }
        Intent popup = new Intent();
        popup.setClassName(context, activity);
        popup.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        popup.putExtra("type", TYPE_MESSAGE);
        popup.putExtra("message", msg.pushMsg);
        popup.putExtra("msgType", TextUtils.isEmpty(msg.appLink) ? MSG_TYPE_MAIN : MSG_TYPE_LINK);
        popup.putExtra("link", msg.appLink);
        popup.putExtra("msgId", msg.msgId);
        return popup;
    }

    private static void showNotification(Context context, MsgRecord msg, Intent popup) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        int icon = PmsUtils.getIconId(context);
        android.app.Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new android.app.Notification.Builder(context, CHANNEL_ID)
                : new android.app.Notification.Builder(context);
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(TextUtils.isEmpty(msg.pushTitle) ? PmsUtils.getApplicationName(context) : msg.pushTitle)
                .setContentText(msg.pushMsg)
                .setAutoCancel(true);
        if (popup != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, popup,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
