/*
 * Binds a top banner made of an image, a main line and two sub lines, and opens the banner's link
 * when its container is tapped. onBind stores the bean and fills the views. onClick sends the
 * tracking string and opens the link directly, with no /main tab handling.
 */
package com.fenretec.common.unit.view.etc;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.etc.f_etc_letit_main_bean;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.view.MyTextView;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

/**
 * LET IT ~ Zone > 상단 배너 영역 화면 클래스
 */
public class f_etc_letit_main extends ItemBaseView implements View.OnClickListener {
    private ImageView bannerImgUrl;
    ViewGroup itemContainer;
    MyTextView mainText;
    MyTextView subText1;
    MyTextView subText3;

    f_etc_letit_main_bean bean;

    public f_etc_letit_main(Context context) {
        super(context);
    }

    public f_etc_letit_main(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.f_etc_letit_main, this);
        itemContainer = (ViewGroup) this.findViewById(IdRes.itemContainer);
        bannerImgUrl = (ImageView) this.findViewById(IdRes.bannerImgUrl);
        mainText = (MyTextView) this.findViewById(IdRes.mainText);
        subText1 = (MyTextView) this.findViewById(IdRes.subText1);
        subText3 = (MyTextView) this.findViewById(IdRes.subText3);
        itemContainer.setOnClickListener(this);
    }



    @Override
    protected void onBind(Object data) {
        // A null bind returns before touching bean, so the previous banner data and its link stay
        // in effect.
        if(data == null) {
            return;
        }

        // The bean is stored before any view work, so a click uses the new link even if a later
        // step throws; any exception here is caught and ignored, and the views after the failing
        // step keep their earlier contents.
        try {
            bean = (f_etc_letit_main_bean)data;

            Load(getContext(), bean.bannerImgUrl, bannerImgUrl, DrawableRes.img_no_sq_m);
            // Null or empty texts become "", so text from an earlier bind is cleared rather than
            // left in place.
            bannerImgUrl.setContentDescription(!TextUtils.isEmpty(bean.bannerTxt)? bean.bannerTxt: "");

            mainText.setText(!TextUtils.isEmpty(bean.mainText)? bean.mainText: "");
            subText1.setText(!TextUtils.isEmpty(bean.subText1)? bean.subText1: "");
            subText3.setText(!TextUtils.isEmpty(bean.subText3)? bean.subText3: "");
        }catch (Exception ex) {
        }
    }

    @Override
    public void onClick(View v) {
        // The container is the only click target, and nothing happens until a bean with a
        // non-empty linkUrl has been bound.
        if(bean != null && !TextUtils.isEmpty(bean.linkUrl)) {

            WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr);

            EventUtil.openUrl(getContext(), bean.linkUrl);
        }
    }
}
