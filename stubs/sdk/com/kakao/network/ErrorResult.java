// Stand-in for the Kakao SDK v1 (not served by any registry): the failure handed to response callbacks.
package com.kakao.network;

public class ErrorResult {
    private final int errorCode;
    private final String errorMessage;

    public ErrorResult(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "ErrorResult{errorCode=" + errorCode + ", errorMessage='" + errorMessage + "'}";
    }
}
