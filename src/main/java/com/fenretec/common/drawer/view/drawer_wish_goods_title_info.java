/*
 * Shows a drawer row with a wish-list goods title, and opens the drawer wish-list search page when
 * the title area is tapped. init inflates the layout and finds the child views. onBind and onClick
 * then use those views, so init must run first.
 */
package com.fenretec.common.drawer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretec.common.drawer.DrawerUrlLauncher;
import com.fenretec.common.drawer.bean.drawer_wish_goods_title_info_bean;
import com.fenretec.common.main.view.ItemBaseView;

import app.res2.IdRes;
import app.res2.LayoutRes;
import app.config.UrlUtils;

public class drawer_wish_goods_title_info extends ItemBaseView implements View.OnClickListener {

    private TextView            title;
    private LinearLayout        contents_title_wrap;

    private ImageView           btn_goods;

    /**
     * Holds the last bound bean; a null bind leaves it unchanged.
     */
    private drawer_wish_goods_title_info_bean bean;


    drawer_wish_goods_title_info(Context context) {
        super(context);
    }

    drawer_wish_goods_title_info(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        // Inflating with this as the root attaches the layout to this view, which is why the
        // findViewById calls below can find the children.
        LinearLayout.inflate(getContext(), LayoutRes.drawer_wish_goods_title_info, this);

        title   = findViewById(IdRes.title);
        contents_title_wrap   = findViewById(IdRes.contents_title_wrap);
        btn_goods   = findViewById(IdRes.btn_goods);

        // Only the wrapper gets this listener, so onClick reacts to that id alone and btn_goods
        // gets no click here.
        contents_title_wrap.setOnClickListener(this);
    }

    @Override
    public void onBind(Object o) {
        if(o == null){
            return;
        }

        // A non-null object of any other type makes this cast throw ClassCastException.
        bean = (drawer_wish_goods_title_info_bean) o;

        // A null or empty title leaves whatever text the view already shows.
        if( !TextUtils.isEmpty(bean.title) ) title.setText(bean.title);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if( id == IdRes.contents_title_wrap){
            DrawerUrlLauncher.openUrl(getContext(), UrlUtils.UrlPath.DRAWER_SEARCH_WISHLIST);
        }
    }
}
