/*
 * A LinearLayout-based toast that inflates its own layout and shows an icon, a title and an
 * optional button row, plays a short pop scale animation, and hides itself two seconds after the
 * animation ends. Callers pass a result bean to showToast, which picks the texts, icon, link and
 * sizes for that bean type. Depending on the result code it may instead open a login page, add to
 * a shared alarm list or show an alert dialog. It calls showWithDrawable only when an icon was
 * chosen. The animation listener schedules the hide through a shared Handler and Runnable, which
 * showWithDrawable and the close button cancel. The link field is written by showToast and used
 * once by a tap on the button row.
 */
package com.fenretec.common.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.main.bean.crdfund.crdfund_encore_bean;
import com.fenretec.common.main.bean.wish_alarm.BdAlarmBean;
import com.fenretec.common.main.bean.wish_alarm.DirectCartBean;
import com.fenretec.common.main.bean.wish_alarm.gd_coupon_bean;
import com.fenretec.common.main.bean.wish_alarm.wish_bean;
import com.fenretec.common.main.category.DataManager2;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StringResources;
import app.config.UrlUtils;
import app.wise.WiseLogger;
import app.wise.WiseParams;

/**
 * Serves as the click listener for its own close button and button row, and hides itself with GONE
 * rather than being removed from its parent.
 */
public class CustomToastView extends LinearLayout implements View.OnClickListener {

    private TextView titleView; //내용
    private TextView messageView; //버튼 문구
    private LinearLayout messageContainer; //보기 버튼 클릭시
    private ImageView iconView; //상단 아이콘
    private ImageView closeButton; //닫기버튼

    /**
     * Built once by setupAnimator and restarted for every toast shown.
     */
    private AnimatorSet animatorSet;
    /**
     * Created lazily when the first animation finishes, bound to the looper of the thread running
     * the animator.
     */
    private Handler dismissHandler;
    /**
     * Kept as a single instance so removeCallbacks can cancel the pending hide before a new toast
     * or on close.
     */
    private Runnable dismissRunnable;

    /**
     * Target of the button row, set per bean in showToast and cleared after each tap on the row.
     */
    private String link;

    private final String logTag =  CustomToastView.class.getSimpleName();

    public static final int WISH_TYPE       = 0;
    public static final int ENCORE_TYPE     = 1;

    public CustomToastView(Context context) {
        super(context);
        initViews();
    }

    public CustomToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Inflates layout_toast into this view itself, so the lookups below search the inflated
     * children; both constructors go through here, so the views and animator exist before
     * showToast runs.
     */
    private void initViews() {
        inflate(getContext(), LayoutRes.layout_toast, this);

        titleView           = (TextView) findViewById(IdRes.toast_title);
        messageView         = (TextView) findViewById(IdRes.toast_msg);
        iconView            = (ImageView) findViewById(IdRes.toast_icon);
        closeButton         = (ImageView) findViewById(IdRes.toast_close);
        messageContainer    = (LinearLayout) findViewById(IdRes.toast_msg_container);

        messageContainer.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        setupAnimator();
    }

    /**
     * Drives a 250 ms animator from 0 to 1 and maps its value to a uniform scale: below 0.4 it
     * grows as 1 + v/2 (0.2 gives 1.1), strictly between 0.4 and 0.6 it holds 1.2, otherwise it
     * shrinks as 1 + (1 - v)/2 (0.8 gives 1.1, 1.0 gives 1.0), so the toast pops and settles back
     * to normal size.
     */
    private void setupAnimator() {
        animatorSet = new AnimatorSet();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.f, 1.f);
        valueAnimator.setDuration(250);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator valueAnimator) {
                try {
                    final Float newValue = (Float) valueAnimator.getAnimatedValue();
                    Logger2.d(logTag , "newValue " + newValue);

                    if(newValue > 0.4 && newValue < 0.6) {
                        setScaleY(1.2f);
                        setScaleX(1.2f);
                    }else if(newValue < 0.4) {
                        setScaleY((newValue / 2.f) + 1.f);
                        setScaleX((newValue / 2.f) + 1.f);
                    }else {
                        setScaleY(((1.f - newValue) / 2.f) + 1.f);
                        setScaleX(((1.f - newValue) / 2.f) + 1.f);
                    }

                    //딜레이으로 사라지는 타이머 이벤트를 설정함
                    if(newValue >= 1.0f) {
                        //특정 시간 후에 사라지도록 지연시킴
                        if(dismissHandler == null)
                            dismissHandler = new Handler();

                        if(dismissRunnable == null) {
                            dismissRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // GONE rather than INVISIBLE, so the hidden toast takes no
                                    // layout space until shown again.
                                    setVisibility(GONE);
                                }
                            };
                        }

                        // Only the final frame reaches this, so each animation run posts one hide
                        // two seconds after it ends.
                        dismissHandler.postDelayed(dismissRunnable, 2000);
                    }
                }catch(Exception e) {
                    // An error in a frame is only logged, and the animation keeps running.
                    Logger2.e(logTag , e.getMessage());
                }
            }
        });
        animatorSet.play(valueAnimator);
    }

    /**
     * Shows the toast with the given icon by making the view visible and restarting the pop
     * animation, whose last frame schedules the hide; it does nothing when EventUtil.isActive
     * reports false for the context.
     */
    private void showWithDrawable(final Drawable drawable) {
        if(!EventUtil.isActive(getContext()))
            return;

        try {
            //현재 보이고 있는 토스트가 있다면 timer 중지 및 현재 보여지는 토스트 duration 무시 후 즉시 새로운 메시지 표시
            if(dismissHandler != null && dismissRunnable != null)
                dismissHandler.removeCallbacks(dismissRunnable);

            iconView.setImageDrawable(drawable);
            setVisibility(VISIBLE);
            animatorSet.start();
        }catch(Exception e) {
            Logger2.e(logTag , e.getMessage());
        }
    }

    /**
     * 공통 alert
     * @param message 팝업 메세지
     */
    private void showAlertDialog(final String message) {
        if(!EventUtil.isActive(getContext()))
            return ;

        if(TextUtils.isEmpty(message))
            return ;

        // Empty or null messages show nothing; the OK button has no action of its own, so pressing
        // it or tapping outside only closes the dialog.
        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getContext());
        alertBuilder.setMessage(message);
        alertBuilder.setPositiveButton(getContext().getString(StringResources.popup_ok01), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        alertBuilder.setCancelable(true);
        alertBuilder.show();
    }

    /**
     * Vibrates for 100 ms unless the ringer is silent, so vibrate mode still vibrates; API 26 and
     * above need a VibrationEffect, older versions use the millisecond overload.
     */
    private void vibrate2() {
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (am.getRingerMode() != 0) {//AudioManager.RINGER_MODE_SILENT
            //api 26 이상
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                Vibrator vibe =  (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                vibe.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
            }else{
                Vibrator vibe =  (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                vibe.vibrate(100);
            }
        }
    }

    /**
     * 아이콘과 텍스트간의 사이 값을 조절
     * @param bottomMargin 아래쪽 마진 값
     */
    private void setIconBottomMargin(final int bottomMargin) {
        // Takes the margin in dp, converts it with ScreenUtils.getDipToPixel and sets the params
        // again so the change is applied; the cast assumes the icon's params are LinearLayout
        // params.
        if(iconView != null) {
            //icon의 하단 padding 너비 추가
            LayoutParams layoutParams = (LayoutParams) iconView.getLayoutParams();
            layoutParams.bottomMargin = ScreenUtils.getDipToPixel(bottomMargin);
            iconView.setLayoutParams(layoutParams);
        }
    }

    /**
     * The close button cancels the pending hide and hides at once; the button row opens the stored
     * link, then clears it so further taps do nothing until showToast sets a new one.
     */
    @Override
    public void onClick(View view) {
        if(view.getId() == IdRes.toast_close) {
            if(dismissHandler != null)
                dismissHandler.removeCallbacks(dismissRunnable);

            setVisibility(GONE);
        }else if(view.getId() == IdRes.toast_msg_container) {
            if(!TextUtils.isEmpty(link)) {
                EventUtil.openUrl(getContext() , link);
            }

            link = "";
        }
    }

    /**
     * Handles five bean types; any other object only resets the title and hides the button row.
     * The toast appears only when a drawable was chosen, so codes such as wish 90, alarm 20 or an
     * empty code change the texts without showing anything.
     */
    public void showToast(Object object) {
        try {
            if(!EventUtil.isActive(getContext()))
                return;

            // Rebuilds the animator if it is missing, although the constructors already create it.
            if(animatorSet == null)
                setupAnimator();

            // Drops the listener a cart toast may have left on the button text, so its cart link
            // cannot fire for a later toast.
            messageView.setOnClickListener(null);
            messageView.setClickable(false);

            String resultCode       = "";
            String buttonTitle      = "";
            String toastMessage     = "";

            Drawable drawable       = null;

            if(object instanceof wish_bean) {
                resultCode      = ((wish_bean)object).body.result_cd;
                buttonTitle     = ((wish_bean)object).body.button_title;
                toastMessage    = ((wish_bean)object).body.toast_msg;

                link            =  ((wish_bean)object).body.link;

                if(!TextUtils.isEmpty(resultCode)) {
                    // Codes 00 and 10 pick the two like drawables; 90 logs the like event and
                    // opens the web login URL with the event parameters appended, leaving drawable
                    // null so nothing is animated.
                    if(resultCode.equals("00")) {
                        drawable = getResources().getDrawable(DrawableRes.img_gnb_list_like_s);
                    }else if(resultCode.equals("10")) {
                        drawable = getResources().getDrawable(DrawableRes.img_gnb_list_like_n);
                    }else if(resultCode.equals("90")) {
                        WiseLogger.send(WiseLogger.like_alarm_jjim);
                        String code = WiseParams.addWiseParams(WiseLogger.like_alarm_jjim.getType(), WiseLogger.like_alarm_jjim.getCode(), WiseLogger.like_alarm_jjim.getSellCode());
                        String url  = UrlUtils.UrlPath.WEB_LOGIN.getUrl();

                        if(!TextUtils.isEmpty(code))
                            url +=code;

                        EventUtil.openUrl(getContext()  , url);
                    }
                }

                // Wish and alarm toasts use a 5 dp icon gap and a 17 dp title, and vibrate
                // whatever the result code.
                setIconBottomMargin(5);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX , ScreenUtils.getDipToPixel(17.F));

                vibrate2();
            }else if(object instanceof BdAlarmBean) {
                resultCode      = ((BdAlarmBean)object).resultCd;
                buttonTitle     = ((BdAlarmBean)object).buttonTitle;
                toastMessage    = ((BdAlarmBean)object).toastMsg;
                link            = ((BdAlarmBean)object).link;

                String resultMsg = ((BdAlarmBean)object).resultMsg;

                if(!TextUtils.isEmpty(resultCode)) {
                    // Codes 00 and 10 both show the alarm icon and append the bean to the
                    // searchBdAlarmList held by DataManager2.
                    if(resultCode.equals("00") || resultCode.equals("10")) {
                        drawable = getResources().getDrawable(DrawableRes.img_alarm_s);

                        /*가격변동*/
                        // The wish list may not have arrived yet (DataManager2 holds null until then).
                        if (DataManager2.getInstance().getData() != null && DataManager2.getInstance().getData().body != null
                                && DataManager2.getInstance().getData().body.searchBdAlarmList != null) {
                            DataManager2.getInstance().getData().body.searchBdAlarmList.add(((BdAlarmBean)object));
                        }

                    }else if(resultCode.equals("20")) {
                        /*그대로고 이미 설정됨*/
                    }else if(resultCode.equals("90")) {
                        EventUtil.openUrl(getContext() , UrlUtils.UrlPath.WEB_LOGIN.getUrl());
                    }else if(resultCode.toLowerCase().equals("s")) {
                        // Code s, compared case-insensitively, picks the other alarm icon; any
                        // other non-empty code shows resultMsg in an alert.
                        drawable = getResources().getDrawable(DrawableRes.img_alarm_n);
                    }else{
                        showAlertDialog(resultMsg);
                    }
                }

                setIconBottomMargin(5);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX , ScreenUtils.getDipToPixel(17.F));

                vibrate2();
            }else if(object instanceof crdfund_encore_bean) { //펀딩 리오픈 알림
                resultCode      = ((crdfund_encore_bean)object).body.result_cd;
                buttonTitle     = ((crdfund_encore_bean)object).body.button_title;
                toastMessage    = ((crdfund_encore_bean)object).body.toast_msg;

                String resultMsg = ((crdfund_encore_bean)object).body.result_msg;

                if(!TextUtils.isEmpty(resultCode)) {
                    // Codes 00 and 10 show the encore icon, 90 opens the login page, and any other
                    // non-empty code shows resultMsg as an alert; this type uses a 16 dp title and
                    // does not vibrate.
                    if(resultCode.equals("00") || resultCode.equals("10")) {
                        drawable = getResources().getDrawable(DrawableRes.crdfund_encore_icon);
                    }else if(resultCode.equals("90")) {
                        EventUtil.openUrl(getContext() , UrlUtils.UrlPath.WEB_LOGIN.getUrl());
                    }else{
                        showAlertDialog(resultMsg);
                    }
                }

                setIconBottomMargin(5);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX , ScreenUtils.getDipToPixel(16.F));
            }else if(object instanceof gd_coupon_bean) {
                // The coupon toast has a fixed title and no button, since buttonTitle stays empty;
                // only a resultMsg of exactly Y counts as success, and any other value or null
                // shows the coupon failure alert.
                String resultMsg = ((gd_coupon_bean)object).resultMsg;

                toastMessage    = "쿠폰발급\n완료";

                if(!TextUtils.isEmpty(resultMsg) && resultMsg.equals("Y")) {
                    drawable = getResources().getDrawable(DrawableRes.combined_shape);
                    showToast(drawable);

                    //성공했을경우 여기서 그냥 처리
                    setIconBottomMargin(12);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX , ScreenUtils.getDipToPixel(16.F));
                }else{
                    showAlertDialog(getContext().getString(StringResources.coupon_fail));
                }
            } else if(object instanceof DirectCartBean){
                // The cart toast gives its icon 32 dp square bounds and starts the animation
                // directly; its button text gets its own listener that opens the bean's link.
                toastMessage = ((DirectCartBean)object).toastMsg;
                buttonTitle = ((DirectCartBean)object).buttonTitle;

                drawable = getResources().getDrawable(DrawableRes.toast_cart_icon);
                drawable.setBounds(0, 0, ScreenUtils.getDipToPixel(32.F), ScreenUtils.getDipToPixel(32.F));
                showWithDrawable(drawable);

                setIconBottomMargin(4);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX , ScreenUtils.getDipToPixel(15.F));

                messageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventUtil.openUrl(getContext(), ((DirectCartBean)object).link);
                    }
                });
            }

            Logger2.d(logTag , "showToast!!! ");

            // Title and button are filled after the branches, so every bean type, unknown ones
            // included, replaces the previous toast's text; an empty button title hides the whole
            // button row.
            if(titleView != null) {
                if(!TextUtils.isEmpty(toastMessage))
                    titleView.setText(toastMessage);
                else
                    titleView.setText("");
            }

            if(messageView != null && !TextUtils.isEmpty(buttonTitle)) {
                messageContainer.setVisibility(View.VISIBLE);
                messageView.setText(buttonTitle);

            }else{
                messageContainer.setVisibility(View.GONE);
            }

            // Only a chosen icon triggers showing, and any exception in this method is caught and
            // logged.
            if(drawable != null) {
                showWithDrawable(drawable);
            }
        }catch(Exception e) {
            Logger2.e(logTag , e.getMessage());
        }
    }

}
