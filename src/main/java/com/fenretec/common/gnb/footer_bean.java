package com.fenretec.common.gnb;

import e.b.d.y.c_2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Every nested type is Serializable because GnbMenuBean.BodyBean serializes this footer along with
 * it.
 */
public class footer_bean implements Serializable {
    @c_2("company")
    public companyBean company;

	@c_2("customerCenter")
    public customerCenterBean customerCenter;

	@c_2("tabInfo")
    public ArrayList<tabInfoBean> tabInfo;

	@c_2("privacy")
    public privacyBean privacy;


    public static class tabInfoBean implements Serializable  {
        @c_2("title")
        public String title;

        @c_2("link")
        public String link;
    }

    public static class privacyBean implements Serializable {
    	@c_2("director")
        public String director;

    	@c_2("email")
        public String email;

    	@c_2("hotlineFax")
        public String hotlineFax;

    	@c_2("hosting")
        public String hosting;
    }

    public static class customerCenterBean implements Serializable {
    	@c_2("phone_title")
        public String phone_title;

    	@c_2("phone")
        public String phone;

		@c_2("business_title")
        public String business_title;

		@c_2("businessHours1")
        public String businessHours1;

		@c_2("businessHours2")
        public String businessHours2;

    }

    public static class companyBean implements Serializable {
    	@c_2("address")
       public String address;

    	@c_2("ceo")
        public String ceo;

    	@c_2("corporation")
        public String corporation;

    	@c_2("businessRegistration")
        public String businessRegistration;

    	@c_2("mailOrderRegistration")
        public String mailOrderRegistration;

    }

}
