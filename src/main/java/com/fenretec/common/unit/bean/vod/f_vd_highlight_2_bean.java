/*
 * Reuses common_more_link_bean unchanged under a separate type.
 */
package com.fenretec.common.unit.bean.vod;

import com.fenretec.common.unit.bean.common.common_more_link_bean;

public class f_vd_highlight_2_bean extends common_more_link_bean {

}
