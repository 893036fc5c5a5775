/*
 * Takes its fields from product_info_bean and adds nothing.
 */
package com.fenretec.common.unit.bean.bnpr;

import com.fenretec.common.main.bean.common.product_info_bean;

public class c_bnpr_prd_sumr_2_bean extends product_info_bean {

}
