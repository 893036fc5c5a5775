/*
 * Four Strings read by Gson from keys matching their names; any key absent from the JSON leaves
 * its field null.
 */
package com.fenretec.common.unit.bean.prd;

import com.google.gson.annotations.SerializedName;

public class f_prd_cust_1_bean {

    @SerializedName("title") public String title;                  //타이틀
    @SerializedName("mbrNm") public String mbrNm;                //고객이름
    @SerializedName("linkUrl") public String linkUrl;                //더보기 링크 url
    @SerializedName("apiUrl") public String apiUrl;

}
