/*
 * Gift product entry carrying a gift button link, a meta object and a raw data list, with a static
 * check that the entry has usable meta and data.
 */
package com.fenretec.common.unit.bean.prd;

import android.text.TextUtils;

import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.main.bean.common.product_info_bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class f_prd_recom_gift_item_bean extends product_info_bean {
    @SerializedName("giftBtnLinkUrl")
    public String giftBtnLinkUrl;
    @SerializedName("meta")
    public MetaBean meta;
    @SerializedName("data")
    public List<Object> data;

    /**
     * True only when bean, meta and data are non-null, meta.sid is neither null nor empty, and
     * data has at least one element; a sid of "" or an empty data list gives false.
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
