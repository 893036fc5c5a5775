/*
 * Handles a refreshed FCM token. It queues a Pririra push update in RegistrationIntentService,
 * which starts the Pririra SDK again, then saves the token as registration_id in PrefStore.
 */
package com.fenretec.common.fcm;

import android.content.Intent;

import com.pririra.launcher.PririraConstants;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.fenretec.common.util.Logger2;

import pms.device.PrefStore;

/**
 * 토큰이 갱신 된 경우의 토큰 로딩을 시행한다.
 */
public class MyInstanceIDListenerService extends FirebaseMessagingService {

	@Override
	public void onNewToken(String s) {
		super.onNewToken(s);

		try {
			Intent intent = new Intent(this, RegistrationIntentService.class);
			intent.setAction(PririraConstants.PRIRIRA_ACTION_PUSH_UPDATE);


			// Unlike MyListenerService.onNewToken, this queues the update without checking the
			// stored consent.
			RegistrationIntentService.enqueueWork(MyInstanceIDListenerService.this, intent);
		} catch (Exception e) {
			Logger2.e(MyInstanceIDListenerService.class.getSimpleName(), e.getMessage());
		}

		// A separate try block means the token is still saved even if queuing the update threw.
		try {
			PrefStore storage = new PrefStore(getApplicationContext());
			storage.putString("registration_id", s);
		} catch (Exception e) {
			Logger2.e(MyInstanceIDListenerService.class.getSimpleName(), e.getMessage());
		}
	}
}
