/*
 * Same shape as c_prd_wide_bean, adding no fields of its own.
 */
package com.fenretec.common.unit.bean.prd;

public class f_prd_deal_bean extends c_prd_wide_bean {
}
