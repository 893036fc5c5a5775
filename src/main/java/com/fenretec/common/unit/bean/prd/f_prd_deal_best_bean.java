/*
 * Identical to c_prd_wide_bean in fields; only the type name differs.
 */
package com.fenretec.common.unit.bean.prd;

public class f_prd_deal_best_bean extends c_prd_wide_bean {
}
