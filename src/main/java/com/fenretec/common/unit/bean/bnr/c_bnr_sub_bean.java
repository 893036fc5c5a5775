/*
 * Takes common_banner_bean's fields and declares none.
 */
package com.fenretec.common.unit.bean.bnr;

public class c_bnr_sub_bean extends common_banner_bean {
}
