/*
 * A Dialog subclass that draws a title, an optional subtitle and up to two buttons from the
 * custom_dialog layout. onCreate reads the title, subtitle, button texts and listener once, when
 * the content view is built. Callers therefore configure the dialog through its setters before
 * showing it. Buttons come either from a ButtonInfo list of one or two entries or, when no list is
 * set, from plain positive and negative texts. Each button dismisses the dialog before calling the
 * ButtonListener.
 */
package com.fenretec.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenretec.common.util.Logger2;
import com.fenretec.common.voiceOrder.VoiceOrderResponse.VoiceOrderBody.ButtonInfo;

import java.util.ArrayList;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

public class CustomDialog extends Dialog {

    private final String tag = CustomDialog.class.getSimpleName();

    private Activity activity;
    private String title;
    private String subTitle;
    private String positiveText;
    private String negativeText;
    // 커스텀 버튼 리스트
    private ArrayList<ButtonInfo> customButtons;

    /**
     * Shared by both button modes; when it is null, a click only dismisses the dialog.
     */
    private ButtonListener listener;

    /**
     * Only this constructor removes the window title feature and keeps the activity. The Context
     * constructor does neither.
     */
    public CustomDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public CustomDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A transparent window background lets only the layout's own drawing show, and
        // MATCH_PARENT stretches the window across the width.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        this.setContentView(LayoutRes.custom_dialog);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        this.getWindow().setAttributes(params);

        TextView mCustomTitle = findViewById(IdRes.custom_title);
        // The title must be set before the dialog is first shown, or this call throws on null.
        // Spaces become no-break spaces so the line never wraps at those spaces.
        mCustomTitle.setText(title.replace(" ", "\u00a0"));

        if (!TextUtils.isEmpty(subTitle)) {
            TextView mCustomSubTitle = findViewById(IdRes.custom_sub_title);
            mCustomSubTitle.setVisibility(View.VISIBLE);
            mCustomSubTitle.setText(subTitle.replace(" ", "\u00a0"));
        }

        // 커스텀버튼 리스너 등록
        if (customButtons != null) {
            // A single entry fills btn2 as positive and hides btn1. Two entries make btn1 positive
            // and btn2 negative. A list of three or more matches neither branch, so nothing is
            // bound.
            if (customButtons.size() == 1) {
                bindButton(0, IdRes.custom_dialog_btn2);
                findViewById(IdRes.custom_dialog_btn2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (listener != null) {
                            listener.onClickPositive();
                        }
                    }
                });
                findViewById(IdRes.custom_dialog_btn1).setVisibility(View.GONE);
            } else if (customButtons.size() == 2) {
                bindButton(0, IdRes.custom_dialog_btn1);
                findViewById(IdRes.custom_dialog_btn1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (listener != null) {
                            listener.onClickPositive();
                        }
                    }
                });
                bindButton(1, IdRes.custom_dialog_btn2);
                findViewById(IdRes.custom_dialog_btn2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (listener != null) {
                            listener.onClickNegative();
                        }
                    }
                });
            }
        } else {
            // In text mode, a positive text hides btn1 and a negative text shows it again, so
            // setting both leaves both buttons visible. With only a negative text, btn2 keeps its
            // layout text and gets no listener.
            if (!TextUtils.isEmpty(positiveText)) {
                Button mBtnConfirm = findViewById(IdRes.custom_dialog_btn2);
                mBtnConfirm.setText(positiveText);
                findViewById(IdRes.custom_dialog_btn2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (listener != null) {
                            listener.onClickPositive();
                        }
                    }
                });
                findViewById(IdRes.custom_dialog_btn1).setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(negativeText)) {
                findViewById(IdRes.custom_dialog_btn1).setVisibility(View.VISIBLE);
                Button mBtnCancel = findViewById(IdRes.custom_dialog_btn1);
                mBtnCancel.setText(negativeText);
                findViewById(IdRes.custom_dialog_btn1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (listener != null) {
                            listener.onClickNegative();
                        }
                    }
                });
            }
        }
    }

    // 커스텀버튼 추가 및 리스너
    public void setCustomButton(ArrayList<ButtonInfo> buttonInfos, ButtonListener buttonListener) {
        // An empty list dismisses the dialog and leaves the earlier buttons untouched; a null list
        // throws here.
        if (buttonInfos.size() <= 0) {
            dismiss();
            return;
        }

        this.customButtons = buttonInfos;
        this.listener = buttonListener;
    }

    public void setCustomTitle(String sTitle) {
        title = sTitle;
    }

    // 서브타이틀 추가
    public void setSubCustomTitle(String sTitle) {
        subTitle = sTitle;
    }

    /**
     * Sets only the text. The listener has to come from the two-argument overload or from
     * setCustomButton.
     */
    public void setmCustomButton(String ok) {
        positiveText = ok;
    }

    public void setmCustomCancelButton(String cancel) {
        negativeText = cancel;
    }

    public void setmCustomButton(String ok, ButtonListener buttonListener) {
        positiveText = ok;
        listener = buttonListener;
    }

    // 버튼 리스너
    public interface ButtonListener {
        void onClickPositive();

        void onClickNegative();
    }

    // 커스텀버튼 바인딩
    private void bindButton(int idx, int id) {
        try {
            ((Button) findViewById(id)).setText(customButtons.get(idx).btnTxt);
            // 버튼컬러별 분기처리
            if (customButtons.get(idx).btnBColor != null && customButtons.get(idx).btnBColor.equals("W")) {
                findViewById(id).setBackgroundResource(DrawableRes.btn_redline);
                ((Button) findViewById(id)).setTextColor(0xFFEA493E);
            } else {
                findViewById(id).setBackgroundResource(DrawableRes.btn_red);
                ((Button) findViewById(id)).setTextColor(0xFFFFFFFF);
            }
        } catch (Exception e) {
            Logger2.e(tag, e.getMessage());
        }
    }
}
