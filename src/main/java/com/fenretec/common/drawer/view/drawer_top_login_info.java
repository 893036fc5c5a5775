/*
 * Top section of the drawer, showing either member info or a login prompt. onBind reads a
 * drawer_top_login_info_bean and reports to mDrawerListener.isLogin whether loginYn is "Y". It
 * then switches between login_container and logout_container and fills in the grade, the name and
 * a name suffix. onClick sends each registered view to a fixed UrlUtils path through
 * DrawerUrlLauncher, and the close button calls finish on the listener. The other drawer views
 * here read the login state with getLogin; this class is the one that calls isLogin.
 */
package com.fenretec.common.drawer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretec.common.drawer.bean.drawer_top_login_info_bean;
import com.fenretec.common.drawer.DrawerUrlLauncher;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.util.Logger2;

import app.res2.IdRes;
import app.res2.LayoutRes;
import app.config.UrlUtils;

public class drawer_top_login_info extends ItemBaseView implements View.OnClickListener {
    private static Context mContext;

    /**
     * Log tag taken from the simple class name, used by the Logger2 calls in onClick.
     */
    private final String TAG = drawer_top_login_info.class.getSimpleName();
    private drawer_top_login_info_bean bean;
    private LinearLayout login_container;
    private LinearLayout logout_container;
    private TextView tvGradeNm;
    private TextView tvMbrNm;
    private TextView tvMbrAppend;
    private TextView tvMypage;
    private TextView tvOrder;
    private TextView tvCustomerCenter;
    private ImageView btn_setting; // 설정
    private ImageView btn_close; // 닫기

    public drawer_top_login_info(Context context) {
        super(context);

    }

    drawer_top_login_info(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        inflate(getContext(), LayoutRes.drawer_top_login_info, this);

        logout_container = (LinearLayout) findViewById(IdRes.logout_container);
        login_container = (LinearLayout) findViewById(IdRes.login_container);

        tvGradeNm = (TextView) findViewById(IdRes.tv_grade_nm);
        tvMbrNm = (TextView) findViewById(IdRes.tv_mbr_nm);
        tvMbrAppend = (TextView) findViewById(IdRes.tv_mbr_append);

        btn_setting = (ImageView) findViewById(IdRes.btn_setting);
        btn_close = (ImageView) findViewById(IdRes.btn_close);

        tvMypage = (TextView) findViewById(IdRes.tv_mypage);
        tvOrder = (TextView) findViewById(IdRes.tv_order);
        tvCustomerCenter = (TextView) findViewById(IdRes.tv_customer_center);

        // All seven views share this one listener, and onClick tells them apart by view id.
        tvMypage.setOnClickListener(this);
        tvOrder.setOnClickListener(this);
        tvCustomerCenter.setOnClickListener(this);
        login_container.setOnClickListener(this);
        logout_container.setOnClickListener(this);
        btn_setting.setOnClickListener(this);
        btn_close.setOnClickListener(this);
    }

    @Override
    public void onBind(Object data) {
        if (data == null) {
            return;
        }
        bean = (drawer_top_login_info_bean) data;
        if (mDrawerListener != null) {
            // Only an exact "Y" reports true. "E", "N", null or any other value reports false,
            // even though "E" shows the member container below.
            mDrawerListener.isLogin("Y".equals(bean.loginYn) ? true : false);
        }
        if (bean != null) {
            // An empty loginYn, or a value other than "Y", "N" and "E", leaves both containers and
            // all texts as the previous bind left them.
            if (!TextUtils.isEmpty(bean.loginYn)) {
                if (bean.loginYn.equals("Y")) {
                    logout_container.setVisibility(View.GONE);
                    login_container.setVisibility(View.VISIBLE);
                    // The special grade name is used only when mbrSpGradeYn is exactly "Y";
                    // otherwise mbrGradeNm is used. In both cases an empty name keeps the old
                    // grade text.
                    if (!TextUtils.isEmpty(bean.mbrSpGradeYn) && bean.mbrSpGradeYn.equals("Y")) {
                        if (!TextUtils.isEmpty(bean.mbrSpGradeNm)) {
                            tvGradeNm.setText(bean.mbrSpGradeNm);
                        }
                    } else {
                        if (!TextUtils.isEmpty(bean.mbrGradeNm)) {
                            tvGradeNm.setText(bean.mbrGradeNm);
                        }
                    }
                    if (!TextUtils.isEmpty(bean.mbrNm)) {
                        tvMbrNm.setText(bean.mbrNm);
                    }
                    // Builds the suffix. Example: staffYn "y" and staffType "p" become "Y" and "P"
                    // after upper-casing, which gives " 파트너님". staffType "L" gives " 임직원님", and so
                    // does an empty staffType. Any other type leaves staffStr null, so the
                    // fallback below sets "님".
                    String staffStr = null;
                    if (!TextUtils.isEmpty(bean.staffYn) && bean.staffYn.toUpperCase().equals("Y")) {
                        if (!TextUtils.isEmpty(bean.staffType)) {
                            if (bean.staffType.toUpperCase().equals("P")) {
                                staffStr = " 파트너님";
                            } else if (bean.staffType.toUpperCase().equals("L")) {
                                staffStr = " 임직원님";
                            }
                        } else if (TextUtils.isEmpty(bean.staffType)) {
                            staffStr = " 임직원님";
                        }
                    }

                    // This catches both a non-staff member and an unknown staffType, so in the "Y"
                    // branch tvMbrAppend is never left blank.
                    if (TextUtils.isEmpty(staffStr)) {
                        staffStr = "님";
                    }
                    tvMbrAppend.setText(staffStr);
                } else if (bean.loginYn.equals("N")) {
                    login_container.setVisibility(View.GONE);
                    logout_container.setVisibility(View.VISIBLE);
                } else if (bean.loginYn.equals("E")) {
                    logout_container.setVisibility(View.GONE);
                    login_container.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(bean.mbrNm)) {
                        tvMbrNm.setText(bean.mbrNm);
                    }
                    tvGradeNm.setText("");
                    tvMbrAppend.setText("");
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Close asks the listener to finish; with no listener set, the tap only logs.
        if (view.getId() == IdRes.btn_close) {
            Logger2.d(TAG, "drawer_category_info onClick " + mCurrentPosition);
            if (mDrawerListener != null) {
                mDrawerListener.finish();
            }
        } else if (view.getId() == IdRes.login_container) {
            // Tapping the member area opens DRAWER_GRADE, and tapping the logged-out area opens
            // DRAWER_LOGIN.
            DrawerUrlLauncher.openUrl(getContext(), UrlUtils.UrlPath.DRAWER_GRADE);
        } else if (view.getId() == IdRes.logout_container) {
            Logger2.d(TAG, "login before = " + UrlUtils.UrlPath.DRAWER_LOGIN.getUrl());
            DrawerUrlLauncher.openUrl(getContext(), UrlUtils.UrlPath.DRAWER_LOGIN);
        } else if (view.getId() == IdRes.btn_setting) {
            Logger2.d(TAG, "login before = " + UrlUtils.UrlPath.DRAWER_SETTING.getUrl());
            DrawerUrlLauncher.openUrl(getContext(), UrlUtils.UrlPath.DRAWER_SETTING);
        } else if (view.getId() == IdRes.tv_mypage) {
            DrawerUrlLauncher.openUrl(getContext(), UrlUtils.UrlPath.WEB_MYPAGE_MAIN);
        } else if (view.getId() == IdRes.tv_order) {
            DrawerUrlLauncher.openUrl(getContext(), UrlUtils.UrlPath.DRAWER_ORDER);
        } else if (view.getId() == IdRes.tv_customer_center) {
            DrawerUrlLauncher.openUrl(getContext(), UrlUtils.UrlPath.DRAWER_CUSTCENTER);
        }
    }
}
