// Stand-in for the Kakao SDK v1 (not served by any registry): how the app's users are approved.
package com.kakao.auth;

public enum ApprovalType {
    INDIVIDUAL
}
