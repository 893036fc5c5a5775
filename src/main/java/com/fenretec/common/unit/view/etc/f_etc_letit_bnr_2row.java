/*
 * Shows two text banners stacked in rows, taken from the first two entries of the bound list, and
 * opens the matching entry's link when a row is tapped. onBind stores the bean that onClick reads.
 * Both map rows to entries the same way: row one is entry 0 and row two is entry 1.
 */
package com.fenretec.common.unit.view.etc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.res2.IdRes;
import app.res2.LayoutRes;

import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.etc.f_etc_letit_bnr_2row_bean;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.view.MyTextView;

public class f_etc_letit_bnr_2row extends ItemBaseView implements View.OnClickListener {
    f_etc_letit_bnr_2row_bean bean;
    ViewGroup linkUrl1;
    MyTextView bannerTxt1;
    ViewGroup linkUrl2;
    MyTextView bannerTxt2;

    public f_etc_letit_bnr_2row(Context context) {
        super(context);
    }

    public f_etc_letit_bnr_2row(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.f_etc_letit_bnr_2row, this);
        linkUrl1 = findViewById(IdRes.linkUrl1);
        // Each row's container takes the tap, not its text.
        linkUrl1.setOnClickListener(this);

        linkUrl2 = findViewById(IdRes.linkUrl2);
        linkUrl2.setOnClickListener(this);

        bannerTxt1 = findViewById(IdRes.bannerTxt1);
        bannerTxt2 = findViewById(IdRes.bannerTxt2);

    }

    @Override
    protected void onBind(Object data) {
        if (data == null) return;

        try {
            // Entries past the second are never shown.
            bean = (f_etc_letit_bnr_2row_bean) data;
            // The size checks let a list of 0 or 1 items bind without error. A row with no item
            // is cleared.
            if (bean.list.size() > 0) {
                bannerTxt1.setText(bean.list.get(0).bannerTxt);
            } else {
                bannerTxt1.setText("");
            }

            if (bean.list.size() > 1) {
                bannerTxt2.setText(bean.list.get(1).bannerTxt);
            } else {
                bannerTxt2.setText("");
            }
        } catch (Exception e) {
            // Type Cast 가 틀린 경우
        }

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.linkUrl1) {
            // A row with no entry ignores taps. Otherwise the tap is logged with that entry's
            // gaStr, and its linkUrl opens.
            if (bean.list.size() > 0) {
                WebManager.sharedManager().addUnitGaWebLogTracking(bean.list.get(0).gaStr);
                EventUtil.openUrl(getContext(), bean.list.get(0).linkUrl);
            }
        } else if (v.getId() == IdRes.linkUrl2) {
            // The second row needs at least two entries to respond.
            if (bean.list.size() > 1) {
                WebManager.sharedManager().addUnitGaWebLogTracking(bean.list.get(1).gaStr);
                EventUtil.openUrl(getContext(), bean.list.get(1).linkUrl);
            }
        }
    }

}
