/*
 * Gson fills body.popImgConts with a popup image's text, image URL, link and show flag. The outer
 * class takes part in Java serialization through private readObject and writeObject hooks that
 * keep the default field handling but log any failure through Logger2 under TAG and rethrow it
 * unchecked.
 */
package com.fenretec.common.gnb;

import com.fenretec.common.util.Logger2;

import com.google.gson.annotations.SerializedName;
import common.network.api.response.BaseResponse;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class main_popup_bean extends BaseResponse implements Serializable {

    /**
     * TAG labels the log lines written by the serialization hooks.
     */
    private static final String TAG = "main_popup_bean";

    @SerializedName("body")
    public BodyBean body;

    public static class BodyBean implements Serializable {
        // 이미지링크 정보
        @SerializedName("popImgConts")
        public PopImgContsBean popImgConts;
    }

    public static class PopImgContsBean implements Serializable {
        @SerializedName("popConrImgTxt")
        public String popConrImgTxt;

        @SerializedName("popConrImgUrl")
        public String popConrImgUrl;

        @SerializedName("popConrLnk")
        public String popConrLnk;
        @SerializedName("isShowPopup")
		public String isShowPopup;

        @Override
        public String toString() {
            // The text leaves out popConrLnk.
            return String.format("main popup JSON {  popConrImgTxt is %s , popConrImgUrl is %s  isShowPopup is %s}",popConrImgTxt,popConrImgUrl,isShowPopup);
        }
    }

    /**
     * Custom Serialize
     */
    private void readObject(ObjectInputStream in) {
        // The method declares no checked exceptions, so a failure from defaultReadObject is
        // wrapped in RuntimeException to reach whoever is reading the stream.
        try{
            in.defaultReadObject();
        } catch (Exception e) {
            Logger2.i(TAG, e.toString());
            throw new RuntimeException(e);
        }
    }

    /**
     * A write failure is logged and passed on to the caller, as a read failure is.
     */
    private void writeObject(ObjectOutputStream out) {
        try{
            out.defaultWriteObject();
        } catch (Exception e) {
            Logger2.i(TAG, e.toString());
            throw new RuntimeException(e);
        }
    }



}
