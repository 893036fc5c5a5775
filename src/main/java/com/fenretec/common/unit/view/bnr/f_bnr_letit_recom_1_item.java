/*
 * Static helpers for one recommendation carousel page: init inflates the page layout, and onBind
 * fills its image and three text views from a letit_recom_bean. Views missing from the layout are
 * skipped, empty values show as empty text, and any exception, such as data of another type, is
 * caught and ignored.
 */
package com.fenretec.common.unit.view.bnr;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenretec.common.unit.bean.bnr.f_bnr_letit_recom_1_bean;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.view.MyTextView;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

public class f_bnr_letit_recom_1_item {
    public static String TAG = f_bnr_letit_recom_1_item.class.getSimpleName();

    public static ViewGroup init(LayoutInflater inflater){
        // With a null parent, the root's layout_ attributes from XML are not applied until the
        // caller adds the view somewhere.
        ViewGroup vg = (ViewGroup) inflater.inflate(LayoutRes.f_bnr_letit_recom_1_item, null);
        return vg;
    }

    public static void onBind(ViewGroup container, Object coupleData){
            if(coupleData == null) {
                return;
            }
            try {
                f_bnr_letit_recom_1_bean.letit_recom_bean bean = (f_bnr_letit_recom_1_bean.letit_recom_bean) coupleData;
                ImageView bannerImgUrl = (ImageView) container.findViewById(IdRes.bannerImgUrl);
                MyTextView bannerTxt1 = (MyTextView) container.findViewById(IdRes.bannerTxt1);
                MyTextView bannerTxt2 = (MyTextView) container.findViewById(IdRes.bannerTxt2);
                MyTextView bannerDesc = (MyTextView) container.findViewById(IdRes.bannerDesc);

                if(bannerImgUrl != null){
                    // img_no_sq_m is passed as the placeholder for this load.
                    ImageLoader2.Load(container.getContext(), bean.bannerImgUrl, bannerImgUrl, DrawableRes.img_no_sq_m);
                    // The image description reuses the first banner text, or is empty without one.
                    bannerImgUrl.setContentDescription( !TextUtils.isEmpty(bean.bannerTxt1) ? bean.bannerTxt1 : "" );
                }
                if(bannerTxt1 != null){
                    bannerTxt1.setText(!TextUtils.isEmpty(bean.bannerTxt1) ? bean.bannerTxt1 : "");
                }
                if(bannerTxt2 != null){
                    bannerTxt2.setText(!TextUtils.isEmpty(bean.bannerTxt2) ? bean.bannerTxt2 : "");
                }
                if(bannerDesc != null){
                    bannerDesc.setText(!TextUtils.isEmpty(bean.bannerDesc) ? bean.bannerDesc : "");
                }

            } catch (Exception e) {

            }

    }

}
