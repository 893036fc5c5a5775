/*
 * Has no fields, so only its type sets it apart from other beans.
 */
package com.fenretec.common.unit.bean.etc;

public class f_etc_blank_gray_bean {

}
