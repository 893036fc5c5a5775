/*
 * A plain holder for one trace record: nine string fields, each with a getter and a setter and
 * nothing else. No field is checked, trimmed or given a default, so a field that is never set
 * stays null. Nothing here fills or reads the record.
 */
package com.selviza.framework.model;

/**
 * One trace, error or crash report of the online trace.
 */
public class GPTraceData {
    /**
     * Each getter and setter repeats its field's underscored name after get or set, so app_id
     * pairs with getApp_id and setApp_id. Every setter stores the reference as given, so null and
     * "" pass through.
     */
    private String app_id;
    private String app_name;
    private String app_ver;
    private String device_model;
    private String device_uuid;
    private String os_ver;
    private String msg_location;
    private String msg;
    private String tag;

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_ver() {
        return app_ver;
    }

    public void setApp_ver(String app_ver) {
        this.app_ver = app_ver;
    }

    public String getDevice_model() {
        return device_model;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public String getDevice_uuid() {
        return device_uuid;
    }

    public void setDevice_uuid(String device_uuid) {
        this.device_uuid = device_uuid;
    }

    public String getOs_ver() {
        return os_ver;
    }

    public void setOs_ver(String os_ver) {
        this.os_ver = os_ver;
    }

    public String getMsg_location() {
        return msg_location;
    }

    public void setMsg_location(String msg_location) {
        this.msg_location = msg_location;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
