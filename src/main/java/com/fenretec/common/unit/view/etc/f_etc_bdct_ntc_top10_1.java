/*
 * Hosts a horizontal list of broadcast-alert products. onBind takes one of two paths: it asks the
 * fragment to reload the unit from its apiUrl, or it fills the list adapter with goodsList plus a
 * trailing more-link cell. The adapter is built once with a copied meta, and later binds only give
 * it new data. isApiUrlCall is kept between binds and decides which path runs.
 */
package com.fenretec.common.unit.view.etc;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.res2.IdRes;
import app.res2.LayoutRes;

import com.fenretec.common.lottewebview.CommonApplication;
import com.fenretec.common.main.CategoryListener;
import com.fenretec.common.main.ItemListAdapter;
import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.common.common_horizontal_more_link_bean;
import com.fenretec.common.unit.bean.etc.f_etc_bdct_ntc_top10_1_bean;
import com.fenretec.common.view.SectionRecyclerView.IndexPath;
import com.fenretec.common.view.gpnrecycler.GPNLinearRecyclerView;

import java.util.ArrayList;

public class f_etc_bdct_ntc_top10_1 extends ItemBaseView implements CategoryListener {
    private f_etc_bdct_ntc_top10_1_bean bean;
    private GPNLinearRecyclerView horizontalList;
    private ArrayList items;
    private ItemListAdapter mAdapter;
    /**
     * Starts true, so the first bind that has an apiUrl reloads; onBind resets it whenever loginYn
     * is set.
     */
    boolean isApiUrlCall = true;


    public f_etc_bdct_ntc_top10_1(Context context) {
        super(context);
    }

    public f_etc_bdct_ntc_top10_1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.f_etc_bdct_ntc_top10_1, this);
        horizontalList = findViewById(IdRes.horizontalList);
    }

    @Override
    protected void onBind(Object data) {
        if (data == null) return;

        try {
            bean = (f_etc_bdct_ntc_top10_1_bean) data;

            // A reload is wanted when the login state and loginYn disagree: logged in with "n", or
            // logged out with "y". Logged in with "y" gives false, and the list is drawn from the
            // current data. Case is ignored.
            if (!TextUtils.isEmpty(bean.loginYn)) {
                if (CommonApplication.getGlobalApplicationContext().gLogin && bean.loginYn.toLowerCase().equals("n")) {
                    isApiUrlCall = true;
                } else if (!CommonApplication.getGlobalApplicationContext().gLogin && bean.loginYn.toLowerCase().equals("y")) {
                    isApiUrlCall = true;
                } else {
                    isApiUrlCall = false;
                }
            }

            if (isApiUrlCall && !TextUtils.isEmpty(bean.apiUrl)) {
                // Cleared before the reload so that, when loginYn is empty, the next bind draws
                // the list instead of reloading again.
                isApiUrlCall = false;
                IndexPath indexPath = new IndexPath(mIndexPath.section, mIndexPath.item);
                // No list is drawn by this call.
                mFragmentListener.reloadUnit(indexPath, getMeta(), bean.apiUrl, null, null, false, 2, false);
                return;
            }


            items = bean.goodsList;
            // The more cell is appended to goodsList itself, unless the list already ends with one.
            if ((mAdapter == null || items != null) && !endsWithMore(items)) {
                common_horizontal_more_link_bean more = new common_horizontal_more_link_bean();
                // Fixed two-line label for the more cell; the cell links to the unit's linkUrl.
                more.moreTxt = "방송알림\n더보기";
                more.moreLinkUrl = bean.linkUrl;
                items.add(more);
            }
            if (mAdapter == null) {

                // 이 Item 에서 만 사용할 metaBean 을 복사해서 sid 만 따로 생성..
                MetaBean metaBean = MetaBean.copy(getMeta());
                metaBean.sid = getSid() + "_" + "item";
                // Created only once; later binds keep this adapter and its meta and only replace
                // the data.
                mAdapter = new ItemListAdapter(metaBean, mIndexPath, items, mFragmentListener, this);
                horizontalList.setAdapter(mAdapter);
            } else {
                mAdapter.setData(items);
            }
            // Redraws the whole list on every bind.
            horizontalList.getAdapter().notifyDataSetChanged();


        } catch (Exception e) {
            // Type Cast 가 틀린 경우
        }

    }


    public void onClick(View v) {

    }

    /**
     * The adapter gets this view as its listener, but the selection callbacks here do nothing.
     */
    @Override
    public void ctg(int selectPosition) {

    }

    public void subCtg(int index, String title) {

    }

    private boolean endsWithMore(ArrayList list) {
        // True only for a non-empty list whose last element is a more-link bean; null and empty
        // lists give false.
        return list != null && !list.isEmpty()
                && list.get(list.size() - 1) instanceof common_horizontal_more_link_bean;
    }
}
