// Stand-in for the Samsung Pass SDK (not served by any registry): the arguments of a bind or
// authenticate request.
package com.samsung.android.authfw.pass.common.args;

public class AuthenticateArgs {
    private final String appId;
    private final String appVersion;
    private final String resultMessage;
    private final String userId;
    private final String serviceCode;
    private final String purpose;
    private final String additionalData;

    private AuthenticateArgs(Builder builder) {
        this.appId = builder.appId;
        this.appVersion = builder.appVersion;
        this.resultMessage = builder.resultMessage;
        this.userId = builder.userId;
        this.serviceCode = builder.serviceCode;
        this.purpose = builder.purpose;
        this.additionalData = builder.additionalData;
    }

    public static Builder newBuilder(String appId, String appVersion, String resultMessage, String userId,
                                     String serviceCode, String purpose) {
        return new Builder(appId, appVersion, resultMessage, userId, serviceCode, purpose);
    }

    public static class Builder {
        private final String appId;
        private final String appVersion;
        private final String resultMessage;
        private final String userId;
        private final String serviceCode;
        private final String purpose;
        private String additionalData;

        Builder(String appId, String appVersion, String resultMessage, String userId, String serviceCode,
                String purpose) {
            this.appId = appId;
            this.appVersion = appVersion;
            this.resultMessage = resultMessage;
            this.userId = userId;
            this.serviceCode = serviceCode;
            this.purpose = purpose;
        }

        public Builder setAdditionalData(String additionalData) {
            this.additionalData = additionalData;
            return this;
        }

        public AuthenticateArgs build() {
            return new AuthenticateArgs(this);
        }
    }
}
