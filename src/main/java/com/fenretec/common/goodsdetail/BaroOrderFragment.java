/*
 * Hosts a web page in a bottom-sheet style fragment, with page lifecycle and navigation coming
 * back through the WebViewListener callbacks. setData must run before the view is created, because
 * onCreateView loads its URL straight away. Navigation passes through onWebOverrideUrl and
 * handleUrl3, which either let the web view load the page, open it elsewhere via EventUtil, or
 * close the layer. Scripts requested before a page finishes are queued and flushed shortly after
 * onWebPageEnded; the pageEnded and hasError flags, set by the page callbacks, decide queuing and
 * the error container. Every close path ends in hideLayer, which goes to the finish listener or,
 * without one, to a script in the page.
 */
package com.fenretec.common.goodsdetail;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.res2.IdRes;
import app.res2.LayoutRes;
import app.config.UrlUtils;

import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.main.popup.BaroOrderCallback;
import com.fenretec.common.main.view.common.common_error_tap;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.ProgressImage;
import com.fenretec.common.web.AnalyticsJsInterface;
import com.fenretec.common.web.AndroidJsInterface;
import com.fenretec.common.web.CustomWebChromeClient;
import com.fenretec.common.web.CustomWebView;
import com.fenretec.common.web.CustomWebViewClient;
import com.fenretec.common.web.WebViewListener;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 바로 주문 Frame
 *
 */
public class BaroOrderFragment extends Fragment implements WebViewListener, View.OnClickListener, BaroOrderCallback  {

    private final String tag = BaroOrderFragment.class.getSimpleName();
    private String url;

    private CustomWebView webView;

    private LinearLayout emptyArea;
    private LinearLayout baroOrderHandle;
    private LinearLayout animContainer;
    private ConstraintLayout webViewContainer;
    private RelativeLayout progressLayout;
    private ProgressImage progressImage;
    private LinearLayout errorContainer;

    private common_error_tap errorTap;

    @Override
    public void onResume() {
        super.onResume();
        int bannerHeight = emptyArea.getHeight();
    }

    /**
     * Must be called before onCreateView, which loads this url. A null finishCallback makes
     * closeLayer fall back to running a script in the page.
     */
    public void setData(String url, FinishListener finishCallback) {
        this.url = url;
        finishListener = finishCallback;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Creating the queue here means callScript can queue from onCreate on. Copy-on-write
        // iterators work on a snapshot, so the flush can iterate while new scripts are added.
        pendingScripts = new CopyOnWriteArrayList<>();//Thread Safe
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(LayoutRes.activity_detail_baro_order_frag, container, false);

        emptyArea = viewGroup.findViewById(IdRes.empty_area);
        baroOrderHandle = viewGroup.findViewById(IdRes.baro_order_handle);
        animContainer = viewGroup.findViewById(IdRes.anim_container);
        webViewContainer = viewGroup.findViewById(IdRes.barod_order_webview_frag);
        webView = viewGroup.findViewById(IdRes.webView);
        progressLayout = viewGroup.findViewById(IdRes.progress_bar);
        progressImage = viewGroup.findViewById(IdRes.progressImg);

        emptyArea.setOnClickListener(this);
        baroOrderHandle.setOnClickListener(this);

        // Attaches the clients and JS interfaces before the first loadUrl below, so the first page
        // already reports to this fragment.
        initWebView();

        // 에러일때 처리하기 위해

        errorContainer =  viewGroup.findViewById(IdRes.error_container);
        errorTap =  viewGroup.findViewById(IdRes.error_tap);
        errorTap.bind(null, this);


        // url load
        webView.setVisibility(View.VISIBLE);
        // Loads the URL given to setData. Later navigation comes back through onWebOverrideUrl and
        // the page callbacks.
        webView.loadUrl(url);
        return viewGroup;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.d(tag, "onDestroy()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger2.d(tag, "onDestroyView()");
    }


    /**
     * Switching to a blank page and clearing both clients before destroy stops further callbacks
     * into this fragment. Nulling the field makes callScript, loadUrl and getWebViewUrl skip the
     * view afterwards.
     */
    @Override
    public void onDetach() {
        // 웹뷰 정리
        if( webView != null){
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            webView.loadUrl("about:blank");
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }

        super.onDetach();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try{
            // emptyArea's height changes with orientation, so the sheet height is recomputed.
            modifyWebviewHeight();
        }catch(Exception e) {
            Logger2.i(tag, e.toString());
        }
    }

    @Override
    public void onClick(View view) {

        // A tap on the empty area or on the handle closes the layer.
        if (view.getId() == IdRes.empty_area || view.getId() == IdRes.baro_order_handle) {
            hideLayer();
        }
    }

    @Override
    public boolean onWebOverrideUrl(WebView view, String url) {
        Logger2.d(tag, "onWebOverrideUrl url : " + url);
        if(TextUtils.isEmpty(url))
            return false;

        Uri mUri = Uri.parse(url);
        if(url.contains("cldDimOpen")) {
            baroOrderHandle.setVisibility(View.GONE);
        }else if(url.contains("cldDimClose")) {
            baroOrderHandle.setVisibility(View.VISIBLE);
        }
        else if (url.contains("closePopup")) {
            hideLayer();
            return true;
        }
        else if ( "startAR".equals(mUri.getHost()) ) {
            String goodsNo = mUri.getQueryParameter("goodsNo");
            if(goodsNo != null) {
                EventUtil.openRealFitting(getActivity(), goodsNo,  (byte)2);
            }

            return true;
        }
        else if ( "startARFitting".equals(mUri.getHost()) ) {
            String goodsNo = mUri.getQueryParameter("goodsNo");
            if(goodsNo != null) {
                EventUtil.openRealFitting(getActivity(), goodsNo,  (byte)0);
            }

            return true;
        }
        else if ( "startARBodyFitting".equals(mUri.getHost()) ) {
            String goodsNo = mUri.getQueryParameter("goodsNo");
            if(goodsNo != null) {
                EventUtil.openRealFitting(getActivity(), goodsNo,  (byte)1);
            }

            return true;
        }

        // Any URL not matched above reaches handleUrl3; its false result lets the web view load
        // the page itself.
        boolean bRet = handleUrl3(view, url);
        Logger2.d(tag, "handleUrl() bRet = " + bRet);
        return bRet;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onWebHistoryBack() {
        hideLayer();
    }

    @Override
    public void onWebPageStarted(WebView view, String url) {

        // onWebPageEnded 이전에 onWebReceivedError 를 호출하기 때문에
        // 에러를 초기화 해준다

        Logger2.d(tag, "onWebPageStarted() Url = " + url);
        // While pageEnded is false, callScript queues scripts instead of evaluating them.
        pageEnded = false;
        hasError = false;


        // Routing is repeated at page start, so a URL that never passed onWebOverrideUrl, such as
        // one given to loadUrl, still goes through handleUrl3.
        boolean bRet = handleUrl3(view, url);
        Logger2.d(tag, "handleUrl() bRet = " + bRet);
        if(bRet)
        {
            // 이미 처리된 URL 은 프로그래스를 보이지 않는다
        }
        else
        {
            // onWebProgressChanged hides this again once progress reaches 50.
            progressLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onWebPageEnded(WebView view, String url) {
        // 에러 인 경우 에러 컨테이너 노출

        Logger2.d(tag, "onWebPageEnded() Url = " + url);
        // From here on, callScript evaluates scripts directly.
        pageEnded = true;

        // The container is toggled only when its state differs from hasError, which
        // onWebReceivedError may have set during this load.
        if( errorContainer.getVisibility() != View.VISIBLE && hasError )
        {
            errorContainer.setVisibility(View.VISIBLE);
            errorTap.setBaroOrder();
        }
        else if( errorContainer.getVisibility() == View.VISIBLE && !hasError )
        {
            errorContainer.setVisibility(View.GONE);
        }

        // The blank page loaded in onDetach stops here. Queued scripts are not flushed into it,
        // and the height is not recomputed.
        if(url.equals("about:blank"))
        {
            // 초기화 용도의 빈 페이지
            return;
        }

        // 페이지 로딩 전에 요청된 스크립트 실행
        if(handler == null && pendingScripts !=null && pendingScripts.size()>0) {
            // A non-null handler marks a flush as already scheduled. Another page end within the
            // 50 ms delay therefore schedules nothing more, and run() clears the field when it
            // finishes.
            handler = new Handler();
            synchronized (handler) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pendingScripts != null && pendingScripts.size()>0 ) {
                            Iterator<String> iterator = pendingScripts.iterator();
                            try {
                                while (iterator.hasNext()) {
                                    String script = iterator.next();
                                    // If no new page started during the delay, pageEnded is still
                                    // true, so each queued script is evaluated rather than queued
                                    // again.
                                    callScript(script);
                                }

                                pendingScripts.clear();
                            } catch (ConcurrentModificationException e) {
                                Logger2.i(tag, e.toString());
                            } catch (Exception e) {
                                Logger2.i(tag, e.toString());
                            }

                        }
                        handler = null;
                    }
                }, 50L);
            }
        }

        try {
            // The sheet height is recomputed after each page that is not blank.
            modifyWebviewHeight();
        } catch(Exception e) {
            Logger2.i(tag, e.toString());
        }
    }

    @Override
    public void onWebProgressChanged(WebView view, int newProgress) {
        // The overlay is hidden at half progress, not at completion: 49 keeps it and 50 hides it.
        if (newProgress >= 50){
            progressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWebReceivedError(String description) {
        // This only sets the flag; onWebPageEnded shows the error container.
        hasError = true;
    }


    @Override
    public void moveTabPositionFrom(String fromWeb, String toWeb) {
        // Both arguments are ignored. A local broadcast on BR_MAIN is sent, and the extra's key
        // and value are the same string.
        Intent intent = new Intent("BR_MAIN");
        intent.putExtra("BR_GO_MAIN_TAB_INDEX", "BR_GO_MAIN_TAB_INDEX");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    @Override
    public void onWebPageClose() {
        hideLayer();
    }

    public void onBackPressed() {
        Logger2.d(tag, "onBackPressed");
        hideLayer();
    }

    /**
     * Before onCreate the queue is null, and after onDetach webView is null; in both cases the
     * script is dropped. Otherwise it is queued until the page ends, or evaluated at once with no
     * result callback.
     */
    public void callScript(String script){


        Logger2.d(tag, "request script >>>>>> " + script);
        if(pageEnded == false) {
            if(pendingScripts != null) {
                pendingScripts.add(script);
            }
        }
        else {
            if (webView != null) {
                webView.evaluateJavascript(script, null);
            }
        }
    }


    @SuppressLint("NewApi")
    private void initWebView() {
        webView.setBackgroundColor(Color.TRANSPARENT);

        webView.setWebViewClient(new CustomWebViewClient(this));
        webView.setWebChromeClient(new CustomWebChromeClient(this));

        // Fragment.getContext exists only from API 23, which explains the lint suppression. Older
        // versions pass the activity instead. Either way, page scripts see the objects as android
        // and AnalyticsWebInterface.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            webView.addJavascriptInterface(new AndroidJsInterface(getContext()), "android");
            webView.addJavascriptInterface(new AnalyticsJsInterface(getContext()), "AnalyticsWebInterface");
        } else {
            webView.addJavascriptInterface(new AndroidJsInterface(getActivity()), "android");
            webView.addJavascriptInterface(new AnalyticsJsInterface(getActivity()), "AnalyticsWebInterface");
        }
    }

    /**
     * Returns an empty string once the view is destroyed. Otherwise it returns the web view's
     * current URL, which can itself be null.
     */
    public String getWebViewUrl(){
        String url = "";
        if(webView != null){
            url = webView.getUrl();
        }
        return url;
    }

    public void loadUrl(String url) {
        if(webView != null){
            webView.loadUrl(url);
        }
    }

    /**
     * Returns false to let the web view load the URL and true when the URL is handled here. URLs
     * starting with whiteList, and any URL without UrlUtils.getDomain(), are left to the web view.
     * On the domain, the listed order and goods paths load here. The member auth path is opened
     * elsewhere with extra parameters, and the layer closes. Every other path is opened elsewhere;
     * apart from the two pages below, the start URL is reloaded and the layer closes. An exception
     * is logged and gives false.
     */
    private boolean handleUrl3(WebView view, final String url) {
        String whiteList = "lotteunityapp";
        if (url.startsWith(whiteList)) {
            return false;
        }
        try {
            Uri mUri = Uri.parse(url);
            Logger2.i(tag, "mUri.getHost() " + mUri.getHost());
            Logger2.i(tag, "mUri.getPath() " + mUri.getPath());
            if (url.contains(UrlUtils.getDomain()) && mUri.getPath() != null) {
                // 이 웹뷰 안에서 그대로 로드하는 페이지
                if ( mUri.getPath().contains(UrlUtils.UrlPath.WEB_BAROBUY_GOODS.getValue()) ||
                        mUri.getPath().equals("/order/searchOrderFreeGiftChoice.lotte") ||
                        mUri.getPath().equals("/order/searchOrderSheetListOne.lotte") ||
                        mUri.getPath().equals("/order/InsertOrderInfoOne.lotte") ||
                        mUri.getPath().contains("/jsp/")) {
                    Logger2.d(tag, "Load in this page!" + url);

                    return false;
                }
                else if( mUri.getPath().equals("/member/memberAuthProc.lotte") ) { // 본인인증
                    // The joining character depends on whether a query already exists. A URL
                    // ending in ?a=1 gets &cert_req_type=…, while one without a query gets
                    // ?cert_req_type=….
                    EventUtil.openUrl(view.getContext(), url+(url.contains("?") ? "&" : "?")+"cert_req_type=integrate&hidAuthFlag=E&ret=/main/viewMain.lotte&cur_url=/main/viewMain.lotte", false);
                    hideLayer();
                    return true;
                }
                else
                {
                    EventUtil.openUrl(view.getContext(), url, false);
                    if (url.contains("/order/searchOrderSheetList.lotte")) {

                    }
                    else if(url.contains("/goods/giftGuidePop.lotte"))
                    {
                        // 이 두 페이지는 다시 로드하지 않는다
                    }else {
                        // Resets this web view to the start URL from setData, then closes the
                        // layer.
                        loadUrl(this.url);
                        hideLayer();
                    }
                    return true;
                }

            }
        } catch (Exception e) {
            Logger2.e(tag, e.getMessage());
        }

        return false;
    }

    /**
     * The height is measured 100 ms later so that layout has run. Up to 350 dp, the container gets
     * 70% of emptyArea's pixel height. Up to 455 dp, it gets 350 - (dp/455)*155 dp. When the
     * height is zero or above 455 dp, it is fixed at 455 dp. Example: 400 dp gives 350 - 136.26 =
     * 213.74, truncated to 213 dp; 600 px at 200 dp gives 420 px.
     */
    public void modifyWebviewHeight(){
        if(emptyArea != null && getActivity() != null && getActivity().getResources() != null) {
            // 바로구매 바텀 시트 높이잡기
            emptyArea.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        int nBannerHeight = emptyArea.getHeight();
                        float nBannerheightDp = ScreenUtils.getDipFromPixel(nBannerHeight, getActivity());

                        ViewGroup.LayoutParams lp = webViewContainer.getLayoutParams();

                        if (nBannerHeight > 0 && nBannerheightDp <= 350) {
                            lp.height = (int) (float) (nBannerHeight * 0.7);
                        } else if (nBannerHeight > 0 && nBannerheightDp <= 455)
                        {
                            lp.height = ScreenUtils.getDipToPixel((int) (350 - ((nBannerheightDp / 455) * 155)));
                        }
                        else
                        {
                            // 최대 높이로 고정
                            lp.height = ScreenUtils.getDipToPixel(455.0F);
                        }
                        webViewContainer.setLayoutParams(lp);
                    } catch (Exception e) {
                        Logger2.e(tag, e.toString());
                    }
                }
            }, 100L);
        }
    }

    /**
     * Each close path in this class goes through here.
     */
    private void hideLayer() {
        closeLayer();
    }

    /**
     * Stays null until onCreate. Scripts wait here while pageEnded is false.
     */
    private List<String> pendingScripts;
    /**
     * Set only while a delayed flush is pending; its runnable resets it to null.
     */
    private volatile Handler handler;
    /**
     * Starts false, so scripts requested before the first page finishes are queued.
     */
    private boolean pageEnded = false;
    /**
     * Reset at each page start and read at page end.
     */
    private boolean hasError = false;

    /**
     * Set by setData. When it is null, closeLayer asks the page to hide the layer instead.
     */
    FinishListener finishListener;

    public interface FinishListener {
        void finish();
    }

    /**
     * The hide script goes through callScript, so it is queued if the page is still loading. An
     * exception from the listener is logged, not thrown.
     */
    private void closeLayer(){
        try{
            if(finishListener != null){
                finishListener.finish();
            }else{
                callScript("hideOnepassLayer()");
            }
        }catch(Exception e){
            Logger2.i(tag, e.toString());
        }
    }
}
