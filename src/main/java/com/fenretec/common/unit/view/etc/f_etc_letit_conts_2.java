/*
 * A list item view that shows a titled block with up to three tag chips and up to three product
 * cards, and sends taps either to an in-app tab or to a URL. init inflates the layout, caches the
 * child views, makes this object the click listener for all seven tappable views and stores each
 * slot's zero-based index as its view tag. onBind fills the views from the bound bean and keeps
 * that bean in a field; onClick reads the index back from the tapped view to pick the matching
 * list entry from the same bean. Links starting with "/main" go to the fragment listener's tab
 * move, and all other links go to EventUtil.openUrl.
 */
package com.fenretec.common.unit.view.etc;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.category.Categorizable;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.etc.f_etc_letit_conts_2_bean;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;

import app.res2.DrawableRes;
import app.res2.LayoutRes;
import app.res2.IdRes;

public class f_etc_letit_conts_2 extends ItemBaseView implements View.OnClickListener, Categorizable
{
    private RelativeLayout title_area;
    private TextView title;
    private TextView title2;
    private TextView subtxt;
    private ImageView iv_title_more;

    /**
     * Tag chip slots, bound in order to kitTagList entries 0, 1 and 2.
     */
    private LinearLayout tag1;
    private LinearLayout tag2;
    private LinearLayout tag3;

    /**
     * Product card slots, bound in order to subList entries 0, 1 and 2; only product1 uses the
     * large placeholder image.
     */
    private ConstraintLayout product1;
    private ConstraintLayout product2;
    private ConstraintLayout product3;

    /**
     * Shown only when no tag chip was filled by onBind.
     */
    private View bottom_space;

    /**
     * The last data passed to onBind, read later by onClick and getCategoryValue; it becomes null
     * if onBind receives null.
     */
    private f_etc_letit_conts_2_bean bean;

    public f_etc_letit_conts_2(Context context) { super(context); }

    public f_etc_letit_conts_2(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected void init()
    {
        // The layout must be inflated into this view before any findViewById below can find the
        // children.
        inflate(getContext(), LayoutRes.f_etc_letit_conts_2, this);
        title_area = findViewById(IdRes.title_area);
        title = findViewById(IdRes.title);
        title2 = findViewById(IdRes.title2);
        subtxt = findViewById(IdRes.subtxt);
        iv_title_more = findViewById(IdRes.iv_title_more);
        tag1 = findViewById(IdRes.tag1);
        tag2 = findViewById(IdRes.tag2);
        tag3 = findViewById(IdRes.tag3);
        product1 = findViewById(IdRes.product1);
        product2 = findViewById(IdRes.product2);
        product3 = findViewById(IdRes.product3);
        bottom_space = findViewById(IdRes.bottom_space);

        // All seven views share one listener, and onClick tells them apart by view id.
        title_area.setOnClickListener(this);
        tag1.setOnClickListener(this);
        tag2.setOnClickListener(this);
        tag3.setOnClickListener(this);
        product1.setOnClickListener(this);
        product2.setOnClickListener(this);
        product3.setOnClickListener(this);

        // These Integer tags are indexes into kitTagList and subList. onClick casts getTag() to
        // Integer, so they must stay Integers set here.
        tag1.setTag(0);
        tag2.setTag(1);
        tag3.setTag(2);
        product1.setTag(0);
        product2.setTag(1);
        product3.setTag(2);

        // Points the inherited mCategorizable field at this view, whose getCategoryValue answers
        // from the bound bean.
        mCategorizable = this;
    }

    @Override
    protected void onBind(Object data)
    {
        // Data of any other type throws ClassCastException here.
        bean = (f_etc_letit_conts_2_bean) data;
        // The field has already been cleared, so later clicks find no data, while the views keep
        // whatever the previous bind left in them.
        if (bean == null) {
            return;
        }

        LinearLayout ll_common_space = findViewById(IdRes.ll_common_space);
        LinearLayout space = findViewById(IdRes.space);
        // Positions 0 and 1 hide the common spacer. From position 2 on it shows, and the inner
        // space is hidden only when a non-null fragment listener's isSidExistAt check, with offset
        // -1, matches either the f_etc_letit_conts_6 or the f_etc_letit_conts_1 class name.
        if (mCurrentPosition <= 1) {
            ll_common_space.setVisibility(View.GONE);
        } else {
            ll_common_space.setVisibility(View.VISIBLE);
            if ((mFragmentListener != null) &&
                    (mFragmentListener.isSidExistAt(mCurrentPosition,
                            -1, f_etc_letit_conts_6.class.getSimpleName())
                            || mFragmentListener.isSidExistAt(mCurrentPosition,
                            -1, f_etc_letit_conts_1.class.getSimpleName()))) {
                space.setVisibility(View.GONE);
            } else {
                space.setVisibility(View.VISIBLE);
            }
        }

        // The more arrow follows the same empty-linkUrl test that onClick uses for the title area,
        // so it appears only when a title tap can lead somewhere.
        if (TextUtils.isEmpty(bean.linkUrl)) {
            iv_title_more.setVisibility(View.GONE);
        } else {
            iv_title_more.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(bean.title)) {
            title.setText(bean.title);
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.title2)) {
            title2.setText(bean.title2);
            title2.setVisibility(View.VISIBLE);
        } else {
            title2.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.subtxt)) {
            subtxt.setText(bean.subtxt);
            subtxt.setVisibility(View.VISIBLE);
        } else {
            subtxt.setVisibility(View.GONE);
        }

        // All chips are hidden first so a rebind with fewer tags leaves no stale chip. For
        // example, 2 tags show tag1 and tag2 and hide tag3, while 5 tags fill all three and log
        // indexes 3 and 4.
        tag1.setVisibility(View.GONE);
        tag2.setVisibility(View.GONE);
        tag3.setVisibility(View.GONE);

        TextView tagTxt = null;
        if (bean.kitTagList != null) {
            for (int i = 0; i < bean.kitTagList.size(); i++) {
                switch (i) {
                    case 0:
                        tagTxt = tag1.findViewById(IdRes.tag_text);
                        tagTxt.setText(bean.kitTagList.get(i).kitTagText);
                        tag1.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        tagTxt = tag2.findViewById(IdRes.tag_text);
                        tagTxt.setText(bean.kitTagList.get(i).kitTagText);
                        tag2.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        tagTxt = tag3.findViewById(IdRes.tag_text);
                        tagTxt.setText(bean.kitTagList.get(i).kitTagText);
                        tag3.setVisibility(View.VISIBLE);
                        break;
                    default:
                        Logger2.d(TAG, "invalid case : i = " + i);
                        break;
                }
            }
        }

        // tagTxt stays null only when no chip was filled, that is, when kitTagList is null or
        // empty.
        if (tagTxt == null) {
            bottom_space.setVisibility(VISIBLE);
        } else {
            bottom_space.setVisibility(GONE);
        }

        ImageView productImg = null;
        TextView priceTxt = null;
        TextView pricePerUnitTxt = null;
        ImageView finishedIcon = null;
        View finishedView = null;
        LinearLayout priceArea = null;

        // Cards are hidden first for the same reason as the chips; each filled slot is made
        // visible again inside the loop.
        product1.setVisibility(View.GONE);
        product2.setVisibility(View.GONE);
        product3.setVisibility(View.GONE);

        if (bean.subList != null) {
            for (int k = 0, size = bean.subList.size(); k < size; k++) {
                // These writes change the bean's own entries, and they run for every entry,
                // including those past the third that get no card.
                bean.subList.get(k).benefitPrc = bean.subList.get(k).goodsPrice;
                bean.subList.get(k).goodsImgUrl = bean.subList.get(k).imgUrl;
                if (!TextUtils.isEmpty(bean.subList.get(k).isSoldout)) {
                    bean.subList.get(k).isSoldout = bean.subList.get(k).isSoldout;
                }
                // Only the first card passes true, which picks the large placeholder drawable
                // instead of the medium one.
                switch (k) {
                    case 0:
                        productImg = product1.findViewById(IdRes.iv_image_product);
                        priceTxt = product1.findViewById(IdRes.price);
                        pricePerUnitTxt = product1.findViewById(IdRes.priceUnit);
                        finishedIcon = product1.findViewById(IdRes.iv_soldout);
                        finishedView = product1.findViewById(IdRes.soldOutDim);
                        priceArea = product1.findViewById(IdRes.priceArea);
                        product1.setVisibility(View.VISIBLE);
                        setProduct(bean.subList.get(k), productImg, finishedIcon, finishedView, priceArea, pricePerUnitTxt, priceTxt, true);
                        break;
                    case 1:
                        productImg = product2.findViewById(IdRes.iv_image_product);
                        priceTxt = product2.findViewById(IdRes.price);
                        pricePerUnitTxt = product2.findViewById(IdRes.priceUnit);
                        finishedIcon = product2.findViewById(IdRes.iv_soldout);
                        finishedView = product2.findViewById(IdRes.soldOutDim);
                        priceArea = product2.findViewById(IdRes.priceArea);
                        product2.setVisibility(View.VISIBLE);
                        setProduct(bean.subList.get(k), productImg, finishedIcon, finishedView, priceArea, pricePerUnitTxt, priceTxt, false);
                        break;
                    case 2:
                        productImg = product3.findViewById(IdRes.iv_image_product);
                        priceTxt = product3.findViewById(IdRes.price);
                        pricePerUnitTxt = product3.findViewById(IdRes.priceUnit);
                        finishedIcon = product3.findViewById(IdRes.iv_soldout);
                        finishedView = product3.findViewById(IdRes.soldOutDim);
                        priceArea = product3.findViewById(IdRes.priceArea);
                        product3.setVisibility(View.VISIBLE);
                        setProduct(bean.subList.get(k), productImg, finishedIcon, finishedView, priceArea, pricePerUnitTxt, priceTxt, false);
                        break;
                    default:
                        Logger2.d(TAG, "invalid case : i = " + k);
                        break;
                }
            }
        }
    }

    /**
     * Fills one product card's image, sold-out overlay and price from one subList entry. The card
     * was already made visible by the caller.
     */
    private void setProduct(f_etc_letit_conts_2_bean.subList_inner inner,
                            ImageView productImg,
                            ImageView finishedIcon,
                            View finishedView,
                            LinearLayout priceArea,
                            TextView pricePerUnitTxt,
                            TextView priceTxt,
                            boolean isFirstLargeImage)
    {
        // A null entry leaves the visible card with whatever content it last held.
        if (inner == null) {
            Logger2.e(TAG, "setProduct() inner is null");
            return;
        }

        // If imgUrl is empty, the placeholder is shown and the content description is left as it
        // was.
        if (!TextUtils.isEmpty(inner.imgUrl)) {
            if (isFirstLargeImage) {
                Load(getContext(), inner.imgUrl, productImg, DrawableRes.img_no_sq_l);
            } else {
                Load(getContext(), inner.imgUrl, productImg, DrawableRes.img_no_sq_m);
            }
            productImg.setContentDescription(inner.goodsNm);
        } else {
            productImg.setImageResource(isFirstLargeImage ? DrawableRes.img_no_sq_l : DrawableRes.img_no_sq_m);
        }

        // Only the exact string "Y" counts as sold out, so "y", "N" or an empty value hide both
        // the icon and the dim layer. The emptiness test keeps equals from running on null.
        if (!TextUtils.isEmpty(inner.isSoldout) && inner.isSoldout.equals("Y")) {
            finishedIcon.setVisibility(View.VISIBLE);
            finishedView.setVisibility(View.VISIBLE);
        } else {
            finishedIcon.setVisibility(View.GONE);
            finishedView.setVisibility(View.GONE);
        }

        // An empty price hides the whole price area and also clears the text, so a reused card
        // cannot show an older price.
        if (!TextUtils.isEmpty(inner.goodsPrice)) {
            priceArea.setVisibility(View.VISIBLE);
            priceTxt.setText(inner.goodsPrice);
            priceTxt.setVisibility(View.VISIBLE);
            pricePerUnitTxt.setVisibility(View.VISIBLE);
        } else {
            priceArea.setVisibility(View.GONE);
            priceTxt.setText("");
            priceTxt.setVisibility(View.GONE);
            pricePerUnitTxt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v)
    {
        Logger2.d(TAG, "onClick() v = " + v);
        // A title tap does nothing when no bean is bound or its linkUrl is empty. The bean itself
        // is passed along to openUrl.
        if (v.getId() == IdRes.title_area) {
            if (bean != null && !TextUtils.isEmpty(bean.linkUrl)) {
                WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr);
                // A "/main" prefix is handled inside the app as a tab move; any other link is
                // opened through EventUtil.
                if (bean.linkUrl.startsWith("/main")) {
                    mFragmentListener.moveTabPositionFrom("", bean.linkUrl, true);
                } else {
                    EventUtil.openUrl(getContext(), bean.linkUrl, bean);
                }
            }
        } else if ((v.getId() == IdRes.tag1) || (v.getId() == IdRes.tag2) || (v.getId() == IdRes.tag3)) {
            // The bounds test compares the tag index with the current list size. For example, a
            // tap on tag3 (index 2) while kitTagList holds 2 entries fails 2 > 2 and only logs.
            int idx = (Integer) v.getTag();
            if (bean != null && bean.kitTagList != null && bean.kitTagList.size() > idx && idx >= 0) {
                String linkUrl = bean.kitTagList.get(idx).kitTagLinkUrl;
                // For tags the tracking string is sent before the link is checked, so it is
                // recorded even when the link is empty.
                WebManager.sharedManager().addUnitGaWebLogTracking(bean.kitTagList.get(idx).gaStr);
                if (!TextUtils.isEmpty(linkUrl)) {
                    if (linkUrl.startsWith("/main")) {
                        mFragmentListener.moveTabPositionFrom("", linkUrl, true);
                    } else {
                        // Unlike the title and product paths, a tag link is opened without a data
                        // object.
                        EventUtil.openUrl(getContext(), linkUrl);
                    }
                }
            } else {
                Logger2.e(TAG, "invalid value in event : idx = " + idx + ", " + bean);
            }
        } else if ((v.getId() == IdRes.product1) || (v.getId() == IdRes.product2) || (v.getId() == IdRes.product3)) {
            int idx = (Integer) v.getTag();
            // Same bounds rule as the tags, checked against subList.
            if (bean != null && bean.subList != null && bean.subList.size() > idx && idx >= 0) {
                String linkUrl = bean.subList.get(idx).linkUrl;
                if (!TextUtils.isEmpty(linkUrl)) {
                    // For products the tracking string is sent only when the entry has a non-empty
                    // link.
                    WebManager.sharedManager().addUnitGaWebLogTracking(bean.subList.get(idx).gaStr);
                    if (linkUrl.startsWith("/main")) {
                        mFragmentListener.moveTabPositionFrom("", linkUrl, true);
                    } else {
                        // The matching subList entry is passed to openUrl.
                        EventUtil.openUrl(getContext(), linkUrl, bean.subList.get(idx));
                    }
                }
            } else {
                Logger2.e(TAG, "invalid value in event : idx = " + idx + ", " + bean);
            }
        }
    }

    @Override
    public String getCategoryValue()
    {
        // Returns the bound bean's ctg_disp_no; with no bean, or an empty value, it returns null.
        if (bean != null && !TextUtils.isEmpty(bean.ctg_disp_no)) {
            return bean.ctg_disp_no;
        } else {
            return null;
        }
    }
}
