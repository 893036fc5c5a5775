package com.fenretec.common.goodsdetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.fenretec.common.biometric.BioPopupCallback;
import com.fenretec.common.drawer.DrawerActivity;
import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.WebChatBotActivity;
import com.fenretec.common.lottewebview.StoreConfig;
import com.fenretec.common.lottewebview.manager.PermissionManager;
import com.fenretec.common.lottewebview.manager.PermissionsControl;
import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.player.ExoVideoPlayerView;
import com.fenretec.common.player.ParentVideoPlayer;
import com.fenretec.common.player.PlayInfo;
import com.fenretec.common.upload.PopupChooser;
import com.fenretec.common.util.CookieUtil;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.ProgressImage;
import com.fenretec.common.view.SoftKeyboardDectectorView;
import com.fenretec.common.web.CustomWebView;
import com.fenretec.common.web.WebCallback;
import com.fenretec.common.web.WebScripts;
import com.fenretec.common.web.WebViewListener;

import app.res2.IdRes;
import app.res2.AnimRes;
import app.res2.StringResources;
import app.core.main.base.BaseActivity;
import app.res2.chat.ChatListener;
import app.res2.header.HeaderConfig.ActionBarMode;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodDetailActivity extends BaseActivity
        implements View.OnTouchListener,
        View.OnClickListener,
        WebViewListener,
        ChatListener,
        WebCallback,
        BioPopupCallback,
        DeviceOrientationMonitor.OrientationListener {
    private TextView titleText;
    private View bottomView;
    private TextView cartCountText;
    private PopupChooser uploadChooser;
    private boolean floatingEnabled;
    private boolean containerShown;
    private boolean isShareVisible;
    private InputMethodManager inputMethodManager;
    private boolean isKeyboardShown;
    private RelativeLayout videoContainer;
    private ParentVideoPlayer videoPlayer;
    private RelativeLayout goodsBackLayout;
    private int backTop;
    private int backLeft;
    private int backWidth;
    private int backHeight;
    private Context context;
    private String goodsCode;
    private LinearLayout miniPlayerBar;
    private ProgressBar progressBar;
    private TextView countText;
    private boolean baroBlocked;
    private ImageView playButton;
    private ImageView backIcon;
    private CustomWebView webView;
    private RelativeLayout addressProgressLayout;
    private RelativeLayout dealContainer;
    private ProgressImage progressImage;
    private RelativeLayout videoErrorLayout;
    private String pageUrl;
    private FrameLayout frameContainer;
    private RelativeLayout headerLayout;
    private Animation showAnimation;
    private RelativeLayout backButtonLayout;
    private Animation fadeAnimation;
    private RelativeLayout bottomLayout;
    private RelativeLayout bottomBarB;
    private LinearLayout contentLayout;
    private LinearLayout bottomLayout2;
    private final boolean isLollipopOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    private final String logTag = GoodDetailActivity.class.getSimpleName();
    private boolean isFirstLoad = true;
    private ActionBarMode currentHeader = ActionBarMode.DETAIL;
    private boolean captionVisible = false;
    private int headerHeight = 0;
    private int delayedTaskA = 0;
    private int delayedTaskB = 0;
    private int rectWidth = 0;
    private int pageCount = 0;
    DetailHelper baroOrderController = new DetailHelper();
    private int cartCount = 0;
    private boolean floatingShown = false;
    private boolean isNetworkOk = false;
    private boolean hasVideoError = false;
    private boolean isDestroyed = false;
    private boolean isGroobeeClosed = false;

    // Forwards messages to the activity without keeping it alive.
    public static class MessageHandler extends Handler {
        private final WeakReference<GoodDetailActivity> activityRef;

        MessageHandler(GoodDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            GoodDetailActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleMessage(message);
            }
        }
    }

    private void setHeaderState(ActionBarMode header, String title) {
        Logger2.d(this.logTag, "setHeader() header = " + header + ", title = " + title);
        refreshHeader(false);
        if (header == ActionBarMode.NONE) {
            setCartNum(header, false);
            this.headerLayout.setVisibility(8);
            this.contentLayout.setVisibility(8);
            this.bottomLayout2.setVisibility(8);
        } else if (header == ActionBarMode.DEFAULT) {
            setCartNum(header, true);
            this.headerLayout.setVisibility(0);
            this.backButtonLayout.setVisibility(0);
            this.contentLayout.setVisibility(0);
        } else if (header == ActionBarMode.CLOSE) {
            setCartNum(header, false);
            this.headerLayout.setVisibility(0);
            this.bottomLayout.setVisibility(0);
            this.contentLayout.setVisibility(0);
            if (!(title == null || this.titleText == null)) {
                this.titleText.setText(title);
            }
        } else if (header == ActionBarMode.DETAIL) {
            setCartNum(header, true);
            this.headerLayout.setVisibility(0);
            this.bottomBarB.setVisibility(0);
            if (this.webView == null || this.webView.getUrl() == null) {
                Logger2.e(this.logTag, "header alpha not applied!!");
            } else {
                Logger2.d(this.logTag, "header alpha applied!!");
                onWebScrollChange(this.webView, 0, 0, 0, 0);
            }
            this.contentLayout.setVisibility(8);
        } else if (header == ActionBarMode.IMAGE_SEARCH) {
            setCartNum(header, false);
            this.headerLayout.setVisibility(8);
            this.contentLayout.setVisibility(8);
            this.bottomLayout2.setVerticalGravity(8);
            if (this.webView == null || this.webView.getUrl() == null) {
                Logger2.e(this.logTag, "header alpha not applied!!");
                return;
            }
            Logger2.d(this.logTag, "header alpha applied!!");
            onWebScrollChange(this.webView, 0, 0, 0, 0);
        }
    }

    private void setupKeyboardListener() {
        SoftKeyboardDectectorView view = new SoftKeyboardDectectorView(this);
        addContentView(view, new FrameLayout.LayoutParams(-1, -1));
        view.setOnShownKeyboard(new SoftKeyboardDectectorView.OnKeyboardShownListener() {
            @Override
            public void onShowSoftKeyboard() {
                GoodDetailActivity.this.isKeyboardShown = true;
                GoodDetailActivity.this.hideContainer();
            }
        });
        view.setOnHiddenKeyboard(new SoftKeyboardDectectorView.OnKeyboardHiddenListener() {
            @Override
            public void onHiddenSoftKeyboard() {
                GoodDetailActivity.this.isKeyboardShown = false;
                if (GoodDetailActivity.this.webView == null) {
                    return;
                }
                if (GoodDetailActivity.this.floatingEnabled) {
                    GoodDetailActivity.this.showFloatingBar();
                }
            }
        });
    }

    private void toggleThumbnail(boolean show) {
        if (this.progressImage != null) {
            this.addressProgressLayout.setVisibility(show ? 0 : 8);
            this.progressImage.setVisibility(show ? 0 : 8);
        }
    }

    private void handlePopupUri(Uri uri) {
        try {
            String title = !TextUtils.isEmpty(uri.getQueryParameter("title")) ? uri.getQueryParameter("title") : "";
            String function = !TextUtils.isEmpty(uri.getQueryParameter("func")) ? uri.getQueryParameter("func") : "";
            final String callBackScript = "javascript:" + function + "();";
            try {
                if (this.videoPlayer != null && this.videoPlayer.isPlaying()) {
                    if (EventUtil.isActive(this)) {
                        new AlertDialog.Builder(this).setTitle(getString(StringResources.popup_title)).setMessage(title).setPositiveButton(getString(StringResources.popup_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    if (GoodDetailActivity.this.videoPlayer != null) {
                                        GoodDetailActivity.this.videoPlayer.stopVod();
                                    }
                                    if (GoodDetailActivity.this.goodsBackLayout != null) {
                                        GoodDetailActivity.this.goodsBackLayout.setVisibility(8);
                                    }
                                    WebScripts.callScript(GoodDetailActivity.this.webView, callBackScript);
                                } catch (Exception e) {
                                    Logger2.e(GoodDetailActivity.this.logTag, e.getMessage());
                                }
                            }
                        }).setNegativeButton(getString(StringResources.popup_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                    } else {
                        return;
                    }
                } else {
                    WebScripts.callScript(this.webView, callBackScript);
                }
            } catch (Exception e) {
                Logger2.e(this.logTag, e.getMessage());
            }
        } catch (Exception e2) {
            Logger2.e(this.logTag, e2.getMessage());
        }
    }

    private void playVideoFromJson(String videoUrl) {
        RelativeLayout.LayoutParams videoContainerParams;
        try {
            if (TextUtils.isEmpty(videoUrl)) {
                return;
            }
            JSONObject object = new JSONObject(videoUrl);
            PlayInfo playerData = new PlayInfo();
            String videoPath = "";
            String autoPlayFlag = "";
            if (object.has("type")) {
                object.getString("type");
            }
            if (object.has("url")) {
                videoPath = object.getString("url");
                playerData.playUrl = videoPath;
                if (TextUtils.isEmpty(videoPath)) {
                    return;
                }
            }
            if (object.has("type")) {
                playerData.playType = object.getString("type");
            }
            if (object.has("headerHeight")) {
                this.headerHeight = (int) (ScreenUtils.getDensity() * ((float) object.getInt("headerHeight")));
            }
            if (object.has("title")) {
                playerData.fullThumbTitle = object.getString("title");
            }
            if (object.has("snsTitle")) {
                playerData.snsShareTitle = object.getString("snsTitle");
            }
            if (object.has("imgUrl")) {
                playerData.imgUrl = object.getString("imgUrl");
            }
            if (object.has("linkUrl")) {
                playerData.url = object.getString("linkUrl");
            }
            if (object.has("end_datetime")) {
                playerData.onairEndTime = object.getString("end_datetime");
            }
            if (object.has("buyWebCallback")) {
                playerData.buyWebCallback = object.getString("buyWebCallback");
            }
            if (object.has("autoPlay")) {
                autoPlayFlag = object.getString("autoPlay");
            }
            if (object.has("rect")) {
                JSONObject rectObj = object.getJSONObject("rect");
                if (rectObj.has("top")) {
                    this.delayedTaskA = (int) (ScreenUtils.getDensity() * ((float) rectObj.getInt("top")));
                }
                if (rectObj.has("left")) {
                    this.delayedTaskB = (int) (ScreenUtils.getDensity() * ((float) rectObj.getInt("left")));
                }
                if (rectObj.has("width")) {
                    this.rectWidth = (int) (ScreenUtils.getDensity() * ((float) rectObj.getInt("width")));
                }
                if (rectObj.has("height")) {
                    this.pageCount = (int) (ScreenUtils.getDensity() * ((float) rectObj.getInt("height")));
                }
            }
            videoContainerParams = new RelativeLayout.LayoutParams(this.rectWidth, this.pageCount);
            if (object.has("backRect")) {
                JSONObject backRectObj = object.getJSONObject("backRect");
                if (backRectObj.has("top")) {
                    this.backTop = (int) (ScreenUtils.getDensity() * ((float) backRectObj.getInt("top")));
                }
                if (backRectObj.has("left")) {
                    this.backLeft = (int) (ScreenUtils.getDensity() * ((float) backRectObj.getInt("left")));
                }
                if (backRectObj.has("width")) {
                    this.backWidth = (int) (ScreenUtils.getDensity() * ((float) backRectObj.getInt("width")));
                }
                if (backRectObj.has("height")) {
                    this.backHeight = (int) (ScreenUtils.getDensity() * ((float) backRectObj.getInt("height")));
                }
                RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(this.backWidth, this.backHeight);
                backLayoutParams.topMargin = this.backTop;
                backLayoutParams.leftMargin = this.backLeft;
                this.goodsBackLayout.setLayoutParams(backLayoutParams);
                this.goodsBackLayout.setVisibility(0);
                videoContainerParams.leftMargin = this.delayedTaskB;
            }
            this.videoContainer.removeAllViews();
            this.videoContainer.setVisibility(0);
            try {
                if (this.videoPlayer != null && this.videoPlayer.isPlaying()) {
                    this.videoPlayer.stopVod();
                    this.videoPlayer = null;
                }
            } catch (Exception e) {
                Logger2.e(this.logTag, e.getMessage());
            }
            this.videoPlayer = new ExoVideoPlayerView(this.context);
            this.videoPlayer.setLayoutParams(videoContainerParams);
            this.videoPlayer.setParams(this.rectWidth, this.pageCount);
            this.videoPlayer.setGoodsBack(this.goodsBackLayout);
            this.videoPlayer.setWebView(this.webView);
            this.videoPlayer.setData(playerData);
            boolean volumeMute = !(!TextUtils.isEmpty(autoPlayFlag) && autoPlayFlag.toLowerCase().equals("y"));
            boolean isSetTouch = AppPrefs.getInstance(this.context).getVolume("volume_control");
            boolean isVolumeOn = AppPrefs.getInstance(this.context).getVolume("volume_on_off");
            if (isSetTouch) {
                this.videoPlayer.setVolumeUI(isVolumeOn);
            } else {
                this.videoPlayer.setVolumeUI(volumeMute);
            }
            this.videoContainer.setTranslationY((float) this.delayedTaskA);
            this.videoContainer.addView(this.videoPlayer);
            this.webView.setPlayer(this.videoContainer, this.videoPlayer, this.goodsBackLayout, this.delayedTaskA, this.backTop);
            this.webView.setHeaderView(this.headerLayout, this.headerHeight);
            if (!TextUtils.isEmpty(videoPath)) {
                this.videoPlayer.checkNetwork(false);
            }
        } catch (JSONException e2) {
            Logger2.e(this.logTag, e2.getMessage());
        } catch (Exception e3) {
            Logger2.e(this.logTag, e3.getMessage());
        }
    }

    private void toggleSoftInput(boolean show, View focusedView) {
        try {
            if (this.inputMethodManager == null) {
                this.inputMethodManager = (InputMethodManager) getSystemService("input_method");
            }
            this.inputMethodManager.viewClicked(focusedView);
            if (show) {
                this.inputMethodManager.showSoftInput(focusedView, 2);
            } else if (focusedView != null && focusedView.getWindowToken() != null) {
                this.inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
        } catch (Exception e) {
            Logger2.e(this.logTag, e.getMessage());
        }
    }

    private void showFloatingBar() {
        if (this.webView != null && this.webView.getUrl() != null && this.floatingEnabled && !this.frameContainer.isShown() && !this.containerShown && !this.isKeyboardShown) {
            if (this.isShareVisible) {
                this.frameContainer.clearAnimation();
                this.showAnimation.cancel();
            }
            this.frameContainer.startAnimation(this.showAnimation);
            this.frameContainer.setVisibility(0);
        }
    }

    private void showFloatingVod() {
        Logger2.d(this.logTag, "showFloatingVod");
        this.floatingShown = true;
        this.miniPlayerBar.setVisibility(0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.videoContainer.getLayoutParams();
        params.addRule(3, IdRes.header_bottom_line_overlay);
        params.height = ScreenUtils.getDipToPixel(70.0f);
        params.width = ScreenUtils.getDipToPixel(124.0f);
        this.videoContainer.setLayoutParams(params);
        if (this.hasVideoError) {
            this.videoContainer.setVisibility(8);
            this.dealContainer.setVisibility(8);
            this.videoErrorLayout.setVisibility(0);
        } else if (this.isNetworkOk) {
            this.videoContainer.setVisibility(8);
            this.dealContainer.setVisibility(0);
        } else {
            this.videoContainer.setVisibility(0);
            this.dealContainer.setVisibility(8);
        }
        String miniPlayHeight = "goods.main.setMiniPlayH(" + ScreenUtils.getDipFromPixel(this.miniPlayerBar.getHeight(), this.context) + ")";
        WebScripts.callScript(this.webView, miniPlayHeight);
        this.videoContainer.setTranslationY(0.0f);
        this.videoContainer.setClickable(false);
        if (this.videoPlayer != null) {
            this.videoPlayer.setIsTouch(false);
        }
        if (this.videoPlayer == null || !this.videoPlayer.getPlayerState().equals("ON")) {
            this.backIcon.setVisibility(8);
            this.playButton.setVisibility(0);
        } else {
            this.backIcon.setVisibility(0);
            this.playButton.setVisibility(8);
        }
        if (TextUtils.isEmpty(this.baroOrderController.statusCode)) {
            return;
        }
        if (this.baroOrderController.statusCode.equals("01")) {
            this.progressBar.setVisibility(8);
            this.countText.setVisibility(0);
        } else {
            this.progressBar.setVisibility(0);
            this.countText.setVisibility(8);
        }
    }

    private void refreshHeader(boolean needRefresh) {
        if (needRefresh) {
            setHeaderState(this.currentHeader, this.pageUrl);
            return;
        }
        this.bottomLayout.setVisibility(8);
        this.contentLayout.setVisibility(8);
        this.bottomLayout2.setVerticalGravity(8);
        this.bottomBarB.setVisibility(8);
        this.backButtonLayout.setVisibility(8);
        if (this.titleText != null) {
            this.titleText.setText("");
        }
        setCartNum(this.currentHeader, false);
    }

    private void requestInAppReview() {
        final ReviewManager manager = ReviewManagerFactory.create(this.context);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    manager.launchReviewFlow((Activity) GoodDetailActivity.this.context, (ReviewInfo) task.getResult());
                }
            }
        });
    }

    private void openDrawer() {
        this.bottomView.setVisibility(0);
        startActivityForResult(new Intent(this, DrawerActivity.class), 301);
    }

    private void stopWebView() {
        Logger2.d(this.logTag, "stopWebView");
        try {
            this.webView.stopLoading();
            this.webView.setWebChromeClient(null);
        } catch (Exception e) {
            Logger2.e(this.logTag, e.getMessage());
        }
    }

    private void cookieSync() {
        CookieManager.getInstance().flush();
    }

    private void handleMessage(Message message) {
        if (message != null) {
            switch (message.what) {
                case 0:
                    Logger2.i(this.logTag, "MSG_UPLOAD_SUCCESS");
                    if (this.uploadChooser != null) {
                        this.uploadChooser.uploadSuccess(message);
                    }
                    break;
                case 1:
                    Logger2.i(this.logTag, "MSG_UPLOAD_ERROR");
                    String errorCode = message.getData().getString("errorkey");
                    String errorMessage = message.getData().getString("error");
                    if (this.uploadChooser != null) {
                        this.uploadChooser.createErrorDialog(errorCode, errorMessage);
                    }
                    break;
            }
        }
    }

    private void loadUrl(String url) {
        if (this.webView != null) {
            this.webView.loadUrl(url);
        }
    }

    private void openWebChat(String url, String callbackScript) {
        if (!TextUtils.isEmpty(url)) {
            String separator = url.contains("?") ? "&" : "?";
            url = url + separator + "isFirst=" + StoreConfig.isChatFirstRequest;
            StoreConfig.isChatFirstRequest = false;
            Intent intent = new Intent(this, WebChatBotActivity.class);
            intent.putExtra("url", url);
            if (!TextUtils.isEmpty(callbackScript)) {
                intent.putExtra("callback", callbackScript);
            }
            startActivityForResult(intent, 304);
        }
    }

    private void setAnimation() {
        this.showAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.slide_up);
        this.showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                GoodDetailActivity.this.containerShown = true;
                GoodDetailActivity.this.isShareVisible = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                GoodDetailActivity.this.containerShown = false;
            }
        });
        this.fadeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.slide_down);
        this.fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                GoodDetailActivity.this.isShareVisible = true;
                GoodDetailActivity.this.containerShown = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                GoodDetailActivity.this.isShareVisible = false;
            }
        });
    }

    private void setCartNum(ActionBarMode header, boolean isShow) {
        try {
            if (this.cartCountText == null) {
                this.captionVisible = false;
                return;
            }
            Logger2.d(this.logTag, "setCartNum() header = " + header + ", visible = " + isShow);
            String cartCntStr = CookieUtil.getCookie("CARTQTY");
            if (TextUtils.isEmpty(cartCntStr) || TextUtils.isDigitsOnly(cartCntStr) && Integer.parseInt(cartCntStr) == 0) {
                this.cartCountText.setVisibility(8);
                this.captionVisible = false;
                return;
            }
            if (TextUtils.isDigitsOnly(cartCntStr) && Integer.parseInt(cartCntStr) > 99) {
                cartCntStr = "100";
            }
            this.cartCountText.setText(cartCntStr);
            if (header != null && (header == ActionBarMode.DETAIL || header == ActionBarMode.DEFAULT) && isShow) {
                this.cartCountText.setVisibility(0);
                this.captionVisible = true;
                return;
            }
            this.cartCountText.setVisibility(8);
            this.captionVisible = false;
        } catch (Exception e) {
            Logger2.e(this.logTag, e.getMessage());
        }
    }

    private PermissionsControl.PermissionCallBack createPermissionCallback() {
        return new PermissionsControl.PermissionCallBack() {
            @Override
            public void onResult(int requestCode, int resultCode) {
                if (resultCode == -1 || resultCode == 0 || resultCode == 100) {
                    return;
                }
                if (requestCode == 1000000) {
                    PermissionManager.getInstance().requestPermissionToWeb(GoodDetailActivity.this.webView, PermissionManager.getInstance().APP_FUNCTION);
                    PermissionManager.getInstance().syncPermissions();
                }
            }

            @Override
            public void exceptionOccured(Exception exception) {
            }

            @Override
            public void cancelled() {
            }
        };
    }

    private void hideFloatingVod() {
        this.floatingShown = false;
        WebScripts.callScript(this.webView, "goods.main.setMiniPlayH(0)");
        this.miniPlayerBar.setVisibility(8);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.videoContainer.getLayoutParams();
        params.height = -2;
        params.width = -2;
        params.removeRule(3);
        this.videoContainer.setClickable(true);
        this.videoContainer.setLayoutParams(params);
        this.videoContainer.setVisibility(0);
        if (this.videoPlayer != null) {
            this.videoPlayer.setIsTouch(true);
        }
    }

    private void exitActivity() {
        try {
            this.webView.stopLoading();
            stopWebView();
            finish();
        } catch (Exception e) {
            Logger2.e(this.logTag, e.getMessage());
        }
    }
}
