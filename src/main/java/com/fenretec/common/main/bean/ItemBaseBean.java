/*
 * Gson-mapped list item that pairs a meta block with a data list, plus a Rect field.
 */
package com.fenretec.common.main.bean;

import android.graphics.Rect;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemBaseBean {
    @SerializedName("meta")
    public MetaBean meta;
    @SerializedName("data")
    public List<Object> data;

    public Rect rect;


    /**
     * Accepts only a non-null bean with meta, a non-empty sid and at least one data entry; uid is
     * not checked here.
     */
    public static boolean isValid(ItemBaseBean itemBaseBean) {
        if (itemBaseBean == null) return false;
        if (itemBaseBean.meta == null || TextUtils.isEmpty(itemBaseBean.meta.sid)) return false;
        if (itemBaseBean.data == null || itemBaseBean.data.size() <= 0) return false;
        return true;
    }
}
