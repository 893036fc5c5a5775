/*
 * Shows up to eight best brands in a fixed grid, filling each slot by list position from the bound
 * bean. init() collects eight container, image and name views into parallel arrays. The first two
 * positions are large items loaded through Glide with all corners rounded. Positions 2 to 7 use
 * per-slot corner shapes through ImageLoader2 or the plain Load call. Each bind clears every click
 * listener, then adds one per list entry, and each listener opens that entry's brandLinkUrl.
 */
package com.fenretec.common.subnative.category.lcategory.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.subnative.category.lcategory.bean.l_category_best_brand_info_list_bean;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.ImageLoader2;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public class l_category_best_brand_info_list extends ItemBaseView {

    /*
    모듈명: l_category_best_brand_info_list
    L 카테고리 2 (카테고리 상단 BEST 브랜드)
     */

    /*
    * 1. init()에서 findViewById
    * 2. onBind()에서 bean값 set
     */

    private ImageView[] mBrandImage;
    private TextView[] mBrandText; // 브랜드명 값
    /**
     * mContainer, mBrandImage and mBrandText are parallel arrays indexed 0 to 7, and slot i shows
     * bean.list entry i.
     */
    private ConstraintLayout[] mContainer;

    private l_category_best_brand_info_list_bean bean;

    private LinearLayout brandItem1;
    private LinearLayout brandItem2;

    /**
     * Positions below TOP_BRAND_CNT are the large items, and MAX_CNT caps how many entries are
     * shown, so any further list entries are ignored.
     */
    private final int TOP_BRAND_CNT = 2;
    private final int MAX_CNT = 8;
    /*
    1-2 BEST, 최대 8개 까지
     */

    l_category_best_brand_info_list(Context context) {
        super(context);
    }

    l_category_best_brand_info_list(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.l_category_best_brand_info_list, this);

        mContainer = new ConstraintLayout[MAX_CNT];
        mBrandImage = new ImageView[MAX_CNT];
        mBrandText = new TextView[MAX_CNT];

        brandItem1 = findViewById(IdRes.brand_item1);
        brandItem2 = findViewById(IdRes.brand_item2);

        // Both top items use the container_brand, iv_brand and tv_brand ids, so each lookup is
        // scoped to its own parent; a lookup from the root would return only the first match.
        mContainer[0] = brandItem1.findViewById(IdRes.container_brand);
        mContainer[1] = brandItem2.findViewById(IdRes.container_brand);
        mContainer[2] = findViewById(IdRes.container_brand3);
        mContainer[3] = findViewById(IdRes.container_brand4);
        mContainer[4] = findViewById(IdRes.container_brand5);
        mContainer[5] = findViewById(IdRes.container_brand6);
        mContainer[6] = findViewById(IdRes.container_brand7);
        mContainer[7] = findViewById(IdRes.container_brand8);

        mBrandImage[0] = brandItem1.findViewById(IdRes.iv_brand);
        mBrandImage[1] = brandItem2.findViewById(IdRes.iv_brand);
        mBrandImage[2] = findViewById(IdRes.iv_brand3);
        mBrandImage[3] = findViewById(IdRes.iv_brand4);
        mBrandImage[4] = findViewById(IdRes.iv_brand5);
        mBrandImage[5] = findViewById(IdRes.iv_brand6);
        mBrandImage[6] = findViewById(IdRes.iv_brand7);
        mBrandImage[7] = findViewById(IdRes.iv_brand8);

        mBrandText[0] = brandItem1.findViewById(IdRes.tv_brand);
        mBrandText[1] = brandItem2.findViewById(IdRes.tv_brand);
        mBrandText[2] = findViewById(IdRes.tv_brand3);
        mBrandText[3] = findViewById(IdRes.tv_brand4);
        mBrandText[4] = findViewById(IdRes.tv_brand5);
        mBrandText[5] = findViewById(IdRes.tv_brand6);
        mBrandText[6] = findViewById(IdRes.tv_brand7);
        mBrandText[7] = findViewById(IdRes.tv_brand8);
    }

    @Override
    protected void onBind(Object object) {

        if (object == null) return;
        l_category_best_brand_info_list_bean bean = (l_category_best_brand_info_list_bean) object;
        this.bean = bean;

        // Cleared first so that, when the view is bound again with a shorter list, containers past
        // the new length keep no listener from the earlier bind.
        for (int i = 0; i < MAX_CNT; i++) {
            mContainer[i].setOnClickListener(null);
        }

        // With no list, every container stays unclickable and no image or text is changed.
        if (bean.list == null) {
            return;
        }

        int size = bean.list.size();

        // Images and names are filled only when the list has at least two entries.
        if (size >= TOP_BRAND_CNT) {
            for (int i = 0; i < TOP_BRAND_CNT; i++) {
                // An empty name or image URL leaves that slot's view as it was.
                if (!TextUtils.isEmpty(bean.list.get(i).brandNm))
                    mBrandText[i].setText(bean.list.get(i).brandNm);

                // Glide center-crops the image, then rounds its corners with a 9dp radius
                // converted to pixels, showing img_no_brand_big until the image loads.
                if (!TextUtils.isEmpty(bean.list.get(i).brandImgUrl))
                    Glide.with(getContext())
                            .load(bean.list.get(i).brandImgUrl)
                            .transforms(new CenterCrop(), new RoundedCorners(ScreenUtils.getDipToPixel(9)))
                            .placeholder(DrawableRes.img_no_brand_big).into(mBrandImage[i]);

            }

            // Stops at the list size or at MAX_CNT, whichever comes first: with 11 entries, i runs
            // from 2 to 7.
            for (int i = TOP_BRAND_CNT; i < size && i != MAX_CNT; i++) {

                if (!TextUtils.isEmpty(bean.list.get(i).brandImgUrl)) {
                    // Slots 2, 4, 5 and 7 each get one rounded corner (top-left, top-right,
                    // bottom-left, bottom-right); slots 3 and 6 leave coner null and go through
                    // the plain Load call.
                    RoundedCornersTransformation.CornerType coner = null;
                    if (i == 2) {
                        coner = RoundedCornersTransformation.CornerType.TOP_LEFT;
                    } else if (i == 4) {
                        coner = RoundedCornersTransformation.CornerType.TOP_RIGHT;
                    } else if (i == 5) {
                        coner = RoundedCornersTransformation.CornerType.BOTTOM_LEFT;
                    } else if (i == 7) {
                        coner = RoundedCornersTransformation.CornerType.BOTTOM_RIGHT;
                    }

                    if(coner != null) {
                        ImageLoader2.LoadRoundScale(getContext(), bean.list.get(i).brandImgUrl, mBrandImage[i], coner, 0);
                    } else {
                        Load(getContext(), bean.list.get(i).brandImgUrl, mBrandImage[i], 0);
                    }
                }

                if (!TextUtils.isEmpty(bean.list.get(i).brandNm))
                    mBrandText[i].setText(bean.list.get(i).brandNm);
            }
        }

        // Adds one listener per entry up to MAX_CNT: a five-entry list makes containers 0 to 4
        // clickable, while 5 to 7 keep the null listener set above.
        for (int i = 0; i < bean.list.size() && i != MAX_CNT; i++) {
            final int index = i;
            mContainer[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads this.bean when the click happens, not the local bean captured during
                    // binding.
                    EventUtil.openUrl(getContext(), l_category_best_brand_info_list.this.bean.list.get(index).brandLinkUrl);
                }
            });
        }
    }
}
