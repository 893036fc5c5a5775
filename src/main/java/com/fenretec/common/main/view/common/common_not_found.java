/*
 * Placeholder item view that shows the colCnt, type, seq and sid values of a bound MetaBean as
 * four text lines.
 */
package com.fenretec.common.main.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.util.Logger2;

import app.res2.IdRes;
import app.res2.LayoutRes;

public class common_not_found extends ItemBaseView {
    private TextView tvMeta;
    private MetaBean metaBean;

    public common_not_found(Context context) {
        super(context);
    }

    public common_not_found(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.common_not_found, this);
        tvMeta = (TextView) findViewById(IdRes.tv_meta);
    }

    /**
     * A bean of another type or a null bean throws inside the try and is only logged, leaving the
     * text as before; null fields print as "null" through string concatenation.
     */
    @Override
    protected void onBind(Object beanObj) {
        try {
            metaBean = ((MetaBean) beanObj);

            String colCnt = metaBean.colCnt;
            String type = metaBean.type;
            String seq = metaBean.seq;
            String sid = metaBean.sid;

            tvMeta.setText("colCnt : " + colCnt + "\n"
                    + "type : " + type + "\n"
                    + "seq : " + seq + "\n"
                    + "sid : " + sid);
        } catch (ClassCastException e) {
            Logger2.e(TAG, e.getMessage());
        } catch (NullPointerException e) {
            Logger2.e(TAG, e.getMessage());
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }
}
