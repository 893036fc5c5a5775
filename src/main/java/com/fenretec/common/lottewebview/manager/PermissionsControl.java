/*
 * Base class for permission handling that turns an Android permission name, or one of its own
 * gallery and title keys, into a stored-preference key, a prompt text or a request code, using one
 * switch per lookup. Every request, save, sync and result method here has an empty body or returns
 * a fixed value, so a subclass supplies the real behaviour. Callers register a PermissionCallBack
 * through setListener and are told the outcome through a request code and a result code.
 */
package com.fenretec.common.lottewebview.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class PermissionsControl {
    /**
     * Preference keys for stored permission answers. The GALLERY and TITLE keys are also accepted
     * as inputs by the lookups below, where they stand in for a permission name.
     */
    public static final String SHARED_PERMISSION_TITLE = "SHARED_PERMISSION_TITLE";
    public static final String SHARED_PERMISSION_CALL = "SHARED_PERMISSION_CALL";
    public static final String SHARED_PERMISSION_VOICE = "SHARED_PERMISSION_VOICE";
    public static final String SHARED_PERMISSION_GALLERY = "SHARED_PERMISSION_GALLERY";
    public static final String SHARED_PERMISSION_SDCARD = "SHARED_PERMISSION_SDCARD";
    public static final String SHARED_PERMISSION_CAMERA = "SHARED_PERMISSION_CAMERA";
    public static final String SHARED_PERMISSION_CONTACT = "SHARED_PERMISSION_CONTACT";

    /**
     * Request codes that a caller passes as requestCode and gets back in onResult.
     */
    public static final int REQUEST_PERMISSION_FROM_WEB	= 1000000;
    public static final int REQUEST_PERMISSION_CAMERA	= 2000403;
    public static final int REQUEST_PERMISSION_SDCARD	= 2000404;
    public static final int REQUEST_PERMISSION_GALLERY	= 2000405;
    public static final int REQUEST_PERMISSION_CALL	 	= 2000406;
    public static final int REQUEST_PERMISSION_CONTACT	= 2000407;
    public static final int REQUEST_PERMISSION_VOICE   	= 2000409;
    public static final int REQUEST_PERMISSION_VIDEO   	= 2000409;
    public static final int REQUEST_PERMISSION_VISUAL_ARS	= 2000410;

    /**
     * Result codes handed to PermissionCallBack.onResult; 1 is also the fixed value that
     * checkPermissions returns here.
     */
    public static final int PERMISSION_RESULT_CODE_GRANTED					= 0;
    public static final int PERMISSION_RESULT_CODE_NOT_GRANTED				= 1;
    public static final int PERMISSION_RESULT_CODE_NOT_LOTTE_GRANTED			= 2;
    public static final int PERMISSION_RESULT_CODE_NOT_ANDROID_GRANTED		= 3;	// 안드로이드에서 거부하였다.

    public static final int PERMISSION_RESULT_CODE_APP_FINISHED		= 256456465; 	//app 종료
    public static final int PERMISSION_RESULT_CODE_ALREADY_GRANTED	= 100;			// 사용자가 이미 권한을 허용하였다.
    public static final int PERMISSION_RESULT_CODE_ERROR				= -1;		// 잘못된 결과 ( 예외 발생 )

    /**
     * Returned by getPermission as the same instance, so changes made by a caller are seen by
     * every other holder.
     */
    public ArrayList<String> mLottePermissions = new ArrayList<String>();

    /**
     * Returned by getGrantedPermission as the same instance.
     */
    public HashMap<String, Boolean> mGrantedPermissions = new HashMap<String, Boolean>();

    public HashMap<String, Boolean> getGrantedPermission() {
        return mGrantedPermissions;
    }

    /**
     * Several permissions share one key. For example, READ_PHONE_STATE, GET_ACCOUNTS and
     * CALL_PHONE all give SHARED_PERMISSION_CALL, so a stored answer covers the whole group.
     * Unknown input gives an empty string, and a null key throws NullPointerException because Java
     * cannot switch on a null String.
     */
    public String getKey(String key){
        String result="";
        switch (key){
            case Manifest.permission.CAMERA:
                result = SHARED_PERMISSION_CAMERA;
                break;
            case SHARED_PERMISSION_GALLERY:
                result = SHARED_PERMISSION_GALLERY;
                break;
            case Manifest.permission.RECORD_AUDIO:
                result = SHARED_PERMISSION_VOICE;
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                result = SHARED_PERMISSION_SDCARD;
                break;
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.GET_ACCOUNTS:
            case Manifest.permission.CALL_PHONE:
                result = SHARED_PERMISSION_CALL;
                break;
            case Manifest.permission.READ_CONTACTS:
                result = SHARED_PERMISSION_CONTACT;
                break;
            case SHARED_PERMISSION_TITLE:
                result = SHARED_PERMISSION_TITLE;
                break;
            default:
                result = "";
        }

        return result;
    }


    /**
     * Both storage permissions and the gallery key share one prompt. Only the READ_PHONE_STATE
     * text adds a line saying the app ends if the user cancels. The title key and unknown input
     * give an empty string.
     */
    public String getTitleByPermission(String permission){
        String msg = "";
        switch (permission){
            case Manifest.permission.CAMERA:
                msg = "샘플마켓앱이 \"카메라\"에\n접근 및 사용을 승인하시겠습니까?";
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                msg = "샘플마켓앱이 \"사진\"에\n접근 및 사용을 승인하시겠습니까?";
                break;
            case Manifest.permission.READ_PHONE_STATE:
                msg = "샘플마켓앱을 이용하시려면 \"전화\"에\n접근 및 사용에 대한 승인이 필수로 필요합니다. 승인하시겠습니까?" +
                        "\n(취소 시 앱이 종료 됩니다.)";
                break;
            case Manifest.permission.GET_ACCOUNTS:
            case Manifest.permission.CALL_PHONE:
                msg = "샘플마켓앱이 \"전화\"에\n접근 및 사용을 승인하시겠습니까?";
                break;
            case SHARED_PERMISSION_GALLERY:
                msg = "샘플마켓앱이 \"사진\"에\n접근 및 사용을 승인하시겠습니까?";
                break;
            case Manifest.permission.READ_CONTACTS:
                msg = "샘플마켓앱이 \"연락처\"에\n접근 및 사용을 승인하시겠습니까?";
                break;
            case Manifest.permission.RECORD_AUDIO:
                msg = "샘플마켓앱이 \"마이크\"에\n접근 및 사용을 승인하시겠습니까?";
                break;
            default:
                break;
        }

        return msg;
    }

    public ArrayList<String> getPermission(){
        return mLottePermissions;
    }

    /**
     * Uses the same grouping as getKey: the three phone-related permissions all map to
     * REQUEST_PERMISSION_CALL. Anything unmapped, including the title key, gives -1.
     */
    public int getRequestKey(String key){
        int result=-1;
        switch (key){
            case Manifest.permission.CAMERA:
                result = REQUEST_PERMISSION_CAMERA;
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                result = REQUEST_PERMISSION_SDCARD;
                break;
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.GET_ACCOUNTS:
            case Manifest.permission.CALL_PHONE:
                result = REQUEST_PERMISSION_CALL;
                break;
            case SHARED_PERMISSION_GALLERY:
                result = REQUEST_PERMISSION_GALLERY;
                break;
            case Manifest.permission.READ_CONTACTS:
                result = REQUEST_PERMISSION_CONTACT;
                break;
            case Manifest.permission.RECORD_AUDIO:
                result = REQUEST_PERMISSION_VOICE;
                break;
            default:
                result = -1;
        }
        return result;
    }



    //init
    public void init(Context context){

    }

    public void setPermissions(){

    }

    public void savePermissions(String key,boolean isGranted){ }

    public void savePermissions(String[] key,boolean[] isGranted){

    }

    /**
     * Always false here, so without an override every stored permission reads as not granted.
     */
    public boolean getSharedPermission(String key){ return false; }

    /**
     * Always false here.
     */
    public boolean isFirstExecute(){ return false; }

    public void requestOverlayPermission(int requestCode){

    }

    /**
     * Always 1 here, which equals PERMISSION_RESULT_CODE_NOT_GRANTED.
     */
    public int checkPermissions(String permission){ return 1; }

    public void syncPermissions(){

    }

    public void showDialog(int requestCodes, int type, String message){

    }

    public void requestPermissionAll(Activity activity, int type){

    }

    public void requestPermission(Activity activity, String permission, int type){

    }

    public void requestPermission(Activity activity, String[] permission, int type){

    }
    public void requestPermissionToWeb(WebView webViewLayer, String permission){

    }

    public void receivedPermissionFromWeb(Activity activity, String result){

    }

    /**
     * Empty here. A subclass would take the arrays from the platform's permission result and pass
     * the outcome to the registered callback.
     */
    public void commonSetResult(int requestCode, String[] permissions, int[] grantResults){

    }

    /**
     * Returns this so calls can be chained. In this class the callback is not stored, so it is
     * never invoked.
     */
    public PermissionsControl setListener(int requestCode, PermissionCallBack callBack){
        return this;
    }

    /**
     * Outcome channel for a request: a result with its request code, a cancellation, or an
     * exception raised during the request.
     */
    public interface PermissionCallBack {
        void onResult(int requestCode, int resultCode);

        void cancelled();

        void exceptionOccured(Exception e);
    }
}
