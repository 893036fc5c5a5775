/*
 * Shows a list header with a title, a total message and an optional sort picker that reloads the
 * unit. onBind fills the texts and, when the bean has a sort list, shows the sort icon and builds
 * a SortDialog whose callback calls selected. Tapping the icon or the title opens the dialog at
 * the current selectIndex. selected stores the new index, shows its name and reloads from its
 * sortUrl through the fragment listener.
 */
package com.fenretec.common.unit.view.sim;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.sim.f_sim_list_1_bean;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.MyTextView;
import com.fenretec.common.view.SortDialog;

import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.ArrayList;

public class f_sim_list_1  extends ItemBaseView implements View.OnClickListener {
    private MyTextView tvTotalMsg;
    private MyTextView tvTitle;
    private ImageView ivSort;

    private f_sim_list_1_bean bean;
    private SortDialog sortDialog;

    public f_sim_list_1(Context context) {
        super(context);
    }

    public f_sim_list_1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.f_sim_list_1, this);

        ivSort = findViewById(IdRes.sim_sort);
        tvTotalMsg = findViewById(IdRes.totalMsg);
        tvTitle = findViewById(IdRes.title);

        ivSort.setOnClickListener(this);
        tvTitle.setOnClickListener(this);


    }

    @Override
    protected void onBind(Object data) {
        try {
            bean = (f_sim_list_1_bean) data;
            tvTotalMsg.setText(!TextUtils.isEmpty(bean.totalMsg) ? bean.totalMsg : "");

            if (bean.sortList != null) {
                ivSort.setVisibility(VISIBLE);
                // An index outside the list throws here, so the rest of the bind is skipped and
                // only logged.
                setSortNm(bean.selectIndex);
                // Built only on the first bind that has a sort list and reused after that, so it
                // keeps that first list.
                if (sortDialog == null) {
                    sortDialog = new SortDialog(getContext(), bean.sortList, new SortDialog.SortListener() {
                        @Override
                        public void sortIndex(int index) {
                            selected(index);
                        }
                    });
                }
            } else {
                ivSort.setVisibility(GONE);
            }
            // Runs after setSortNm, so the bean title, or blank if it is empty, replaces the sort
            // name on every bind.
            tvTitle.setText(!TextUtils.isEmpty(bean.title) ? bean.title : "");

        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.sim_sort || v.getId() == IdRes.title) {
            if (sortDialog != null) {
                // Syncs the dialog's highlighted entry with selectIndex before showing it.
                sortDialog.setSelected(bean.selectIndex);
                sortDialog.show();
            }
        }
    }

    public void selected(int index) {
        try {
            // Without a fragment listener nothing changes, not even selectIndex or the title.
            if (mFragmentListener != null) {
                ArrayList<f_sim_list_1_bean.sortList> sortList = bean.sortList;
                if (sortList != null && sortList.get(index) != null) {
                    bean.selectIndex = index;
                    setSortNm(index);
                    // An entry with an empty sortUrl still updates the title but triggers no
                    // reload.
                    if (!TextUtils.isEmpty(sortList.get(index).sortUrl)) {
                        mFragmentListener.reloadUnit(mIndexPath, getMeta(), sortList.get(index).sortUrl, null, null, true, 0, true);
                    }
                }
            }

        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    /**
     * Expects a non-null sortList; both callers check it before calling.
     */
    private void setSortNm(int selectIndex) {
        if (bean.sortList.get(selectIndex) != null)
            tvTitle.setText(!TextUtils.isEmpty(bean.sortList.get(selectIndex).sortTitle) ? bean.sortList.get(selectIndex).sortTitle : "");
    }
}
