/*
 * Same fields as c_prd_2row_bean, under its own type name for this block.
 */
package com.fenretec.common.unit.bean.prd;

public class f_prd_click_best_2row_bean extends c_prd_2row_bean {

}
