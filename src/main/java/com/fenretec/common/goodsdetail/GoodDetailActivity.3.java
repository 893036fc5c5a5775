package com.fenretec.common.goodsdetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.selviza.framework.manager.GPDebugManager;
import com.kakao.auth.Session;
import com.fenretec.common.biometric.BioPopupCallback;
import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.CommonApplication;
import com.fenretec.common.main.bean.wish_alarm.BdAlarmBean;
import com.fenretec.common.main.category.DataManager2;
import com.fenretec.common.player.ParentVideoPlayer;
import com.fenretec.common.player.PlayInfo;
import com.fenretec.common.search.SearchActivity;
import com.fenretec.common.upload.PopupChooser;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.sms.SmsRetriever;
import com.fenretec.common.view.CustomToastView;
import com.fenretec.common.view.ProgressImage;
import com.fenretec.common.web.CustomWebView;
import com.fenretec.common.web.WebCallback;
import com.fenretec.common.web.WebViewListener;
import app.res2.AnimRes;
import app.res2.IdRes;
import app.core.main.base.BaseActivity;
import app.mall.core.callback.ActivityCallback;
import app.config.UrlUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.lang.ref.WeakReference;

public class GoodDetailActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener, WebViewListener, ActivityCallback, WebCallback, BioPopupCallback, DeviceOrientationMonitor.OrientationListener {

    private final String logTag = GoodDetailActivity.class.getSimpleName();

    private PopupChooser uploadChooser;

    private CustomWebView webView;

    private FrameLayout frameContainer;

    private RelativeLayout backButtonLayout;
    private ViewGroup bottomAreaA;
    private RelativeLayout headerLayout;
    private RelativeLayout bottomLayout;
    private RelativeLayout bottomBarB;
    private RelativeLayout bottomBarC;
    private RelativeLayout bottomBar;
    private RelativeLayout addressContainer;
    private RelativeLayout badgeLayout;
    private ViewGroup benefitViewGroup;
    private ViewGroup arViewGroup;
    private ViewGroup buyContainer;
    private ViewGroup cartButton;
    RelativeLayout floatingContainer;

    private RelativeLayout videoContainer;
    private RelativeLayout dealContainer;
    private RelativeLayout videoErrorLayout;

    private TextView titleText;
    private TextView bottomText;
    private TextView backButton;
    private TextView priceView;
    private TextView countText;
    private TextView titleText2;
    private TextView menuTextB;
    private TextView descView;

    private TextView cartCountText;

    private ImageView addressSearchBtn;

    private ImageView backIcon;
    private ImageView shareIcon;
    private ImageView recentIconBottom;
    private ImageView recentIconTop;
    private ImageView recentLatestIcon;
    private ImageView loadingIcon;
    private ImageView playButton;

    private EditText addressInput;

    private ProgressBar progressBar;
    private ProgressImage progressImage;

    private boolean isFirstLoad = true;
    private boolean containerShown;
    private boolean isShareVisible;
    private boolean isLoaded;

    private ActivityReceiver broadcastReceiver;

    private Animation showAnimation;
    private Animation fadeAnimation;

    private View bottomView;
    public boolean bdRelation = false;         //BD 알람 신청 유무
    private boolean alarmRegistered = false;     //매장 알람 등록 유무

    private CustomToastView toastView;

    private String detailUrl;

    //videoView관련
    private ParentVideoPlayer videoPlayer;

    private LinearLayout tabLayoutC;
    private LinearLayout baroOrderContainer;
    private LinearLayout miniPlayerBar;
    private LinearLayout contentLayout;
    private LinearLayout bottomLayout2;  //헤더 밑 가로선

    private FrameLayout baroFragmentParent;
    private RelativeLayout pbAddress;
    private SmsRetriever smsHelper;

    private Context context;
    private PlayInfo playInfo;

    private boolean autoPlay = true;
    private String videoUrl = "";

    BaroController baroController = new BaroController();
    private int scrollPosition = 0;
    private boolean floatingShown = false;

    private final boolean isLollipopOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    /**
     * Holds the activity weakly, so a queued message does not keep a finished activity in memory.
     * Messages that arrive after the activity is collected are dropped.
     */
    public static class ActivityHandler extends Handler {
        private final WeakReference<GoodDetailActivity> weakref;
        ActivityHandler(GoodDetailActivity activity) {
            weakref = new WeakReference<GoodDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            GoodDetailActivity activity = weakref.get();
            if (activity != null) {
                activity.handleMessage(message);
            }
        }
    }

    /**
     * Same weak reference as the handler. Broadcasts that arrive after the activity is collected
     * are ignored.
     */
    private static class ActivityReceiver extends BroadcastReceiver {
        private final WeakReference<GoodDetailActivity> weakref;
        public ActivityReceiver(GoodDetailActivity activity) {
            weakref = new WeakReference<GoodDetailActivity>(activity);
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger2.d("GoodDetailActivity", "onReceive() intent = " + intent);
            GoodDetailActivity activity = weakref.get();
            if (activity != null) {
                activity.handleBroadcastIntent(intent);
            }
        }
    }

    /**
     * Also binds pbAddress and progressImage. If registration throws, the error is only logged and
     * broadcastReceiver may already be set.
     */
    private void initReceivers() {
        pbAddress = findViewById(IdRes.pbAddress);
        progressImage = (ProgressImage) findViewById(IdRes.progressImg);
        try {
            broadcastReceiver = new ActivityReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("BR_SUB");
            // The receiver is registered twice with the same "BR_SUB" filter: once as a
            // non-exported system receiver and once with LocalBroadcastManager. A "BR_SUB" intent
            // sent either way reaches handleBroadcastIntent.
            ContextCompat.registerReceiver(this, broadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

            LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, filter);
        } catch (Exception e) {
            Logger2.e(logTag, e.getMessage());
        }
    }

    private void initViews() {
        frameContainer = findViewById(IdRes.menuContainer);
        headerLayout = findViewById(IdRes.layout_header);
        cartCountText = findViewById(IdRes.header_cart_count);

        benefitViewGroup = frameContainer.findViewById(IdRes.btn_category);
        bottomAreaA = frameContainer.findViewById(IdRes.btn_home);
        arViewGroup = frameContainer.findViewById(IdRes.btn_mypage);
        cartButton = frameContainer.findViewById(IdRes.btn_cart);
        buyContainer = frameContainer.findViewById(IdRes.btn_recent);
        recentIconTop = frameContainer.findViewById(IdRes.recent_product1);
        recentIconBottom = frameContainer.findViewById(IdRes.recent_outline);
        recentLatestIcon = frameContainer.findViewById(IdRes.recent_latest);

        backButtonLayout = findViewById(IdRes.sub_header_normal);
        bottomLayout = findViewById(IdRes.sub_header_close);
        titleText = bottomLayout.findViewById(IdRes.sub_title_close);

        bottomBarB = findViewById(IdRes.layout_header_overlay);
        bottomBarC = findViewById(IdRes.layout_header_overlay_trans);
        bottomBar = findViewById(IdRes.layout_header_overlay_white);
        contentLayout = findViewById(IdRes.header_bottom_line);
        bottomLayout2 = findViewById(IdRes.header_bottom_line_overlay);

        bottomView = findViewById(IdRes.dummy);

        webView = findViewById(IdRes.webView);

        videoContainer = findViewById(IdRes.video_wrap);
        miniPlayerBar = findViewById(IdRes.video_floating_layout);
        tabLayoutC = findViewById(IdRes.video_floating_text_ll);
        loadingIcon = findViewById(IdRes.video_floating_iv);
        progressBar = findViewById(IdRes.video_floating_pb);
        priceView = findViewById(IdRes.video_floating_goodsNm_tv);
        countText = findViewById(IdRes.video_floating_onair_tv);
        playButton = findViewById(IdRes.video_floating_play_iv);
        backIcon = findViewById(IdRes.video_floating_pause_iv);
        shareIcon = findViewById(IdRes.video_floating_close_iv);
        dealContainer = findViewById(IdRes.video_floating_network);
        videoErrorLayout = findViewById(IdRes.video_floating_error);
        titleText2 = findViewById(IdRes.video_floating_btn1);
        // This button stops the video and returns the floating bar to the play icon. It also hides
        // the network notice.
        titleText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoPlayer != null) {
                    videoPlayer.stopVod();
                }
                // playButton and backIcon are toggled as a pair, so exactly one of play or pause
                // is shown.
                playButton.setVisibility(View.VISIBLE);
                backIcon.setVisibility(View.GONE);
                dealContainer.setVisibility(View.GONE);
            }
        });
        menuTextB = findViewById(IdRes.video_floating_btn2);
        menuTextB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playButton.setVisibility(View.GONE);
                backIcon.setVisibility(View.VISIBLE);
                videoContainer.setVisibility(View.VISIBLE);
                if (videoPlayer != null) {
                    videoPlayer.startVod(videoUrl);
                }
            }
        });
        descView = findViewById(IdRes.video_floating_btn3);
        descView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the close icon: clears autoPlay, hides the floating player and stops
                // playback.
                autoPlay = false;
                hideFloatingVod();
                if (videoPlayer != null) {
                    videoPlayer.stopVod();
                }
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoPlayer != null) {
                    videoPlayer.resumeVod();
                    playButton.setVisibility(View.GONE);
                    backIcon.setVisibility(View.VISIBLE);
                } else {
                    // With no player yet, the controller is asked to create one from playInfo
                    // instead of resuming.
                    baroController.showPlayer(playInfo);
                    playButton.setVisibility(View.GONE);
                    backIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playButton.setVisibility(View.VISIBLE);
                backIcon.setVisibility(View.GONE);
                if (videoPlayer != null) {
                    videoPlayer.pauseVod();
                }
            }
        });
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoPlay = false;
                hideFloatingVod();
                if (videoPlayer != null) {
                    videoPlayer.stopVod();
                }
            }
        });

        baroOrderContainer = findViewById(IdRes.fragmentBaro);
        baroFragmentParent = findViewById(IdRes.fragmentBaroParent);
        // Below Lollipop the baro order views are hidden. The result handler for 304 also avoids
        // the AR banner on those versions.
        if (!isLollipopOrLater) {
            baroOrderContainer.setVisibility(View.GONE);
            baroFragmentParent.setVisibility(View.GONE);
        }

        addressContainer = findViewById(IdRes.address_container);
        addressSearchBtn = findViewById(IdRes.address_search);
        addressInput = findViewById(IdRes.address_input);

        badgeLayout = findViewById(IdRes.network_error_container);
        // swallows touches so the views underneath stay inactive
        badgeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        bottomText = badgeLayout.findViewById(IdRes.btn_retry);
        backButton = badgeLayout.findViewById(IdRes.btn_back);

        bottomText.setOnClickListener(new View.OnClickListener() {
            // Retry reloads the page, re-runs the controller's native setup and drops the error
            // overlay. It does nothing if webView is null.
            @Override
            public void onClick(View v) {
                if (webView != null) {
                    webView.reload();
                    baroController.onCreateNative();
                    badgeLayout.setVisibility(View.GONE);
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        addressSearchBtn.setOnClickListener(this);
    }

    protected void handleBroadcastIntent(Intent intent) {
        Logger2.d(logTag, "onHandleBroadcastMessage() intent = " + intent);

        if (intent != null) {
            // The three extras are checked independently. One intent carrying several of them runs
            // reload, then logout, then close, in that order.
            String br_load_sub_reload = intent.getExtras().getString("BR_LOAD_SUB_RELOAD");
            String br_load_sub_logout = intent.getExtras().getString("BR_LOAD_SUB_LOGOUT");
            String br_close_sub = intent.getExtras().getString("BR_CLOSE_SUB");

            if (!TextUtils.isEmpty(br_load_sub_reload)) {
                Logger2.d(logTag, "br_load_sub_reload = " + br_load_sub_reload);
                // Reloads only when a page has been loaded and its title is not "about:blank".
                if (webView != null && webView.getUrl() != null && !webView.getTitle().equals("about:blank")) {
                    webView.reload();
                }
            }

            if (!TextUtils.isEmpty(br_load_sub_logout)) {
                Logger2.d(logTag, "br_load_sub_logout = " + br_load_sub_logout);
                if (webView != null && webView.getUrl() != null) {
                    webView.loadUrl(UrlUtils.UrlPath.WEB_GOLOGOUT.getUrl());
                }
            }

            if (!TextUtils.isEmpty(br_close_sub)) {
                Logger2.d(logTag, "br_close_sub = " + br_close_sub);
                if (webView != null && webView.getUrl() != null) {
                    // The web view is stopped before finish() so it does no more loading while the
                    // activity closes.
                    stopWebView();
                    finish();
                }
            }
        }
    }

    // 디버깅세팅
    public void debugSetting() {

        GPDebugManager.sharedManager(context).initialize();

        //주소창
        GPDebugManager.sharedManager(context).addButton("주소창", new GPDebugManager.GPDebugListener() {
            @Override
            public void onClick() {
                try {
                    addressContainer.setVisibility(View.VISIBLE);
                    // Fills the address bar with the current URL. A failure is only logged.
                    addressInput.setText(webView.getUrl());
                } catch (Exception e) {
                    Logger2.i(logTag, e.toString());
                }
            }
        });
        GPDebugManager.sharedManager(context).addButton("주소창 숨기기", new GPDebugManager.GPDebugListener() {
            @Override
            public void onClick() {
                addressContainer.setVisibility(View.GONE);
            }
        });

        //프로그래스바 시간
        GPDebugManager.sharedManager(context).addButton("로딩바 시간", new GPDebugManager.GPDebugListener() {
            @Override
            public void onClick() {
                AlertDialog.Builder alert = new AlertDialog.Builder(GoodDetailActivity.this);

                TextView titleView = new TextView(GoodDetailActivity.this);
                titleView.setText("로딩바 시간 조정 (현재 시간 :" + CommonApplication.mProgressSpeed + "%)");
                titleView.setBackgroundColor(Color.WHITE);
                titleView.setPadding(10, 10, 10, 10);
                titleView.setGravity(Gravity.CENTER);
                titleView.setTextColor(Color.BLACK);
                titleView.setTextSize(20);

                alert.setCustomTitle(titleView);

                final EditText input = new EditText(GoodDetailActivity.this);
                alert.setView(input);
                input.setText(CommonApplication.mProgressSpeed + "");
                input.setHint("시간을 입력 해 주세요(%)");

                alert.setPositiveButton("실행", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            // Non-numeric input is caught and logged, leaving mProgressSpeed
                            // unchanged. The dialog is dismissed either way.
                            CommonApplication.mProgressSpeed = Integer.parseInt(input.getText().toString());
                        } catch (Exception e) {
                            Logger2.e(logTag, e.getMessage());
                        }
                        dialog.dismiss();
                    }
                });

                alert.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Canceled.
                        dialog.dismiss();
                    }
                });

                alert.show();
            }
        });
    }

    /**
     * isBdAlarm picks which flag is cleared. A BD alarm clears bdRelation, any other clears
     * alarmRegistered. Flags and button change only when a non-null body arrives. A failed call is
     * only logged.
     */
    public void deleteAlarm(String alarmKey, boolean isBdAlarm) {
        EventUtil.requestDeleteBdAlarm(context, alarmKey, new Callback<BdAlarmBean>() {
            @Override
            public void onFailure(Call<BdAlarmBean> call, Throwable t) {
                Logger2.d(logTag, "onFailure : " + t.getMessage());
            }

            @Override
            public void onResponse(Call<BdAlarmBean> call, Response<BdAlarmBean> response) {
                Logger2.d(logTag, "onResponse");
                BdAlarmBean bean = response.body();
                if (bean != null) {
                    // The toast view is looked up on first use and then reused.
                    if (toastView == null) {
                        toastView = findViewById(IdRes.toast);
                    }
                    toastView.showToast(bean);
                    if (isBdAlarm) {
                        bdRelation = false;
                    } else {
                        alarmRegistered = false;
                    }
                    updateAlarmButton(false, isBdAlarm);
                }
            }
        });
    }

    @Override
    public void finish() {
        Logger2.d(logTag, "finish()");
        // Only when the player reports "ON" are the seek time, volume and a playing flag copied
        // into playInfo and handed to DataManager2 before the screen closes.
        if (videoPlayer != null && playInfo != null && videoPlayer.getPlayerState().equals("ON")) {
            playInfo.seekTime = videoPlayer.getSeekTime();
            playInfo.isVolume = videoPlayer.getVolume();
            playInfo.isPlaying = true;
            DataManager2.getInstance().playerInfo(playInfo);
        }
        super.finish();
        // Runs right after super.finish(), which is where Android applies the exit animation pair.
        overridePendingTransition(AnimRes.end_enter, AnimRes.end_exit_right);
    }

    public void hideContainer() {
        // Hides only when the container is showing and the share view is not. If the show
        // animation is still running, it is cancelled first so the fade-out does not overlap it.
        if (frameContainer.isShown() && !isShareVisible) {
            if (containerShown) {
                frameContainer.clearAnimation();
                showAnimation.cancel();
            }
            frameContainer.startAnimation(fadeAnimation);
            // INVISIBLE, not GONE, so the container keeps its layout space.
            frameContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger2.d(logTag, "onActivityResult() requestCode = " + requestCode);

        // Any exception while handling a result is only logged, so that result is dropped and the
        // screen stays as it was.
        try {
            // Order matters here. The Kakao session checks the result first, then the upload
            // chooser, then the request codes below. The first handler that consumes the result
            // ends processing.
            if (Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data)) {
                return;
            }

            if (uploadChooser != null && uploadChooser.onActivityResult(requestCode, resultCode, data)) {
                return;
            }

            if (requestCode == 306) {
                try {
                    // The chatbot opens only when the result is OK and the user is logged in.
                    if (resultCode == RESULT_OK && CommonApplication.getGlobalApplicationContext().gLogin) {
                        AppPrefs.getInstance(context).get_control_Server();
                        GoodsDetailUtil.openWebChatBot(context, "https://ai.shop.example/chatbot/main.page", "");
                    }
                } catch (Exception e) {
                    Logger2.e(logTag, e.getMessage());
                }

            } else if (requestCode == 304) {

                if (resultCode == RESULT_OK && data != null) {

                    String url = data.getStringExtra("url");
                    String baroUrl = data.getStringExtra("baroUrl");
                    String callback = data.getStringExtra("callback");
                    String chat = data.getStringExtra("BR_GO_CHAT_MAIN_TAB");   //챗봇 바로가기 체크


                    if (!TextUtils.isEmpty(url)) {
                        // The literal "SEARCH" opens the search screen instead of loading a URL.
                        if (url.equals("SEARCH")) {
                            startActivity(new Intent(this, SearchActivity.class));
                        } else {
                            // URLs containing the voice order path go to the voice order screen.
                            // All others go through openUrlWithFunc with the returned callback.
                            if (url.contains(UrlUtils.UrlPath.NET_VOICEORDER.getValue())) {
                                GoodsDetailUtil.openVoiceOrder(context, url);
                            } else {
                                EventUtil.openUrlWithFunc(this, url, callback);
                            }
                        }
                    } else {
                        // No URL but a chat extra means this screen simply closes.
                        if (!TextUtils.isEmpty(chat)) {
                            finish();
                        } else {
                            if (!TextUtils.isEmpty(baroUrl)) {
                                // On Lollipop and later the AR banner is shown in place. Older
                                // versions hand baroUrl to runGDBaroOrder instead.
                                if (isLollipopOrLater) {
                                    baroController.showArBanner();
                                } else {
                                    // If runGDBaroOrder returns true this screen closes. Otherwise
                                    // the floating container is hidden and the error overlay is
                                    // shown.
                                    if (EventUtil.runGDBaroOrder(this, baroUrl)) {
                                        finish();
                                    } else {
                                        if (floatingContainer == null) {
                                            floatingContainer = findViewById(IdRes.floating_container);
                                        }
                                        floatingContainer.setVisibility(View.GONE);
                                        badgeLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }
                }

            } else if (requestCode == 305) {

                if (resultCode == RESULT_OK) {
                    try {
                        String url = data.getStringExtra("url");
                        String callback = data.getStringExtra("callback");

                        AppPrefs.getInstance(this).get_control_Server();
                        // Only this exact chatbot address opens the web chat. Every other URL goes
                        // through openUrlWithFunc.
                        if (url.equals("https://ai.shop.example/chatbot/main.page")) {   //챗봇바로가기
                            openWebChat(url, callback);
                        } else {
                            EventUtil.openUrlWithFunc(this, url, callback);
                        }
                    } catch (Exception e) {
                        Logger2.e(logTag, e.getMessage());
                    }
                }

            } else if (requestCode == 300) {
                if (resultCode == RESULT_OK && data != null) {

                    // showsettings "Y" hides the menu container instead of loading a URL.
                    if ("Y".equals(data.getStringExtra("showsettings"))) {
                        frameContainer.setVisibility(View.INVISIBLE);
                    } else {
                        String url = data.getStringExtra("url");
                        if (!TextUtils.isEmpty(url)) {
                            webView.loadUrl(url);
                        }
                    }
                }
            } else if (requestCode == 301) {
                // bottomView is hidden for this request code whatever the result.
                bottomView.setVisibility(View.GONE);
                if (resultCode == RESULT_OK && data != null) {
                    String url = data.getStringExtra("url");
                    if (!TextUtils.isEmpty(url)) {
                        webView.loadUrl(url);
                    }
                }
            } else if (requestCode == 1010) {
                if (resultCode == RESULT_OK) {
                    // On OK, step back in web history if possible, otherwise reload the current
                    // page.
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        webView.reload();
                    }
                }
            }

        } catch (Exception e) {
            Logger2.e(logTag, e.getMessage());
        }
    }

}
