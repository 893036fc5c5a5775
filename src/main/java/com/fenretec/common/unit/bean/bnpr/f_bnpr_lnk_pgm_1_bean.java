package com.fenretec.common.unit.bean.bnpr;

import com.fenretec.common.unit.bean.bnr.common_banner_bean;

/**
 * Plain common_banner_bean fields with nothing added.
 */
public class f_bnpr_lnk_pgm_1_bean extends common_banner_bean {
}
