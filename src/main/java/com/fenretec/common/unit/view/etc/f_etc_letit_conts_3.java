/*
 * Renders a content unit with a header (title, second title, subtext and a "more" arrow), up to
 * three tag chips and up to six product tiles, all bound from an f_etc_letit_conts_3_bean. init()
 * inflates the layout, caches the child views, routes every clickable child to the one onClick,
 * and stamps each chip and tile with its zero-based index as the view tag. onBind() stores the
 * bean, then hides every chip and tile and reveals one per list entry, so rebinding with fewer
 * entries leaves no stale slots. onClick() reads the index tag back to pick the matching list
 * entry, sends tracking strings through WebManager, and either switches tab through the fragment
 * listener for "/main" links or opens the URL via EventUtil. getCategoryValue() exposes the bean's
 * ctg_disp_no; init() must have run before onBind or onClick, since both use the cached fields.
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

import app.res2.IdRes;
import app.res2.DrawableRes;
import app.res2.LayoutRes;

import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.category.Categorizable;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.etc.f_etc_letit_conts_3_bean;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;

/**
 * One instance acts both as the click listener for all of its own children and as the
 * Categorizable answering getCategoryValue().
 */
public class f_etc_letit_conts_3 extends ItemBaseView implements View.OnClickListener, Categorizable {
    private RelativeLayout title_area;
    private TextView title;
    private TextView title2;
    private TextView subtxt;
    private ImageView iv_title_more;

    private LinearLayout tag1;
    private LinearLayout tag2;
    private LinearLayout tag3;

    private ConstraintLayout product1;
    private ConstraintLayout product2;
    private ConstraintLayout product3;
    private ConstraintLayout product4;
    private ConstraintLayout product5;
    private ConstraintLayout product6;

    private View bottom_space;

    /**
     * Last bound data, null until onBind runs; the click handlers check it before indexing its
     * lists.
     */
    private f_etc_letit_conts_3_bean bean;

    public f_etc_letit_conts_3(Context context) {
        super(context);
    }

    public f_etc_letit_conts_3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        // Inflates into this view as parent, so the findViewById calls below search the inflated
        // children.
        LinearLayout.inflate(getContext(), LayoutRes.f_etc_letit_conts_3, this);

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
        product4 = findViewById(IdRes.product4);
        product5 = findViewById(IdRes.product5);
        product6 = findViewById(IdRes.product6);

        bottom_space = findViewById(IdRes.bottom_space);

        // Header, chips and tiles share this single listener, and onClick tells them apart by view
        // id.
        title_area.setOnClickListener(this);

        tag1.setOnClickListener(this);
        tag2.setOnClickListener(this);
        tag3.setOnClickListener(this);

        product1.setOnClickListener(this);
        product2.setOnClickListener(this);
        product3.setOnClickListener(this);
        product4.setOnClickListener(this);
        product5.setOnClickListener(this);
        product6.setOnClickListener(this);

        // The index tags map a chip back to its kitTagList position; onClick unboxes them with an
        // int cast, so they must stay Integer values.
        tag1.setTag(0);
        tag2.setTag(1);
        tag3.setTag(2);

        // Tiles carry their subList index the same way: 0 for product1 through 5 for product6.
        product1.setTag(0);
        product2.setTag(1);
        product3.setTag(2);
        product4.setTag(3);
        product5.setTag(4);
        product6.setTag(5);

        // Hands this view to the inherited mCategorizable field, so code holding that field
        // reaches getCategoryValue().
        mCategorizable = this;
    }

    @Override
    protected void onBind(Object object) {
        // A bean of another type throws ClassCastException here; a null object leaves bean null
        // and skips all binding, so the views keep whatever they showed before.
        bean = (f_etc_letit_conts_3_bean) object;

        if (bean == null) return;

        LinearLayout ll = findViewById(IdRes.ll_common_space);
        LinearLayout spaceView = findViewById(IdRes.space);

        // Positions 0 and 1 get no leading spacer. Later positions show it, and the inner space is
        // hidden when the fragment listener reports an f_etc_letit_conts_6 or f_etc_letit_conts_1
        // sid at this position.
        if (mCurrentPosition <= 1) {
            ll.setVisibility(View.GONE);
        }
        else {
            ll.setVisibility(View.VISIBLE);
            if(mFragmentListener != null &&
                (mFragmentListener.isSidExistAt(mCurrentPosition, -1, f_etc_letit_conts_6.class.getSimpleName())
                    || mFragmentListener.isSidExistAt(mCurrentPosition, -1, f_etc_letit_conts_1.class.getSimpleName()))) {
                spaceView.setVisibility(View.GONE);
            }
            else {
                spaceView.setVisibility(View.VISIBLE);
            }
        }

        // The arrow appears only when the header has a link, which matches the title_area click
        // doing nothing when linkUrl is empty.
        if(TextUtils.isEmpty(bean.linkUrl)) {
            iv_title_more.setVisibility(View.GONE);
        }
        else {
            iv_title_more.setVisibility(View.VISIBLE);
        }


        if(!TextUtils.isEmpty(bean.title)) {
            title.setText(bean.title);
            title.setVisibility(View.VISIBLE);
        }
        else {
            title.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(bean.title2)) {
            title2.setText(bean.title2);
            title2.setVisibility(View.VISIBLE);
        }
        else {
            title2.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(bean.subtxt)) {
        	subtxt.setText(bean.subtxt);
        	subtxt.setVisibility(View.VISIBLE);
        }
        else {
        	subtxt.setVisibility(View.GONE);
        }

        // Hide all chips first, so chips from an earlier bind do not linger when the new list is
        // shorter.
        tag1.setVisibility(View.GONE);
        tag2.setVisibility(View.GONE);
        tag3.setVisibility(View.GONE);

        // Stays null unless at least one chip was filled, and that decides bottom_space below.
        TextView tagText = null;

        if(bean.kitTagList != null) {
            for(int i = 0; i < bean.kitTagList.size(); i++) {

                // Only the first three entries have chips; a fourth or later entry is logged and
                // skipped.
                switch(i) {
                    case 0:
                        tagText = tag1.findViewById(IdRes.tag_text);
                        tagText.setText(bean.kitTagList.get(i).kitTagText);
                        tag1.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        tagText = tag2.findViewById(IdRes.tag_text);
                        tagText.setText(bean.kitTagList.get(i).kitTagText);
                        tag2.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        tagText = tag3.findViewById(IdRes.tag_text);
                        tagText.setText(bean.kitTagList.get(i).kitTagText);
                        tag3.setVisibility(View.VISIBLE);
                        break;
                    default:
                        Logger2.d(TAG, "invalid case : i = " + i);
                        break;
                }
            }
        }

        // Example: a null or empty kitTagList leaves tagText null, so bottom_space shows in place
        // of the chip row; a two-entry list sets tagText and hides the space.
        if(tagText == null) {
            bottom_space.setVisibility(View.VISIBLE);
        }
        else {
            bottom_space.setVisibility(View.GONE);
        }

        // These locals are reused across iterations, and each case reassigns all six from its own
        // tile before calling setProduct.
        ImageView iv = null;
        TextView price = null;
        TextView unit = null;
        ImageView iv_soldout = null;
        View soldOutDim = null;
        LinearLayout priceArea = null;

        // Same reset as the chips: every tile starts hidden and only those with a subList entry
        // are shown again.
        product1.setVisibility(View.GONE);
        product2.setVisibility(View.GONE);
        product3.setVisibility(View.GONE);
        product4.setVisibility(View.GONE);
        product5.setVisibility(View.GONE);
        product6.setVisibility(View.GONE);

		if(bean.subList != null) {
			int childViewSize = bean.subList.size();
			for(int i = 0; i < childViewSize; i++ ) {
				// Copies values into each item's goodsImgUrl, benefitPrc and goodsUrl, which
				// mutates the bound bean. The item later passed to EventUtil.openUrl on a tile
				// click therefore carries these values under those names too.
				bean.subList.get(i).goodsImgUrl = bean.subList.get(i).imgUrl;
				bean.subList.get(i).benefitPrc = bean.subList.get(i).goodsPrice;
				bean.subList.get(i).goodsUrl = bean.subList.get(i).linkUrl;

                // firstSquare is true only for product1 and product6, which get the large square
                // placeholder; tiles 2 to 5 get the medium one. Entries past the sixth are logged
                // and dropped.
                switch (i) {
                    case 0:
                        iv = product1.findViewById(IdRes.iv_image_product);
                        price = product1.findViewById(IdRes.price);
                        unit = product1.findViewById(IdRes.priceUnit);
                        iv_soldout = product1.findViewById(IdRes.iv_soldout);
                        soldOutDim = product1.findViewById(IdRes.soldOutDim);
                        priceArea = product1.findViewById(IdRes.priceArea);

                        product1.setVisibility(View.VISIBLE);
                        setProduct(bean.subList.get(i), iv, iv_soldout, soldOutDim, priceArea, unit, price, true);
                        break;
                    case 1:
                        iv = product2.findViewById(IdRes.iv_image_product);
                        price = product2.findViewById(IdRes.price);
                        unit = product2.findViewById(IdRes.priceUnit);
                        iv_soldout = product2.findViewById(IdRes.iv_soldout);
                        soldOutDim = product2.findViewById(IdRes.soldOutDim);
                        priceArea = product2.findViewById(IdRes.priceArea);

                        product2.setVisibility(View.VISIBLE);
                        setProduct(bean.subList.get(i), iv, iv_soldout, soldOutDim, priceArea, unit, price, false);
                        break;
                    case 2:
                        iv = product3.findViewById(IdRes.iv_image_product);
                        price = product3.findViewById(IdRes.price);
                        unit = product3.findViewById(IdRes.priceUnit);
                        iv_soldout = product3.findViewById(IdRes.iv_soldout);
                        soldOutDim = product3.findViewById(IdRes.soldOutDim);
                        priceArea = product3.findViewById(IdRes.priceArea);

                        product3.setVisibility(View.VISIBLE);
                        setProduct(bean.subList.get(i), iv, iv_soldout, soldOutDim, priceArea, unit, price, false);
                        break;
                    case 3:
                        iv = product4.findViewById(IdRes.iv_image_product);
                        price = product4.findViewById(IdRes.price);
                        unit = product4.findViewById(IdRes.priceUnit);
                        iv_soldout = product4.findViewById(IdRes.iv_soldout);
                        soldOutDim = product4.findViewById(IdRes.soldOutDim);
                        priceArea = product4.findViewById(IdRes.priceArea);

                        product4.setVisibility(View.VISIBLE);
                        setProduct(bean.subList.get(i), iv, iv_soldout, soldOutDim, priceArea, unit, price, false);
                        break;
                    case 4:
                        iv = product5.findViewById(IdRes.iv_image_product);
                        price = product5.findViewById(IdRes.price);
                        unit = product5.findViewById(IdRes.priceUnit);
                        iv_soldout = product5.findViewById(IdRes.iv_soldout);
                        soldOutDim = product5.findViewById(IdRes.soldOutDim);
                        priceArea = product5.findViewById(IdRes.priceArea);

                        product5.setVisibility(View.VISIBLE);
                        setProduct(bean.subList.get(i), iv, iv_soldout, soldOutDim, priceArea, unit, price, false);
                        break;
                    case 5:
                        iv = product6.findViewById(IdRes.iv_image_product);
                        price = product6.findViewById(IdRes.price);
                        unit = product6.findViewById(IdRes.priceUnit);
                        iv_soldout = product6.findViewById(IdRes.iv_soldout);
                        soldOutDim = product6.findViewById(IdRes.soldOutDim);
                        priceArea = product6.findViewById(IdRes.priceArea);

                        product6.setVisibility(View.VISIBLE);
                        setProduct(bean.subList.get(i), iv, iv_soldout, soldOutDim, priceArea, unit, price, true);
                        break;
                    default:
                        Logger2.d(TAG, "invalid case : i = " + i);
                        break;
                }
			}
		}


    }

    /**
     * Fills one tile's image, sold-out overlay and price from a subList item, using views that
     * must all come from that same tile. A null item logs an error and leaves the tile's views
     * unchanged.
     */
    private void setProduct(f_etc_letit_conts_3_bean.subList_inner inner, ImageView iv, ImageView soldOut, View soldOutDim, LinearLayout ll, TextView unit, TextView price, boolean firstSquare) {
        if(inner == null) {
            Logger2.e(TAG, "setProduct() inner is null");
            return;
        }

        // An empty imgUrl sets the placeholder directly instead of calling Load, so a recycled
        // tile does not keep the previous product's image.
        if(!TextUtils.isEmpty(inner.imgUrl)) {
            if(firstSquare) Load(getContext(), inner.imgUrl, iv, DrawableRes.img_no_sq_l);
            else Load(getContext(), inner.imgUrl, iv, DrawableRes.img_no_sq_m);
        }
        else {
            iv.setImageResource(firstSquare ? DrawableRes.img_no_sq_l : DrawableRes.img_no_sq_m);
        }

        // Only exactly "Y" marks the item sold out; null, empty, "y" or any other value hides both
        // the badge and the dim.
        if(!TextUtils.isEmpty(inner.isSoldOut) && inner.isSoldOut.equals("Y")) {
            soldOut.setVisibility(View.VISIBLE);
            soldOutDim.setVisibility(View.VISIBLE);
        }
        else {
            soldOut.setVisibility(View.GONE);
            soldOutDim.setVisibility(View.GONE);
        }

        // Without a price, the whole price area is hidden and the text cleared; with one, the
        // price text and unit are both shown.
        if(!TextUtils.isEmpty(inner.goodsPrice)) {
            ll.setVisibility(View.VISIBLE);

            price.setVisibility(View.VISIBLE);
            price.setText(inner.goodsPrice);

            unit.setVisibility(View.VISIBLE);
        }
        else {
            ll.setVisibility(View.GONE);

            price.setText("");
            price.setVisibility(View.GONE);

            unit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        Logger2.d(TAG, "onClick() v = " + v);

        // Any exception from the handlers below is caught and logged at info level, so it does not
        // propagate out of onClick.
        try {

            if(v.getId() == IdRes.title_area) {
                WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr);
				if(bean != null) {
					if(!TextUtils.isEmpty(bean.linkUrl)) {
						// Links starting with "/main" go to the fragment listener to switch tab;
						// any other non-empty string goes to EventUtil.openUrl.
						if (bean.linkUrl.startsWith("/main")) {
							mFragmentListener.moveTabPositionFrom("", bean.linkUrl, true);
						} else {
							EventUtil.openUrl(getContext(), bean.linkUrl);
						}
					}
				}
            }
            else if(v.getId() == IdRes.tag1 || v.getId() == IdRes.tag2 || v.getId() == IdRes.tag3) {
				// Unboxes the Integer tag set in init; the range check below covers a kitTagList
				// shorter than the chip's index.
				int idx = (int)v.getTag(); // 0, 1, 2
				if(bean != null && bean.kitTagList != null && bean.kitTagList.size() > idx && idx >= 0) {

					String linkUrl = bean.kitTagList.get(idx).kitTagLinkUrl;
					// The chip's tracking string is sent even when its link is empty.
					WebManager.sharedManager().addUnitGaWebLogTracking(bean.kitTagList.get(idx).gaStr);

					if(!TextUtils.isEmpty(linkUrl)) {
						if (linkUrl.startsWith("/main")) {
							mFragmentListener.moveTabPositionFrom("", linkUrl, true);
						} else {
							EventUtil.openUrl(getContext(), linkUrl);
						}
					}
				}
				else {
					Logger2.e(TAG, "invalid value in event : idx = "+idx+", "+bean);
				}
            }
            else if (v.getId() == IdRes.product1 || v.getId() == IdRes.product2
                    || v.getId() == IdRes.product3 || v.getId() == IdRes.product4
                    || v.getId() == IdRes.product5 || v.getId() == IdRes.product6) {

				int idx = (int) v.getTag(); // 0 ~ 5
				if(bean != null && bean.subList != null && bean.subList.size() > idx && idx >= 0) {

					// Unlike the chip path, tracking is sent here only when the item has a link,
					// and the item itself goes to openUrl along with the URL.
					String linkUrl = bean.subList.get(idx).linkUrl;

					if(!TextUtils.isEmpty(linkUrl)) {
						WebManager.sharedManager().addUnitGaWebLogTracking(bean.subList.get(idx).gaStr);
						if (linkUrl.startsWith("/main")) {
							mFragmentListener.moveTabPositionFrom("", linkUrl, true);
						} else {
							EventUtil.openUrl(getContext(), linkUrl, bean.subList.get(idx));
						}
					}
				}
				else {
					Logger2.e(TAG, "invalid value in event : idx = "+idx+", "+bean);
				}
            }
        }
        catch(Exception e) {
            Logger2.i(TAG, e.toString());
        }
    }

    @Override
    public String getCategoryValue() {
        // Returns null both before the first bind and when ctg_disp_no is empty, so an empty
        // string is never reported.
        if (bean != null && !TextUtils.isEmpty(bean.ctg_disp_no)) {
            return bean.ctg_disp_no;
        }
        return null;
    }
}
