/*
 * Screen with two modes, picked by the errorType extra. With WEBPM it hides the error panel and
 * opens a WebView on the legacy host of the server chosen in preferences. With any other value it
 * shows the error panel with a retry button and an external web button. A retry requests the main
 * contents info through DataManager. Any reply hands the body back to the caller with RESULT_OK
 * and finishes. The retrying flag, the loading spinner and the retry label change together, so
 * only one request runs at a time. Two back presses within two seconds end the whole app.
 */
package com.fenretec.common.lottewebview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.selviza.framework.manager.GPDebugManager;
import com.selviza.framework.manager.GPNetworkManager;
import com.fenretec.common.gnb.MainContsInfoBean;
import com.fenretec.common.lottewebview.manager.DataManager;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.CommonDialogs;
import com.fenretec.common.web.AnalyticsJsInterface;
import com.fenretec.common.web.AndroidJsInterface;
import com.fenretec.common.web.CustomWebChromeClient;
import com.fenretec.common.web.CustomWebView;
import com.fenretec.common.web.CustomWebViewClient;

import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StringResources;
import app.config.UrlUtils;
import app.core.main.base.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NetworkErrorActivity extends BaseActivity implements View.OnClickListener
{
    private final String logTag = NetworkErrorActivity.class.getSimpleName();

    /**
     * Public handle on the shared preferences; it is set in onCreate after webUrl has already been
     * read through AppPrefs.getInstance directly.
     */
    public AppPrefs mSetting;
    private Context context;

    private Intent intent;
    private String webUrl;
    private CustomWebView networkWebView;

    private Toast toast;
    /**
     * Time of the first back press in the current pair; 0 means no press is pending.
     */
    private long lastBackPressTime = 0;

    private TextView retryButton, webButton;

    private LinearLayout errorLayout;
    private ProgressBar loadingBar;
    private String errorType;
    /**
     * True while a main contents request is in flight. onClick skips retries while it is set, and
     * the success, failure and exception paths all clear it.
     */
    private boolean retrying = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        Logger2.i(logTag, "onCreate()");
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_network);
        changeStatusColor(false);

        context = this;
        intent = getIntent();

        // Debug tools are registered only when the store config enables the debug menu.
        if (StoreConfig.isShowDebugMenu)
        {
            debugSetting();
            GPDebugManager.sharedManager(context).showDebuggingTool();
        }

        // The server index stored in preferences selects which legacy host the WEBPM web view
        // opens.
        webUrl = UrlUtils.ServerHostLegacy.getValue(AppPrefs.getInstance(this).get_control_Server());

        mSetting = AppPrefs.getInstance(this);

        errorLayout = (LinearLayout) findViewById(IdRes.netwrok_error);
        loadingBar = (ProgressBar) findViewById(IdRes.error_loading);
        // Tints the spinner white, with SRC_IN applying the colour only over the drawable's own
        // pixels.
        loadingBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#ffffff"),
                PorterDuff.Mode.SRC_IN);

        retryButton = (TextView) findViewById(IdRes.btn_retry);
        webButton = (TextView) findViewById(IdRes.btn_web);

        retryButton.setOnClickListener(this);
        webButton.setOnClickListener(this);

        if (intent.hasExtra("errorType"))
        {
            errorType = intent.getStringExtra("errorType");
            // Only the exact string WEBPM switches to web view mode, and in that mode the stored
            // gnbmenu value is removed.
            if (errorType.equals("WEBPM"))
            {
                errorLayout.setVisibility(View.GONE);
                networkWebView = (CustomWebView) findViewById(IdRes.network_webView);
                networkWebView.setVisibility(View.VISIBLE);

                loadWebView();
                AppPrefs.getInstance(this).removeValue("gnbmenu");
            }
            else
            {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showNetworkCheckDialog()
    {
        // The item index doubles as the stored value: 0 for the first choice, 1 for the second.
        // The current StoreConfig.isNetworkCheck preselects one.
        final CharSequence[] items = {"정상 노출", "노출 하지 않음"};
        // EventUtil.isActive guards dialog and toast creation here and below; when it returns
        // false, nothing is shown.
        if (!EventUtil.isActive(this))
            return;
        AlertDialog.Builder alert_confirm = new AlertDialog.Builder(this);
        alert_confirm.setTitle("네트워크 장애 창 노출")
                .setSingleChoiceItems(items, StoreConfig.isNetworkCheck, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(final DialogInterface dialog, int which)
                    {
                        // The choice is kept in memory for this run and under CHECKNETWORK in
                        // preferences.
                        StoreConfig.isNetworkCheck = which;
                        AppPrefs.getInstance(getBaseContext()).putInt("CHECKNETWORK", which);
                        dialog.dismiss();
                    }

                });

        final AlertDialog alert = alert_confirm.create();
        alert.show();
    }

    private void retryCallData2()
    {
        try
        {
            Logger2.d(logTag, "retryCallData()");
            int networkStatus = GPNetworkManager.sharedManager(context).checkNetwork();

            // 1002 means no network is available
            if (networkStatus != 1002)
            {
                // The label is cleared while the spinner shows, so the spinner stands in for the
                // button text until a reply or failure restores it.
                retrying = true;
                retryButton.setText("");
                loadingBar.setVisibility(View.VISIBLE);

                int controlServer = AppPrefs.getInstance(context).get_control_Server();

                String url = UrlUtils.UrlPath.NET_MAIN_CONTS_INFO.getUrl(controlServer);
                // Both callbacks reset the same three pieces of state that were set just above.
                DataManager.sharedManager().requestMainContsInfo(url, new Callback<MainContsInfoBean>()
                {
                    @Override
                    public void onResponse(Call<MainContsInfoBean> call, Response<MainContsInfoBean> response)
                    {
                        try
                        {
                            // Retrofit calls onResponse for any HTTP reply, error statuses
                            // included. In that case body() is null and the caller gets a null
                            // response extra.
                            retrying = false;
                            loadingBar.setVisibility(View.GONE);
                            retryButton.setText(getString(StringResources.error_retry));

                            Logger2.d(logTag, "retry onSuccess");

                            Intent resultIntent = new Intent();
                            resultIntent.putExtra("response", response.body());
                            // Once this activity finishes, the caller receives RESULT_OK plus the
                            // parsed body under the response key.
                            setResult(RESULT_OK, resultIntent);

                            finish();
                        }
                        catch (Exception e)
                        {
                            Logger2.e(logTag, e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<MainContsInfoBean> call, Throwable t)
                    {
                        // A failed request leaves the screen open so the user can retry.
                        retrying = false;
                        loadingBar.setVisibility(View.GONE);
                        retryButton.setText(getString(StringResources.error_retry));
                    }
                });
            }
            else
            {
                if (!EventUtil.isActive(context))
                    return;
                AlertDialog.Builder alert_confirm = new AlertDialog.Builder(context);
                // Not cancelable, so back or an outside tap cannot dismiss it; only the confirm
                // button closes it.
                alert_confirm.setCancelable(false);
                alert_confirm.setMessage(StringResources.network_not_available);
                alert_confirm.setPositiveButton("확인", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(final DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });

                alert_confirm.show();
            }
        }
        catch (Exception e)
        {
            // Any exception resets the spinner and label so the retry button works again.
            retrying = false;
            loadingBar.setVisibility(View.GONE);
            retryButton.setText(getString(StringResources.error_retry));
            Logger2.e(logTag, e.getMessage());
        }
    }

    private void showBackPressToast()
    {
        if (!EventUtil.isActive(context))
            return;
        // The toast is built once and reused until onBackPressed drops it.
        if (toast == null)
        {
            toast = Toast.makeText(context, "'뒤로'버튼을 한번 더 누르시면 종료됩니다.", Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    @Override
    public void onBackPressed()
    {
        // Example: a press at time T stores T and shows the toast. A second press at T+1500 is
        // within 2000 ms and exits. A press at T+2500 instead restarts the cycle.
        if (System.currentTimeMillis() > lastBackPressTime + 2000)
        {
            lastBackPressTime = System.currentTimeMillis();
            if (toast != null)
            {
                toast.cancel();
            }
            toast = null;
            showBackPressToast();
        }
        else
        {
            lastBackPressTime = 0;
            if (toast != null)
            {
                toast.cancel();
            }

            // The canceled result is set, then this activity and the ones below it with the same
            // affinity are finished, and the process is ended outright.
            setResult(Activity.RESULT_CANCELED);
            ActivityCompat.finishAffinity(NetworkErrorActivity.this);
            System.exit(0);
        }
    }

    private void loadWebView()
    {
        // LOAD_NO_CACHE sends every load to the network, ignoring cached copies.
        networkWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The clients are built without an argument, and this class is not a WebViewListener, so
        // it has no callbacks for page events.
        networkWebView.setWebViewClient(new CustomWebViewClient());
        networkWebView.setWebChromeClient(new CustomWebChromeClient());

        networkWebView.addJavascriptInterface(new AndroidJsInterface(this), "android");
        networkWebView.addJavascriptInterface(new AnalyticsJsInterface(this), "AnalyticsWebInterface");

        networkWebView.loadUrl(webUrl);
    }

    @Override
    public void onClick(View v)
    {
        // Retry taps while a request is running are ignored.
        if (v.getId() == IdRes.btn_retry)
        {
            if (!retrying)
                retryCallData2();
        }
        else if (v.getId() == IdRes.btn_web)
        {
            try
            {
                // The external view intent is wrapped so that a device with no handler for it only
                // logs the error.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.shopping.example"));
                startActivity(browserIntent);

            }
            catch (Exception e)
            {
                Logger2.e(logTag, e.getMessage());
            }
        }
    }

    public void debugSetting()
    {
        // The debug manager is initialised before buttons are added. One button opens the server
        // picker; the other opens the network error dialog choice.
        GPDebugManager.sharedManager(context).initialize();
        GPDebugManager.sharedManager(context).addButton("서버 선택", new GPDebugManager.GPDebugListener()
        {

            @Override
            public void onClick()
            {
                CommonDialogs.serverDialog(context);
            }
        });

        GPDebugManager.sharedManager(context).addButton("네트워크 장애 창 노출 여부", new GPDebugManager.GPDebugListener()
        {

            @Override
            public void onClick()
            {
                showNetworkCheckDialog();
            }
        });
    }
}
