/*
 * Main rolling banner with a parallax effect. It reuses the parent's setup and binding unchanged,
 * then installs a page transformer that moves each page's banner image view with factors of 2 and
 * refreshes the adapter.
 */
package com.fenretec.common.unit.view.bnr;

import android.content.Context;
import android.util.AttributeSet;

import app.res2.IdRes;
import app.res.core.ui.pager.ParallaxTransformer;

public class c_bnr_main_rol_effect extends c_bnr_main_rol{

    public c_bnr_main_rol_effect(Context context) {
        super(context);
    }

    public c_bnr_main_rol_effect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
       super.init();
    }

    @Override
    protected void onBind(Object object) {
        // Parent binding runs first, so the pager and its adapter are set up before the
        // transformer and refresh below.
        super.onBind(object);


        // A new transformer is built and set on every bind.
        ParallaxTransformer pt = new ParallaxTransformer()
                .addViewToParallax(new ParallaxTransformer.ViewParallax(IdRes.bannerImgUrl, 2f, 2f));
        mViewPager.setPageTransformer(true, pt);
        mViewPager.getAdapter().notifyDataSetChanged();
    }
}
