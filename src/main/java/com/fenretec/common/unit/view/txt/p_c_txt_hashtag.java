/*
 * Renders hashtag chips inside a FlexboxLayout. onBind clears the container and adds one styled
 * MyTextView per list entry. It tags each chip with its list index and makes this view the click
 * listener for all of them. onClick reads the index back from the tag, looks the entry up in the
 * bean field, logs the entry's gaStr through WebManager and then opens its linkUrl.
 */
package com.fenretec.common.unit.view.txt;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.google.android.flexbox.FlexboxLayout;
import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.txt.p_c_txt_hashtag_bean;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.MyTextView;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

public class p_c_txt_hashtag extends ItemBaseView implements View.OnClickListener {

    private p_c_txt_hashtag_bean bean;
    private FlexboxLayout flexBoxLayout;

    public p_c_txt_hashtag(Context context) {
        super(context);
    }

    public p_c_txt_hashtag(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {

        inflate(getContext(), LayoutRes.p_c_txt_hashtag, this);

        flexBoxLayout = findViewById(IdRes.flexBoxLayout);
    }

    @Override
    protected void onBind(Object d) {

        if(d == null) return;
        try{
            bean = (p_c_txt_hashtag_bean) d;
            flexBoxLayout.removeAllViews();

            for(int i = 0; i < bean.list.size(); i++) {
                String txt = bean.list.get(i).txt;

                MyTextView txtView = new MyTextView(getContext());
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        ScreenUtils.getDipToPixel(30)
                );

                // Each chip is 30dp tall, with 5dp of space to its right and 8dp below, so
                // neighbouring chips and rows stay apart. Horizontal padding inside each chip is
                // 11dp.
                params.rightMargin = ScreenUtils.getDipToPixel(5);
                params.bottomMargin = ScreenUtils.getDipToPixel(8);

                txtView.setPadding(ScreenUtils.getDipToPixel(11), 0, ScreenUtils.getDipToPixel(11), 0);

                txtView.setGravity(Gravity.CENTER);
                txtView.setLayoutParams(params);
                txtView.setTextColor(Color.parseColor("#111111"));
                txtView.setBackgroundResource(DrawableRes.c_txt_sns_border);
                txtView.setText(TextUtils.isEmpty(txt) ? "" : txt);
                txtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                // the tag holds the list index used in onClick
                txtView.setTag(i);
                // A single shared listener can replace a lambda per chip because the tag alone
                // identifies the entry.
                txtView.setOnClickListener(this);

                flexBoxLayout.addView(txtView);
            }
        }catch(Exception e){}
    }

    @Override
    public void onClick(View v) {
        try {
            // The index is resolved against bean when the tap happens, so it uses the most
            // recently bound list. For example, tag 2 reads bean.list.get(2).
            int idx = (int) v.getTag();

            WebManager.sharedManager().addUnitGaWebLogTracking(bean.list.get(idx).gaStr);
            EventUtil.openUrl(getContext(), bean.list.get(idx).linkUrl);

        }catch(Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }
}
