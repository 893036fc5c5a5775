/*
 * Shows one selectable category entry as a circular image, a caption and a check mark that appears
 * only when the entry is selected. init inflates the layout and routes clicks on the parent
 * container to this view. onBind fills the views from a common_dvpr_img_1_bean.list entry. onClick
 * records the entry's gaStr for tracking and then passes the current position to the horizontal
 * listener held by the base view.
 */
package com.fenretec.common.unit.view.dvpr;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.dvpr.common_dvpr_img_1_bean;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.MyTextView;

import app.res2.IdRes;
import app.res2.LayoutRes;

public class common_dvpr_img_1_item extends ItemBaseView implements View.OnClickListener {
    /**
     * Entry from the last onBind, read again by onClick for its gaStr.
     */
    private common_dvpr_img_1_bean.list bean;
    private ConstraintLayout clParent;
    private ImageView ivCtgImg, ivDvprChk;
    private MyTextView tvCtgTxt;

    public common_dvpr_img_1_item(Context context) {
        super(context);
    }

    public common_dvpr_img_1_item(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.common_dvpr_img_1_item, this);
        clParent = (ConstraintLayout) findViewById(IdRes.parent);
        ivCtgImg = (ImageView) findViewById(IdRes.ctgImgUrl);
        ivDvprChk = (ImageView) findViewById(IdRes.dvpr_chk);
        tvCtgTxt = (MyTextView) findViewById(IdRes.ctgTxt);
        clParent.setOnClickListener(this);
    }

    @Override
    protected void onBind(Object data) {
        // Any failure, such as data of another type failing the cast, is only logged, and the
        // views keep what the previous bind set.
        try {
            bean = (common_dvpr_img_1_bean.list) data;
            ImageLoader2.LoadCircle(getContext(), bean.ctgImgUrl, ivCtgImg, 0);
            // The caption also serves as the image's content description; a null or empty caption
            // becomes an empty string for both.
            ivCtgImg.setContentDescription(!TextUtils.isEmpty(bean.ctgTxt) ? bean.ctgTxt : "");
            tvCtgTxt.setText(!TextUtils.isEmpty(bean.ctgTxt) ? bean.ctgTxt : "");
            ivDvprChk.setVisibility(bean.isSelect ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr);

        // The listener is optional; without one, the click is only tracked.
        if(null != this.mHorizontalListener){
            this.mHorizontalListener.ctg(mCurrentPosition);
        }
    }
}
