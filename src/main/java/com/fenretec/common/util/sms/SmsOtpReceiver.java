package com.fenretec.common.util.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.fenretec.common.util.Logger2;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Waits for an authentication SMS through Google Play services' SMS Retriever and hands the code
 * in it to an OtpListener, once. Created by the screen that shows a phone-authentication page;
 * onDestroy must be called when the screen closes or the result has arrived.
 */
public class SmsOtpReceiver extends BroadcastReceiver {

    private static final String TAG = "SmsOtpReceiver";

    /** The SMS Retriever's broadcast, its extras, and the permission its sender holds. */
    private static final String SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    private static final String EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS";
    private static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";
    private static final String SEND_PERMISSION = "com.google.android.gms.auth.api.phone.permission.SEND";

    /** The code: the first run of 4 to 8 digits. */
    private static final Pattern OTP_PATTERN = Pattern.compile("(?<!\\d)(\\d{4,8})(?!\\d)");

    private Activity activity;
    private OtpListener listener;
    private boolean registered;

    public SmsOtpReceiver(Activity activity, OtpListener listener) {
        this.activity = activity;
        this.listener = listener;

        IntentFilter filter = new IntentFilter(SMS_RETRIEVED_ACTION);
        try {
            if (Build.VERSION.SDK_INT >= 33) {
                activity.registerReceiver(this, filter, SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
            } else {
                activity.registerReceiver(this, filter, SEND_PERMISSION, null);
            }
            registered = true;
        } catch (Exception e) {
            Logger2.e(TAG, "registerReceiver() " + e.getMessage());
        }

        startRetriever();
    }

    /**
     * Asks Play services to pass on the next SMS for this app (for five minutes). The Task's
     * listeners run on the main thread after this returns, so the caller has stored this receiver.
     */
    private void startRetriever() {
        Task<Void> task = SmsRetriever.getClient(activity).startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                Logger2.d(TAG, "startRetriever() waiting for the SMS");
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Logger2.d(TAG, "startRetriever() failed: " + e.getMessage());
                deliverFailure(e instanceof ApiException ? ((ApiException) e).getStatus()
                        : new Status(CommonStatusCodes.ERROR, e.getMessage()));
            }
        });
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        Status status = extras.getParcelable(EXTRA_STATUS);
        if (status == null) {
            return;
        }

        Logger2.d(TAG, "onReceive() status = " + status.getStatusCode());
        if (status.getStatusCode() == CommonStatusCodes.SUCCESS) {
            String message = extras.getString(EXTRA_SMS_MESSAGE);
            String code = "";
            if (message != null) {
                Matcher matcher = OTP_PATTERN.matcher(message);
                if (matcher.find()) {
                    code = matcher.group(1);
                }
            }
            OtpListener target = listener;
            listener = null;
            if (target != null) {
                target.OnOTPReceived(code);
            }
        } else {
            deliverFailure(status);
        }
    }

    private void deliverFailure(Status status) {
        OtpListener target = listener;
        listener = null;
        if (target != null) {
            target.OnOTPReceiveFailed(status);
        }
    }

    /**
     * Stops listening; no result is delivered afterwards.
     */
    public void onDestroy() {
        listener = null;
        if (registered && activity != null) {
            try {
                activity.unregisterReceiver(this);
            } catch (Exception e) {
                Logger2.e(TAG, "unregisterReceiver() " + e.getMessage());
            }
        }
        registered = false;
        activity = null;
    }
}
