/*
 * Holds one event: a Type tag fixed in the constructor plus optional payload fields. The sender
 * fills these through setters or direct assignment, and the receiver reads them back. Which fields
 * matter depends on the type. Any field left unset keeps its default, such as null, 0, -1, an
 * empty string or true.
 */
package com.fenretec.common.lottewebview.manager;

import android.net.Uri;

import com.fenretec.common.gnb.GnbAlphaBean;
import com.fenretec.common.gnb.MainContsInfoBean;
import com.fenretec.common.main.bean.wish_alarm.BdAlarmBean;

import org.json.JSONObject;

public class DataEvent {
    /**
     * The Type values only label the event. Nothing in this class ties a type to the fields it
     * fills.
     */
    public enum Type {
        TYPE_GET_MENU, TYPE_GET_JSON_ERROR, TYPE_SET_TAB_INDEX, TYPE_VIDEO_PLAYER, TYPE_VIDEO_STOP, TYPE_VIDEO_STOP_ALERT, TYPE_KAKAO_LOGIN_SUCCESS,
        TYPE_KAKAO_LOGIN_ERROR, TYPE_MBRNO_ERROR, TYPE_SEARCH,
        TYPE_EC_COLLAPSE, TYPE_EC_EXPAND, TYPE_APPBAR_COLLAPSE, TYPE_APPBAR_EXPAND,
        TYPE_ONAIR_TIME, TYPE_MC_STOP_VIDEO, TYPE_MC_BACKPRESSED,
        TYPE_MC_CLOSE, TYPE_MC_OPEN, TYPE_SET_POPUP_DATA, TYPE_EC_TOUCH_UP_EXPAND,
        TYPE_EC_TOUCH_UP_COLLAPSE, TYPE_MEDIA_RELOAD, TYPE_MEDIA_RELOAD_LIVE_END,
        TYPE_HEADER_ALPHA, TYPE_DRAG_START, TYPE_ALARM_SUCCESS, TYPE_ALARM_CLOSE,
        TYPE_MOBILE_TV_POPUP, TYPE_MCPAN_REFRESH, TYPE_SHOW_TOAST, TYPE_MOVE_TAB, TYPE_BANNER_LIST_FINISH
    }
    public Type type;

    public String errorMessage;

    public JSONObject jsonObject;

    public BdAlarmBean bdAlarmBean;

    public Uri uri;

    private byte mRefreshState;

    /**
     * Stays -1 unless setBdAlarmIndex is called.
     */
    public int bdAlarmIndex = -1;

    public GnbAlphaBean gnbAlphaBean;
    public String moveTabMenuId = "";
    public String moveTabLinkUrl = "";
    public boolean moveTabIsHome = true;
    public MainContsInfoBean.PopupBean popupBean;

    public boolean pullDownRefresh;

    public int resultCode = 0;

    /**
     * Private and untyped, set through setObject and read through getObject. The receiver must
     * cast it to the type the sender stored, or a ClassCastException follows.
     */
    private Object beanObject;

    public String result;


    public JSONObject getJSONObject() {
        return jsonObject;
    }

    public Object getObject() {
        return beanObject;
    }

    public byte getRefreshState() {
        return mRefreshState;
    }

    public void setBdAlarmBean( BdAlarmBean bdAlarmBean ) {
        this.bdAlarmBean = bdAlarmBean;
    }

    public void setBdAlarmIndex( int bdAlarmIndex ) {
        this.bdAlarmIndex = bdAlarmIndex;
    }

    public void setErrorMessage( String errorMessage ) {
        this.errorMessage = errorMessage;
    }

    public void setGnbAlphaModel(GnbAlphaBean model) {
        this.gnbAlphaBean = model;
    }

    public void setJSONObject( JSONObject jsonObject ) {
        this.jsonObject = jsonObject;
    }

    public void setObject(Object beanObject) {
        this.beanObject = beanObject;
    }

    public void setPopupBeean(MainContsInfoBean.PopupBean popupBean) {
        this.popupBean = popupBean;
    }

    public void setRefreshState( byte refreshState ) {
        this.mRefreshState = refreshState;
    }

    public void setResult(String result) {
        this.result = result;
    }
    public void setResultCode( int RESULT ) {
        this.resultCode = RESULT;
    }
    /**
     * This setResult overload writes the uri field, not result. Only setResult(String) fills
     * result.
     */
    public void setResult(Uri uri) {
        this.uri = uri;
    }
    /**
     * Only type is set here. It is public and not final, so it can be changed afterwards.
     */
    public DataEvent ( Type type ) {
        this.type = type;
    }
}
