/*
 * Shows the drawer's bottom settings area and starts the logout screen when its logout row is
 * tapped. The row is visible only while the drawer callback reports a login, and the bound data is
 * used only for a null check.
 */
package com.fenretec.common.drawer.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.res2.IdRes;
import app.res2.LayoutRes;

import com.fenretec.common.lottewebview.LogoutActivity;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.util.Logger2;

public class drawer_bottom_setting extends ItemBaseView implements View.OnClickListener{
    private LinearLayout logout_part;
    drawer_bottom_setting(Context context) {
        super(context);
    }

    drawer_bottom_setting(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public void init() {
        inflate(getContext(), LayoutRes.drawer_bottom_setting, this);
        logout_part = (LinearLayout) findViewById(IdRes.logout_part);
        logout_part.setOnClickListener(this);
        
    }
    
    @Override
    public void onBind(Object data) {
        if(data == null) return;
        // With no callback, the row keeps whatever visibility it already had.
        if(mDrawerListener != null) {
            if(mDrawerListener.getLogin()) {
                logout_part.setVisibility(View.VISIBLE);
            } else {
                logout_part.setVisibility(View.GONE);
            }
        }
    }
    
    private void doLogout() {
        Logger2.d(TAG, "doLogout()");
        
        // The view's context must be an Activity for the cast below; the result comes back to that
        // activity's onActivityResult with request code 50001.
        Intent intent = new Intent(getContext(), LogoutActivity.class);
        ((Activity)getContext()).startActivityForResult(intent, 50001);
    }
    
    
    @Override
    public void onClick(View v) {
        if(v.getId() == IdRes.logout_part) {
            doLogout();
        }
    }

}
