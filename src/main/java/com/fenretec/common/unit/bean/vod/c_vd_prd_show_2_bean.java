/*
 * Inherits all fields from c_prd_1row_bean and adds none.
 */
package com.fenretec.common.unit.bean.vod;

import com.fenretec.common.unit.bean.prd.c_prd_1row_bean;

public class c_vd_prd_show_2_bean extends c_prd_1row_bean {

}
