// Stand-in for the Kakao SDK v1 (not served by any registry): an SDK failure with its type.
package com.kakao.util.exception;

public class KakaoException extends RuntimeException {

    public enum ErrorType {
        CANCELED_OPERATION,
        NOT_AVAILABLE
    }

    private final ErrorType errorType;

    public KakaoException(ErrorType errorType, String message) {
        super(message);
        this.errorType = errorType;
    }

    public ErrorType getErrorType() {
        return errorType;
    }
}
