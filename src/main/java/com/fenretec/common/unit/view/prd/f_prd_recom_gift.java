/*
 * Fills a gift-recommendation unit from an f_prd_recom_gift_bean: title, "more" text, banner
 * image, a code lookup for each category and price filter view, and a vertical RecyclerView of up
 * to ten product rows. onBind gives every product its own MetaBean derived from the unit's meta,
 * and it adds rows only when that succeeds for every product. setStartIndex then pages through the
 * data list of the first row five entries at a time. It swaps a one-row list into the adapter and
 * keeps mRefreshItemList as its source. It depends on onBind having run first, because it reads
 * mRefreshItemList and mAdapter, and onBind depends on init having found the views.
 */
package com.fenretec.common.unit.view.prd;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenretec.common.main.ItemAdapter;
import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.prd.f_prd_recom_gift_bean;
import com.fenretec.common.unit.bean.prd.f_prd_recom_gift_item_bean;
import com.fenretec.common.util.ImageLoader;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.MyTextView;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class f_prd_recom_gift extends ItemBaseView {

    private RecyclerView.LayoutManager mLayoutManager;
    private ItemAdapter mAdapter;

    RecyclerView recyclerview_gift;

    LinearLayout btn_left, btn_right;
    ImageView ll_kakao;

    MyTextView moreTxt, totalTxt, textTitle;

    /**
     * Rows set by the last onBind. setStartIndex reads its first element's meta and data and never
     * reassigns this field, so later pages come from the same full list.
     */
    private List<f_prd_recom_gift_item_bean> mRefreshItemList;

    MyTextView tv_category_1, tv_category_1_3, tv_category_3_5, tv_category_5;

    LinearLayout category_woman, category_man, category_parent, category_youth;
    f_prd_recom_gift_bean bean;

    /**
     * Counts up across every product of every bind and is never reset, so each product meta in
     * this view's lifetime gets a distinct sidUniqueCount.
     */
    int uniqueCount = 0;

    /**
     * Holds each filter view's original tag text. onBind overwrites those tags with codes, so
     * later binds still need the first label.
     */
    private final Map<View, String> mTagLabels = new HashMap<View, String>();

    public f_prd_recom_gift(Context context) {
        super(context);
    }

    public f_prd_recom_gift(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    protected void init() {

        // Inflates into this view, so the findViewById calls below search the new children.
        inflate(getContext(), LayoutRes.f_prd_recom_gift, this);

        textTitle = (MyTextView) findViewById(IdRes.textTitle);
        recyclerview_gift = (RecyclerView) findViewById(IdRes.recyclerview_gift);
        btn_left = (LinearLayout) findViewById(IdRes.btn_left);
        btn_right = (LinearLayout) findViewById(IdRes.btn_right);
        ll_kakao = (ImageView) findViewById(IdRes.ll_kakao);
        moreTxt = (MyTextView) findViewById(IdRes.moreTxt);
        totalTxt = (MyTextView) findViewById(IdRes.totalTxt);
        tv_category_1 = (MyTextView) findViewById(IdRes.tv_category_1);
        tv_category_1_3 = (MyTextView) findViewById(IdRes.tv_category_1_3);
        tv_category_3_5 = (MyTextView) findViewById(IdRes.tv_category_3_5);
        tv_category_5 = (MyTextView) findViewById(IdRes.tv_category_5);

        category_woman = (LinearLayout) findViewById(IdRes.category_woman);
        category_man = (LinearLayout) findViewById(IdRes.category_man);
        category_parent = (LinearLayout) findViewById(IdRes.category_parent);
        category_youth = (LinearLayout) findViewById(IdRes.category_youth);

        mRequest = ImageLoader.with(this);
    }


    @Override
    protected void onBind(Object data) {
        // Null data returns early and leaves whatever the previous bind showed.
        if (data == null) {
            return;
        }

        List<f_prd_recom_gift_item_bean> mItemList = new ArrayList<f_prd_recom_gift_item_bean>();
        f_prd_recom_gift_item_bean itemBaseBean2 = new f_prd_recom_gift_item_bean();

        // Any exception in this block is caught below and clears itemBaseBean2, so no rows are
        // added, but the adapter is still rebuilt with the empty list.
        try {
            bean = (f_prd_recom_gift_bean) data;

            textTitle.setText(!TextUtils.isEmpty(bean.textTitle) ? bean.textTitle : "");

            moreTxt.setText(!TextUtils.isEmpty(bean.moreTxt) ? bean.moreTxt : "");

            // With an empty banner URL no load is issued, so the ImageView keeps its current
            // drawable.
            if (!TextUtils.isEmpty(bean.bannerImg))
                ImageLoader2.Load(getContext(), bean.bannerImg, ll_kakao, DrawableRes.img_no_sq_m);

            ll_kakao.setContentDescription(!TextUtils.isEmpty(bean.bannerTxt) ? bean.bannerTxt : "");

            // Before the first bind, each category tag must hold the label text that matches a
            // ctgTxt in bean.filter_ctg. It is replaced with that entry's stmp_cd, or null when no
            // label matches.
            category_woman.setTag(getCateCode("filter_ctg", labelOf(category_woman)));
            category_man.setTag(getCateCode("filter_ctg", labelOf(category_man)));
            category_parent.setTag(getCateCode("filter_ctg", labelOf(category_parent)));
            category_youth.setTag(getCateCode("filter_ctg", labelOf(category_youth)));

            // Price filters look up filter_prc by prcTxt and store the matching prcNo as the tag.
            tv_category_1.setTag(getCateCode("filter_prc", labelOf(tv_category_1)));
            tv_category_1_3.setTag(getCateCode("filter_prc", labelOf(tv_category_1_3)));
            tv_category_3_5.setTag(getCateCode("filter_prc", labelOf(tv_category_3_5)));
            tv_category_5.setTag(getCateCode("filter_prc", labelOf(tv_category_5)));

            // Each product gets its own meta derived from the unit's meta. itemBaseBean2 is null
            // when that failed.
            for (int i = 0; i < bean.productList.size(); i++) {

                try {

                    f_prd_recom_gift_item_bean beanItem = bean.productList.get(i);

                    // A copy of the unit's meta. A null copy, or one without sid or type, throws,
                    // and the catch below ends the loop.
                    MetaBean metaBean = MetaBean.copy(getMeta());
                    if (metaBean == null || TextUtils.isEmpty(metaBean.sid) || TextUtils.isEmpty(metaBean.type)) {
                        throw new IllegalArgumentException("meta is empty : metaBean = " + metaBean);
                    }
                    beanItem.meta = new MetaBean();
                    // For example, uid "a1" gives "a1_item", while an empty uid with sid "s9"
                    // falls back to "s9_item".
                    beanItem.meta.sid = getSid() + "_item";
                    beanItem.meta.uid = !TextUtils.isEmpty(metaBean.uid) ? (metaBean.uid + "_item") : (metaBean.sid + "_item");
                    beanItem.meta.refVer = metaBean.refVer;
                    beanItem.meta.seq = metaBean.seq;
                    beanItem.meta.loopCnt = metaBean.loopCnt;
                    // sidInt is the hash of the unit's sid, not of the "_item" sid set above.
                    beanItem.meta.sidInt = metaBean.sid.hashCode();
                    beanItem.meta.type = metaBean.type;
                    beanItem.meta.colCnt = metaBean.colCnt;
                    beanItem.meta.unitNm = metaBean.unitNm;
                    beanItem.meta.asyncUrl = metaBean.asyncUrl;
                    // Post-increment: the first product ever bound here gets 0, the next 1, and so
                    // on across binds.
                    beanItem.meta.sidUniqueCount = uniqueCount++;
                    beanItem.meta.btmlineYn = metaBean.btmlineYn;

                    beanItem.data = new ArrayList();
                    // Overrides the loopCnt copied two lines earlier, so every product meta ends
                    // with "5".
                    beanItem.meta.loopCnt = "5";
                    // After the loop this is non-null when every product passed. An empty
                    // productList also leaves it non-null (the fresh bean created above), and zero
                    // rows follow.
                    itemBaseBean2 = beanItem;

                } catch (Exception e) {
                    //data 가 invalid 하면 여기에 탄다.
                    Logger2.e(TAG, e.getMessage());
                    // The break leaves later products without a new meta, and the null value stops
                    // any rows from being added.
                    Logger2.e(TAG, "Second idx: data is invalid or sid not found! sid = " + getSid());
                    itemBaseBean2 = null;
                    break;
                }
            }


        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
            itemBaseBean2 = null;
        }

        // Once every product has its meta, the first ten of them become the rows.
        if (itemBaseBean2 != null) {
            // With 14 products rows 0..9 are added; with 3, all three.
            for(int i=0; i<10 && i<bean.productList.size(); i++) {
                mItemList.add(bean.productList.get(i));
            }
        }
        mRefreshItemList = mItemList;


        // A new layout manager and adapter are created on each bind and replace the previous ones.
        mLayoutManager = new LinearLayoutManager(getContext());
        recyclerview_gift.setLayoutManager(mLayoutManager);
        mAdapter = new ItemAdapter(getContext(), 0, mItemList);
        recyclerview_gift.setAdapter(mAdapter);
        recyclerview_gift.getAdapter().notifyDataSetChanged();

    }

    private f_prd_recom_gift_item_bean setItemBaseBean2(f_prd_recom_gift_item_bean beanItem) {
        return beanItem;
    }

    /**
     * The first call reads the tag's toString and caches it; later calls return the cached label
     * even though the tag now holds a code. A null tag on that first call throws, and onBind's
     * outer catch handles it.
     */
    private String labelOf(View v) {
        String label = mTagLabels.get(v);
        if (label == null) {
            label = v.getTag().toString();
            mTagLabels.put(v, label);
        }
        return label;
    }

    /**
     * For "filter_ctg" it matches ctgTxt and returns stmp_cd; any other Sid matches prcTxt and
     * returns prcNo. The first match wins, and no match gives null.
     */
    private String getCateCode(String Sid, String gubn) {

        String result = null;

        if (Sid.equals("filter_ctg")) {
            for (f_prd_recom_gift_bean.filter_ctg bean1 : bean.filter_ctg) {
                if (gubn.equals(bean1.ctgTxt)) {
                    result = bean1.stmp_cd;
                    break;
                }
            }
        } else {
            for (f_prd_recom_gift_bean.filter_prc bean1 : bean.filter_prc) {
                if (gubn.equals(bean1.prcTxt)) {
                    result = bean1.prcNo;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Start of the current five-entry window, advanced before each page is built.
     */
    private int mStartIndex = 0;

    /**
     * Advances first and then wraps, so the first call shows entries 5..9. With 12 entries
     * successive calls show 5..9, then 10..11 (end clamped to 12), then 0..4 (start 15 reset to
     * 0).
     */
    public void setStartIndex(int data) {
        mStartIndex = mStartIndex + 5;
        if (mStartIndex >= mRefreshItemList.get(0).data.size()) {
            mStartIndex = 0;
        }
        int mEndIndex = mStartIndex + 5;


        // A single replacement row copies the first row's sid, seq, loopCnt, type and colCnt, and
        // recomputes sidInt from that sid.
        f_prd_recom_gift_item_bean itemBaseBean2 = new f_prd_recom_gift_item_bean();
        itemBaseBean2.meta = new MetaBean();
        itemBaseBean2.meta.sid = mRefreshItemList.get(0).meta.sid;
        itemBaseBean2.meta.seq = mRefreshItemList.get(0).meta.seq;
        itemBaseBean2.meta.loopCnt = mRefreshItemList.get(0).meta.loopCnt;
        itemBaseBean2.meta.sidInt = mRefreshItemList.get(0).meta.sid.hashCode();
        itemBaseBean2.meta.type = mRefreshItemList.get(0).meta.type;
        itemBaseBean2.meta.colCnt = mRefreshItemList.get(0).meta.colCnt;
        itemBaseBean2.data = new ArrayList();

        // Clamps the window end so a short last page doesn't index past the list.
        if (mEndIndex >= mRefreshItemList.get(0).data.size()) {
            mEndIndex = mRefreshItemList.get(0).data.size();
        }

        // This local list shares the field's name and holds only the new row. Reads below go
        // through this. to the field, which keeps the full data.
        List mRefreshItemList = new ArrayList<f_prd_recom_gift_item_bean>();
        Logger2.i(TAG, "startIndex " + mStartIndex + " / " + mEndIndex + " / mRefreshItemList " + this.mRefreshItemList.get(0).data.size());
        List list_refresh = new ArrayList();
        for (int i = mStartIndex; i < mEndIndex; i++) {
            list_refresh.add(this.mRefreshItemList.get(0).data.get(i));
        }
        itemBaseBean2.data.addAll(list_refresh);
        mRefreshItemList.add(itemBaseBean2);
        // Only the adapter's items change; the field still holds the full list, which the next
        // call pages again.
        mAdapter.replaceItems(mRefreshItemList);
        if (null != recyclerview_gift && recyclerview_gift.getAdapter() != null)
            recyclerview_gift.getAdapter().notifyDataSetChanged();
    }


}
