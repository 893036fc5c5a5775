/*
 * Keeps login state in static fields, so every LoginInfo instance shares one SSO token, one
 * auto-login flag and one own-login flag. setSSOToken marks own login "N", while setOwnLogin marks
 * it "Y" and clears the token. setLogout and clearOwnLogin both reset all three to empty.
 */
package com.fenretec.common.main.bean.common;

import android.text.TextUtils;

import com.fenretec.common.util.Logger2;

public class LoginInfo {

    private final String TAG = LoginInfo.class.getSimpleName();
    private static String mSSOToken = "";
    private static String mIsAutoLogin = "";
    private static String mIsOwnLogin = "";

    /**
     * 로그아웃 처리
     */
    public void setLogout() {
        Logger2.d(TAG, "setLogout");

        mSSOToken = "";
        mIsOwnLogin = "";
        mIsAutoLogin = "";
    }

    public void setSSOToken(String token)
    {
        Logger2.d(TAG, "setSSOToken");

        mSSOToken = token;

        // Null or empty input is stored as an empty string, so this setter never leaves the token
        // field null.
        if (TextUtils.isEmpty(mSSOToken))
            mSSOToken = "";

        mIsOwnLogin = "N";
    }

    public String getSSOToken()
    {
        if (TextUtils.isEmpty(mSSOToken))
            return "";

        return mSSOToken;
    }


    /**
     * 자동로그인 사용여부
     * @param autologin String : "Y" or ""
     */
    public void setAutoLogin(String autologin){
        // The value is stored as given, so a null argument makes getAutoLogin return null.
        mIsAutoLogin = autologin;
    }

    public String getAutoLogin(){
        return mIsAutoLogin;
    }

    public void setOwnLogin()
    {
        Logger2.d(TAG, "setOwnLogin");

        mIsOwnLogin = "Y";
        mSSOToken = "";
    }

    public String getOwnLogin()
    {
        return mIsOwnLogin;
    }

    /**
     * ssotoken 및 로그인 상태 제거
     */
    public void clearOwnLogin()
    {
        mSSOToken = "";
        mIsOwnLogin = "";
        mIsAutoLogin = "";
    }
}
