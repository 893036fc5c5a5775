/*
 * Header row for the store section. init inflates the layout and finds the title and its wrap.
 * onBind then shows the wrap with the bean's title, or hides it when the title is empty. init
 * registers no click listener, and onClick has an empty body, so taps on this header trigger
 * nothing in this class.
 */
package com.fenretec.common.drawer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretec.common.drawer.bean.drawer_spc_store_title_info_bean;
import com.fenretec.common.main.view.ItemBaseView;

import app.res2.IdRes;
import app.res2.LayoutRes;

public class drawer_spc_store_title_info extends ItemBaseView implements View.OnClickListener{

    private drawer_spc_store_title_info_bean bean;
    private TextView title;
    private LinearLayout contents_title_wrap;

    drawer_spc_store_title_info(Context context){
        super(context);
    }

    drawer_spc_store_title_info(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    public void init() {
        inflate(getContext(), LayoutRes.drawer_spc_store_title_info,this);

        title = (TextView) findViewById(IdRes.title);
        contents_title_wrap = (LinearLayout) findViewById(IdRes.contents_title_wrap);
    }

    @Override
    public void onBind(Object data) {
        // Null data returns before any view changes, so the header keeps its last state.
        if(data == null) {
            return ;
        }
        bean = (drawer_spc_store_title_info_bean) data;
        // An empty title hides the whole header. A later bind with a title sets the text and
        // makes the wrap visible again.
        if(!TextUtils.isEmpty(bean.title)) {
            title.setText(bean.title);
            // Visibility here depends only on the title and not on the login state, unlike the
            // recent goods header.
            contents_title_wrap.setVisibility(View.VISIBLE);
        }else{
            contents_title_wrap.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {

    }
}
