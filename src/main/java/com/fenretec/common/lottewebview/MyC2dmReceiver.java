/*
 * Handles push broadcasts. For a registration action, the registration id is stored in private
 * SharedPreferences, kept in PushActivity.mC2DM_Token, and rebroadcast within this app. For a
 * receive action, the intent is passed to PushReceiver. Registration errors and failures become a
 * numeric type plus a message, packed into a Bundle by sendMessage. onReceive stores the context
 * in a field, and sendRegistrationBroadcast depends on that field being set first.
 */
package com.fenretec.common.lottewebview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.fenretec.common.util.Logger2;
import com.pms.sdk.push.PushReceiver;

public class MyC2dmReceiver extends BroadcastReceiver {
	
	private final String TAG = MyC2dmReceiver.class.getSimpleName();
	
	/**
	 * These are the SharedPreferences file name and key under which the registration id is saved.
	 */
	public static String KEY = "c2dmPref_ojh";
	public static String REGISTRATION_KEY = "registrationKey";
	private Context context;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// The context is kept in a field because sendRegistrationBroadcast has no context
		// parameter.
		this.context = context;
		
		// An intent with no action is ignored entirely and not logged.
		if(intent.getAction() != null) {
			
			if(intent.getAction().equals("com.google.android.c2dm.intent.REGISTRATION")) {
				/**
				 * COMMENT : 발급받은 c2dm 토큰을 저장
				 */	
				handleRegistration(context, intent);
			}else if (intent.getAction().equals("com.google.android.c2dm.intent.RECEIVE")) {

			}

            try{
                // This covers both the FCM and C2DM receive actions. It has its own try, so a
                // failure in PushReceiver is logged and does not stop the log line below.
                if("com.google.android.fcm.intent.RECEIVE".equals(intent.getAction()) || "com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())){
                    new PushReceiver().onReceive(context, intent);

                }
            }catch(Exception e){
                Logger2.e(TAG, e.getMessage());
            }

		
			Logger2.i(TAG, "FCC : onReceive : " + intent.getAction());
		}
		
	}	
		
		

	/**
	 * 메시지 분배
	 */
	private void dispatchBundle(Bundle bundle) {
		
	}

	/**
	 * registration 처리...
	 */
	private void handleRegistration(final Context context, final Intent intent) {
		String registrationId = intent.getStringExtra("registration_id");
		
		// The checks run in order: an "error" extra wins over "unregistered", which wins over a
		// registration id. An intent carrying none of them gets the unknown-error message.
		if (intent.getStringExtra("error") != null) {
            handleError(context, intent);
		} else if (intent.getStringExtra("unregistered") != null) {
			sendMessage(2, "PUSH 서버에 등록 실패했습니다.\nPUSH 서비스를 받을 수가 없습니다.");
		} else if(registrationId != null) {
			SharedPreferences sp = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(REGISTRATION_KEY, registrationId);
			// commit writes synchronously, so the id is saved before the in-memory token is set
			// and before the broadcast goes out.
			editor.commit();

			PushActivity.mC2DM_Token = registrationId;
            sendRegistrationBroadcast(registrationId);
            sendMessage(4, registrationId);

		} else {
			sendMessage(2, "알 수 없는 에러입니다.");
		}
	}

	/**
	 * registration 전송(broadcast)
	 */
    private void sendRegistrationBroadcast(String registrationId) {
        try {
            Intent intent = new Intent("c2dmreciver");
            // setPackage limits the "c2dmreciver" broadcast to this app's own receivers. The id
            // travels under "REGISTRATION_KEY" and the package name under "pkgName".
            intent.setPackage(context.getPackageName());
            intent.putExtra("REGISTRATION_KEY", registrationId);
            intent.putExtra("pkgName", context.getPackageName());
            context.sendBroadcast(intent);
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }
	
	/**
	 * error message 처리
	 */
	private void handleError(final Context context, final Intent intent) {
		String error = intent.getStringExtra("error");

		// An unrecognised error code keeps type 2 and uses the raw error string as the message.
		// For example, "FOO" gives (2, "FOO"). Matching ignores case.
		int n = 2;
		String message = error;

		if (error.equalsIgnoreCase("SERVICE_NOT_AVAILABLE")) {
			n = 2;
			message = "PUSH 서비스를 이용 할 수 없습니다. 다시 시도해 주세요.";
		} else if (error.equalsIgnoreCase("ACCOUNT_MISSING")) {
			n = 3;
			message = "구글 계정이 등록되어 있지 않습니다.\n구글 계정을 등록해 주세요.";
		} else if (error.equalsIgnoreCase("AUTHENTICATION_FAILED")) {
			n = 2;
			message = "PUSH 서버 인증 실패하였습니다.\n구글 계정을 확인해 주세요.";
		} else if (error.equalsIgnoreCase("TOO_MANY_REGISTRATIONS")) {
			n = 2;
			message = "PUSH 서버에 등록된 사용자가 너무 많습니다.";
		} else if (error.equalsIgnoreCase("INVALID_SENDER")) {
			n = 2;
			message = "메일 계정이 올바르지 않습니다.";
		} else if (error.equalsIgnoreCase("PHONE_REGISTRATION_ERROR")) {
			n = 2;
			message = "디바이스가 등록되지 않은 폰입니다.";
		}
		sendMessage(n, message);
	}
	
	private void sendMessage(int what, String message) {
		// The Bundle carries the numeric type under "type" and the text under "message".
		Bundle bundle = new Bundle();
		bundle.putInt("type", what);
		bundle.putString("message", message);
		dispatchBundle(bundle);
	}
}
