/*
 * Lays out official store banners as a grid of rows with four equal-width cells each. onBind
 * clears the container, then inflates a cell for every list entry with its text, image and click
 * handler. Each cell goes into the current row, and a new row starts at every fourth index. A last
 * row that is only partly filled is padded with invisible cells, so its visible cells keep the
 * same width as in full rows.
 */
package com.fenretec.common.subnative.category.lcategory.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.subnative.category.lcategory.bean.l_category_official_store_list_bean;
import com.fenretec.common.util.EventUtil;

public class l_category_official_store_list extends ItemBaseView {
    private l_category_official_store_list_bean bean;

    /**
     * Gap below each row: 12 dp, converted to pixels once in init.
     */
    private int mBottomMargin;

    private LinearLayout mContainer;
    /**
     * The row being filled. It is replaced at index 0, 4, 8 and so on, so it always exists before
     * a cell is appended to it.
     */
    private LinearLayout mStoreContainer;


    l_category_official_store_list(Context context) {
        super(context);
    }

    l_category_official_store_list(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.l_category_official_store_list, this);
        mContainer = findViewById(IdRes.container);
        mBottomMargin = ScreenUtils.getDipToPixel(12.0f);
    }

    @Override
    protected void onBind(Object baseValue) {

        if (baseValue == null) {
            return;
        }
        // Removes the rows of the previous bind, together with their cells and click handlers,
        // before rebuilding.
        mContainer.removeAllViews();
        bean = (l_category_official_store_list_bean) baseValue;

        if (bean.list != null) {
            // Number of cells in the last row. For example, 6 stores give 2, so the rows hold 4
            // and 2 and two fillers follow. 8 stores give 0 and add no fillers, and an empty list
            // adds no rows at all.
            int mRemainder = bean.list.size() % 4;

            if (bean.list != null) {
                int k = 0;
                // One params object is shared by every cell and filler, and weight 1 splits each
                // row's width evenly among its four cells.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.weight = 1f;

                for (int i = 0; i < bean.list.size(); i++) {
                    View mItem = inflate(getContext(), LayoutRes.l_category_official_store_item, null);
                    ImageView iv_image = mItem.findViewById(IdRes.iv_image);
                    TextView title = mItem.findViewById(IdRes.title);

                    // An empty text or image URL leaves that part of the cell as it was inflated.
                    if (!TextUtils.isEmpty(bean.list.get(i).bannerTxt)) {
                        title.setText(bean.list.get(i).bannerTxt);
                    }

                    if (!TextUtils.isEmpty(bean.list.get(i).bannerImgUrl)) {
                        Load(getContext(), bean.list.get(i).bannerImgUrl, iv_image, DrawableRes.img_no_ro_s);
                    }

                    mItem.setLayoutParams(params);

                    final int index = i;
                    // The handler reads the bean field at click time, using the index captured
                    // here.
                    mItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A movFrmeCd of "_blank" hands the link to another app through an
                            // ACTION_VIEW intent, and any other value opens it with EventUtil.
                            if ("_blank".equals(bean.list.get(index).movFrmeCd)) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.list.get(index).linkUrl));
                                getContext().startActivity(intent);
                            } else {
                                EventUtil.openUrl(getContext(), bean.list.get(index).linkUrl);
                            }
                        }
                    });

                    // 4個ごとに新しい行を作る.
                    if (i % 4 == 0) {
                        mStoreContainer = new LinearLayout(getContext());
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);

                        lp.bottomMargin = mBottomMargin;
                        mStoreContainer.setLayoutParams(lp);

                        mStoreContainer.setOrientation(LinearLayout.HORIZONTAL);
                        mStoreContainer.addView(mItem);
                        mContainer.addView(mStoreContainer);
                    } else {
                        mStoreContainer.addView(mItem);
                    }
                }

                // 最後の行の空きを見えない項目で埋める.
                if (mRemainder != 0) {
                    for (; k < 4 - mRemainder; k++) {
                        View mRemainderView = inflate(getContext(), LayoutRes.l_category_official_store_item, null);
                        mRemainderView.setLayoutParams(params);
                        mRemainderView.setVisibility(INVISIBLE);
                        mStoreContainer.addView(mRemainderView);
                    }
                }
            }
        }
    }

}
