/*
 * Full-screen, non-cancelable dialog with a title, an optional message and two buttons whose
 * labels depend on popupStyle. The constructor prepares the window, and onCreate, which runs on
 * the first show(), binds the views and fills them. Callers can therefore look up buttons only
 * after showing it. POPUP_SETTING_ANDROID instead shows a settings panel with a sentence that
 * repeats the title and highlights its second occurrence.
 */
package com.fenretec.common.biometric;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res2.IdRes;
import app.res2.LayoutRes;
import com.fenretec.common.util.Logger2;

public class BiometricPopup extends Dialog {
    private final String tag = BiometricPopup.class.getSimpleName();

    private TextView titleView,messageView;
    private Button negativeButton,positiveButton;

    private int popupStyle;
    private String title, message;

    /**
     * Style codes passed to the constructor; onCreate branches on them for labels and layout.
     */
    public static final int POPUP_IRIS_FAIL = 30000;
    public static final int POPUP_JOIN = 30001;
    public static final int POPUP_SETTING = 30002;
    public static final int POPUP_LOGOUT = 30003;
    public static final int POPUP_GUIDE = 30004;
    public static final int POPUP_SETTING_ANDROID = 30005;


    /**
     * 팝업
     *
     * @param popupStyle        : 팝업 Index
     * @param _title       : 팝업 title
     * @param _msg         : 팝업 메시지
     */
    public BiometricPopup(Context context,int popupStyle, String _title, String _msg) {
        super(context);
        this.popupStyle = popupStyle;
        this.title = _title;
        this.message = _msg;

        Logger2.d(tag,"mPopupStyle = " + popupStyle);
        Logger2.d(tag,"mTitle = " + title);
        Logger2.d(tag,"mMsg = " + message);

        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();

        // Starts from the current window attributes and stretches them to full screen. The
        // transparent background lets the layout draw its own backdrop.
        lpWindow.copyFrom(getWindow().getAttributes());
        lpWindow.width = WindowManager.LayoutParams.MATCH_PARENT;
        lpWindow.height = WindowManager.LayoutParams.MATCH_PARENT;

        // requestFeature must run before any content is set, which is why it is in the constructor
        // rather than in onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setAttributes(lpWindow);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.biometric_popup);
        findViewById(IdRes.dim).setVisibility(View.GONE);

        negativeButton = (Button) findViewById(IdRes.biometric_negative);
        positiveButton = (Button) findViewById(IdRes.biometric_positive);
        titleView = (TextView) findViewById(IdRes.pass_title);
        messageView = (TextView) findViewById(IdRes.pass_msg);

        titleView.setText(title);

        // message must be non-null, since isEmpty is called on it; an empty message hides the
        // message view.
        messageView.setVisibility(message.isEmpty() ? View.GONE : View.VISIBLE);

        if (popupStyle == POPUP_SETTING_ANDROID) {
            findViewById(IdRes.finger_container).setVisibility(View.GONE);
            findViewById(IdRes.android_finger_setting).setVisibility(View.VISIBLE);


            SpannableString ss = new SpannableString(title + " 로그인 사용을 위하여 휴대전화의" + "\n" + title + " 기능을 활성화 하시겠습니까?");
            // second occurrence of the title starts after the 18-character phrase and the line break
            int startIndex = title.length() + 19;
            // Example: a 4-character title gives startIndex 23 and end 27, which covers exactly
            // the repeated title.
            int EndIndex = startIndex + title.length();
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ea493e")), startIndex, EndIndex, 0);

            TextView tv = (TextView) findViewById(IdRes.finger_setting_msg);
            tv.setText(ss);
            // This style skips the button labels and layout rules below.
            return;
        }

        if (!message.isEmpty()) {
            messageView.setText(message);
        }

        // Puts the negative button to the left of the positive one.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) negativeButton.getLayoutParams();
        params.addRule(RelativeLayout.LEFT_OF, positiveButton.getId());
        negativeButton.setLayoutParams(params);

        if (popupStyle == POPUP_IRIS_FAIL) {
            negativeButton.setText("취소");
            positiveButton.setText("다시 시도");
        } else if (popupStyle == POPUP_LOGOUT) {
            negativeButton.setText("해제");
            positiveButton.setText("유지");
        } else if (popupStyle == POPUP_GUIDE) {
            negativeButton.setText("취소");
            positiveButton.setText("확인");
        } else {
            // Any style not matched above gets a close label on the negative button. Only SETTING
            // and JOIN relabel the positive button; other styles keep the layout's own text.
            negativeButton.setText("닫기");

            if (popupStyle == POPUP_SETTING) {
                positiveButton.setText("설정하기");
            } else if (popupStyle == POPUP_JOIN) {
                positiveButton.setText("가입하기");
            }
        }
    }
}
