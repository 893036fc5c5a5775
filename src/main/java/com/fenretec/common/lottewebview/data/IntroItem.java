/*
 * Plain holder for one intro image record: number, name, path, size, STARTDATE, ENDDATE, MDMCD and
 * OSCD. Each is a string with a getter and a setter. Nothing is checked on set, and the dates are
 * kept as text, so any range test is left to callers. With no annotations, a reflection-based
 * mapper would use the upper-case field names as its keys.
 */
package com.fenretec.common.lottewebview.data;

public class IntroItem {
    private String ENDDATE;
    private String IMGNM;
    private String IMGNO;
    private String IMGPATH;
    private String IMGSIZE;
    private String MDMCD;
    private String OSCD;
    private String STARTDATE;

    public IntroItem() {
    }

    public String getENDDATE() {
        return this.ENDDATE;
    }

    public String getIMGNM() {
        return this.IMGNM;
    }

    public String getIMGNO() {
        return this.IMGNO;
    }

    public String getIMGPATH() {
        return this.IMGPATH;
    }

    public String getIMGSIZE() {
        return this.IMGSIZE;
    }

    public String getMDMCD() {
        return this.MDMCD;
    }

    public String getOSCD() {
        return this.OSCD;
    }

    public String getSTARTDATE() {
        return this.STARTDATE;
    }

    public void setENDDATE(String s) {
        this.ENDDATE = s;
    }

    public void setIMGNM(String s) {
        this.IMGNM = s;
    }

    public void setIMGNO(String s) {
        this.IMGNO = s;
    }

    public void setIMGPATH(String s) {
        this.IMGPATH = s;
    }

    public void setIMGSIZE(String s) {
        this.IMGSIZE = s;
    }

    public void setMDMCD(String s) {
        this.MDMCD = s;
    }

    public void setOSCD(String s) {
        this.OSCD = s;
    }

    public void setSTARTDATE(String s) {
        this.STARTDATE = s;
    }
}
