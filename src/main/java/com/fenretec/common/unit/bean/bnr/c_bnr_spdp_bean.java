/*
 * Plain common_banner_bean fields under its own type.
 */
package com.fenretec.common.unit.bean.bnr;

public class c_bnr_spdp_bean extends common_banner_bean {
}
