/*
 * Reuses common_banner_bean's banner fields unchanged and adds none of its own.
 */
package com.fenretec.common.unit.bean.bnpr;

import com.fenretec.common.unit.bean.bnr.common_banner_bean;

public class c_bnpr_basic_1_bean extends common_banner_bean {

}
