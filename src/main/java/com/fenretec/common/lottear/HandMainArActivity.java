/*
 * Gives the hand-tracking AR screen from HandBaseArActivity its app services: login and
 * main-screen state, wish-list data, analytics, permissions, image loading, page navigation, SNS
 * sharing and HTTP requests. Camera and gallery permission requests register a callback with
 * PermissionManager under a request code. onRequestPermissionsResult passes the system result back
 * to that manager, and the outcome reaches IOnPermissionCamera or IOnPermissionGallery as true or
 * false. Most request methods first turn a relative path into a full URL on the web server. They
 * then return the Retrofit Call built by DataManager to the caller.
 */
package com.fenretec.common.lottear;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.fenretec.common.ar.app.face.customlayout.SnsShareView;
import com.fenretec.common.ar.app.face.util.CallCheckSurvey;
import com.fenretec.common.ar.app.face.util.CallFinishSurvey;
import com.fenretec.common.ar.app.face.util.CallGetSurveyQuestions;
import com.fenretec.common.ar.app.hand.HandBaseArActivity;
import com.fenretec.common.ar.utils.ARWishBean;
import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.CommonApplication;
import com.fenretec.common.lottewebview.MainActivity;
import com.fenretec.common.lottewebview.manager.DataManager;
import com.fenretec.common.lottewebview.manager.PermissionManager;
import com.fenretec.common.lottewebview.manager.PermissionsControl;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.FileUtils;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.SnsShareUtil;

import app.config.UrlUtils;
import app.wise.WiseLogger;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;
import retrofit2.Call;

public class HandMainArActivity extends HandBaseArActivity {

    protected static final String TAG = HandMainArActivity.class.getSimpleName();

    @Override protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        Log.w(TAG, "onCreate: ");
    }

    /**
     * The body is empty and does not call super, so this screen skips whatever orientation
     * handling the base class does here.
     */
    @Override
    protected void setRequestedOrientationBySystemSetting() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // This runs after super, so the platform result reaches the listeners registered in the
        // permission request methods below.
        PermissionManager.getInstance().commonSetResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean ICheckMainActivity() {

        boolean bMainActivityActive = false;
        // Any exception while reading application state is logged and reported as false, so the
        // caller never gets an exception from this check.
        try {
            // A missing global application context counts as "main not active" rather than an
            // error.
            if (CommonApplication.getGlobalApplicationContext() != null) {
                CommonApplication app = CommonApplication.getGlobalApplicationContext();
                if(app.isActiveMain()){
                    bMainActivityActive = true;
                }
            }
            Logger2.d(TAG, "SubActivity OnCreate main active = " + bMainActivityActive);
        }
        catch(Exception e) {
            Logger2.e(TAG, e.getMessage());
            return false;
        }

        return bMainActivityActive;
    }

    @Override
    public ArrayList IGetMarkingArray() {
        return EventUtil.getMyWishGoodsList();
    }

    @Override
    public void IRefreshMarkingArray(){
        EventUtil.requestWishList(MainActivity.appContext);
    }

    @Override
    public boolean IIsLogin() {
        return CommonApplication.getGlobalApplicationContext().gLogin;
    }

    @Override
    public void IRequestGA(String castId, String msgId, String taId, String tcId, String taValues) {
        WebManager.sharedManager().addGAMediaRequest(castId, msgId, taId, tcId, taValues);
    }

    @Override
    public void IRequestPermissionCamera() {
        // Cancellation and exceptions both count as a denial, so the AR side gets exactly one true
        // or false answer for each callback path.
        PermissionsControl.PermissionCallBack callBackPermission = new PermissionsControl.PermissionCallBack() {
            @Override
            public void cancelled() {
                IOnPermissionCamera(false);
            }

            @Override
            public void exceptionOccured(Exception e) {
                IOnPermissionCamera(false);
            }

            @Override
            public void onResult(int requestCode, int typeInt) {
                // 0 또는 100이면 권한 허용
                if (typeInt != 0 && typeInt != 100) {
                    IOnPermissionCamera(false);
                } else {
                    IOnPermissionCamera(true);
                }
            }
        };

        // The same code is given to setListener and requestPermission, which pairs this callback
        // with the result later forwarded by onRequestPermissionsResult. The listener is
        // registered before the request is made.
        PermissionManager.getInstance().setListener(2000403, callBackPermission).requestPermission(this, Manifest.permission.CAMERA, 2000403);
    }
    @Override
    public void IRequestPermissionGallery() {
        // This follows the same true/false mapping as the camera callback. Any typeInt other than
        // 0 or 100 is a denial.
        PermissionsControl.PermissionCallBack callBackPermission = new PermissionsControl.PermissionCallBack() {
            @Override
            public void cancelled() {
                IOnPermissionGallery(false);
            }

            @Override
            public void exceptionOccured(Exception e) {
                IOnPermissionGallery(false);
            }

            @Override
            public void onResult(int requestCode, int typeInt) {
                // 0 또는 100이면 권한 허용
                if (typeInt != 0 && typeInt != 100) {
                    IOnPermissionGallery(false);
                } else {
                    IOnPermissionGallery(true);
                }
            }
        };
        // Gallery access is requested as the WRITE_EXTERNAL_STORAGE permission, under its own
        // request code.
        PermissionManager.getInstance().setListener(2000404, callBackPermission).requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 2000404);
    }

    @Override
    public void IRequestWiseLog(String param) {
        // Any exception from sendQlog is caught and dropped, so a logging failure never reaches
        // the AR screen.
        try{
            WiseLogger.sendQlog(param);
        }catch (Exception e){}
    }

    @Override
    public Call<ARWishBean> IReuestMarkingGoods(String goodsId){
        // The stored control-server setting is passed to getUrl and selects which NET_WISH address
        // is used.
        int control_server = AppPrefs.getInstance(this).get_control_Server();
        String baseUrl = UrlUtils.UrlPath.NET_WISH.getUrl(control_server);
        // The goods id is appended as-is as the only query parameter. For example, goodsId "123"
        // gives baseUrl + "?goods_no=123".
        return DataManager.sharedManager().requestARWish(baseUrl + "?goods_no=" + goodsId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        final MotionEvent tempEvent = event;
        eventService.schedule(new Runnable() {
            @Override
            public void run() {

                tempEvent.getAction();
            }
        }, 100, TimeUnit.MILLISECONDS);

        return super.onTouchEvent(event);
    }

    @Override
    public void ILoadImage(Context context, String url, ImageView imageView, int angle) {
        ImageLoader2.Load(context, url, imageView, angle);
    }

    @Override
    public void IOpenUrl(String goods_no) {

        // Only a relative path is built here. For goods_no "A1" it is
        // "/goods/viewGoodsDetail.lotte?goods_no=A1&qlog=1808_arbck", and EventUtil.openUrl
        // receives it unchanged.
        final String urlDetail = "/goods/viewGoodsDetail.lotte?goods_no=" + goods_no + "&qlog=1808_arbck";
        EventUtil.openUrl(this, urlDetail);
    }


    /**
     * 쿠폰 확인
     */
    @Override
    public Call<JsonObject> ICheckCoupon(String requestUrl, String param){

        // The lowercase check treats "http", "HTTP" and "https" prefixes as absolute. requestUrl
        // must not be null, or toLowerCase throws NullPointerException.
        boolean isUrl = requestUrl.toLowerCase().startsWith("http");
        if(!isUrl){

            String baseUrl = UrlUtils.getWebServerUrl();
            // A missing leading slash is added, so "coupon/check" becomes baseUrl +
            // "/coupon/check" rather than a path glued onto the host.
            if(!requestUrl.startsWith("/")){
                requestUrl = "/" + requestUrl;
            }
            requestUrl = baseUrl + requestUrl;
        }


        return DataManager.sharedManager().requestCheckCouponForAR(requestUrl, param);
    }

    /**
     * 설문 참여 여부 확인
     */
    @Override
    public Call<CallCheckSurvey> ICheckSurvey(String param){
        // Here the single param is itself the request URL, and it is normalised the same way. For
        // example, "survey/check" becomes baseUrl + "/survey/check".
        boolean isUrl = param.toLowerCase().startsWith("http");
        if(!isUrl){

            String baseUrl = UrlUtils.getWebServerUrl();
            if(!param.startsWith("/")){
                param = "/" + param;
            }
            param = baseUrl + param;
        }

        return DataManager.sharedManager().requestCheckSurvey(param);
    }

    @Override
    public Call<JsonObject> ICouponLinkOpen(String requestUrl){
        // This uses the same absolute-or-relative rule as ICheckCoupon. Only the final DataManager
        // call differs.
        boolean isUrl = requestUrl.toLowerCase().startsWith("http");
        if(!isUrl){
            String baseUrl = UrlUtils.getWebServerUrl();
            if(!requestUrl.startsWith("/")){
                requestUrl = "/" + requestUrl;
            }
            requestUrl = baseUrl + requestUrl;
        }
        return DataManager.sharedManager().requestCouponForAR(requestUrl);
    }

    @Override
    public Call<JsonObject> IDownloadCoupon(String requestUrl, String cUStrNo, String cuponKindCd, String cupnNo) {
        // The URL is normalised first. The three coupon values are then handed to DataManager
        // untouched.
        boolean isUrl = requestUrl.toLowerCase().startsWith("http");
        if (!isUrl) {
            String baseUrl = UrlUtils.getWebServerUrl();
            if (!requestUrl.startsWith("/")) {
                requestUrl = "/" + requestUrl;
            }
            requestUrl = baseUrl + requestUrl;
        }
        return DataManager.sharedManager().requestDownloadCouponForAR(requestUrl, cUStrNo, cuponKindCd, cupnNo);
    }

    /**
     * 상세 기능
     * @param requestUrl    : 요청 주소
     * @param partner            : Partner 정보
     * @param modelNo            : 모델 번호
     * @param goodsSearchWord   : 검색어 (ex. 레노보 노트북 ideapad L340)
     * @param service            : 서비스 구분
     * @param imgName            : Model 이미지 Name
     */
    @Override
    public Call ICreateRequestCallForDetail(String requestUrl, String partner, String modelNo, String goodsSearchWord, String service, String imgName) {

        // Only requestUrl is normalised. partner, modelNo, goodsSearchWord, service and imgName go
        // to requestTotalListBody as given.
        boolean isUrl = requestUrl.toLowerCase().startsWith("http");
        if(!isUrl){
            String baseUrl = UrlUtils.getWebServerUrl();
            if(!requestUrl.startsWith("/")){
                requestUrl = "/" + requestUrl;
            }
            requestUrl = baseUrl + requestUrl;
        }

        // The Call is returned as a raw type, so the caller decides the response type.
        return DataManager.sharedManager().requestTotalListBody(requestUrl, partner, modelNo, goodsSearchWord
                , service, imgName);
    }

    @Override
    public Call ICreateRequestCall(String requestUrl, String param, String param2) {
        // The same URL rule is applied before requestTotalList receives the two untouched
        // parameters.
        boolean isUrl = requestUrl.toLowerCase().startsWith("http");
        if(!isUrl){
            String baseUrl = UrlUtils.getWebServerUrl();
            if(!requestUrl.startsWith("/")){
                requestUrl = "/" + requestUrl;
            }
            requestUrl = baseUrl + requestUrl;
        }


        return DataManager.sharedManager().requestTotalList(requestUrl, param, param2);
    }

    @Override
    public Call<ResponseBody> IDownloadGoods(String downloadUrl) {
        // Unlike the other request methods, downloadUrl is passed through with no base-URL prefix
        // or slash handling.
        return DataManager.sharedManager().downloadFileWithDynamicUrl(downloadUrl);
    }

    @Override
    public Call<JsonObject> IGoodsDetailApp(String requestUrl, String param){

        // A relative path such as "detail" becomes baseUrl + "/detail" before the goods-detail
        // request is built.
        boolean isUrl = requestUrl.toLowerCase().startsWith("http");
        if(!isUrl){
            String baseUrl = UrlUtils.getWebServerUrl();
            if(!requestUrl.startsWith("/")){
                requestUrl = "/" + requestUrl;
            }
            requestUrl = baseUrl + requestUrl;
        }

        return DataManager.sharedManager().requestGoodsDetail(requestUrl, param);
    }

    /**
     * 설문 문항 받아오기
     */
    @Override
    public Call<CallGetSurveyQuestions> IGetSurveyQuestions(String requestUrl, String param) {
        // Normalisation is identical to the other survey and coupon requests.
        boolean isUrl = requestUrl.toLowerCase().startsWith("http");
        if(!isUrl){
            String baseUrl = UrlUtils.getWebServerUrl();
            if(!requestUrl.startsWith("/")){
                requestUrl = "/" + requestUrl;
            }
            requestUrl = baseUrl + requestUrl;
        }

        return DataManager.sharedManager().requestGetSurveyQuestions(requestUrl, param);
    }

    /**
     * 설문 전송하기
     */
    @Override
    public Call<CallFinishSurvey> ISendSurveyRequest(String requestUrl, String param1, String param2, String param3, String param4, String param5) {
        // Only the URL is rewritten. The five survey values are passed through in order.
        boolean isUrl = requestUrl.toLowerCase().startsWith("http");
        if(!isUrl){
            String baseUrl = UrlUtils.getWebServerUrl();
            if(!requestUrl.startsWith("/")){
                requestUrl = "/" + requestUrl;
            }
            requestUrl = baseUrl + requestUrl;
        }

        return DataManager.sharedManager().requestFinishSurvey(requestUrl, param1, param2, param3, param4, param5);
    }

    /**
     * 디렉터리 삭제
     */
    @Override
    public void IDeleteDirectory(String deletePath) {
        FileUtils.deleteDir(deletePath);
    }

    /**
     * SNS 공유 버튼 선택 시 공유 처리
     */
    @Override
    public void ISetOnSnsShare(final SnsShareView shareView) {
        // shareView is final because the listener reads its getters when a share button fires,
        // which is after this method has returned.
        shareView.setOnSnsShare(new SnsShareView.OnSnsShare() {
            @Override
            public void onSnsShare(String type) {
                switch (type) {
                    case "kakao":
                        // With a non-empty template id the longer template call is made, passing
                        // getLinkUrl for two arguments. The break inside the if keeps the plain
                        // call below from also running.
                        if (!TextUtils.isEmpty(shareView.getTemplateId())) {
                            SnsShareUtil.shareKakao(shareView.getContext(), shareView.getSnsText(), shareView.getSnsImage(), shareView.getSnsUrl(),
                                    shareView.getImageMap(), shareView.getSubTitle(), shareView.getImgCount(), shareView.getLinkUrl(), shareView.getLinkUrl(),
                                    shareView.getTemplateId());
                            break;
                        }
                        SnsShareUtil.shareKakao(shareView.getContext(), shareView.getSnsText(), shareView.getSnsImage(), shareView.getSnsUrl());
                        break;
                    case "sms":
                        SnsShareUtil.shareSMS(shareView.getContext(), shareView.getSnsText(), shareView.getSnsUrl());
                        break;
                    case "kakaostory":
                        SnsShareUtil.shareKakaoStory(shareView.getContext(), shareView.getSnsText(), shareView.getSnsUrl(), shareView.getSnsImage());
                        break;
                    case "band":
                        SnsShareUtil.shareBand(shareView.getContext(), shareView.getSnsText(), shareView.getSnsUrl());
                        break;
                    case "facebook":
                        // This case takes its first argument from shareView.activity.get(), not
                        // from the view context.
                        SnsShareUtil.shareFaceBook(shareView.activity.get(), shareView.getSnsText(), shareView.getSnsUrl(), shareView.getSnsImage());
                        break;
                    case "twitter":
                        SnsShareUtil.shareTwitter(shareView.getContext(), shareView.getSnsText(), shareView.getSnsUrl());
                        break;
                    case "line":
                        SnsShareUtil.shareLine(shareView.getContext(), shareView.getSnsText(), shareView.getSnsUrl());
                        break;
                    case "copy":
                        SnsShareUtil.shareCopy(shareView.getContext(), shareView.getSnsUrl());
                        break;
                    // An unrecognised type string does nothing.
                    default:
                        break;
                }
            }
        });
    }

    // region 화면 이동 부분
    /**
     * 링크 화면 이동
     * @param param    : 이동할 주소
     * @param protocol : "HTTPS"이면 HTTPS 사용
     */
    @Override
    public void IOpenUrl(String param, String protocol) {
        // Unlike the request builders, this check is case-sensitive, so only a lowercase "http"
        // prefix counts as a full address.
        boolean startsHttp = param.startsWith("http");
        if(!startsHttp){
            UrlUtils.UrlProtocol protocolFull = UrlUtils.UrlProtocol.HTTP;
            // Only the exact string "HTTPS" switches protocols. For example, protocol "https" or
            // null stays on HTTP, and param "event/main" becomes the HTTP base URL +
            // "/event/main".
            if(!TextUtils.isEmpty(protocol) && protocol.equals("HTTPS")){
                protocolFull = UrlUtils.UrlProtocol.HTTPS;
            }
            String baseUrl = UrlUtils.getWebServerUrl(protocolFull);
            if(!param.startsWith("/")){
                param = "/" + param;
            }
            param = baseUrl + param;
        }
        EventUtil.openUrl(this, param);
    }

    // endregion

    /**
     * responseFailErrorMessage
     *  - 응답 처리
     */
    @Override public void responseFailErrorMessage(){
        UrlUtils.getWebServerUrl();
        super.responseFailErrorMessage();
    }
}
