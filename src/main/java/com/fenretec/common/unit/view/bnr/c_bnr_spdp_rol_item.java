/*
 * Static helpers for one card in the special-display pager. init inflates the card layout without
 * a parent, and onBind fills its image and title from an item bean nested in c_bnr_spdp_rol_bean.
 * Callers keep the ViewGroup returned by init and pass it back to onBind.
 */
package com.fenretec.common.unit.view.bnr;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenretec.common.unit.bean.bnr.c_bnr_spdp_rol_bean;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.view.MyTextView;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

public class c_bnr_spdp_rol_item   {

    public static String TAG = "c_bnr_spdp_rol_item";


    public static ViewGroup init(LayoutInflater inflater) {
        // Inflated with no parent, so the caller attaches it and the XML root layout params are
        // not applied.
        ViewGroup self = (ViewGroup) inflater.inflate(LayoutRes.c_bnr_spdp_rol_item, null);

        return self;
    }

    /**
     * A null object returns early, and a wrong bean type throws at the cast and is caught before
     * any view changes.
     */
    public static void onBind(ViewGroup self, Object object) {
        if (object == null) {
            return;
        }
        try {
            c_bnr_spdp_rol_bean.spdp_rol_item_bean bean = (c_bnr_spdp_rol_bean.spdp_rol_item_bean) object;

            ImageView spdpImgUrl = (ImageView) self.findViewById(IdRes.spdpImgUrl);
            MyTextView spdpTit = (MyTextView) self.findViewById(IdRes.spdpTit);

            ImageLoader2.Load(self.getContext(), bean.spdpImgUrl, spdpImgUrl, DrawableRes.img_no_sq_m);
            // The title doubles as the image's description; a null or empty title becomes an empty
            // string.
            spdpImgUrl.setContentDescription(TextUtils.isEmpty(bean.spdpTit) ? "" : bean.spdpTit);

            spdpTit.setText(TextUtils.isEmpty(bean.spdpTit) ? "" : bean.spdpTit);

        } catch (Exception e) {
        }
    }

}
