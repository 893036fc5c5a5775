/*
 * Shows a single title line of the form 'title' 전체보기, with the quoted title bolded in a color
 * chosen by the category number, and opens the section link when the title area is tapped. init
 * caches the two views and registers the click handler and category source. onBind builds the
 * text, and onClick sends tracking and then routes the link.
 */
package com.fenretec.common.unit.view.etc;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.category.Categorizable;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.etc.f_etc_letit_conts_6_bean;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.ViewUtil;

import app.res2.IdRes;
import app.res2.LayoutRes;

/**
 * LET IT ~ Zone > '타이틀' 전체보기 영역 화면 클래스
 */
public class f_etc_letit_conts_6 extends ItemBaseView implements View.OnClickListener, Categorizable {

    // View
    private TextView title;
    private LinearLayout title_area;

    //Result
    private f_etc_letit_conts_6_bean bean;

    public f_etc_letit_conts_6(Context context) {
        super(context);
    }

    public f_etc_letit_conts_6(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String getCategoryValue() {

        // Follows the same contract as the kit section: it returns null when the category number
        // is empty.
        if (bean != null && !TextUtils.isEmpty(bean.ctg_disp_no)) {
            return bean.ctg_disp_no;
        }
        return null;
    }

    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.f_etc_letit_conts_6, this);
        title_area = (LinearLayout) this.findViewById(IdRes.title_area);
        title = (TextView) this.findViewById(IdRes.title);

        title_area.setOnClickListener(this);

        mCategorizable = this;
    }



    @Override
    protected void onBind(Object data) {
        // Binding null replaces the stored bean, which makes onClick do nothing.
        bean = (f_etc_letit_conts_6_bean)data;
        if(bean == null) {
            return;
        }

        // 기준이 되는 타이틀
        if(!TextUtils.isEmpty(bean.title)) {
            // Example: the title "Kit" gives parentTitle "'Kit'" and allTitle "'Kit' 전체보기", and
            // parentTitle is the part passed to ViewUtil.setSpanTextBold for emphasis.
            String parentTitle = "'"+bean.title+"'";
            // Only the four category numbers below set the text; for any other value, or for an
            // empty title, the TextView is not updated in this call and keeps its previous text.
            String allTitle = parentTitle+" 전체보기";


            // ctg_disp_no 값에 따라 강조 색상을 달리한다
            if (!TextUtils.isEmpty(bean.ctg_disp_no) && (bean.ctg_disp_no).equals("186")) {
                //전체보기 일부분 텍스트 볼드처리
                ViewUtil.setSpanTextBold(title, allTitle, parentTitle, "#00c9c8", 1);


            } else if (!TextUtils.isEmpty(bean.ctg_disp_no) && (bean.ctg_disp_no).equals("185")) {
                //전체보기 일부분 텍스트 볼드처리
                ViewUtil.setSpanTextBold(title,  allTitle, parentTitle, "#ff7d69", 1);


            } else if (!TextUtils.isEmpty(bean.ctg_disp_no) && (bean.ctg_disp_no).equals("184")) {
                //전체보기 일부분 텍스트 볼드처리
                ViewUtil.setSpanTextBold(title,  allTitle, parentTitle, "#ffc818", 1);


            } else if (!TextUtils.isEmpty(bean.ctg_disp_no) && (bean.ctg_disp_no).equals("183")) {
                //전체보기 일부분 텍스트 볼드처리
                ViewUtil.setSpanTextBold(title, allTitle, parentTitle, "#5a6ddd", 1);

            }

        }
    }

    @Override
    public void onClick(View v) {
        Logger2.d(TAG, "onClick() v = "+v);

        if(v.getId() == IdRes.title_area) {

            if(bean != null && !TextUtils.isEmpty(bean.linkUrl)) {

                // Tracking is sent only when there is a link to follow; after that, /main paths
                // switch tabs and other links open through EventUtil without the bean.
                WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr);


                if(bean.linkUrl.startsWith("/main")) {
                    mFragmentListener.moveTabPositionFrom("", bean.linkUrl, true);
                } else {
                    EventUtil.openUrl(getContext(), bean.linkUrl);
                }
            }
        }
    }
}
