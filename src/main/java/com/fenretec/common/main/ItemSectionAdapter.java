/*
 * Serves sectioned list data to a sectioned RecyclerView, with one ItemBaseBean per section
 * supplying that section's column count and view type (from its meta) and its child rows (from its
 * data). The section view calls the count and view-type methods for layout, onCreateItemHolder to
 * build a view for a type, and onBindItemHolder to fill it, all reading the list that setItems
 * loads. In multi-column sections, getItemOffsets spaces cells using margins reported by each
 * ItemBaseView.
 */
package com.fenretec.common.main;

import com.fenretec.common.view.SectionRecyclerView.SectionAdapter;
import com.fenretec.common.view.SectionRecyclerView.IndexPath;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenretec.common.main.bean.ItemBaseBean;
import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.main.factory.ItemViewFactory;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.view.etc.f_etc_blank_white;
import com.fenretec.common.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class ItemSectionAdapter extends SectionAdapter {
    private final String tag = ItemSectionAdapter.class.getSimpleName();

    /**
     * Stays null until setItems gets a non-null list; every getter treats null as zero sections.
     */
    private List<ItemBaseBean> items;

    public ItemSectionAdapter(Context context) {
        super(context);
    }

    @Override
    public int getColumnOfSection(int sectionIdx) {
        // Defaults to one column; meta.colCnt is a string, so "3" gives 3, while an empty value
        // keeps 1 and an unparseable one such as "abc" is logged and also keeps 1.
        int nColumnCount = 1;

        if (items != null && items.size() > 0 && sectionIdx >= 0) {
            String columnCount = items.get(sectionIdx).meta.colCnt;
            try {
                if (!TextUtils.isEmpty(columnCount)) {
                    nColumnCount = Integer.parseInt(columnCount);
                }
            } catch (Exception e) {
                Logger2.e(tag, e.getMessage());
            }
        }
        return nColumnCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state, int sectionIdx, int columnCount, int childPos) {
        // Single-column sections get no offsets; multi-column ones need the cell view to be an
        // ItemBaseView for its margins.
        if (columnCount > 1) {
            ItemBaseView itemView = (ItemBaseView) view;
            Rect marginOfView = itemView.getRect();

            // Column comes from the child's position in the section, e.g. with 3 columns childPos
            // 3 is column 0 (left margin plus inter margin), 4 is column 1 (inter margin both
            // sides) and 5 is column 2 (inter margin plus right margin).
            int column = childPos % columnCount;
            if (column == 0) {
                outRect.set(marginOfView.left, 0, itemView.getInterMargin(), 0);
            } else if (column == (columnCount - 1)) {
                outRect.set(itemView.getInterMargin(), 0, marginOfView.right, 0);
            } else {
                outRect.set(itemView.getInterMargin(), 0, itemView.getInterMargin(), 0);
            }

        }
    }

    @Override
    public int getSectionCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getSectionItemCount(int sectionIdx) {
        if (items != null && items.size() > 0) {
            // A section whose data list is null reports no children.
            if (items.get(sectionIdx).data != null) {
                int count = items.get(sectionIdx).data.size();
                return count;
            }
        }
        return 0;
    }

    @Override
    public int getSectionItemViewType(int sectionIdx) {
        if (items != null && items.size() > sectionIdx) {
            // The section's meta.sidInt is the type passed to onCreateItemHolder; an out-of-range
            // index logs and returns -1 instead.
            return items.get(sectionIdx).meta.sidInt;
        }
        Logger2.w(tag, "getSectionItemViewType() invalid sectionIdx : " + sectionIdx + ", items.size = " + (items == null ? 0 : items.size()));
        return -1;
    }

    @Override
    public void onBindItemHolder(RecyclerView.ViewHolder holder, IndexPath indexPath) {

        int sectionIdx = indexPath.section;
        int childIdx = indexPath.item;

        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        if(viewHolder != null) {
            viewHolder.bind(sectionIdx, childIdx);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int childViewType) {
        ItemBaseView itemView = null;
        // The factory maps the view type to an ItemBaseView; when it yields null, a blank view is
        // used so a holder is still returned.
        ItemViewFactory itemViewfactory = ItemViewFactory.getInstance();
        itemView = itemViewfactory.create(parent.getContext(), childViewType);

        if (itemView == null) {
            // 뷰 타입이  -1 인경우 처리
            itemView = new f_etc_blank_white(parent.getContext());
        }
        RecyclerView.ViewHolder itemHolder = new ItemViewHolder(itemView);
        return itemHolder;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ItemBaseView baseView;

        public ItemViewHolder(ItemBaseView view) {
            super(view);
            baseView = view;
        }

        public void bind(int sectionIdx, int childIdx) {

            // Looks up the child's data object by section and child index and hands it to the
            // view.
            Object dataObj = items.get(sectionIdx).data.get(childIdx);
            MetaBean metaBean = items.get(sectionIdx).meta;
            IndexPath indexPath = new IndexPath(sectionIdx, childIdx);
            baseView.bind(dataObj);
        }
    }

    public void setItems(ArrayList<ItemBaseBean> list) {

        // The existing list is cleared and refilled in place, so a null argument empties loaded
        // sections rather than dropping the list.
        if (items != null) {
            items.clear();
        }

        if (list != null) {
            if (items == null) {
                items = new ArrayList<>();
            }
            if (items != null) {
                items.addAll(list);
            }
        }
    }
}
