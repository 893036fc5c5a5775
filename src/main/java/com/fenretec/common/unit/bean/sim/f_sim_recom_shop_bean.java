/*
 * Reuses the three text fields of c_tit_txt_bean unchanged under a separate type.
 */
package com.fenretec.common.unit.bean.sim;

import com.fenretec.common.unit.bean.tit.c_tit_txt_bean;

public class f_sim_recom_shop_bean extends c_tit_txt_bean {
}
