/*
 * Binds one broadcast product card: the base product fields, an on-air, previous or next badge,
 * the broadcast time, either the program name or the price, and a broadcast alarm button. The
 * alarm state is read from the shared wish list cached in DataManager2, matched by classNm.
 * Tapping the alarm does one of two things. It either starts a registration flow whose result
 * arrives later through EventBus in onEvent(), or sends a delete request whose callback updates
 * the cache and the icon. The view stays registered with EventBus only for the length of one
 * registration flow.
 */
package com.fenretec.common.unit.view.prd;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.ViewUtil;
import com.fenretec.common.view.MyTextView;

import de.greenrobot.event.EventBus;

import app.res2.ColorRes;
import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class f_prd_bdct_item extends common_prd_view {
    private ImageView alarmImg;
    private MyTextView onair, bdTime, pgmNm;

    /**
     * Holds the alarm entry matched for the current product. Null means no alarm is set, and this
     * decides whether a tap registers or deletes.
     */
    private BdAlarmBean alarmBean;

    private product_info_bean bean;

    private ViewGroup dimGroup;

    public f_prd_bdct_item(Context context) {
        super(context);
    }

    public f_prd_bdct_item(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Takes the first cached BdAlarmBean whose classNm equals the product's classNm. With no
     * cache, no list or no match, the icon is reset to off and alarmBean is cleared.
     */
    private void setAlarm() {
        wish_list_bean wishAlarmList = DataManager2.getInstance().getData();
        if (wishAlarmList != null && wishAlarmList.body != null && wishAlarmList.body.searchBdAlarmList != null) {
            for (BdAlarmBean bdAlarmBean : wishAlarmList.body.searchBdAlarmList) {
                if (bdAlarmBean.classNm.equals(this.bean.classNm)) {
                    alarmBean = bdAlarmBean;
                    setAlarm(true);
                    return;
                }
            }
        }

        setAlarm(false);
    }

    private void setAlarm(boolean status) {
        if (status) {
            // Plays the "on" GIF, and the listener limits it to one loop. Both callbacks return
            // false, so Glide's default handling of the result into alarmImg still runs.
            Glide.with(getContext())
                    .asGif()
                    .load(DrawableRes.alarm_on_sub)
                    .addListener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {

                            resource.setLoopCount(1);
                            return false;
                        }
                    })
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(alarmImg);
        } else {
            // Clearing alarmBean here keeps the off icon in step with the next tap's register
            // path.
            alarmBean = null;
            alarmImg.setImageResource(DrawableRes.alarm_off_sub);
        }
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.f_prd_bdct_item, this);
        super.init();

        alarmImg = findViewById(IdRes.alarmImg);
        // The card is its own click listener; onClick() tells the alarm icon and the parent view
        // apart by id.
        alarmImg.setOnClickListener(this);

        onair = findViewById(IdRes.onair);
        bdTime = findViewById(IdRes.bdTime);

        dimGroup = findViewById(IdRes.dimGroup);

        pgmNm = findViewById(IdRes.pgmNm);
    }

    @Override
    public void onClick(View v) {
        // A parent tap with a linkUrl logs, opens the link and returns before the base class sees
        // the click. Without a linkUrl, the tap falls through to super.onClick().
        if(v.getId() == IdRes.parent) {
            if(!TextUtils.isEmpty(bean.linkUrl)) {

                WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr); //Ga
                EventUtil.openUrl(getContext(), bean.linkUrl);
                return;
            }
        }

        super.onClick(v);

        if (v.getId() == IdRes.alarmImg)
        {
            WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr1); //Ga
            if (!TextUtils.isEmpty(this.bean.bdAlarmPopUrl)) {
                if (this.alarmBean == null) {
                    // Registers before sending the request, so the DataEvent from the registration
                    // popup reaches onEvent(). The check avoids registering twice, which EventBus
                    // rejects with an exception.
                    if (!EventBus.getDefault().isRegistered(this)) {
                        EventBus.getDefault().register(this);
                    }
                    EventUtil.requestBdAlarm(this.getContext(), this.bean.bdAlarmPopUrl, null);
                } else {
                    // Deletes by the matched entry's bdctNtcSgtSeq. On a response with a body, the
                    // entry is also removed from the cached wish list, so a later setAlarm()
                    // lookup will not find it again. A failure only logs, leaving the icon on.
                    EventUtil.requestDeleteBdAlarm(this.getContext(), this.alarmBean.bdctNtcSgtSeq, new Callback<BdAlarmBean>() {
                        @Override
                        public void onResponse(Call<BdAlarmBean> call, Response<BdAlarmBean> response) {
                            Logger2.d(TAG, "onResponse");
                            BdAlarmBean body = response.body();
                            if (body != null) {
                                if (mFragmentListener != null) {
                                    mFragmentListener.response(body);
                                }

                                wish_list_bean data = DataManager2.getInstance().getData();
                                if (data != null && data.body != null && data.body.searchBdAlarmList != null) {
                                    data.body.searchBdAlarmList.remove(alarmBean);
                                }
                                alarmBean = null;
                                setAlarm(false);
                            }
                        }

                        @Override
                        public void onFailure(Call<BdAlarmBean> call, Throwable t) {
                            Logger2.d(TAG, "onFailure : " + t.getMessage());
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onBind(Object data) {
        if (data == null) {
            return;
        }
        // The base fields are bound before the cast and outside the try, using the large square
        // placeholder.
        super.onBind(data, DrawableRes.img_no_sq_l);
        try {
            bean = (product_info_bean) data;

            if(!TextUtils.isEmpty(bean.onair)) {
                onair.setVisibility(VISIBLE);

                // onair "0" marks the live item, "-1" a previous broadcast, and any other
                // non-empty value the next one. The dim layer appears only for a live item that is
                // not sold out. The sold-out check ignores case, so "0" with isSoldout "y" hides
                // the layer.
                if("0".equals(bean.onair)) {
                    onair.setText("ON AIR");
                    onair.setTextColor(getResources().getColor(android.R.color.white));
                    onair.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    onair.setBackgroundResource(DrawableRes.f_bdct_onair_flag);

                    if (!TextUtils.isEmpty(bean.isSoldout) && bean.isSoldout.equalsIgnoreCase("Y")) {
                        dimGroup.setVisibility(GONE);
                    } else {
                        dimGroup.setVisibility(VISIBLE);
                    }
                } else if("-1".equals(bean.onair)) {
                    onair.setText("이전방송");
                    onair.setTextColor(getResources().getColor(ColorRes.common_txt_gray));
                    onair.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    onair.setBackgroundResource(DrawableRes.f_bdct_not_onair);

                    dimGroup.setVisibility(GONE);
                } else {
                    onair.setText("다음방송");
                    onair.setTextColor(getResources().getColor(ColorRes.common_txt_gray));
                    onair.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    onair.setBackgroundResource(DrawableRes.f_bdct_not_onair);

                    dimGroup.setVisibility(GONE);
                }
            } else {
                onair.setVisibility(GONE);

                dimGroup.setVisibility(GONE);
            }

            if(!TextUtils.isEmpty(bean.bdTime)) {
                bdTime.setVisibility(VISIBLE);

                bdTime.setText(bean.bdTime);
            } else {
                bdTime.setVisibility(GONE);
            }

            // Program name and price are exclusive: a pgmNm hides both the price and the unit.
            // Without one, the price shows. The unit is made visible only for goods types that
            // ViewUtil.isProcuct accepts; otherwise its visibility is not changed here.
            if(!TextUtils.isEmpty(bean.pgmNm)) {
                pgmNm.setVisibility(VISIBLE);
                pgmNm.setText(bean.pgmNm);

                tvGoodsBenefitPrc.setVisibility(GONE);
                tvGoodsBenefitPrcUnit.setVisibility(GONE);
            } else {
                pgmNm.setVisibility(GONE);

                tvGoodsBenefitPrc.setVisibility(VISIBLE);

                if(!TextUtils.isEmpty(bean.goodsType) && ViewUtil.isProcuct(bean.goodsType)) {
                    tvGoodsBenefitPrcUnit.setVisibility(VISIBLE);
                }
            }

            alarmImg.setVisibility(VISIBLE);

            // Resyncs the alarm icon from the cache on every bind, so a recycled card does not
            // keep the previous product's alarm state.
            setAlarm();
        } catch (Exception e) {
        }
    }

    /**
     * This EventBus subscriber is active only while registered from an alarm tap. Result codes
     * "00" and "10" count as registered: the entry is kept, the icon turns on and bdAlarmSetYn
     * becomes "Y". The fragment listener receives the bean whatever its code. A success or close
     * event ends the registration; other event types leave it in place.
     */
    public void onEvent(DataEvent dataEvent) {
        if(dataEvent.type == DataEvent.Type.TYPE_ALARM_SUCCESS) {
            if(dataEvent.bdAlarmBean != null) {
                try {
                    // 알람 등록 성공
                    if ("00".equals(dataEvent.bdAlarmBean.resultCd) || "10".equals(dataEvent.bdAlarmBean.resultCd)) {
                        this.alarmBean = dataEvent.bdAlarmBean;

                        setAlarm(true);

                        this.bean.bdAlarmSetYn = "Y";
                    }
                } catch (Exception e) {
                    Logger2.e(TAG, e.getMessage());
                }

                if (mFragmentListener != null) {
                    mFragmentListener.response(dataEvent.bdAlarmBean);
                }
            }

            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } else if(dataEvent.type == DataEvent.Type.TYPE_ALARM_CLOSE) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }
}
