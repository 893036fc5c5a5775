package com.fenretec.common.main;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.main.factory.ItemViewFactory;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.common.common_horizontal_more_link_bean;
import com.fenretec.common.unit.bean.common.common_horizontal_small_more_link_bean;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.SectionRecyclerView.IndexPath;

import java.util.List;

/**
 * Adapter of a unit's inner list (a horizontal strip of cells). Every entry is one cell of the
 * item view named by the meta's sid (usually the unit's sid plus "_item"); the "more" link entries
 * a unit appends get their own views. Each cell is bound with the unit's section and its own
 * position, the list controller and the unit as its CategoryListener.
 *
 * setData only swaps the list; callers notify the adapter themselves.
 */
public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ItemViewHolder> {
    private static final String TAG = ItemListAdapter.class.getSimpleName();

    private static final String MORE_LINK_SID = "common_horizontal_more_link";
    private static final String SMALL_MORE_LINK_SID = "common_horizontal_small_more_link";

    private final MetaBean mMeta;
    private final MetaBean mMoreLinkMeta;
    private final MetaBean mSmallMoreLinkMeta;
    private final int mSection;
    private final MainFragmentController mFragmentListener;
    private final CategoryListener mCategoryListener;

    private List<?> mItems;

    /**
     * @param meta meta of the cells; its sid picks the cell view
     * @param indexPath position of the owning unit in the main list (may be null)
     * @param items the cells' beans
     * @param categoryListener receives the cells' taps (may be null)
     */
    public ItemListAdapter(MetaBean meta, IndexPath indexPath, List<?> items,
                           MainFragmentController fragmentListener, CategoryListener categoryListener) {
        mMeta = meta;
        mMoreLinkMeta = metaFor(meta, MORE_LINK_SID);
        mSmallMoreLinkMeta = metaFor(meta, SMALL_MORE_LINK_SID);
        mSection = indexPath != null ? indexPath.section : 0;
        mItems = items;
        mFragmentListener = fragmentListener;
        mCategoryListener = categoryListener;
    }

    private static MetaBean metaFor(MetaBean meta, String sid) {
        MetaBean copy = MetaBean.copy(meta);
        copy.sid = sid;
        copy.uid = sid;
        copy.sidInt = sid.hashCode();
        return copy;
    }

    public void setData(List<?> items) {
        mItems = items;
    }

    public Object getItem(int position) {
        if (mItems == null || position < 0 || position >= mItems.size()) {
            return null;
        }
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        MetaBean meta = getMetaOf(getItem(position));
        return meta != null && meta.sid != null ? meta.sid.hashCode() : 0;
    }

    /**
     * The more-link beans have views of their own; every other entry uses the adapter's meta.
     */
    protected MetaBean getMetaOf(Object item) {
        if (item instanceof common_horizontal_more_link_bean) {
            return mMoreLinkMeta;
        }
        if (item instanceof common_horizontal_small_more_link_bean) {
            return mSmallMoreLinkMeta;
        }
        return mMeta;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemBaseView view = ItemViewFactory.getInstance().create(parent.getContext(), viewType);
        if (view == null) {
            // An unknown sid gets an empty cell, so a holder is always returned.
            Logger2.e(TAG, "no item view for view type " + viewType + ", meta = " + mMeta);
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
        Object item = getItem(position);
        MetaBean meta = getMetaOf(item);
        if (item == null || meta == null || meta.sid == null) {
            Logger2.e(TAG, "onBindViewHolder() nothing to bind at " + position);
            return;
        }
        holder.itemBaseView.bind(new IndexPath(mSection, position), item, meta, mFragmentListener, mCategoryListener);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final ItemBaseView itemBaseView;

        public ItemViewHolder(ItemBaseView view) {
            super(view);
            itemBaseView = view;
        }
    }
}
