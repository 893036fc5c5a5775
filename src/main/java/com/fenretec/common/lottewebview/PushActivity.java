/*
 * Popup activity that shows a push message, even over the lock screen, and turns the user's button
 * choice into an action. onCreate reads the type, message and msgId from the intent extras, plus a
 * message type and link for message and notification pushes. It may then close at once if the
 * popup preference is off. Ten milliseconds later, updateButtons lays out the buttons for the push
 * type and message type. A tap on btn1 acts by type: it may cancel the notification, report the
 * message as read, and open the main screen, a link, the store page or the Google account setup.
 * btn2 and btn3 just close.
 */
package com.fenretec.common.lottewebview;

import android.text.TextUtils;
import app.api.request.MsgReadApi;
import org.json.JSONArray;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;

import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StyleRes;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 푸쉬 메시지를 사용자에게 띄우면서, 사용자의 액션을 받아주는 Activity입니다.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class PushActivity extends Activity implements View.OnClickListener
{
    private final String logTag = PushActivity.class.getSimpleName();

    // Push Type : notify, message, error, notification
    public static final int PUSH_TYPE_NOTIFY = 0;
    public static final int PUSH_TYPE_MESSAGE = 1;
    public static final int PUSH_TYPE_ERROR = 2;
    /**
     * Besides the type extra, these values are also compared against the message type inside
     * handlePushType and updateButtons.
     */
    public static final int PUSH_TYPE_NOTIFICATION = -1;
    public static final int PUSH_TYPE_GOOGLE = 3;
    public static final int PUSH_TYPE_REGISTER = 4;

    private int pushType;
    private String message;
    Context context;
    private boolean foreground;
    private int messageType;
    private String link;
    private String msgId;

    /**
     * Static, so the token from a register push stays readable after this activity finishes.
     */
    public static String mC2DM_Token;

    @Override
    protected void onApplyThemeResource(Resources.Theme theme, int resid, boolean first)
    {
        super.onApplyThemeResource(theme, resid, first);
        // Applied with force set, so the popup style overrides matching attributes of the theme
        // the activity already has.
        theme.applyStyle(StyleRes.Theme_Popup, true);
    }

    @Override
    public void onAttachedToWindow()
    {
        Window window = getWindow();
        // Lets the popup dismiss the keyguard, wake the screen, appear over the lock screen and
        // keep the display on while shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onAttachedToWindow();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        if (id == IdRes.btn2)
        {
            finish();
        }
        else if (id == IdRes.btn1)
        {
            // On btn1, push types other than message, notification and Google do nothing.
            switch (pushType)
            {
                case PUSH_TYPE_MESSAGE:
                case PUSH_TYPE_NOTIFICATION:
                    cancelNotification();
                    // The push-message server is told that the message was read.
                    if (!TextUtils.isEmpty(msgId)) {
                        new MsgReadApi(getApplicationContext()).request(null, new JSONArray().put(msgId), null);
                    }
                    // Forcing foreground to true makes handlePushType open a link even when the
                    // push arrived in the background.
                    foreground = true;
                    // Dispatches on the message type, not the push type. msgType 1 opens the main
                    // screen, 2 opens it with the link, and 3 opens the store page.
                    handlePushType(this.messageType);
                    finish();
                    break;

                case PUSH_TYPE_GOOGLE:
                    try
                    {
                        Intent intent = new Intent();
                        // If this login screen cannot be started, the system add-account settings
                        // screen opens instead.
                        intent.setClassName("com.google.android.gsf", "com.google.android.gsf.login.AccountIntroActivity");
                        startActivity(intent);
                    }
                    catch (Exception e)
                    {
                        startActivity(new Intent(android.provider.Settings.ACTION_ADD_ACCOUNT));
                    }
                    finish();
                    break;
            }

        }
        else if (view.getId() == IdRes.btn3)
        {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.push_popup);

        context = this;
        // 푸쉬 메시지 읽기
        readPushExtras();
        // 버튼 이벤트 리스너 설정
        setButtonListeners();

        // 소리 사용여부 / 진동 사용여부/ 팝업 사용여부
        switch (pushType)
        {
            // Message pushes close at once when popups are disabled, and notification and register
            // pushes skip the check. Every other type also closes when popups are disabled.
            case PUSH_TYPE_MESSAGE:
                AppPrefs mSetting = AppPrefs.getInstance(context);

                if (mSetting != null)
                {
                    mSetting.getPushSoundEnabled();
                    mSetting.getPushVibrateEnabled();
                    boolean isPopup = mSetting.getPushPopupEnabled();

                    if (!isPopup)
                    {
                        finish();
                        return;
                    }
                }

                break;
            case PUSH_TYPE_NOTIFICATION:
                break;
            case PUSH_TYPE_REGISTER:
                break;
            default:
                if (!AppPrefs.getInstance(context).getPushPopupEnabled())
                {
                    finish();
                    return;
                }
                break;
        }
        // The 10 ms post makes updateButtons run after onCreate has returned.
        Handler handle = new Handler();

        handle.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                updateButtons();
            }
        }, 10);

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    private String currentTimeMillisString()
    {
        // Epoch milliseconds do not depend on the time zone, so this is the current time in ms as
        // a decimal string.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(TimeZone.getDefault().getID()));
        long uot = cal.getTimeInMillis();
        String uo_string = String.valueOf(uot);
        return uo_string;
    }

    private Intent createMainIntent(Context context, String link)
    {
        Intent i = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front and hands it this
        // intent, instead of stacking a new instance.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // The link and timestamp extras are added only for a non-empty link; null or empty gives a
        // plain main intent.
        if (link != null && link.length() > 0)
        {
            i.putExtra("link", link);
            String pushTime = currentTimeMillisString();
            i.putExtra("link_id", pushTime);
        }

        return i;
    }

    private Intent createMarketIntent(Context context)
    {
        return StoreConfig.getMaketIntent(context.getPackageName());
    }

    private void setButtonListeners()
    {
        findViewById(IdRes.btn1).setOnClickListener(this);
        findViewById(IdRes.btn2).setOnClickListener(this);
        findViewById(IdRes.btn3).setOnClickListener(this);
    }

    private void readPushExtras()
    {
        TextView top_msg = (TextView) findViewById(IdRes.popup_title);
        top_msg.setText("샘플스토어");

        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            pushType = extras.getInt("type");
            message = extras.getString("message");
            msgId = extras.getString("msgId");
            // Example: msgType "2" sets messageType to 2 and reads the link. A missing or empty
            // msgType defaults to 1, and a non-numeric one makes parseInt throw
            // NumberFormatException.
            if (pushType == PUSH_TYPE_MESSAGE || pushType == PUSH_TYPE_NOTIFICATION)
            {
                String temp = extras.getString("msgType");
                if (temp != null && temp.length() > 0)
                {
                    messageType = Integer.parseInt(temp);
                }
                else
                {
                    messageType = 1;
                }

                if (messageType == PUSH_TYPE_ERROR)
                {
                    link = extras.getString("link");
                }
            }

            TextView center_msg = (TextView) findViewById(IdRes.popup_message);
            center_msg.setText(message);

            // Defaults to false when the extra is absent.
            foreground = extras.getBoolean("isForeground", false);
        }
    }

    /**
     * The parameter shadows the pushType field; onClick passes the message type.
     */
    private void handlePushType(int pushType)
    {
        switch (pushType)
        {
            case PUSH_TYPE_MESSAGE:
                startActivity(createMainIntent(context, null));
                finish();
                break;
            case PUSH_TYPE_ERROR:
                // Without a link, nothing opens and the popup stays, showing a toast instead.
                if (link != null)
                {
                    if (foreground) startActivity(createMainIntent(context, link));
                    finish();
                }
                else
                {
                    if (!EventUtil.isActive(context))
                        return;
                    Toast.makeText(context, "link가 없습니다.", Toast.LENGTH_SHORT).show();
                }

                break;
            case PUSH_TYPE_GOOGLE:
                startActivity(createMarketIntent(context));
                finish();
                break;
            case PUSH_TYPE_NOTIFICATION:
                break;
        }
    }

    private void cancelNotification()
    {
        NotificationManager manager = (NotificationManager) getSystemService(
                android.content.Context.NOTIFICATION_SERVICE);
        manager.cancel(-65535);
    }

    private void updateButtons()
    {
        View layout = findViewById(IdRes.layout_push_popup);
        Logger2.i(logTag, "replaceControl mType : " + pushType + "/mMessageType : " + messageType);

        View top_btn1 = findViewById(IdRes.btn1);
        View btn_layout = findViewById(IdRes.btn_layout);
        View bottom_btn2 = findViewById(IdRes.btn2);
        View bottom_btn3 = findViewById(IdRes.btn3);


        // Example: a message push with msgType 3 shows the two-button row as update and close. An
        // unrecognised msgType hides the row and leaves a single close button.
        switch (pushType)
        {
            case PUSH_TYPE_MESSAGE:
            case PUSH_TYPE_NOTIFICATION:
                switch (messageType)
                {
                    case 2:
                    case 1:
                        bottom_btn3.setVisibility(View.GONE);
                        btn_layout.setVisibility(View.VISIBLE);
                        ((Button) top_btn1).setText("보기");
                        ((Button) bottom_btn2).setText("닫기");
                        break;
                    case 3:
                        bottom_btn3.setVisibility(View.GONE);
                        btn_layout.setVisibility(View.VISIBLE);
                        ((Button) top_btn1).setText("업데이트");
                        ((Button) bottom_btn2).setText("닫기");
                        break;
                    default:
                        bottom_btn3.setVisibility(View.VISIBLE);
                        btn_layout.setVisibility(View.GONE);
                        ((Button) bottom_btn3).setText("닫기");
                        break;
                }
                break;
            case PUSH_TYPE_GOOGLE:
                bottom_btn3.setVisibility(View.GONE);
                btn_layout.setVisibility(View.VISIBLE);
                ((Button) top_btn1).setText("구글계정");
                ((Button) bottom_btn2).setText("닫기");
                break;
            case PUSH_TYPE_NOTIFY:
            case PUSH_TYPE_ERROR:
                bottom_btn3.setVisibility(View.VISIBLE);
                btn_layout.setVisibility(View.GONE);
                break;
            case PUSH_TYPE_REGISTER:
                // A register push shows nothing: the message is kept as the token, and the popup
                // hides itself and finishes.
                mC2DM_Token = message;
                setVisible(false);
                btn_layout.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
                finish();
                break;
        }
    }
}
