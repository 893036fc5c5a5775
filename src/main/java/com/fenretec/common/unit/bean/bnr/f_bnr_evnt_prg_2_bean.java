package com.fenretec.common.unit.bean.bnr;

import com.fenretec.common.main.category.Categorizable;

import e.b.d.y.c_2;

public class f_bnr_evnt_prg_2_bean implements Categorizable{
		@c_2("ctgNo")			public String ctgNo;
		@c_2("ctgTxt")			public String ctgTxt;
		@c_2("bannerImgUrl")	public String bannerImgUrl;
		@c_2("bannerTxt")		public String bannerTxt;
		@c_2("linkUrl")			public String linkUrl;
		@c_2("gaStr")			public String gaStr;
		/**
		 * The event time is kept as a raw String, so any date handling must parse it.
		 */
		@c_2("evtDtime")		public String evtDtime;

		/**
		 * isEmpty has no key annotation and starts false.
		 */
		public boolean isEmpty;
	@Override
	public String getCategoryValue() {
		return ctgNo;
	}
}
