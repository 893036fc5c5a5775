package com.fenretec.common.unit.bean.etc;

import e.b.d.y.c_2;

/**
 * Every value is a String, including amounts, counts and Y/N flags, and any field not set stays
 * null.
 */
public class f_etc_mbsh_bean {

    @c_2("noLoginTxt1") public String noLoginTxt1;
    @c_2("noLoginTxt2") public String noLoginTxt2;
    @c_2("noLoginStrongTxt") public String noLoginStrongTxt;
    @c_2("loginBtnTxt") public String loginBtnTxt;
    @c_2("loginBtnLinkUrl") public String loginBtnLinkUrl;           //로그인 버튼 링크 Url
    @c_2("mbrNm") public String mbrNm;
    @c_2("mbrTxt") public String mbrTxt;
    @c_2("mbrLinkUrl") public String mbrLinkUrl;
    @c_2("benefitBtnTxt") public String benefitBtnTxt;
    @c_2("benefitApiUrl") public String benefitApiUrl;
    @c_2("mbrGradeImgUrl") public String mbrGradeImgUrl;              //등급 이미지
    /**
     * gradeOpenYn, premiumLclubYn and lclubYn hold "Y" or "N" as text, so compare strings rather
     * than read them as booleans.
     */
    @c_2("gradeOpenYn") public String gradeOpenYn;                      //등급오픈 여부(Y/N)
    @c_2("premiumLclubYn") public String premiumLclubYn;                          //프리미엄 롯데클럽 여부(Y/N)
    @c_2("lclubYn") public String lclubYn;                          //롯데클럽 여부(Y/N)
    @c_2("mbrGradeCd") public String mbrGradeCd;                          //등급코드
    @c_2("mbrGradeNm") public String mbrGradeNm;                          //등급명

    /**
     * lpointAmt, saveAmt and cpnCnt are strings, so parse them before any arithmetic, and allow
     * for null.
     */
    @c_2("lpointAmt") public String lpointAmt;
    @c_2("lpointApiUrl") public String lpointApiUrl;
    @c_2("lpointLinkUrl") public String lpointLinkUrl;
    @c_2("saveAmt") public String saveAmt;
    @c_2("saveLinkUrl") public String saveLinkUrl;
    @c_2("cpnCnt") public String cpnCnt;
    @c_2("cpnLinkUrl") public String cpnLinkUrl;
    @c_2("lpointAlertTxt") public String lpointAlertTxt;

    @c_2("myEvtBtnTxt") public String myEvtBtnTxt;
    @c_2("myEvtBtnUrl") public String myEvtBtnUrl;
    @c_2("evtWinBtnTxt") public String evtWinBtnTxt;
    @c_2("evtWinBtnUrl") public String evtWinBtnUrl;
    @c_2("saunEvtBtnTxt") public String saunEvtBtnTxt;
    @c_2("saunEvtBtnUrl") public String saunEvtBtnUrl;

    @c_2("apiUrl") public String apiUrl;

    //GA
    @c_2("gaStr") public String gaStr;
    @c_2("gaStr1") public String gaStr1;
    @c_2("gaStr2") public String gaStr2;
    @c_2("gaStr3") public String gaStr3;
    @c_2("gaStr4") public String gaStr4;
    @c_2("gaStr5") public String gaStr5;
    @c_2("gaStr6") public String gaStr6;
    @c_2("gaStr7") public String gaStr7;
    @c_2("gaStr8") public String gaStr8;
    @c_2("gaStr9") public String gaStr9;

    /**
     * Covers only the fields up to saunEvtBtnUrl. apiUrl and the gaStr fields are left out, so add
     * new fields here if they should appear in logs. Unset fields print as 'null' because string
     * concatenation turns null into "null".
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
