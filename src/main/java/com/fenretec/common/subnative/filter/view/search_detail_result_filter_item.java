/*
 * Renders one header row of a search-result filter panel, taking its title, summary text and icons
 * from whichever of eleven filter info bean types it is bound to. onBind copies the bean's web log
 * type, web log code and GA bean into fields, and reads the current selections from the filter
 * fragment's mFilterManager. The color case draws the selected colors as rows of small circles
 * through addCircleView and circleDraw instead of text. onClick then uses the stored fields: it
 * sends the web log, toggles filterGa and selectFilter on the shared filter manager, and asks the
 * sub-native listener to open the filter item.
 */
package com.fenretec.common.subnative.filter.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.bean.common.common_ga_bean;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.subnative.filter.bean.search_detail_result_brand_info_bean;
import com.fenretec.common.subnative.filter.bean.search_detail_result_category_info_bean;
import com.fenretec.common.subnative.filter.bean.search_detail_result_color_info_bean;
import com.fenretec.common.subnative.filter.bean.search_detail_result_condition_info_bean;
import com.fenretec.common.subnative.filter.bean.search_detail_result_gender_info_bean;
import com.fenretec.common.subnative.filter.bean.search_detail_result_price_info_bean;
import com.fenretec.common.subnative.filter.bean.search_detail_result_requery_info_bean;
import com.fenretec.common.subnative.filter.bean.search_detail_result_size_info_bean;
import com.fenretec.common.subnative.filter.bean.search_detail_result_smart_pick_info_bean;
import com.fenretec.common.subnative.filter.bean.search_detail_result_stap_info_bean;
import com.fenretec.common.subnative.filter.bean.search_detail_result_style_info_bean;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.ViewUtil;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.wise.GaEvent;

import java.util.ArrayList;

public class search_detail_result_filter_item extends ItemBaseView implements View.OnClickListener {
    /**
     * Copied from the bound bean in onBind and read in onClick. A bind with an unrecognized item
     * type leaves the earlier values in place.
     */
    private String mWebLogType, mWebLogCode;
    private common_ga_bean gaBean;
    private RelativeLayout mContainer;
    /**
     * mColorContainer comes from the inflated layout. mCircleContainer points at the row of
     * circles that addCircleView is currently filling, and a new row replaces it every seventh
     * circle.
     */
    private LinearLayout mColorContainer, mCircleContainer;
    private TextView mCateNm, mSelectTxt;
    private ImageView mArrow, mStyleIcon, mSmartPickIcon, mStapIcon;
    /**
     * Each field holds the last bean bound of its type. Only the field matching the current item
     * is assigned, and only onBind reads these fields.
     */
    private search_detail_result_category_info_bean cateBean;
    private search_detail_result_brand_info_bean brandBean;
    private search_detail_result_price_info_bean priceBean;
    private search_detail_result_style_info_bean styleBean;
    private search_detail_result_color_info_bean colorBean;
    private search_detail_result_condition_info_bean conditionBean;
    private search_detail_result_smart_pick_info_bean smartPickBean;
    private search_detail_result_requery_info_bean requeryBean;
    private search_detail_result_gender_info_bean genderBean;
    private search_detail_result_size_info_bean sizeBean;
    private search_detail_result_stap_info_bean stapBean;

    /**
     * Package-private constructors, so only classes in this package can create the row directly.
     */
    search_detail_result_filter_item(Context context) {
        super(context);
    }

    search_detail_result_filter_item(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds one circle per color string in list order, starting a new horizontal row inside
     * mColorContainer at indexes 0, 7, 14 and so on. For example, ten colors give a row of seven
     * circles and a row of three. Any exception, such as a string that Color.parseColor rejects,
     * is logged and ends the loop, and the circles already added stay in place.
     */
    private void addCircleView(ArrayList<String> list) {
        try {
            int size = list.size();

            for (int i = 0; i < size; i++) {
                ImageView mCircle = new ImageView(getContext());

                // 원 그리기
                int color = Color.parseColor(list.get(i));
                // Pure white is given the grey value as bColor so the circle stays visible against
                // the row. Every other color is passed for both arguments.
                if (color == Color.parseColor("#ffffff")) {
                    circleDraw(mCircle, color, Color.parseColor("#dddddd"));
                } else {
                    circleDraw(mCircle, color, color);
                }

                // add view
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // 5dp gap to the right of each circle.
                params.rightMargin = ScreenUtils.getDipToPixel(5);
                mCircle.setLayoutParams(params);

                // The test is true at i == 0, so mCircleContainer is always assigned before the
                // else branch appends to it.
                if (i % 7 == 0) { // 7개마다 새 줄 생성
                    mCircleContainer = new LinearLayout(getContext());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    mCircleContainer.setLayoutParams(lp);
                    mCircleContainer.setOrientation(LinearLayout.HORIZONTAL);
                    mCircleContainer.addView(mCircle);

                    mColorContainer.addView(mCircleContainer);
                } else {
                    mCircleContainer.addView(mCircle);
                }
            }
        } catch (ClassCastException e) { // 클래스 캐스트가 발생할 경우
            // All three handlers log the message the same way, so the narrower catches behave like
            // the general one.
            Logger2.e(TAG, e.getMessage()); // 로그 메시지 출력
        } catch (NullPointerException e) { // Null 포인터가 발생할 경우
            Logger2.e(TAG, e.getMessage()); // 로그 메시지 출력
        } catch (Exception e) { // 그 외의 예외가 발생할 경우
            Logger2.e(TAG, e.getMessage()); // 로그 메시지 출력
        }
    }

    /**
     * Sets view's background to a LayerDrawable of two ovals: color fills a 13dp oval and bColor
     * fills a 12dp oval. paddingDimen is the 1dp difference between the two sizes and is set as
     * padding on the bColor oval.
     */
    public void circleDraw(View view, int color, int bColor) {
        int dimension = ScreenUtils.getDipToPixel(13);
        int dimension2 = ScreenUtils.getDipToPixel(12);
        int paddingDimen = dimension - dimension2;

        ShapeDrawable bDrawable = new ShapeDrawable(new OvalShape());
        bDrawable.setIntrinsicHeight(dimension);
        bDrawable.setIntrinsicWidth(dimension);
        bDrawable.setBounds(new Rect(0, 0, dimension, dimension));
        bDrawable.getPaint().setColor(color);

        ShapeDrawable fDrawable = new ShapeDrawable(new OvalShape());
        fDrawable.setIntrinsicHeight(dimension2);
        fDrawable.setIntrinsicWidth(dimension2);
        fDrawable.setBounds(new Rect(0, 0, dimension2, dimension2));
        fDrawable.getPaint().setColor(bColor);
        fDrawable.setPadding(paddingDimen, paddingDimen, paddingDimen, paddingDimen);

        // Array order sets draw order: fDrawable (bColor) is drawn first and sits under bDrawable
        // (color).
        Drawable[] drawArray = {fDrawable, bDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(drawArray);

        view.setBackground(layerDrawable);
    }

    /**
     * Inflates the shared row layout into this view and caches its children, which onBind and
     * onClick use without null checks. Only the container gets the click listener, so the id test
     * in onClick matches just that view.
     */
    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.search_detail_result_common, this);

        mContainer = (RelativeLayout) findViewById(IdRes.cate_container);
        mContainer.setOnClickListener(this);

        mColorContainer = (LinearLayout) findViewById(IdRes.color_container);
        mCateNm = (TextView) findViewById(IdRes.cate_nm);
        mSelectTxt = (TextView) findViewById(IdRes.select_filter_txt);
        mArrow = (ImageView) findViewById(IdRes.iv_arrow);
        mStyleIcon = (ImageView) findViewById(IdRes.style_icon);
        mSmartPickIcon = (ImageView) findViewById(IdRes.smartpick_icon);
        mStapIcon = (ImageView) findViewById(IdRes.stap_icon);
    }

    @Override
    protected void onBind(Object item) {
        if (item == null) return;

        // Removing mColorContainer's children drops every row of circles from the previous bind.
        // mCircleContainer is cleared as well because the field still refers to the last row
        // built.
        if (mColorContainer != null) mColorContainer.removeAllViews();
        if (mCircleContainer != null) mCircleContainer.removeAllViews();

        // The arrow points up only when the manager's selectFilter equals this row's sid. onClick
        // sets or clears that value.
        if (mFragmentListener.getFilterFragment().mFilterManager.selectFilter.equals(getSid())) {
            mArrow.setImageResource(DrawableRes.icon_filter_up);
        } else {
            mArrow.setImageResource(DrawableRes.icon_filter_down);
        }

        mFragmentListener.getFilterFragment().setSelectFilterText(getSid());

        // Each branch first copies the web log type, web log code, GA bean and title from its
        // bean. It then fills mSelectTxt either from the manager's stored selection for that
        // filter or from data in the bean itself.
        if (item instanceof search_detail_result_category_info_bean) {
            cateBean = (search_detail_result_category_info_bean) item;
            mWebLogType = cateBean.webLogType;
            mWebLogCode = cateBean.webLogCode;
            gaBean = cateBean.gaStr1;
            mCateNm.setText(cateBean.title);
            mSelectTxt.setText(mFragmentListener.getFilterFragment().mFilterManager.selectCategory);
        } else if (item instanceof search_detail_result_brand_info_bean) {
            brandBean = (search_detail_result_brand_info_bean) item;
            mWebLogType = brandBean.webLogType;
            mWebLogCode = brandBean.webLogCode;
            gaBean = brandBean.gaStr1;
            mCateNm.setText(brandBean.title);
            mSelectTxt.setText(mFragmentListener.getFilterFragment().mFilterManager.selectBrand);
        } else if (item instanceof search_detail_result_price_info_bean) {
            priceBean = (search_detail_result_price_info_bean) item;
            mWebLogType = priceBean.webLogType;
            mWebLogCode = priceBean.webLogCode;
            gaBean = priceBean.gaStr1;
            mCateNm.setText(priceBean.title);

            // Price text is shown only when both bounds are non-empty. Each bound is formatted by
            // ViewUtil.setAmountNotation and the two are joined with " ~ ". If either bound is
            // missing, the text is cleared.
            if (!TextUtils.isEmpty(priceBean.min_price) && !TextUtils.isEmpty(priceBean.max_price)) {
                mSelectTxt.setText(ViewUtil.setAmountNotation(priceBean.min_price) + " ~ " + ViewUtil.setAmountNotation(priceBean.max_price));
            } else {
                mSelectTxt.setText("");
            }
        } else if (item instanceof search_detail_result_style_info_bean) {
            styleBean = (search_detail_result_style_info_bean) item;
            mWebLogType = styleBean.webLogType;
            mWebLogCode = styleBean.webLogCode;
            gaBean = styleBean.gaStr1;
            mCateNm.setText(styleBean.title);
            mStyleIcon.setVisibility(View.VISIBLE);
            mSelectTxt.setText(mFragmentListener.getFilterFragment().mFilterManager.selectStyle);
        } else if (item instanceof search_detail_result_color_info_bean) {
            colorBean = (search_detail_result_color_info_bean) item;
            mWebLogType = colorBean.webLogType;
            mWebLogCode = colorBean.webLogCode;
            gaBean = colorBean.gaStr1;
            mCateNm.setText(colorBean.title);

            // Colors appear as circles built from the manager's selectColors list rather than as
            // text, and mSelectTxt is not set in this branch.
            addCircleView(mFragmentListener.getFilterFragment().mFilterManager.selectColors);
        } else if (item instanceof search_detail_result_condition_info_bean) {

            conditionBean = (search_detail_result_condition_info_bean) item;
            mWebLogType = conditionBean.webLogType;
            mWebLogCode = conditionBean.webLogCode;
            gaBean = conditionBean.gaStr1;
            mCateNm.setText(conditionBean.title);

            // Builds a comma-joined summary from index 0 of each of three lists, adding a list's
            // text only when its flag equals "Y". For example, if the first and third flags are
            // "Y", the result is gdas_cnt_txt + "," + dlv_free_txt. If no flag is "Y", the result
            // is empty.
            String txt = "";

            if (conditionBean.gdasList != null && conditionBean.gdasList.get(0).gdas_cnt_yn.equals("Y")) {
                txt = conditionBean.gdasList.get(0).gdas_cnt_txt;
            }

            if (conditionBean.cpnList != null && conditionBean.cpnList.get(0).inst_cpn_yn.equals("Y")) {
                if (TextUtils.isEmpty(txt)) {
                    txt = conditionBean.cpnList.get(0).inst_cpn_txt;
                } else {
                    txt += "," + conditionBean.cpnList.get(0).inst_cpn_txt;
                }
            }

            if (conditionBean.dlvList != null && conditionBean.dlvList.get(0).dlv_free_yn.equals("Y")) {
                if (TextUtils.isEmpty(txt)) {
                    txt = conditionBean.dlvList.get(0).dlv_free_txt;
                } else {
                    txt += "," + conditionBean.dlvList.get(0).dlv_free_txt;
                }
            }

            mSelectTxt.setText(txt);

        } else if (item instanceof search_detail_result_smart_pick_info_bean) {
            smartPickBean = (search_detail_result_smart_pick_info_bean) item;
            mWebLogType = smartPickBean.webLogType;
            mWebLogCode = smartPickBean.webLogCode;
            gaBean = smartPickBean.gaStr1;
            mCateNm.setText(smartPickBean.title);
            mSmartPickIcon.setVisibility(View.VISIBLE);

            // Same joining rule as the condition branch, over two lists: stpup_txt first, then
            // smtp_txt, each added only when its flag is "Y".
            String txt = "";
            if (smartPickBean.stpupList != null && smartPickBean.stpupList.get(0).stpup_yn.equals("Y")) {
                txt = smartPickBean.stpupList.get(0).stpup_txt;
            }

            if (smartPickBean.smtpList != null && smartPickBean.smtpList.get(0).smtp_yn.equals("Y")) {
                if (TextUtils.isEmpty(txt)) {
                    txt = smartPickBean.smtpList.get(0).smtp_txt;
                } else {
                    txt += "," + smartPickBean.smtpList.get(0).smtp_txt;
                }
            }

            mSelectTxt.setText(txt);

        } else if (item instanceof search_detail_result_requery_info_bean) {
            requeryBean = (search_detail_result_requery_info_bean) item;
            mWebLogType = requeryBean.webLogType;
            mWebLogCode = requeryBean.webLogCode;
            gaBean = requeryBean.gaStr1;
            mCateNm.setText(requeryBean.title);

            String txt = "";

            // Joins every requery value with commas in list order, so ["a", "b"] gives "a,b". When
            // requeryList is null, mSelectTxt is not set and keeps its earlier text.
            if (requeryBean.requeryList != null) {
                for (int i = 0; i < requeryBean.requeryList.size(); i++) {
                    if (i == 0) {
                        txt = requeryBean.requeryList.get(i).requery;
                    } else {
                        txt += "," + requeryBean.requeryList.get(i).requery;
                    }
                }

                mSelectTxt.setText(txt);
            }

        } else if (item instanceof search_detail_result_gender_info_bean) {
            genderBean = (search_detail_result_gender_info_bean) item;
            mWebLogType = genderBean.webLogType;
            mWebLogCode = genderBean.webLogCode;
            gaBean = genderBean.gaStr1;
            mCateNm.setText(genderBean.title);
            mSelectTxt.setText(mFragmentListener.getFilterFragment().mFilterManager.selectGender);
        } else if (item instanceof search_detail_result_size_info_bean) {
            sizeBean = (search_detail_result_size_info_bean) item;
            mWebLogType = sizeBean.webLogType;
            mWebLogCode = sizeBean.webLogCode;
            gaBean = sizeBean.gaStr1;
            mCateNm.setText(sizeBean.title);
            mSelectTxt.setText(mFragmentListener.getFilterFragment().mFilterManager.selectSize);
        } else if (item instanceof search_detail_result_stap_info_bean) {
            stapBean = (search_detail_result_stap_info_bean) item;
            mWebLogType = stapBean.webLogType;
            mWebLogCode = stapBean.webLogCode;
            gaBean = stapBean.gaStr1;
            mCateNm.setText(stapBean.title);

            // The icon shows only when an image URL is present and is hidden otherwise.
            if (!TextUtils.isEmpty(stapBean.stapImgUrl)) {
                LoadNoCache(getContext(), stapBean.stapImgUrl, mStapIcon, 0);
                mStapIcon.setVisibility(View.VISIBLE);
            } else mStapIcon.setVisibility(View.GONE);

            // A non-empty rgbColor sets the whole row's background. An empty one leaves the
            // background as it was.
            if (!TextUtils.isEmpty(stapBean.rgbColor)){
                mContainer.setBackgroundColor(Color.parseColor(stapBean.rgbColor));
            }

            mSelectTxt.setText(mFragmentListener.getFilterFragment().mFilterManager.selectStap);
        }
    }

    /**
     * Sends the stored web log only when both parts are non-empty, then toggles two pieces of
     * shared manager state before asking the listener to open the filter item.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.cate_container) {
            if (!TextUtils.isEmpty(mWebLogType) && !TextUtils.isEmpty(mWebLogCode)) {
                WebManager.sharedManager().sendWiseLog(new GaEvent(mWebLogType, mWebLogCode));
            }

            // Compared by reference. Tapping a row whose GA bean is already stored clears
            // filterGa, and tapping any other row stores that row's gaBean.
            if (mFragmentListener.getFilterFragment().mFilterManager.filterGa != gaBean) {
                mFragmentListener.getFilterFragment().mFilterManager.filterGa = gaBean;
            } else {
                // 동일 필터 아이템 재클릭시 필터GA 초기화 필요
                mFragmentListener.getFilterFragment().mFilterManager.filterGa = null;
            }

            // Same toggle for the open filter. A second tap on the open row sets selectFilter to
            // "", so this row shows the down arrow on its next bind.
            if (!mFragmentListener.getFilterFragment().mFilterManager.selectFilter.equals(getSid())) {
                mFragmentListener.getFilterFragment().mFilterManager.selectFilter = getSid();
            } else {
                mFragmentListener.getFilterFragment().mFilterManager.selectFilter = "";
            }

            // Called after both toggles, so the listener runs with the updated selectFilter and
            // filterGa.
            mFragmentListener.getFilterFragment().mSubNativeListener.openFilterItem();
        }
    }
}
