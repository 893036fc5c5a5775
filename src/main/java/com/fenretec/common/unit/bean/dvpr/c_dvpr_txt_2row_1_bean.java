/*
 * Subclass of common_dvpr_txt_bean that adds nothing and only gives the same data a separate type.
 */
package com.fenretec.common.unit.bean.dvpr;

public class c_dvpr_txt_2row_1_bean extends common_dvpr_txt_bean {

}
