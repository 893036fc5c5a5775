/*
 * Renders a horizontal row of category tabs, one equally weighted text cell per list entry with
 * thin dividers between them, and keeps the selected tab styled and recorded in the bound bean's
 * curIndex. onBind maps each non-empty ctgNo to its position and calls setCtg, which builds the
 * cells on its first call after a bind and only restyles them afterwards. When the list attaches
 * this view, a view created by ItemViewFactory for this sid is bound to the same bean and shown
 * over the list. Tapping a tab asks the fragment listener to scroll the list to that category, and
 * onNotifyAttached moves the selection when a category is reported from elsewhere.
 */
package com.fenretec.common.unit.view.bnr;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.category.OnAttachListener;
import com.fenretec.common.main.factory.ItemViewFactory;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.bnr.f_bnr_evnt_prg_1_bean;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.MyTextView;

import app.res2.ColorRes;
import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * desc : 배너(카테고리 SELECT - 스크롤 - TEXT - 기산일)
 */
public class f_bnr_evnt_prg_1 extends ItemBaseView implements OnAttachListener{
    private ViewGroup ctgArea;
    private ViewGroup ctgGroup;
    private View divider;
    /**
     * Set in onBind to the same list object as bean.list; its size decides how many tabs are built
     * and which tab counts as last.
     */
    private ArrayList items;

    private f_bnr_evnt_prg_1_bean bean;
    /**
     * Last applied selection, kept so onAttachToList can restore it and onNotifyAttached can skip
     * a repeat.
     */
    private int mCurIndex = 0;
    /**
     * Category number to tab position, rebuilt on every bind; entries with an empty ctgNo are left
     * out, and a duplicated ctgNo keeps the later position.
     */
    private Map<String, Integer> mCtgMap;

    /**
     * Both colors are parsed on every divider update; the select color marks only the dividers on
     * either side of the chosen tab.
     */
    private String dividerUnSelectColor = "#e5e5e5";
    private String dividerSelectColor = "#bbbbbb";


    public f_bnr_evnt_prg_1(Context context) {
        super(context);
    }

    public f_bnr_evnt_prg_1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.f_bnr_evnt_prg_1, this);
        ctgArea = (ViewGroup) findViewById(IdRes.ctgArea);
        ctgGroup = (ViewGroup) findViewById(IdRes.ctgGroup);
        divider = (View) findViewById(IdRes.divider);
        // Registers itself so the list calls onAttachToList, onDetachFromList and onNotifyAttached
        // on this view.
        mOnAttachListener = this;
        mCtgMap = new HashMap<>();
    }


    /**
     * Detached layout hides the divider and uses 0 top and 20dp bottom padding; attached layout
     * shows it with 10dp top and bottom. Returns early if init has not found ctgGroup.
     */
    private void changeAttachUI() {
        if (ctgGroup == null) return;
        if(!mIsAttached) {
            divider.setVisibility(View.GONE);
            ctgGroup.setPadding(ctgGroup.getPaddingLeft(), 0, ctgGroup.getPaddingRight(), ScreenUtils.getDipToPixel(20));
        }else{
            divider.setVisibility(View.VISIBLE);
            ctgGroup.setPadding(ctgGroup.getPaddingLeft(), ScreenUtils.getDipToPixel(10), ctgGroup.getPaddingRight(), ScreenUtils.getDipToPixel(10));
        }

    }
    /**
     * 선택된 index를 적용한다
     */
    private void setCtg(int idx, boolean callMoveListPosition) {
        Logger2.d(TAG, "setCtg() idx = " + idx);
        // Returns when there is no bean or list, or when idx is not an index of the list.
        if(bean == null || bean.list == null || bean.list.size() <= idx) return;
        // items is bean.list, so an empty list stops here before any view is created.
        if(items == null || items.size() <= 0) {
            Logger2.e(TAG, "items is null");
            return;
        }
        // idx 값을 -1로 넣으면 index 0으로 변경해주고 View model의 index 값도 0으로 설정한다
        if(idx == -1) {
            idx = 0;
        }

        // Cells are built only when the group is empty; onBind clears it, so each bind rebuilds
        // once, and later selections restyle the existing cells found by tag.
        if(ctgGroup.getChildCount() == 0) {
            for(int i = 0; i < items.size(); i++) {
                final int clickIndex = i;

                MyTextView textView = new MyTextView(getContext());
                // Width 0 with weight 1 splits the row evenly, so three tabs each take a third.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                textView.setLayoutParams(layoutParams);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setMaxLines(1);
                textView.setText(bean.list.get(i).ctgTxt);
                // The Integer tag is both the lookup key for later restyling and the index handed
                // back to setCtg on a tap.
                textView.setTag(i);
                // A tap logs the entry's gaStr and selects with callMoveListPosition true, the
                // only path here that scrolls the list.
                textView.setOnClickListener((v) -> {
                    WebManager.sharedManager().addUnitGaWebLogTracking(bean.list.get(clickIndex).gaStr);
                    setCtg(Integer.parseInt(v.getTag().toString()), true);
                });
                setCtgTxt(textView, i, idx);
                ctgGroup.addView(textView);

                // n tabs get n-1 dividers tagged "divider0" to "divider{n-2}"; divider i sits
                // between tab i and tab i+1.
                if(i != items.size() - 1) {
                    View divider2 = new View(getContext());
                    ViewGroup.LayoutParams divider2ViewParams = new ViewGroup.LayoutParams(ScreenUtils.getDipToPixel(1), ViewGroup.LayoutParams.MATCH_PARENT);
                    divider2.setLayoutParams(divider2ViewParams);
                    divider2.setTag("divider" + i);
                    setDividerColor(divider2, i, idx);
                    ctgGroup.addView(divider2);
                }
            }
        } else {
            for(int i = 0; i < items.size(); i++) {
                // findViewWithTag compares with equals, so the boxed i matches the tag set above;
                // the last index has no divider, and setDividerColor returns on the null lookup.
                MyTextView textView = (MyTextView) ctgGroup.findViewWithTag(i);
                setCtgTxt(textView, i, idx);
                View dividerView = (View) ctgGroup.findViewWithTag("divider" + i);
                setDividerColor(dividerView, i, idx);
            }
        }

        // Writing the index back to the bean lets a later bind of the same bean restore this
        // selection.
        bean.curIndex = idx;
        mCurIndex = idx;
        if(mFragmentListener != null && callMoveListPosition) {
            // 리스트 디스플레이 변경
            int ctgAreaTotalheight = ctgArea.getHeight();
            // 1번째 카테고리 터치할때는 예외처리
            if(idx != 0) {
                // For any tab after the first, the offset passed on is the area height plus 3dp
                // converted to pixels.
                ctgAreaTotalheight += ScreenUtils.getDipToPixel(3);
            }
            // The selected entry's ctgNo and the computed offset go to the fragment listener,
            // which does the scrolling.
            mFragmentListener.moveListCategoryTo(bean.list.get(idx).ctgNo, ctgAreaTotalheight);
        }

    }

    /**
     * 상태에 따라 각 텍스트의 스타일을 변경한다
     */
    private void setCtgTxt(MyTextView textView, int idx, int selectedIdx) {

        if(textView == null) {
            return;
        }
        // Selected text is black, other text gray; the border drawable follows position (first
        // left, last right, others center). With a single tab, index 0 matches the first check and
        // takes the left border.
        if(idx == selectedIdx) {
            textView.setTextColor(getResources().getColor(ColorRes.common_txt_black));
            if(idx == 0) {
                textView.setBackgroundResource(DrawableRes.list_left_select_border);
            } else if(idx == items.size() -1) {
                textView.setBackgroundResource(DrawableRes.list_right_select_border);
            } else {
                textView.setBackgroundResource(DrawableRes.list_center_select_border);
            }
        } else {
            textView.setTextColor(getResources().getColor(ColorRes.common_txt_gray));
            if(idx == 0) {
                textView.setBackgroundResource(DrawableRes.list_left_unselect_border);
            } else if(idx == items.size() -1) {
                textView.setBackgroundResource(DrawableRes.list_right_unselect_border);
            } else {
                textView.setBackgroundResource(DrawableRes.list_center_unselect_border);
            }
        }
    }



    /**
     * 구분선 대표색을 적용한다
     */
    private void setDividerColor(View divider, int idx, int selectIdx) {
        if(divider == null) {
            return;
        }
        // Divider i touches tabs i and i+1, so it is dark when either is selected; with tab 2
        // selected, dividers 1 and 2 are dark.
        if(idx == selectIdx || idx == selectIdx - 1) {
            divider.setBackgroundColor(Color.parseColor(dividerSelectColor));
        } else {
            divider.setBackgroundColor(Color.parseColor(dividerUnSelectColor));
        }
    }


    @Override
    protected void onBind(Object coupleData) {
        // A null bean returns here and leaves the previously built tabs as they were.
        bean = (f_bnr_evnt_prg_1_bean) coupleData;
        if(bean == null) return;
        items = bean.list;
        mCtgMap.clear();
        // Emptying the group makes the next setCtg rebuild the cells for the new list.
        ctgGroup.removeAllViews();
        for(int i = 0;i < bean.list.size();i++){
            f_bnr_evnt_prg_1_bean.f_bnr_evnt_prg_1_list map = bean.list.get(i);
            if(!TextUtils.isEmpty(map.ctgNo))
                mCtgMap.put(map.ctgNo, i);
        }

        changeAttachUI();

        // Restores the saved selection without scrolling; -1 is turned into 0 inside setCtg.
        setCtg(bean.curIndex, false);

    }

    @Override
    public void onAttachToList() {
        Logger2.d(TAG, "onAttachToList() sid = " + getSid());
        if(mIsAttached){
            Logger2.e(TAG, "-----------------------------");
            Logger2.e(TAG, "Invalid attached status !! in attach");
            Logger2.e(TAG, "-----------------------------");
        }

        // Without a fragment listener or an active context, per EventUtil.isActive, the view stays
        // detached and nothing is shown.
        if(mFragmentListener == null || !EventUtil.isActive(getContext())) return;

        mIsAttached = true;
        // The created view gets the attached flag before bind and shares this bean object, so
        // curIndex written by either view is seen by both.
        ItemBaseView child = ItemViewFactory.getInstance().create(getContext(), getSid().hashCode());
        if(child != null) {
            child.setAttached(mIsAttached);
            child.bind(mIndexPath, bean, getMeta(), mFragmentListener);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // The overlay is registered under this view's sid and fills its parent through
            // MATCH_PARENT params.
            mFragmentListener.showViewOverList(getSid(), child, false, false, params);
            changeAttachUI();
            divider.setVisibility(View.VISIBLE);

            Logger2.d(TAG, "onAttachToList " + mCurIndex);
            // Reapplies the saved selection to this view's tabs without moving the list.
            setCtg(mCurIndex, false);
        }
    }

    @Override
    public void onDetachFromList() {
        Logger2.d(TAG, "onDetachFromList()");
        if(!mIsAttached){
            Logger2.e(TAG, "-----------------------------");
            Logger2.e(TAG, "Invalid attached status !! in detach");
            Logger2.e(TAG, "-----------------------------");
        }

        // The overlay is hidden and mIsAttached cleared only when the listener is present and the
        // context is active; otherwise the flag stays true.
        if(mFragmentListener != null && EventUtil.isActive(getContext())) {
            mFragmentListener.hideViewOverList(getSid());

            mIsAttached = false;
            changeAttachUI();
        }

        // The selection goes back to the first tab in every case, without scrolling.
        setCtg(0, false);


    }

    @Override
    public void onNotifyAttached(String ctgValue) {
        try {
            if(mCtgMap == null || mCtgMap.size() <= 0) return;
            // An unknown ctgValue makes get return null, and unboxing it into an int throws; the
            // catch below logs it, so unknown categories change nothing.
            int ctgIndex = mCtgMap.get(ctgValue);
            if(ctgIndex < 0 || ctgIndex == mCurIndex) return;
            Logger2.d(TAG, "onNotifyAttached() ctgValue = " + ctgValue);
            // No scroll request here, since the change came from outside this view.
            setCtg(ctgIndex, false);

            // While attached, the same category is forwarded so the overlay can follow.
            if(mIsAttached && mFragmentListener != null){
                mFragmentListener.notifyAttachedView(ctgValue);
            }
        }catch(Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    @Override
    public void movePositionTo(int y) {
        Logger2.d(TAG, "movePositionTo() position = " + y);
        // Scrolls the list to y with offset 0, only while attached with a listener.
        if(mIsAttached &&  mFragmentListener != null){
            // 선택되어 있는 위치로
            mFragmentListener.moveListPositionTo(y, 0);
        }
    }

    @Override
    public void collapsing() {
        //Do nothing
    }

    @Override
    public boolean isAttached() {
        return mIsAttached;
    }

    @Override
    public boolean isLastAttach() {
        return false;
    }

    @Override
    public int getFixedHeight(){
        return 0;
    }

    @Override
    public int getViewHeight(){
        return 0;
    }
}
