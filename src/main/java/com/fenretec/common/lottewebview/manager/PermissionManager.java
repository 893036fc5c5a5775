/*
 * Keeps a singleton that treats an Android runtime permission as usable only when both the system
 * grant and an app-level consent flag hold, and reports outcomes to callbacks keyed by request
 * code. The app flags live in the "SHARED_PERMISSION_TITLE" preferences file. Callers register a
 * PermissionCallBack with setListener, then call a requestPermission overload. The result comes
 * back at once, from a dialog button, or through commonSetResult once the activity passes on the
 * system's permission result. init sets the context and builds the permission list.
 * receivedPermissionFromWeb applies settings a web page sends as JSON, and requestPermissionToWeb
 * returns the current settings by calling a JavaScript function.
 */
package com.fenretec.common.lottewebview.manager;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import app.res2.StringResources;

import com.fenretec.common.biometric.BiometricManager;
import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*****************************************************
 * app 권한 체크 클래스
 * 
 * PermissionControl class 는 
 * 
 * 1. 권한 관련정보를 가져옴 (getSettingValues)
 * 2. 권한 요청 ( requestPermission)
 * 3. 권한 저장 ( savePermissions )
 * 4. 권한 체크 , 권한 리스트 관련 ( checkPermissions, getPermission )
 * 5. 권한 관련 UI ( showDialog )
 * 
 * 이상 의 기능을 한다.
 * 
 *****************************************************/
public class PermissionManager extends PermissionsControl {
	public static String APP_FUNCTION = "fnSetAuthSettingCallBack";

	public static String APP_SMS_INPUT_FUNCTION = "fnSetSmsAuthNum";
	public static String APP_PHONE_INPUT_FUNCTION = "fnSetPhoneNum";

	/**
	 * volatile so the double-checked locking in getInstance publishes a fully built object;
	 * setListener also returns this instance for chaining.
	 */
	private static volatile PermissionManager instance = null;
	
	private final String TAG = PermissionManager.class.getSimpleName();
	/**
	 * Set by init, filled by the single-permission requestPermission when empty, and replaced by
	 * requestPermissionToWeb with the WebView's context; most grant checks and preference reads go
	 * through it.
	 */
	private WeakReference<Context> contextRef;
	/**
	 * Activity of the most recent request, replaced on every requestPermission and
	 * requestPermissionAll call; dialogs and the array checks use it.
	 */
	private WeakReference<Activity> mActivityRef;
	
	/**
	 * Listeners keyed by request code; registering again under a code replaces the earlier one.
	 * Most reporting paths remove the entry before calling it, so a listener has to be registered
	 * again before another request with the same code.
	 */
	private HashMap<Integer, PermissionsControl.PermissionCallBack> mCallBackManager = new HashMap<>();

	private View.OnClickListener mClickeListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
		}
	};

	/**
	 * The outer check skips locking once the instance exists; the inner check keeps two threads
	 * that both saw null from creating two instances.
	 */
	public static PermissionManager getInstance() {
		if( null == instance){
			synchronized(PermissionManager.class){
				if( null == instance ){
					instance = new PermissionManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 퍼미션 목록을 요청한다.
	 *
	 * @param activity    {@link Activity}
	 * @param permissions 요청할 권한값
	 * @param requestCode 권한 요청 코드값
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.M)
	public void requestPermission(Activity activity, String[] permissions, int requestCode) {
		mActivityRef = new WeakReference<Activity>(activity);
		if( mActivityRef.get() == null )return;
		// API 22 and below have no runtime prompts, so only codes 2000403 and 2000409 are handled
		// there, by passing CAMERA to the single-permission overload.
		if( Build.VERSION.SDK_INT > 22 ) {
			// When every permission already counts as granted (see the array
			// checkLottePermission), the listener for the code is removed and told 100 without any
			// prompt.
			if (checkLottePermission(permissions, requestCode)) {
				mCallBackManager.remove(requestCode).onResult(requestCode, 100);
			}else if( requestCode == 2000403 || requestCode == 2000409){
				Logger2.i(TAG, "getSharedPermission(Manifest.permission.CAMERA) " + getSharedPermission(Manifest.permission.CAMERA) );
				if( !checkAndroidPermission(permissions) ) {
					activity.requestPermissions(permissions, requestCode);
				}else if( !getSharedPermission(Manifest.permission.CAMERA)){
					showDialog(requestCode, 2, Manifest.permission.CAMERA);
				}
			}else if( requestCode == 1000000 )
				activity.requestPermissions(permissions, requestCode);
		}else{
			if( requestCode == 2000403 || requestCode == 2000409)
				requestPermission(activity, Manifest.permission.CAMERA, requestCode);
		}
	}

	/*************
	 * 단일 퍼미션을 요청한다.
	 *************/
	@Override
	public void requestPermission(Activity activity, String permission, int requestCode) {
		Logger2.i(TAG, "requestPermission >> " + permission);
		mActivityRef = new WeakReference<Activity>(activity);
		if( mActivityRef.get() == null ) return;

		try{
			// Filled from the activity's application context only when missing, so a context
			// already set by init or requestPermissionToWeb is kept.
			if( contextRef == null || contextRef.get() == null ) {
				contextRef = new WeakReference<Context>(mActivityRef.get().getApplicationContext());
			}
		}catch( Exception  e ) {
			Logger2.e(TAG, e.getMessage());
		}
		// Checked in order on API 23+: already usable reports 100; CALL_PHONE is saved as
		// consented and reports 100 with no system prompt; a pending rationale goes back to the
		// system prompt.
		if( Build.VERSION.SDK_INT > 22 ){
			if( checkLottePermission(permission) ) {
				PermissionCallBack listener = mCallBackManager.remove(requestCode);
				if( listener != null ) listener.onResult(requestCode, 100);
			}else if( permission.equals(Manifest.permission.CALL_PHONE) ){
				savePermissions(permission, true);
				PermissionCallBack listener = mCallBackManager.remove(requestCode);
				if( listener != null ) listener.onResult(requestCode, 100);
			}else if( activity.shouldShowRequestPermissionRationale(permission) ){
				Logger2.i(TAG, "shouldShowRequestPermissionRationale >> " + permission);
				activity.requestPermissions(new String[]{permission}, requestCode);
			}else if( !isFirstTimeAskingPermission(activity, permission) ) {
				if( activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED ) {
					if( permission.equals(Manifest.permission.READ_PHONE_STATE) )
						activity.requestPermissions(new String[] { permission, Manifest.permission.READ_PHONE_NUMBERS }, requestCode);
					else
						activity.requestPermissions(new String[]{permission}, requestCode);
				}else
					showDialog(requestCode, 2, permission);
				// Stored under the plain permission string, not through getKey, so it does not
				// change the consent flag.
				firstTimeAskingPermission(activity, permission, true);
			}else if( activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED )
				showDialog(requestCode, 2, permission);
			else showDialog(requestCode, 3, permission);
		}else{
			// Below API 23, READ_PHONE_STATE or a saved app flag reports 100 at once; anything
			// else gets the in-app consent dialog.
			if( permission.equals(Manifest.permission.READ_PHONE_STATE) || getSharedPermission(permission) )
				mCallBackManager.remove(requestCode).onResult(requestCode, 100);
			else showDialog(requestCode, 2, permission);
		}
	}

	@Override
	@TargetApi(Build.VERSION_CODES.M)
	public void requestPermissionAll(Activity activity, int requestCode) {
		mActivityRef = new WeakReference<Activity>(activity);
		if( mActivityRef.get() == null ) return;
		// Asks for every permission that setPermissions put in the list; the results arrive
		// through commonSetResult under requestCode.
		activity.requestPermissions(mLottePermissions.toArray(new String[mLottePermissions.size()]), requestCode);
	}

	// 앱 상세 설정 화면을 연다.
	@Override
	public void requestOverlayPermission(int requestCode) {
		// Both weak references must still hold; an exception, such as one from a contextRef that
		// was never set, is only logged.
		try {
			if( contextRef.get() == null ) return;
			if( mActivityRef.get() == null ) return;
			mActivityRef.get().startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + contextRef.get().getPackageName())));
		}catch( Exception e ) {
			Logger2.i(TAG, e.toString());
		}
	}

	/**
	 * True only when every listed permission is system-granted; it also returns true for an empty
	 * array, a collected activity, or API 22 and below.
	 */
	private boolean checkAndroidPermission(String[] paramPermissions){
		if( Build.VERSION.SDK_INT > 22 ) {
			if (mActivityRef.get() == null) return true;
			boolean granted = true;
			for (String s : paramPermissions) {
				if (mActivityRef.get().checkSelfPermission(s) != PackageManager.PERMISSION_GRANTED)
					granted = false;
			}
			return granted;
		}
		return true;
	}

	// 권한체크 history 를 저장한다.
	@Override
	public void savePermissions(String permission, boolean isGranted) {
		// Returns without writing once the context has been collected. commit writes
		// synchronously, so a getSharedPermission call right after sees the new value.
		if( contextRef.get() == null )return;
		Logger2.i(TAG, " savePermissions " + permission + " / " + isGranted);
		SharedPreferences mPrefs = contextRef.get().getSharedPreferences("SHARED_PERMISSION_TITLE", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putBoolean(getKey(permission), isGranted);
		editor.commit();
	}

	/***********
	 * 이전에 퍼미션이 체크되어있으면 저장한 값을 가져오게된다.
	 * @param permission
	 * @return
	 */
	@Override
	public boolean getSharedPermission(String permission) {
		// A missing key or a collected context both read as false, so every check then treats the
		// permission as not consented.
		if( contextRef == null || contextRef.get() == null ) return false;
		SharedPreferences mPrefs = contextRef.get().getSharedPreferences("SHARED_PERMISSION_TITLE", Context.MODE_PRIVATE);
		boolean isGranted = mPrefs.getBoolean(getKey(permission), false);
		Logger2.i(TAG, " getSharedPermission " + getKey(permission) + " / " + isGranted);
		return isGranted;
	}

	/******************
	 * 권한리스트를 설정하고,
	 * 저장된 히스토리 정보를 가지고 권한을 체크한다.
	 ******************/
	@Override
	public void setPermissions() {
		// Only the list is cleared, so map entries for other permissions, such as RECORD_AUDIO
		// added by commonSetResult, survive; each of the five listed permissions gets a fresh
		// combined-state snapshot.
		try {
			if (mLottePermissions == null) mLottePermissions = new ArrayList<>();
			if (mGrantedPermissions == null) mGrantedPermissions = new HashMap<>();
			mLottePermissions.clear();
			String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
					Manifest.permission.GET_ACCOUNTS, Manifest.permission.CALL_PHONE,
					Manifest.permission.READ_CONTACTS };
			int size = permissions.length;
			for (int i = 0; i < size; i++) {
				mLottePermissions.add(permissions[i]);
				mGrantedPermissions.put(permissions[i], checkLottePermission(permissions[i]));
			}
		}catch( Exception e ) {
			Logger2.e(TAG, e.getMessage());
		}
	}

	/***********
	 * 권한의 키값을 조회한다.
	 * @param permission
	 * @return
	 */
	@Override
	public String getKey(String permission) {
		return super.getKey(permission);
	}

	/***********
	 * 저장된 권한이 있는지 먼저 체크하고
	 * 23버전이상 환경에서
	 * 필요한 권한이 있는지 한번더 체크한다.
	 * true retrun 이 되면 권한이 유효한 상태이다.
	 * @param permission
	 * @return
	 */
	private boolean checkLottePermission(String permission){
		// True only when the app flag is set and, on API 23+, the system grant is present too.
		// Example: the CAMERA flag is true but the user revoked it in settings, so false.
		boolean isGranted = getSharedPermission(permission);
		if( Build.VERSION.SDK_INT > 22 && isGranted ){
			if( contextRef == null || contextRef.get() == null )return false;
			return contextRef.get().checkSelfPermission( permission ) == PackageManager.PERMISSION_GRANTED;
		}else{
			return isGranted;
		}
	}

	/********
	 * 권한을 모두들고있는지 체크한다.
	 * @param permission
	 * @param requestCode
	 * @return
	 */
	private boolean checkLottePermission(String[] permission, int requestCode){
		// For code 2000403 it counts system grants only and also requires the CAMERA app flag;
		// other codes count the combined check. The count must equal the length, so an empty array
		// gives true, as do a collected activity and API 22 and below.
		int count = 0;
		if( Build.VERSION.SDK_INT > 22 ){
			if( mActivityRef.get() == null )return true;
			if( requestCode == 2000403 ) {
				for (String s : permission) {
					if (mActivityRef.get().checkSelfPermission(s) == PackageManager.PERMISSION_GRANTED) {
						count++;
					}
				}
				if (!getSharedPermission(Manifest.permission.CAMERA)) return false;
			}else {
				for (String s : permission) {
					if (checkLottePermission(s))
						count++;
				}
			}
			return count == permission.length;
		}else{
			return true;
		}
	}

	/***********
	 * 권한의 체크 유무를 묻는다.
	 * 여기서는 app 에 의해 체크된 권한과, 시스템에 의해 갖고있는
	 * 권한의 유무를 종합하여 체크한다.
	 * int 를 return 하는데 int 의 값으로 결과를 알 수 있다.
	 * 0 == 시스템과 , app 에서 모두 권한이 승인된상태
	 * 1 == 시스템과 app 모두에서 권한이 승인되지 않은 상태
	 * 2 == 시스템에 의해서만 권한이 승인된 상태 ( 23 이상일 경우에만 해당 )
	 * 3 == app 에서만 권한이 승인된 상태
	 * @param permission
	 * @return
	 */
	@Override
	public int checkPermissions(String permission) {
		// The app flag is checked last, so 3 overrides 2. Below API 23 only 0 or 1 can come back,
		// because the combined check there equals the app flag.
		if(checkLottePermission(permission))return 0;
		else {
			if( contextRef == null || contextRef.get() == null )return 1;
			int result = 1;
			if( Build.VERSION.SDK_INT > 22 && contextRef.get().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED )
				result = 2;
			if (getSharedPermission(permission))
				result = 3;
			return result;
		}
	}

	/**********
	 * 최초 실행 여부를 반환한다.
	 * setSavedExecuted 로 저장된 값이 없으면 true 가 된다.
	 * @return
	 */
	@Override
	public boolean isFirstExecute() {
		// Reuses the preferences file name as a permission name, stored through getKey; it stays
		// true until setSavedExecuted runs.
		return !getSharedPermission("SHARED_PERMISSION_TITLE");
	}

	public void setSavedExecuted(){
		savePermissions("SHARED_PERMISSION_TITLE", true);
	}

	/*******
	 * 종합된 권한 설정값을 저장한다.
	 * @param permissions
	 * @param isGranted
	 */
	@Override
	public void savePermissions(String[] permissions, boolean[] isGranted) {
		// Entries are paired by index, so isGranted must be at least as long as permissions.
		for( int i = 0 ; i < permissions.length ; i++ ){
			savePermissions(permissions[i], isGranted[i]);
		}
	}

	@Override
	public ArrayList<String> getPermission() {
		// Returns the field itself, so changes a caller makes affect requestPermissionAll and
		// syncPermissions.
		return mLottePermissions;
	}

	@Override
	public HashMap<String, Boolean> getGrantedPermission() {
		return mGrantedPermissions;
	}

	/*******
	 * 권한이 혹시 최초로 체크되었는지에 대한 flag 를 가지고있다.
	 * 물론 공용 preference 에 저장된다.
	 * 이 값에 따라 권한의 유무를 판별하는데 들어간다.
	 * @param c
	 * @param permission
	 * @param isFirstTime
	 */
	public void firstTimeAskingPermission(Context c, String permission, boolean isFirstTime) {
		// apply writes in the background, but the value is visible to later reads of the same
		// preferences at once.
		SharedPreferences sharedPreference = c.getSharedPreferences("SHARED_PERMISSION_TITLE", Context.MODE_PRIVATE);
		sharedPreference.edit().putBoolean(permission, isFirstTime).apply();
	}

	public boolean isFirstTimeAskingPermission(Context c, String permission) {
		SharedPreferences sharedPreference = c.getSharedPreferences("SHARED_PERMISSION_TITLE", Context.MODE_PRIVATE);
		return sharedPreference.getBoolean(permission, false);
	}

	@Override
	public void init(Context c){
		// A null context keeps the previous reference; setPermissions runs either way and needs a
		// context to record real grants.
		if( c != null ) contextRef = new WeakReference<Context>(c);
		setPermissions();
	}

	@Override
	public void syncPermissions() {
		// Writes the snapshot back as app flags. The Boolean from the map is unboxed, so every
		// list entry needs a map entry, which setPermissions adds.
		for( String s : mLottePermissions ) {
			savePermissions(s, mGrantedPermissions.get(s));
		}
	}

	/*******************
	 * 웹에서 받은 설정값을 저장하고,
	 * 허용된 권한을 다시 요청한다.
	 * @param activity
	 * @param data
	 */
	@Override
	public void receivedPermissionFromWeb(Activity activity, String data) {
		try {
			Logger2.i(TAG, " receivedPermissionFromWeb data " + data);
			if( contextRef == null || contextRef.get() == null ) return;
			// Malformed JSON ends in the outer catch, and nothing is saved.
			JSONObject jsonObject = new JSONObject(data);

			// Keyed by its own size, so accepted permissions get indexes 0, 1, 2 in the order the
			// keys below are checked, and the array is built from them later.
			SparseArray<String> permissionList = new SparseArray<String>();

			try {
				// "ALWAYS" maps to 10000, "WIFIONLY" to 10001, anything else to 10002;
				// getAutoState maps these back. vod and telephone share one try, so an exception
				// skips the rest of that block.
				if (jsonObject.has("vod") && jsonObject.get("vod") != null) {
					String s = jsonObject.getString("vod");
					if( s.equals("ALWAYS") )
						AppPrefs.getInstance(contextRef.get()).setAutoPlay( 10000 );
					else if( s.equals("WIFIONLY") )
						AppPrefs.getInstance(contextRef.get()).setAutoPlay( 10001 );
					else AppPrefs.getInstance(contextRef.get()).setAutoPlay( 10002 );
				}
				if( jsonObject.has("telephone") && jsonObject.get("telephone") != null ) {
					// The raw value is compared with the string "Y", so a JSON boolean true or "y"
					// saves false.
					boolean flag = jsonObject.get("telephone").equals("Y");
					savePermissions(Manifest.permission.CALL_PHONE, flag);
					if(flag) permissionList.put(permissionList.size(), Manifest.permission.CALL_PHONE);
				}
			}catch( JSONException e ) {
				Logger2.e(TAG, e.getMessage());
			}

			try {
				if (jsonObject.has("camera") && jsonObject.get("camera") != null) {
					boolean flag = jsonObject.get("camera").equals("Y");
					savePermissions(Manifest.permission.CAMERA, flag);
					if(flag)permissionList.put( permissionList.size(), Manifest.permission.CAMERA);
				}
			}catch( JSONException e ) {
				Logger2.e(TAG, e.getMessage());
			}

			try {
				if (jsonObject.has("photo") && jsonObject.get("photo") != null) {
					boolean flag = jsonObject.get("photo").equals("Y");
					savePermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, flag);
					if(flag)permissionList.put( permissionList.size(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
				}
			}catch( JSONException e ) {
				Logger2.e(TAG, e.getMessage());
			}

			try {
				if (jsonObject.has("microphone") && jsonObject.get("microphone") != null) {
					boolean flag = jsonObject.get("microphone").equals("Y");
					savePermissions(Manifest.permission.RECORD_AUDIO, flag);
					if(flag)permissionList.put( permissionList.size(), Manifest.permission.RECORD_AUDIO);
				}
			}catch( JSONException e ) {
				Logger2.e(TAG, e.getMessage());
			}

			try {
				if (jsonObject.has("shake") && jsonObject.get("shake") != null) {
					boolean flag = jsonObject.get("shake").equals("Y");
					// Only stored as an app setting; no permission is requested for it.
					AppPrefs.getInstance(contextRef.get()).setShakeAble(flag);
				}
			}catch( JSONException e ) {
				Logger2.e(TAG, e.getMessage());
			}

			try {
				if (jsonObject.has("contacts") && jsonObject.get("contacts") != null) {
					boolean flag = jsonObject.get("contacts").equals("Y");
					savePermissions(Manifest.permission.READ_CONTACTS, flag);
					if( flag )permissionList.put( permissionList.size(), Manifest.permission.READ_CONTACTS);
				}
			} catch (JSONException e) {
				Logger2.e(TAG, e.getMessage());
			}

			try {
				if (jsonObject.has("visualARS") && jsonObject.get("visualARS") != null) {
					boolean flag = jsonObject.get("visualARS").equals("Y");
					AppPrefs.getInstance(contextRef.get()).setStringRegistry("PREF_PRIRIRA_AGREEMENT", flag ? "Y" : "N");
					// Uses get rather than remove, so the listener under 1000000 stays registered
					// for the requestPermission call at the end.
					if( flag )mCallBackManager.get(1000000).onResult(1000000, 2000410);
				}
			} catch (JSONException e) {
				Logger2.e(TAG, e.getMessage());
			}

			try {
				if (jsonObject.has("mediapanChk") && jsonObject.get("mediapanChk") != null) {
					boolean flag = jsonObject.get("mediapanChk").equals("Y");
					AppPrefs.getInstance(contextRef.get()).setMediapanChk(flag ? "Y" : "N");
				}
			} catch (JSONException e) {
				Logger2.e(TAG, e.getMessage());
			}

			try {
				if (jsonObject.has("autoRun_Prevent") && jsonObject.get("autoRun_Prevent") != null) {
					boolean flag = jsonObject.get("autoRun_Prevent").equals("Y");
					AppPrefs.getInstance(contextRef.get()).setAutoExecutePreventFlag(flag ? 1 : 0);
				}
			} catch (JSONException e) {
				Logger2.e(TAG, e.getMessage());
			}

			// Flags were already saved true above, so afterwards the combined check depends only
			// on the system grant. Example: {"camera":"Y","contacts":"Y"} requests [CAMERA,
			// READ_CONTACTS] under code 1000000.
			if( permissionList.size() == 0 )return;
			String[] list = new String[permissionList.size()];
			for( int i = 0 ; i < permissionList.size() ; i++ ){
				list[i] = permissionList.get(i);
			}
			requestPermission(activity, list, 1000000);
		}catch( JSONException e ) {
			Logger2.e(TAG, e.getMessage());
		}
	}

	@Override
	public PermissionsControl setListener(int requestCode, PermissionCallBack listener){
		mCallBackManager.put(requestCode, listener);
		return instance;
	}

	@Override
	public void showDialog( final int requestCode, int type, final String permission ){
		// Any type other than 2 builds the settings dialog and any type other than 3 builds the
		// consent dialog; callers in this class pass only 2 or 3.
		if( type != 2 ){
			if( contextRef == null ) return;
			if( mActivityRef == null || mActivityRef.get() == null ) return;
			if( !EventUtil.isActive(mActivityRef.get()) )return;
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivityRef.get());
			alertDialogBuilder.setMessage( getTitleByPermission(permission) );
			Logger2.i(TAG, " showDialog " + getTitleByPermission(permission));
			// The positive button opens the app details settings with FLAG_ACTIVITY_NEW_TASK
			// because it starts from a stored context. It sets the activity result to 0 and
			// finishes the activity for READ_PHONE_STATE; the listener is not called and stays
			// registered.
			alertDialogBuilder.setPositiveButton(contextRef.get().getString(StringResources.request_permission_agree),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							if( contextRef != null && contextRef.get() == null ) return;
							Intent intent2 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + contextRef.get().getPackageName()));
							intent2.addCategory(Intent.CATEGORY_DEFAULT);
							intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							contextRef.get().startActivity(intent2);
							if (mActivityRef.get() != null) {
								mActivityRef.get().setResult(0);
								if( permission.equals(Manifest.permission.READ_PHONE_STATE) )
									mActivityRef.get().finish();
							}
						}
					});

			// Declining reports 1 and leaves the saved flags unchanged.
			alertDialogBuilder.setNegativeButton(contextRef.get().getString(StringResources.request_permission_disagree), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					//권한 거부시 호출 (콜백 리스너 있음)
					PermissionCallBack listener = mCallBackManager.remove(requestCode);
					Logger2.i(TAG, " requestCode " + requestCode + " / " + (listener != null));
					if (listener != null) listener.onResult(requestCode, 1);
					//허용하지 않음
				}
			});

			// Not cancelable, so the user has to press a button and one of the callback paths
			// runs.
			alertDialogBuilder.setCancelable(false);

			try {
				if (!mActivityRef.get().isFinishing())
					alertDialogBuilder.show();
			} catch (Exception e) {
				Logger2.e(TAG, e.getMessage());
			}
		}
		if( type != 3 ){
			try {
				if (mActivityRef == null || mActivityRef.get() == null || contextRef == null || contextRef.get() == null)
					return;
				if (!EventUtil.isActive(mActivityRef.get())) return;
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivityRef.get());
				alertDialogBuilder.setMessage(getTitleByPermission(permission));
				// Agreeing saves the app flag before the listener runs, so the listener already
				// sees the permission as consented; declining saves false and reports 1.
				alertDialogBuilder.setPositiveButton(contextRef.get().getString(StringResources.request_permission_agree),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								PermissionCallBack listener = mCallBackManager.remove(requestCode);
								savePermissions(permission, true);
								if (listener != null) listener.onResult(requestCode, 0);
							}
						});

				alertDialogBuilder.setNegativeButton(contextRef.get().getString(StringResources.request_permission_disagree), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						//권한 거부시 호출 (콜백 리스너 있음)
						PermissionCallBack listener = mCallBackManager.remove(requestCode);
						Logger2.i(TAG, " requestCode " + requestCode + " / " + (listener != null));
						savePermissions(permission, false);
						if (listener != null) listener.onResult(requestCode, 1);
					}
				});

				alertDialogBuilder.setCancelable(false);
				if (!mActivityRef.get().isFinishing())
					alertDialogBuilder.show();
			}catch( Exception e ) {
				Logger2.e(TAG, e.getMessage());
			}
		}
	}

	@Override
	public void commonSetResult(int requestCode, String[] permissions, int[] grantResults ) {
		PermissionCallBack listener = null;

		try {
			int refused = 0;
			boolean[] grant = new boolean[grantResults.length];
			// Only codes with a registered listener are handled; without one, the system result is
			// dropped and nothing is saved or updated.
			if (mCallBackManager != null && mCallBackManager.get(requestCode) != null) {
				listener = mCallBackManager.remove(requestCode);
				for (int i = 0; i < permissions.length; i++) {
					boolean isGranted = false;
					if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
						isGranted = true;
					mGrantedPermissions.put(permissions[i], isGranted);
					grant[i] = isGranted;

					if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
						refused++;
				}

				// 1 if any permission was refused or the request was cancelled (no results), 0 if
				// all were granted. The listener hears this before the flags are saved.
				listener.onResult(requestCode, refused > 0 || grantResults.length == 0 ? 1 : 0);
				// The READ_EXTERNAL_STORAGE name is replaced in the caller's array, so its result
				// is not saved under that permission's key; the map update above still used the
				// real name.
				if (requestCode == 2000403 || requestCode == 2000409) {
					for (int i = 0; i < permissions.length; i++) {
						if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE))
							permissions[i] = "";
					}
				}
				savePermissions(permissions, grant);
				return;
			}
		}catch( Exception e ){
			Logger2.e(TAG, e.getMessage());
			// Reports -1 only when the exception comes after the listener was taken from the map;
			// an earlier failure reports nothing.
			if (listener != null) listener.onResult(requestCode, -1);
		}
	}

	// 현재 권한 설정값을 webview 의 자바스크립트 함수로 전달한다.
	@Override
	public void requestPermissionToWeb(WebView myWebView , String functionName ){
		if( myWebView == null )return;
		// Replaces contextRef with the WebView's context for every later check. Example:
		// functionName "fnSetAuthSettingCallBack" runs
		// javascript:fnSetAuthSettingCallBack({"telephone":"Y",...}).
		contextRef = new WeakReference<Context>(myWebView.getContext());
		Logger2.i(TAG, "requestPermissionToWeb : " + checkPermissions(Manifest.permission.READ_PHONE_STATE) + " / javascript:" + functionName + "(" + getSettingValues() + ")");
		myWebView.evaluateJavascript("javascript:" + functionName + "(" + getSettingValues() + ")", null);
	}

	/*********************
	 * 이전자동재생 설정값을 구한다.
	 * @return
	 */
	private String getAutoState(){
		// Returns "" for a stored value outside the three known codes, and null without a context.
		if( contextRef != null && contextRef.get() != null ) {
			int autoplay = AppPrefs.getInstance(contextRef.get()).getAutoPlay();
			if (autoplay == 10000 ) return "ALWAYS";
			else if (autoplay == 10001) return "WIFIONLY";
			else if (autoplay == 10002 ) return "NOTUSE";
			else return "";
		}else return null;
	}

	/**
	 * 웹에 전달할 권한 및 설정값을 JSON 문자열로 만든다.
	 */
	private String getSettingValues(){
		JSONObject jsonObject = new JSONObject();
		try {
			// Each permission key is "Y" only when checkPermissions returns 0, meaning both the
			// app flag and the system grant hold. An exception part way through still returns the
			// keys added so far.
			if (contextRef.get() == null) return null;
			String sPririRaAgreement = AppPrefs.getInstance(contextRef.get()).getStringRegistry("PREF_PRIRIRA_AGREEMENT");
			int preventFlag = AppPrefs.getInstance(contextRef.get()).getAutoPreventFlag();
			String autoRun = "Y";
			// A prevent flag of 0 gives "N" and any other value "Y", matching the 1 or 0 that
			// receivedPermissionFromWeb stores.
			if( preventFlag == 0 ) autoRun = "N";
			else autoRun = "Y";
			boolean visualARS = !TextUtils.isEmpty(sPririRaAgreement) && "Y".equals(sPririRaAgreement);
			// On API 23+ a stored "Y" agreement counts only while the app may draw overlays.
			if( visualARS && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M )
				visualARS = Settings.canDrawOverlays(contextRef.get());
			jsonObject.put("telephone", checkPermissions(Manifest.permission.CALL_PHONE) == 0 ? "Y" : "N");
			jsonObject.put("camera", checkPermissions(Manifest.permission.CAMERA) == 0 ? "Y" : "N");
			jsonObject.put("photo", checkPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0 ? "Y" : "N");
			jsonObject.put("microphone", checkPermissions(Manifest.permission.RECORD_AUDIO) == 0 ? "Y" : "N");
			jsonObject.put("biometric", BiometricManager.sharedManager(contextRef.get()).getBiometricJsonObject());
			jsonObject.put("shake",AppPrefs.getInstance(contextRef.get()).getShakeAble() ? "Y" : "N");
			jsonObject.put("vod", getAutoState() );
			jsonObject.put("contacts", checkPermissions(Manifest.permission.READ_CONTACTS) == 0 ? "Y" : "N");
			jsonObject.put("visualARS", visualARS ? "Y" : "N");
			jsonObject.put("autoRun_Prevent", autoRun );

			jsonObject.put("mediapanChk", AppPrefs.getInstance(contextRef.get()).getMediapanChk() );
		}catch( Exception e ) {
			Logger2.e(TAG, e.getMessage());
		}
		return jsonObject.toString();
	}
}
