/*
 * Shows a horizontal row of tab chips built from the bound bean's list, plus an expandable panel
 * that lays out the same tabs in a wrapping flexbox grid. onBind marks one item selected at
 * selectIndex and rebuilds the row. After a short delay it reveals the view and scrolls to the
 * selected chip. Chips, buttons and the dim overlay all share one click handler. A chip tap logs a
 * tracking string, moves the highlight, scrolls, and reports the index to mHorizontalListener. The
 * open and close buttons swap the two containers and tell mFragmentListener whether the panel is
 * open.
 */
package com.fenretec.common.unit.view.rec;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.category.OnAttachListener;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.rec.f_rec_recom_2_bean;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.MyTextView;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.ArrayList;

public class f_rec_recom_2_fix extends ItemBaseView implements View.OnClickListener, OnAttachListener {

    private HorizontalScrollView mScrollView;
    private View dim;

    f_rec_recom_2_fix(Context context) {
        super(context);
    }

    f_rec_recom_2_fix(Context context,
                             @Nullable AttributeSet attrs) {
        super(context,
                attrs);
    }

    private LinearLayout mScrollContainer;
    private ConstraintLayout mCtgOpenContainer;
    private LinearLayout mCtgCloseContainer;

    private TextView mCtgOpenTitle;
    private FlexboxLayout flexBoxLayout;
    private ConstraintLayout btnCtgOpen;
    private ImageView btnCtgClose;
    private f_rec_recom_2_bean bean;
    private int mDeviceWidth;
    /**
     * Index of the previous selection. updateUI reloads it from bean.selectIndex on every call,
     * and changeFocus reads it to know which chip to reset.
     */
    private int mSelectPosition = 0;
    private int mScrollWidth;
    /**
     * Guards the openBind call in onClick; only init assigns it, so here it stays false and the
     * grid is rebuilt on every open.
     */
    private boolean ctgOpenBind = false;
    /**
     * True while the grid panel is shown; a chip tap collapses the panel only when this is set.
     */
    private boolean isExpand = false;
    /**
     * The same list object as bean.list, so isSelect changes made through it are seen by openBind,
     * which reads bean.list.
     */
    private ArrayList<f_rec_recom_2_bean.list> items;
    private ArrayList<f_rec_recom_2_bean.list> list;

    @Override
    public void init() {
        // Inflates directly into this view, so the findViewById calls below resolve the layout's
        // children.
        LayoutInflater.from(getContext()).inflate(LayoutRes.f_etc_letit_conts_1_fix,
                this);

        // Hands this view to the base class's attach-listener field; onAttachToList and
        // onDetachFromList below are the callbacks it implements.
        mOnAttachListener = this;

        ctgOpenBind = false;
        mScrollView     = findViewById(IdRes.scrollView);
        dim     = findViewById(IdRes.dim);
        mScrollContainer     = findViewById(IdRes.scroll_position_container);
        mCtgOpenContainer = findViewById(IdRes.ctg_open_container);
        mCtgCloseContainer   = findViewById(IdRes.ctg_close_container);
        flexBoxLayout     = findViewById(IdRes.flexBoxLayout);
        btnCtgOpen     = findViewById(IdRes.btn_ctg_open);
        mCtgOpenTitle = findViewById(IdRes.ctg_open_title);
        btnCtgClose     = findViewById(IdRes.btn_ctg_close);

        // Both containers get this listener as well, but onClick only logs for them, so taps on
        // their background are consumed there.
        mCtgOpenContainer.setOnClickListener(this);
        mCtgCloseContainer.setOnClickListener(this);
        btnCtgOpen.setOnClickListener(this);
        btnCtgClose.setOnClickListener(this);
        dim.setOnClickListener(this);

        // Starts collapsed, with the grid panel hidden and the chip row shown.
        mCtgOpenContainer.setVisibility(View.GONE);
        mCtgCloseContainer.setVisibility(View.VISIBLE);
        list = new ArrayList<>();
        mDeviceWidth = ScreenUtils.getScreenWidth();
        // Stays invisible until the delayed runnable in initScrollChildItem has scrolled to the
        // selected chip, so the row is not first drawn at offset 0.
        setVisibility(INVISIBLE);
    }

    @Override
    public void onBind(Object data_) {
        // Null data leaves the previous binding and visibility untouched.
        if (data_ == null)
            return;

        bean = (f_rec_recom_2_bean)data_;
        items = bean.list;

        // Clears isSelect on every item except selectIndex, then sets it on selectIndex. For
        // example, with selectIndex 2 and items A (selected), B, C, A is cleared and C is set.
        try {
            for (int i = 0; i < items.size(); i++) {
                f_rec_recom_2_bean.list item = items.get(i);
                if (i != bean.selectIndex) {
                    if (item.isSelect)
                        item.isSelect = false;
                }
            }
            // If selectIndex is outside the list, get throws and the catch only logs it.
            // initScrollChildItem then never runs, so the view stays invisible from init.
            items.get(bean.selectIndex).isSelect = true;
            initScrollChildItem();

        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    @Override
    public int getViewHeight() {
        return 0;
    }

    @Override
    public int getFixedHeight() {
        return 0;
    }

    @Override
    public void movePositionTo(int x) {

    }

    @Override
    public void onAttachToList() {

    }

    @Override
    public void onDetachFromList() {
        // Resets the bean so a later bind starts on the first tab.
        bean.selectIndex = 0;

        // The over-list copy identified by getSid is hidden, and the attached flag cleared, only
        // when a fragment listener exists and EventUtil reports the context active.
        if (mFragmentListener != null &&  EventUtil.isActive(getContext())) {
            mFragmentListener.hideViewOverList(getSid());
            mIsAttached = false;
        }
    }

    @Override
    public void onNotifyAttached(String tag) {

    }

    @Override
    public boolean isAttached() {
        return false;
    }

    @Override
    public boolean isLastAttach() {
        return false;
    }

    @Override
    public void onClick(View v) {

        try {
            if (v.getId() == IdRes.ctg_open_container || v.getId() == IdRes.ctg_close_container) {
                Logger2.d(TAG, "inside  click");

            } else if (v.getId() == IdRes.btn_ctg_open) {

                if (!ctgOpenBind) {
                    openBind();
                }

                expand();

            } else if (v.getId() == IdRes.btn_ctg_close || v.getId() == IdRes.dim) {

                // The close button and the dim overlay both collapse the panel; the return skips
                // the chip handling below.
                collapsing();
                return;
            }

            else {

                // Any other view is a chip from the row or the grid. Both builders store the
                // chip's list index as an Integer tag, which is unboxed here.
                int position = (int) v.getTag();
                WebManager.sharedManager().addUnitGaWebLogTracking(bean.list.get(position).gaStr);
                // updateUI restyles only the scroll row, so a grid tap moves the row's highlight
                // and then collapses the panel below.
                updateUI(position);

                //스크롤 영역 클릭시 펼치는 UI에서 닫히는 UI로 변경
                if (isExpand) {
                    collapsing();
                }
            }

        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }

    }

    /**
     * Rebuilds the row with one chip per item: 11dp side padding, 30dp height and an 8dp right
     * gap. Selected chips get white bold text on the select drawable; the others get dark regular
     * text on the unselect drawable.
     */
    private void initScrollChildItem() {

        mScrollContainer.removeAllViews();

        for (int i = 0; i < items.size(); i++) {
            f_rec_recom_2_bean.list item = items.get(i);
            MyTextView tv = new MyTextView(getContext());
            tv.setText(item.tabTxt);
            tv.setPadding(ScreenUtils.getDipToPixel(11), 0, ScreenUtils.getDipToPixel(11), 0);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            tv.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    ScreenUtils.getDipToPixel(30)
            );

            params.rightMargin = ScreenUtils.getDipToPixel(8);
            params.gravity = Gravity.CENTER;
            tv.setLayoutParams(params);


            if (item.isSelect) {
                tv.setTextColor(Color.parseColor("#ffffff"));
                tv.setBackgroundResource(DrawableRes.f_etc_letit_conts_1_select);
                tv.setTypeface(Typeface.DEFAULT_BOLD);

            } else {
                tv.setTextColor(Color.parseColor("#111111"));
                tv.setBackgroundResource(DrawableRes.f_etc_letit_conts_1_unselect);
                tv.setTypeface(Typeface.DEFAULT);
            }

            // The list index that onClick reads back as the position.
            tv.setTag(i);
            tv.setOnClickListener(this);
            mScrollContainer.addView(tv);
        }

        Logger2.d(TAG, "bean.selectIndex = " + bean.selectIndex);


        // 레이아웃 후 선택된 탭 위치로 스크롤
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    setVisibility(View.VISIBLE);
                    scrollToIndex(bean.selectIndex, false);

                } catch (Exception e) {
                    Logger2.e(TAG, e.getMessage());
                }
            }
        }, 50);


    }

    /**
     * Fills the grid with a chip per bean.list item, using the row's sizing and styling plus an
     * 8dp bottom margin between wrapped lines. The title is replaced only when txtBnrTit is
     * non-empty.
     */
    private void openBind() {

        try {
            flexBoxLayout.removeAllViews();

            if(bean  != null && !TextUtils.isEmpty(bean.txtBnrTit))
            {
                mCtgOpenTitle.setText(bean.txtBnrTit);
            }

            for (int i = 0; i < bean.list.size(); i++) {

                String text = bean.list.get(i).tabTxt;

                MyTextView textView = new MyTextView(getContext());
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                        FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        ScreenUtils.getDipToPixel(30));

                params.rightMargin = ScreenUtils.getDipToPixel(8);
                params.bottomMargin = ScreenUtils.getDipToPixel(8);
                textView.setPadding(ScreenUtils.getDipToPixel(11), 0, ScreenUtils.getDipToPixel(11), 0);
                textView.setGravity(Gravity.CENTER);
                textView.setLayoutParams(params);

                // One of the two branches below always replaces this background.
                textView.setBackgroundResource(DrawableRes.dvpr_txt_title_unselect);
                textView.setText(TextUtils.isEmpty(text) ? "" : text);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                textView.setTag(i);

                if (bean.list.get(i).isSelect) {
                    textView.setTextColor(Color.parseColor("#ffffff"));
                    textView.setBackgroundResource(DrawableRes.f_etc_letit_conts_1_select);
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    textView.setTextColor(Color.parseColor("#111111"));

                    textView.setBackgroundResource(DrawableRes.f_etc_letit_conts_1_unselect);
                    textView.setTypeface(Typeface.DEFAULT);
                }

                textView.setOnClickListener(this);
                flexBoxLayout.addView(textView);
            }

            // Sends the selected item's tracking string once per grid build, only when it is
            // non-empty and a fragment listener is set.
            if(!TextUtils.isEmpty(bean.list.get(bean.selectIndex).gaStr)) {
                if(mFragmentListener != null) {
                    WebManager.sharedManager().addUnitGaWebLogTracking(bean.list.get(bean.selectIndex).gaStr);
                }
            }

        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    // 스크롤 인덱싱 처리
    private void scrollToIndex(int index, boolean isAnimate) {
        try {
            if (mScrollWidth <= 0) {
                mScrollWidth = mScrollContainer.getWidth();
            }

            // Scrolls so the chip's left edge meets the viewport's left edge. With chips at x 0,
            // 90 and 185, index 2 gives scrollTo(185), which HorizontalScrollView clamps to its
            // maximum scroll near the end of the row.
            int newScrollX = (int) mScrollContainer.getChildAt(index).getX();

            // Animated when a tap reaches here through updateUI, instant on the initial bind.
            if (isAnimate) {
                mScrollView.smoothScrollTo(newScrollX, 0);
            } else {
                mScrollView.scrollTo(newScrollX, 0);
            }

        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    // 포커스 변경
    private void changeFocus(int position) {

        // Highlights the new chip first, then resets the one at mSelectPosition. If the two
        // indexes were equal the reset would win, which updateUI prevents by returning early.
        try {

            ((TextView) mScrollContainer.getChildAt(position)).setTextColor(Color.parseColor("#ffffff"));
            ((TextView) mScrollContainer.getChildAt(position)).setBackgroundResource(DrawableRes.f_etc_letit_conts_1_select);
            ((TextView) mScrollContainer.getChildAt(position)).setTypeface(Typeface.DEFAULT_BOLD);

            // 기존 포커스 제거
            ((TextView) mScrollContainer.getChildAt(mSelectPosition)).setTextColor(Color.parseColor("#111111"));
            ((TextView) mScrollContainer.getChildAt(mSelectPosition)).setBackgroundResource(DrawableRes.f_etc_letit_conts_1_unselect);
            ((TextView) mScrollContainer.getChildAt(mSelectPosition)).setTypeface(Typeface.DEFAULT);

        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    private void updateUI(int position) {

        // The previous index comes from bean.selectIndex, which this method reads but does not
        // write.
        mSelectPosition = bean.selectIndex;

        if(mSelectPosition == position)
        {
            return;
        }

        Logger2.d(TAG, position + " , " + mSelectPosition);
        // The flags move on the shared list before the views are restyled, so a later openBind
        // shows the new selection.
        items.get(mSelectPosition).isSelect = false;
        items.get(position).isSelect = true;

        changeFocus(position);
        scrollToIndex(position,true);

        if (mHorizontalListener != null) {
            mHorizontalListener.ctg(position);
        }
    }

    private void expand() {

        Logger2.d(TAG, "expand >>>>>>>>>> ");

        try {
            // Shows the grid panel in place of the row and tells the fragment listener the
            // category panel is open; any exception, such as a null listener, is only logged.
            isExpand = true;
            mCtgCloseContainer.setVisibility(View.GONE);
            mCtgOpenContainer.setVisibility(View.VISIBLE);
            mFragmentListener.attachCategoryExpand(true);
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    @Override
    public void collapsing() {
        // Reverses expand. It has no try block, so exceptions go to the caller, which for taps is
        // onClick's catch.
        isExpand = false;

        Logger2.d(TAG, "collapse >>>>>>>>>> ");
        mCtgCloseContainer.setVisibility(View.VISIBLE);
        mCtgOpenContainer.setVisibility(View.GONE);
        mFragmentListener.attachCategoryExpand(false);
    }

}
