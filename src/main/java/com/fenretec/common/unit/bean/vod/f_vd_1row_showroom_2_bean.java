/*
 * Takes all its fields from common_more_link_bean and adds none.
 */
package com.fenretec.common.unit.bean.vod;

import com.fenretec.common.unit.bean.common.common_more_link_bean;

public class f_vd_1row_showroom_2_bean extends common_more_link_bean {

}
