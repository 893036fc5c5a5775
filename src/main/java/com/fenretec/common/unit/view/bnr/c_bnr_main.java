/*
 * Main banner, usable either as a custom view or through static helpers. As a view, init inflates
 * the layout and onBind hands binding to the parent banner view with the large square placeholder.
 * The static pair lets other code build the same layout from a LayoutInflater and fill any
 * ViewGroup from a common_banner_bean without creating this class.
 */
package com.fenretec.common.unit.view.bnr;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenretec.common.unit.bean.bnr.common_banner_bean;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.view.MyTextView;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

public class c_bnr_main extends common_banner_view {

    public static String TAG = c_bnr_main.class.getSimpleName();


    public c_bnr_main(Context context) {
        super(context);
    }

    public c_bnr_main(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.c_bnr_main, this);
        super.init();
    }

    @Override
    protected void onBind(Object object) {
        // The instance path and the static onBind below use the same large square placeholder.
        super.onBind(object, DrawableRes.img_no_sq_l);
    }

    /**
     * Binds into any inflated layout by looking up the three ids. Views missing from that layout
     * are skipped. A null object returns early, and a wrong bean type throws at the cast and is
     * caught before any view is touched.
     */
    public static void onBind(ViewGroup self, Object object) {
        if (object == null) {
            return;
        }
        try {
            common_banner_bean bean = (common_banner_bean) object;
            ImageView bannerImgUrl = (ImageView) self.findViewById(IdRes.bannerImgUrl);
            MyTextView bannerTit = (MyTextView) self.findViewById(IdRes.bannerTit);
            MyTextView bannerTxt = (MyTextView) self.findViewById(IdRes.bannerTxt);

            if (bannerImgUrl != null) {
                ImageLoader2.Load(self.getContext(), bean.bannerImgUrl, bannerImgUrl, DrawableRes.img_no_sq_l);
                // A null or empty title is written as an empty string, and the same text serves as
                // both the image description and the visible title.
                bannerImgUrl.setContentDescription(TextUtils.isEmpty(bean.bannerTit) ? "" : bean.bannerTit);
            }

            if (bannerTit != null) {
                bannerTit.setText(TextUtils.isEmpty(bean.bannerTit) ? "" : bean.bannerTit);
            }

            if (bannerTxt != null) {
                bannerTxt.setText(TextUtils.isEmpty(bean.bannerTxt) ? "" : bean.bannerTxt);
            }

        } catch (Exception e) {
        }
    }


    /**
     * Pairs with the static onBind: callers keep the returned group and pass it back in with a
     * bean.
     */
    public static ViewGroup init(LayoutInflater inflater) {
        // Inflated with no parent, so the caller must attach it, and the root's layout params from
        // the XML are not applied.
        ViewGroup self = (ViewGroup) inflater.inflate(LayoutRes.c_bnr_main, null);

        return self;
    }

}
