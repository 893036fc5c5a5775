/*
 * Holds the data for one biometric request: session token, service code, user id, device key and
 * purpose code, along with the last result message. Every accessor except APP_ID is
 * package-private, so only classes in this package can read or set these values.
 */
package com.fenretec.common.biometric;

public class BiometricConfig {
    private String resultMessage = "";

    /**
     * APP_ID is public, static and not final, so an assignment anywhere changes what getAppId
     * returns for all callers.
     */
    public static String APP_ID = "YOUR_APP_ID";
    private String serviceCode;

    private String sessionToken;
    private String userId;
    private String deviceKey;
    private String purposeCode;

    BiometricConfig(){

    }
    String getDeviceKey(){
        return deviceKey;
    }
    String getSessionToken(){
        return sessionToken;
    }
    String getServiceCode(){
        return serviceCode;
    }
    String getUserId(){
        return userId;
    }
    static String getAppId() {
        return APP_ID;
    }
    static String getVersion(){
        return "1.0.0";
    }

    String getResultMessage(){
        return resultMessage;
    }

    void setSessionToken(String sessionToken){
        this.sessionToken = sessionToken;
    }
    void setServiceCode(String serviceCode){
        this.serviceCode = serviceCode;
    }
    void setUserId(String userId){
        this.userId = userId;
    }
    /**
     * resultMessage starts as an empty string rather than null, so getResultMessage returns
     * non-null until it is set to null.
     */
    void setResultMessage(String msg) {this.resultMessage = msg;}
    void setPurposeCode(String purposeCode) {
        this.purposeCode = purposeCode;
    }
}
