/*
 * Shows a web page in a popup fragment whose WebView has custom clients that report page events
 * back to this fragment. setUrl must be called before the view is created, because onCreateView
 * loads that URL right after wiring the clients and JavaScript bridges. Page start and end toggle
 * a progress overlay, and a page asking to go back or close makes the hosting MainActivity close
 * the popup, passing the flag from setFlag. Links to the app's own domain stay in the WebView and
 * all others go to the browser; onDestroyView tears the WebView down.
 */
package com.fenretec.common.view;

import android.app.Fragment;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.fenretec.common.lottewebview.MainActivity;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.web.AndroidJsInterface;
import com.fenretec.common.web.AnalyticsJsInterface;
import com.fenretec.common.web.CustomWebChromeClient;
import com.fenretec.common.web.CustomWebView;
import com.fenretec.common.web.CustomWebViewClient;
import com.fenretec.common.web.WebViewListener;

import app.config.UrlUtils;
import app.res2.IdRes;
import app.res2.LayoutRes;

public class WebPopupFragment extends Fragment implements WebViewListener {
    private final String tag = WebPopupFragment.class.getSimpleName();
    private String url;

    private View rootView;
    private CustomWebView webView;
    private RelativeLayout progressBar;
    private ProgressImage progressImage;

    // closeWebPopup 호출 시 함께 전달되는 플래그
    private boolean flag;

    /**
     * Both clients get this fragment as their WebViewListener, which is how the callbacks below
     * are reached; pages can call the bridges as window.android and window.AnalyticsWebInterface.
     */
    private void setupWebView() {
        webView.setWebViewClient(new CustomWebViewClient(this));
        webView.setWebChromeClient(new CustomWebChromeClient(this));
        webView.addJavascriptInterface(new AndroidJsInterface(getActivity()), "android");
        //Build.VERSION_CODES.M = API23 = Android 6 (Marshmallow)
        try {

            // android.app.Fragment.getContext exists only from API 23, so older devices pass the
            // activity instead; a failure is logged and the page still loads, only without the
            // analytics bridge.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                webView.addJavascriptInterface(new AnalyticsJsInterface(getContext()), "AnalyticsWebInterface");
            else
                webView.addJavascriptInterface(new AnalyticsJsInterface(getActivity()), "AnalyticsWebInterface");

        } catch (Exception e) {
            Logger2.e(tag, e.getMessage());
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent view; the fragment manager attaches the returned root.
        rootView = inflater.inflate(LayoutRes.layout_main_popup, null);

        webView = (CustomWebView) rootView.findViewById(IdRes.webView);
        progressBar = (RelativeLayout) rootView.findViewById(IdRes.progress_bar);
        progressImage = (ProgressImage) rootView.findViewById(IdRes.progressImg);

        // setup web view
        setupWebView();
        // load page
        webView.loadUrl(url);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            // Loads a blank page over the current one before the reference is dropped, so the old
            // page stops running. The WebView itself is then destroyed.
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //============================================
    // ## override methods for class WebViewListener
    //============================================
    @Override
    public void onWebProgressChanged(WebView view, int progress) {
    }

    @Override
    public void onWebPageEnded(WebView view, String url) {
        // The overlay is hidden on page end and on errors alike, so a failed load does not leave
        // it showing.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onWebPageStarted(WebView view, String url) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onWebReceivedError(String description) {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Closes the popup through the host activity rather than navigating the WebView.
     */
    @Override
    public void onWebHistoryBack() {
        Logger2.d(tag, "onWebHistoryBack()");
        progressBar.setVisibility(View.GONE);

        try{
            // Only a MainActivity host can close the popup; any other host, or none, is just
            // logged, and errors from closing are caught and logged.
            if(getActivity() instanceof MainActivity)
                ((MainActivity)getActivity()).closeWebPopup(flag);
            else
                Logger2.e(tag, "no case : " + getActivity());
        }catch (Exception e){
            Logger2.e(tag, e.getMessage());
        }
    }

    @Override
    public void onWebPageClose() {
        Logger2.d(tag, "onWebPageClose()");
        progressBar.setVisibility(View.GONE);

        try{
            // Same close path as onWebHistoryBack.
            if(getActivity() instanceof MainActivity)
                ((MainActivity)getActivity()).closeWebPopup(flag);
            else
                Logger2.e(tag, "no case : " + getActivity());
        }catch (Exception e){
            Logger2.e(tag, e.getMessage());
        }
    }

    @Override
    public boolean onWebOverrideUrl(WebView view, String url) {
        // Pages of the app's own domain load in the popup, with its JavaScript bridges; any other
        // site opens in the browser.
        String host = Uri.parse(url).getHost();
        // endsWith also accepts subdomains of the domain. A URL with no host, as Uri.parse gives
        // for opaque schemes like mailto:, fails the check and goes to the browser; returning
        // false lets the WebView load the URL itself.
        if (host != null && host.endsWith(UrlUtils.getDomain())) {
            return false;
        }
        EventUtil.openBrowser(getActivity(), url);
        return true;
    }

    /**
     * ## getter/setter methods
     */
    public void setUrl(String url) {
        // Read only in onCreateView, so a later call does not reload the page.
        this.url = url;
    }

    public void setFlag(boolean flag) {
        // Passed to closeWebPopup as it stands when the popup closes.
        this.flag = flag;
    }


}
