/*
 * One chatbot banner: the keys chatbotBnrTitle and chatbotBnrTxt fill mainTxt and subTxt.
 */
package com.fenretec.common.gnb;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class chatBannerBean implements Serializable {
    @SerializedName("chatbotBnrTitle")
    public String mainTxt;
    @SerializedName("chatbotBnrTxt")
    public String subTxt;
}
