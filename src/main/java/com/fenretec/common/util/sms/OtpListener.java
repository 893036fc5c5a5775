package com.fenretec.common.util.sms;

import com.google.android.gms.common.api.Status;

/**
 * Result of one SmsOtpReceiver: exactly one of the two is called.
 */
public interface OtpListener {

    /**
     * No code came: the wait timed out, or the SMS Retriever could not be started.
     */
    void OnOTPReceiveFailed(Status status);

    /**
     * @param otpCode the digits found in the SMS, or "" when it held none
     */
    void OnOTPReceived(String otpCode);
}
