/*
 * Shows a two-line heading, a member name and a title, with an image shown only when the bean has
 * a link. onBind decides from the bean whether the row and the image are visible. onClick follows
 * the link only while that image is visible, sending paths that start with "/main" to a tab move
 * and opening anything else as a URL.
 */
package com.fenretec.common.subnative.category.lcategory.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res2.IdRes;
import app.res2.LayoutRes;

import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.subnative.category.lcategory.bean.l_category_issue_goods_title_info_bean;
import com.fenretec.common.util.EventUtil;

 /*
  * 光進タイトル
  * */
public class l_category_issue_goods_title_info extends ItemBaseView implements View.OnClickListener {
    private RelativeLayout title_layout;
    private ImageView iv_image;

    private TextView title;	//top-title
    private TextView mbrNm;	//低-title.

    private l_category_issue_goods_title_info_bean bean;

    l_category_issue_goods_title_info(Context context) {
        super(context);
    }

    l_category_issue_goods_title_info(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        inflate(getContext(), LayoutRes.l_category_issue_goods_title_info, this);
        title_layout = findViewById(IdRes.title_layout);
        title = findViewById(IdRes.title);
        mbrNm = findViewById(IdRes.mbrNm);
        iv_image = findViewById(IdRes.iv_image);

        title_layout.setOnClickListener(this);
    }

    @Override
    public void onBind(Object baseValue) {
        // The cast runs before the null check, so a null value clears the stored bean and later
        // clicks do nothing, while the views keep their last content.
        bean = (l_category_issue_goods_title_info_bean) baseValue;

        if (bean == null) return;

        // Either text alone is enough to show the row, and with both empty the whole row is
        // hidden.
        if (!TextUtils.isEmpty(bean.mbrNm) || !TextUtils.isEmpty(bean.title)) {
            title_layout.setVisibility(VISIBLE);

            mbrNm.setText(bean.mbrNm);
            title.setText(bean.title);

            if (!TextUtils.isEmpty(bean.linkUrl)) {
                iv_image.setVisibility(VISIBLE);
            } else {
                iv_image.setVisibility(GONE);
            }
        } else {
            title_layout.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.title_layout) {
            if (bean != null && !TextUtils.isEmpty(bean.linkUrl) && iv_image.getVisibility() == View.VISIBLE) {
                // Links starting with "/main" go to the fragment listener as a tab move instead of
                // being opened as a URL.
                if (bean.linkUrl.startsWith("/main")) {
                    mFragmentListener.moveTabPositionFrom("", bean.linkUrl, true);
                } else {
                    EventUtil.openUrl(getContext(), bean.linkUrl);
                }
            }
        }
    }
}
