/*
 * Renders a page footer that fills customer-centre, privacy and company text from a bound
 * footer_bean and turns each tappable row into a navigation, dial, mail or expand action. init
 * inflates the layout, caches every child view and routes all clicks to onClick. onBind fills the
 * views, then starts a server login check whose reply updates the global gLogin flag and, through
 * onShow, the login/logout label that onClick later reads to pick its branch. It also registers
 * itself as its own position and main-event listener, so main event 100001 rechecks login and
 * reloads the category menu.
 */
package com.fenretec.common.main.view.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretec.common.gnb.footer_bean;
import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.CommonApplication;
import com.fenretec.common.lottewebview.LogoutActivity;
import com.fenretec.common.lottewebview.data.getLogoutYnBean;
import com.fenretec.common.lottewebview.data.loginInfoChkBean;
import com.fenretec.common.lottewebview.manager.DataManager;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.category.MainEventListener;
import com.fenretec.common.main.category.PositionListener;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.util.CookieUtil;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.config.UrlUtils;
import app.wise.WiseLogger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles clicks for all of its own tappable children and receives main events through the
 * listener fields set in init.
 */
public class common_footer extends ItemBaseView implements View.OnClickListener, PositionListener, MainEventListener {

    private LinearLayout footerContainer, corporationContainer, center_phone_wrap;
    private TextView footer_service_center, businessTitle, corporation, ceo, address, businessRegistration, mailOrderRegistration, phoneTitle, phone, businessHours, footer_contracts, footer_personal, footer_conflict;
    private TextView footer_pc_version, guide_map, btnIdentification, btnGuarantee;
    private TextView footer_use_info, email, director, hotlineFax, hosting;
    private TextView tv_footer_login;
    private footer_bean bean;
    private ImageView footerArrow;
    /**
     * Control-server value read once in init and reused by the delayed category-menu request in
     * onMainEventReceived.
     */
    int server;

    public common_footer(Context context) {
        super(context);
    }

    public common_footer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        // Inflates into this view, so every findViewById below searches this footer's own subtree.
        LinearLayout.inflate(getContext(), LayoutRes.layout_footer, this);
        footer_service_center = (TextView) findViewById(IdRes.footer_service_center);
        footer_use_info = (TextView) findViewById(IdRes.footer_use_info);
        footer_pc_version = (TextView) findViewById(IdRes.footer_pc_version);
        tv_footer_login = (TextView) findViewById(IdRes.tv_footer_login);

        center_phone_wrap = (LinearLayout) findViewById(IdRes.center_phone_wrap);
        guide_map = (TextView) findViewById(IdRes.guide_map);
        btnIdentification = (TextView) findViewById(IdRes.btnIdentification);
        btnGuarantee = (TextView) findViewById(IdRes.btnGuarantee);
        footer_contracts = (TextView) findViewById(IdRes.footer_contracts);
        footer_personal = (TextView) findViewById(IdRes.footer_personal);
        footer_conflict = (TextView) findViewById(IdRes.footer_conflict);

        phoneTitle = (TextView) findViewById(IdRes.phone_title);
        phone = (TextView) findViewById(IdRes.phone);
        businessTitle = (TextView) findViewById(IdRes.business_title);
        businessHours = (TextView) findViewById(IdRes.businessHours);
        corporation = (TextView) findViewById(IdRes.corporation);
        ceo = (TextView) findViewById(IdRes.ceo);
        address = (TextView) findViewById(IdRes.address);
        businessRegistration = (TextView) findViewById(IdRes.businessRegistration);
        mailOrderRegistration = (TextView) findViewById(IdRes.mailOrderRegistration);
        email = (TextView) findViewById(IdRes.email);
        director = (TextView) findViewById(IdRes.director);
        hotlineFax = (TextView) findViewById(IdRes.hotlineFax);
        hosting = (TextView) findViewById(IdRes.hosting);

        footerContainer = (LinearLayout) findViewById(IdRes.footer_container);
        corporationContainer = (LinearLayout) findViewById(IdRes.corporation_container);
        footerArrow = (ImageView) findViewById(IdRes.iv_footer_arrow);

        footer_service_center.setOnClickListener(this);
        footer_use_info.setOnClickListener(this);
        footer_pc_version.setOnClickListener(this);
        tv_footer_login.setOnClickListener(this);

        // The phone row and the corporation header take clicks as whole containers, so taps
        // anywhere in them reach onClick.
        center_phone_wrap.setOnClickListener(this);
        guide_map.setOnClickListener(this);
        corporationContainer.setOnClickListener(this);
        btnIdentification.setOnClickListener(this);
        btnGuarantee.setOnClickListener(this);
        footer_contracts.setOnClickListener(this);
        footer_personal.setOnClickListener(this);
        footer_conflict.setOnClickListener(this);

        // Points the inherited listener fields at this view so the base class delivers position
        // and main events back here.
        mOnPositionListener = this;
        mOnMainEventListener = this;
        server = AppPrefs.getInstance(getContext()).get_control_Server();
    }

    @Override
    public void onBind(Object beanObj) {
        // Assigns and null-checks in one step; on a null bean nothing is filled and no login check
        // starts.
        if ((bean = (footer_bean) beanObj) == null) {
            Logger2.e(TAG, "beanObj is null!!");
            return;
        }

        // Runs asynchronously, so the label set by onShow at the end of this method may be
        // replaced when the server reply arrives.
        checkLoginYn();

        // Each view is overwritten only when its value is non-empty, so a missing section or blank
        // field keeps whatever text the layout already has.
        if (bean.customerCenter != null && !TextUtils.isEmpty(bean.customerCenter.phone_title))
            phoneTitle.setText(bean.customerCenter.phone_title);
        if (bean.customerCenter != null && !TextUtils.isEmpty(bean.customerCenter.phone))
            phone.setText(bean.customerCenter.phone);


        if (bean.customerCenter != null && !TextUtils.isEmpty(bean.customerCenter.business_title))
            businessTitle.setText(bean.customerCenter.business_title);
        if (bean.customerCenter != null && !TextUtils.isEmpty(bean.customerCenter.businessHours1))
            businessHours.setText(bean.customerCenter.businessHours1);
        // Appended under the first hours line; if businessHours1 was empty, the line is appended
        // to the layout's existing text instead.
        if (bean.customerCenter != null && !TextUtils.isEmpty(bean.customerCenter.businessHours2))
            businessHours.append("\n" + bean.customerCenter.businessHours2);

        if (bean.privacy != null && !TextUtils.isEmpty(bean.privacy.director)) {
            director.setText(bean.privacy.director);
        }
        if (bean.privacy != null && !TextUtils.isEmpty(bean.privacy.hotlineFax)) {
            hotlineFax.setText(bean.privacy.hotlineFax);
        }
        if (bean.privacy != null && !TextUtils.isEmpty(bean.privacy.email)) {
            email.setText(bean.privacy.email);
        }
        if (bean.privacy != null && !TextUtils.isEmpty(bean.privacy.hosting)) {
            hosting.setText(bean.privacy.hosting);
        }

        // Runs after the privacy fields so it also covers the layout's default email text;
        // LinkMovementMethod is needed for the ClickableSpan from addClickablePart to receive
        // taps.
        try {
            if (email != null && !TextUtils.isEmpty(email.getText().toString())) {
                email.setMovementMethod(LinkMovementMethod.getInstance());
                email.setText(addClickablePart(email.getText().toString()), TextView.BufferType.SPANNABLE);
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }


        if (bean.company != null && !TextUtils.isEmpty(bean.company.corporation)) {
            corporation.setText(bean.company.corporation);
        }
        if (bean.company != null && !TextUtils.isEmpty(bean.company.ceo)) {
            ceo.setText(bean.company.ceo);
        }
        if (bean.company != null && !TextUtils.isEmpty(bean.company.address)) {
            address.setText(bean.company.address);
        }
        if (bean.company != null && !TextUtils.isEmpty(bean.company.businessRegistration)) {
            businessRegistration.setText(bean.company.businessRegistration);
        }
        if (bean.company != null && !TextUtils.isEmpty(bean.company.mailOrderRegistration)) {
            mailOrderRegistration.setText(bean.company.mailOrderRegistration);
        }

        // The second tabInfo entry (index 1) supplies this label; onClick checks the same entry to
        // choose between its link and the category menu.
        if (bean.tabInfo != null && bean.tabInfo.size() > 1 && !TextUtils.isEmpty(bean.tabInfo.get(1).title))
            footer_use_info.setText(bean.tabInfo.get(1).title);
        // Sets the label from the current global login flag right away, before the login check
        // started above answers.
        onShow();
    }

    @Override
    public void onClick(View v) {
        Logger2.d(TAG, "onClick() v = " + v);
        if (v.getId() == IdRes.tv_footer_login) {
            // Compares against the exact text onShow sets for the logged-out state, so this branch
            // depends on onShow having run and on those literals matching.
            if (tv_footer_login.getText().equals("로그인")) {
                WebManager.sharedManager().addGARequest("event", "공통", WiseLogger.footer_login.getCode(), "로그인");
                EventUtil.openUrl(getContext(), UrlUtils.UrlPath.WEB_LOGIN_FOOTER);
            } else {
                WebManager.sharedManager().addGARequest("event", "공통", WiseLogger.footer_login.getCode(), "로그아웃");
                doLogout();
            }
        } else if (v.getId() == IdRes.footer_service_center) {
            WebManager.sharedManager().addGARequest("event", "공통", WiseLogger.footer_customer_center.getCode(), "고객센터");
            EventUtil.openUrl(getContext(), UrlUtils.UrlPath.WEB_CUSTOMER_CENTER);
        } else if (v.getId() == IdRes.footer_use_info) {
            // Opens the second tab's link when one is present; otherwise falls back to the
            // fragment's category menu, and does nothing if no fragment listener is attached.
            if (bean.tabInfo != null && bean.tabInfo.size() > 1 && !TextUtils.isEmpty(bean.tabInfo.get(1).link)) {
                WebManager.sharedManager().addGARequest("event", "공통", WiseLogger.footer_service_guide.getCode(), bean.tabInfo.get(1).title);
                EventUtil.openUrl(getContext(), bean.tabInfo.get(1).link);
                WiseLogger.send(WiseLogger.footer_service_guide);
            } else {
                if (mFragmentListener != null) {
                    WebManager.sharedManager().addGARequest("event", "공통", WiseLogger.footer_whole_service.getCode(), "전체서비스");
                    mFragmentListener.showCategoryMenu();
                    WiseLogger.send(WiseLogger.footer_whole_service);
                }
            }
        } else if (v.getId() == IdRes.footer_pc_version) {
            WebManager.sharedManager().addGARequest("event", "공통", WiseLogger.footer_pc_version.getCode(), "PC버전");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.shop.example/forward.index.do?pcVerYn=Y&ec_moveurl=/main/viewMain.do?dpml_no=1"));
            getContext().startActivity(intent);
            WiseLogger.send(WiseLogger.footer_pc_version);
        } else if (v.getId() == IdRes.guide_map) {
            EventUtil.openUrl(getContext(), "/contactus/forward.contactSeoul.lotte");
        } else if (v.getId() == IdRes.center_phone_wrap) {
            // Fallback dial string used when the bound bean has no customer-centre phone.
            String phoneNumber = "tel:0000-0000";
            if (bean.customerCenter != null && !TextUtils.isEmpty(bean.customerCenter.phone)) {
                phoneNumber = "tel:" + bean.customerCenter.phone;
            }
            // Below Android M the dial goes through EventUtil.sendTel; from M on an ACTION_DIAL
            // intent only opens the dialer prefilled, and a missing dialer app is caught and
            // logged.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                EventUtil.sendTel(getContext(), phoneNumber);
            } else {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(phoneNumber));
                try {
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    Logger2.e(TAG, e.getMessage());
                }
            }
        } else if (v.getId() == IdRes.btnIdentification) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.ftc.go.kr/bizCommPop.do?wrkr_no=1178133400&apv_perm_no=2010318011730200283"));
            getContext().startActivity(intent);
        } else if (v.getId() == IdRes.btnGuarantee) {
            EventUtil.openUrl(getContext(), "/contactus/forward.pop_ibk.lotte");
        } else if (v.getId() == IdRes.footer_contracts) {
            EventUtil.openUrl(getContext(), "/custcenter/forward.CustomerUserGuideContracts.lotte");
        } else if (v.getId() == IdRes.footer_personal) {
            EventUtil.openUrl(getContext(), "/custcenter/forward.CustomerUserGuidePersonal.lotte");
        } else if (v.getId() == IdRes.footer_conflict) {
            EventUtil.openUrl(getContext(), "/custcenter/forward.CustomerUserGuideConflict.lotte");
        } else if (v.getId() == IdRes.corporation_container) {
            // Toggles the detail container and swaps the arrow icon to match the new state.
            if (footerContainer.getVisibility() == View.VISIBLE) {
                footerContainer.setVisibility(GONE);
                footerArrow.setImageResource(DrawableRes.footer_arrow_down);
            } else {
                footerContainer.setVisibility(VISIBLE);
                footerArrow.setImageResource(DrawableRes.footer_arrow_up);
            }
            // 펼침/접힘 후 프래그먼트에 이벤트 전달
            try {
                // Handler() binds to the current thread's looper, so the event runs about 10 ms
                // later, after this click has been handled and the visibility change queued.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mFragmentListener != null)
                            mFragmentListener.onMainEvent(100004, null);
                    }
                }, 10);
            } catch (Exception e) {
                Logger2.e(TAG, e.toString());
            }
        }

    }

    @Override
    public void onShow() {
        Logger2.d(TAG, "onShow()");
        // Reads the global login flag, which checkLoginYn updates from the server reply, and sets
        // the label onClick compares against.
        if (CommonApplication.getGlobalApplicationContext().gLogin) {
            Logger2.i(TAG, "----------------------------------------");
            Logger2.i(TAG, "LOGIN = Y (Logged In)");
            Logger2.i(TAG, "----------------------------------------");
            tv_footer_login.setText("로그아웃");
        } else {
            Logger2.i(TAG, "----------------------------------------");
            Logger2.i(TAG, "LOGIN = N (Logged Out)");
            Logger2.i(TAG, "----------------------------------------");
            tv_footer_login.setText("로그인");
        }
    }

    @Override
    public void onHide() {
        Logger2.d(TAG, "onHide()");
    }

    @Override
    public void onScroll() {

    }

    @Override
    public void onMainEventReceived(int mainEvtCode, Object data) {
        Logger2.d(TAG, "onMainEventReceived() mainEvtCode = " + mainEvtCode + ", data = " + data);
        // Only event 100001 is handled; any other code is logged and ignored.
        if (mainEvtCode == 100001) {
            EventUtil.refreshHome(getContext());
            checkLoginYn();

            // The category-menu request waits 2000 ms and is skipped if the context is no longer
            // active by then; it uses the server value cached in init.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (EventUtil.isActive(getContext()))
                            DataManager.sharedManager().requestCategoryMenu(server, UrlUtils.UrlPath.NET_CATEGORY_PSN);

                    } catch (Exception e) {
                        Logger2.e(TAG, e.getMessage());
                    }
                }
            }, 2000);

        }
    }

    /**
     * Asks the server whether the session is still logged in; a successful reply copies isLogin
     * into the global gLogin flag and refreshes the label via onShow.
     */
    private void checkLoginYn() {
        Logger2.d(TAG, "checkLoginYn()");
        int control_Server;
        AppPrefs mSP = AppPrefs.getInstance(getContext());
        // Read fresh from preferences on every call rather than reusing the cached server field.
        control_Server = mSP.get_control_Server();
        String url = UrlUtils.UrlPath.NET_LOGIN_EXPIRE_CHK.getUrl(control_Server);
        String cookie = CookieUtil.readCookie();
        Logger2.d(TAG, "cookie = " + (TextUtils.isEmpty(cookie) ? "empty" : "present"));

        DataManager.sharedManager().requestLoginCheck(getContext(), control_Server, new Callback<loginInfoChkBean>() {
            @Override
            public void onResponse(Call<loginInfoChkBean> call, Response<loginInfoChkBean> response) {
                // Drops the reply once the hosting context is no longer active, so no view is
                // touched after it goes away.
                if (!EventUtil.isActive(getContext()))
                    return;
                if (response.body() != null && response.body().isSuccess() && response.body().body != null) {
                    Logger2.d(TAG, "response.body().body.isLogin = " + response.body().body.isLogin);
                    CommonApplication.getGlobalApplicationContext().gLogin = response.body().body.isLogin;
                    onShow();

                }
            }

            // A failed check leaves gLogin and the label unchanged.
            @Override
            public void onFailure(Call<loginInfoChkBean> call, Throwable t) {

            }
        });
    }

    /**
     * Starts LogoutActivity for result with request code 50001 and a source tag, then separately
     * sends a logout request whose reply is only logged. The cast requires this view's context to
     * be an Activity.
     */
    private void doLogout() {
        Intent intent = new Intent(getContext(), LogoutActivity.class);
        intent.putExtra("intentFrom", "common_footer");
        ((Activity) getContext()).startActivityForResult(intent, 50001);

        int control_Server = AppPrefs.getInstance(getContext()).get_control_Server();
        String url = UrlUtils.UrlPath.NET_LOGOUT.getUrl(control_Server);

        DataManager.sharedManager().requestLogout(url, new Callback<getLogoutYnBean>() {
            @Override
            public void onResponse(Call<getLogoutYnBean> call, Response<getLogoutYnBean> response) {
                if (!EventUtil.isActive(getContext()))
                    return;
                if (response.body() != null && response.body().isSuccess() && response.body().body != null) {
                    Logger2.d(TAG, "response.body.logoutYn = " + response.body().body.logoutYn);
                    boolean logoutYn = response.body().body.logoutYn;

                }
            }

            @Override
            public void onFailure(Call<getLogoutYnBean> call, Throwable t) {

            }

        });
    }

    private SpannableStringBuilder addClickablePart(String str) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        String temp = "이메일 : ";
        final int prefixIdx = str.indexOf(temp);
        final int idx1 = prefixIdx + temp.length();
        // Without the prefix the text is returned unspanned; idx1 is then unused.
        if (prefixIdx != -1) {
            try {
                temp = ".com";
                // If ".com" is absent, indexOf gives -1 and idx2 becomes 3, so substring or
                // setSpan can throw; the catch logs it and the plain text is returned.
                final int idx2 = str.indexOf(temp, idx1) + temp.length();
                final String clickString = str.substring(idx1, idx2);
                ssb.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    try {
                                        // Opens a mail composer addressed to the clicked address;
                                        // a missing mail app is caught and logged.
                                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                                                Uri.fromParts("mailto", clickString, null));
                                        getContext().startActivity(emailIntent);
                                    } catch (Exception e) {
                                        Logger2.e(TAG, e.getMessage());
                                    }
                                }
                            },
                        idx1, idx2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // Overrides the underline a ClickableSpan draws by default, so the address shows
                // as plain colored text.
                ssb.setSpan(new UnderlineSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }
                }, idx1, idx2, 0);
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), idx1, idx2, 0);

            } catch (Exception e) {
                Logger2.e(TAG, e.getMessage());
            }
        }
        return ssb;
    }
}
