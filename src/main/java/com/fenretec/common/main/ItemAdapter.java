/*
 * Turns a list of gift recommendation entries into flat rows, keeping a meta for each row, and
 * binds each row through a view made by ItemViewFactory. The constructor and replaceItems both go
 * through setRows, which clears and refills two parallel lists, so index i in both always
 * describes the same row. getItemViewType turns the row's meta sid into the view type that
 * onCreateViewHolder hands to the factory. onBindViewHolder then binds the row and sets its tap
 * listeners again each time.
 */
package com.fenretec.common.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.main.factory.ItemViewFactory;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.prd.f_prd_recom_gift_item_bean;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.SectionRecyclerView.IndexPath;

import java.util.ArrayList;
import java.util.List;

import app.res2.IdRes;

/**
 * Vertical list of the gift recommendation unit (f_prd_recom_gift). Every entry carries its own
 * meta, whose sid picks the row view. An entry whose data holds further entries stands for those
 * entries (a page of the list), taken with its meta; any other entry is a row itself.
 *
 * A tap on a row opens its goods; the row's gift button (bannerGiftBtn) opens giftBtnLinkUrl.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {
    private static final String TAG = ItemAdapter.class.getSimpleName();

    private final Context mContext;
    private final int mSection;

    /**
     * Parallel to mRowMetas: addRow is the only place either list grows, and it appends to both,
     * so they always have the same length.
     */
    private final List<f_prd_recom_gift_item_bean> mRows = new ArrayList<>();
    private final List<MetaBean> mRowMetas = new ArrayList<>();

    /**
     * @param section section of the owning unit in the main list
     */
    public ItemAdapter(Context context, int section, List<f_prd_recom_gift_item_bean> items) {
        mContext = context;
        mSection = section;
        setRows(items);
    }

    /**
     * Replaces all rows; the caller notifies the adapter.
     */
    public void replaceItems(List<f_prd_recom_gift_item_bean> items) {
        setRows(items);
    }

    /**
     * Example: items [A whose data is [B, "x", C]] gives rows B and C, each with its own meta or
     * else A's meta; "x" is skipped and A is not a row; a null or empty items list leaves zero
     * rows.
     */
    private void setRows(List<f_prd_recom_gift_item_bean> items) {
        mRows.clear();
        mRowMetas.clear();
        if (items == null) {
            return;
        }
        for (f_prd_recom_gift_item_bean item : items) {
            if (item == null) {
                continue;
            }
            // Becomes true only if at least one entry of data is a gift bean, so a data list
            // holding only other objects still leaves the entry as a row.
            boolean isPage = false;
            if (item.data != null) {
                for (Object row : item.data) {
                    if (row instanceof f_prd_recom_gift_item_bean) {
                        addRow((f_prd_recom_gift_item_bean) row, item.meta);
                        isPage = true;
                    }
                }
            }
            if (!isPage) {
                addRow(item, item.meta);
            }
        }
    }

    private void addRow(f_prd_recom_gift_item_bean row, MetaBean meta) {
        mRows.add(row);
        // The row's own meta wins over the page meta; both may be null, which getItemViewType and
        // onBindViewHolder check for.
        mRowMetas.add(row.meta != null ? row.meta : meta);
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    @Override
    public int getItemViewType(int position) {
        MetaBean meta = mRowMetas.get(position);
        // The same hash value reaches the factory as viewType in onCreateViewHolder; a row with no
        // meta or sid gets type 0.
        return meta != null && meta.sid != null ? meta.sid.hashCode() : 0;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemBaseView view = ItemViewFactory.getInstance().create(parent.getContext(), viewType);
        if (view == null) {
            Logger2.e(TAG, "no item view for view type " + viewType);
            // An empty view with no-op init and onBind, so a holder is returned even when the
            // factory has no view for the type.
            view = new ItemBaseView(parent.getContext()) {
                @Override
                protected void init() {
                }

                @Override
                protected void onBind(Object bean) {
                }
            };
        }
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        final f_prd_recom_gift_item_bean row = mRows.get(position);
        MetaBean meta = mRowMetas.get(position);
        // Returns before bind and before any listener is set, so the holder keeps whatever it had.
        if (meta == null || meta.sid == null) {
            Logger2.e(TAG, "onBindViewHolder() no meta at " + position);
            return;
        }
        holder.itemBaseView.bind(new IndexPath(mSection, position), row, meta, null, null);

        // Set on every bind because holders are reused for other positions; the listener captures
        // this position's row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty goodsUrl makes the tap do nothing; otherwise the GA string is logged
                // before the URL opens.
                if (!TextUtils.isEmpty(row.goodsUrl)) {
                    WebManager.sharedManager().addUnitGaWebLogTracking(row.gaStr);
                    EventUtil.openUrl(mContext, row.goodsUrl, row);
                }
            }
        });

        View giftButton = holder.itemView.findViewById(IdRes.bannerGiftBtn);
        if (giftButton != null) {
            // Passing null when giftBtnLinkUrl is empty removes a listener set for an earlier row
            // on a reused holder.
            giftButton.setOnClickListener(TextUtils.isEmpty(row.giftBtnLinkUrl) ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventUtil.openUrl(mContext, row.giftBtnLinkUrl, row);
                }
            });
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final ItemBaseView itemBaseView;

        public ItemViewHolder(ItemBaseView view) {
            super(view);
            itemBaseView = view;
        }
    }
}
