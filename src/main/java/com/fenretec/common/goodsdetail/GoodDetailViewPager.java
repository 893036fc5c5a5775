/*
 * ViewPager with no added behaviour; its paging and WebView setters take arguments and ignore
 * them.
 */
package com.fenretec.common.goodsdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

public class GoodDetailViewPager extends ViewPager {

    public GoodDetailViewPager(final Context context) {
        super(context);
    }

    public GoodDetailViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The body is empty, so paging stays at ViewPager's default whatever value is passed.
     */
    public void setPagingEnabled(final boolean pagingEnabled) {
    }

    public void setWebView(Context context, WebView webView) {
    }
}
