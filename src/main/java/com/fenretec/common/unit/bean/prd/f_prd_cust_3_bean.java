/*
 * Reuses common_more_link_bean unchanged under its own type name.
 */
package com.fenretec.common.unit.bean.prd;

import com.fenretec.common.unit.bean.common.common_more_link_bean;

public class f_prd_cust_3_bean extends common_more_link_bean{
}
