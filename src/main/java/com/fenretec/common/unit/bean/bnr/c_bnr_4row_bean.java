package com.fenretec.common.unit.bean.bnr;

import e.b.d.y.c_2;

import java.util.ArrayList;

public class c_bnr_4row_bean {
	/**
	 * There is no initializer, so list stays null until assigned. Check it before iterating.
	 */
	@c_2("list")						public ArrayList<common_banner_bean> list;
}
