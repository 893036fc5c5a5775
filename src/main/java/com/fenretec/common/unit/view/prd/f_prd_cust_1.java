/*
 * Shows a customer header with a member name and a title. On each bind it compares the global
 * login flag with whether the bean carries a member name. When the two disagree and the bean has
 * an apiUrl, it asks the fragment listener to reload this unit from that URL, at this view's index
 * path. The texts are then set from the current bean, with empty strings in place of missing
 * values.
 */
package com.fenretec.common.unit.view.prd;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fenretec.common.lottewebview.CommonApplication;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.prd.f_prd_cust_1_bean;
import com.fenretec.common.view.MyTextView;
import com.fenretec.common.view.SectionRecyclerView.IndexPath;

import app.res2.IdRes;
import app.res2.LayoutRes;

public class f_prd_cust_1 extends ItemBaseView {

    //bean
    f_prd_cust_1_bean bean;

    //view
    MyTextView mbrNm;
    MyTextView title;

    /**
     * This is recomputed on every bind, so the false set after a reload request lasts only until
     * the next bind.
     */
    boolean isApiUrlCall = true;

    public f_prd_cust_1(Context context) {
        super(context);
    }

    public f_prd_cust_1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.f_prd_cust_1, this);
        mbrNm = this.findViewById(IdRes.mbrNm);
        title = this.findViewById(IdRes.title);
    }

    @Override
    protected void onBind(Object bindObject) {
        if (bindObject == null) {
            return;
        }

        try {
            bean = (f_prd_cust_1_bean) bindObject;

            //apiUrl: reload when login state and member name disagree
            if ((CommonApplication.getGlobalApplicationContext().gLogin && TextUtils.isEmpty(bean.mbrNm))
                    || (!CommonApplication.getGlobalApplicationContext().gLogin && !TextUtils.isEmpty(bean.mbrNm))
                    ) {
                isApiUrlCall = true;
            } else {
                isApiUrlCall = false;
            }

            if (isApiUrlCall && !TextUtils.isEmpty(bean.apiUrl)) {
                isApiUrlCall = false;

                // A new IndexPath is built from mIndexPath's section and item, and it is what gets
                // passed to the reload.
                IndexPath ip = new IndexPath(mIndexPath.section, mIndexPath.item);
                // Once the reloaded bean arrives, the login flag and mbrNm are expected to agree,
                // so the next bind makes no further reload request.
                mFragmentListener.reloadUnit(ip, getMeta(), bean.apiUrl, null, null, false, 2, false);
            }

            // The texts are set even when a reload was requested, so the current values show until
            // new data arrives.
            String mbrNmStr = TextUtils.isEmpty(bean.mbrNm) ? "" : bean.mbrNm;
            mbrNm.setText(mbrNmStr);

            String titleStr = TextUtils.isEmpty(bean.title) ? "" : bean.title;
            title.setText(titleStr);

        } catch (Exception e) {

        }
    }
}
