// Stand-in for the Kakao SDK v1 (not served by any registry): session settings supplied by the app's adapter.
package com.kakao.auth;

public interface ISessionConfig {
    AuthType[] getAuthTypes();

    boolean isUsingWebviewTimer();

    boolean isSecureMode();

    ApprovalType getApprovalType();

    boolean isSaveFormData();
}
