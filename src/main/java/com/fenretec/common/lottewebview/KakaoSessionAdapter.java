/*
 * Feeds the Kakao SDK its session and application settings: login may use any Kakao auth type, the
 * webview timer and secure mode are off, approval is individual and form data is saved. The SDK
 * reads these through the two anonymous objects returned by getSessionConfig and
 * getApplicationConfig.
 */
package com.fenretec.common.lottewebview;

import android.content.Context;

import com.kakao.auth.ApprovalType;
import com.kakao.auth.AuthType;
import com.kakao.auth.IApplicationConfig;
import com.kakao.auth.ISessionConfig;
import com.kakao.auth.KakaoAdapter;

public class KakaoSessionAdapter extends KakaoAdapter {

    @Override
    public ISessionConfig getSessionConfig() {
        return new ISessionConfig() {

            @Override
            public AuthType[] getAuthTypes() {
                return new AuthType[] { AuthType.KAKAO_LOGIN_ALL };
            }

            @Override
            public boolean isUsingWebviewTimer() {
                return false;
            }

            @Override
            public boolean isSecureMode() {
                return false;
            }

            @Override
            public ApprovalType getApprovalType() {
                return ApprovalType.INDIVIDUAL;
            }

            @Override
            public boolean isSaveFormData() {
                return true;
            }
        };
    }

    @Override
    public IApplicationConfig getApplicationConfig() {
        return new IApplicationConfig() {

            @Override
            public Context getApplicationContext() {
                // The context comes from CommonApplication's static accessor, so the adapter keeps
                // no reference of its own.
                return CommonApplication.getGlobalApplicationContext();
            }
        };
    }
}
