/*
 * Carries exactly the fields of c_prd_1row_bean, with nothing added.
 */
package com.fenretec.common.unit.bean.bnpr;

import com.fenretec.common.unit.bean.prd.c_prd_1row_bean;

public class c_bnpr_basic_2_bean extends c_prd_1row_bean {
}
