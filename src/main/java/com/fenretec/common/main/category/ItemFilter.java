package com.fenretec.common.main.category;

import android.text.TextUtils;
import android.widget.Filter;

import com.fenretec.common.main.ItemListAdapter2;
import com.fenretec.common.main.MainFragmentController;
import com.fenretec.common.main.bean.ItemBaseBean;
import com.fenretec.common.util.Logger2;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Filter of the main list's sections. The filter info (start section, sid of the sections to filter,
 * wise code) is set before filter() is called.
 *
 * With no constraint the sections are published as they are now, which redraws the list after a
 * caller changed them in place (the refresh button of l_category_issue_goods_btn_title_info pages
 * its goods this way). With a constraint, every section from the start section on whose sid is the
 * filter sid keeps only the rows whose category value (Categorizable) equals the constraint; rows
 * without a category stay. A later filter starts again from the unfiltered rows.
 */
public class ItemFilter extends Filter {
    private static final String TAG = ItemFilter.class.getSimpleName();

    private final ItemListAdapter2 mAdapter;
    private final MainFragmentController mFragmentListener;
    private List<ItemBaseBean> mItems;

    private int mPosition = 0;
    private String mSid;
    private String mWiseCode;

    /**
     * Filtered copy of a section -> the section it was made from, for the copies of the last round.
     */
    private volatile Map<ItemBaseBean, ItemBaseBean> mOriginals = new IdentityHashMap<>();

    public ItemFilter(ItemListAdapter2 adapter, List<ItemBaseBean> items, MainFragmentController fragmentListener) {
        mAdapter = adapter;
        mItems = items;
        mFragmentListener = fragmentListener;
    }

    public void setFilterInfo(int position, String sid) {
        setFilterInfo(position, sid, null);
    }

    public void setFilterInfo(int position, String sid, String wiseCode) {
        mPosition = Math.max(position, 0);
        mSid = sid;
        mWiseCode = wiseCode;
    }

    /**
     * The adapter replaces its list object on some rebuilds and hands the new one over here.
     */
    public void setItems(List<ItemBaseBean> items) {
        mItems = items;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        List<ItemBaseBean> sections = snapshot();
        String value = constraint == null ? null : constraint.toString();
        Logger2.d(TAG, "performFiltering() position = " + mPosition + ", sid = " + mSid + ", value = " + value + ", wiseCode = " + mWiseCode);

        Map<ItemBaseBean, ItemBaseBean> originals = new IdentityHashMap<>();
        List<ItemBaseBean> filtered = new ArrayList<>(sections.size());
        for (int i = 0; i < sections.size(); i++) {
            ItemBaseBean section = original(sections.get(i));
            if (!TextUtils.isEmpty(value) && i >= mPosition && isFilterSection(section)) {
                ItemBaseBean copy = filterSection(section, value);
                originals.put(copy, section);
                filtered.add(copy);
            } else {
                filtered.add(section);
            }
        }
        mOriginals = originals;

        results.values = filtered;
        results.count = filtered.size();
        return results;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        if (results == null || !(results.values instanceof List)) {
            return;
        }
        List<ItemBaseBean> sections = (List<ItemBaseBean>) results.values;
        // The adapter copies the sections into its own list.
        mAdapter.setItems(sections);
        if (mFragmentListener != null) {
            mFragmentListener.notifyDataSetChange(mPosition, results.count);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copy of the current sections; filtering runs off the main thread.
     */
    private List<ItemBaseBean> snapshot() {
        if (mItems == null) {
            return new ArrayList<>();
        }
        try {
            return new ArrayList<>(mItems);
        } catch (RuntimeException e) {
            Logger2.e(TAG, "snapshot() " + e.getMessage());
            return new ArrayList<>();
        }
    }

    private ItemBaseBean original(ItemBaseBean section) {
        ItemBaseBean original = mOriginals.get(section);
        return original != null ? original : section;
    }

    private boolean isFilterSection(ItemBaseBean section) {
        return section != null && section.meta != null && section.data != null
                && !TextUtils.isEmpty(mSid) && mSid.equals(section.meta.sid);
    }

    private ItemBaseBean filterSection(ItemBaseBean section, String value) {
        ItemBaseBean copy = new ItemBaseBean();
        copy.meta = section.meta;
        copy.rect = section.rect;
        copy.data = new ArrayList<>();
        for (Object row : section.data) {
            if (row instanceof Categorizable) {
                if (value.equals(((Categorizable) row).getCategoryValue())) {
                    copy.data.add(row);
                }
            } else {
                copy.data.add(row);
            }
        }
        return copy;
    }
}
