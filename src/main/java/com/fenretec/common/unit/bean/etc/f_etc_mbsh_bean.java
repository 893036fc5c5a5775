/*
 * Holds the membership panel data that Gson reads from JSON: texts and a link for the logged-out
 * state, the member's name and grade details, point, saving and coupon figures with their links,
 * three event buttons, an API address and ten gaStr strings. Each field is a public String whose
 * SerializedName key matches its own name, so renaming a Java field keeps the JSON mapping, while
 * editing the annotation changes which key fills it. Keys missing from the JSON leave their fields
 * null.
 */
package com.fenretec.common.unit.bean.etc;

import com.google.gson.annotations.SerializedName;

public class f_etc_mbsh_bean {

    @SerializedName("noLoginTxt1") public String noLoginTxt1;
    @SerializedName("noLoginTxt2") public String noLoginTxt2;
    @SerializedName("noLoginStrongTxt") public String noLoginStrongTxt;
    @SerializedName("loginBtnTxt") public String loginBtnTxt;
    @SerializedName("loginBtnLinkUrl") public String loginBtnLinkUrl;           //로그인 버튼 링크 Url
    @SerializedName("mbrNm") public String mbrNm;
    @SerializedName("mbrTxt") public String mbrTxt;
    @SerializedName("mbrLinkUrl") public String mbrLinkUrl;
    @SerializedName("benefitBtnTxt") public String benefitBtnTxt;
    @SerializedName("benefitApiUrl") public String benefitApiUrl;
    @SerializedName("mbrGradeImgUrl") public String mbrGradeImgUrl;              //등급 이미지
    /**
     * The Y/N flags arrive as Strings, not booleans, so compare them against "Y" instead of
     * parsing; a missing key leaves null, which matches neither value.
     */
    @SerializedName("gradeOpenYn") public String gradeOpenYn;                      //등급오픈 여부(Y/N)
    @SerializedName("premiumLclubYn") public String premiumLclubYn;                          //프리미엄 롯데클럽 여부(Y/N)
    @SerializedName("lclubYn") public String lclubYn;                          //롯데클럽 여부(Y/N)
    @SerializedName("mbrGradeCd") public String mbrGradeCd;                          //등급코드
    @SerializedName("mbrGradeNm") public String mbrGradeNm;                          //등급명

    /**
     * Amounts and counts are kept as the Strings sent, so any arithmetic or number formatting must
     * parse them first and handle a null or non-numeric value there.
     */
    @SerializedName("lpointAmt") public String lpointAmt;
    @SerializedName("lpointApiUrl") public String lpointApiUrl;
    @SerializedName("lpointLinkUrl") public String lpointLinkUrl;
    @SerializedName("saveAmt") public String saveAmt;
    @SerializedName("saveLinkUrl") public String saveLinkUrl;
    @SerializedName("cpnCnt") public String cpnCnt;
    @SerializedName("cpnLinkUrl") public String cpnLinkUrl;
    @SerializedName("lpointAlertTxt") public String lpointAlertTxt;

    /**
     * Each event button comes as a text and URL pair sharing a prefix: myEvt, evtWin and saunEvt.
     */
    @SerializedName("myEvtBtnTxt") public String myEvtBtnTxt;
    @SerializedName("myEvtBtnUrl") public String myEvtBtnUrl;
    @SerializedName("evtWinBtnTxt") public String evtWinBtnTxt;
    @SerializedName("evtWinBtnUrl") public String evtWinBtnUrl;
    @SerializedName("saunEvtBtnTxt") public String saunEvtBtnTxt;
    @SerializedName("saunEvtBtnUrl") public String saunEvtBtnUrl;

    /**
     * apiUrl is a single address for the whole panel, separate from benefitApiUrl and
     * lpointApiUrl.
     */
    @SerializedName("apiUrl") public String apiUrl;

    //GA
    @SerializedName("gaStr") public String gaStr;
    /**
     * Nothing in this class ties any of gaStr1 to gaStr9 to a particular field.
     */
    @SerializedName("gaStr1") public String gaStr1;
    @SerializedName("gaStr2") public String gaStr2;
    @SerializedName("gaStr3") public String gaStr3;
    @SerializedName("gaStr4") public String gaStr4;
    @SerializedName("gaStr5") public String gaStr5;
    @SerializedName("gaStr6") public String gaStr6;
    @SerializedName("gaStr7") public String gaStr7;
    @SerializedName("gaStr8") public String gaStr8;
    @SerializedName("gaStr9") public String gaStr9;

    /**
     * Prints every field from noLoginTxt1 through saunEvtBtnUrl in declaration order, each in
     * single quotes; apiUrl and all ten gaStr fields are left out, and a null field prints as
     * null.
     */
    @Override public String toString() {
        return "f_etc_mbsh_bean{" +
                "noLoginTxt1='" + noLoginTxt1 + '\'' +
                ", noLoginTxt2='" + noLoginTxt2 + '\'' +
                ", noLoginStrongTxt='" + noLoginStrongTxt + '\'' +
                ", loginBtnTxt='" + loginBtnTxt + '\'' +
                ", loginBtnLinkUrl='" + loginBtnLinkUrl + '\'' +
                ", mbrNm='" + mbrNm + '\'' +
                ", mbrTxt='" + mbrTxt + '\'' +
                ", mbrLinkUrl='" + mbrLinkUrl + '\'' +
                ", benefitBtnTxt='" + benefitBtnTxt + '\'' +
                ", benefitApiUrl='" + benefitApiUrl + '\'' +
                ", mbrGradeImgUrl='" + mbrGradeImgUrl + '\'' +
                ", gradeOpenYn='" + gradeOpenYn + '\'' +
                ", premiumLclubYn='" + premiumLclubYn + '\'' +
                ", lclubYn='" + lclubYn + '\'' +
                ", mbrGradeCd='" + mbrGradeCd + '\'' +
                ", mbrGradeNm='" + mbrGradeNm + '\'' +
                ", lpointAmt='" + lpointAmt + '\'' +
                ", lpointApiUrl='" + lpointApiUrl + '\'' +
                ", lpointLinkUrl='" + lpointLinkUrl + '\'' +
                ", saveAmt='" + saveAmt + '\'' +
                ", saveLinkUrl='" + saveLinkUrl + '\'' +
                ", cpnCnt='" + cpnCnt + '\'' +
                ", cpnLinkUrl='" + cpnLinkUrl + '\'' +
                ", lpointAlertTxt='" + lpointAlertTxt + '\'' +
                ", myEvtBtnTxt='" + myEvtBtnTxt + '\'' +
                ", myEvtBtnUrl='" + myEvtBtnUrl + '\'' +
                ", evtWinBtnTxt='" + evtWinBtnTxt + '\'' +
                ", evtWinBtnUrl='" + evtWinBtnUrl + '\'' +
                ", saunEvtBtnTxt='" + saunEvtBtnTxt + '\'' +
                ", saunEvtBtnUrl='" + saunEvtBtnUrl + '\'' +
                '}';
    }
}
