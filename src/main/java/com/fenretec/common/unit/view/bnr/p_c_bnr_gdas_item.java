/*
 * Renders one row of the horizontal banner list, filling an image and two text views from a
 * p_c_bnr_gdas_bean.list entry. init looks up the three views. onBind null-checks each one, so a
 * layout without one of them simply skips it. Null or empty text is shown as "". Any exception is
 * logged, and the fields not yet set keep their earlier content.
 */
package com.fenretec.common.unit.view.bnr;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.bnr.p_c_bnr_gdas_bean;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.MyTextView;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

public class p_c_bnr_gdas_item extends ItemBaseView implements View.OnClickListener {

    private ImageView ImgUrl;
    /**
     * Matches the parent list's name, so rows and list log under one tag.
     */
    private static final String TAG = "p_c_bnr_gdas";
    private MyTextView userId;
    private p_c_bnr_gdas_bean.list bean;
    private MyTextView txt;

    public p_c_bnr_gdas_item(Context context) {
        super(context);
    }
    public p_c_bnr_gdas_item(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.p_c_bnr_gdas_item, this);
        ImgUrl = findViewById(IdRes.ImgUrl);
        userId = findViewById(IdRes.userId);
        txt = findViewById(IdRes.txt);

    }
    @Override
    protected void onBind(Object bean) {
        if(bean==null){return;}
        try{
            this.bean = (p_c_bnr_gdas_bean.list) bean;

            if(ImgUrl!=null){
                // If mIndexPath is null this throws, and the catch then skips the image load and
                // both text fields.
                Logger2.d(TAG, "onBind "+mIndexPath.item);
                 // Loads bean.ImgUrl into the image view, handing the loader
                 // DrawableRes.img_no_sq_m as its drawable resource.
                 ImageLoader2.Load(getContext(), this.bean.ImgUrl, ImgUrl, DrawableRes.img_no_sq_m);

            }
            // The text view uses the empty-string fallback so a reused row never keeps a previous
            // entry's text.
            if (txt != null)
                txt.setText(!TextUtils.isEmpty(this.bean.txt) ? this.bean.txt : "");
            if (this.userId != null) {
                this.userId.setText(!TextUtils.isEmpty(this.bean.userId) ? this.bean.userId : "");
            }
        } catch (Exception ignore) {
            Logger2.e(TAG,ignore.getMessage());
        }
    }
    @Override
    public void onClick(View v) {
    }
}
