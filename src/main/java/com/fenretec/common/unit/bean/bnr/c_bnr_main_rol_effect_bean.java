/*
 * The same banner list as c_bnr_main_rol_bean, with nothing added.
 */
package com.fenretec.common.unit.bean.bnr;

public class c_bnr_main_rol_effect_bean extends c_bnr_main_rol_bean {
}
