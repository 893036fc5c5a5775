package com.fenretec.common.unit.bean.sim;

/**
 * Carries every common_sim_prd_bean field under its own type, adding none.
 */
public class f_sim_list_2_bean extends common_sim_prd_bean {

}
