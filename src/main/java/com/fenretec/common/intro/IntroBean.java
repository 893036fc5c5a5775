package com.fenretec.common.intro;

import com.fenretec.common.util.Logger2;

import e.b.d.y.c_2;
import e.d.a.k.b_2;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class IntroBean extends b_2 {
    private static final String TAG = "IntroBean";

    /**
     * Any exception from default deserialization is only logged, so the object keeps whatever
     * fields were read before the failure.
     */
    private void readObject(ObjectInputStream in) {
        try {
            in.defaultReadObject();
        } catch (Exception e) {
        	Logger2.i(TAG, e.toString());
        }
    }

    /**
     * Write failures are likewise logged and swallowed, so the caller never sees an exception from
     * serialization.
     */
    private void writeObject(ObjectOutputStream out) {
        try {
            out.defaultWriteObject();
        } catch (Exception e) {
        	Logger2.i(TAG, e.toString());
        }
    }

    @c_2("body")
    public BodyBean body;

    public static class BodyBean {
        @c_2("RES960")
        public List<IntroItem> RES960;

        @c_2("RES1136")
        public List<IntroItem> RES1136;

        @c_2("RES1280")
        public List<IntroItem> RES1280;

        @c_2("DURATION")
        public String DURATION;

    }

    /**
     * IntroManager keeps only items whose OSCD is "10" and parses STARTDATE and ENDDATE as
     * yyyyMMddHHmm numbers.
     */
    public static class IntroItem {

        @c_2("STARTDATE")
        public String STARTDATE;

        @c_2("ENDDATE")
        public String ENDDATE;

        @c_2("IMGNM")
        public String IMGNM;

        @c_2("IMGPATH")
        public String IMGPATH;

        @c_2("IMGSIZE")
        public String IMGSIZE;

        @c_2("MDMCD")
        public String MDMCD;

        @c_2("OSCD")
        public String OSCD;

        @c_2("IMGNO")
        public String IMGNO;

        @c_2("TEXT")
        public String TEXT;

        @c_2("FONTCOLOR")
        public String FONTCOLOR;
    }

}
