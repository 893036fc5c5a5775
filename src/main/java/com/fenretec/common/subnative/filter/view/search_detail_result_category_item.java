/*
 * A category row in the filter list that renders one of three bean kinds: a total row, a level-1
 * row or a level-2 row. onBind picks the layout from the object's runtime type and stores the bean
 * in the matching field. onClick writes category numbers, the depth and the selected-category name
 * into the shared filter map, then reloads tab, filter and goods. A row responds to taps only
 * where onBind installs the listener: total and level-2 rows always, level-1 rows only when
 * "cate_depth" is "2".
 */
package com.fenretec.common.subnative.filter.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.subnative.filter.bean.search_detail_result_category_lvl1_info_bean;
import com.fenretec.common.subnative.filter.bean.search_detail_result_category_lvl2_info_bean;
import com.fenretec.common.subnative.filter.bean.search_detail_result_category_total_info_bean;
import com.fenretec.common.util.Logger2;

import app.res2.IdRes;
import app.res2.LayoutRes;
import app.wise.GaEvent;

public class search_detail_result_category_item extends ItemBaseView implements View.OnClickListener {
    search_detail_result_category_item(Context context) {
        super(context);
    }

    search_detail_result_category_item(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * onBind sets only the field that matches the bound type and leaves the others as they were.
     * onClick acts on each non-null field in the order total, lvl1, lvl2, so later writes override
     * earlier ones.
     */
    private search_detail_result_category_total_info_bean totalBean;
    private search_detail_result_category_lvl1_info_bean lvl1Bean;
    private search_detail_result_category_lvl2_info_bean lvl2Bean;
    private LinearLayout mContainer;
    private TextView mCateText;
    private ImageView mCombined;
    private String mWebLogType;
    private String mWebLogCode;

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.search_detail_result_category_item, this);
        mContainer = (LinearLayout) findViewById(IdRes.container);
        mCateText = (TextView) findViewById(IdRes.category_item_txt);
        // The icon is shown for level-2 rows and for level-1 rows at depth "2".
        mCombined = (ImageView) findViewById(IdRes.iv_combined);
    }

    @Override
    protected void onBind(Object mObject) {
        if (mObject == null)
            return;

        // The total row shows only its name, with no count, and is always clickable.
        if(mObject instanceof search_detail_result_category_total_info_bean) {
            totalBean = (search_detail_result_category_total_info_bean)mObject;

            mWebLogType = totalBean.webLogType;
            mWebLogCode = totalBean.webLogCode;

            mCateText.setTextColor(Color.parseColor("#111111"));
            mCateText.setText(totalBean.cate_nm);
            mContainer.setOnClickListener(this);

        } else if(mObject instanceof search_detail_result_category_lvl1_info_bean) {
            lvl1Bean = (search_detail_result_category_lvl1_info_bean) mObject;

            mWebLogType = lvl1Bean.webLogType;
            mWebLogCode = lvl1Bean.webLogCode;

            mCateText.setTextColor(Color.parseColor("#111111"));
            // Plain style and a hidden icon are set first, so only the depth-2 branch below turns
            // the text bold and red and shows the icon.
            mCateText.setTypeface(Typeface.DEFAULT);
            mCateText.setText(lvl1Bean.cate_nm);
            mCombined.setVisibility(View.GONE);

            // At depth "2" the row shows lvl1_cate_nm and becomes clickable. Otherwise it shows
            // cate_nm and its listener is removed, so a tap does nothing.
            if (!TextUtils.isEmpty(mFragmentListener.getFilterFragment().mFilterManager.filterMap.get("cate_depth")) &&
                    mFragmentListener.getFilterFragment().mFilterManager.filterMap.get("cate_depth").equals("2")) {
                mCateText.setText(lvl1Bean.lvl1_cate_nm);
                mContainer.setOnClickListener(this);
                mCateText.setTextColor(Color.parseColor("#ea493e"));
                mCateText.setTypeface(Typeface.DEFAULT_BOLD);
                mCombined.setVisibility(View.VISIBLE);
            } else  {
                mContainer.setOnClickListener(null);
                mCateText.setText(lvl1Bean.cate_nm);
            }
        } else if(mObject instanceof search_detail_result_category_lvl2_info_bean) {
            lvl2Bean = (search_detail_result_category_lvl2_info_bean)mObject;

            mWebLogType = lvl2Bean.webLogType;
            mWebLogCode = lvl2Bean.webLogCode;

            // Indents the row 24dp on the left and sets the other paddings to zero.
            mContainer.setPadding(ScreenUtils.getDipToPixel(24.0f), 0, 0, 0);

            mCombined.setVisibility(View.VISIBLE);
            // The level-2 name wins when both are present: lvl1_cate_nm "A" with lvl2_cate_nm "B"
            // shows "B" with lvl2_cate_cnt. If both names are empty, the text is " ()".
            String cateNm = "", cateCnt = "";
            if (!TextUtils.isEmpty(lvl2Bean.lvl1_cate_nm)) {
                cateNm = lvl2Bean.lvl1_cate_nm;
                cateCnt = lvl2Bean.lvl1_cate_cnt;
            }
            if (!TextUtils.isEmpty(lvl2Bean.lvl2_cate_nm)) {
                cateNm = lvl2Bean.lvl2_cate_nm;
                cateCnt = lvl2Bean.lvl2_cate_cnt;
            }

            // The row counts as selected when the filter's lvl2_cate_no equals this bean's number.
            // A selected row gets a bold red name with a plain count; other rows are grey.
            if (!TextUtils.isEmpty(mFragmentListener.getFilterFragment().mFilterManager.filterMap.get("lvl2_cate_no")) &&
                    mFragmentListener.getFilterFragment().mFilterManager.filterMap.get("lvl2_cate_no").equals(lvl2Bean.lvl2_cate_no)) {
                setSelectTextColor(mCateText, cateNm, cateCnt, "#ea493e");
            } else {
                mCateText.setTextColor(Color.parseColor("#666666"));
                mCateText.setText(cateNm + " (" + cateCnt + ")");
            }
            mContainer.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        Logger2.d(TAG, "onClick() v = " + v);

        if (v.getId() == IdRes.container) {
            // The total row copies its own level-1 number, level-2 number and depth into the map
            // and clears the selected-category name.
            if(totalBean != null){
                // 전체보기
                mFragmentListener.getFilterFragment().mFilterManager.filterMap.put("lvl1_cate_no", totalBean.lvl1_cate_no);
                mFragmentListener.getFilterFragment().mFilterManager.filterMap.put("lvl2_cate_no", totalBean.lvl2_cate_no);
                mFragmentListener.getFilterFragment().mFilterManager.filterMap.put("cate_depth", totalBean.cate_depth);
                mFragmentListener.getFilterFragment().mFilterManager.selectCategory = "";
            }

            // A level-1 pick clears lvl2_cate_no and leaves cate_depth unchanged.
            if(lvl1Bean != null){
                mFragmentListener.getFilterFragment().mFilterManager.filterMap.put("lvl1_cate_no", lvl1Bean.lvl1_cate_no);
                mFragmentListener.getFilterFragment().mFilterManager.filterMap.put("lvl2_cate_no", "");
                mFragmentListener.getFilterFragment().mFilterManager.selectCategory = lvl1Bean.lvl1_cate_nm;
            }

            if(lvl2Bean != null){
                // lvl1_cate_no가 있으면 lvl1으로 처리
                if (!TextUtils.isEmpty(lvl2Bean.lvl1_cate_no)){
                    // A level-2 bean that carries lvl1_cate_no is handled as a level-1 pick: lvl1
                    // and depth are set and lvl2_cate_no keeps its old value.
                    mFragmentListener.getFilterFragment().mFilterManager.filterMap.put("lvl1_cate_no", lvl2Bean.lvl1_cate_no);
                    mFragmentListener.getFilterFragment().mFilterManager.filterMap.put("cate_depth", lvl2Bean.cate_depth);
                    mFragmentListener.getFilterFragment().mFilterManager.selectCategory = lvl2Bean.lvl1_cate_nm;
                } else {
                    // Otherwise only lvl2_cate_no changes, and the level-1 number and depth stay
                    // as they were.
                    mFragmentListener.getFilterFragment().mFilterManager.filterMap.put("lvl2_cate_no", lvl2Bean.lvl2_cate_no);
                    mFragmentListener.getFilterFragment().mFilterManager.selectCategory = lvl2Bean.lvl2_cate_nm;
                }
            }

            if (!TextUtils.isEmpty(mWebLogType) && !TextUtils.isEmpty(mWebLogCode)){
                WebManager.sharedManager().sendWiseLog(new GaEvent(mWebLogType, mWebLogCode));
            }

            // Analytics are sent and the lists reloaded after all map writes, so they read the new
            // category.
            mFragmentListener.getFilterFragment().mSubNativeListener.sendFilterGa(mFragmentListener.getFilterFragment().mFilterManager.filterGa);
            mFragmentListener.getFilterFragment().mSubNativeListener.reloadTab();
            mFragmentListener.getFilterFragment().mSubNativeListener.reloadFilter();
            mFragmentListener.getFilterFragment().mSubNativeListener.reloadGoods();
        }
    }

    /**
     * Colors and bolds only the name, then appends " (count)" outside the spans.
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps the appended text unstyled: name "Shoes" and count "12" give
     * a bold red "Shoes" followed by a plain " (12)". Color.parseColor throws on a malformed
     * color, which is caught and logged. The append sits outside the try, so the count is still
     * added to whatever text the view held.
     */
    private void setSelectTextColor(TextView targetTextView, String name, String count, String color) {

        try {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(name);

            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor(color));
            spannableStringBuilder.setSpan(fcs, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            spannableStringBuilder.setSpan(boldSpan, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            targetTextView.setText(spannableStringBuilder);

        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
        targetTextView.append(" (" + count + ")");
    }
}
