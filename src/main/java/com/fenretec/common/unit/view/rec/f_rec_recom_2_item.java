/*
 * Binds one tab of the recommendation list as a single chip. The chip gets white bold text on the
 * select drawable when the item's isSelect is set, and dark regular text on the unselect drawable
 * otherwise. Tapping the parent layout sends the item's tracking string through WebManager. It
 * then reports this view's position, mIndexPath.item from the base class, to mHorizontalListener.
 */
package com.fenretec.common.unit.view.rec;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.rec.f_rec_recom_2_bean;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.MyTextView;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

public class f_rec_recom_2_item extends ItemBaseView implements View.OnClickListener {

    private ViewGroup parent;
    private MyTextView tabTxt;
    private f_rec_recom_2_bean.list bean;

    public f_rec_recom_2_item(Context context) {
        super(context);
    }

    public f_rec_recom_2_item(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(LayoutRes.f_rec_recom_2_item, this);
        parent = findViewById(IdRes.parent);
        tabTxt = findViewById(IdRes.tabTxt);
        // Only the parent container listens for taps; the text view itself gets no listener.
        parent.setOnClickListener(this);

    }

    @Override
    protected void onBind(Object data_) {

        try {

            // Data of the wrong type throws ClassCastException here, which is caught and logged,
            // leaving the previous text and style.
            bean = (f_rec_recom_2_bean.list)data_;
            tabTxt.setText(TextUtils.isEmpty(bean.tabTxt) ? "" : bean.tabTxt);

            if (bean.isSelect) {
                tabTxt.setTextColor(Color.parseColor("#ffffff"));
                tabTxt.setBackgroundResource(DrawableRes.f_etc_letit_conts_1_select);
                tabTxt.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                tabTxt.setTextColor(Color.parseColor("#111111"));
                tabTxt.setBackgroundResource(DrawableRes.f_etc_letit_conts_1_unselect);
                tabTxt.setTypeface(Typeface.DEFAULT);
            }

        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        try {

            // Any exception here, including a tap before the first bind, is dropped without
            // logging.
            WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr);
            if(mHorizontalListener != null)
            {
                mHorizontalListener.ctg(mIndexPath.item);
            }

        }catch (Exception e)
        {

        }

    }
}
