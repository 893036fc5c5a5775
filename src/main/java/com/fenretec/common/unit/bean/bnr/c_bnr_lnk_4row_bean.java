/*
 * A banner with an extra isEmpty flag, which is false unless it is set.
 */
package com.fenretec.common.unit.bean.bnr;

public class c_bnr_lnk_4row_bean extends common_banner_bean {
	public boolean isEmpty;
}
