/*
 * Shows a recommendation block with two text lines and a link. onBind hides the container first
 * and shows it again only when txt1 or txt2 is non-null, so a bean with both null stays hidden.
 * Any exception while binding also hides it. Tapping the link view opens the bean's linkUrl
 * through EventUtil.
 */
package com.fenretec.common.unit.view.rec;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.rec.f_rec_recom_3_bean;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.ViewUtil;
import com.fenretec.common.view.MyTextView;

import app.res2.IdRes;
import app.res2.LayoutRes;

public class f_rec_recom_3 extends ItemBaseView implements View.OnClickListener {

    f_rec_recom_3_bean bean;
    ViewGroup itemContainer;
    MyTextView txt1;
    MyTextView txt2;
    MyTextView linkUrl;

    public f_rec_recom_3(Context context) {
        super(context);
    }

    public f_rec_recom_3(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        LayoutInflater.from(getContext()).inflate(LayoutRes.f_rec_recom_3, this);
        itemContainer = findViewById(IdRes.itemContainer);
        txt1 = findViewById(IdRes.txt1);
        txt2 = findViewById(IdRes.txt2);
        linkUrl = findViewById(IdRes.linkUrl);
        linkUrl.setOnClickListener(this);
    }

    @Override
    protected void onBind(Object data_) {

        if(data_ == null)
        {
            itemContainer.setVisibility(GONE);
            return;
        }

        // Hidden by default on each bind; either text below can turn it back on.
        itemContainer.setVisibility(GONE);

        try {

            bean = (f_rec_recom_3_bean)data_;

            Logger2.d(TAG,data_.toString() +", " + bean.toString());
            if(bean.txt1 != null)
            {
                itemContainer.setVisibility(VISIBLE);
                // With an emphasis prefix, the prefix and txt1 are joined and passed to
                // ViewUtil.setSpanTextBold with the prefix and a red hex color. For example,
                // "Today " plus "deals" is set as "Today deals".
                if (TextUtils.isEmpty(bean.emphasisTxt)) {
                    txt1.setText(bean.txt1);
                } else {
                    ViewUtil.setSpanTextBold(txt1, bean.emphasisTxt + bean.txt1, bean.emphasisTxt, "#ea493e", 1);
                }
            }

            // A non-null but empty txt2 still makes the container visible, with an empty second
            // line.
            if(bean.txt2 != null)
            {
                itemContainer.setVisibility(VISIBLE);
                String text = bean.txt2;
                txt2.setText(TextUtils.isEmpty(text) ? "" : text);
            }

        } catch (Exception e) {
            itemContainer.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {

        if(v.getId() == IdRes.linkUrl)
        {
            // Uses the bean from the last successful cast; before any bind it is null.
            EventUtil.openUrl(getContext(),bean.linkUrl);
        }

    }
}
