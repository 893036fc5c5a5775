/*
 * Shows a horizontal strip of broadcast items with an optional trailing more tile, an optional
 * pair of highlight texts, and a one-time scroll to the item currently on air. The ItemListAdapter
 * is built on the first bind and only given new data afterwards. The strip's list is the bean's
 * own list, and the on-air index is stored on the bean. So rebinding the same bean neither
 * duplicates the more tile nor scrolls again.
 */
package com.fenretec.common.unit.view.prd;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.main.CategoryListener;
import com.fenretec.common.main.ItemListAdapter;
import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.main.bean.common.product_info_bean;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.common.common_horizontal_more_link_bean;
import com.fenretec.common.unit.bean.prd.f_prd_bdct_bean;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.MyTextView;
import com.fenretec.common.view.gpnrecycler.GPNLinearRecyclerView;

import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.ArrayList;

public class f_prd_bdct extends ItemBaseView implements CategoryListener {
    private f_prd_bdct_bean bean;
    private GPNLinearRecyclerView horizontalList;
    private ItemListAdapter mAdapter;
    /**
     * Holds the same list object as bean.list, not a copy, so additions made here change the bean.
     */
    private ArrayList items;
    private ViewGroup txtGroup;
    MyTextView strong1Txt, strong2Txt;

    public f_prd_bdct(Context context) {
        super(context);
    }

    public f_prd_bdct(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.f_prd_bdct, this);

        horizontalList = (GPNLinearRecyclerView)findViewById(IdRes.horizontalList);

        txtGroup = (ViewGroup) findViewById(IdRes.txtGroup);
        strong1Txt = (MyTextView) findViewById(IdRes.strong1Txt);
        strong2Txt = (MyTextView) findViewById(IdRes.strong2Txt);
    }

    @Override
    protected void onBind(Object data) {
        if (data == null) {
            return;
        }
        try {
            bean = (f_prd_bdct_bean) data;
            items = bean.list;

            // The adapter gets a meta from MetaBean.copy(getMeta()) whose sid is this view's sid
            // plus "_item". It also gets this view as its CategoryListener.
            if(mAdapter == null) {
                MetaBean meta = MetaBean.copy(getMeta());
                meta.sid = getSid() + "_item";

                mAdapter = new ItemListAdapter(meta, mIndexPath ,items, mFragmentListener,this);
                horizontalList.setAdapter(mAdapter);
            } else {

                mAdapter.setData(items);
            }

            // Appends the more tile only when the last element is not already one. The tile lands
            // in bean.list, so without this check rebinding the same bean would add a second tile.
            // Example: [p0, p1, p2] with a linkUrl becomes [p0, p1, p2, more], and a later bind
            // leaves it unchanged.
            if(bean != null && !TextUtils.isEmpty(bean.linkUrl)
                    && (items.isEmpty() || !(items.get(items.size() - 1) instanceof common_horizontal_more_link_bean))) {
                common_horizontal_more_link_bean mMore = new common_horizontal_more_link_bean();
                mMore.moreTxt = "편성표\n더보기";
                mMore.moreLinkUrl = bean.linkUrl;
                mMore.minHeight = ScreenUtils.getDipToPixel(292);
                items.add(mMore);
                mAdapter.setData(items);
            }

            // The group is hidden only when both texts are empty. If just one is set, the other is
            // shown as an empty string.
            if(txtGroup != null) {
                if(TextUtils.isEmpty(bean.strong1Txt) && TextUtils.isEmpty(bean.strong2Txt)) {
                   txtGroup.setVisibility(GONE);
                } else {
                    txtGroup.setVisibility(VISIBLE);

                    strong1Txt.setText(TextUtils.isEmpty(bean.strong1Txt) ? "" : bean.strong1Txt);
                    strong2Txt.setText(TextUtils.isEmpty(bean.strong2Txt) ? "" : bean.strong2Txt);
                }
            }

            // -1 means no on-air item has been found yet. Example: onair values "-1", "-1", "0",
            // "1" set onAirPosition to 2 and scroll there with a 20dp offset. With no "0", it
            // stays -1 and the scan repeats on the next bind.
            if (bean.onAirPosition == -1) {
                // Only product_info_bean elements are checked, because the last element may be
                // the more tile.
                for(int i=0; i<items.size(); i++) {
                    if(items.get(i) instanceof product_info_bean) {
                        product_info_bean item = (product_info_bean) items.get(i);

                        if(!TextUtils.isEmpty(item.onair) && "0".equals(item.onair)) {
                            bean.onAirPosition = i;

                            horizontalList.scrollToPositionOffset(i,ScreenUtils.getDipToPixel(20));
                            break;
                        }
                    }
                }
            }

            horizontalList.getAdapter().notifyDataSetChanged();

        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    /**
     * These are no-op CategoryListener callbacks. This view is passed to ItemListAdapter as its
     * listener, so any such call has no effect.
     */
    @Override
    public void ctg(int ctg_position) {

    }

    public void onClick(View v) {

    }

    public void subCtg(int sub_position, String caller) {
    }
}
