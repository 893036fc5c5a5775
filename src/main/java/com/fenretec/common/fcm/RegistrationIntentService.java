package com.fenretec.common.fcm;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.pririra.launcher.PririraConstants;
import com.pririra.launcher.LauncherLinker;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.fenretec.common.lottewebview.MainActivity;
import com.fenretec.common.util.Logger2;

/**
 * Runs Pririra push registration and update work. The token arrives through an asynchronous
 * fetch.
 */
public class RegistrationIntentService extends androidx.core.app.JobIntentService {
	/** pref key값 */
	public static String KEY = "c2dmPref_ojh";
	/** pref registrationKey */
	public static String REGISTRATION_KEY = "registrationKey";

	private static int JOB_ID = 0x1234;
	/**
	 * 태그를 생성한다.
	 */
	private final String TAG = RegistrationIntentService.class.getSimpleName();

	/** fcm id */
	private String fcmId = null;

	@Override
	protected void onHandleWork(Intent intent) {
		/**
		 * 프로젝트 id와 발신인 id는 res > values > strings 에서 수정한다.
		 */
		try {
			// IDs are looked up by resource name. If fcm_id is missing, getString throws and the
			// work ends with only a log entry.
			int senderID = getResources().getIdentifier("fcm_id", "string", getPackageName());
			int projectID = getResources().getIdentifier("fcm_project_id", "string", getPackageName());

			fcmId = getString(senderID);
			getString(projectID);

			// handleIntent runs once the token fetch has completed, before onHandleWork returns.
			// On failure the error is logged.
			String token = Tasks.await(FirebaseMessaging.getInstance().getToken());
			handleIntent(intent, token);
		} catch (Exception e) {
			Logger2.e(TAG, e.getMessage());
		}
	}

	/**
	 * RegistrationIntentService에 작업을 등록한다.
	 * @param context		context
	 * @param intent		intent
	 */
	public static void enqueueWork(Context context, Intent intent) {
		// Every caller shares JOB_ID, so all work goes to the same job.
		enqueueWork(context, RegistrationIntentService.class, JOB_ID, intent);
	}

	/**
	 * 등록하여 요청한 작업을 처리한다. <br>
	 *
	 * @param intent	intent
	 * @param token		token
	 */
	private void handleIntent(Intent intent, String token) {
		//registration token
		if (intent != null && intent.getAction() != null) {
			// PUSH_REGISTRATION broadcasts the token to this package only. Actions other than the
			// two handled here do nothing.
			if (intent.getAction().equals(PririraConstants.PRIRIRA_ACTION_PUSH_REGISTRATION)) {
				Intent i = new Intent(PririraConstants.PRIRIRA_ACTION_BROADCAST_TOKEN);
				i.setPackage(getPackageName());
				i.putExtra("token", token);
				i.putExtra("package", getPackageName());
				RegistrationIntentService.this.sendBroadcast(i);
			} else if (intent.getAction().equals(PririraConstants.PRIRIRA_ACTION_PUSH_UPDATE)) {
				try {
					LauncherLinker launcherLinker = new LauncherLinker(getApplicationContext());
					// Depends on fcmId, which is set in onHandleWork before the token fetch.
					launcherLinker.initPririraSDK(fcmId, MainActivity.PRIRIRA_ACCESS_SERVER);
				} catch (Exception e) {
					Logger2.i(TAG, e.toString());
				}
			}
		}
		RegistrationIntentService.this.stopSelf(JOB_ID);
	}
}
