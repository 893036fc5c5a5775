/*
 * Error item view that inflates an error layout and, on each bind, shows either a network-error
 * panel or a not-found panel, chosen by the network manager's status code. Each of its two buttons
 * calls refresh or move-to-main-tab on only the first callback that is set, checking the fragment
 * controller, then the tab controller, then the order callback.
 */
package com.fenretec.common.main.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selviza.framework.manager.GPNetworkManager;
import com.fenretec.common.main.bean.common.common_error_bean;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.util.Logger2;

import app.res2.LayoutRes;
import app.res2.IdRes;

public class common_error_tap extends ItemBaseView implements View.OnClickListener{

    private LinearLayout networkErrorContainer, notFoundContainer;
    private TextView btnRetry;
    private TextView btnMain;
    public common_error_tap(Context context) {
        super(context);
    }

    public common_error_tap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBind(Object bean) {
        // A bean of another type makes the cast throw; it is caught and treated like a null bean,
        // which leaves the main button visible.
        common_error_bean model = null;
        try {
            if(bean != null) model = (common_error_bean)bean;
        } catch (Exception e) {
            Logger2.d(TAG, "onBind() "+e.getMessage());
            model = null;
        }

        setCheckState(model);
    }

    public void setCheckState(common_error_bean mBean) {
        GPNetworkManager networkManager = GPNetworkManager.sharedManager(getContext());
        // 1002일 경우 네트워크 오류 화면 노출
        if(networkManager.checkNetwork() == 1002) {
            notFoundContainer.setVisibility(View.GONE);
            networkErrorContainer.setVisibility(View.VISIBLE);
        } else {
            notFoundContainer.setVisibility(View.VISIBLE);
            networkErrorContainer.setVisibility(View.GONE);
        }

        if(mBean != null && mBean.isMain) {
            // blank view 되지 않도록 처리
            btnMain.setVisibility(View.INVISIBLE);
        } else {
            btnMain.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Forces the not-found panel and removes the main button with GONE, so it takes no space,
     * unlike the INVISIBLE used for main beans in setCheckState.
     */
    public void setBaroOrder() {
        notFoundContainer.setVisibility(View.VISIBLE);
        networkErrorContainer.setVisibility(View.GONE);
        btnMain.setVisibility(View.GONE);
    }

    @Override
    public void init() {

        // The layout must be inflated before the findViewById lookups below, which would otherwise
        // find no views.
        inflate(getContext(), LayoutRes.layout_error_tap, this);

        // Zeroes the rect and margin inherited from the base class, so this item has no inner
        // spacing.
        mRect.set(0, 0, 0, 0);

        mInterMargin = 0;

        btnRetry = (TextView) findViewById(IdRes.btn_retry);
        btnMain = (TextView) findViewById(IdRes.btn_main_page);
        notFoundContainer = findViewById(IdRes.page_not_found_container);
        networkErrorContainer = findViewById(IdRes.page_network_error);


        btnRetry.setOnClickListener(this);
        btnMain.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        Logger2.d(TAG, "onClick() v = "+v);
        // Only one callback runs per click. When several are set through different bind overloads,
        // the order of these checks decides which one runs.
        if( v.getId() == IdRes.btn_retry ) {
            if( mFragmentListener != null ) {
                mFragmentListener.refresh();
            } else if( mTvFScheduleFragmentListener != null ) {
                mTvFScheduleFragmentListener.refresh();
            } else if(mBaroOrderListener != null) {
                mBaroOrderListener.refresh();
            }
        } else if( v.getId() == IdRes.btn_main_page ) {
            if( mFragmentListener != null ) {
                mFragmentListener.moveTabPositionFrom(null, null, true);
            } else if( mTvFScheduleFragmentListener != null ) {
                mTvFScheduleFragmentListener.moveTabPositionFrom(null, null, true);
            } else if(mBaroOrderListener != null) {
                mBaroOrderListener.moveTabPositionFrom(null, null);
            }

        }
    }
}
