/*
 * A common_more_link_bean under its own type, with no added fields.
 */
package com.fenretec.common.unit.bean.bnr;

import com.fenretec.common.unit.bean.common.common_more_link_bean;

public class f_bnr_letit_recom_2_bean extends common_more_link_bean {

}
