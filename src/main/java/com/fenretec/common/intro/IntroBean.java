/*
 * Gson fills these fields from a JSON response: a body with three image lists under the keys
 * RES960, RES1136 and RES1280, plus a DURATION string, where each list entry holds an IntroItem's
 * string fields. Java serialization is overridden by readObject and writeObject, which run the
 * default field handling, log any exception and rethrow it unchanged through rethrow.
 */
package com.fenretec.common.intro;

import com.fenretec.common.util.Logger2;

import com.google.gson.annotations.SerializedName;
import common.network.api.response.BaseResponse;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class IntroBean extends BaseResponse {
    private static final String TAG = "IntroBean";

    /**
     * Any exception from default deserialization is logged and passed on to the caller.
     */
    private void readObject(ObjectInputStream in) {
        try {
            in.defaultReadObject();
        } catch (Exception e) {
        	Logger2.i(TAG, e.toString());
        	IntroBean.<RuntimeException>rethrow(e);
        }
    }

    /**
     * Write failures are likewise logged and passed on to the caller.
     */
    private void writeObject(ObjectOutputStream out) {
        try {
            out.defaultWriteObject();
        } catch (Exception e) {
        	Logger2.i(TAG, e.toString());
        	IntroBean.<RuntimeException>rethrow(e);
        }
    }

    /**
     * The unchecked cast to T is inferred as RuntimeException at each call site, which lets a
     * checked exception leave a method that declares none. At run time the cast is erased, so the
     * original exception object is thrown.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable t) throws T {
        throw (T) t;
    }

    @SerializedName("body")
    public BodyBean body;

    public static class BodyBean {
        @SerializedName("RES960")
        public List<IntroItem> RES960;

        @SerializedName("RES1136")
        public List<IntroItem> RES1136;

        @SerializedName("RES1280")
        public List<IntroItem> RES1280;

        @SerializedName("DURATION")
        public String DURATION;

    }

    /**
     * All values stay strings; IntroManager keeps only items whose OSCD is "10" and parses
     * STARTDATE and ENDDATE as yyyyMMddHHmm numbers.
     */
    public static class IntroItem {

        @SerializedName("STARTDATE")
        public String STARTDATE;

        @SerializedName("ENDDATE")
        public String ENDDATE;

        @SerializedName("IMGNM")
        public String IMGNM;

        @SerializedName("IMGPATH")
        public String IMGPATH;

        @SerializedName("IMGSIZE")
        public String IMGSIZE;

        @SerializedName("MDMCD")
        public String MDMCD;

        @SerializedName("OSCD")
        public String OSCD;

        @SerializedName("IMGNO")
        public String IMGNO;

        @SerializedName("TEXT")
        public String TEXT;

        @SerializedName("FONTCOLOR")
        public String FONTCOLOR;
    }

}
