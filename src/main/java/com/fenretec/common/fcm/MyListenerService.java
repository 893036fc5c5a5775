package com.fenretec.common.fcm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pririra.launcher.PririraConstants;
import com.pririra.launcher.LauncherLinker;
import com.pririra.launcher.LauncherListener;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.MyC2dmReceiver;
import com.fenretec.common.util.Logger2;

import app.api.request.DeviceCertRequest;
import com.fenretec.common.lottewebview.CommonApplication;
import pms.device.PmsUtils;
import pms.device.PrefStore;

import java.util.Map;

import org.json.JSONObject;

/**
 * Sends each incoming FCM data message to the Pririra launcher or, if it is not a Pririra
 * message, to MyC2dmReceiver as a broadcast.
 */
public class MyListenerService extends FirebaseMessagingService implements LauncherListener{

	private final String TAG = MyListenerService.class.getSimpleName();

	@Override
	public void onMessageReceived(RemoteMessage message) {

		// Rebuilds a c2dm RECEIVE intent with every data entry as a string extra. This intent is
		// what isCloudMessageForFCC and runPririraService receive.
		Intent msgIntent = new Intent();
		msgIntent.setAction("com.google.android.c2dm.intent.RECEIVE");

		Bundle mBundle = new Bundle();

		if (message == null || message.getData() == null) {
			return;
		}

		for (Map.Entry<String, String> entry: message.getData().entrySet()) {
			mBundle.putString(entry.getKey(), entry.getValue());
		}

		msgIntent.putExtras(mBundle);

		try {
			LauncherLinker launcherLinker = new LauncherLinker(getApplicationContext(), this);
			if (launcherLinker.isCloudMessageForFCC(msgIntent)) {
				try {
					String isAgreementPririra = AppPrefs.getInstance(getBaseContext()).getStringRegistry("PREF_PRIRIRA_AGREEMENT");

					// A Pririra message is dropped when consent is empty or "N".
					if(TextUtils.isEmpty(isAgreementPririra) || "N".equals(isAgreementPririra)) {
						return;
					}

					launcherLinker.runPririraService(msgIntent);

				} catch (Exception e) {
					Logger2.e(TAG, e.getMessage());
				}

				// Pririra messages never reach the app's own receiver, whether they ran or not.
				return;
			}
		} catch (Exception e) {
			// If the Pririra check itself throws, the message is dropped as well.
			Logger2.i(TAG, e.toString());
			return;
		}

		try {

			Intent MessageIntent = new Intent(MyListenerService.this, MyC2dmReceiver.class);
			MessageIntent.setAction("com.google.android.fcm.intent.RECEIVE");
			MessageIntent.addCategory(getApplication().getPackageName());
			// The whole data map travels as one JSON string under this extra key.
			MessageIntent.putExtra("org.mosquitto.android.mqtt.MSG", new JSONObject(message.getData()).toString());
			MessageIntent.putExtra("message_id", message.getMessageId());

			sendBroadcast(MessageIntent);

			Logger2.i(TAG, "===================================================");
		} catch (Exception e) {
			Logger2.e(TAG, e.getMessage());
		}

	}

	@Override
	public void onMessageSent(String msgId) {
		super.onMessageSent(msgId);
	}

	@Override
	public void onNewToken(String token) {
		super.onNewToken(token);
		try {
			PrefStore storage = new PrefStore(getApplicationContext());
			storage.putString("registration_id", token);
			// The push-message server certifies the device with its new token.
			if (TextUtils.isEmpty(PmsUtils.getUUID(this))) {
				PmsUtils.setUUID(this, CommonApplication.getDeviceId_2());
			}
			new DeviceCertRequest(getApplicationContext()).request(null, null);
		} catch (Exception e) {
			Logger2.e(TAG, e.getMessage());
		}

		try {
			String isAgreementPririra = AppPrefs.getInstance(getBaseContext()).getStringRegistry("PREF_PRIRIRA_AGREEMENT");

			// Without consent the new token is still stored, but Pririra is not registered again.
			if(TextUtils.isEmpty(isAgreementPririra) || "N".equals(isAgreementPririra))
				return;

			Intent intent = new Intent(this, RegistrationIntentService.class);
			intent.setAction(PririraConstants.PRIRIRA_ACTION_PUSH_UPDATE);


			RegistrationIntentService.enqueueWork(MyListenerService.this, intent);
		} catch (Exception e) {
			Logger2.e(TAG, e.getMessage());
		}

	}

	@Override
	public void onSendError(String msgID, Exception exception) {
		Logger2.e(MyListenerService.class.getCanonicalName(), "onSendError() " + msgID + ", " + exception.toString());
		super.onSendError(msgID, exception);
	}

	@Override
	public void recvLauncherResult(int status, String result) {
		switch (status) {
			case 0:
				break;
			// Status -240 triggers a fresh push-update registration. Every other status is
			// ignored.
			case -240:
				try {
					Intent intent = new Intent(this, RegistrationIntentService.class);
					intent.setAction(PririraConstants.PRIRIRA_ACTION_PUSH_UPDATE);


					RegistrationIntentService.enqueueWork(MyListenerService.this, intent);
				} catch (Exception e) {
					Logger2.e(TAG, e.getMessage());
				}

				break;
		}
	}
}
