/*
 * Shows a member name and how many broadcast alarms are set, and opens the unit's link when the
 * link area is tapped. The count comes from the shared wish-list data in DataManager2, and the
 * bound bean's own count is used only when that data is missing.
 */
package com.fenretec.common.unit.view.etc;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.res2.IdRes;
import app.res2.LayoutRes;

import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.bean.wish_alarm.wish_list_bean;
import com.fenretec.common.main.category.DataManager2;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.etc.f_etc_bdct_ntc_top10_2_bean;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.view.MyTextView;

public class f_etc_bdct_ntc_top10_2 extends ItemBaseView implements View.OnClickListener {
    f_etc_bdct_ntc_top10_2_bean bean;
    MyTextView mbrNm;
    MyTextView bdAlarmCnt;
    ViewGroup linkUrl;

    public f_etc_bdct_ntc_top10_2(Context context) {
        super(context);
    }

    public f_etc_bdct_ntc_top10_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.f_etc_bdct_ntc_top10_2, this);
        mbrNm = findViewById(IdRes.mbrNm);
        bdAlarmCnt = findViewById(IdRes.bdAlarmCnt);
        linkUrl = findViewById(IdRes.linkUrl);
        linkUrl.setOnClickListener(this);

    }

    @Override
    protected void onBind(Object data) {
        // A missing bean or an empty mbrNm hides the whole unit; a later valid bind shows it
        // again.
        if (data == null) {
            setVisibility(GONE);
            return;
        }

        try {
            bean = (f_etc_bdct_ntc_top10_2_bean) data;

            if(TextUtils.isEmpty(bean.mbrNm)){
                setVisibility(GONE);
                return;
            }else{
                setVisibility(VISIBLE);
            }

            mbrNm.setText((!TextUtils.isEmpty(bean.mbrNm)) ? bean.mbrNm : "");

            wish_list_bean bd_alarm_bean = DataManager2.getInstance().getData();
            if (bd_alarm_bean != null && bd_alarm_bean.body != null && bd_alarm_bean.body.searchBdAlarmList != null) {
                if (bd_alarm_bean.body.searchBdAlarmList.size() > 0) {
                    // The count is the shared list's size with the 건 suffix: 3 alarms give "3건",
                    // and an empty list gives "0건".
                    bdAlarmCnt.setText(bd_alarm_bean.body.searchBdAlarmList.size() + "건");
                } else {
                    bdAlarmCnt.setText("0건");
                }
            } else {
                // Without shared data, the bean's bdAlarmCnt is used; if that is empty, only the
                // suffix is shown.
                bdAlarmCnt.setText( (!TextUtils.isEmpty(bean.bdAlarmCnt)) ? bean.bdAlarmCnt + "건" : "건");
            }
        } catch (Exception e) {
            // Type Cast 가 틀린 경우
        }

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.linkUrl) {
            // The tap is logged with gaStr before the link opens.
            WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr);
            EventUtil.openUrl(getContext(), bean.linkUrl);
        }
    }

}
