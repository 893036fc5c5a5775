/*
 * Renders one linked-program banner row with an image, two texts and an optional alarm toggle, and
 * handles taps on it. When the bean has an alarm popup URL, onBind looks in the shared wish list
 * from DataManager2 for an alarm with the same classNm to choose the icon state. Tapping the row
 * logs the GA string and navigates to linkUrl, either through the fragment listener or, when there
 * is none, through an EventBus move-tab event. Tapping the alarm either requests a new alarm and
 * listens on EventBus until a success or close event arrives, or deletes the matched alarm and
 * updates the shared list.
 */
package com.fenretec.common.unit.view.bnr;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenretec.common.lottewebview.manager.DataEvent;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.bean.wish_alarm.BdAlarmBean;
import com.fenretec.common.main.bean.wish_alarm.wish_list_bean;
import com.fenretec.common.main.category.DataManager2;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.bnr.f_bnr_lnk_pgm_bean;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.MyTextView;

import de.greenrobot.event.EventBus;

import app.res2.ColorRes;
import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class f_bnr_lnk_pgm_item extends ItemBaseView implements View.OnClickListener {
    ViewGroup itemContainer;
    ViewGroup alarmGroup;
    ImageView bannerImgUrl;
    ImageView alarmImg;
    MyTextView bannerTxt;
    MyTextView noteCont;
    MyTextView alarmTxt;

    /**
     * Row data from the last bind that passed the cast. The click handlers read linkUrl, gaStr,
     * gaStr1 and bdAlarmPopUrl from it.
     */
    f_bnr_lnk_pgm_bean.lnk_pgm_bean bean;
    /**
     * Alarm matched to this row, or null when there is none. It decides whether a tap creates or
     * deletes an alarm, and it supplies the bdctNtcSgtSeq for the delete request.
     */
    private BdAlarmBean alarmBean;

    public f_bnr_lnk_pgm_item(Context context) {
        super(context);
    }

    public f_bnr_lnk_pgm_item(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onBind(Object bind) {
        if (bind == null) {
            return;
        }

        // A cast failure or a missing view stops binding midway and is ignored, so views set
        // before the failure keep their new values.
        try {
            bean = (f_bnr_lnk_pgm_bean.lnk_pgm_bean) bind;

            // With an empty URL the placeholder image is shown and the content description is
            // cleared.
            if (!TextUtils.isEmpty(bean.bannerImgUrl)) {
                Load(getContext(), bean.bannerImgUrl, bannerImgUrl, DrawableRes.img_no_m);
                bannerImgUrl.setContentDescription(!TextUtils.isEmpty(bean.bannerTxt) ? bean.bannerTxt : "");
            } else {
                // Clearing any pending Glide request first keeps an earlier load, started for a
                // recycled view, from later overwriting the placeholder.
                Glide.with(getContext()).clear(bannerImgUrl);
                bannerImgUrl.setImageResource(DrawableRes.img_no_m);
                bannerImgUrl.setContentDescription("");
            }
            bannerTxt.setText(!TextUtils.isEmpty(bean.bannerTxt) ? bean.bannerTxt : "");
            noteCont.setText(!TextUtils.isEmpty(bean.noteCont) ? bean.noteCont : "");

            // INVISIBLE rather than GONE keeps the alarm area's space, so rows with and without an
            // alarm lay out the same.
            if (!TextUtils.isEmpty(bean.bdAlarmPopUrl)) {
                alarmGroup.setVisibility(VISIBLE);
                setAlarm();
            } else {
                alarmGroup.setVisibility(INVISIBLE);
            }

        } catch (Exception ex) {

        }
    }

    /**
     * Returns at the first entry whose classNm matches. With no data, no list or no match,
     * alarmBean is reset to null so a recycled row does not keep the previous row's alarm. Inside
     * the loop, bean is the list entry and this.bean is the row's data.
     */
    private void setAlarm() {
        Logger2.d(TAG, "setAlarm");
        wish_list_bean wishListBean = DataManager2.getInstance().getData();
        Logger2.d(TAG, String.valueOf(wishListBean));

        if (wishListBean != null && wishListBean.body != null && wishListBean.body.searchBdAlarmList != null) {
            Logger2.d(TAG, wishListBean.body.searchBdAlarmList.toString());

            for (BdAlarmBean bean : wishListBean.body.searchBdAlarmList) {
                Logger2.d(TAG, bean.classNm + " , " + this.bean.classNm);
                if (bean.classNm.equals(this.bean.classNm)) {
                    Logger2.d(TAG, bean.classNm + " , " + this.bean.classNm + ", true");
                    alarmBean = bean;
                    setAlarm(true);
                    return;
                }
            }
        }

        alarmBean = null;
        setAlarm(false);
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(LayoutRes.f_bnr_lnk_pgm_item, this);

        itemContainer = findViewById(IdRes.itemContainer);
        itemContainer.setOnClickListener(this);

        alarmGroup = findViewById(IdRes.alarmGroup);

        bannerImgUrl = findViewById(IdRes.bannerImgUrl);
        alarmImg = findViewById(IdRes.alarmImg);

        bannerTxt = findViewById(IdRes.bannerTxt);
        noteCont = findViewById(IdRes.noteCont);
        alarmTxt = findViewById(IdRes.alarmTxt);

        alarmGroup.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.itemContainer) {
            WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr);

            // Both paths use an empty menu id and isHome false. The EventBus event carries the
            // same three values for whichever subscriber handles TYPE_MOVE_TAB.
            if (mFragmentListener != null) {
                mFragmentListener.moveTabPositionFrom("", bean.linkUrl, false);
            } else {
                DataEvent event = new DataEvent(DataEvent.Type.TYPE_MOVE_TAB);
                event.moveTabMenuId = "";
                event.moveTabLinkUrl = bean.linkUrl;
                event.moveTabIsHome = false;

                EventBus.getDefault().post(event);
            }
        } else if (v.getId() == IdRes.alarmGroup) {
            WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr1);
            if (!TextUtils.isEmpty(bean.bdAlarmPopUrl)) {
                if (alarmBean == null) {
                    // The guard matters because EventBus throws when an already registered
                    // subscriber registers again, which repeated taps before a reply would
                    // otherwise cause.
                    if (!EventBus.getDefault().isRegistered(this)) {
                        EventBus.getDefault().register(this);
                    }

                    // The view is registered before this call, so DataEvents posted afterwards
                    // reach onEvent.
                    EventUtil.requestBdAlarm(getContext(), bean.bdAlarmPopUrl, null);
                } else {
                    EventUtil.requestDeleteBdAlarm(getContext(), alarmBean.bdctNtcSgtSeq, new Callback<BdAlarmBean>() {
                        @Override
                        public void onResponse(Call<BdAlarmBean> call, Response<BdAlarmBean> response) {
                            // With a null body nothing changes and the icon stays on.
                            BdAlarmBean bdAlarmBean = response.body();
                            Logger2.d(TAG, String.valueOf(bdAlarmBean));
                            if (bdAlarmBean != null) {
                                if (mFragmentListener != null) {
                                    mFragmentListener.response(bdAlarmBean);
                                }
                                wish_list_bean data = DataManager2.getInstance().getData();
                                if (data != null && data.body != null && data.body.searchBdAlarmList != null) {
                                    // Removing the alarm from the shared list keeps later binds
                                    // with this classNm from matching the deleted alarm again.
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


    /**
     * EventBus delivery method, reached only while the view is registered after an alarm tap.
     * Result codes "00" and "10" turn the icon on and set bdAlarmSetYn to "Y"; any other code
     * leaves the alarm state unchanged. Success and close both end the registration, while other
     * event types are ignored and keep it.
     */
    public void onEvent(DataEvent event) {
        if (event.type == DataEvent.Type.TYPE_ALARM_SUCCESS) {
            if (event.bdAlarmBean != null) {
                try {
                    if ("00".equals(event.bdAlarmBean.resultCd) || "10".equals(event.bdAlarmBean.resultCd)) {
                        alarmBean = event.bdAlarmBean;
                        setAlarm(true);

                        bean.bdAlarmSetYn = "Y";
                    }
                } catch (Exception e) {
                    Logger2.e(TAG, e.getMessage());
                }
                // This runs for every success event, whatever its result code, so the bean is
                // forwarded even when the icon stays off.
                if (mFragmentListener != null) {
                    mFragmentListener.response(event.bdAlarmBean);
                }
            }

            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } else if (event.type == DataEvent.Type.TYPE_ALARM_CLOSE) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    /**
     * true loads the animated on icon as a GIF, caching the decoded resource on disk, and colours
     * the label red. false sets the static off icon and black text.
     */
    private void setAlarm(boolean active) {
        if (active) {
            Glide.with(getContext()).asGif().load(DrawableRes.alarm_icon_on).addListener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    // play the animation only once
                    resource.setLoopCount(1);
                    // Returning false in both callbacks lets Glide still place the drawable into
                    // alarmImg. The listener only changes the loop count.
                    return false;
                }
            }).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(alarmImg);
            alarmTxt.setTextColor(ContextCompat.getColor(getContext(), ColorRes.common_txt_red));
        } else {
            alarmImg.setImageResource(DrawableRes.alarm_icon_off);
            alarmTxt.setTextColor(ContextCompat.getColor(getContext(), ColorRes.common_txt_black));
        }
    }
}
