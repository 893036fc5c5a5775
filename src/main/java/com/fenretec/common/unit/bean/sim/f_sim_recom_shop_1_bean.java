package com.fenretec.common.unit.bean.sim;

/**
 * Holds exactly the common_sim_prd_bean fields under a separate type.
 */
public class f_sim_recom_shop_1_bean extends common_sim_prd_bean {

}
