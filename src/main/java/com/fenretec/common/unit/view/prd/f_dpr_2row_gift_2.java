/*
 * Renders a section-based list: a text line taken from the bean's moreTxt, above a vertical
 * RecyclerView fed through an ItemSectionAdapter. init() builds the views and the adapter once.
 * Each onBind() then rebuilds a single two-column section from the bean's list and hands it to
 * that adapter. onBind() depends on init() having run first, because it uses mAdapter and
 * refreshTxt directly.
 */
package com.fenretec.common.unit.view.prd;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenretec.common.main.ItemSectionAdapter;
import com.fenretec.common.main.bean.ItemBaseBean;
import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.prd.c_prd_2row_bean;
import com.fenretec.common.unit.bean.prd.f_dpr_2row_gift_2_bean;
import com.fenretec.common.view.MyTextView;
import com.fenretec.common.view.SectionRecyclerView.SectionRecyclerView;

import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.ArrayList;

public class f_dpr_2row_gift_2 extends ItemBaseView implements View.OnClickListener {
    ImageView goodsImgUrl;
    LinearLayout bannerGiftBtn;
    MyTextView rankText, goodsNm, benefitPrc, benefitPrcUnit;
    View rankView;
    TextView refreshTxt,currentTxt,totalTxt;
    f_dpr_2row_gift_2_bean bean;
    private ArrayList<c_prd_2row_bean> tempArray;
    private SectionRecyclerView mRecyclerView;
    private ItemSectionAdapter mAdapter;

    public f_dpr_2row_gift_2(Context context) {
        super(context);
    }

    public f_dpr_2row_gift_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.f_dpr_2row_gift_2, this);
        refreshTxt = findViewById(IdRes.refreshTxt);
        currentTxt = findViewById(IdRes.currentTxt);
        totalTxt = findViewById(IdRes.totalTxt);
        mRecyclerView = findViewById(IdRes.recycler_view);

        // This is a plain vertical LinearLayoutManager; the column count is carried separately in
        // each section's meta.colCnt.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ItemSectionAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
    }
    /**
     * Data that is null or of the wrong type changes nothing. Null returns at once. A failed cast
     * throws ClassCastException, which the empty catch absorbs before any view is touched.
     */
    @Override
    protected void onBind(Object data) {
        if (data == null) {
            return;
        }
        try {
            bean = (f_dpr_2row_gift_2_bean) data;
            refreshTxt.setText(!TextUtils.isEmpty(bean.moreTxt)? bean.moreTxt : "");
            if (tempArray == null) {
                tempArray = new ArrayList<>();
            } else {
                tempArray.clear();
            }
            // view 내에 section 로 선언
            ArrayList<ItemBaseBean> sectionList = new ArrayList<>();
            // section header data
            ItemBaseBean sectionBean = new ItemBaseBean();
            sectionBean.meta = new MetaBean();
            sectionBean.data = new ArrayList<>();
            // The sid string equals the name of the item view class in this package. sidInt is
            // derived from it by hashCode, so the two always agree.
            sectionBean.meta.sid = "f_dpr_2row_gift_2_item";
            sectionBean.meta.colCnt = "2";
            sectionBean.meta.sidInt = sectionBean.meta.sid.hashCode();
                // Copies at most six items, because the check runs after the add. With ten
                // entries, indices 0 to 5 are added and the loop breaks at i = 5; with three
                // entries, all three are copied. A null or empty list yields a section with no
                // data.
                if (bean.list != null && bean.list.size() > 0) {
                    for (int i = 0; i < bean.list.size(); i++) {
                        sectionBean.data.add(bean.list.get(i));
                        if (i > 4) break;
                    }

                }
                sectionList.add(sectionBean);
                // Each bind passes a new one-section list to setItems, then forces a full redraw
                // with notifyDataSetChanged.
                mAdapter.setItems(sectionList);
                mRecyclerView.getAdapter().notifyDataSetChanged();
        } catch (Exception e) { }
    }

    @Override
    public void onClick(View v) {

    }
}
