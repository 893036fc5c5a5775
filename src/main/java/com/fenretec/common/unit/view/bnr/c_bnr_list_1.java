/*
 * Shows the bound banner entries as a grid of four-column rows and turns taps on them into
 * category moves in the surrounding list. onBind filters the bean's entries into list, records
 * each ctgNo's index in mCtgMap, and builds a vertical column of horizontal rows whose cells come
 * from createItemView. A cell tap stores the selection back into the bean and asks
 * mFragmentListener to move the list to that category. onNotifyAttached maps a reported ctgNo back
 * to an index through mCtgMap. The attach callbacks show or hide a second view over the list.
 * viewHeight adds up the row heights so getViewHeight can report the grid's size.
 */
package com.fenretec.common.unit.view.bnr;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.category.OnAttachListener;
import com.fenretec.common.main.factory.ItemViewFactory;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.bnr.c_bnr_list_1_bean;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.util.Logger2;

import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class c_bnr_list_1 extends ItemBaseView implements View.OnClickListener, OnAttachListener {
    /**
     * Filtered copy of the bean's entries, keeping only those with a title or a ctgNo, and rebuilt
     * on every bind; grid cells, click indexes and mCtgMap values all index into this list, not
     * into bean.list.
     */
    private ArrayList<c_bnr_list_1_bean.list> list;
    private final int COLNUM = 4;
    /**
     * Sum of the row heights created during the current bind, reset to 0 at the start of onBind;
     * getViewHeight adds 20dp to it.
     */
    private int viewHeight = 0;
    private c_bnr_list_1_bean bean;
    private int rowCnt = 0;
    /**
     * Maps each non-empty ctgNo to its index in list; filled in onBind and read by
     * onNotifyAttached to turn a category into a selection index.
     */
    private Map<String, Integer> mCtgMap;
    private LinearLayout item_container;

    public c_bnr_list_1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public c_bnr_list_1(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.c_bnr_list_1, this);
        list = new ArrayList<>();
        mCtgMap = new HashMap<>();
        item_container = (LinearLayout)findViewById(IdRes.item_container);
        // Points the inherited mOnAttachListener at this view, so whatever uses that field reaches
        // the attach and notify callbacks below.
        mOnAttachListener = this;
    }

    @Override
    public boolean isAttached() {
        return this.mIsAttached;
    }

    @Override
    public boolean isLastAttach() {
        return true;
    }

    @Override
    public void onAttachToList() {
        // Acts only with a listener and an active context. It then builds a second view from the
        // factory by a fixed type id, binds it with this view's index path, bean and meta, and
        // hands it to the listener to show over the list at -1 by -1, that is MATCH_PARENT in both
        // directions.
        if (mFragmentListener != null && EventUtil.isActive(getContext())) {
            mIsAttached = true;
            ItemBaseView view = ItemViewFactory.getInstance().create(getContext(), 1535512507);

            if (view != null) {
                view.setAttached(mIsAttached);
                view.bind(mIndexPath, bean, getMeta(), mFragmentListener);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);

                mFragmentListener.showViewOverList(getSid(), view,false,true, params);
            }
        }
    }

    @Override
    public void onDetachFromList() {
        // 어느 카테고리가 선택되었든 처음 탭으로...
        bean.selectIndex = 0;
        // selectIndex is reset before the listener check, so it returns to the first tab even when
        // nothing else runs; mIsAttached is cleared before onNotifyAttached, so that call can only
        // change selectIndex and never reaches notifyAttachedView.
        if (mFragmentListener != null && EventUtil.isActive(getContext())) {
            mIsAttached = false;
            mFragmentListener.hideViewOverList(getSid());
            //첫카테고리 선택...
            if(bean.list != null && !bean.list.isEmpty()
                    && !TextUtils.isEmpty(bean.list.get(0).ctgNo)) {
                onNotifyAttached(bean.list.get(0).ctgNo);
            }
        }
    }

    @Override
    public void collapsing() {
    }

    @Override
    public void movePositionTo(int position) {
    }

    @Override
    public void onNotifyAttached(String ctgNo) {
        try {
            // A ctgNo missing from the map yields null, and unboxing it throws; the catch below
            // logs that and the selection stays unchanged.
            if (mCtgMap != null && mCtgMap.size() > 0) {
                //return index
                int findIndex = mCtgMap.get(ctgNo);
                Logger2.d(TAG,"onNotifyAttached >> " + findIndex + " , " + bean.selectIndex);
                // An index equal to the current selection is ignored, so repeated notifications
                // for one category do nothing; the listener is told only while attached.
                if(findIndex < 0 || findIndex == bean.selectIndex) return;

                bean.selectIndex = findIndex;

                if (mIsAttached) {
                    if (mFragmentListener != null) {
                        mFragmentListener.notifyAttachedView(ctgNo);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onBind(Object object) {
        try {
            // Each bind starts from scratch: viewHeight and mCtgMap are reset here and itemExtract
            // removes the old rows, so repeated binds do not pile up views or height.
            bean = (c_bnr_list_1_bean) object;
            viewHeight = 0;
            mCtgMap.clear();
            itemExtract(bean);

            if (list != null && list.size() > 0) {
                int count = list.size();

                LinearLayout secView = createVerticalLinearLayout();
                rowCnt = 0;

                int maxRowCnt = ((count + 3) / 4) -1; // 올림 나눗셈

                // Negative stored row or column values are clamped to 0.
                if(bean.sel_col < 0) bean.sel_col = 0;
                if(bean.sel_row < 0) bean.sel_row = 0;

                String mCtgNo = "";
                String mBannerUrl = "";
                String mBannerTit = "";
                String mGaStr = "";

                for (int i = 0; i < count; i++) {
                    if(!TextUtils.isEmpty(list.get(i).ctgNo))
                        mCtgMap.put(list.get(i).ctgNo , i);

                    // A new row starts at every fourth index and gets all four cells at once;
                    // positions past the end get null values and become blank cells. Example: 6
                    // entries give rows at i = 0 and i = 4, and the second row holds entries 4 and
                    // 5 plus blanks at tidx 6 and 7.
                    if (i % 4 == 0) {
                        LinearLayout rowView = createHorizontalLinearLayout();

                        for (int loop = 0; loop < 4; loop++) {
                            int tidx = i + loop;

                            if(tidx >= count){
                                mCtgNo = null;
                                mBannerUrl = null;
                                mBannerTit = null;
                                mGaStr = null;
                            }else{
                                mCtgNo = list.get(tidx).ctgNo;
                                mBannerUrl = list.get(tidx).bannerImgUrl;
                                mBannerTit = list.get(tidx).bannerTit;
                                mGaStr = list.get(tidx).gaStr;
                            }

                            // Row is i / 4 and column is loop, so tidx equals row * 4 + col, the
                            // same value the click handler stores as selectIndex.
                            ViewGroup itemView = createItemView(tidx, i / 4, loop, mCtgNo, mBannerUrl, mBannerTit, mGaStr);
                            rowView.addView(itemView);
                        }

                        if (rowView != null) secView.addView(rowView);
                    }
                }

                // The whole grid goes into item_container as one vertical child.
                if(item_container != null) item_container.addView(secView);
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    private void itemExtract(c_bnr_list_1_bean bean) {
        // Clears the views from any previous bind before list is refilled. Entries with both an
        // empty title and an empty ctgNo are dropped; a null bean or null list leaves list empty,
        // and onBind then adds nothing.
        item_container.removeAllViews();
        list.clear();

        if (bean != null && bean.list != null) {
            for (int i = 0; i < bean.list.size(); i++) {
                c_bnr_list_1_bean.list tempList = bean.list.get(i);
                if (!TextUtils.isEmpty(tempList.bannerTit) ||
                        !TextUtils.isEmpty(tempList.ctgNo)) {
                    list.add(tempList);
                }
            }
        }
    }

    private LinearLayout createHorizontalLinearLayout() {
        // Each row counts toward rowCnt and adds its fixed 91dp height to viewHeight, so two rows
        // give 182dp in pixels and getViewHeight reports 202dp.
        rowCnt++;
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setPadding(ScreenUtils.getDipToPixel(13), ScreenUtils.getDipToPixel(5), ScreenUtils.getDipToPixel(12), ScreenUtils.getDipToPixel(5));

        int rowHeight = ScreenUtils.getDipToPixel(91);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, rowHeight);
        viewHeight += rowHeight;
        layout.setLayoutParams(params);
        return layout;
    }

    private LinearLayout createVerticalLinearLayout() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Full width (-1, MATCH_PARENT) and wrap-content height (-2), so the column grows with the
        // rows added to it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        layout.setLayoutParams(params);
        return layout;
    }

    private ViewGroup createItemView(int posision , final int row, final  int col, final String ctgNo, String imgUrl, String bannerTit, final String gaStr) {
        ViewGroup viewCard = (ViewGroup) LayoutInflater.from(getContext()).inflate(LayoutRes.c_bnr_list_1_item, null);
        final ImageView ivImage = (ImageView) viewCard.findViewById(IdRes.bannerImgUrl);
        TextView tvImageTit = (TextView) viewCard.findViewById(IdRes.bannerTit);

        // MATCH_PARENT width with weight 1 makes the four cells in a row share its width equally,
        // blank cells included.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.weight = 1.0F;
        viewCard.setLayoutParams(params);

        // Missing values hide the image or title with INVISIBLE rather than GONE, so the cell
        // keeps its space.
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader2.LoadCircle(getContext(), imgUrl, ivImage, 0);
            ivImage.setVisibility(VISIBLE);
        } else {
            ivImage.setVisibility(INVISIBLE);
        }

        if (!TextUtils.isEmpty(bannerTit)) {
            tvImageTit.setText(bannerTit);
            tvImageTit.setVisibility(VISIBLE);
        } else {
            tvImageTit.setVisibility(INVISIBLE);
        }

        ivImage.setContentDescription(!TextUtils.isEmpty(bannerTit) ? bannerTit : "");

        viewCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cells without a ctgNo, blank padding cells included, ignore taps. A tap stores
                // the cell's row, its column and row * 4 + col as selectIndex, and logs gaStr.
                // With a listener it then asks for the list to move to this category 50dp below
                // the top; the cell at position 0 also shows the overlay through onAttachToList.
                if (!TextUtils.isEmpty(ctgNo)) {
                    bean.sel_row = row;
                    bean.sel_col = col;
                    bean.selectIndex = (row * 4) + col;

                    WebManager.sharedManager().addUnitGaWebLogTracking(gaStr);

                    if (mFragmentListener != null) {
                        Logger2.d(TAG, "moveToSection ctgNo >> " + ctgNo);
                        if(posision == 0) onAttachToList();

                        int topOffset = ScreenUtils.getDipToPixel(50);
                        mFragmentListener.moveListCategoryTo(ctgNo, topOffset);
                    }
                }
            }
        });
        return viewCard;
    }

    @Override
    public int getFixedHeight() {
        // Fixed at 70dp whatever the row count, unlike getViewHeight.
        return ScreenUtils.getDipToPixel(70);
    }

    @Override
    public int getViewHeight() {
        return  this.viewHeight + ScreenUtils.getDipToPixel(20);
    }
}
