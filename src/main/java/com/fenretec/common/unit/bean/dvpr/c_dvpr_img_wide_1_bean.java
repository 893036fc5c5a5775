/*
 * Subclass of common_dvpr_img_1_bean that adds nothing and only gives the same data a separate
 * type.
 */
package com.fenretec.common.unit.bean.dvpr;

public class c_dvpr_img_wide_1_bean extends common_dvpr_img_1_bean {


}
