package com.fenretec.common.main;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.unit.bean.prd.c_prd_wide_swp_gift_item_bean;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.view.SectionRecyclerView.IndexPath;

import java.util.List;

import app.res2.IdRes;

/**
 * Inner list of the gift swipe unit (c_prd_wide_swp_gift). Cells are bound like ItemListAdapter's;
 * the gift button of each card (bannerGiftBtn) opens the card's giftBtnUrl, while a tap elsewhere
 * on the card opens the goods as usual.
 */
public class GiftItemAdapter extends ItemListAdapter {

    public GiftItemAdapter(MetaBean meta, IndexPath indexPath, List<?> items,
                           MainFragmentController fragmentListener, CategoryListener categoryListener) {
        super(meta, indexPath, items, fragmentListener, categoryListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        View giftButton = holder.itemView.findViewById(IdRes.bannerGiftBtn);
        if (giftButton == null) {
            return;
        }

        Object item = getItem(position);
        if (!(item instanceof c_prd_wide_swp_gift_item_bean)
                || TextUtils.isEmpty(((c_prd_wide_swp_gift_item_bean) item).giftBtnUrl)) {
            giftButton.setOnClickListener(null);
            return;
        }

        final c_prd_wide_swp_gift_item_bean bean = (c_prd_wide_swp_gift_item_bean) item;
        giftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtil.openUrl(v.getContext(), bean.giftBtnUrl, bean);
            }
        });
    }
}
