/*
 * Keeps one shared object that detects the device's biometric methods, keeps each method's on/off
 * flag in AppPrefs and trades that state with web page JavaScript. sharedManager stores the
 * context and creates the instance, whose init picks authenticators and caches an availability
 * string ("ALL", "FINGERPRINT", "S_IRIS" or "NONE"). Detection also sets the isFingerPrint,
 * isFingerPrintSamsung and isIris fields that the later methods branch on. requestBiometricToWeb
 * sends getBiometricValues to a page callback, and receivedFingerPrintFromWeb and
 * receivedFromWebAuth take answers back, updating flags or opening setup dialogs. getSetting and
 * showDialog read the same flags to pick a method or show the guide popup.
 */
package com.fenretec.common.biometric;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import app.res2.IdRes;

import com.google.gson.Gson;
import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.util.Logger2;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class BiometricManager {

    private final String logTag = BiometricManager.class.getSimpleName();

    /**
     * Held weakly and replaced on every sharedManager call, so the singleton does not keep a
     * context alive; the methods that check it return early once it has been cleared.
     */
    private static WeakReference<Context> contextRef;
    /**
     * Volatile so that the double-checked creation in sharedManager publishes a fully built
     * instance to other threads.
     */
    private static volatile BiometricManager instance;

    /**
     * samsungBiometric serves the S_FINGER and S_IRIS types and fingerprintBiometric the built-in
     * FINGER type; both stay null below Android M, and init only creates fingerprintBiometric when
     * the first detection reports "NONE" or throws.
     */
    private BiometricAuthenticator samsungBiometric;
    private BiometricAuthenticator fingerprintBiometric;

    private AppPrefs settings;


    /**
     * Cached result of getBioMetricAvailable, filled lazily by several methods and recomputed by
     * init on its fallback path.
     */
    private String biometricAvailable;

    private String url;
    private String userAgent;
    /**
     * Last non-null type passed to getBiometric, reported back to the page as "biometric" for
     * request 10001.
     */
    private String type;

    public static final String LOGIN_FUNTION  = "fnGoLoginCallBack"; // 로그인 생체인증 콜백 함수
    public static final String LOGIN_ENTER_FUNCTION  = "fnBioMetricAuthCallBack"; // 생체인증 콜백 함수


    /**
     * Detection results written by getBioMetricAvailable; they stay false until detection has run
     * and keep their last value between calls.
     */
    boolean isFingerPrint = false;
    boolean isFingerPrintSamsung = false;
    boolean isIris = false;

    /**
     * init reads contextRef, so the static reference must already hold a context, as sharedManager
     * sets it before constructing.
     */
    public BiometricManager() {
        init();
    }

    public static BiometricManager sharedManager(Context context){

        // Reassigned even when the instance already exists, so later calls use the newest context.
        contextRef = new WeakReference<Context>(context);

        if(instance == null){

            synchronized (BiometricManager.class){
                if(instance == null){
                    instance = new BiometricManager();
                }
            }
        }

        return instance;
    }

    /**
     * The same callback goes to whichever authenticators exist; with neither created nothing is
     * registered.
     */
    public void addCallback(final BiometricAuthenticator.BiometricCallback callback){

        if(fingerprintBiometric != null) {
            fingerprintBiometric.addCallback(callback);
        }

        if( samsungBiometric != null ) {
            samsungBiometric.addCallback(callback);
        }
    }

    public String getBioMetricAvailable(){

        // Below Android M nothing is probed and the detection fields keep their current values.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return "NONE";
        }

        try {

            // When init returned early, fingerprintBiometric is null and isFingerPrint keeps its
            // previous value.
            if(fingerprintBiometric != null) {
                isFingerPrint = fingerprintBiometric.isDetectedDevice("FINGER");
            }

            // Each S_ probe has its own try, so a failure in one, including a null
            // samsungBiometric, still lets the other probe run.
            try {
                isFingerPrintSamsung = samsungBiometric.isDetectedDevice("S_FINGER");
            }catch(Exception e){
                Logger2.e(logTag, e.getMessage());
            }

            try {
                isIris = samsungBiometric.isDetectedDevice("S_IRIS");
            }catch(Exception e){
                Logger2.e(logTag, e.getMessage());
            }

            // Example: S_FINGER detected, FINGER not, S_IRIS detected gives "ALL"; the same
            // without S_IRIS gives "FINGERPRINT". The four branches cover every combination, so
            // the final return is only reached after an exception.
            if( (isFingerPrintSamsung || isFingerPrint)  && isIris){
                return "ALL";

            }else if( (isFingerPrintSamsung || isFingerPrint)  && !isIris ){
                return "FINGERPRINT";

            }else if( !isFingerPrintSamsung && !isFingerPrint  && isIris ){
                return "S_IRIS";

            }else if( !isFingerPrintSamsung && !isFingerPrint && !isIris ){
                return  "NONE";
            }

        } catch (Exception e) {
           Logger2.e(logTag, e.getMessage());

        }

        return "NONE";
    }

    /**
     * A null argument reuses the type remembered from an earlier call; with nothing remembered, or
     * for any type other than S_FINGER and S_IRIS, the built-in authenticator is returned, which
     * may be null.
     */
    public BiometricAuthenticator getBiometric(String type ) {

        if( type != null ) this.type = type;

        if( this.type == null ) return fingerprintBiometric;

        if( this.type.equals("S_FINGER") || this.type.equals("S_IRIS") ) {

            if( samsungBiometric != null ) {
                // The shared S_ authenticator is switched to the requested mode before being
                // handed out.
                samsungBiometric.setType(this.type);
            }

            return samsungBiometric;

        }else{
            return fingerprintBiometric;
        }
    }

    public String getData(){

        if(biometricAvailable  == null) biometricAvailable = getBioMetricAvailable();

        return  biometricAvailable;
    }

    /**
     * Rewrites the stored flags in AppPrefs before building the result, so it has side effects,
     * and it reads the detection fields, so availability must have been computed first.
     */
    public JSONObject getBiometricJsonObject() {

        JSONObject json = new JSONObject();

        boolean isPass = false;
        // Pass states 16, 2 and 1 set isPass; getPassState is queried again for each comparison.
        if(getPassState() == 16
                || getPassState() == 2
                || getPassState() == 1 ) {
            isPass = true;
        }

        try {

            // 안드로이드 갤럭시
            if (isFingerPrintSamsung) {

                // With S_FINGER detected and isPass true the fingerprint flag is forced to "F";
                // otherwise it follows registration through updateFingerPrintFlag.
                if (isPass) {
                    settings.setBiometricFingerPrintFlag("F");
                } else {
                    updateFingerPrintFlag("S_FINGER");
                }

            } else if (isFingerPrint) { // 안드로이드 지문

                updateFingerPrintFlag("FINGER");

            }

        } catch (Exception e) {
            Logger2.e(logTag, e.getMessage());
        }

        try {

            if (isIris) {

                // Registered iris with isPass false turns a stored "F" into "N" and keeps any
                // other value; every other case, including no iris detected, forces "F".
                if (isRegistered("S_IRIS") && !isPass) {

                    if (settings.getBiometricIrisFlag().equals("F")) {
                        settings.setBiometricIrisFlag("N");
                    }

                } else {

                    settings.setBiometricIrisFlag("F");

                }

            } else {

                settings.setBiometricIrisFlag("F");

            }


        } catch (Exception e) {
           Logger2.e(logTag, e.getMessage());
        }

        try {

            String isFlag = settings.getBiometricFingerPrintFlag();
            String isFlagIris =settings.getBiometricIrisFlag();

            // Keys appear only for detected methods, e.g. {"FINGERPRINT":"N"} with fingerprint
            // alone, and an empty object when nothing is detected.
            if (isFingerPrint || isFingerPrintSamsung) {
                json.put("FINGERPRINT", isFlag);
            }

            if (isIris) {
                json.put("IRIS", isFlagIris);
            }

        } catch (Exception e) {
            Logger2.e(logTag, e.getMessage());
        }



        return json;
    }

    /**
     * Unregistered gives "F"; registered with a stored "F" becomes "N"; registered with any other
     * stored value, such as "Y", keeps it.
     */
    private void updateFingerPrintFlag(String type){

        if(!isRegistered(type)) {

            settings.setBiometricFingerPrintFlag("F");

        }else if(settings.getBiometricFingerPrintFlag().equals("F")) {

            settings.setBiometricFingerPrintFlag("N");

        }
    }

    /**
     * Request 10001 reports os, mbrno and the remembered type, and org.json drops a key whose
     * value is null, so an unset type leaves "biometric" out. Other requests send the flag object
     * from getBiometricJsonObject. An exception midway returns whatever was put so far.
     */
    public String getBiometricValues(int requestType){

        JSONObject json = new JSONObject();

        try {

            if(requestType == 10001){

                json.put("os", "ANDROID");

                json.put("mbrno", settings.getMbrno() );
                json.put("biometric", type );


            }else{

                if(biometricAvailable  == null) biometricAvailable = getBioMetricAvailable();


                if(biometricAvailable != "NONE"){
                    json.put("biometric", getBiometricJsonObject());
                }

            }

        } catch (Exception e) {
          Logger2.e(logTag, e.getMessage());
        }

        return json.toString();
    }


    /**
     * Example: type 10002 with both methods detected and both flags "N" runs
     * javascript:fnBioMetricAuthCallBack({"biometric":{"FINGERPRINT":"N","IRIS":"N"}}); the JSON
     * is inserted unquoted, so the page receives an object literal.
     */
    public void requestBiometricToWeb(WebView mWebV, int type){

        if(mWebV == null) return;

        try {

            String data = getBiometricValues(type);

            String target = "";

            if(type == 10001){ // 로그인 생체인증 콜백
                target = LOGIN_FUNTION;

            }
            if(type == 10002){ // 생체인증 콜백
                target = LOGIN_ENTER_FUNCTION;

            }

            Logger2.i(logTag, "requestPermissionToWeb : javascript:" + target + "(" + data + ")");

            // The result callback is null, so nothing the page returns is read; WebView calls like
            // this must run on the WebView's thread.
            mWebV.evaluateJavascript("javascript:" + target + "(" + data + ")", null);

        } catch (Exception e) {
          Logger2.e(logTag, e.getMessage());
        }

    }


    /**
     * Bind state is reset to false first; a flag of "F" opens the setup guide, and enabling one
     * method with "Y" sets the other to "N" so at most one stays enabled before the named method
     * stores the page's flag as given.
     */
    public void receivedFingerPrintFromWeb(WebBiometricMessage msg){

        try {

            if(contextRef.get() == null) return;

            // Serialized only for the log line.
            Gson jsonMapper = new Gson();
            String json = jsonMapper.toJson(msg);

            Logger2.d(logTag, "receivedFingerPrintFromWeb json = "+json);

            AppPrefs.getInstance(contextRef.get()).setBindState(false);

            if (!TextUtils.isEmpty(msg.flag) && msg.flag.equals("F")) {

                showSettingGuideDialog(contextRef.get(), msg.biometric);
            }

            if (!TextUtils.isEmpty(msg.biometric) && msg.biometric.equals("FINGERPRINT")) {

                if (!TextUtils.isEmpty(msg.flag) && msg.flag.equals("Y") && isIris) {
                    AppPrefs.getInstance(contextRef.get()).setBiometricIrisFlag("N");
                }
                AppPrefs.getInstance(contextRef.get()).setBiometricFingerPrintFlag(msg.flag);


            } else if (!TextUtils.isEmpty(msg.biometric) && msg.biometric.equals("IRIS")) {

                // A null flag throws here and ends in the catch, so mbrno and loginid are then not
                // stored.
                if (msg.flag.equals("Y")) {
                    AppPrefs.getInstance(contextRef.get()).setBiometricFingerPrintFlag("N");
                }
                AppPrefs.getInstance(contextRef.get()).setBiometricIrisFlag(msg.flag);

            }

            // Member number and login id are only overwritten by non-empty values.
            if (!TextUtils.isEmpty(msg.mbrno) ) AppPrefs.getInstance(contextRef.get()).setMbrno(msg.mbrno);
            if (!TextUtils.isEmpty(msg.loginid) ) AppPrefs.getInstance(contextRef.get()).setLoginId(msg.loginid);

        } catch (Exception e) {
           Logger2.e(logTag, e.getMessage());
        }

    }

    /**
     * Parses the page's JSON and branches on flag: "F" opens the setup guide; "Y" either asks the
     * caller to open the S_ popup or, for built-in fingerprint, stores mbrno, loginid and flag
     * directly; "N" stores the flag for the named method. A missing flag or biometric throws
     * inside the try and is only logged.
     */
    public void receivedFromWebAuth(String data, BioPopupCallback bioPopupCallback){

        try {

            if(contextRef.get() == null) return;

            Gson jsonMapper = new Gson();
            WebBiometricMessage msg = jsonMapper.fromJson(data, WebBiometricMessage.class);

            if (msg.flag.equals("F")) {
                showSettingGuideDialog(contextRef.get(), msg.biometric);

            } else if (msg.flag.equals("Y")) {


                if (msg.biometric.equals("FINGERPRINT")) {

                    // sharedManager returns this same instance, but the call also reassigns
                    // contextRef.
                    if (sharedManager(contextRef.get()).getIsFingerPrintSamsung()) {

                        // The S_ path stores nothing here; the popup receives the whole message.
                        if(bioPopupCallback != null)
                            bioPopupCallback.bioOpenPopup("S_FINGER", msg);



                    } else if (sharedManager(contextRef.get()).getIsFingerPrint()) {// 내장지문

                        AppPrefs.getInstance(contextRef.get()).setMbrno(msg.mbrno);
                        AppPrefs.getInstance(contextRef.get()).setLoginId(msg.loginid);
                        AppPrefs.getInstance(contextRef.get()).setBiometricFingerPrintFlag(msg.flag);

                    }

                } else if (msg.biometric.equals("IRIS")) {
                    if(bioPopupCallback != null)
                        bioPopupCallback.bioOpenPopup("S_IRIS", msg);
                }

            } else if (msg.flag.equals("N")) {
                // 사용안함 시

                if (msg.biometric.equals("FINGERPRINT")) {
                    AppPrefs.getInstance(contextRef.get()).setBiometricFingerPrintFlag(msg.flag);

                } else if (msg.biometric.equals("IRIS")) {
                    AppPrefs.getInstance(contextRef.get()).setBiometricIrisFlag(msg.flag);

                }

            }


        } catch (Exception e) {
           Logger2.e(logTag, e.getMessage());
        }

    }

    /**
     * Below Android M it returns at once, leaving both authenticators and settings null. Otherwise
     * it creates the S_ authenticator and detects; any result but "NONE" stops here, so
     * fingerprintBiometric is only built when that detection finds nothing or throws. The fallback
     * then detects again so the FINGER result is included.
     */
    public void init(){

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;

        try {

            if(contextRef.get() == null) return;

            this.samsungBiometric = new SamsungPassAuthenticator(contextRef.get(), "S_FINGER");

            if(settings == null) settings = AppPrefs.getInstance(contextRef.get());

            if(biometricAvailable  == null) biometricAvailable = getBioMetricAvailable();


            if(!biometricAvailable.equals("NONE")) return;

        } catch (Exception e) {
           Logger2.e(logTag, e.getMessage());

        }

        // Samsung Pass is not available: fall back to the built-in fingerprint authenticator
        try {
            this.fingerprintBiometric = new FingerprintAuthenticator(contextRef.get());
        } catch (Exception e) {
           Logger2.e(logTag, e.getMessage());
        }

        // Assigned unconditionally because the first try may have failed before setting it.
        settings = AppPrefs.getInstance(contextRef.get());
        biometricAvailable = getBioMetricAvailable();

    }

    /**
     * Pass state 16 or 17 gives dialog 30001 with a join prompt; otherwise a detected S_FINGER or
     * S_IRIS gives 30002 with the method name in the text; otherwise 30005 with only the method
     * name. Example: type "IRIS", pass state -1 and isIris true gives 30002 with "홍채 " in the
     * message.
     */
    public void showSettingGuideDialog(final Context context, final String type) {

        try {

            if(contextRef.get() == null) return;

            String strType = "";
            if (type.equals("FINGERPRINT")) {
                strType = "지문 ";
            }
            if (type.equals("IRIS")) {
                strType = "홍채 ";
            }

            int dialogType = 0;
            // sharedManager returns this instance and also reassigns contextRef.
            int passState = sharedManager(contextRef.get()).getPassState();
            StringBuilder strMsg = new StringBuilder();

            if(passState == 16 || passState == 17){

                strMsg.append("생체 로그인 사용을 위하여 삼성패스에 가입해주시기 바랍니다.");

                dialogType = 30001;

            }else if(isFingerPrintSamsung || isIris){

                strMsg.append("생체 로그인은 휴대전화에 ").append(strType).append(" 등록 및 사용 설정을 해야만 사용 가능합니다.");

                dialogType = 30002;
            } else {
                strMsg.append(strType);
                dialogType = 30005;
            }


            BiometricPopup dialog = new BiometricPopup(contextRef.get(), dialogType, strMsg.toString(), "");

            dialog.setCancelable(false);
            dialog.show();

            try {

                // The icon container is only shown for S_ methods; a lookup failure is logged
                // without stopping the button wiring below.
                if( isFingerPrintSamsung || isIris) {
                    dialog.findViewById(IdRes.spass_icon_container).setVisibility(View.VISIBLE);
                } else {
                    dialog.findViewById(IdRes.spass_icon_container).setVisibility(View.GONE);
                }

            }catch(Exception e){
                Logger2.e(logTag, e.getMessage());
            }


            final BiometricPopup finalDialog = dialog;
            dialog.findViewById(IdRes.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finalDialog.dismiss();

                    // The confirm button goes to built-in fingerprint settings whatever type was
                    // passed.
                    fingerprintBiometric.goSetting();
                }
            });


            dialog.findViewById(IdRes.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finalDialog.dismiss();
                }
            });


            dialog.findViewById(IdRes.biometric_positive).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {

                        // FINGERPRINT goes to S_ registration or built-in settings depending on
                        // detection, IRIS to S_ registration; the finally block dismisses the
                        // dialog even if registration throws.
                        if (type.equals("FINGERPRINT")) { // 지문 설정 이동

                            if (isFingerPrintSamsung) { // 삼성 지문 설정

                                samsungBiometric.registerAuthenticator("Fingerprint");

                            } else if (isFingerPrint) { // 일반(내장) 지문 설정

                                fingerprintBiometric.goSetting();

                            }

                        } else if (type.equals("IRIS")) { // 홍채 설정

                            samsungBiometric.registerAuthenticator("Iris");
                        }


                    }catch (Exception e){
                        Logger2.e(logTag, e.getMessage());

                    }finally {
                        finalDialog.dismiss();

                    }
                }
            });


            dialog.findViewById(IdRes.biometric_negative).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finalDialog.dismiss();
                }
            });


        } catch (Exception e) {
           Logger2.e(logTag, e.getMessage());
        }

    }

    /**
     * Records guide-close code 4 when availability is "ALL" and 3 otherwise, then starts S_
     * registration with no specific method.
     */
    public void sPassJoinAndSetting(){

        if(biometricAvailable  == null) biometricAvailable = getBioMetricAvailable();

        if(biometricAvailable.equals("ALL")){
            // 지문+홍채
            settings.setBiometricGuideClose(4);
        }else {
            // 지문
            settings.setBiometricGuideClose(3);
        }

        samsungBiometric.registerAuthenticator("None");
    }

    /**
     * Records code 6, then opens built-in fingerprint settings, which needs init to have created
     * fingerprintBiometric.
     */
    public void setFingerSetting(){
        // 지문
        settings.setBiometricGuideClose(6);
        fingerprintBiometric.goSetting();
    }

    /**
     * Stores the guide-close code matching the biometrics that are registered after login.
     */
    public void loginAfterSetting() {

        settings.getBiometricGuideClose();

        if(biometricAvailable  == null) biometricAvailable = getBioMetricAvailable();

        // Under "ALL": both registered gives 2, only S_FINGER gives 0, only S_IRIS gives 1, and
        // neither leaves the stored code unchanged.
        if(biometricAvailable.equals("ALL")) {
            if (samsungBiometric.isRegister("S_IRIS") && samsungBiometric.isRegister("S_FINGER")) {
                settings.setBiometricGuideClose(2);

            } else if(samsungBiometric.isRegister("S_FINGER")){
                settings.setBiometricGuideClose(0);

            } else if(samsungBiometric.isRegister("S_IRIS")) {
                settings.setBiometricGuideClose(1);
            }

        }else if(biometricAvailable.equals("FINGERPRINT")){

            // Under "FINGERPRINT": S_FINGER gives 0 and built-in gives 5; other availability
            // values change nothing.
            if(isFingerPrintSamsung){
                settings.setBiometricGuideClose(0);

            } else if(isFingerPrint){
                settings.setBiometricGuideClose(5);

            }
        }

    }

    /**
     * 생체 팝업
     */
    public void showDialog() {

        try {

            if(contextRef.get() == null) return;

            // A stored guide-close code of -1 suppresses the popup.
            if( settings.getBiometricGuideClose() == -1 ) return;

            if (biometricAvailable == null) {
                biometricAvailable = getBioMetricAvailable();
            }

            String fpflg = AppPrefs.getInstance(contextRef.get()).getBiometricFingerPrintFlag();
            String irisflg = AppPrefs.getInstance(contextRef.get()).getBiometricIrisFlag();


            // Skipped when either method is already enabled ("Y") or nothing is available;
            // otherwise the popup activity starts from the stored context.
            if( fpflg.equals("Y") || irisflg.equals("Y") || biometricAvailable.equals("NONE")) return;


            Intent intent = new Intent(contextRef.get(), BiometricPopupActivity.class);
            contextRef.get().startActivity(intent);

        } catch (Exception e) {
           Logger2.e(logTag, e.getMessage());
        }


    }

    public String getLoginID(){
        return settings.getLoginid();
    }

    public String getUrl() {
        return url;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public boolean getIsFingerPrint() {
        return this.isFingerPrint;
    }

    public boolean getIsFingerPrintSamsung() {
        return this.isFingerPrintSamsung;
    }

    public boolean getIsIris() {
        return this.isIris;
    }

    /**
     * -1 means no S_ authenticator exists or the query threw; callers compare the result against
     * 16, 17, 2 and 1.
     */
    public int getPassState() {

        int result = -1;

        try {

            if(samsungBiometric != null){
                result = samsungBiometric.getPassState();
            }


        } catch (Exception e) {
            Logger2.e(logTag, e.getMessage());
        }

        return result;
    }

    /**
     * S_IRIS and S_FINGER go to the S_ authenticator and FINGER to the built-in one; an unknown
     * type or a missing authenticator yields false.
     */
    private boolean isRegistered(String type){

        if( type.equals("S_IRIS") ) {
            if( samsungBiometric != null ) {
                return  samsungBiometric.isRegister(type)?true:false;
            }

        }else if( type.equals("S_FINGER") ) {
            if( samsungBiometric != null ) {
                return  samsungBiometric.isRegister(type)?true:false;
            }

        }else if( type.equals("FINGER") ) {
            if( fingerprintBiometric != null ) {
                return  fingerprintBiometric.isRegister(type)?true:false;
            }

        }else{
            return  false;
        }

        return  false;
    }

    /**
     * True only for a stored "Y"; a cleared context gives false, and settings is loaded here if
     * init never set it.
     */
    private boolean isFingerPrintFlagSet(){

        if(contextRef.get() == null) return false;

        if(settings == null) settings = AppPrefs.getInstance(contextRef.get());

        if(settings.getBiometricFingerPrintFlag() != null
                && settings.getBiometricFingerPrintFlag().equals("Y")){
            return true;
        }else{
            return false;
        }

    }

    private boolean isIrisFlagSet(){

        if(contextRef.get() == null) return false;

        if(settings == null) settings = AppPrefs.getInstance(contextRef.get());

        if(settings.getBiometricIrisFlag() != null
                && settings.getBiometricIrisFlag().equals("Y")){
            return true;
        }else{
            return false;
        }
    }

    /**
     * An enabled fingerprint flag takes priority: S_FINGER returns "GUIDE_PAGE" for pass state 16
     * or 17, else "S_FINGER" if registered, and built-in returns "FINGER" if registered. The iris
     * flag is only checked when the fingerprint flag is not "Y", returning "S_IRIS" if registered.
     * Every other case gives "GUIDE_PAGE", so an enabled but unregistered fingerprint never falls
     * back to iris.
     */
    public String getSetting() {

        boolean ffps = isFingerPrintFlagSet();
        boolean ifps = isIrisFlagSet();

        if( ffps ) {

            if( isFingerPrintSamsung ) {

                if( getPassState() == 16 || getPassState() == 17 ){
                    return "GUIDE_PAGE";
                }

                if( isRegistered("S_FINGER") ) {
                    return "S_FINGER";
                }

            } else if( isFingerPrint) {

                if( isRegistered("FINGER") ) {
                    return "FINGER";
                }
            }

        } else{

            if( ifps ) {

                if( isRegistered("S_IRIS") ) {
                    return "S_IRIS";
                }

            }
        }
        return "GUIDE_PAGE";
    }
}
