// Stand-in for the Kakao SDK v1 (not served by any registry): the link of a message template.
package com.kakao.message.template;

/**
 * Keeps the builder's link values, but unlike the Kakao SDK's LinkObject it has no getters and no
 * web URL, so nothing reads them back.
 */
public class LinkObject {
    private final String mobileWebUrl;
    private final String androidExecutionParams;
    private final String iosExecutionParams;

    private LinkObject(Builder builder) {
        this.mobileWebUrl = builder.mobileWebUrl;
        this.androidExecutionParams = builder.androidExecutionParams;
        this.iosExecutionParams = builder.iosExecutionParams;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String mobileWebUrl;
        private String androidExecutionParams;
        private String iosExecutionParams;

        public Builder setMobileWebUrl(String mobileWebUrl) {
            this.mobileWebUrl = mobileWebUrl;
            return this;
        }

        public Builder setAndroidExecutionParams(String androidExecutionParams) {
            this.androidExecutionParams = androidExecutionParams;
            return this;
        }

        public Builder setIosExecutionParams(String iosExecutionParams) {
            this.iosExecutionParams = iosExecutionParams;
            return this;
        }

        public LinkObject build() {
            return new LinkObject(this);
        }
    }
}
