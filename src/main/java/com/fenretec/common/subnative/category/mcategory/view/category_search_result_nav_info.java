/*
 * Renders a breadcrumb row from a category_search_result_nav_info_bean. init inflates the layout
 * and finds the container that onBind fills. Each onBind clears that container and adds one
 * TextView per list entry, with '>' separators between entries. The last entry is drawn darker and
 * earlier ones grey, and tapping any entry opens its categoryUrl through EventUtil.
 */
package com.fenretec.common.subnative.category.mcategory.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.subnative.category.mcategory.bean.category_search_result_nav_info_bean;
import com.fenretec.common.util.EventUtil;

import app.res2.IdRes;
import app.res2.LayoutRes;

public class category_search_result_nav_info extends ItemBaseView {

    private LinearLayout mContainer;
    /**
     * Kept as a field because the click listeners read categoryUrl from this field when tapped, so
     * they always use the most recently bound bean.
     */
    private category_search_result_nav_info_bean bean;

    category_search_result_nav_info(Context context) {
        super(context);
    }

    category_search_result_nav_info(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        this.inflate(getContext(), LayoutRes.category_search_result_nav_info, this);
        mContainer = (LinearLayout) this.findViewById(IdRes.container);
    }

    @Override
    protected void onBind(Object data) {
        if (data == null) {
            return;
        }
        bean = (category_search_result_nav_info_bean) data;

        // Cleared before the empty check, so a rebind with a missing or empty list leaves no old
        // crumbs on screen.
        mContainer.removeAllViews();
        if (bean.categoryList == null || bean.categoryList.size() == 0)
            return;

        for(int i = 0; i < bean.categoryList.size(); i++){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The same params object goes to both the crumb and its separator, so each gets the
            // 3dp right margin.
            params.rightMargin = ScreenUtils.getDipToPixel(3.0f);

            TextView text = new TextView(getContext());

            // the last breadcrumb entry is highlighted
            if (i == bean.categoryList.size()-1) {
                text.setTextColor(Color.parseColor("#111111"));
            }else{
                text.setTextColor(Color.parseColor("#999999"));
            }

            text.setText(bean.categoryList.get(i).disp_nm);
            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            text.setLayoutParams(params);

            // Copied into a final local because the anonymous listener can capture only
            // effectively final values.
            final int idx = i;
            text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventUtil.openUrl(getContext(), bean.categoryList.get(idx).categoryUrl);
                }
            });

            // A separator goes before every entry except the first, so three entries render as A >
            // B > C.
            if (i != 0){
                TextView slash = new TextView(getContext());
                slash.setText(">");
                slash.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                slash.setTextColor(Color.parseColor("#999999"));
                slash.setLayoutParams(params);

                mContainer.addView(slash);
            }
            mContainer.addView(text);

        }
    }
}
