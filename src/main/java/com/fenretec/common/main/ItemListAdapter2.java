/*
 * Feeds a sectioned RecyclerView in which each ItemBaseBean in the items list is one section: its
 * data list supplies the section's items, and its meta supplies the view type (sidInt), column
 * count and optional row limit. onCreateItemHolder builds a view per view type through
 * ItemViewFactory, and ItemViewHolder binds each item with first/last item and first/last section
 * flags. updateSectionBounds keeps the first and last content-section indexes, skipping top-space
 * and footer sections, and is rerun after setItems, insertItems, removeRangeItems, replaceItems
 * and setErrorItems. getItemOffsets sets grid spacing, and filtering goes to an ItemFilter created
 * lazily by getFilter. The cnt field is shared: getSectionItemCount writes it and bind reads it.
 */
package com.fenretec.common.main;

import com.fenretec.common.view.SectionRecyclerView.SectionAdapter;
import com.fenretec.common.view.SectionRecyclerView.IndexPath;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenretec.common.gnb.footer_bean;
import com.fenretec.common.lottewebview.CommonApplication;
import com.fenretec.common.main.bean.ItemBaseBean;
import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.main.bean.common.common_error_bean;
import com.fenretec.common.main.category.ItemFilter;
import com.fenretec.common.main.factory.ItemViewFactory;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.util.GlideRequest;
import com.fenretec.common.util.ImageLoader;
import com.fenretec.common.util.Logger2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ItemListAdapter2 extends SectionAdapter implements Filterable {
    private final String tag = ItemListAdapter2.class.getSimpleName();

    /**
     * Indexes of the first and last sections that are neither "common_top_space" nor
     * "common_footer". They stay -1 until updateSectionBounds finds such a section, and bind
     * compares the section against them to set its firstSection and lastSection flags.
     */
    private int lastSectionIdx = -1;
    private int firstSectionIdx = -1;

    /**
     * totalVodCnt is only read in this class: getTotalVodCnt passes it, with getCnt(), to the
     * two-int bind of each ARRAY or row-list item view.
     */
    private int totalVodCnt = 0;
    private int selectVodCnt = 10;
    /**
     * Overwritten by every getSectionItemCount call, including those made from getRealPosition.
     * Its value therefore belongs to whichever section was counted last, not always to the section
     * being bound.
     */
    private int cnt = 0;

    protected boolean eventTotal = true;
    protected boolean eventTotalSelect = true;


    private List<ItemBaseBean> items = new ArrayList<>();
    /**
     * Stays null until getFilter is first called, so setFilterInfo and setFilteItem do nothing
     * before then.
     */
    private ItemFilter filter;

    private MainFragmentController fragmentListener;
    /**
     * Appears only in log messages.
     */
    private int position;

    /**
     * When null at view creation and mFragement is set, onCreateItemHolder builds one request from
     * the fragment and stores it here, so later views reuse it.
     */
    public GlideRequest mRequest;
    public Fragment mFragement;

    public ItemListAdapter2(Context context, int position, MainFragmentController fragmentListener) {
        super(context);

        this.position = position;
        this.fragmentListener = fragmentListener;
        Logger2.d(tag, "mPosition " + this.position);
    }

    public ItemListAdapter2(Context context, int position, MainFragmentController fragmentListener, GlideRequest mRequest, Fragment mFragment) {
        super(context);

        this.position = position;
        this.fragmentListener = fragmentListener;

        this.mRequest = mRequest;
        this.mFragement = mFragment;
        Logger2.d(tag, "mPosition " + this.position + " / Glide is " + (mRequest == null));
    }

    /**
     * Scans from the front for the first content section and from the back for the last one.
     * Example: sids [common_top_space, A, B, common_footer] give first = 1 and last = 2. With zero
     * or one section, or when every section is top-space or footer, the old values are kept.
     */
    private void updateSectionBounds() {
        if (items == null || items.size() <= 1) {
            return;
        }

        int i = 0;
        for (ItemBaseBean itemBaseBean : items) {
            if (itemBaseBean.meta.sid.equals("common_top_space") || itemBaseBean.meta.sid.equals("common_footer")) {
                i++;
                continue;
            }

            this.firstSectionIdx = i;
            break;
        }

        // Backward scan, so the trailing footer added by insertFooter is skipped and
        // lastSectionIdx points at the last real section.
        i = items.size() - 1;
        while (i >= 0) {
            ItemBaseBean itemBaseBean = items.get(i);
            if (itemBaseBean.meta.sid.equals("common_top_space") || itemBaseBean.meta.sid.equals("common_footer")) {
                i--;
                continue;
            }
            
            this.lastSectionIdx = i;
            break;
        }
    }



    public int getCnt() {
        return cnt;
    }

    /**
     * Reads meta.colCnt as the grid column count. For example "2" gives 2. An empty or non-numeric
     * value such as "abc" is logged and falls back to 1, and so does an empty list or a negative
     * section.
     */
    @Override
    public int getColumnOfSection(int section) {
        if (items == null || items.size() <= 0 || section < 0) {
            return 1;
        }
        if (!TextUtils.isEmpty(items.get(section).meta.colCnt)) {
            try {
                return Integer.parseInt(items.get(section).meta.colCnt);
            } catch (Exception e) {
                Logger2.e(tag, e.getMessage());
            }
        }
        return 1;

    }

    /**
     * Stores the argument in selectVodCnt and returns it unchanged.
     */
    public int getExpandItemCountOfSection(int section) {

        this.selectVodCnt = section;

        return section;
    }

    /**
     * Creates the ItemFilter once, with this adapter, the current items list and the controller,
     * and returns the same instance afterwards.
     */
    @Override
    public Filter getFilter() {
        Logger2.d(tag, "getFilter()");
        if (filter == null) {
            filter = new ItemFilter(this, items, fragmentListener);
        }
        return filter;
    }

    public int getFirstSectionIdx() {
        return firstSectionIdx;
    }

    public MainFragmentController getFragmentListener() {
        return fragmentListener;
    }

    /**
     * Only multi-column sections get spacing. The view is cast to ItemBaseView, whose getRect()
     * supplies the outer left and right margins and whose getInterMargin() supplies the gap
     * between columns.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state, int section, int columnCnt, int item) {
        if (columnCnt <= 1) {
            return;
        }

        ItemBaseView itemBaseView = (ItemBaseView) view;
        Rect rect = itemBaseView.getRect();

        if (itemBaseView == null || rect == null) {
            return;
        }
        // The column is item % columnCnt. With 3 columns, item 3 gives pos 0 and takes only the
        // outer left margin, item 5 gives pos 2 and takes only the outer right margin, and item 4
        // gives pos 1 and takes the inter margin on both sides.
        if (itemBaseView.getSid() != null && itemBaseView.getSid().equals("c_bnr_3row")) {
            int pos = item % columnCnt;
            if (pos == 0) {
                outRect.set(rect.left, 0, 0, 0);
            } else if (pos == columnCnt - 1) {
                outRect.set(0, 0, rect.right, 0);
            } else {
                outRect.set(itemBaseView.getInterMargin(), 0, itemBaseView.getInterMargin(), 0);
            }

            return;
        }

        // These two sids have no outer margins: the first column gets twice the inter margin on
        // its right and the last column gets it on its left. With 2 columns pos is only ever 0 or
        // 1, so the middle branch is reached only with more columns.
        if (itemBaseView.getSid() != null && (itemBaseView.getSid().equals("c_bnpr_prd_sumr_2") || itemBaseView.getSid().equals("f_bnpr_cocoya_2"))) {
            int pos = item % columnCnt;
            if (pos == 0) {
                outRect.set(0, 0, itemBaseView.getInterMargin() * 2, 0);
            } else if (pos == columnCnt - 1) {
                outRect.set(itemBaseView.getInterMargin() * 2, 0, 0, 0);
            } else {
                outRect.set(itemBaseView.getInterMargin(), 0, itemBaseView.getInterMargin(), 0);
            }

            return;
        }

        // Other sids get their spacing as layout-param margins instead of outRect, so outRect
        // keeps whatever value it came in with. The params are written back at the end.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();

        int pos = item % columnCnt;

        if (pos == 0) {
            // 첫번째 그리드, 옆 margin 위치
            layoutParams.leftMargin = rect.left;
            layoutParams.rightMargin = itemBaseView.getInterMargin();
        } else if (pos == columnCnt - 1) {
            // 마지막 그리드, 옆 margin 위치
            layoutParams.leftMargin = itemBaseView.getInterMargin();
            layoutParams.rightMargin = rect.right;
        } else {
            layoutParams.leftMargin = itemBaseView.getInterMargin();
            layoutParams.rightMargin = itemBaseView.getInterMargin();
        }

        view.setLayoutParams(layoutParams);

    }

    public List<ItemBaseBean> getItems() {
        return items;
    }

    public int getLastSectionIdx() {
        return lastSectionIdx;
    }

    /**
     * Flattens a section/item pair into a running position by adding up the item counts of all
     * earlier sections and then the item index. Example: section counts [1, 3, 2] and IndexPath(2,
     * 1) give 1 + 3 + 1 = 5. It returns -1 for an empty list or an invalid path.
     */
    public int getRealPosition(IndexPath indexPath) {
        if (items == null || items.size() <= 0) {
            return -1;
        }
        if (!IndexPath.isValid(indexPath)) {
            Logger2.e(tag, "getPosition() invalid param. " + indexPath);
            return -1;
        }

        int pos = 0;
        int idx = -1;
        for (ItemBaseBean itemBean: items) {
            ++idx;
            if (idx < indexPath.section) {
                // getSectionItemCount also overwrites the shared cnt field.
                pos += getSectionItemCount(idx);
            } else if (idx == indexPath.section) {
                pos += indexPath.item;
            } else {
                break;
            }
        }
        return pos;
    }

    @Override
    public int getSectionCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    /**
     * The result goes into the shared cnt field. If the section has null data, or items is empty,
     * 0 is returned.
     */
    @Override
    public int getSectionItemCount(int section) {
        cnt = 0;
        if (items != null && items.size() > 0 && items.get(section).data != null) {
            // This sid shows loopCnt rows, at most data.size(). It falls back to 6 when loopCnt
            // is empty or not a number.
            if (items.get(section).meta.sid.equals("l_category_issue_goods_prod_list")) {
                // Example: loopCnt "4" with 10 data entries gives 4; an empty loopCnt with 3 data
                // entries gives min(6, 3) = 3.
                int size = items.get(section).data.size();
                try {
                    if (!TextUtils.isEmpty(items.get(section).meta.loopCnt)) {
                        cnt = Integer.parseInt(items.get(section).meta.loopCnt);
                    } else {
                        cnt = 6;
                    }
                } catch (Exception ee) {
                    Logger2.e(tag, ee.getMessage());
                    cnt = 6;
                }
                cnt = Math.min(cnt, size);
            } else {
                cnt = items.get(section).data.size();
            }
        }
        return cnt;
    }

    /**
     * The view type is meta.sidInt, which onCreateItemHolder receives back as its sidInt argument.
     * Beans built here set it to sid.hashCode(). An out-of-range section is logged and gives -1.
     */
    @Override
    public int getSectionItemViewType(int section) {
        if (items == null || items.size() <= section) {
            Logger2.w(tag, "getSectionItemViewType() invalid sectionIdx : " + section + ", items.size = " + ((items == null) ? 0 : items.size()));
            return -1;
        } else {
            return items.get(section).meta.sidInt;
        }
    }

    public int getSelectVodCnt() {
        return selectVodCnt;
    }

    public int getTotalVodCnt() {
        return totalVodCnt;
    }

    public void setTodayReconExpandState(boolean state) {
    }

    /**
     * Hands the work to the holder, passing its adapter position, which bind uses only for sids
     * outside the ARRAY and row-list branches.
     */
    @Override
    public void onBindItemHolder(RecyclerView.ViewHolder holder, IndexPath indexPath) {
        int section = indexPath.section;
        int item = indexPath.item;
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        if (itemViewHolder != null) {
            itemViewHolder.bind(indexPath, itemViewHolder.getAdapterPosition());
        } else {
            Logger2.e(tag, "viewHolder is null in onBindItemHolder");
        }
    }

    /**
     * Asks ItemViewFactory for a view matching the view type. If the factory returns null, an
     * empty placeholder view is used so the holder can still be created; the placeholder gets no
     * image request.
     */
    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int sidInt) {
        ItemBaseView baseView = ItemViewFactory.getInstance().create(parent.getContext(), sidInt);
        if (baseView == null) {

            baseView = new ItemBaseView(parent.getContext()) {
                @Override
                protected void init() {

                }

                @Override
                protected void onBind(Object data) {

                }
            };
        }else if(mRequest != null){
            Logger2.i(tag,"request Glide is not null");
            baseView.setReuqest(mRequest);
        }else if(mFragement !=null){
            Logger2.i(tag,"request Glide is not null");
            // Built once from the fragment and cached in mRequest, so every later holder takes the
            // branch above.
            mRequest = ImageLoader.with(mFragement);
            baseView.setReuqest(mRequest);
        }else{
            Logger2.i(tag,"request Glide is null");
        }
        return new ItemViewHolder(baseView);
    }

    /**
     * Holds the ItemBaseView that bind writes into. The plain-View constructor leaves itemBaseView
     * null.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemBaseView itemBaseView;

        public ItemViewHolder(ItemBaseView view) {
            super(view);
            itemBaseView = view;
        }

        public ItemViewHolder(View view) {
            super(view);
        }

        /**
         * Looks up the bean for the section and its data entry for the item, works out the
         * position flags and calls the matching ItemBaseView.bind overload. Any exception, such as
         * a bad index or a non-numeric colCnt, is logged and the item is left unbound.
         */
        public void bind(IndexPath indexPath, int position) {
            try {
                int section = indexPath.section;
                int item = indexPath.item;
                Object data = getItems().get(section).data.get(item);
                MetaBean meta = getItems().get(section).meta;

                if (meta == null || meta.sid == null) {
                    Logger2.e(tag, "meta is null. " + section + ", " + item);
                    return;
                }

                int column = 1;
                if (!TextUtils.isEmpty(meta.colCnt)) {
                    // Unlike getColumnOfSection, a non-numeric colCnt here throws and skips the
                    // whole bind through the catch below.
                    column = Integer.parseInt(meta.colCnt);
                }

                int lastIndex = getItems().get(section).data.size() - 1;
                boolean firstItem = false;
                boolean lastItem = false;
                boolean firstSection = false; //실제 시작섹션
                boolean lastSection = false; //실제 끝섹션

                if (getFirstSectionIdx() >= 0 && section == getFirstSectionIdx()) {
                    firstSection = true;
                }

                if (getLastSectionIdx() >= 0 && section == getLastSectionIdx()) {
                    lastSection = true;
                }

                // Only ARRAY sections and the two row-list sids below compute item flags; every
                // other section is bound with firstItem and lastItem false.
                if (!TextUtils.isEmpty(meta.type) && meta.type.equals("ARRAY")) {

                    if (item == 0) {
                        firstItem = true;
                    } else {
                        firstItem = false;
                        if (item == getItems().get(section).data.size() - 1) {
                            lastItem = true;
                        } else {
                            lastItem = false;
                        }
                    }

                    // Marks every item in the last grid row as lastItem. Example: 6 items in 3
                    // columns gives lastIndex 5, 6 % 3 == 0, so items from 5 - 2 = 3 up are last.
                    // With 5 items in 2 columns, 5 % 2 = 1, so items from 5 - 1 = 4 up are last.
                    // Only item 0 is marked firstItem.
                    if ((lastIndex + 1) % column == 0) {
                        if (item >= (lastIndex - (column - 1))) {
                            lastItem = true;
                        }
                    } else {
                        if (item >= (lastIndex + 1 - (lastIndex + 1) % column)) {
                            lastItem = true;
                        }
                    }

                    // The count comes from the latest getSectionItemCount call, not necessarily
                    // from this section.
                    itemBaseView.bind(getCnt(), getTotalVodCnt());
                    itemBaseView.bind(indexPath, data, meta, getFragmentListener(), firstItem, lastItem, firstSection, lastSection);
                } else {
                    // Same flag rules as the ARRAY branch, applied to these two sids.
                    if (meta.sid.equals("c_prd_1row") || meta.sid.equals("l_category_hot_and_new_prod_list")) {
                        if (item == 0) {
                            firstItem = true;
                        } else {
                            firstItem = false;
                            if (item == getItems().get(section).data.size() - 1) {
                                lastItem = true;
                            } else {
                                lastItem = false;
                            }
                        }

                        if ((lastIndex + 1) % column == 0) {
                            if (item >= (lastIndex - (column - 1))) {
                                lastItem = true;
                            }
                        } else {
                            if (item >= (lastIndex + 1 - (lastIndex + 1) % column)) {
                                lastItem = true;
                            }
                        }

                        itemBaseView.bind(getCnt(), getTotalVodCnt());
                        itemBaseView.bind(indexPath, data, meta, getFragmentListener(), firstItem, lastItem, firstSection, lastSection);
                    } else {
                        // This overload also takes the adapter position; the item flags are fixed
                        // to false.
                        itemBaseView.bind(position, indexPath, data, meta, getFragmentListener(), false, false, firstSection, lastSection);
                    }
                }
            } catch (Exception e) {
                Logger2.e(tag, e.getMessage());
            }
        }
    }

    /**
     * Starting at startIndexPath.section, finds the run of sections whose meta.uid equals the
     * given sid and returns the last one that has data, with its last item index. The scan stops
     * at the first non-matching section after a match. Example: sections 3 and 4 match and 5 does
     * not, so the result is (4, size - 1). It returns null when nothing matches.
     */
    public IndexPath getUnitEndSection(IndexPath startIndexPath, String sid) {
        if (items == null || items.size() <= 0) {
            Logger2.w(tag, "getUnitEndSection() no items.");
            return null;
        }
        if (!IndexPath.isValid(startIndexPath) || TextUtils.isEmpty(sid)) {
            Logger2.e(tag, "getUnitEndPosition() invalid param. " + startIndexPath + ", " + sid);
            return null;
        }

        IndexPath retIdxPath = new IndexPath(-1, -1);
        int idx = -1;
        boolean found = false;
        for (ItemBaseBean itemBaseBean: items) {
            ++idx;

            if (itemBaseBean == null || idx < startIndexPath.section) {
                continue;
            }
            // A matching section with null or empty data is passed over without setting found, so
            // it neither becomes the result nor starts the run.
            if (MetaBean.isValid(itemBaseBean.meta) && itemBaseBean.meta.uid.equals(sid)) {
                if (itemBaseBean.data != null && itemBaseBean.data.size() > 0) {
                    retIdxPath.section = idx;
                    retIdxPath.item = itemBaseBean.data.size() - 1;
                    found = true;
                }
            } else if (found) {
                break;
            }
        }

        if (IndexPath.isValid(retIdxPath)) {
            Logger2.d(tag, "getUnitEndPosition() " + startIndexPath + ", retIdxPath = " + retIdxPath);
            return retIdxPath;
        } else {
            Logger2.d(tag, "getUnitEndPosition() " + startIndexPath + ", return null");
            return null;
        }
    }

    /**
     * Scans from section 0 for the run of sections whose sidUniqueCount equals the argument and
     * returns the last one, with its last item index, or 0 when its data is empty. Every matching
     * section appends its uid to the builder, so a run of two matches leaves both uids joined in
     * it.
     */
    public IndexPath getUnitUniqueId(int sidUniqueCount, StringBuilder uid) {
        if (items == null || items.size() <= 0) {
            Logger2.w(tag, "getUnitUniqueId() no items.");
            return null;
        }
        if (sidUniqueCount < 0 || uid == null) {
            Logger2.e(tag, "getUnitUniqueId() sidUniId is less than 0 : " + sidUniqueCount);
            return null;
        }

        IndexPath retIdxPath = new IndexPath(-1, -1);
        int idx = -1;
        boolean found = false;
        for (ItemBaseBean itemBaseBean: items) {
            ++idx;

            if (itemBaseBean == null) {
                continue;
            }

            if (MetaBean.isValid(itemBaseBean.meta) && itemBaseBean.meta.sidUniqueCount == sidUniqueCount) {
                retIdxPath.section = idx;
                retIdxPath.item = (itemBaseBean.data.size() > 0) ? itemBaseBean.data.size() - 1 : 0;
                uid.append(itemBaseBean.meta.uid);
                found = true;
            } else if (found) {
                break;
            }
        }

        if (IndexPath.isValid(retIdxPath)) {
            Logger2.d(tag, "getUnitUniqueId() sidUniId = " + sidUniqueCount + ", idx = " + idx + ", retIdxPath = " + retIdxPath);
            return retIdxPath;
        } else {
            Logger2.d(tag, "getUnitUniqueId() sidUniId = " + sidUniqueCount + ", return null");
            return null;
        }
    }

    /**
     * Copies four fields from the application-wide footer bean into a new bean and appends it as a
     * one-item "common_footer" section. It does nothing when the global bean is null.
     */
    public void insertFooter(String sid) {
        if (CommonApplication.getGlobalApplicationContext().gFooterBean == null) {
            Logger2.e(tag, "insertFooter() gFooterBean is null. Please check!!");
            return;
        }

        footer_bean itemFooter = new footer_bean();
        itemFooter.customerCenter = CommonApplication.getGlobalApplicationContext().gFooterBean.customerCenter;
        itemFooter.company = CommonApplication.getGlobalApplicationContext().gFooterBean.company;
        itemFooter.privacy = CommonApplication.getGlobalApplicationContext().gFooterBean.privacy;
        itemFooter.tabInfo = CommonApplication.getGlobalApplicationContext().gFooterBean.tabInfo;

        ItemBaseBean itemBaseBean = new ItemBaseBean();
        itemBaseBean.meta = new MetaBean();
        itemBaseBean.meta.type = "OBJECT";
        itemBaseBean.data = new ArrayList<>();
        itemBaseBean.meta.sid = "common_footer";
        // The view type matches the sid hash, as getSectionItemViewType returns it for
        // onCreateItemHolder.
        itemBaseBean.meta.sidInt = itemBaseBean.meta.sid.hashCode();

        itemBaseBean.data.add(itemFooter);

        // The bounds are not recomputed here; updateSectionBounds skips footer sections anyway.
        items.add(itemBaseBean);

    }

    /**
     * Inserts newItemList as whole sections before sIdxPath.section, ignoring its item part, and
     * returns the total number of data entries in the valid beans. Invalid beans are still
     * inserted but add nothing to the count.
     */
    public int insertItems(IndexPath sIdxPath, List<ItemBaseBean> newItemList) {
        int newAddedItemCnt = 0;

        if (newItemList == null || newItemList.size() <= 0) {
            Logger2.d(tag, "insertItems() newItemList is empty.");
            return newAddedItemCnt;
        }
        if (!IndexPath.isValid(sIdxPath)) {
            Logger2.e(tag, "insertItems() invalid sIdxPath = " + sIdxPath);
            return newAddedItemCnt;
        }

        for (ItemBaseBean itemBaseBean: newItemList) {
            if (!ItemBaseBean.isValid(itemBaseBean)) {
                continue;
            }
            newAddedItemCnt += itemBaseBean.data.size();
        }

        Logger2.d(tag, "insertItems() newItemList's section count = " + newItemList.size() + ", item count = " + newAddedItemCnt);

        if (items != null && items.size() > 0) {
            // The insertion index must be between 0 and items.size().
            items.addAll(sIdxPath.section, newItemList);
            updateSectionBounds();
        } else {
            // With no current sections the list simply replaces the contents, and the index is
            // ignored.
            setItems(newItemList);
        }


        return newAddedItemCnt;
    }

    public boolean ismEventTotal() {
        return eventTotal;
    }

    public boolean ismEventTotalSelect() {
        return eventTotalSelect;
    }

    /**
     * Removes whole sections from sIdxPath.section through eIdxPath.section, or only the start
     * section when eIdxPath is invalid, and returns how many data entries they held. Footer
     * sections inside the range are kept.
     */
    public int removeRangeItems(IndexPath sIdxPath, IndexPath eIdxPath) {
        int removedItemCnt = 0;
        if (!IndexPath.isValid(sIdxPath)) {
            Logger2.e(tag, "removeRangeItems() invalid sIdxPath = " + sIdxPath);
            return removedItemCnt;
        }

        if (items == null || items.size() <= 0 || items.size() <= sIdxPath.section) {
            Logger2.d(tag, "removeRangeItems() no items to remove.");
            return removedItemCnt;
        }

        if (IndexPath.isValid(eIdxPath) && sIdxPath.section > eIdxPath.section) {
            Logger2.e(tag, "removeRangeItems() eIdxPath's section is smaller. " + sIdxPath + ", " + eIdxPath);
            return removedItemCnt;
        }
        Logger2.d(tag,"1. removeRangeItems >> "+items.size());
        int idx = -1;
        int lastIdx = IndexPath.isValid(eIdxPath) ? eIdxPath.section : sIdxPath.section;
        // The iterator's remove is used so the list can shrink during the loop. idx counts
        // positions in the list as it was before removal, so the range is unaffected by earlier
        // removals. Example: sections 0 to 5 with start 2 and end 4 remove sections 2, 3 and 4.
        for (Iterator<ItemBaseBean> iterator = items.iterator(); iterator.hasNext(); ) {
            ++idx;
            ItemBaseBean itemBaseBean = iterator.next();
            if (idx < sIdxPath.section) {
                continue;
            }
            if (itemBaseBean.meta.sid.equals("common_footer")) {
                continue;
            }

            if (idx < sIdxPath.section || idx > lastIdx) {
                break;
            }
            removedItemCnt += itemBaseBean.data.size();
            // The data list of each removed bean is emptied as well, so any other holder of that
            // bean also sees it empty.
            itemBaseBean.data.clear();
            iterator.remove();
        }
        Logger2.d(tag,"2. removeRangeItems >> "+items.size());
        updateSectionBounds();

        Logger2.d(tag, "removeItemsFrom() sIdxPath = " + sIdxPath + ", eIdxPath = " + eIdxPath + ", removedItemCnt = " + removedItemCnt);

        return removedItemCnt;
    }

    /**
     * For each replacement bean, every section at index startPos or later with the same sid is
     * swapped for it in place. A later replacement with the same sid overwrites an earlier one.
     * set() keeps the list size, so iterating over items while replacing does not fail.
     */
    public void replaceItems(int startPos,List<ItemBaseBean> replaceList) {
        if(replaceList != null)
            Logger2.d(tag, "replaceItems() startPos = " + startPos +", size = " + replaceList.size());

        if (replaceList == null || replaceList.size() <= 0) {
            return;
        }

        if (items == null || items.size() <= 0) {
            // With no current sections, the replacement list becomes the whole contents.
            setItems(replaceList);
            return;
        }

        Logger2.d(tag,"before size = "+items.size());

        for(ItemBaseBean replaceData: replaceList) {
            int idx = 0;
            for(ItemBaseBean item: items) {
                if(replaceData.meta.sid.equals(item.meta.sid) && idx >= startPos) {
                    items.set(idx,replaceData);

                    Logger2.d(tag,"replace sid["+idx+"] : "+replaceData.meta.sid);
                }
                ++idx;
            }
        }
        updateSectionBounds();
        Logger2.d(tag,"after replace items size = "+items.size());

    }

    /**
     * Replaces the contents with an error section followed by a footer. A leading
     * "common_sub_menu" section, if present, is kept in front.
     */
    public void setErrorItems(String sid, boolean isMain) {
        ItemBaseBean itemBaseBean = null;

        if(items != null) {
            if (items.size() > 0 && "common_sub_menu".equals(items.get(0).meta.sid)) {
                itemBaseBean = items.get(0);
            }

            items.clear();
        }

        // A new list object is assigned, so an existing filter only receives it through
        // setFilteItem.
        items = new ArrayList<>();
        Logger2.d(tag, "setErrorItems() items clear size = " + items.size());

        if(itemBaseBean != null) {
            items.add(itemBaseBean);
        }

        common_error_bean item = new common_error_bean();
        if(isMain)
            item.isMain = true;

        ItemBaseBean itemBase = new ItemBaseBean();
        itemBase.meta = new MetaBean();
        itemBase.data = new ArrayList<>();
        // meta.type is left unset, so bind treats this section as a plain section without item
        // flags.
        itemBase.meta.sid = "common_error_tap";
        itemBase.meta.sidInt = itemBase.meta.sid.hashCode();
        itemBase.data.add(item);

        items.add(itemBase);
        Logger2.d(tag, position + " >> setErrorItems add, items size = " + items.size());

        insertFooter(sid);

        updateSectionBounds();

    }

    /**
     * Forwarded to the filter only if getFilter has already created it.
     */
    public void setFilterInfo(int type, String value, String value1) {
        if (filter != null) {
            filter.setFilterInfo(type, value, value1);
        }
    }

    public void setFilterInfo(int type, String value) {
        if (filter != null) {
            filter.setFilterInfo(type, value);
        }
    }

    /**
     * Passes the current list object to the filter.
     */
    public void setFilteItem() {
        if (filter != null) {
            filter.setItems(items);
        }
    }



    /**
     * Clears the current list and copies the given beans into it, keeping the same list object
     * unless it was null, then recomputes the section bounds. A null argument leaves the list
     * empty.
     */
    public void setItems(List<ItemBaseBean> items) {
        if(items != null) {
            Logger2.d(tag, "setItems() size = " + items.size());
        }

        if (this.items != null) {
            this.items.clear();
            Logger2.d(tag, "setItems() items clear size = " + this.items.size());
        }
        if (items != null) {
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            this.items.addAll(items);
            updateSectionBounds();
            Logger2.d(tag, "setItems add size = " + this.items.size());
        }

    }

    public void setmEventTotal(boolean eventTotal) {
        this.eventTotal = eventTotal;
    }

    public void setmEventTotalSelect(boolean eventTotalSelect) {
        this.eventTotalSelect = eventTotalSelect;
    }
}
