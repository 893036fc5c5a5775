package com.fenretec.common.main.popup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.core.main.base.BaseActivity;
import app.res2.IdRes;
import app.res2.LayoutRes;

import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.ItemSectionAdapter;
import com.fenretec.common.main.bean.ItemBaseBean;
import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.unit.bean.prd.f_prd_best_2row_bean;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.SectionRecyclerView.SectionRecyclerView;

import java.util.ArrayList;

/**
 * The whole best list of an f_prd_best_2row unit, opened by a tap on the unit: extra "prdData"
 * (f_prd_best_2row_bean). It shows the unit's banner title and subtitle and every product of the
 * list, two per row, in the same cells as the unit (which shows only the first ten). A product
 * tap opens its goods page; the close button (sending the unit's closeGaStr), a tap on the dim
 * layer and the back key close the popup.
 */
public class PrdListPopupActivity extends BaseActivity implements View.OnClickListener {

    private final String logTag = PrdListPopupActivity.class.getSimpleName();

    private f_prd_best_2row_bean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Object data = getIntent().getSerializableExtra("prdData");
        if (!(data instanceof f_prd_best_2row_bean)) {
            Logger2.e(logTag, "onCreate() no prdData");
            finish();
            return;
        }
        bean = (f_prd_best_2row_bean) data;

        setContentView(LayoutRes.activity_prd_list_popup);
        changeStatusColor(false);

        ViewGroup dimLayout = (ViewGroup) findViewById(IdRes.prd_list_dim);
        ImageView closeButton = (ImageView) findViewById(IdRes.prd_list_close);
        TextView titleText = (TextView) findViewById(IdRes.prd_list_title);
        TextView subText = (TextView) findViewById(IdRes.prd_list_sub);
        SectionRecyclerView recyclerView = (SectionRecyclerView) findViewById(IdRes.recycler_view);

        dimLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        titleText.setText(TextUtils.isEmpty(bean.txtBnrTit) ? "" : bean.txtBnrTit);
        if (TextUtils.isEmpty(bean.txtBnrSub)) {
            subText.setVisibility(View.GONE);
        } else {
            subText.setVisibility(View.VISIBLE);
            subText.setText(bean.txtBnrSub);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ItemSectionAdapter adapter = new ItemSectionAdapter(this);
        recyclerView.setAdapter(adapter);

        // One section of the unit's own cell type (see f_prd_best_2row), two columns.
        ItemBaseBean section = new ItemBaseBean();
        section.meta = new MetaBean();
        section.meta.sid = "f_prd_best_2row_item";
        section.meta.colCnt = "2";
        section.meta.sidInt = section.meta.sid.hashCode();
        section.data = new ArrayList<Object>();
        if (bean.list != null) {
            section.data.addAll(bean.list);
        }

        ArrayList<ItemBaseBean> sections = new ArrayList<ItemBaseBean>();
        sections.add(section);
        adapter.setItems(sections);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.prd_list_close) {
            WebManager.sharedManager().addUnitGaWebLogTracking(bean.closeGaStr);
            finish();
        } else if (id == IdRes.prd_list_dim) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
