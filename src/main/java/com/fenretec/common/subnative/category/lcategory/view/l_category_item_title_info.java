/*
 * Shows a section title with an optional link button whose target is chosen at bind time. onBind
 * prefers the link URL over the brand search URL, stores the chosen one in mLickUrl and wires the
 * button only when one of them is set. onClick opens the stored URL.
 */
package com.fenretec.common.subnative.category.lcategory.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res2.IdRes;
import app.res2.LayoutRes;

import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.subnative.category.lcategory.bean.l_category_item_title_info_bean;
import com.fenretec.common.util.EventUtil;

/*
 * バナー光模型.
 * */
public class l_category_item_title_info extends ItemBaseView implements View.OnClickListener {

    private TextView mTitle;
    private ImageView mArrow;
    private LinearLayout mSearchContentsBtn;
    private TextView mSearchBrandTxt;

    private l_category_item_title_info_bean  bean;

    /**
     * Target opened on click. It is set from linkUrl or searchBrandUrl and is kept from an earlier
     * bind when neither is set.
     */
    private String mLickUrl;

    l_category_item_title_info(Context context) {
        super(context);
    }

    l_category_item_title_info(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        // Uses the hot-and-new title layout, and the button listener is attached in onBind, not
        // here.
        LinearLayout.inflate(getContext(), LayoutRes.l_category_hot_and_new_title_info, this);
        mTitle = findViewById(IdRes.tv_title);
        mArrow = findViewById(IdRes.iv_arrow);

        mSearchContentsBtn = findViewById(IdRes.btn_search_contents);
        mSearchBrandTxt = findViewById(IdRes.tv_search_brand);
    }

    @Override
    protected void onBind(Object baseValue) {
        if (baseValue == null){
            return;
        }
        bean = (l_category_item_title_info_bean) baseValue;

        // An empty title keeps whatever text the view already had.
        if(!TextUtils.isEmpty(bean.title)){
            mTitle.setText(bean.title);
        }

        // linkUrl wins over searchBrandUrl: with both set, the brand text stays hidden and the
        // link URL is stored.
        if (!TextUtils.isEmpty(bean.linkUrl)) {
            mSearchBrandTxt.setVisibility(View.GONE);
            mArrow.setVisibility(View.VISIBLE);
            mSearchContentsBtn.setOnClickListener(this);
            mLickUrl = bean.linkUrl;
        }else{
            if(!TextUtils.isEmpty(bean.searchBrandUrl)){
                mSearchBrandTxt.setVisibility(View.VISIBLE);
                mArrow.setVisibility(View.VISIBLE);
                mSearchContentsBtn.setOnClickListener(this);
                mLickUrl = bean.searchBrandUrl;
            }else{
                //非活性.
                mSearchBrandTxt.setVisibility(View.GONE);
                mArrow.setVisibility(View.GONE);
                // Removing the listener makes any stale mLickUrl from an earlier bind unreachable.
                mSearchContentsBtn.setOnClickListener(null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.btn_search_contents) {
            if (!TextUtils.isEmpty(mLickUrl)) {
                EventUtil.openUrl(getContext(), mLickUrl);
            }
        }
    }
}
