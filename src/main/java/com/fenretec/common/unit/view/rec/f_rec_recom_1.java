/*
 * Shows a logged-out prompt made of three text pieces and a link label, and hides it when the
 * bound bean reports a login. init() inflates the layout and caches the views. onBind() chooses
 * visibility from the bean's loginYn flag and fills the texts, and a tap on the link label opens
 * the bean's URL. checkLoginYn() asks the server for the current login state, stores it in the
 * application-wide gLogin flag and toggles the container the same way.
 */
package com.fenretec.common.unit.view.rec;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.CommonApplication;
import com.fenretec.common.lottewebview.data.loginInfoChkBean;
import com.fenretec.common.lottewebview.manager.DataManager;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.rec.f_rec_recom_1_bean;
import com.fenretec.common.util.CookieUtil;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.MyTextView;

import app.res2.IdRes;
import app.res2.LayoutRes;
import app.config.UrlUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class f_rec_recom_1 extends ItemBaseView implements View.OnClickListener {
    ViewGroup itemContainer;
    MyTextView noLoginTxt1, noLoginTxt2, noLoginTxt3;
    MyTextView loginTxt;
    f_rec_recom_1_bean bean;


    public f_rec_recom_1(Context context) {
        super(context);
    }

    public f_rec_recom_1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.f_rec_recom_1, this);

        itemContainer = (ViewGroup) findViewById(IdRes.itemContainer);
        noLoginTxt1 = (MyTextView) findViewById(IdRes.noLoginTxt1);
        noLoginTxt2 = (MyTextView) findViewById(IdRes.noLoginTxt2);
        noLoginTxt3 = (MyTextView) findViewById(IdRes.noLoginTxt3);
        loginTxt = (MyTextView) findViewById(IdRes.loginTxt);

        // Only the link label gets a listener; the container itself is not clickable here.
        loginTxt.setOnClickListener(this);
    }

    @Override
    protected void onBind(Object o) {
        // A null item hides the whole container instead of leaving earlier text on screen.
        if (o == null) {
            itemContainer.setVisibility(View.GONE);
            return;
        }
        try {
            bean = (f_rec_recom_1_bean) o;

            // The check ignores case, so "Y" or "y" means logged in and hides the prompt; an
            // empty, null or any other value shows it.
            if (!TextUtils.isEmpty(bean.loginYn) && bean.loginYn.toLowerCase().equals("y")) {
                itemContainer.setVisibility(View.GONE);
            } else {
                itemContainer.setVisibility(View.VISIBLE);
                noLoginTxt1.setText(!TextUtils.isEmpty(bean.noLoginTxt1) ? bean.noLoginTxt1 : "");
                // A non-empty second or third piece gets a leading space, e.g. "for" becomes "
                // for"; an empty or null piece becomes empty text.
                noLoginTxt2.setText(!TextUtils.isEmpty(bean.noLoginTxt2) ? " " + bean.noLoginTxt2 : "");
                noLoginTxt3.setText(!TextUtils.isEmpty(bean.noLoginTxt3) ? " " + bean.noLoginTxt3 : "");
                loginTxt.setText(!TextUtils.isEmpty(bean.loginTxt) ? bean.loginTxt : "");

                loginTxt.setOnClickListener(this);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.loginTxt) {
            // Does nothing when linkUrl is empty or null.
            if (!TextUtils.isEmpty(bean.linkUrl)) {
                EventUtil.openUrl(getContext(), bean.linkUrl);
            }
        }
    }

    private void checkLoginYn() {
        Logger2.d(TAG, "checkLoginYn()");
        // The stored server selector picks which login-expiry URL is built below, and the same
        // code is passed to the request.
        int ServerCode = AppPrefs.getInstance(getContext()).get_control_Server();

        String mUrl = UrlUtils.UrlPath.NET_LOGIN_EXPIRE_CHK.getUrl(ServerCode);
        String cookie = CookieUtil.readCookie();
        // The log records only whether a cookie exists, not its value.
        Logger2.d(TAG, "cookie = " + (TextUtils.isEmpty(cookie) ? "empty" : "set"));

        DataManager.sharedManager().requestLoginCheck(getContext(), ServerCode, new Callback<loginInfoChkBean>() {
            @Override
            public void onResponse(Call<loginInfoChkBean> call, Response<loginInfoChkBean> response) {
                // Responses that arrive after the hosting context stops being active are ignored,
                // so views of a finished screen are not touched.
                if (!EventUtil.isActive(getContext())) return;

                // Only a successful body with a non-null nested body updates state; any other
                // response, and onFailure, leave gLogin and the visibility unchanged.
                if(response.body() != null && (response.body().isSuccess())) {
                    if(response.body().body != null) {
                        Logger2.d(TAG, "response.body().body.isLogin = "+ response.body().body.isLogin);
                        // Written to the application-wide flag, so other code that reads gLogin
                        // sees this result too.
                        CommonApplication.getGlobalApplicationContext().gLogin = response.body().body.isLogin;
                        if (CommonApplication.getGlobalApplicationContext().gLogin) {
                            Logger2.i(TAG,"----------------------------------------");
                            Logger2.i(TAG,"LOGIN = Y (Logged In)");
                            Logger2.i(TAG,"----------------------------------------");

                            //로그인 처리
                            itemContainer.setVisibility(View.GONE);
                        } else {
                            Logger2.i(TAG,"----------------------------------------");
                            Logger2.i(TAG,"LOGIN = N (Logged Out)");
                            Logger2.i(TAG,"----------------------------------------");

                            //로그아웃 처리
                            itemContainer.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<loginInfoChkBean> call, Throwable t) {

            }
        });
    }
}
