/*
 * A common_more_link_bean under its own type, with no added fields.
 */
package com.fenretec.common.unit.bean.bnpr;

import com.fenretec.common.unit.bean.common.common_more_link_bean;

public class c_bnpr_prd_sumr_3_bean extends common_more_link_bean {
}
