/*
 * Feeds DrawerActivity's sections into SectionRecyclerView. Each ItemBaseBean is one section, its
 * data list holds the items, and its sid hash is the view type used to create views. setItems
 * wraps a full list in a top space section and a bottom setting section, while replaceItems swaps
 * sections in place by sid. The section beans are shared with DrawerActivity, which inserts and
 * removes items in the category section directly and sends the notifications itself.
 */
package com.fenretec.common.drawer;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenretec.common.drawer.bean.drawer_bottom_setting_bean;
import com.fenretec.common.main.bean.ItemBaseBean;
import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.main.bean.common.common_top_space_bean;
import com.fenretec.common.main.factory.ItemViewFactory;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.view.etc.f_etc_blank_white;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.SectionRecyclerView.IndexPath;
import com.fenretec.common.view.SectionRecyclerView.SectionAdapter;

import java.util.ArrayList;
import java.util.List;

public class DrawerAdapter extends SectionAdapter
{
    private final String tag = DrawerAdapter.class.getSimpleName();

    /**
     * Passed to every item view in bind, so the views receive DrawerActivity as their callback.
     */
    private DrawerCallback listener;

    private List<ItemBaseBean> items;

    public DrawerAdapter(Context context, DrawerCallback listener)
    {
        super(context);
        this.listener = listener;
        items = new ArrayList<>();
    }

    public List<ItemBaseBean> getItems()
    {
        return items;
    }

    /**
     * Clears and rebuilds the list: [A, B] becomes [drawer_top_space, A, B,
     * drawer_bottom_setting], and the bottom section is not added when the list already ends with
     * drawer_bottom_setting. A null list leaves the list empty, with no helper sections.
     */
    public void setItems(List<ItemBaseBean> list)
    {
        if (items != null)
        {
            items.clear();
        }

        if (list != null)
        {
            if (items == null)
            {
                items = new ArrayList<>();
            }

            addTopSpaceSection();

            if (items != null)
            {
                items.addAll(list);
            }

            if (items != null && items.size() > 0 && !items.get(items.size() - 1).meta.sid.equals("drawer_bottom_setting"))
            {
                addBottomSettingSection();
            }
        }
    }

    /**
     * Both helper sections are built locally with space "10" and no type, so bind never marks
     * their items as next.
     */
    private void addTopSpaceSection()
    {
        common_top_space_bean topSpaceBean = new common_top_space_bean();
        topSpaceBean.space = "10";

        ItemBaseBean itemBaseBean = new ItemBaseBean();
        itemBaseBean.meta = new MetaBean();
        itemBaseBean.data = new ArrayList();
        itemBaseBean.meta.sid = "drawer_top_space";
        itemBaseBean.meta.sidInt = "drawer_top_space".hashCode();
        itemBaseBean.data.add(topSpaceBean);

        items.add(itemBaseBean);
    }

    private void addBottomSettingSection()
    {
        drawer_bottom_setting_bean bottomSpaceBean = new drawer_bottom_setting_bean();
        bottomSpaceBean.space = "10";

        ItemBaseBean itemBaseBean = new ItemBaseBean();
        itemBaseBean.meta = new MetaBean();
        itemBaseBean.data = new ArrayList();
        itemBaseBean.meta.sid = "drawer_bottom_setting";
        itemBaseBean.meta.sidInt = "drawer_bottom_setting".hashCode();
        itemBaseBean.data.add(bottomSpaceBean);

        items.add(itemBaseBean);
    }

    /**
     * Each incoming section replaces the first existing section with the same sid; a section with
     * no match is dropped, so the size never changes. E.g. items [top, X, Y] and list [Y', Z] give
     * [top, X, Y'].
     */
    public void replaceItems(List<ItemBaseBean> list)
    {
        if (list != null && list.size() > 0)
        {
            if (items == null)
            {
                items = new ArrayList<>();
            }

            Logger2.d(tag, "before size = " + items.size());
            for (ItemBaseBean bean : list)
            {
                int i = 0;
                for (ItemBaseBean oldBean : items)
                {
                    if (bean.meta.sid.equals(oldBean.meta.sid))
                    {
                        items.set(i, bean);
                        break;
                    }
                    i++;
                }
                Logger2.d(tag, "replace sid : " + bean.meta.sid);
            }
            Logger2.d(tag, "after replace items size = " + items.size());
        }
    }

    /**
     * Falls back to 1 column when colCnt is empty or not a number.
     */
    @Override
    public int getColumnOfSection(int sectionPos)
    {
        int size = 1;

        if (items != null && items.size() > 0 && sectionPos >= 0 && !TextUtils.isEmpty(items.get(sectionPos).meta.colCnt))
        {
            try
            {
                size = Integer.parseInt(items.get(sectionPos).meta.colCnt);
            }
            catch (Exception e)
            {
                Logger2.e(tag, e.getMessage());
            }
        }

        return size;
    }

    /**
     * Runs only for multi-column sections: outer columns take their outer margin from the view's
     * getRect, and inner sides take the view's inter margin. E.g. with 2 columns, itemIndex 3 is
     * column 1, the right end.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state, int sectionIndex, int numOfColumns, int itemIndex)
    {
        if (numOfColumns > 1)
        {
            ItemBaseView itemBaseView = (ItemBaseView) view;
            Rect firstRect = itemBaseView.getRect();

            int column = itemIndex % numOfColumns;

            // Left end of the line
            if (column == 0)
            {
                int left = firstRect.left;
                int right = itemBaseView.getInterMargin();
                outRect.set(left, 0, right, 0);
            }
            // Right end of the line
            else if (column == (numOfColumns - 1))
            {
                int left = itemBaseView.getInterMargin();
                int right = firstRect.right;
                outRect.set(left, 0, right, 0);
            }
            // middle of the line
            else
            {
                int left = itemBaseView.getInterMargin();
                int right = itemBaseView.getInterMargin();
                outRect.set(left, 0, right, 0);
            }
        }
    }

    @Override
    public int getSectionCount()
    {
        return (items != null) ? items.size() : 0;
    }

    @Override
    public int getSectionItemCount(int sectionIdx)
    {
        // The count includes any null padding and any child items DrawerActivity has spliced into
        // data.
        return (items != null && items.size() > 0 && items.get(sectionIdx).data != null) ? items.get(sectionIdx).data.size() : 0;
    }

    /**
     * Returns the sid hash, so sections that share a sid share a view type; an out-of-range index
     * gives -1.
     */
    @Override
    public int getSectionItemViewType(int sectionIdx)
    {
        if (items != null && items.size() > sectionIdx)
        {
            return items.get(sectionIdx).meta.sidInt;
        }

        Logger2.w(tag, "getSectionItemViewType() invalid sectionIdx : " + sectionIdx + ", items.size = " + ((items == null) ? 0 : items.size()));
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int vt)
    {
        ItemBaseView view = ItemViewFactory.getInstance().create(parent.getContext(), vt);

        if (view == null)
        {
            // An unknown view type gets a blank white view instead of failing.
            view = new f_etc_blank_white(parent.getContext());
        }

        return new DrvierViewHolder(view);
    }

    @Override
    public void onBindItemHolder(RecyclerView.ViewHolder holder, IndexPath indexPath)
    {
        int sectionIdx = indexPath.section;
        int itemIdx = indexPath.item;

        DrvierViewHolder dvh = (DrvierViewHolder) holder;

        if (dvh != null)
        {
            dvh.bind(sectionIdx, itemIdx);
        }
    }

    class DrvierViewHolder extends RecyclerView.ViewHolder
    {
        ItemBaseView itemBaseView;

        public DrvierViewHolder(ItemBaseView view)
        {
            super(view);
            this.itemBaseView = view;
        }

        public void bind(int sectionIdx, int itemIdx)
        {
            // Reads the section list at bind time, so items spliced in by DrawerActivity appear
            // once the adapter is notified.
            Object itemObj = items.get(sectionIdx).data.get(itemIdx);
            MetaBean mMeta = items.get(sectionIdx).meta;

            //next 처리
            if (!TextUtils.isEmpty(items.get(sectionIdx).meta.type) && items.get(sectionIdx).meta.type.equals("ARRAY"))
            {
                // isNext marks the last two items of an ARRAY section but never items 0 and 1:
                // with 6 items, 4 and 5 are marked; with 3 items only item 2.
                boolean isNext = (itemIdx != 0) && (itemIdx != 1) && ((itemIdx == items.get(sectionIdx).data.size() - 1) || (itemIdx == items.get(sectionIdx).data.size() - 2));
                itemBaseView.bind(new IndexPath(sectionIdx, itemIdx), itemObj, mMeta, listener, isNext);
            }
            else
            {
                itemBaseView.bind(new IndexPath(sectionIdx, itemIdx), itemObj, mMeta, listener, false);
            }
        }
    }
}
