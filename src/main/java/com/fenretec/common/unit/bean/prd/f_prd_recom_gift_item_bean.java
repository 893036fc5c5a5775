package com.fenretec.common.unit.bean.prd;

import android.text.TextUtils;

import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.main.bean.common.product_info_bean;

import e.b.d.y.c_2;

import java.util.List;

public class f_prd_recom_gift_item_bean extends product_info_bean {
    @c_2("giftBtnLinkUrl")
    public String giftBtnLinkUrl;
    @c_2("meta")
    public MetaBean meta;
    @c_2("data")
    public List<Object> data;

    /**
     * Returns true only when bean and meta are non-null, meta.sid is neither null nor empty, and
     * data holds at least one element. A null bean returns false without throwing.
     */
    public static boolean isValid(f_prd_recom_gift_item_bean bean){
        if(bean!=null
                && bean.meta!=null
                && !TextUtils.isEmpty(bean.meta.sid)
                && bean.data!=null
                && bean.data.size()>0){
            return true;
        }else{
            return false;
        }
    }
}
