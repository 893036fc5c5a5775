/*
 * Runs biometric login through the Samsung Pass SDK for fingerprint or iris, as one implementation
 * of BiometricAuthenticator. Construction runs init, which starts the Pass service and checks its
 * state, then sets up an encrypted device id, a random per-session uuid and a Handler. startAuth
 * picks PREPARE_AUTH or PREPARE_BIND from the stored bind state and passes that step to
 * BiometricAsyncHandler through runServiceTask or runServiceTaskWithData, which first store the
 * step in state; processAPI dispatches on that field. The prepare listeners start fingerprint or
 * iris identification, a success moves state on to BIND or AUTH, and the resulting service token
 * goes to the server through requestBiometricAuth. The shared flags authInProgress and identifying
 * block a second start and control retries.
 */
package com.fenretec.common.biometric;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import app.config.UrlUtils;
import com.fenretec.common.lottewebview.AesCipher;
import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.CommonApplication;
import com.fenretec.common.lottewebview.SubActivity;
import com.fenretec.common.lottewebview.manager.DataManager;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.samsung.android.authfw.pass.common.args.AuthenticateArgs;
import com.samsung.android.authfw.pass.common.args.AuthenticateResult;
import com.samsung.android.authfw.pass.sdk.PassService;
import com.samsung.android.authfw.pass.sdk.PassUnsupportedException;
import com.samsung.android.authfw.pass.sdk.authenticator.Authenticator;
import com.samsung.android.authfw.pass.sdk.authenticator.FingerprintManager;
import com.samsung.android.authfw.pass.sdk.authenticator.IrisManager;
import com.samsung.android.authfw.pass.sdk.listener.ActivateLicenseListener;
import com.samsung.android.authfw.pass.sdk.listener.AuthenticateListener;
import com.samsung.android.authfw.pass.sdk.listener.BindListener;
import com.samsung.android.authfw.pass.sdk.listener.PrepareForAuthenticateListener;
import com.samsung.android.authfw.pass.sdk.listener.PrepareForBindListener;
import com.samsung.android.authfw.pass.sdk.listener.SAConfirmListener;
import com.samsung.android.sdk.pass.SpassInvalidStateException;

import java.util.UUID;

/**
 * Also serves as the Handler.Callback for its own retry handler, so delayed messages land in
 * handleMessage.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class SamsungPassAuthenticator extends BiometricAuthenticator implements Handler.Callback {
    private final String TAG = SamsungPassAuthenticator.class.getSimpleName();

    /**
     * Set through addCallback; every outcome of this class is reported here, and each
     * BiometricAsyncHandler is given it.
     */
    private BiometricCallback callback;

    /**
     * Created at the end of init with this object as its Callback, so delayed UPDATE_SUCCESS
     * messages come back to handleMessage.
     */
    private Handler handler;
    /**
     * True from startFingerprintIdentify until a fingerprint result or cancel; an error while it
     * is set queues a retry through the handler.
     */
    private boolean identifying = false;
    /**
     * Blocks startAuth from starting a second request while one runs; startAuth sets it, and
     * terminal results, cancel and failures to start clear it.
     */
    private boolean authInProgress = false;
    /**
     * Only created and cancelled in this class; cancel sets it to null and startIrisIdentify
     * creates a fresh one on the next iris start.
     */
    private CancellationSignal cancelSignal = new CancellationSignal();

    /**
     * Holds the fingerprint manager once identification has started, so cancel can stop it; it
     * stays null for iris.
     */
    private Authenticator authenticator = null;
    /**
     * Encrypted data from a successful iris identification, passed to bind and authenticate; a
     * fingerprint success sets it back to null.
     */
    byte[] authData;

    /**
     * Current step. runServiceTask and runServiceTaskWithData write it before the async hand-off,
     * and processAPI and the identify listeners read it to choose between BIND and AUTH.
     */
    protected AuthState state;

    /**
     * Placeholder until init replaces it with the encoded device id, which is sent as the user id
     * and as reqId.
     */
    protected String deviceId = "UUID";
    /**
     * Regenerated on every init and used as the service code of each request config.
     */
    protected String uuid;

    protected PassService passService;
    /**
     * Set when initialization reports DEVICE_NOT_SUPPORTED; init then stops early, and the detect
     * and state queries return false or -1.
     */
    private boolean deviceNotSupported = false;

    /**
     * Pass authenticator name set by setType; it also serves as the session token, that is the
     * purpose, in each config.
     */
    protected String biometricType = "Fingerprint";
    /**
     * Raw type as given by the caller, such as S_FINGER or S_IRIS.
     */
    private String type;

    private Context context;

    /**
     * init runs before the app id is adjusted below, so the whole Pass setup happens first.
     */
    public SamsungPassAuthenticator(Context context, String type) {
        this.context = context;
        this.type = type;
        init(type);
        // Pick the Samsung Pass app id for the configured "mdmcd" resource
        try {
            // getIdentifier returns 0 when no such resource exists, and getString then throws; the
            // catch below logs it and leaves the app id unchanged.
            String mdmCode = context.getString(context.getResources().getIdentifier("mdmcd", "string", context.getPackageName()));
            // For A10 and A20, both branches assign the same value, so the result does not depend
            // on the current id; for A30 the id changes only when it matches the expected current
            // value.
            if (mdmCode.equals("A10")) {
                if (BiometricConfig.APP_ID.equals("YOUR_APP_ID_1")) {
                    BiometricConfig.APP_ID = "YOUR_APP_ID_2";
                } else {
                    BiometricConfig.APP_ID = "YOUR_APP_ID_2";
                }
            } else if (mdmCode.equals("A20")) {
                if (BiometricConfig.APP_ID.equals("YOUR_APP_ID_3")) {
                    BiometricConfig.APP_ID = "YOUR_APP_ID_4";
                } else {
                    BiometricConfig.APP_ID = "YOUR_APP_ID_4";
                }
            } else if (mdmCode.equals("A30") && BiometricConfig.APP_ID.equals("YOUR_APP_ID_5")) {
                BiometricConfig.APP_ID = "YOUR_APP_ID_6";
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    /**
     * Gets the shared PassService and initializes it, and checks the pass state only after
     * initialize succeeds. A version error asks the service to update Samsung Pass, which casts
     * the context to SubActivity. Other errors are only logged, so passService may stay
     * uninitialized.
     */
    private void initPassService() {
        passService = PassService.getInstance(CommonApplication.getGlobalApplicationContext());
        try {
            passService.initialize();
            checkPassState();
        } catch (PassUnsupportedException e) {
            if (e.getErrorType() == PassUnsupportedException.DEVICE_NOT_SUPPORTED) {
                deviceNotSupported = true;
            } else if (e.getErrorType() == PassUnsupportedException.VERSION_NOT_SUPPORTED) {
                PassService.updateSamsungPass((SubActivity)context);
            }
        } catch (SecurityException se) {
            Logger2.e(TAG, se.getMessage());
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }


    private void checkVersion() {
        int deviceVersion = passService.getVersion();
        if (TARGET_VERSION_CODE_FOR_AUTH_AND_UNBIND >= deviceVersion) {

        }
    }

    private PrepareForBindListener createPrepareForBindListener() {
        return new PrepareForBindListener() {
            @Override
            public void onFinished(int errorCode) {
                handlePrepareResult(errorCode, "prepareForBind()");
            }
        };
    }

    // Starts identification for the current biometric type once preparation succeeded
    private void handlePrepareResult(int errorCode, String caller) {
        // Any nonzero result from preparation ends the flow with COMPLETE.
        if (errorCode != 0) {
            runServiceTask(AuthState.COMPLETE);
            return;
        }
        // Dispatches on biometricType, so a type other than Fingerprint or Iris completes without
        // identifying.
        switch (biometricType) {
            case "Fingerprint":
                startFingerprintIdentify();
                break;
            case "Iris":
                startIrisIdentify();
                break;
            default:
                runServiceTask(AuthState.COMPLETE);
                break;
        }
    }

    /**
     * Asks Samsung Pass first. Only when it says no and the device runs API 23 or later does it
     * fall back to the SDK FingerprintManager; an exception in that fallback is logged and the
     * answer stays false.
     */
    private boolean isFingerprintSupported() {
        boolean isFingerprintSupport =passService.isSupportedAuthenticator("Fingerprint");
        if(!isFingerprintSupport){
            try {
                if (Build.VERSION.SDK_INT >= 23) {
                    FingerprintManager fingerprintManager = FingerprintManager.getInstance(context);
                    isFingerprintSupport = fingerprintManager.isSupported();
                }
            } catch (Exception e) {
                Logger2.e(TAG, e.getMessage());
            }
        }
        return isFingerprintSupport;
    }

    private boolean isIrisSupported() {
        return passService.isSupportedAuthenticator("Iris");
    }


    /**
     * Used for the CONFIRM_SA step; the flow ends with COMPLETE whatever resultCode comes back.
     */
    private void requestSamsungAccountConfirm() {
        passService.confirmSamsungAccount(new SAConfirmListener() {
            @Override
            public void onFinished(int resultCode, String message) {
                runServiceTask(AuthState.COMPLETE);
            }
        });
    }

    /**
     * Used for the ACTIVATE_LICENSE step; like the account confirmation, it ends with COMPLETE for
     * any result.
     */
    private void activateLicense() {
        passService.activateLicense(new ActivateLicenseListener() {
            @Override
            public void onFinished(int resultCode) {
                runServiceTask(AuthState.COMPLETE);
            }
        });
    }

    /**
     * Error and failure both clear authInProgress and report 20001, but only the error also moves
     * to COMPLETE. Help messages are only logged.
     */
    private IrisManager.IrisAuthenticateListener createIrisAuthenticateListener() {
        return new IrisManager.IrisAuthenticateListener() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errorString) {
                Logger2.e(TAG, "onAuthenticationError " + errorCode + " // " + errorString.toString());
                runServiceTask(AuthState.COMPLETE);
                authInProgress = false;
                callback.onFailed(20001, "");
            }

            @Override
            public void onAuthenticationFailed() {
                authInProgress = false;
                Logger2.d(TAG, "onAuthenticationFailed ");
                callback.onFailed(20001, "");
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                Logger2.d(TAG, "onAuthenticationHelp " + helpString.toString());
            }

            @Override
            public void onAuthenticationSucceeded(byte[] encData) {
                Logger2.d(TAG, "onAuthenticationSucceeded " + state);

                // Keeps the encrypted data for the next step. PREPARE_BIND goes to BIND with no
                // config, and PREPARE_AUTH goes to AUTH with a fresh config of deviceId, uuid and
                // biometricType. onSuccess is reported after the step is queued, whatever the
                // state.
                authData = encData;
                BiometricConfig config = new BiometricConfig();
                config.setUserId(deviceId);
                config.setServiceCode(uuid);
                config.setSessionToken(biometricType);
                if(state==AuthState.PREPARE_BIND){
                    runServiceTask(AuthState.BIND);
                }else if(state==AuthState.PREPARE_AUTH){

                    runServiceTaskWithData(AuthState.AUTH, config);
                }

                authInProgress = false;
                callback.onSuccess();
            }
        };
    }

    /**
     * Writes state before creating the handler, so processAPI sees the new step; each step gets
     * its own BiometricAsyncHandler and no data.
     */
    protected void runServiceTask(AuthState state) {
        this.state = state;
        BiometricAsyncHandler asyncHandler = new BiometricAsyncHandler(this, callback);
        asyncHandler.serviceAsyncTask(state, null);
    }

    /**
     * Same as runServiceTask, but passes the config on, so the prepare and authenticate steps can
     * build their arguments from it.
     */
    protected void runServiceTaskWithData(AuthState state, BiometricConfig data) {
        this.state = state;
        BiometricAsyncHandler asyncHandler = new BiometricAsyncHandler(this, callback);
        asyncHandler.serviceAsyncTask(state, data);
    }

    /**
     * Dispatches on state only; data goes to the prepare and authenticate steps and the other
     * steps ignore it. Any state without a case, COMPLETE included, runs COMPLETE again. A
     * SecurityException from any step ends the flow with COMPLETE, while other exceptions
     * propagate.
     */
    public void processAPI(BiometricConfig data) {
        try {
            switch (state) {
                case CONFIRM_SA:
                    requestSamsungAccountConfirm();
                    break;
                case ACTIVATE_LICENSE:
                    activateLicense();
                    break;

                case PREPARE_BIND:
                    prepareBind(data);
                    break;
                case BIND:
                    bind2();
                    break;
                case PREPARE_AUTH:
                    prepareAuthenticate(data);
                    break;
                case AUTH:
                    authenticate(data);
                    break;

                case IDENTIFY_FINGER:
                    startFingerprintIdentify();
                    break;
                case IDENTIFY_IRIS:
                    startIrisIdentify();
                    break;
                default:
                    runServiceTask(AuthState.COMPLETE);
                    break;
            }
        } catch (SecurityException se) {
            runServiceTask(AuthState.COMPLETE);
        }

    }

    /**
     * A Faceprint purpose ends at once with COMPLETE. Otherwise the args combine the global app id
     * and version with the config's result message, user id, service code and purpose, plus the
     * device key as additional data. The listener continues in handlePrepareResult, and a failed
     * submit reports 20001.
     */
    private void prepareBind(BiometricConfig parameters) {
        String purpose = parameters.getSessionToken();

        if(purpose.equals("Faceprint")){
            runServiceTask(AuthState.COMPLETE);
            return;
        }
        AuthenticateArgs args = AuthenticateArgs.newBuilder(BiometricConfig.getAppId(), BiometricConfig.getVersion(),
                        parameters.getResultMessage(), parameters.getUserId(), parameters.getServiceCode(), purpose)
                .setAdditionalData(parameters.getDeviceKey())
                .build();
        try {
            passService.prepareForBind(args, createPrepareForBindListener());
        } catch (Exception e) {
            callback.onFailed(20001, "");
            Logger2.e(TAG, e.getMessage());
        }
    }

    /**
     * Binds with whatever authData the identify step left: the iris data, or null after a
     * fingerprint match.
     */
    private void bind2() {
        Logger2.d(TAG, "mPassService bind()");
        passService.bind(createBindListener(), authData);
    }

    /**
     * Builds the same args as prepareBind without the Faceprint check, then continues in
     * handlePrepareResult through the authenticate listener.
     */
    private void prepareAuthenticate(BiometricConfig parameters) {
        Logger2.d(TAG, "prepareForAuthenticate");
        String purpose = parameters.getSessionToken();

        AuthenticateArgs args = AuthenticateArgs.newBuilder(BiometricConfig.getAppId(),
                    BiometricConfig.getVersion(), parameters.getResultMessage(), parameters.getUserId(),
                    parameters.getServiceCode(), purpose)
                .setAdditionalData(parameters.getDeviceKey())
                .build();
        try {
            passService.prepareForAuthenticate(args, createPrepareForAuthenticateListener());
        } catch (Exception e) {
            callback.onFailed(20001, "");
            Logger2.e(TAG, e.getMessage());

        }
    }

    /**
     * The session token serves as the purpose, and the result arrives in
     * createAuthenticateListener.
     */
    private void authenticate(BiometricConfig parameters) {
        Logger2.d(TAG, "authenticate");

        String purpose = parameters.getSessionToken();



        passService.authenticate(purpose, createAuthenticateListener(), authData);
    }


    /**
     * Maps fingerprint SDK results to callback codes and to the next step of the flow.
     */
    private class FingerprintCallback implements FingerprintManager.FingerprintAuthenticateListener {
        @Override
        public void onAuthenticationError(int errorCode, CharSequence errorString) {
            Logger2.i(TAG, "mBiometricCallback onFailed " + errorCode + " / msg is " + errorString.toString());
            int status;
            // When no request is active, only codes 7 and 9 are reported, as 20003; every other
            // code is dropped.
            if (!authInProgress) {
                if(errorCode == 7 || errorCode == 9){
                    callback.onFailed(20003,errorString.toString());
                }
                return;
            }

            // Example: code 4 gives 20002, 7 or 9 give 20003, 51 gives 20001, and 8, 12 or 16 pass
            // on unchanged. Any other code yields -1, nothing is reported, and the request stays
            // in progress.
            switch (errorCode) {
                case 4:
                    status = 20002;
                    break;
                case 7:
                case 9:
                    status = 20003;
                    break;
                case 51:
                    status = 20001;
                    break;
                case 8:
                case 12:
                case 16:
                    status = errorCode;
                    break;
                default:
                    status = -1;
            }

            // A reportable error ends the request. If identification was still marked as running,
            // a retry is queued that calls startAuth(null) after 500 ms.
            if (status != -1) {
                authInProgress = false;
                if (identifying) {
                    identifying = false;
                    handler.sendEmptyMessageDelayed(UPDATE_SUCCESS, 500);
                }
                callback.onFailed(status, errorString.toString());
            }
        }

        @Override
        public void onAuthenticationFailed() {
            // A mismatch here, or a help message below, clears identifying, which cancels any
            // later retry. They are reported as 20001 or 20000, and authInProgress stays set.
            identifying = false;
            callback.onFailed(20001, "");
        }

        @Override
        public void onAuthenticationHelp(int helpId, CharSequence helpString) {
            identifying = false;
            callback.onFailed(20000, "");
        }

        @Override
        public void onAuthenticationSucceeded() {
            // Fingerprint gives no data, so bind or authenticate run with null authData. Here
            // onSuccess comes before the next step, and only in the two prepare states; in any
            // other state nothing is reported.
            authData = null;
            BiometricConfig config = new BiometricConfig();
            config.setUserId(deviceId);
            config.setServiceCode(uuid);
            config.setSessionToken(biometricType);
            Logger2.d(TAG, "eventStatus : onAuthenticationSucceeded");
            authInProgress = false;
            if(state==AuthState.PREPARE_BIND){
                callback.onSuccess();
                runServiceTask(AuthState.BIND);
            }else if(state==AuthState.PREPARE_AUTH){
                callback.onSuccess();
                runServiceTaskWithData(AuthState.AUTH, config);
            }
        }
    }

    /**
     * Sizes the iris preview to the full display width and the given height; irisView must already
     * be set.
     */
    private void setIrisViewHeight(int height) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(displayMetrics.widthPixels, height);
        irisView.setLayoutParams(params);
    }

    /**
     * Supplied by startAuth; a null argument there keeps the previous view.
     */
    private View irisView;

    /**
     * Marks identifying before starting, so errors can queue a retry. Below API 23 nothing is
     * started. An invalid-state exception reports 20003 and leaves both flags set, while any other
     * exception clears them and reports 20001.
     */
    private void startFingerprintIdentify() {
        try {
            Logger2.d(TAG, "startIdentifyWithFinger()");
            identifying = true;

            if (Build.VERSION.SDK_INT >= 23) {
                FingerprintManager fingerprintManager = FingerprintManager.getInstance(context);
                fingerprintManager.startIdentify(null, new FingerprintCallback());
                authenticator = fingerprintManager;
            }
        } catch (SpassInvalidStateException ise) {
            Logger2.e(TAG, ise.getMessage());
            callback.onFailed(20003, "");
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
            identifying = false;
            authInProgress = false;
            callback.onFailed(20001, "");
        }
    }

    /**
     * Shows the iris view first. Without a challenge from the Pass service it reports 20001 and
     * returns, leaving the view visible and authInProgress set.
     */
    private void startIrisIdentify() {
        Logger2.d(TAG, "startIdentifyWithIris()");
        irisView.setVisibility(View.VISIBLE);
        if (cancelSignal == null) {
            cancelSignal = new CancellationSignal();
        }

        if (passService.getChallenge() == null) {
            Logger2.d(TAG, "startIdentifyWithIris challenge is null");
            callback.onFailed(20001, "");
            return;
        }
        IrisManager irisManager = IrisManager.getInstance(context);
        irisManager.startIdentify(irisView, createIrisAuthenticateListener());
    }

    /**
     * A nonzero error, a missing result or a missing token all end with COMPLETE; a token is sent
     * to the server through requestBiometricAuth with BIND.
     */
    private BindListener createBindListener() {
        return new BindListener() {
             @Override
            public void onFinished(int errorCode, AuthenticateResult result) {
                 if (errorCode != 0) {
                    runServiceTask(AuthState.COMPLETE);
                    return;
                }
                 if (result == null || result.getSvcAuthToken() == null) {
                    runServiceTask(AuthState.COMPLETE);
                } else {
                    requestBiometricAuth(AuthState.BIND, result.getSvcAuthToken());
                }
            }
        };
    }

    /**
     * Same handling as the bind listener, but it passes AUTH to requestBiometricAuth.
     */
    private AuthenticateListener createAuthenticateListener() {
        return new AuthenticateListener() {
            @Override
            public void onFinished(int errorCode, AuthenticateResult result) {
                if (errorCode != 0) {
                    runServiceTask(AuthState.COMPLETE);
                    return;
                }
                if (result == null || result.getSvcAuthToken() == null) {
                    runServiceTask(AuthState.COMPLETE);
                } else {
                    requestBiometricAuth(AuthState.AUTH, result.getSvcAuthToken());
                }
            }
        };
    }

    private PrepareForAuthenticateListener createPrepareForAuthenticateListener() {
        return new PrepareForAuthenticateListener() {
            @Override
            public void onFinished(int errorCode) {
                handlePrepareResult(errorCode, "PrepareForAuthenticate()");
            }
        };
    }

    /**
     * Shows nothing unless the context is still active; confirming the dialog ends the flow with
     * COMPLETE.
     */
    private void showSamsungPassInstallDialog() {
        if (!EventUtil.isActive(context))
            return;


        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setTitle("Samsung Pass");
        alertDialogBuilder.setMessage("삼성패스앱 설치에 1분여가 소요됩니다. 잠시만 기다려주세요.");
        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        runServiceTask(AuthState.COMPLETE);
                    }
                });


        alertDialogBuilder.show();
    }

    /**
     * States 0 and 1 go on to checkVersion. State 2 turns off the stored flag for the current
     * type, the finger flag for S_FINGER and the iris flag for any other type, then reports 20001.
     * State 48 shows the install dialog, and other states do nothing.
     */
    private void checkPassState() {
        int status = passService.getState();
        switch (status) {
            case 0:
            case 1:
                checkVersion();
                break;
            case 2:
                if(type.equals("S_FINGER")){
                    AppPrefs.getInstance(context).setBiometricFingerPrintFlag("N");
                }else{
                    AppPrefs.getInstance(context).setBiometricIrisFlag("N");
                }
                callback.onFailed(20001, "");
                break;
            case 48:
                showSamsungPassInstallDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Compared with the Pass version reported by the device in checkVersion.
     */
    private static final int TARGET_VERSION_CODE_FOR_AUTH_AND_UNBIND = 20001;

    /**
     * Message id of the delayed fingerprint retry.
     */
    private static final int UPDATE_SUCCESS = 1000;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case UPDATE_SUCCESS:
                startAuth(null);
                return true;
        }
        return true;
    }

    @Override
    public void setType(String type) {
        this.type = type;
        if (type.equals("S_FINGER")) {
            biometricType = "Fingerprint";
        } else if (this.type.equals("S_IRIS")) {
            biometricType = "Iris";
        }
    }

    /**
     * Reached from registerAuthenticator in state 2. A zero result goes on to checkLicense and
     * from there to init; any other result ends the flow with COMPLETE.
     */
    public void confirmSamsungAccount() {
        passService.confirmSamsungAccount(new SAConfirmListener() {
            @Override
            public void onFinished(int resultCode, String message) {
                // Handling result of confirming Samsung account.
                if (resultCode == 0) {
                    checkLicense();
                } else {
                    runServiceTask(AuthState.COMPLETE);
                }
            }
        });
    }

    private void checkLicense() {
        // Without a license, init(type) runs only when activation returns 176; any other result
        // ends the flow.
        if (!passService.hasPassLicense()) {
            passService.activateLicense(new ActivateLicenseListener() {
                @Override
                public void onFinished(int resultCode) {
                    // Handling result of activating license.
                    if (resultCode != 176) {
                        runServiceTask(AuthState.COMPLETE);
                    } else {
                        init(type);
                    }
                }
            });
            return;
        }
        // With a license already present, init runs at once.
        init(type);
    }

    @Override
    public void init(String type) {
        this.type = type;
        uuid = UUID.randomUUID().toString().trim();
        initPassService();

        if (deviceNotSupported) {
            return;
        }
        Logger2.d(TAG, "type = " + type);
        setType(type);
        deviceId = CommonApplication.getDeviceId_2();

        // deviceId is replaced only after encoding succeeds, so a failed encode leaves the raw id.
        // Newlines are removed from the encoded text before it is used as the user id and reqId.
        try {
            String tmp = AesCipher.encode(deviceId);
            deviceId = tmp;
            tmp = tmp.replace("\n", "");
            deviceId = tmp;
        } catch (Exception e) {
			Logger2.e(TAG, e.getMessage());
        }

        handler = new Handler(this);
    }

    @Override
    public void addCallback(BiometricCallback callback) {
        this.callback = callback;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void startAuth(View iris) {
        if (iris != null)
            irisView = iris;


        //아이리스 인식 가능영역 정하는 메소드
        try {
            // Sizing the iris area runs on every call, even for fingerprint; failures here are
            // only logged and do not stop the start.
            IrisManager irisManager = IrisManager.getInstance(context);
            setIrisViewHeight(irisManager.getMinimumIrisViewSize().getHeight());

            Logger2.d(TAG, "startAuth " + authInProgress);
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }

        // Handles one request at a time: the flag is set before the prepare step is queued.
        // Example: getBindState true gives PREPARE_AUTH, false gives PREPARE_BIND, each with a
        // config of deviceId, uuid, biometricType and purpose code 401.
        if (!authInProgress) {
            try {
                authInProgress = true;
                BiometricConfig bioConfig = new BiometricConfig();
                bioConfig.setUserId(deviceId);
                bioConfig.setServiceCode(uuid);
                bioConfig.setSessionToken(biometricType);
                Logger2.d(TAG, "startAuth bind state = " + AppPrefs.getInstance(context).getBindState());
                if (AppPrefs.getInstance(context).getBindState()) {
                    bioConfig.setPurposeCode("401");
                    Logger2.d(TAG, "startAuth asyncExecute PREPARE_AUTH");
                    this.runServiceTaskWithData(AuthState.PREPARE_AUTH, bioConfig);
                } else {
                    bioConfig.setPurposeCode("401");
                    Logger2.d(TAG, "startAuth asyncExecute PREPARE_BIND");
                    this.runServiceTaskWithData(AuthState.PREPARE_BIND, bioConfig);
                }
                this.callback.onStartAuth();
            } catch (SpassInvalidStateException e) {
                authInProgress = false;
                Logger2.e(TAG, "Exception : " + e.getMessage());
                if (e.getType() != 1) callback.onFailed(20003, "");
				if (e.getType() == 1) {
					Logger2.i(TAG, "Exception : " + e.getMessage());
                    callback.onFailed(20003, "");
                }
            } catch (IllegalStateException e) {
                authInProgress = false;
                Logger2.d(TAG, "Exception: " + e);
            }
        } else {
            Logger2.d(TAG, "The previous request is remained. Please finished or cancel first");
        }
    }

    @Override
    public void cancel() {
        if (biometricType == "Fingerprint") {
            try {
                if (authenticator != null) {
                    authenticator.cancelIdentify();
                    authInProgress = false;
                }
                Logger2.d(TAG, "cancelIdentify is called");
            } catch (IllegalStateException ise) {
                Logger2.d(TAG, ise.getMessage());
            }
            authInProgress = false;
            identifying = false;
            handler.removeMessages(UPDATE_SUCCESS);
        } else if (biometricType == "Iris") {
            try {
                if (cancelSignal != null) {
                    cancelSignal.cancel();
                }
                cancelSignal = null;
                irisView.setVisibility(View.GONE);
                authInProgress = false;
            } catch (Exception se) {
                Logger2.e(TAG, se.getMessage());
            }
        }
    }

    @Override
    public boolean isDetectedDevice(String type) {
        if (deviceNotSupported) {
            return false;
        }

        boolean isDetected = false;
        try {
            if (type.equals("S_FINGER")) {
                isDetected = isFingerprintSupported();
            } else if (type.equals("S_IRIS")) {
                isDetected = isIrisSupported();
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
        return isDetected;
    }

    @Override
    public boolean isRegister(String type) {
        boolean isRegistered = false;
        try {
            if (type.equals("S_FINGER")) {
                isRegistered = passService.isEnabledAuthenticator("Fingerprint");
            } else if (type.equals("S_IRIS")) {
                isRegistered = passService.isEnabledAuthenticator("Iris");
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
        return isRegistered;
    }

    @Override
    public int getPassState() {
        int status = -1;
        try {
            if (deviceNotSupported)
                return status;
            if (passService != null)
                status = passService.getState();
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }

        return status;
    }

    @Override
    public void goSetting() {
        if (!authInProgress) {
            if (biometricType == "Fingerprint") {
                passService.registerAuthenticator("Fingerprint");
            } else if (biometricType == "Iris") {
                passService.registerAuthenticator("Iris");
            }
            Logger2.d(TAG, "Jump to the Enroll screen");
        } else {
            Logger2.d(TAG, "Please cancel Identify first");
        }
    }

    @Override
    public void registerAuthenticator(String authType) {
        if (passService.getState() == 2) {
            confirmSamsungAccount();
        } else {
            try {
                passService.registerAuthenticator(authType);
            } catch (Exception e) {
                Logger2.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Builds the token verification request. reqId is deviceId and authToken is the Pass token.
     * type is set when the manager's current URL points to the push settings page, login
     * otherwise, and set on error. biometric_type is S_FINGER for Fingerprint and S_IRIS
     * otherwise.
     */
    private void requestBiometricAuth(final AuthState state, String bioAuthkey) {
        StringBuffer sb = new StringBuffer();
        try {
            sb.append(UrlUtils.ServerHost.getValue(0) + "/member/samsungPassAuthTokenVerify.lotte");
            sb.append("?");
            sb.append("reqId=");
            sb.append(deviceId);

            sb.append("&");
            sb.append("authToken=");
            sb.append(bioAuthkey);
            sb.append("&");
            sb.append("type=");
            try{
				if(BiometricManager.sharedManager(context).getUrl()!=null && BiometricManager.sharedManager(context).getUrl()
				.contains("getPushSettings.lotte")){
					sb.append("set");
				}else{
					sb.append("login");
				}
			}catch (Exception e){
            	Logger2.e(TAG, e.getMessage());
				sb.append("set");
			}

            sb.append("&");
            sb.append("biometric_type=");
            if(biometricType == "Fingerprint"){
                sb.append("S_FINGER");
            }else{
                sb.append("S_IRIS");
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }

        try {
            // Whatever was appended before an error is still passed on; DataManager sends the
            // request and handles its result.
            DataManager.sharedManager().requestSamsungBiometric(context, sb.toString());
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    /**
     * Steps of the flow. processAPI handles only eight of them, and any other state runs COMPLETE.
     */
    public enum AuthState {
        COMPLETE,
        PREPARE_BIND,
        BIND,
        PREPARE_AUTH,
        AUTH,
        PREPARE_UNBIND,
        UNBIND,
        SUI_BIND,
        SUI_AUTH,
        SUI_UNBIND,
        PREPARE_SIMPLE_LOG_IN,
        SIMPLE_LOG_IN,
        CONFIRM_SA,
        REGISTER,
        ACTIVATE_LICENSE,
        IDENTIFY_FINGER,
        IDENTIFY_IRIS,
        INFO,
        ISSUE_CERT,
        REISSUE_CERT,
        UPDATE_CERT,
        REVOKE_CERT,
        P7_SIGN,
        P7_VERIFY,
        OCSP,
        DELETE_CERT,
        AUTH_ONLY_P7_SIGN_AUTO,
        CONTINUOUS_SIGN,
        DISCARD;
    }
}
