package com.fenretec.common.goodsdetail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.fenretec.common.biometric.BioPopupCallback;
import com.fenretec.common.biometric.BiometricManager;
import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.CommonApplication;
import com.fenretec.common.lottewebview.ReturnInfoHandler;
import com.fenretec.common.lottewebview.manager.DataManager;
import com.fenretec.common.lottewebview.manager.PermissionManager;
import com.fenretec.common.main.bean.common.Groobee_bean;
import com.fenretec.common.player.ParentVideoPlayer;
import com.fenretec.common.upload.PopupChooser;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.SnsShareUtil;
import com.fenretec.common.util.sms.SmsOtpHelper;
import com.fenretec.common.web.CustomWebView;
import com.fenretec.common.web.WebCallback;
import com.fenretec.common.web.WebScriptHelper;
import com.fenretec.common.web.WebViewListener;

import app.res2.IdRes;
import app.core.main.base.BaseActivity;
import app.config.UrlUtils;
import app.common.core.listener.WebPageListener;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoodDetailActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener, WebViewListener, WebPageListener, WebCallback, BioPopupCallback, DeviceOrientationMonitor.OrientationListener {

    private boolean isDetailOpened;
    private PopupChooser uploadChooser;
    private boolean floatingEnabled;
    private RelativeLayout videoContainer;
    private ParentVideoPlayer videoPlayer;
    private RelativeLayout badgeLayout;
    private RelativeLayout goodsBackLayout;
    private boolean isPlayerVisible;
    RelativeLayout floatingContainer;
    private Context context;
    private String goodsCode;
    private boolean isLoaded;
    private SnsShareUtil commonHelper;
    private SmsOtpHelper smsHelper;
    private CustomWebView webView;
    private RelativeLayout mainLayout;
    private boolean finished;
    private String pendingScript;
    private RelativeLayout bottomBarC;
    private RelativeLayout bottomBar;
    private LinearLayout bottomLayout2;
    private final boolean isLollipop = Build.VERSION.SDK_INT >= 21;
    private final String logTag = GoodDetailActivity.class.getSimpleName();
    private ActivityHandler handler = new ActivityHandler(this);
    private boolean isFirstLoad = true;
    private UrlUtils.ActionBarMode currentHeader = UrlUtils.ActionBarMode.DETAIL;
    private boolean hasOption = false;
    private boolean autoPlay = true;
    private boolean isDetailMode = true;
    DetailViewHolder baroOrderController = new DetailViewHolder();
    private int scrollOffset = 0;
    private boolean isBodyPaddingSet = false;
    private boolean isRefreshPending = false;
    private boolean isClosePending = false;
    private boolean isDestroyed = false;
    private boolean isGroobeeClosed = false;

    @Override
    public boolean onWebOverrideUrl(WebView view, String url) {
        Logger2.i(logTag, "onWebOverrideUrl() url : " + url);
        isLoaded = false;

        if (TextUtils.isEmpty(url)) return true;
        try {
            Uri mUri = Uri.parse(url);
            Logger2.i(logTag, "mUri.getHost() " + mUri.getHost());
            Logger2.i(logTag, "mUri.getHost() " + mUri.getScheme());
            Logger2.i(logTag, "mUri.mUri.getQueryParameter() " + mUri.getQueryParameter("title"));
            if (mUri.getScheme().equals("lotteunityapp") && mUri.getHost() != null) {

                if (mUri.getHost().equals("snslogin")) {

                    if (mUri.getPath().contains("/kakao")) {
                        commonHelper.loginKakao(url);
                    } else if (mUri.getPath().contains("/naver")) {
                        commonHelper.loginNaver(url);
                    }
                    return true;

                } else if (mUri.getHost().equals("biometricauth")) {
                    try{
                        if (!url.contains("login/info")) { // 로그인정보
                            if (url.contains("login/callback")) { // 바이오 연동 처리
                                final String function = (mUri.toString().replace("lotteunityapp://biometricauth/login/callback?", ""));
                                final String getSetting = BiometricManager.sharedManager(context).getSetting();
                                if(function.equals("fnGoLoginCallBack")){
                                    Logger2.d(logTag, "getSetting is "+getSetting);
                                }else if(function.equals("fnBioMetricAuthCallBack")){ // 생체인증 결과를 웹에 전달
                                    BiometricManager.sharedManager(context).requestBiometricToWeb(webView, 10002);
                                if(!getSetting.equals("GUIDE_PAGE")) bioOpenPopup(getSetting, null);
                                } else if (function.equals("fnBiometricAuthReset")) {
                                    clearLoginInfo();
                                }
                            }else if (url.contains("biometricauth/setting")) {
                                String message = url.replace("lotteunityapp://biometricauth/setting?", "");
                                BiometricManager.sharedManager(context).receivedFromWebAuth(message, this);
                            }
                        }
                    }catch (Exception e){
                        Logger2.e(logTag,e.getMessage());
                    }
                    return true;
                } else if(mUri.getHost().equals("resetBioMetricSettings")){
                    clearLoginInfo();
                    finish();
                }
                // app 권한 동의 처리
                else if (mUri.getHost().equals("authSetting")) {
                    String message = mUri.getQuery(); // 앱 설정 정보
                    if (message == null) {
                        Logger2.e(logTag, " error queryParameter");
                        message = mUri.toString().replace("lotteunityapp://authSetting/param?", "");
                        message = message.replaceAll("'", "\"");
                    }
                    PermissionManager.getInstance().setListener(1000000, createPermissionCallback()).receivedPermissionFromWeb(this, message);
                    return true;
                } else if (mUri.getHost().equals("authCallback")) {
                    isLoaded = true;
                    // 기능함수 획득.
                    PermissionManager.APP_FUNCTION = mUri.toString().replace("lotteunityapp://authCallback/", "");
                    PermissionManager.getInstance().requestPermissionToWeb(view, PermissionManager.APP_FUNCTION);
                    return true;
                } else if (mUri.getHost().equals("smsAuthCallback")) { // SMS 본인인증 설정
                    String jsonString = mUri.toString().replace("lotteunityapp://smsAuthCallback/", "");
                    if (jsonString == null) return true;
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        if (!jsonObject.isNull("phonefn")) {
                            PermissionManager.APP_PHONE_INPUT_FUNCTION = jsonObject.getString("phonefn");
                        }
                        if (!jsonObject.isNull("smsauthfn")) {
                            PermissionManager.APP_SMS_INPUT_FUNCTION = jsonObject.getString("smsauthfn");
                        }
                        startSmsOTP();
                        return true;
                    } catch (Exception e) {
                        Logger2.e(logTag, e.getMessage());
                    }
                } else if (mUri.getHost().equals("openkeyboard")) {
                    String getState = mUri.getQueryParameter("state");
                    boolean isOpenInputForm = getState.equals("open");
                    toggleSoftInput(isOpenInputForm, view);
                    return true;
                } else if (mUri.getHost().equals("updateCartCount")) {
                    setCartNum(currentHeader, true);
                    return true;
                } else if (mUri.getHost().equals("uploadconfirmpopup")) {
                    String param = mUri.getQuery();
                    PopupChooser.uploadExternalPopup(this, webView, param);
                    return true;
                } else if (mUri.getHost().equals("writePhotoReview")) {
                    try {

                        if (uploadChooser == null) uploadChooser = new PopupChooser(this, webView, handler);

                        if (mUri.getLastPathSegment().equals("position")) {
                            uploadChooser.setUploadView(mUri);
                            setWebViewScrollTo(0, webView.getScrollY() + 1);
                        } else if (mUri.getLastPathSegment().equals("formData")) {
                            uploadChooser.uploadPhotoReview(mUri);
                        }
                    } catch (Exception e) {
                        Logger2.e(logTag, e.getMessage());
                    }
                    return true;
                } else if (mUri.getHost().equals("photoReviewSchemeYn")) {
                    if (mUri.getQueryParameter("use") != null) {
                        if (mUri.getQueryParameter("use").toLowerCase().equals("n")) {
                            uploadChooser.setUploadVisibility(View.GONE);
                        } else {
                            uploadChooser.setUploadVisibility(View.VISIBLE);
                        }
                    }
                } else if (mUri.getHost().equals("openPhoto")) {
                    try {

                        if (uploadChooser == null) uploadChooser = new PopupChooser(this, webView, handler);

                        if (CommonApplication.getGlobalApplicationContext().gServerUrlBean != null) {
                            String uploadApiUrl = CommonApplication.getGlobalApplicationContext().gServerUrlBean.uccUploadUrl;
                            if (uploadApiUrl != null) {
                                uploadApiUrl += "/common/uploadJson.lotte";
                            } else {
                                Logger2.e(logTag, "image_btn : uccUploadUrl is null. Plz check!!!");
                                return true;
                            }
                            uploadChooser.showPopupChooser(10011, uploadListener, uploadApiUrl);

                        }
                    } catch (Exception e) {
                        Logger2.e(logTag, e.getMessage());
                    }
                    return true;
                } else if (mUri.getHost().equals("MEDIAPLAYER_PLAY")) {
                    String param = mUri.getQueryParameter("param");
                    playVideoFromJson(param);
                    return true;
                } else if (mUri.getHost().equals("topGnbFix")) {
                    String flag = mUri.getQueryParameter("fixed");
                    if (!TextUtils.isEmpty(flag)) webView.setFixed(Boolean.parseBoolean(flag));
                    return true;
                } else if (mUri.getHost().equals("showVod")) {
                    if (videoPlayer !=null && videoPlayer.isPlaying()) {
                        videoContainer.setVisibility(View.VISIBLE);
                        goodsBackLayout.setVisibility(View.VISIBLE);
                    }
                    return true;
                } else if (mUri.getHost().equals("hideVod")) {
                    if (videoPlayer !=null && videoPlayer.isPlaying()) {
                        videoContainer.setVisibility(View.GONE);
                        goodsBackLayout.setVisibility(View.GONE);
                    }
                    return true;
                } else if (mUri.getHost().equals("turnOffVod")) {
                    if (videoPlayer != null) {
                        videoPlayer.stopVod();
                        videoPlayer = null;
                        videoContainer.removeAllViews();
                    }
                    return true;
                } else if (mUri.getHost().equals("vodAlert")) {
                    handlePopupUri(mUri);
                } else if (mUri.getHost().equals("imageSearch")) {
                    mUri.toString();
                    return true;
                } else if(mUri.getHost().equals("goToSearch")) {
                    Intent intent = new Intent();
                    intent.putExtra("goToSearch", true);
                    this.setResult(RESULT_OK, intent);
                    finish();
                    return true;
                }
                else if (mUri.getHost().equals("hideLoadingBar")) {
                    return true;
                }
                else if (mUri.getHost().equals("startAR")) {

                    String goodsNo = mUri.getQueryParameter("goodsNo");
                    if (goodsNo != null)
                        EventUtil.openRealFitting(this, goodsNo, (byte) 2);

                } else if (mUri.getHost().equals("startARFitting")) {

                    String goodsNo = mUri.getQueryParameter("goodsNo");
                    if (goodsNo != null)
                        EventUtil.openRealFitting(this, goodsNo, (byte) 0);

                } else if (mUri.getHost().equals("startARBodyFitting")) {

                    String goodsNo = mUri.getQueryParameter("goodsNo");
                    EventUtil.openRealFitting(this, goodsNo, (byte) 1);
                }
                else if (mUri.getHost().equals("inAppReview")) {
                    // 인앱 리뷰는 한 번만 요청
                    if (!isDestroyed) {
                        isDestroyed = true;
                        requestInAppReview();
                    }

                }

            }
            if (url.contains("mcappgdasphotoupload")) {
                if (uploadChooser == null)
                    uploadChooser = new PopupChooser(this, webView, handler);
                if (url.contains("index")) { // 이미지 변경
                    int index = Integer.parseInt(url.replace("mcappgdasphotoupload://Y?index=", ""));
                    uploadChooser.showPopupChooser(1011, index);
                } else {
                    uploadChooser.showPopupChooser(1003);
                }
                return true;
            } else if (url.contains("mcappsetpushyn")) {
                // PUSH 수신 거부 처리
                if (!url.replace("mcappsetpushyn://", "").toLowerCase().equals("y")) {
                    WebScriptHelper.callScript(webView, "javascript:fnRtnResultFromApp('P01', 'N')");
                }
            } else if (url.contains(UrlUtils.UrlPath.WEB_SET_DEVTOKEN_DO.getValue()) || url.contains(UrlUtils.UrlPath.WEB_SET_PUSHRECVYN_DO.getValue())
                    || url.contains(UrlUtils.UrlPath.WEB_SET_DEVTOKEN.getValue()) || url.contains(UrlUtils.UrlPath.WEB_SET_PUSHRECVYN.getValue())
                    || url.contains(UrlUtils.UrlPath.WEB_LOGINYN_S.getValue())) {
                view.loadUrl("" + UrlUtils.UrlPath.WEB_MAIN.getUrl());
                return true;
            } else if (url.contains(UrlUtils.UrlPath.WEB_GOLOGOUT.getValue())) {
                return false;
            }
            if (baroOrderController.onWebOverrideUrl(view, url, mUri))
                return true;

        } catch (Exception ex) {
            Logger2.e(logTag, ex.getMessage());
        }

        return false;
    }

    @Override
    public void onWebPageClose() {
        Logger2.i(logTag, "onWebPageClose()");
        stopWebView();
        this.finish();
    }

    @Override
    public void onWebPageEnded(WebView view, String url) {
        Logger2.i(logTag, "onWebPageEnded() Url = " + url);
        isBodyPaddingSet = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageView im = findViewById(IdRes.imIconTopRight);
                im.setVisibility(View.GONE);
            }
        });

        if (TextUtils.isEmpty(url))
            return;
        cookieSync();
        // 반환 URL 저장
        if (ReturnInfoHandler.isDataCorrect(url) && !url.contains("/main/redirect.")) {
            ReturnInfoHandler.saveReturnInfo(view.getContext(), view.getContext().getClass().getSimpleName(), url);
        }

        if (currentHeader != null && currentHeader == UrlUtils.ActionBarMode.DETAIL) {
            if (webView != null && webView.getUrl() != null) {
                Logger2.d(logTag, "header alpha applied!!");
                onWebScrollChange(webView, 0, 0, 0, 0);
            } else {
                Logger2.e(logTag, "header alpha not applied!!");
            }
        }

        Uri endedUrl = Uri.parse(url);
        if (TextUtils.isEmpty(endedUrl.toString()) || TextUtils.isEmpty(endedUrl.getHost()))
            return;

        if (url.contains(UrlUtils.PartnerUrl.UNISIZE.getValue()) || url.contains(UrlUtils.PartnerUrl.DEVUNISIZE.getValue())
                || url.contains(UrlUtils.PartnerUrl.NEWUNISIZE.getValue())
                || url.contains(UrlUtils.PartnerUrl.NAVER_PAY.getValue())
                || endedUrl.getHost().contains(UrlUtils.PartnerUrl.PAYCO_PAY.getValue())) {
            if (webFileListener != null) {
                webFileListener.showHideTitle(false);
                webFileListener.showActionBar(false);
            }
        }

        updateMenuSelection(url);
        if (url != null && !url.contains("about:blank")) {
            requestGroobeeApi();
            toggleThumbnail(false);
        }

        Logger2.i(logTag, "onWebPageEnded() end Url = " + url);
    }

    @Override
    public void onWebPageStarted(WebView view, String url) {

        Logger2.i(logTag, "onWebPageStarted() =" + url);
        isLoaded = false;

        isDetailOpened = true;
        isPlayerVisible = true;

        // lpoint 페이지는 캐시 없이 로드
        if (!url.contains("lpoint")) {
            if (view.getSettings().getCacheMode() == WebSettings.LOAD_NO_CACHE)
                view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            if (view.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT)
                view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
Logger2.i(logTag, "onWebPageStarted() BiometricManager before setUrl "+url);
        BiometricManager.sharedManager(context).setUrl(url);
        Logger2.i(logTag, "onWebPageStarted() BiometricManager after setUrl "+url);

        if (url.contains(UrlUtils.UrlPath.WEB_SEARCH_WISHLIST.getValue())) {
            view.clearView();
        }else if(goodsCode.contains(UrlUtils.UrlPath.WEB_SSO_GATE.getValue())){
            setHeaderState(UrlUtils.ActionBarMode.NONE, "");
        }

        if (uploadChooser != null) {
            uploadChooser.finishPopupChooser();
        }

        if (videoPlayer != null) {
            if (!videoPlayer.isPlaying()) {
                videoPlayer.stopVod();
                videoPlayer = null;
            }
        }
        finished = false;

        if (isDetailMode) {
            if (!"about:blank".equals(url)) // 기본 페이지는 제외
                toggleThumbnail(false);
        }
        if (UrlUtils.isMainUrl(url)) finish();
    }

    @Override
    public void onWebProgressChanged(WebView view, int newProgress) {
        Logger2.i(logTag, "onWebProgressChanged() progress = " + newProgress);

        if (isPlayerVisible && newProgress >= CommonApplication.mProgressSpeed) {
            isPlayerVisible = false;

            if (!isDetailMode) {
                if (newProgress >= 70) {
                    toggleThumbnail(false);
                }
            } else {
                toggleThumbnail(false);
            }


            if (!finished) {
                floatingEnabled = false;
                hideContainer();
            }

            if (webView != null && webView.getUrl() != null) {
                onWebScrollChange(webView, 0, 0, 0, 0);
            }
        }
    }

    @Override
    public void onWebReceivedError(String url) {
        Logger2.i(logTag, "onWebReceivedError() failingUrl = " + url);
        toggleThumbnail(false);
        if (url != null && url.contains("common.header.onClose")) { // webview redirection error 시 종료 처리.
            Logger2.w(logTag, "common.header.onClose exception case!!");
            this.onBackPressed();
        }

        if (floatingContainer == null) {
            floatingContainer = findViewById(IdRes.floating_container);
        }

        floatingContainer.setVisibility(View.GONE);
        badgeLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onWebScrollChange(WebView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (Math.abs(scrollY - oldScrollY) <= 2) { // 스크롤 변화가 별로 없는경우(2px)
            isFirstLoad = true;
        } else if (view.canScrollVertically(1) && view.canScrollVertically(-1)) {
            isFirstLoad = false; // 스크롤 변화가 있고 양방향 스크롤이 가능한 경우
        } else {
            isFirstLoad = true;
        }


        UrlUtils.ActionBarMode mode = currentHeader;
        if (mode == UrlUtils.ActionBarMode.DETAIL) {
            bottomLayout2.setVisibility(View.VISIBLE);
            bottomBarC.setVisibility(View.GONE);
            bottomBar.setVisibility(View.VISIBLE);
        } else if (mode == UrlUtils.ActionBarMode.IMAGE_SEARCH) {
            webView.getScrollY();
        }
    }

    @Override
    public void onWebVideoScrollChange(boolean actionUp) {
        if (isDetailMode) {
            if (!actionUp) {
                autoPlay = true;
            }

            if (actionUp && hasOption && autoPlay) {
                showFloatingVod();
            } else {
                hideFloatingVod();
            }
        }
    }

    // 그루비 api 호출 함수
    public void requestGroobeeApi() {
        try {
            int type = AppPrefs.getInstance(context).get_control_Server();
            String groobeeUrl = UrlUtils.UrlPath.GROOBEE_API.getUrl(type);
            String goodsNo = Uri.parse(goodsCode).getQueryParameter("goods_no");
            try {
                pendingScript = Uri.parse(goodsCode).getQueryParameter("reqId");
            } catch (Exception e) {
                Logger2.i(logTag, e.toString());
            }

            String result = groobeeUrl.replace("type=", "type=G").replace("goods_no=", "goods_no=" + goodsNo);
            DataManager.sharedManager().requestGroobee(result, new Callback<Groobee_bean>() {
                @Override
                public void onResponse(Call<Groobee_bean> call, Response<Groobee_bean> response) {
                    try {
                        if(isGroobeeClosed) return;
                        if ("Y".equals(response.body().body.result.showFlag) && !TextUtils.isEmpty(response.body().body.result.linkUrl)) {
                            EventUtil.runGroobeePopup(GoodDetailActivity.this, response.body().body.result.linkUrl, response.body().body.result.imageType);
                        }
                    } catch (Exception e) {
                        Logger2.i(logTag, e.toString());
                    }
                }

                @Override
                public void onFailure(Call<Groobee_bean> call, Throwable t) {

                }
            });
            Logger2.d(logTag, "requestRegisterPush ================================================= END // " + CommonApplication.getUserAgent());
        } catch (NullPointerException ex) {
            Logger2.e(logTag, ex.getMessage());
        } catch (Exception ex) {
            Logger2.e(logTag, ex.getMessage());
        }
    }
    // 웹뷰 페이지의 스크롤 위치를 이동한다.
    public void setWebViewScrollTo(int x, int y) {
        if (webView != null) {
            webView.scrollTo(x, y);
        }
    }
}
