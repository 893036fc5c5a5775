/*
 * Takes every field from product_info_bean and declares none of its own.
 */
package com.fenretec.common.unit.bean.vod;

import com.fenretec.common.main.bean.common.product_info_bean;

public class c_vd_prd_hide_bean extends product_info_bean {

}
