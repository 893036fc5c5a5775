/*
 * Defines the contract that every biometric authenticator in this package follows, along with the
 * shared codes. String constants name the authentication services. Integer pass types 0 to 6, plus
 * -1, record which biometrics are registered and whether a login guide is due. Request and error
 * codes complete the set. An implementation is set up with init and given a BiometricCallback
 * through addCallback. It is then queried with isDetectedDevice and isRegister, and driven with
 * startAuth and cancel. Outcomes of an attempt are reported through that callback.
 */
package com.fenretec.common.biometric;

import android.view.View;

public abstract class BiometricAuthenticator {
    // 인증 서비스 타입
    public final static String BIOMETRIC_ALL_UNABAILABLE = "NONE";
    public final static String BIOMETRIC_FINGER_AVAILABLE = "FINGERPRINT";
    public final static String BIOMETRIC_IRIS_AVAILABLE = "IRIS";
    public final static String BIOMETRIC_SAMSUNG_FINGER_AVAILABLE = "S_FINGER"; // 갤럭시 지문
    public final static String BIOMETRIC_SAMSUNG_IRIS_AVAILABLE = "S_IRIS";     // 갤럭시 홍채
    public final static String BIOMETRIC_ANDROID_FINGER_AVAILABLE = "FINGER";
    public final static String BIOMETRIC_ALL_AVAILABLE = "ALL";

    public final static String BIOMETRIC_GUIDE_PAGE = "GUIDE_PAGE";


    // 패스 타입
    public final static int BIOMETRIC_SPASS_FINGER = 0;
    public final static int BIOMETRIC_SPASS_IRIS = 1;
    public final static int BIOMETRIC_SPASS_FINGER_IRIS = 2;
    public final static int BIOMETRIC_SPASS_FINGER_GUIDE = 3;
    public final static int BIOMETRIC_SPASS_FINGER_IRIS_GUIDE = 4;

    public final static int BIOMETRIC_ANDROID_FINGER = 5;
    public final static int BIOMETRIC_ANDROID_FINGER_GUIDE = 6;

    /**
     * The popup writes -1 back as the stored guide state once it has read it, so a value of -1
     * means no guide is pending.
     */
    public final static int BIOMETRIC_GUIDE_NONE = -1;


    public final static int REQUEST_BIOMETRIC = 10001;
    public final static int REQUEST_BIOMETRIC_LOGIN_PAGE = 10002;
    public final static int REQUEST_CODE_SAMSUNGPASS = 20004;

    // 에러 코드
    public final static int ERROR_CODE_HELP = 20000;
    public final static int ERROR_CODE_FAILED = 20001;
    public final static int ERROR_CODE_TIMEOUT = 20002;
    public final static int ERROR_CODE_LOCKOUT = 20003;

    /**
     * In the fingerprint implementation, onStartAuth follows each started attempt. onFailed
     * carries ERROR_CODE_HELP with the platform help text, or ERROR_CODE_FAILED or
     * ERROR_CODE_LOCKOUT with an empty message.
     */
    public interface BiometricCallback {
        void onStartAuth();
        void onSuccess();
        void onFailed(int errorCode, String errorMsg);
        void hideProgress();
    }

    public abstract void init(String url);
    public abstract void setType(String authType);
    public abstract void addCallback(BiometricCallback callback);
    public abstract boolean isDetectedDevice(String url);
    public abstract boolean isRegister(String url);
    public abstract void registerAuthenticator(String url);
    public abstract void startAuth(View view);
    public abstract void cancel();
    public abstract void goSetting();
    public abstract int getPassState();
}
