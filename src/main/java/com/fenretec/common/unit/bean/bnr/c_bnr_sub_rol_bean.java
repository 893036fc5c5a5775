package com.fenretec.common.unit.bean.bnr;

import e.b.d.y.c_2;

import java.util.ArrayList;

public class c_bnr_sub_rol_bean {
	/**
	 * Starts empty rather than null on a new instance.
	 */
	@c_2("list")				public ArrayList<common_banner_bean> list = new ArrayList<common_banner_bean>();
}
