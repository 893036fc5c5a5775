/*
 * Shows a two-line text block whose first line is an optional emphasis prefix joined to txt1 as
 * plain text. Each non-null bind hides the container and shows it only when txt1 is non-empty;
 * exceptions are swallowed without logging.
 */
package com.fenretec.common.unit.view.rec;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.rec.f_rec_recom_4_bean;
import com.fenretec.common.view.MyTextView;

import app.res2.IdRes;
import app.res2.LayoutRes;

public class f_rec_recom_4 extends ItemBaseView {
    f_rec_recom_4_bean bean;
    ViewGroup itemContainer;
    MyTextView txt1;
    MyTextView txt2;

    public f_rec_recom_4(Context context) {
        super(context);
    }

    public f_rec_recom_4(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(LayoutRes.f_rec_recom_4, this);
        itemContainer = findViewById(IdRes.itemContainer);
        txt1 = findViewById(IdRes.txt1);
        txt2 = findViewById(IdRes.txt2);
    }

    @Override
    protected void onBind(Object data_) {
        // Null data returns before the visibility reset, so the previous content and visibility
        // stay as they were.
        if(data_ == null)
            return;

        itemContainer.setVisibility(GONE);

        try {

            bean = (f_rec_recom_4_bean)data_;

            // An empty txt1 leaves the container hidden even when txt2 has text.
            if(TextUtils.isEmpty(bean.txt1) )
                return;

            // A null emphasis counts as empty: "New " and "arrivals" give "New arrivals", while
            // null and "arrivals" give "arrivals".
            String text = (bean.emphasisTxt != null ? bean.emphasisTxt : "") + bean.txt1;

            itemContainer.setVisibility(VISIBLE);
            txt1.setText(TextUtils.isEmpty(text) ? "" : text);
            txt2.setText(TextUtils.isEmpty(bean.txt2) ? "" : bean.txt2);
        } catch (Exception e) {

        }
    }
}
