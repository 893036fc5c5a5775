/*
 * Adds no fields to product_info_bean; only the type differs.
 */
package com.fenretec.common.unit.bean.vod;

import com.fenretec.common.main.bean.common.product_info_bean;

public class c_vd_1row_bean extends product_info_bean {

}
