package com.fenretec.common.gnb;

import com.fenretec.common.util.Logger2;

import e.b.d.y.c_2;
import e.d.a.k.b_2;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class main_popup_bean extends b_2 implements Serializable {

    private static final String TAG = "main_popup_bean";

    @c_2("body")
    public BodyBean body;

    public static class BodyBean {
        // 이미지링크 정보
        @c_2("popImgConts")
        public PopImgContsBean popImgConts;
    }

    public static class PopImgContsBean {
        @c_2("popConrImgTxt")
        public String popConrImgTxt;

        @c_2("popConrImgUrl")
        public String popConrImgUrl;

        @c_2("popConrLnk")
        public String popConrLnk;
        @c_2("isShowPopup")
		public String isShowPopup;

        @Override
        public String toString() {
            // popConrLnk is left out of this text.
            return String.format("main popup JSON {  popConrImgTxt is %s , popConrImgUrl is %s  isShowPopup is %s}",popConrImgTxt,popConrImgUrl,isShowPopup);
        }
    }

    /**
     * Custom Serialize
     */
    private void readObject(ObjectInputStream in) {
        try{
            in.defaultReadObject();
        } catch (Exception e) {
            Logger2.i(TAG, e.toString());
        }
    }

    /**
     * Same contract as readObject: the caller never sees a write failure, it is only logged.
     */
    private void writeObject(ObjectOutputStream out) {
        try{
            out.defaultWriteObject();
        } catch (Exception e) {
            Logger2.i(TAG, e.toString());
        }
    }



}
