/*
 * Binds one kit section made of a title block, a kit image, up to three text tags and up to three
 * sub-products. Each tag and product slot is a fixed view from the layout that is shown or hidden
 * for each item. init inflates the layout, caches the views, tags each tag and product slot with
 * its index 0–2, and makes this view its own click listener and category source. onBind fills
 * those views from the bean, copying some fields onto alias fields of the bean as it goes, and
 * calls setProduct to fill each product slot. onClick maps a clicked view back to the bean by id
 * or slot index, then sends paths starting with /main to an in-app tab and all other links to
 * EventUtil.openUrl.
 */
package com.fenretec.common.unit.view.etc;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.category.Categorizable;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.etc.f_etc_letit_conts_5_bean;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

/**
 * LET IT ~ Zone > 키트 / 태그 / 상품 영역 화면 클래스
 */
public class f_etc_letit_conts_5 extends ItemBaseView implements View.OnClickListener, Categorizable {

    /**
     * Set on every onBind, null included; onClick and getCategoryValue read it, and each of them
     * does nothing or returns null while it is null.
     */
    private f_etc_letit_conts_5_bean bean;

    private ViewGroup title_area;
    private TextView title;
    private TextView title2;
    private TextView subtxt;
    private ImageView iv_image;
    private View bottom_space;

    /**
     * Three fixed tag slots; the layout holds at most three tags, and any further list entries are
     * only logged.
     */
    private ViewGroup tag1;
    private ViewGroup tag2;
    private ViewGroup tag3;

    /**
     * Three fixed product slots, filled in order from product1 according to how many sub-list
     * items exist, capped at three.
     */
    private ViewGroup product1;
    private ViewGroup product2;
    private ViewGroup product3;

    /**
     * Shown only when the section has a linkUrl, which is the same test that decides whether a
     * title area click does anything.
     */
    private ImageView iv_title_more; //공통

    f_etc_letit_conts_5(Context context) {
        super(context);
    }

    f_etc_letit_conts_5(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBind(Object data) {
        // The cast runs before the null check, so binding null replaces the previous bean and
        // later clicks are ignored.
        bean = (f_etc_letit_conts_5_bean) data;
        if (bean == null) {
            return;
        }


        //kitImgUrl 을 goodsImgUrl 로 통용
        bean.goodsImgUrl = bean.kitImgUrl;

        //[상단영역 여백처리]
        LinearLayout llCommonSpace = (LinearLayout)findViewById(IdRes.ll_common_space);
        LinearLayout space = (LinearLayout) findViewById(IdRes.space);

        // mCurrentPosition comes from the base class; positions 0 and 1 drop the shared top
        // spacing, so the inner space check below only runs from position 2 on.
        if(mCurrentPosition <= 1) {     //첫번째 or 두번째 라인 화면 최상단은 여백처리 제외한다.
            llCommonSpace.setVisibility(View.GONE);
        } else {
            llCommonSpace.setVisibility(View.VISIBLE);

            // The inner space is hidden when the fragment listener reports an f_etc_letit_conts_6
            // or f_etc_letit_conts_1 unit for this position with -1 as the second argument; with
            // no listener the space is always shown.
            if(mFragmentListener != null && (mFragmentListener.isSidExistAt(mCurrentPosition, -1, f_etc_letit_conts_6.class.getSimpleName())
                    || mFragmentListener.isSidExistAt(mCurrentPosition, -1, f_etc_letit_conts_1.class.getSimpleName()))) {
                space.setVisibility(View.GONE);
            } else {
                space.setVisibility(View.VISIBLE);
            }
        }

        //[공통] 영역링크 유무에 따른 화살표 표시 컨트롤
        if(TextUtils.isEmpty(bean.linkUrl)) {
            iv_title_more.setVisibility(View.GONE);
        } else {
            iv_title_more.setVisibility(View.VISIBLE);
        }


        //[키트] 타이틀
        if(!TextUtils.isEmpty(bean.title)) {
            title.setText(bean.title);
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }
        //[키트] 서브타이틀
        if(!TextUtils.isEmpty(bean.title2)) {
            title2.setText(bean.title2);
            title2.setVisibility(View.VISIBLE);
        } else {
            title2.setVisibility(View.GONE);
        }
        //[키트] 서브타이틀(메인문구 아래)
        if(!TextUtils.isEmpty(bean.subtxt)) {
            subtxt.setText(bean.subtxt);
            subtxt.setVisibility(View.VISIBLE);
        } else {
            subtxt.setVisibility(View.GONE);
        }

        //[키트] 이미지
        Glide.with(this).load(bean.kitImgUrl).placeholder(DrawableRes.img_no_sq_l).into(iv_image);

        //[키트] 태그 1, 2, 3 개까지 지원됨
        tag1.setVisibility(View.GONE);
        tag2.setVisibility(View.GONE);
        tag3.setVisibility(View.GONE);

        // All three slots were hidden first, so a rebind with fewer tags leaves no slot from the
        // previous bind visible; tag_text stays null only when the list is null or empty, and it
        // is then reused as the flag for whether any tag is shown.
        TextView tag_text = null;
        if(bean.kitTagList != null) {
            // Example: with four tags, tag1 to tag3 are filled and the fourth entry reaches the
            // default branch, where it is only logged.
            for(int i = 0; i < bean.kitTagList.size(); i++) {
                switch(i) {
                    case 0:
                        tag_text = (TextView) tag1.findViewById(IdRes.tag_text);
                        tag_text.setText(bean.kitTagList.get(i).kitTagText);
                        tag1.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        tag_text = (TextView) tag2.findViewById(IdRes.tag_text);
                        tag_text.setText(bean.kitTagList.get(i).kitTagText);
                        tag2.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        tag_text = (TextView) tag3.findViewById(IdRes.tag_text);
                        tag_text.setText(bean.kitTagList.get(i).kitTagText);
                        tag3.setVisibility(View.VISIBLE);
                        break;
                    default:
                        Logger2.d(TAG, "invalid case : i = " + i);
                        break;
                }
            }
        }
        //태그가 한개도 없는 경우, 하단 공간을 補충한다.(디자인)
        if(tag_text == null) {
            bottom_space.setVisibility(View.VISIBLE);
        } else {
            bottom_space.setVisibility(View.GONE);
        }


        //[상품] 서브상품 ( 유동적인 1~3개! 이상은 예외처리 )
        product1.setVisibility(View.GONE);
        product2.setVisibility(View.GONE);
        product3.setVisibility(View.GONE);
        // The slots were reset to GONE before this check, so a null list shows no products; the
        // switch below re-shows only the first viewCount slots.
        if(bean.subList != null) {

            // Capped at three slots: a list of 5 gives 3, a list of 2 gives 2, and an empty list
            // gives 0, which falls to the default branch and leaves every slot hidden.
            int viewCount = bean.subList.size() > 3 ? 3 : bean.subList.size();

            switch (viewCount) {
                case 1:
                    product1.setVisibility(View.VISIBLE);
                    product2.setVisibility(View.GONE);
                    product3.setVisibility(View.GONE);
                    break;
                case 2:
                    product1.setVisibility(View.VISIBLE);
                    product2.setVisibility(View.VISIBLE);
                    product3.setVisibility(View.GONE);
                    break;
                case 3:
                    product1.setVisibility(View.VISIBLE);
                    product2.setVisibility(View.VISIBLE);
                    product3.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

            // Only the first viewCount entries get their alias fields copied and are bound;
            // entries past index 2 are never touched.
            for(int i = 0; i < viewCount; i++) {

                //이미지URL <==> GOODS_IMG_URL 서로 통용
                bean.subList.get(i).goodsImgUrl = bean.subList.get(i).imgUrl;
                //판매가 <==> 혜택가 서로 통용
                bean.subList.get(i).benefitPrc = bean.subList.get(i).goodsPrice;
                //링크URL <==> GOODS_URL 서로 통용
                bean.subList.get(i).goodsUrl = bean.subList.get(i).linkUrl;

                // These locals, including an iv_image that shadows the field, hold the current
                // slot's child views, looked up again on every bind.
                ImageView iv_image = null;
                TextView goodsNm = null;
                TextView price = null;
                TextView priceUnit = null;
                ImageView iv_soldout = null;
                View soldOutDim = null;

                // The cases differ only in which container is searched, because every product slot
                // uses the same child ids.
                switch(i) {
                    case 0:
                        iv_image = (ImageView) product1.findViewById(IdRes.iv_image_product);
                        goodsNm = (TextView) product1.findViewById(IdRes.goodsNm);
                        price = (TextView) product1.findViewById(IdRes.price);
                        priceUnit = (TextView) product1.findViewById(IdRes.priceUnit);
                        iv_soldout = (ImageView) product1.findViewById(IdRes.iv_soldout);
                        soldOutDim = (View) product1.findViewById(IdRes.soldOutDim);

                        setProduct(bean.subList.get(i), iv_image, iv_soldout, soldOutDim, goodsNm, priceUnit, price);
                        break;
                    case 1:
                        iv_image = (ImageView) product2.findViewById(IdRes.iv_image_product);
                        goodsNm = (TextView) product2.findViewById(IdRes.goodsNm);
                        price = (TextView) product2.findViewById(IdRes.price);
                        priceUnit = (TextView) product2.findViewById(IdRes.priceUnit);
                        iv_soldout = (ImageView) product2.findViewById(IdRes.iv_soldout);
                        soldOutDim = (View) product2.findViewById(IdRes.soldOutDim);

                        setProduct(bean.subList.get(i), iv_image, iv_soldout, soldOutDim, goodsNm, priceUnit, price);
                        break;
                    case 2:
                        iv_image = (ImageView) product3.findViewById(IdRes.iv_image_product);
                        goodsNm = (TextView) product3.findViewById(IdRes.goodsNm);
                        price = (TextView) product3.findViewById(IdRes.price);
                        priceUnit = (TextView) product3.findViewById(IdRes.priceUnit);
                        iv_soldout = (ImageView) product3.findViewById(IdRes.iv_soldout);
                        soldOutDim = (View) product3.findViewById(IdRes.soldOutDim);

                        setProduct(bean.subList.get(i), iv_image, iv_soldout, soldOutDim, goodsNm, priceUnit, price);
                        break;
                    default:
                        Logger2.d(TAG, "invalid case : i = " + i);
                        break;
                }
            }
        }
    }

    /**
     * Fills one product slot from a sub-list entry; a null entry is logged and the slot's child
     * views are left as they were.
     */
    private void setProduct(f_etc_letit_conts_5_bean.subList_inner inner, ImageView imgView, ImageView iv_soldout, View soldOutDim, TextView goodsNm, TextView priceUnit, TextView price) {
        if(inner == null) {
            Logger2.e(TAG, "setProduct() inner is null");
            return;
        }

        //상품이미지
        if(!TextUtils.isEmpty(inner.imgUrl)) {
            // Load is the base-class loader, given a small no-image drawable; the content
            // description is set only on this path, so a slot without an image URL keeps any
            // earlier description.
            Load(getContext(), inner.imgUrl, imgView, DrawableRes.img_no_sq_s);
            imgView.setContentDescription(inner.goodsNm);
        } else {
            imgView.setImageResource(DrawableRes.img_no_sq_s);
        }


        //품절처리
        if(!TextUtils.isEmpty(inner.isSoldout) && inner.isSoldout.equals("Y")) {
            // Only an exact "Y" marks the item sold out and shows both the badge and the dim
            // overlay; null, empty or any other value hides both.
            iv_soldout.setVisibility(View.VISIBLE);
            soldOutDim.setVisibility(View.VISIBLE);
        } else {
            iv_soldout.setVisibility(View.GONE);
            soldOutDim.setVisibility(View.GONE);
        }

        //상품명
        if(!TextUtils.isEmpty(inner.goodsNm)) {
            goodsNm.setText(inner.goodsNm);
        } else {
            goodsNm.setText("");
        }

        //상품가격(단위)
        //상품가격(값)
        if(!TextUtils.isEmpty(inner.goodsPrice)) {
            // The price and its unit label are shown or hidden together, so a missing price leaves
            // no unit label standing alone.
            price.setText(inner.goodsPrice);
            price.setVisibility(View.VISIBLE);
            priceUnit.setVisibility(View.VISIBLE);
        } else {
            price.setText("");
            price.setVisibility(View.GONE);
            priceUnit.setVisibility(View.GONE);
        }
    }

    @Override
    public void init() {
        // Inflates the layout into this view; every field below is looked up from it, and onBind
        // uses them without null checks, so init must run before any bind.
        LinearLayout.inflate(getContext(), LayoutRes.f_etc_letit_conts_5, this);
        title_area = (ViewGroup) findViewById(IdRes.title_area);
        title = (TextView) findViewById(IdRes.title);
        title2 = (TextView) findViewById(IdRes.title2);
        subtxt = (TextView) findViewById(IdRes.subtxt);
        iv_image = (ImageView) findViewById(IdRes.iv_image);
        iv_title_more = (ImageView) findViewById(IdRes.iv_title_more);

        tag1 = (ViewGroup) findViewById(IdRes.tag1);
        tag2 = (ViewGroup) findViewById(IdRes.tag2);
        tag3 = (ViewGroup) findViewById(IdRes.tag3);

        product1 = (ViewGroup) findViewById(IdRes.product1);
        product2 = (ViewGroup) findViewById(IdRes.product2);
        product3 = (ViewGroup) findViewById(IdRes.product3);

        bottom_space = (View) findViewById(IdRes.bottom_space);

        // onClick tells the title area and the kit image apart by view id, and tags and products
        // first by id and then by the index set below.
        title_area.setOnClickListener(this);
        iv_image.setOnClickListener(this);

        tag1.setOnClickListener(this);
        tag2.setOnClickListener(this);
        tag3.setOnClickListener(this);
        product1.setOnClickListener(this);
        product2.setOnClickListener(this);
        product3.setOnClickListener(this);

        // Slot indexes that onClick reads back to pick the list entry; they follow the same order
        // in which onBind fills the slots.
        tag1.setTag(0);
        tag2.setTag(1);
        tag3.setTag(2);

        product1.setTag(0);
        product2.setTag(1);
        product3.setTag(2);

        // Registers this view as the base class's category source, which is answered by
        // getCategoryValue.
        mCategorizable = this;
    }

    @Override
    public void onClick(View v) {
        Logger2.d(TAG, "onClick() v = " + v);

        if(v.getId() == IdRes.title_area) {

            if(bean != null && !TextUtils.isEmpty(bean.linkUrl)) {
                // Paths starting with /main switch tabs through the fragment listener, and
                // anything else goes to EventUtil.openUrl together with the bean.
                if(bean.linkUrl.startsWith("/main")) {
                    mFragmentListener.moveTabPositionFrom("", bean.linkUrl, true);
                } else {
                    EventUtil.openUrl(getContext(), bean.linkUrl, bean);
                }
            }

        } else if(v.getId() == IdRes.iv_image) {

            // The kit image click follows the same routing as the title area, using kitLinkUrl
            // instead.
            if(bean != null && !TextUtils.isEmpty(bean.kitLinkUrl)) {
                if(bean.kitLinkUrl.startsWith("/main")) {
                    mFragmentListener.moveTabPositionFrom("", bean.kitLinkUrl, true);
                } else {
                    EventUtil.openUrl(getContext(), bean.kitLinkUrl, bean);
                }
            }

        } else if(v.getId() == IdRes.tag1 || v.getId() == IdRes.tag2 || v.getId() == IdRes.tag3) {

            // Guards against an index outside the current list: with two tags bound, index 2 gives
            // size 2 <= 2, so the click is logged and dropped.
            int idx = (int) v.getTag();
            if(bean == null || bean.kitTagList == null || bean.kitTagList.size() <= idx || idx < 0) {
                Logger2.e(TAG, "invalid value in event : idx = " + idx + ", " + bean);
                return;
            }
            String linkUrl = bean.kitTagList.get(idx).kitTagLinkUrl;
            if (!TextUtils.isEmpty(linkUrl)) {
                // Tracking is sent only for tags that have a link, and it is sent before routing.
                WebManager.sharedManager().addUnitGaWebLogTracking(bean.kitTagList.get(idx).gaStr);

                if(linkUrl.startsWith("/main")) {
                    mFragmentListener.moveTabPositionFrom("", linkUrl, true);
                } else {
                    try {
                        // The object passed with the URL is the subList entry at the tag's index;
                        // if this call throws, for example because subList is null or shorter than
                        // that index, the URL is opened again without it.
                        EventUtil.openUrl(getContext(), linkUrl, bean.subList.get(idx));
                    }catch (Exception ex) {
                        Logger2.e(TAG, ex.toString());
                        EventUtil.openUrl(getContext(), linkUrl);
                    }
                }
            }

        } else if(v.getId() == IdRes.product1 || v.getId() == IdRes.product2 || v.getId() == IdRes.product3) {

            int idx = (int) v.getTag();
            // Applies the same bounds guard as the tags, checked against subList.
            if(bean == null || bean.subList == null || bean.subList.size() <= idx || idx < 0) {
                Logger2.e(TAG, "invalid value in event : idx = " + idx + ", " + bean);
                return;
            }

            String linkUrl = bean.subList.get(idx).linkUrl;
            // Unlike tags, tracking is sent for every valid product index, even when its link is
            // empty.
            WebManager.sharedManager().addUnitGaWebLogTracking(bean.subList.get(idx).gaStr);

            if (!TextUtils.isEmpty(linkUrl)) {
                if(linkUrl.startsWith("/main")) {
                    mFragmentListener.moveTabPositionFrom("", linkUrl, true);
                } else {
                    try {
                        EventUtil.openUrl(getContext(), linkUrl, bean.subList.get(idx));
                    }catch (Exception ex) {
                        Logger2.e(TAG, ex.toString());
                        EventUtil.openUrl(getContext(), linkUrl);
                    }
                }
            }
        }
    }

    @Override
    public String getCategoryValue() {
        // Returns null rather than an empty string when the category number is missing.
        if(bean != null && !TextUtils.isEmpty(bean.ctg_disp_no)) {
            return bean.ctg_disp_no;
        } else {
            return null;
        }
    }

}
