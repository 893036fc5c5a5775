/*
 * Renders one category tab in a horizontal recommendation strip. A bound entry sets the tab's on
 * or off icon, the background's selected state and a bold or normal label, and a tap reports the
 * tab's position to the parent strip. onBind has to run before any click, because onClick reads
 * the bean that onBind stores.
 */
package com.fenretec.common.unit.view.dvpr;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.res2.IdRes;
import app.res2.LayoutRes;

import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.dvpr.f_dvpr_best_recom_1_bean;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.MyTextView;

public class f_dvpr_best_recom_1_item extends ItemBaseView implements View.OnClickListener {

    /**
     * Entry from the last onBind; onClick reads its tracking string from here.
     */
    private f_dvpr_best_recom_1_bean.list bean;
  
    private LinearLayout llParent;
    private ImageView ivCtgImgUrl;
    private ImageView ivCtgImgUrlBG;
    private MyTextView tvCtgNm;

    public f_dvpr_best_recom_1_item(Context context) {
        super(context);
    }

    public f_dvpr_best_recom_1_item(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.f_dvpr_best_recom_1_item, this);
        ivCtgImgUrl = findViewById(IdRes.ctgImgUrl);
        ivCtgImgUrlBG = findViewById(IdRes.ctgImgUrlBG);
        tvCtgNm = findViewById(IdRes.ctgNm);
        llParent = findViewById(IdRes.parent);
        // Only the parent container gets the listener, so the id check in onClick matches just
        // this view.
        llParent.setOnClickListener(this);
    }

    @Override
    protected void onBind(Object data) {
        try {
            bean = (f_dvpr_best_recom_1_bean.list) data;

            // Without selectYn, the icon, its background state and the label weight stay
            // untouched; only the label text below is still set.
            if (null != bean.selectYn) {
                StringBuilder sb = new StringBuilder();
                // The icon URL is ctgImgUrl + ctgImgNm + a state suffix. For example, "img/" +
                // "beauty" with selectYn "y" (case is ignored) gives "img/beauty_on.png".
                sb.append(bean.ctgImgUrl).append(bean.ctgImgNm);
                if (bean.selectYn.equalsIgnoreCase("Y")) {
                    sb.append("_on.png");
                    ivCtgImgUrlBG.setSelected(true);
                    tvCtgNm.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                }else{
                    sb.append("_off.png");
                    ivCtgImgUrlBG.setSelected(false);
                    tvCtgNm.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                }




                Load(getContext(),sb.toString(),ivCtgImgUrl,0);
                ivCtgImgUrl.setContentDescription( !TextUtils.isEmpty(bean.ctgNm) ? bean.ctgNm : "");
            }

            // An empty name leaves the label as it was.
            if(!TextUtils.isEmpty(bean.ctgNm)){
                tvCtgNm.setText(bean.ctgNm);
            }
        } catch (Exception e) {
            // A wrong data type or a null field ends binding here, and the error is only logged.
            Logger2.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.parent) {
            WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr);
            // Passes this tab's item index to the horizontal listener, which handles the
            // selection.
            mHorizontalListener.ctg(mIndexPath.item);

        }
    }

}
