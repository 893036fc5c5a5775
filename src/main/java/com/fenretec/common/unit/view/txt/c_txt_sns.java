/*
 * Renders a list of linked text chips that are built in code rather than inflated from an item
 * layout. init caches the linearLayout container. onBind clears it and adds one styled MyTextView
 * per list entry. Tapping a chip logs the entry's gaStr via WebManager and then opens its linkUrl
 * via EventUtil.
 */
package com.fenretec.common.unit.view.txt;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.txt.c_txt_sns_bean;
import com.fenretec.common.unit.bean.txt.common_txt_bean;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.view.MyTextView;

import app.res2.ColorRes;
import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

public class c_txt_sns extends ItemBaseView {

    c_txt_sns_bean bean;
    MyTextView txtBnrTit;
    LinearLayout linearLayout;

    public c_txt_sns(Context context) {
        super(context);
    }

    public c_txt_sns(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.c_txt_sns, this);
        linearLayout = (LinearLayout)findViewById(IdRes.linearLayout);
    }

    @Override
    protected void onBind(Object d) {
        if(d == null) return;
        try{
            bean		= (c_txt_sns_bean)d;

            // 아이템 컨테이너 초기화
            linearLayout.removeAllViews();

            for(int i = 0; i < bean.list.size(); i++) {
                final common_txt_bean obj = bean.list.get(i);
                String txtBnrTit = obj.txtBnrTit;
                String linkUrl = obj.linkUrl;

                MyTextView txtView = new MyTextView(getContext());
                // Each chip is as wide as its text, has a fixed 30dp height and has an 8dp gap
                // below it. The dp values are converted to pixels by ScreenUtils.getDipToPixel.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ScreenUtils.getDipToPixel(30)
                );
                params.bottomMargin = ScreenUtils.getDipToPixel(8);


                txtView.setTextColor(ContextCompat.getColor(getContext(), ColorRes.common_txt_black));
                // Single-line mode together with the END ellipsis keeps a title inside the 30dp
                // height: a title too wide for the space ends in an ellipsis instead of wrapping
                // to a second line.
                txtView.setSingleLine(true);
                txtView.setPadding(ScreenUtils.getDipToPixel(10), 0, ScreenUtils.getDipToPixel(10),0);
                txtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                txtView.setLayoutParams(params);
                txtView.setBackgroundResource(DrawableRes.c_txt_sns_border);
                txtView.setText(TextUtils.isEmpty(txtBnrTit) ? "" : txtBnrTit);
                txtView.setEllipsize(TextUtils.TruncateAt.END);
                txtView.setGravity(Gravity.CENTER);
                // The listener captures this iteration's obj and linkUrl, so each chip opens its
                // own entry.
                txtView.setOnClickListener(view -> {
                    WebManager.sharedManager().addUnitGaWebLogTracking(obj.gaStr);
                    EventUtil.openUrl(getContext(), linkUrl);
                });
                linearLayout.addView(txtView);
            }
        }catch(Exception e){}
    }
}
