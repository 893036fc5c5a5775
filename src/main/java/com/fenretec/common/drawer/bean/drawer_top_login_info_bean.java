/*
 * Header data for the drawer's top area as Gson reads it: login and staff flags, member name and
 * grade fields, a special grade name with its text color, and a push count and flag. Every value
 * is a string, so the code that reads the flags compares text rather than booleans.
 */
package com.fenretec.common.drawer.bean;

import com.google.gson.annotations.SerializedName;

public class drawer_top_login_info_bean {

    @SerializedName("loginYn")
    public String loginYn;
    @SerializedName("staffYn")
    public String staffYn;
    @SerializedName("staffType")
    public String staffType;

    @SerializedName("mbrNm")
    public String mbrNm;
    @SerializedName("mbrGradeCd")
    public String mbrGradeCd;
    @SerializedName("mbrGradeNm")
    public String mbrGradeNm;
    @SerializedName("mbrSpGradeYn")
    public String mbrSpGradeYn;
    @SerializedName("mbrSpGradeNm")
    public String mbrSpGradeNm;
    //등급 텍스트 color
    @SerializedName("mbrSpGradeColor")
    public String mbrSpGradeColor;

    @SerializedName("pushCnt")
    public String pushCnt;
    //푸쉬 유무
    @SerializedName("pushYn")
    public String pushYn;

}
