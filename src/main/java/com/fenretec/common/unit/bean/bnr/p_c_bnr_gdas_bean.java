package com.fenretec.common.unit.bean.bnr;

import e.b.d.y.c_2;

import java.util.ArrayList;

public class p_c_bnr_gdas_bean {

	/**
	 * The nested class shares the name list with the field below. In type positions the name means
	 * this class.
	 */
	public static class list {
		@c_2("txt")               public String txt;
		/**
		 * This key begins with a capital letter, unlike the other keys, so keep the string exactly
		 * as written.
		 */
		@c_2("ImgUrl")            public String ImgUrl;
		@c_2("userId")            public String userId;
		@c_2("gaStr")             public String gaStr;
	}
	
	@c_2("list")				public ArrayList<list> list = new ArrayList<list>();
}
