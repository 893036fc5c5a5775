/*
 * Shows a transparent popup that offers biometric login and carries the user through enabling it.
 * onCreate reads the stored guide state to choose the label, message and buttons, then resets that
 * state. A positive button sets authType and asks DataManager for member info. The callback for
 * that request hosts BiometricFragment with a type chosen from BiometricManager's device flags.
 * removePopup(true) registers the device with the server, then shows either a device-message
 * layout or a confirmation. Both save the enabled flag and member info from the shared authType
 * and memberInfo fields.
 */
package com.fenretec.common.biometric;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.shop.core.R;
import app.core.main.base.BaseActivity;
import app.config.UrlUtils;

import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.CommonApplication;
import com.fenretec.common.lottewebview.manager.DataManager;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BiometricPopupActivity extends BaseActivity implements View.OnClickListener {
    private final String logTag = BiometricPopupActivity.class.getSimpleName();

    private Context context;
    public CommonApplication appContext;

    private RelativeLayout fingerContainer;

    private RelativeLayout deviceLayout;

    private TextView deviceMsgView;
    private TextView confirmView;

    private TextView deviceTitleView;
    private TextView deviceMidTitleView;

    private Button negativeButton;
    private Button positiveButton;
    private Button positive2Button;
    private TextView passTitleView;
    private TextView passMsgView;

    private LinearLayout spassIconContainer;

    private String biometricLabel;
    private boolean guideMode;

    private StringBuilder titleBuilder = new StringBuilder();
    private StringBuilder messageBuilder = new StringBuilder();

    private BiometricFragment biometricFragment;
    private WebBiometricMessage memberInfo;

    private String authType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast requires the application object to be a CommonApplication; any other
        // application class makes it throw ClassCastException.
        appContext = (CommonApplication)getApplicationContext();
        context = this;
        Logger2.d(logTag, "BiometricPopupActivity onCreate()");

        // Remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        getWindow().setAttributes(lpWindow);

        this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // setContentView comes after requestWindowFeature because Android requires window features
        // to be requested before content is set.
        setContentView(R.layout.biometric_popup);
        changeStatusColor(false);

        // Touches outside the popup do not close it, so it ends only through a button, the back
        // key or a callback that calls finish.
        setFinishOnTouchOutside(false);

        // One fragment instance is kept for the activity's lifetime, so showFragment configures
        // and adds the same object that removePopup later removes.
        biometricFragment = new BiometricFragment();

        deviceLayout = (RelativeLayout)findViewById(R.id.biometric_device);
        deviceTitleView = (TextView)findViewById(R.id.biometric_device_title);
        deviceMidTitleView = (TextView)findViewById(R.id.biometric_device_mid_title);
        deviceMsgView = (TextView)findViewById(R.id.biometric_device_msg);
        confirmView = (TextView)findViewById(R.id.biometric_popup_confirm);

        fingerContainer = (RelativeLayout)findViewById(R.id.finger_container);
        spassIconContainer = (LinearLayout)findViewById(R.id.spass_icon_container);
        negativeButton = (Button)findViewById(R.id.biometric_negative);
        positiveButton = (Button)findViewById(R.id.biometric_positive);
        positive2Button = (Button)findViewById(R.id.biometric_positive2);
        passTitleView = (TextView) findViewById(R.id.pass_title);
        passMsgView = (TextView)findViewById(R.id.pass_msg);
        passMsgView.setVisibility(View.VISIBLE);

        // passType follows the pass type constants in BiometricAuthenticator. For example, 1 gives
        // the label 홍채 without guide mode. 4 gives 지문/홍채 in guide mode. 6 gives 지문 in guide mode
        // and also hides the icon container. Every other value, including -1, falls back to 지문.
        int passType = AppPrefs.getInstance(context).getBiometricGuideClose();

        // 지문, 홍채 등록 On / Off 여부
        if(passType == 1){
            biometricLabel = "홍채";    // 홍채만 등록했을 때
        } else if(passType == 2 || passType == 4){
            biometricLabel = "지문/홍채";   // '지문/홍채' 등록했을때. 가이드가 지문일 수도 있고 홍채일 수도 있음
        } else {
            biometricLabel = "지문";  // 지문만 등록되어있을 때 이외 모든 경우
        }

        // 안드로이드 지문일 때 삼성 패스 아이콘 숨김
        if(passType == 5 || passType == 6){
            spassIconContainer.setVisibility(View.GONE);
        }

        // 가이드 모드 여부(삼성패스, 안드로이드 지문), 등록은 하지 않았지만 로그인시 가이드 띄우는 경우
        if(passType == 3 || passType == 4 || passType ==6){
            guideMode = true;
        } else {
            guideMode = false;
        }

        String messageBody;
        // Both branches of the label check pick the format by passType alone. Guide mode only
        // occurs for 3, 4 and 6, so 6 uses biometric_login_guide, while 3 and 4 use the _spass
        // string, with the label filling the placeholder.
        if(guideMode) {
            if(biometricLabel.equals("지문")) {
                if (passType == 6) {
                    messageBody = String.format(context.getString(R.string.biometric_login_guide), biometricLabel);
                } else {
                    messageBody = String.format(context.getString(R.string.biometric_login_guide_spass), biometricLabel);
                }
            } else {
                if (passType == 6) {
                    messageBody = String.format(context.getString(R.string.biometric_login_guide), biometricLabel);
                } else {
                    messageBody = String.format(context.getString(R.string.biometric_login_guide_spass), biometricLabel);
                }
            }
        } else {
            messageBody = context.getString(R.string.biometric_login);
        }

        titleBuilder.append(context.getString(R.string.biometric_login_title));

        messageBuilder.append(messageBody);

        // An empty builder leaves whatever text the layout already defines in these views.
        if (!TextUtils.isEmpty(titleBuilder.toString())) {
            passTitleView.setText(titleBuilder.toString());
        }

        if (!TextUtils.isEmpty(messageBuilder.toString())) {
            passMsgView.setText(messageBuilder.toString());
        }

        // In guide mode the negative button becomes a fully opaque 확인 placed left of the positive
        // button, which is hidden below. Otherwise it is a dimmed later button pinned to the
        // parent's left edge.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) negativeButton.getLayoutParams();
        if(guideMode) {
            negativeButton.setText("확인");
            negativeButton.setAlpha(1.0f);
            params.addRule(RelativeLayout.LEFT_OF, positiveButton.getId());
        } else {
            negativeButton.setText("나중에 하기");
            negativeButton.setAlpha(0.6f);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        negativeButton.setLayoutParams(params);

        // Only a non-guide 지문/홍채 state shows two buttons: iris on the positive button and
        // fingerprint on positive2. In guide mode with that label, the text is left as is because
        // the positive button is hidden next.
        if(!biometricLabel.equals("지문/홍채")){
            //지문 or 홍채 둘중 한개만 등록되어 있은 경우
            positiveButton.setText(biometricLabel+"사용");
        } else {
            // 지문 or 홍채 둘다 등록되어있는 경우
            if(!guideMode){
                positive2Button.setVisibility(View.VISIBLE);
                positiveButton.setText("홍채 사용");
                positive2Button.setText("지문 사용");
            }
        }

        if(guideMode){
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setVisibility(View.VISIBLE);
        }

        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        positive2Button.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        // 가이드 상태 초기화
        AppPrefs.getInstance(context).setBiometricGuideClose(BiometricAuthenticator.BIOMETRIC_GUIDE_NONE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Both the negative button and the confirm text clear goMenuFromSub before closing. The
        // same negative button also closes the completion notice that showConfirmPopup shows.
        if (view.getId() == R.id.biometric_negative || view.getId() == R.id.biometric_popup_confirm) { //다음에 하기
            CommonApplication.goMenuFromSub = BiometricAuthenticator.BIOMETRIC_GUIDE_NONE;
            finish();
        } else if (view.getId() == R.id.biometric_positive) {
            // authType is recorded before the request because showSetupComplete and
            // saveBiometricState read it after the server round trip. The 지문/홍채 label maps to iris
            // here; fingerprint for that case comes only from positive2.
            try {
                if (biometricLabel.equals("지문")) {
                    authType = BiometricAuthenticator.BIOMETRIC_FINGER_AVAILABLE; // 지문, 홍채 서버용
                    DataManager.sharedManager().requestMbrno(context, fingerprintCallback);
                } else if (biometricLabel.equals("홍채") || biometricLabel.equals("지문/홍채")) {
                    authType = BiometricAuthenticator.BIOMETRIC_IRIS_AVAILABLE;
                    DataManager.sharedManager().requestMbrno(context, irisCallback);
                }
            } catch (Exception e) {
                Logger2.e(logTag, e.getMessage());
            } finally {
                // The finally block resets goMenuFromSub even when starting the request throws.
                CommonApplication.goMenuFromSub = BiometricAuthenticator.BIOMETRIC_GUIDE_NONE;
            }


        } else if(view.getId() == R.id.biometric_positive2){
            authType = BiometricAuthenticator.BIOMETRIC_FINGER_AVAILABLE; // 지문, 홍채 서버용
            DataManager.sharedManager().requestMbrno(context, fingerprintCallback);
        }
    }

    /**
     * Builds the completion title and body for the chosen biometric. A non-empty server message
     * selects the device layout; an empty one selects the confirmation. When authType was never
     * set, it is derived from biometricLabel using the same mapping as onClick. If neither
     * authType nor biometricLabel yields a value, both texts stay empty strings.
     */
    private void showSetupComplete(String message){
        try {
            String for_bio = "";
            String content = "";

            if (authType == null) {
                if (biometricLabel != null) {
                    if (biometricLabel.equals("지문")) {
                        authType = BiometricAuthenticator.BIOMETRIC_FINGER_AVAILABLE;
                    } else if (biometricLabel.equals("홍채") || biometricLabel.equals("지문/홍채")) {
                        authType = BiometricAuthenticator.BIOMETRIC_IRIS_AVAILABLE;
                    }
                }
            }

            if (authType != null) {
                if (authType.equals(BiometricAuthenticator.BIOMETRIC_FINGER_AVAILABLE)) {
                    for_bio = String.format(context.getString(R.string.biometric_setting_complete), "지문");
                    content = String.format(context.getString(R.string.biometric_setting_complete_msg), "지문");
                } else if (authType.equals(BiometricAuthenticator.BIOMETRIC_IRIS_AVAILABLE)) {
                    for_bio = String.format(context.getString(R.string.biometric_setting_complete), "홍채");
                    content = String.format(context.getString(R.string.biometric_setting_complete_msg), "홍채");
                }
            }

            if (!TextUtils.isEmpty(message)) {
                showDevicePopup(for_bio, content, message);
            } else {
                showConfirmPopup(for_bio, content);
            }

        } catch (Exception e) {
            Logger2.i(logTag, e.toString());
        }
    }

    /**
     * Does nothing once EventUtil reports the activity inactive, so a late network callback adds
     * no fragment. commitAllowingStateLoss lets the replace go through after the state has been
     * saved, where a plain commit would throw. The finger container is hidden so only the fragment
     * shows.
     */
    private void showFragment(String authType, WebBiometricMessage body) {

        if(!EventUtil.isActive(this)){
            return;
        }

        biometricFragment.setType(authType);
        biometricFragment.setData(body);
        biometricFragment.setUrl(BiometricManager.sharedManager(context).getUrl());

        getFragmentManager().beginTransaction()
                .replace(R.id.fragment, biometricFragment)
                .commitAllowingStateLoss();

        fingerContainer.setVisibility(View.GONE);
    }

    /**
     * Keeps the member lookup result in memberInfo for saveBiometricState. It then hosts the
     * fragment with the S_FINGER type when BiometricManager flags that device, or the FINGER type
     * otherwise. If neither flag is set, nothing is shown and the popup stays as it was.
     */
    Callback<WebBiometricMessage> fingerprintCallback = new Callback<WebBiometricMessage>() {
        @Override
        public void onFailure(Call<WebBiometricMessage> call, Throwable t) {
            Logger2.e(logTag, "onErrorResponse  " + t.toString());
            // A failed lookup clears goMenuFromSub and closes the popup without showing any
            // fragment.
            CommonApplication.goMenuFromSub = BiometricAuthenticator.BIOMETRIC_GUIDE_NONE;
            finish();
        }

        @Override
        public void onResponse(Call<WebBiometricMessage> call, Response<WebBiometricMessage> response) {

            memberInfo = response.body();

            if(BiometricManager.sharedManager(context).getIsFingerPrintSamsung()) {
                showFragment(BiometricAuthenticator.BIOMETRIC_SAMSUNG_FINGER_AVAILABLE, response.body());
            } else if(BiometricManager.sharedManager(context).getIsFingerPrint()){
                showFragment(BiometricAuthenticator.BIOMETRIC_ANDROID_FINGER_AVAILABLE, response.body());
            }
        }
    };

    Callback<WebBiometricMessage> irisCallback = new Callback<WebBiometricMessage>() {
        @Override
        public void onFailure(Call<WebBiometricMessage> call, Throwable t) {
            Logger2.e(logTag, "onErrorResponse  " + t.toString());
            CommonApplication.goMenuFromSub = BiometricAuthenticator.BIOMETRIC_GUIDE_NONE;
            finish();
        }

        @Override
        public void onResponse(Call<WebBiometricMessage> call, Response<WebBiometricMessage> response) {
            // The iris fragment is shown only when BiometricManager reports iris support;
            // otherwise the response leaves the screen unchanged.
            if(BiometricManager.sharedManager(context).getIsIris()){
                showFragment(BiometricAuthenticator.BIOMETRIC_SAMSUNG_IRIS_AVAILABLE, response.body());
            }
        }
    };

    /**
     * Used when registration returns a server message. It swaps the prompt for the device layout,
     * fills its three text views and then saves the enabled state.
     */
    private void showDevicePopup(String title, String midTitle, String msg) {
        fingerContainer.setVisibility(View.GONE);
        deviceLayout.setVisibility(View.VISIBLE);

        AppPrefs.getInstance(context).setBindState(false);
        deviceTitleView.setText(title);
        deviceMidTitleView.setText(midTitle);
        deviceMsgView.setText(msg);
        saveBiometricState();
    }

    /**
     * Reuses the prompt container as a completion notice. Title and message are replaced, and only
     * the negative button stays visible as 확인, which closes the popup through onClick.
     */
    private void showConfirmPopup(String title, String msg) {
        try {
            fingerContainer.setVisibility(View.VISIBLE);
            passTitleView.setText(title);
            passMsgView.setText(msg);
            negativeButton.setAlpha(1f);
            negativeButton.setText("확인");
            negativeButton.setVisibility(View.VISIBLE);
            positiveButton.setVisibility(View.GONE);
            positive2Button.setVisibility(View.GONE);
            saveBiometricState();
        } catch (Exception e) {
            Logger2.e(logTag, e.getMessage());
        }
    }

    /**
     * Takes the authentication outcome. On success it asks the server to register this device for
     * authType. A result_yn of RE passes the server's result_msg to showSetupComplete, which
     * selects the device layout. Any other result, a network failure or an exception passes an
     * empty message, which selects the confirmation. The fragment is removed immediately in both
     * cases. Only a failure closes the popup, because success keeps it open for the completion
     * view.
     */
    public void removePopup(boolean success){
        try {
            if(success) {
                String url = UrlUtils.UrlPath.NET_GET_BIO_DEVICE.getUrl(AppPrefs.getInstance(this).get_control_Server());
                DataManager.sharedManager().requestBioRegister(this, authType,new Callback<BiometricResponse>() {
                    @Override
                    public void onFailure(Call<BiometricResponse> call, Throwable t) {
                        Logger2.e(logTag, t.getMessage());
                        showSetupComplete("");
                    }

                    @Override
                    public void onResponse(Call<BiometricResponse> call, Response<BiometricResponse> response) {

                        try {
                            // A null body or body field throws inside this try, and the catch
                            // falls back to the empty-message confirmation.
                            if (!TextUtils.isEmpty(response.body().body.result_yn) && response.body().body.result_yn.equals("RE")) {

                                showSetupComplete(response.body().body.result_msg);
                            } else {
                                showSetupComplete("");
                            }
                        } catch (Exception e) {
                            Logger2.e(logTag, e.getMessage());
                            showSetupComplete("");
                        }
                    }
                });
            }

            getFragmentManager().beginTransaction()
                    .remove(biometricFragment)
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            Logger2.e(logTag, e.getMessage());
        } finally {
            // The finally block closes a failed popup even if removing the fragment threw.
            if(!success){
                finish();
            }
        }
    }

    /**
     * Sets the fingerprint or iris flag to Y according to authType. When a fingerprint lookup
     * stored memberInfo, it also saves the member number and login id. authType must already be
     * set, which onClick or showSetupComplete ensures before this runs.
     */
    private void saveBiometricState(){
        AppPrefs.getInstance(context).setBindState(false);
        if (authType.equals(BiometricAuthenticator.BIOMETRIC_FINGER_AVAILABLE)) {
            AppPrefs.getInstance(context).setBiometricFingerPrintFlag("Y");
        } else if (authType.equals(BiometricAuthenticator.BIOMETRIC_IRIS_AVAILABLE)) {
            AppPrefs.getInstance(context).setBiometricIrisFlag("Y");
        }

        if (memberInfo != null) {
            AppPrefs.getInstance(context).setMbrno(memberInfo.mbrno);
            AppPrefs.getInstance(context).setLoginId(memberInfo.loginid);
        }
    }
}
