/*
 * Product card for a broadcast item. On top of the common product view it shows an on-air flag, a
 * broadcast time, a program name and an alarm toggle. onBind fills the base fields, then these
 * extras, then sets the alarm icon by finding this item's class in the cached alarm list. Tapping
 * the icon either requests a new alarm, whose outcome arrives later as an EventBus DataEvent, or
 * deletes the existing one through a callback. A non-null alarmBean means the icon is on and names
 * the alarm that a delete would remove.
 */
package com.fenretec.common.subnative.searchresult.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenretec.common.lottewebview.manager.DataEvent;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.bean.common.product_info_bean;
import com.fenretec.common.main.bean.wish_alarm.BdAlarmBean;
import com.fenretec.common.main.bean.wish_alarm.wish_list_bean;
import com.fenretec.common.main.category.DataManager2;
import com.fenretec.common.unit.view.prd.common_prd_view;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.ViewUtil;
import com.fenretec.common.view.MyTextView;

import de.greenrobot.event.EventBus;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class search_result_bdct_goods_info_item extends common_prd_view {
    private BdAlarmBean alarmBean;
    private ImageView alarmImg;
    private MyTextView bdTime;
    private product_info_bean bean;
    private ViewGroup dimGroup;
    private MyTextView onair;
    private LinearLayout onairBg;
    private MyTextView pgmNm;

    public search_result_bdct_goods_info_item(Context context) {
        super(context);
    }

    public search_result_bdct_goods_info_item(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Scans the cached wish data for an alarm whose classNm equals this item's, and the first
     * match becomes alarmBean with the icon on. No data, no body, no list or no match turns the
     * icon off.
     */
    private void setAlarm() {
        wish_list_bean data = DataManager2.getInstance().getData();
        if (data != null) {
            wish_list_bean.BodyBean body = data.body;
            if (body != null) {
                ArrayList<BdAlarmBean> searchBdAlarmList = body.searchBdAlarmList;
                if (searchBdAlarmList != null) {
                    for (BdAlarmBean alarm : searchBdAlarmList) {
                        if (alarm.classNm.equals(bean.classNm)) {
                            alarmBean = alarm;
                            setAlarm(true);
                            return;
                        }
                    }
                }
            }
        }
        setAlarm(false);
    }

    /**
     * Returns the same list that setAlarm scans, or null when no data or body is cached, so a
     * deletion can be mirrored locally.
     */
    private ArrayList<BdAlarmBean> getCachedAlarmList() {
        wish_list_bean data = DataManager2.getInstance().getData();
        if (data == null || data.body == null) {
            return null;
        }
        return data.body.searchBdAlarmList;
    }

    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.search_result_bdct_goods_info_item, this);
        super.init();
        alarmImg = findViewById(IdRes.alarmImg);
        // Taps on the icon go to this view's onClick.
        alarmImg.setOnClickListener(this);
        onairBg = findViewById(IdRes.onairBg);
        onair = findViewById(IdRes.onair);
        bdTime = findViewById(IdRes.bdTime);
        dimGroup = findViewById(IdRes.dimGroup);
        pgmNm = findViewById(IdRes.pgmNm);
    }

    @Override
    protected void onBind(Object data) {
        if (data == null) {
            return;
        }
        // The base view binds the shared product fields first, passing a default drawable.
        super.onBind(data, DrawableRes.img_no_sq_l);
        try {
            bean = (product_info_bean) data;
            if (!TextUtils.isEmpty(bean.onair)) {
                onairBg.setVisibility(View.VISIBLE);
                onair.setVisibility(View.VISIBLE);
                // Only an onair value of "0" shows the ON AIR flag; any other non-empty value
                // hides it like an empty value. While the flag shows, the dim group is hidden when
                // isSoldout is "Y" in any case, and shown otherwise.
                if ("0".equals(bean.onair)) {
                    onair.setText("ON AIR");
                    onair.setTextColor(getResources().getColor(android.R.color.white));
                    onair.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    onair.setBackgroundResource(DrawableRes.onair_flag_bg);
                    if (!TextUtils.isEmpty(bean.isSoldout) && bean.isSoldout.equalsIgnoreCase("Y")) {
                        dimGroup.setVisibility(View.GONE);
                    } else {
                        dimGroup.setVisibility(View.VISIBLE);
                    }
                } else {
                    onairBg.setVisibility(View.GONE);
                    onair.setVisibility(View.GONE);
                    dimGroup.setVisibility(View.GONE);
                }
            } else {
                onairBg.setVisibility(View.GONE);
                onair.setVisibility(View.GONE);
                dimGroup.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(bean.bdTime)) {
                bdTime.setVisibility(View.VISIBLE);
                bdTime.setText(bean.bdTime);
            } else {
                bdTime.setVisibility(View.GONE);
            }

            // the program name takes the place of the benefit price
            if (!TextUtils.isEmpty(bean.pgmNm)) {
                pgmNm.setVisibility(View.VISIBLE);
                pgmNm.setText(bean.pgmNm);
                // The program name hides both benefit price views. Without it, the price is shown,
                // and the unit is shown only for a goodsType that ViewUtil.isProcuct accepts;
                // otherwise the unit keeps its earlier visibility.
                tvGoodsBenefitPrc.setVisibility(View.GONE);
                tvGoodsBenefitPrcUnit.setVisibility(View.GONE);
            } else {
                pgmNm.setVisibility(View.GONE);
                tvGoodsBenefitPrc.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.goodsType) && ViewUtil.isProcuct(bean.goodsType)) {
                    tvGoodsBenefitPrcUnit.setVisibility(View.VISIBLE);
                }
            }

            // Any exception above, such as a failed cast, silently skips the remaining steps.
            alarmImg.setVisibility(View.VISIBLE);
            setAlarm();
        } catch (Exception e) {}
    }

    @Override
    public void onClick(View view) {
        // A tap on the card root with a goods URL logs and opens the page, then returns before
        // base handling. Every other tap reaches the base onClick first.
        if (view.getId() == IdRes.parent && !TextUtils.isEmpty(bean.goodsUrl)) {
            WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr);
            EventUtil.openUrl(getContext(), bean.goodsUrl);
            return;
        }
        super.onClick(view);
        if (view.getId() == IdRes.alarmImg) {
            WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr1);
            if (!TextUtils.isEmpty(bean.bdAlarmPopUrl)) {
                // The registration check avoids subscribing twice on repeated taps before a result
                // arrives.
                if (alarmBean == null) {
                    // the result arrives through onEvent
                    if (!EventBus.getDefault().isRegistered(this)) {
                        EventBus.getDefault().register(this);
                    }
                    EventUtil.requestBdAlarm(getContext(), bean.bdAlarmPopUrl, null);
                } else {
                    // An existing alarm is deleted by its sequence number. On failure the call is
                    // only logged and the icon stays on.
                    EventUtil.requestDeleteBdAlarm(getContext(), alarmBean.bdctNtcSgtSeq,
                            new Callback<BdAlarmBean>() {
                        @Override
                        public void onFailure(Call<BdAlarmBean> call, Throwable e) {
                            Logger2.d(TAG, "onFailure : " + e.getMessage());
                        }

                        @Override
                        public void onResponse(Call<BdAlarmBean> call, Response<BdAlarmBean> response) {
                            Logger2.d(TAG, "onResponse");
                            BdAlarmBean result = response.body();
                            // For a non-null body, the result is forwarded and the alarm is
                            // removed from the cached list, so a later setAlarm() does not turn it
                            // back on. Then the icon is turned off.
                            if (result != null) {
                                mFragmentListener.response(result);
                                ArrayList<BdAlarmBean> cachedList = getCachedAlarmList();
                                if (cachedList != null) {
                                    cachedList.remove(alarmBean);
                                }
                                alarmBean = null;
                                setAlarm(false);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Delivered by EventBus after the registration in onClick. A success with resultCd "00" or
     * "10" turns the icon on and marks the bean, and any non-null result is forwarded whatever its
     * code. Both success and close unregister, so one request is paired with one subscription.
     */
    public void onEvent(DataEvent event) {
        DataEvent.Type type = event.type;
        if (type == DataEvent.Type.TYPE_ALARM_SUCCESS) {
            BdAlarmBean bdAlarmBean = event.bdAlarmBean;
            if (bdAlarmBean != null) {
                try {
                    if ("00".equals(bdAlarmBean.resultCd) || "10".equals(event.bdAlarmBean.resultCd)) {
                        alarmBean = event.bdAlarmBean;
                        setAlarm(true);
                        bean.bdAlarmSetYn = "Y";
                    }
                } catch (Exception e) {
                    Logger2.e(TAG, e.getMessage());
                }
                mFragmentListener.response(event.bdAlarmBean);
            }
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } else if (type == DataEvent.Type.TYPE_ALARM_CLOSE && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * On: plays the animated icon once by setting the loop count to 1, and returns false so Glide
     * still places the drawable into alarmImg. Off: clears alarmBean and shows the static icon, so
     * callers set alarmBean only when turning the icon on.
     */
    private void setAlarm(boolean isOn) {
        if (isOn) {
            Glide.with(getContext()).asGif().load(DrawableRes.alarm_on_sub)
                    .addListener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    resource.setLoopCount(1);
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    return false;
                }
            }).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(alarmImg);
        } else {
            alarmBean = null;
            alarmImg.setImageResource(DrawableRes.alarm_off_sub);
        }
    }
}
