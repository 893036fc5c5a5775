/*
 * Drives the in-app biometric login sheet and reacts to authentication events from the shared
 * BiometricManager. onCreate registers the callback with the manager, and onCreateView shows the
 * finger or iris section for the current type. onResume fills in a missing type from device flags
 * and starts authentication; onPause cancels it. Callback results change the title and message
 * through showStatus, count failures in handleFail or showIrisFailDialog, and close the host
 * activity's popup on success or cancel. The fields type, data, url, failCount, irisFailCount,
 * authFailed and popupShown carry state between these steps and are set from outside only by the
 * three setters.
 */
package com.fenretec.common.biometric;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StringResources;
import com.google.gson.Gson;
import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.SubActivity;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.ProgressImage;

/**
 * Fragment.getContext() and Context.getDrawable(int), used throughout, exist on
 * android.app.Fragment and Context only from API 23.
 */
@TargetApi(23)
public class BiometricFragment extends Fragment {
    private final String tag = BiometricFragment.class.getSimpleName();
    private View dimView, rootView, irisView;
    private TextView titleView, messageView, irisIdView;
    private RelativeLayout fingerContainer;
    private LinearLayout irisContainer, iconContainer;
    private ImageView fingerIcon;
    private TextView passCancelView, irisCancelView, retryView;
    private ProgressImage progressImage;

    private String title;
    private String message;

    /**
     * Request from the web side. When set, the login id is read from it and it is handed to the
     * manager on success; it is cleared before any popup close.
     */
    private WebBiometricMessage data;
    /**
     * Compared in the code against "FINGER", "S_FINGER", "S_IRIS" and "IRIS". It may still be null
     * until onResume resolves it, which is why several checks test for null first.
     */
    private String type;
    /**
     * Only tested for the "getPushSettings" marker. That marker changes the failure messages and
     * stops iris failures from being counted.
     */
    private String url;

    /**
     * True while the iris failure dialog is up, so onResume does not restart iris scanning behind
     * it.
     */
    private boolean popupShown = false;

    /**
     * Set after the final fingerprint failure so that onResume does not restart scanning until the
     * retry button clears it.
     */
    private boolean authFailed = false;

    /**
     * Counted non-iris failures; any count above 2 ends the attempt.
     */
    private int failCount = 0;
    private int irisFailCount = 0;

    /**
     * Registered with the manager in onCreate. Every branch checks type with equals, so type must
     * be non-null by the time events arrive.
     */
    private BiometricAuthenticator.BiometricCallback biometricCallback = new BiometricAuthenticator.BiometricCallback() {

        @Override
        public void onStartAuth() {
            Logger2.d(tag, "onStartAuth mType = " + type);


            // Iris mode has no fingerprint icon, so it shows the login id in the iris label
            // instead.
            if (!type.equals("S_IRIS")) {
                try {
                    fingerIcon.setImageDrawable(getActivity().getDrawable(DrawableRes.img_login_fingerprint_g));
                } catch (Exception e) {
                    Logger2.e(tag, e.getMessage());
                }
            } else {
                message = getLoginId();
                irisIdView.setText(message);
            }

            // The progress image is shown only for S_FINGER and IRIS; hideProgress removes it
            // again.
            if (type.equals("S_FINGER")
                    || type.equals("IRIS")) {
                if (progressImage != null) progressImage.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onSuccess() {
            Logger2.i(tag, "mBiometricCallback onSuccess");

            // Non-iris success waits 800 ms so the success title and icon stay visible before the
            // popup closes; iris closes at once.
            int delay = 0;

            if (!type.equals("S_IRIS")) {

                try {
                    title = getContext().getString(StringResources.finger_success);
                } catch (Exception e) {
                    Logger2.e(tag, e.getMessage());
                    // Hard-coded fallback title used when the string resource cannot be read.
                    title = "지문이 인식되었습니다.";
                }


                message = getLoginId() + " 로그인";

                showStatus(title, message, false, true);

                try {
                    if (getActivity() != null)
                        fingerIcon.setImageDrawable(getActivity().getDrawable(DrawableRes.img_login_fingerprint_c));
                } catch (Exception e) {
                    Logger2.e(tag, e.getMessage());
                }

                delay = 800;
            }

            if (data != null) {
                Gson gson = new Gson();
                String json = gson.toJson(data);
                Logger2.d(tag, "data = " + json);

                // The web request is forwarded before the close is scheduled, so it happens even
                // if the fragment is gone when the delay ends.
                BiometricManager.sharedManager(getContext()).receivedFingerPrintFromWeb(data);
            }

            // new Handler() binds to the looper of the thread running onSuccess, so that thread
            // must have one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    try {
                        // Clearing data makes getLoginId fall back to the manager's stored id for
                        // any later event.
                        data = null;

                        // The host is closed with true (success). The cancel paths pass false.
                        if (getActivity() instanceof SubActivity) {
                            Logger2.d(tag,"bioClosePopup SubActivity");
                            ((SubActivity)getActivity()).bioClosePopup(true);
                        }else if(getActivity() instanceof BiometricPopupActivity){
                            Logger2.d(tag,"bioClosePopup BiometricPopupActivity");
                            ((BiometricPopupActivity)getActivity()).removePopup(true);
                        }
                    } catch (Exception e) {
                        Logger2.e(tag, e.getMessage());
                    }

                }
            }, delay);
        }

        @Override
        public void onFailed(int cnt, String msg) {
            Logger2.i(tag, "mBiometricCallback onFailed " + cnt + " / msg is " + msg);

            try {
                // An iris failure hides the whole sheet and hands control to the dialog; a finger
                // failure turns the icon red and runs the counting logic.
                if (type.equals("S_IRIS")) {
                    rootView.setVisibility(View.GONE);
                    showIrisFailDialog();
                } else {
                    fingerIcon.setImageDrawable(getActivity().getDrawable(DrawableRes.img_login_fingerprint_r));
                    handleFail(cnt);
                }
            } catch (Exception e) {
                Logger2.e(tag, e.getMessage());
            }

        }

        @Override
        public void hideProgress() {
            if (progressImage != null) progressImage.setVisibility(View.GONE);
        }

        // Shows the success state without forwarding data or closing. Unlike onSuccess, the title
        // lookup here is not wrapped in try.
        public void onPreSuccess() {
            Logger2.i(tag, "mBiometricCallback onSuccess");
            if (!type.equals("S_IRIS")) {
                title = getContext().getString(StringResources.finger_success);

                message = getLoginId();
                showStatus(title, message, false, true);

                try {
                    fingerIcon.setImageDrawable(getActivity().getDrawable(DrawableRes.img_login_fingerprint_c));
                } catch (Exception e) {
                    Logger2.e(tag, e.getMessage());
                }

            }
        }
    };

    /**
     * Maps an authenticator failure code to the next screen state. With ordinary codes, failures 1
     * and 2 show the retry title and keep scanning. Failure 3 makes failCount greater than 2, so
     * it shows the failure title with the retry button, cancels scanning, sets authFailed and
     * resets the count.
     */
    private void handleFail(int cnt) {
        Logger2.i(tag, "fail " + failCount + " / " + cnt);

        BiometricAuthenticator biometricAuthenticator = BiometricManager.sharedManager(getContext()).getBiometric(type);

        // locked out after too many attempts
        if (cnt == 20003) {
            // The counter is reset so a later retry starts from zero.
            failCount = 0;
            title = getContext().getString(StringResources.finger_title);
            // On the push-settings page, or when there is no web request, the lockout text is
            // shown; otherwise the generic failure text is used.
            if (!TextUtils.isEmpty(url) && url.contains("getPushSettings.lotte")){
                message = getContext().getString(StringResources.finger_lockout_msg);
            }else if (data == null) {
                message = getContext().getString(StringResources.finger_lockout_msg);
            } else {
                message = getString(StringResources.biometric_fail_msg);
            }

            if (biometricAuthenticator != null) biometricAuthenticator.cancel();
            showStatus(title, message, false, false);
        } else {

            // Code 20000 updates the screen but does not use up an attempt.
            if (cnt != 20000) {
                failCount++;
            }

            // Code 20002 goes straight to the final failure state, whatever the count.
            if (failCount > 2 || cnt == 20002) {
                Logger2.i(tag, "인증실패 " + failCount);
                title = getContext().getString(StringResources.finger_fail);

                if (!TextUtils.isEmpty(url) && url.contains("getPushSettings.lotte")){
                    // The push-settings page shows only the title.
                    message = "";
                }else if (data == null) {
                    message = getContext().getString(StringResources.finger_fail_msg);
                } else {
                    message = getString(StringResources.biometric_fail_msg);
                }

                showStatus(title, message, true, false);
                if (biometricAuthenticator != null) biometricAuthenticator.cancel();

                authFailed = true;

                failCount = 0;
            } else {
                title = getContext().getString(StringResources.finger_retry);

                message = getLoginId();

                showStatus(title, message, false, true);
            }


        }

    }

    /**
     * Prefers the web request's id and falls back to the manager's stored id, including when
     * reading data throws. It returns "" if both lookups throw.
     */
    private String getLoginId() {
        String loginId = "";
        try {
            if (data != null) {
                loginId = data.loginid;
            } else {
                loginId = BiometricManager.sharedManager(getContext()).getLoginID();
            }
        } catch (Exception e) {
            Logger2.e(tag, e.getMessage());
            try {
                loginId = BiometricManager.sharedManager(getContext()).getLoginID();
            } catch (Exception e2) {
                Logger2.e(tag, e2.getMessage());
            }
        }
        return loginId;
    }

    /**
     * Failures on the push-settings page are not counted. The fifth counted failure, or a failure
     * already stored in AppPrefs, gives the lockout variant: lockout or failure text as title,
     * empty body, the flag stored, no retry button and the count reset. Failures 1 to 4 get a
     * retry dialog.
     */
    private void showIrisFailDialog() {

        if (TextUtils.isEmpty(url) || !url.contains("getPushSettings.lotte")) {
            irisFailCount++;
        }

        final String msg;

        final String msg_title;

        if (irisFailCount > 4 || AppPrefs.getInstance(getContext()).getBiometricIrisFail()) {
            msg_title = !TextUtils.isEmpty(url) && url.contains("getPushSettings.lotte") ? getString(StringResources.finger_lockout_msg) : data == null ? getString(StringResources.iris_fail_msg) : getString(StringResources.biometric_fail_msg);
            msg = "";
            // Stored in preferences so that later instances see the lockout in onCreateView and
            // onResume.
            AppPrefs.getInstance(getContext()).setBiometricIrisFail(true);
        } else {

            msg_title = getString(StringResources.iris_fail_title);
            if (!TextUtils.isEmpty(url) && url.contains("getPushSettings.lotte")) {
                msg = "";
            } else if (data == null) {
                msg = getString(StringResources.iris_fail_msg);
            } else {
                msg = "";
            }
        }

        popupShown = true;


        final BiometricPopup biometricPopup = new BiometricPopup(getContext(), BiometricPopup.POPUP_IRIS_FAIL, msg_title, msg);

        // Not cancelable, so only the two buttons close the dialog and the host always receives a
        // close or a restart.
        biometricPopup.setCancelable(false);

        // show() runs Dialog.onCreate, which sets the content view; the findViewById calls below
        // would find nothing before it.
        biometricPopup.show();

        if (irisFailCount > 4 || AppPrefs.getInstance(getContext()).getBiometricIrisFail()) {
            biometricPopup.findViewById(IdRes.biometric_positive).setVisibility(View.GONE);
            irisFailCount = 0;
        }

        // Cancel: keeps the sheet hidden, clears the request and closes the host with false.
        biometricPopup.findViewById(IdRes.biometric_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rootView.setVisibility(View.GONE);

                try {
                    data = null;

                    if (getActivity() instanceof SubActivity) {
                        ((SubActivity)getActivity()).bioClosePopup(false);
                    }else if(getActivity() instanceof BiometricPopupActivity){
                        ((BiometricPopupActivity)getActivity()).removePopup(false);
                    }
                } catch (Exception e) {
                    Logger2.e(tag, e.getMessage());
                }

                biometricPopup.dismiss();
            }
        });

        // Retry: shows the sheet again, clears popupShown and restarts iris scanning on irisView.
        biometricPopup.findViewById(IdRes.biometric_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rootView.setVisibility(View.VISIBLE);
                popupShown = false;

                try {
                    title = getContext().getString(StringResources.finger_title);
                    message = getLoginId();
                    showStatus(title, message, false, true);

                    BiometricManager.sharedManager(getContext()).getBiometric(type).startAuth(irisView);
                } catch (Exception e) {
                    Logger2.e(tag, e.getMessage());
                }

                biometricPopup.dismiss();
            }
        });
    }

    /**
     * isSingleLine limits the message to one ellipsized line. For types other than FINGER or null,
     * a single-line message is also hidden. showRetry toggles the retry text.
     */
    private void showStatus(String title, String message, boolean showRetry, boolean isSingleLine) {
        titleView.setText(title);
        messageView.setText(message);
        retryView.setVisibility(showRetry ? View.VISIBLE : View.GONE);

        try {
            if (type == null || type.equals("FINGER")) {
                messageView.setVisibility(View.VISIBLE);
            } else {
                messageView.setVisibility(isSingleLine ? View.GONE : View.VISIBLE);
            }

            messageView.setMaxLines(isSingleLine ? 1 : Integer.MAX_VALUE);
            messageView.setEllipsize(isSingleLine ? TextUtils.TruncateAt.END : null);
        } catch (Exception e) {
            Logger2.e(tag, e.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.i(tag,"onCreate " + type);

        // Counters and flags are reset on every create.
        failCount = 0;
        authFailed = false;
        popupShown = false;

        // The callback is registered here, before any view exists, so callback code that touches
        // views relies on events arriving after onCreateView.
        BiometricManager.sharedManager(getContext()).addCallback(biometricCallback);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(LayoutRes.layout_biometric, null);

        fingerContainer = (RelativeLayout) rootView.findViewById(IdRes.finger_container);
        irisContainer = (LinearLayout) rootView.findViewById(IdRes.spass_iris_container);
        iconContainer = (LinearLayout) rootView.findViewById(IdRes.spass_icon_container);

        dimView = rootView.findViewById(IdRes.dim);
        irisView = rootView.findViewById(IdRes.iris);

        // An iris sheet with a stored failure can open straight into the failure dialog.
        if (type != null && type.equals("S_IRIS")) {
            if (AppPrefs.getInstance(getContext()).getBiometricIrisFail() && !TextUtils.isEmpty(url) && !url.contains("getPushSettings.lotte")) {
                rootView.setVisibility(View.GONE);
                showIrisFailDialog();
            }
        }

        titleView = (TextView) rootView.findViewById(IdRes.pass_title);
        messageView = (TextView) rootView.findViewById(IdRes.pass_msg);
        irisIdView = (TextView) rootView.findViewById(IdRes.iris_id);

        // Initial state is the login id on one line, visible only for FINGER.
        messageView.setMaxLines(1);
        messageView.setEllipsize(TextUtils.TruncateAt.END);
        messageView.setText(getLoginId());
        messageView.setVisibility(type != null && type.equals("FINGER") ? View.VISIBLE : View.GONE);

        fingerIcon = (ImageView) rootView.findViewById(IdRes.finger_icon);
        retryView = (TextView) rootView.findViewById(IdRes.pass_retry);
        passCancelView = (TextView) rootView.findViewById(IdRes.pass_cancel);
        irisCancelView = (TextView) rootView.findViewById(IdRes.iris_cancel);

        passCancelView.setOnClickListener(clickListener);
        irisCancelView.setOnClickListener(clickListener);
        retryView.setOnClickListener(clickListener);
        dimView.setOnClickListener(clickListener);


        // FINGER and S_FINGER show the finger section, with the icon row only for S_FINGER. S_IRIS
        // swaps to the iris section. IRIS changes neither.
        if (type != null) {

            if (type.equals("FINGER")
                    ||
                    type.equals("S_FINGER")) {
                fingerContainer.setVisibility(View.VISIBLE);

                if (iconContainer != null)
                    iconContainer.setVisibility(type != null && type.equals("S_FINGER") ? View.VISIBLE : View.GONE);

            }

            if (type.equals("S_IRIS")) {
                fingerContainer.setVisibility(View.GONE);
                if (irisContainer != null) {
                    irisContainer.setVisibility(View.VISIBLE);
                }

            }
        }


        progressImage = (ProgressImage) rootView.findViewById(IdRes.progressImg);

        return rootView;

    }

    /**
     * Shared by both cancel buttons, the retry text and the dim view. A dim click matches neither
     * branch and does nothing.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == IdRes.pass_cancel || view.getId() == IdRes.iris_cancel) {
                data = null;

                BiometricManager.sharedManager(getContext()).getBiometric(type).cancel();

                try {
                    if (getActivity() instanceof SubActivity) {
                        ((SubActivity)getActivity()).bioClosePopup(false);
                    } else if(getActivity() instanceof BiometricPopupActivity){
                        ((BiometricPopupActivity)getActivity()).removePopup(false);
                    }
                } catch (Exception e) {
                    Logger2.e(tag, e.getMessage());
                }

            } else if (view.getId() == IdRes.pass_retry) {
                // Clearing authFailed lets a later onResume restart scanning again.
                authFailed = false;
                popupShown = false;
                title = getContext().getString(StringResources.finger_title);
                message = getLoginId();
                showStatus(title, message, false, true);

                BiometricManager.sharedManager(getContext()).getBiometric(type).startAuth(irisView);
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onPause() {
        super.onPause();

        // Scanning is cancelled whenever the fragment is paused; onResume starts it again.
        if (type != null && BiometricManager.sharedManager(getContext()).getBiometric(type) != null)
            BiometricManager.sharedManager(getContext()).getBiometric(type).cancel();
    }


    @Override
    public void onResume() {

        super.onResume();

        try {
            // A missing type is resolved in this order: Samsung fingerprint first, then iris,
            // otherwise plain fingerprint.
            if (type == null) {
                try {
                    if (BiometricManager.sharedManager(getContext()).isFingerPrintSamsung) {
                        type = "S_FINGER";
                    } else if (BiometricManager.sharedManager(getContext()).isIris) {
                        type = "S_IRIS";
                    } else {
                        type = "FINGER";
                    }
                } catch (Exception e) {
                    Logger2.i(tag, e.toString());
                }
            }

            final BiometricAuthenticator biometricAuthenticator = BiometricManager.sharedManager(getContext()).getBiometric(type);


            // Iris normally stays stopped while a failure is stored or the dialog is showing. On
            // the push-settings page with no dialog up it starts anyway.
            if (type.equals("S_IRIS")) {
                if (AppPrefs.getInstance(getContext()).getBiometricIrisFail() || popupShown) {
                    if (!TextUtils.isEmpty(url) && url.contains("getPushSettings.lotte") && !popupShown) {
                        if (biometricAuthenticator != null) biometricAuthenticator.startAuth(irisView);
                    }

                    return;
                }

                if (biometricAuthenticator != null) biometricAuthenticator.startAuth(irisView);

                return;
            }


            // Non-iris types restart on every resume unless the last attempt ended in final
            // failure.
            if (!authFailed) {
                if (biometricAuthenticator != null) biometricAuthenticator.startAuth(irisView);
                return;
            }


        } catch (Exception e) {
            Logger2.e(tag, e.getMessage());
        }

    }


    /**
     * The setters just store values. onCreateView and onResume read them, and a null type is
     * filled in by onResume.
     */
    public void setData(WebBiometricMessage data) {
        this.data = data;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
