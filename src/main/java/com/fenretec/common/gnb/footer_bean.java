/*
 * Holds footer content that Gson fills from the footer_201812 key of GnbMenuBean.BodyBean: company
 * details, customer center contact lines, a list of titled links and privacy contacts. Each nested
 * type is Serializable, since Java serialization of the footer needs every object it references to
 * be.
 */
package com.fenretec.common.gnb;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class footer_bean implements Serializable {
    @SerializedName("company")
    public companyBean company;

	@SerializedName("customerCenter")
    public customerCenterBean customerCenter;

	/**
	 * Gson builds an ArrayList in the JSON array's order, so tabs keep the order the server sends.
	 */
	@SerializedName("tabInfo")
    public ArrayList<tabInfoBean> tabInfo;

	@SerializedName("privacy")
    public privacyBean privacy;


    public static class tabInfoBean implements Serializable  {
        @SerializedName("title")
        public String title;

        @SerializedName("link")
        public String link;
    }

    public static class privacyBean implements Serializable {
    	@SerializedName("director")
        public String director;

    	@SerializedName("email")
        public String email;

    	@SerializedName("hotlineFax")
        public String hotlineFax;

    	@SerializedName("hosting")
        public String hosting;
    }

    public static class customerCenterBean implements Serializable {
    	/**
    	 * Each title field labels the values after it: phone_title goes with phone, business_title
    	 * with the two businessHours lines.
    	 */
    	@SerializedName("phone_title")
        public String phone_title;

    	@SerializedName("phone")
        public String phone;

		@SerializedName("business_title")
        public String business_title;

		@SerializedName("businessHours1")
        public String businessHours1;

		@SerializedName("businessHours2")
        public String businessHours2;

    }

    public static class companyBean implements Serializable {
    	@SerializedName("address")
       public String address;

    	@SerializedName("ceo")
        public String ceo;

    	@SerializedName("corporation")
        public String corporation;

    	@SerializedName("businessRegistration")
        public String businessRegistration;

    	@SerializedName("mailOrderRegistration")
        public String mailOrderRegistration;

    }

}
