/*
 * Has the fields of c_bnpr_prd_sumr_2_bean under a new type.
 */
package com.fenretec.common.unit.bean.bnpr;

public class f_bnpr_cocoya_2_bean extends c_bnpr_prd_sumr_2_bean {
}
