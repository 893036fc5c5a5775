package com.fenretec.common.main.bean;

import android.text.TextUtils;

import com.fenretec.common.util.Logger2;

import com.google.gson.annotations.SerializedName;

public class MetaBean {
    public static final String Arr = "ARRAY";
    public static final String Obj = "OBJECT";
    @SerializedName("seq")
    public String seq;
    @SerializedName("sid")
    public String sid;
    @SerializedName("uid")
    public String uid;
    @SerializedName("unitNm")
    public String unitNm; //유닛 제목
    @SerializedName("loopCnt")
    public String loopCnt; //loopCnt 만큼 루프 돌면서 데이터 보여줌(merge 경우 노출됨)
    @SerializedName("colCnt")
    public String colCnt; //루프 도는 사이사이 레이아웃을 그룹핑하면서 보여줘야 할 경우 사용(데이터가 여러개 들어올때)
    @SerializedName("btmlineYn")
    public String btmlineYn; //보더(라인) 유무
    @SerializedName("type")
    public String type; //ARRAY: 데이터가 ARRAY형태 일때 , OBJECT: 데이터가 OBJECT 형태 일때 다른 파싱을 위해 사용됨
    @SerializedName("refVer")
    public String[] refVer;
    @SerializedName("asyncUrl")
    public String asyncUrl; //비동기 로딩을 위해 사용함.(다른 api를 호출해서 내려받을 데이터)

    public int sidInt;
    /**
     * Stays -1 until assigned; copy() does not carry it over.
     */
    public int sidUniqueCount = -1;

    /**
     * Only unitNm, uid, sid, type and colCnt are copied. seq, loopCnt, btmlineYn, refVer, asyncUrl
     * and sidInt keep their defaults. A null source is logged and still yields a new bean with
     * those fields null.
     */
    public static MetaBean copy(MetaBean oldMetaBean) {
        MetaBean copyMetaBean = new MetaBean();
        if (oldMetaBean == null) {
            Logger2.e(MetaBean.class.getSimpleName(), "create() oldMeta is null");
        } else {
            copyMetaBean.unitNm = oldMetaBean.unitNm;
            copyMetaBean.uid = oldMetaBean.uid;
            copyMetaBean.sid = oldMetaBean.sid;
            copyMetaBean.type = oldMetaBean.type;
            copyMetaBean.colCnt = oldMetaBean.colCnt;
        }
        return copyMetaBean;
    }

    /**
     * Needs both uid and sid non-empty. The log line prints sid, which may itself be null here.
     */
    public static boolean isValid(MetaBean meta) {
        if (meta == null) return false;
        if (TextUtils.isEmpty(meta.uid) || TextUtils.isEmpty(meta.sid)) {
            Logger2.e(MetaBean.class.getSimpleName(), "meta's uid or sid is null. " + meta.sid);
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // sidUniqueCount is printed only when unitNm is non-null.
        return "Meta : sid = " + sid + ", uid = " + uid + (unitNm == null ? "" : (", unitNm = " + unitNm + ", sidUniqueCount = " + sidUniqueCount));
    }
}
