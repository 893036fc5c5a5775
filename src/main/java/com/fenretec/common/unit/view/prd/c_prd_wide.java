/*
 * Shows a wide product card with an optional stamp image, a live countdown to the bean's end time,
 * and a horizontal goods list that ends with a view-all cell when a link URL is set. A Handler
 * keeps the countdown running: setBdEndTxt redraws the text and reposts runnableCode one second
 * later until the time reaches zero. onAttachedToWindow restarts the countdown and
 * onDetachedFromWindow removes it. onBind links each goods entry back to this bean, builds the
 * list items, and creates the adapter only once.
 */
package com.fenretec.common.unit.view.prd;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.main.ItemListAdapter;
import com.fenretec.common.unit.bean.common.common_horizontal_small_more_link_bean;
import com.fenretec.common.unit.bean.prd.c_prd_wide_bean;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.view.MyTextView;
import com.fenretec.common.view.gpnrecycler.GPNLinearRecyclerView;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.ArrayList;
import java.util.Date;

public class c_prd_wide extends common_prd_view {

    private LinearLayout llGoodsList;

    private ItemListAdapter adapter;
    private ImageView ivStamp;
    private MyTextView tvBdEndDt;
    private View space;
    private ArrayList items;
    private GPNLinearRecyclerView recyclerView;
    private c_prd_wide_bean prdBean;
    private Handler handler;
    private int hh = -1,mm = -1,ss = -1;

    public c_prd_wide(Context context) {
        super(context);
    }

    public c_prd_wide(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Turns an epoch-millisecond string into the time left until that moment. The result is
     * "HH:MM:SS" under 24 hours and gets a leading day count above that; empty input or a time
     * already reached gives "00:00:00". Example: 90,061,000 ms left gives 25 hours, a 61,000 ms
     * remainder, 1 minute and 1 second, so "1일 01:01:01". dt must be a decimal number, because
     * Long.parseLong throws otherwise.
     */
    private String getEndDtTime(String dt) {
        if (TextUtils.isEmpty(dt)) {
            return "00:00:00";
        }
        Date d1 = new Date(Long.parseLong(dt));
        Date today = new Date();
        long sec = d1.getTime() - today.getTime();

        long calHrss = sec / (60 * 60 * 1000);//시간
        long calmss = sec - (calHrss * 60 * 60 * 1000);
        long calMinss = calmss / (60 * 1000);//분
        long calSecss = (calmss - (calMinss * 60 * 1000)) / 1000;//초
        String strTime = "00:00:00";

        // A negative part means the end time has passed, and an exact zero also ends the count.
        // The returned "00:00:00" is the value setBdEndTxt checks before it stops rescheduling.
        if(calHrss < 0 || calHrss < 0 || calMinss < 0 || calSecss < 0 || (calHrss == 0 && calMinss == 0 && calSecss == 0)) {
            return strTime;
        }

        if (calHrss < 24) {
            strTime = String.format("%02d:%02d:%02d", calHrss, calMinss, calSecss);
        } else {
            long days = calHrss / 24;
            long hrs = calHrss % 24;
            strTime = String.format("%d일 %02d:%02d:%02d", days, hrs, calMinss, calSecss);
        }

        return strTime;
    }

    /**
     * onBind, onAttachedToWindow and the runnable itself all call this method. Removing the
     * pending callback before posting keeps at most one tick queued.
     */
    private void setBdEndTxt(){
        String endDtTime = getEndDtTime(prdBean.bdEndDt);
        String retStr = endDtTime + " 남음";
        handler.removeCallbacks(runnableCode);
        if(!endDtTime.equals("00:00:00")) {
            handler.postDelayed(runnableCode, 1000);
        }
        if(tvBdEndDt != null) {
            tvBdEndDt.setText(retStr);
        }
    }

    private Runnable runnableCode = new Runnable() {
        @Override
        public void run() {
            setBdEndTxt();
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the countdown that onDetachedFromWindow stopped, but only once a bean with an
        // end time has been bound.
        if (handler != null && prdBean != null && !TextUtils.isEmpty(prdBean.bdEndDt)) {
            setBdEndTxt();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (handler != null) {
            handler.removeCallbacks(runnableCode);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.c_prd_wide, this);
        super.init();
        // Created here so that setBdEndTxt and the window callbacks have a handler. The
        // no-argument constructor binds it to the looper of the thread that runs init.
        handler = new Handler();
        ivStamp = findViewById(IdRes.stampImgUrl);
        tvBdEndDt = findViewById(IdRes.bdEndDt);
        recyclerView = findViewById(IdRes.list);
        space = findViewById(IdRes.bottom_space);
        llGoodsList = findViewById(IdRes.goods_list_area);
    }

    @Override
    protected void onBind(Object obj) {
        // The base class binds its shared product fields with the large placeholder before this
        // class reads its own fields.
        super.onBind(obj, DrawableRes.img_no_sq_l);
        prdBean = (c_prd_wide_bean) obj;

        if (ivStamp != null) {
            if (TextUtils.isEmpty(prdBean.stapImgUrl)) {
                ivStamp.setVisibility(GONE);
            } else {
                ivStamp.setVisibility(VISIBLE);
                ImageLoader2.Load(getContext(), prdBean.stapImgUrl, ivStamp, 0);
            }
        }

        if (!TextUtils.isEmpty(prdBean.bdEndDt)) {
            tvBdEndDt.setVisibility(VISIBLE);
            setBdEndTxt();
        } else {
            tvBdEndDt.setVisibility(GONE);
        }

        // A null or empty list hides the goods area and shows the bottom spacer instead, and the
        // adapter is not touched.
        if (prdBean.list == null || prdBean.list.size() == 0) {
            space.setVisibility(VISIBLE);
            llGoodsList.setVisibility(GONE);
        } else {
            space.setVisibility(GONE);
            llGoodsList.setVisibility(VISIBLE);

            for (int i = 0; i < prdBean.list.size(); i++) {
                // Each goods entry gets a link back to this bean, which c_prd_list_item's onClick
                // uses to open the parent's goodsUrl.
                if(prdBean.list.get(i) != null && prdBean.list.get(i) instanceof c_prd_wide_bean.goods_list) {
                    prdBean.list.get(i).parentBean = prdBean;
                }
            }

            // items is a copy of prdBean.list, so the link cell added below stays out of the
            // bean's list.
            items = new ArrayList(prdBean.list);

            // When linkUrl is set, the items end with one extra view-all cell pointing at it. For
            // example, three goods become four items.
            if(!TextUtils.isEmpty(prdBean.linkUrl)) {
                common_horizontal_small_more_link_bean linkBean = new common_horizontal_small_more_link_bean();
                linkBean.moreTxt =  "전체보기";
                linkBean.moreLinkUrl = prdBean.linkUrl;
                linkBean.parentBean = prdBean;
                items.add(linkBean);
            }

            if (adapter == null) {
                MetaBean meta = MetaBean.copy(getMeta());
                // The copied meta gets a fixed sid rather than one derived from this unit's sid.
                meta.sid = "c_prd_list_item";
                adapter = new ItemListAdapter(meta, mIndexPath, items, mFragmentListener, null);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setData(items);
            }

            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
