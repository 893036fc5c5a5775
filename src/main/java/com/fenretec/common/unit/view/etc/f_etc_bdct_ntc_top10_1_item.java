/*
 * Draws one ranked product cell in the broadcast-alert list, with a toggle for a broadcast alarm.
 * Whether the alarm is on comes from the shared wish list held by DataManager2, matched by
 * classNm. A tap on the toggle either opens the alarm request, whose outcome comes back through
 * EventBus to onEvent, or deletes the alarm and updates the shared list when the delete succeeds.
 * alarmBean links these paths: when it is non-null the icon shows on and a tap deletes.
 */
package com.fenretec.common.unit.view.etc;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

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
import com.fenretec.common.view.MyTextView;

import de.greenrobot.event.EventBus;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;

public class f_etc_bdct_ntc_top10_1_item extends common_prd_view{
    product_info_bean bean;
    ImageView alarmImg;
    MyTextView rank;
    MyTextView pgm_Nm;

    /**
     * Matched alarm for this product, or null. setAlarm() and onEvent set it, and a successful
     * delete clears it.
     */
    private BdAlarmBean alarmBean;

    public f_etc_bdct_ntc_top10_1_item(Context context) {
        super(context);
    }

    public f_etc_bdct_ntc_top10_1_item(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        // The layout is inflated before super.init, so its views already exist when the base init
        // runs.
        inflate(getContext(), LayoutRes.f_etc_bdct_ntc_top10_1_item, this);
        super.init();

        alarmImg = (ImageView) findViewById(IdRes.alarmImg);
        rank = (MyTextView) findViewById(IdRes.rank);
        pgm_Nm = (MyTextView) findViewById(IdRes.pgm_Nm);

        alarmImg.setOnClickListener(this);

    }


    @Override
    protected void onBind(Object data) {
        if (data == null) return;

        // The base binds the common product fields with this drawable, and it does so even when
        // the cast below fails.
        super.onBind(data, DrawableRes.img_no_sq_l);

        try {
            bean = (product_info_bean) data;

            if(rank!=null){
                // Rank is the 1-based adapter position: position 0 shows "1" and position 9 shows
                // "10".
                rank.setText(getCurrentPosition()+1+"");
            }

            if(pgm_Nm!=null) {
                // The program name collapses when empty, so it takes no space.
                if(!TextUtils.isEmpty(bean.pgmNm)){
                    pgm_Nm.setVisibility(View.VISIBLE);
                    pgm_Nm.setText(bean.pgmNm);
                }else{
                    pgm_Nm.setVisibility(View.GONE);
                }
            }

            if(alarmImg!=null) {
                setAlarm();
            }

        } catch (Exception e) {
            // Type Cast 가 틀린 경우
        }

    }

    private void setAlarm() {
        // Reset first, so a recycled cell never keeps the previous product's alarm.
        alarmBean = null;
        wish_list_bean bean1 = DataManager2.getInstance().getData();
        if(bean1 != null) {
            if(bean1.body != null) {
                ArrayList<BdAlarmBean> bdAlarmBeanArrarList = bean1.body.searchBdAlarmList;
                if(bdAlarmBeanArrarList != null) {
                    // Linear scan: the first entry whose classNm equals this product's wins and
                    // turns the icon on.
                    for (BdAlarmBean item : bdAlarmBeanArrarList) {
                        if (item.classNm.equals(bean.classNm)) {
                            alarmBean = item;
                            setAlarm(true);
                            return;
                        }
                    }
                }
            }
        }
        // Reached when the shared data, its body or its list is missing, or when no entry matches.
        setAlarm(false);
    }

    @Override
    public void onClick(View v) {
        // The base click handling runs first for every view, then the alarm toggle is handled.
        super.onClick(v);
        if(v.getId() == IdRes.alarmImg) {
            WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr1);
            // With no popup URL, the tap is only logged.
            if(!TextUtils.isEmpty(bean.bdAlarmPopUrl)) {
                if(alarmBean == null) {
                    // Registering before the request lets its result reach onEvent; the check
                    // stops a repeated tap from registering twice.
                    if(!EventBus.getDefault().isRegistered(this))
                        EventBus.getDefault().register(this);
                    EventUtil.requestBdAlarm(getContext(), bean.bdAlarmPopUrl, null);
                } else {
                    // The delete is keyed by the stored alarm's bdctNtcSgtSeq.
                    EventUtil.requestDeleteBdAlarm(getContext(), alarmBean.bdctNtcSgtSeq, new Callback<BdAlarmBean>() {
                        @Override
                        public void onResponse(Call<BdAlarmBean> call, Response<BdAlarmBean> response) {
                            BdAlarmBean result = response.body();
                            // Only a non-null body counts as done. The fragment is told, the alarm
                            // is removed from the shared list so later setAlarm() lookups no
                            // longer find it, and the icon turns off. A failure or an empty body
                            // leaves the icon on.
                            if(result != null) {
                                if (mFragmentListener != null) {
                                    mFragmentListener.response(result);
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

                        }
                    });
                }
            }
        }
    }

    private void setAlarm(boolean isSetAlarm) {
        if(isSetAlarm)  {
            Glide.with(getContext())
                    .asGif()
                    .load(DrawableRes.alarm_on_sub)
                    .addListener(new RequestListener<GifDrawable>() {
                        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            return false;
                        }
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The alarm GIF plays only once.
                            resource.setLoopCount(1);
                            // Returning false lets Glide still put the drawable into alarmImg.
                            return false;
                        }
                    })
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(alarmImg);
        } else {
            alarmImg.setImageResource(DrawableRes.alarm_off_sub);
        }
    }

    /**
     * EventBus delivers DataEvent here only while this view is registered, which onClick does just
     * before an alarm request.
     */
    public void onEvent(DataEvent event) {
        if(event.type == DataEvent.Type.TYPE_ALARM_SUCCESS) {
            if(event.bdAlarmBean != null) {
                try {
                    // Result codes "00" and "10" count as success: the alarm is stored, the icon
                    // turns on and the bean is marked. Any other code leaves the icon as it was,
                    // but the result still goes to the fragment.
                    if("00".equals(event.bdAlarmBean.resultCd) || "10".equals(event.bdAlarmBean.resultCd)) {
                        alarmBean = event.bdAlarmBean;
                        setAlarm(true);
                        bean.bdAlarmSetYn = "Y";
                    }
                } catch (Exception e) {
                    Logger2.e(TAG, e.getMessage());
                }
                if (mFragmentListener != null) {
                    mFragmentListener.response(event.bdAlarmBean);
                }
            }

            // Unregisters after a success or a close event, so each registration serves one
            // request; other event types leave it registered.
            if(EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
        }
        else if(event.type == DataEvent.Type.TYPE_ALARM_CLOSE) {
            if(EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
        }
    }
}
