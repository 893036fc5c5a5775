/*
 * Static helpers that read device facts from Android system services: network state, app version,
 * model, screen size, OS release, phone number, tablet size class and several device identifiers.
 * The methods are independent of each other, except that getGlobalDeviceToken hands off to
 * getStringUUID once the phone-state permission is granted or the API level needs no runtime
 * check. Otherwise it may start a permission request on an Activity. Several lookups catch
 * failures and return a fallback such as "", "unknown" or false, while getDeviceUUID and
 * getLocalIpAddress can let exceptions reach the caller.
 */
package pms.device;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;

import androidx.core.app.ActivityCompat;

import com.fenretec.common.util.Logger2;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.UUID;

/**
 * 단말기 정보 및 권한 관련 유틸 클래스
 */
public class DeviceUtils {

	/**
	 * 3G 연결여부 체크
	 */
	public static boolean get3GState(Context context){
		ConnectivityManager connectivityManager = (ConnectivityManager)
			        context.getSystemService(Context.CONNECTIVITY_SERVICE);

		// getNetworkInfo may return null for a network type the device does not support; the null
		// check turns that case into false. A network that is still connecting also counts as
		// connected.
		NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		if (mobileInfo != null && mobileInfo.isConnectedOrConnecting()) {
			return true;
		} else {
		    return false;
		}
	}

	/**
	 * 어플리케이션 버전명을 가져옴
	 */
	public static String getAppVersion(Context context) {
		// Stays "unknown" only when the package lookup throws; a null versionName is returned as
		// null.
		String appVer = "unknown";
		try {

			String pkgName = context.getPackageName();
			int flags = PackageManager.GET_META_DATA;
			PackageInfo info = context.getPackageManager().getPackageInfo(pkgName,

			flags);

			appVer = info.versionName;

		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();

		}
		return appVer;
	}

	/**
	 * 단말기 ID를 가져온다.<br>
	 * 단, READ_PHONE_STATE 권한이 요구됨.<br>
	 * 
	 * @deprecated {@link #getDeviceUUID(Context)}
	 */
	@Deprecated
	public static String getDeviceId(Context context) {
	
		// The empty string is returned when the telephony call throws, for example with a
		// SecurityException when the phone-state permission is missing.
		String deviceId = "";

		try {
			deviceId = ((TelephonyManager) context
			.getSystemService(Service.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deviceId;
	
	}

	/**
	 * 단말기 모델명을 가져온다.
	 */
	public static String getDeviceName(){
		return android.os.Build.MODEL;
	}

	/**
	 * 단말기 크기를 가져온다.
	 * 
	 * <pre>
	 * 	int[0] W 
	 * 	int[1] H
	 * </pre>
	 */
	@SuppressWarnings("deprecation")
	public static int[] getDeviceSize(Activity activity){
	
		int[] intArr = new int[2];
	
		Display device = activity.getWindowManager().getDefaultDisplay();
	
		// Raw pixel size of the default display, unlike the Context overload below, which divides
		// by density.
		intArr[0] = device.getWidth();
		intArr[1] = device.getHeight();
	
		return intArr;
	
	}

	/**
	 * ANDROID_ID 기반의 UUID를 얻는다. <br>
	 * 
	 * 프라이빗푸시에서 고유한 단말식별자로 사용하는 값.<br>
	 */
	public static String getDeviceUUID(Context context){
		
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		
		Logger2.e("Android ID = " + androidId);
		
		UUID uuid;
		try {
			// Any ANDROID_ID other than this one fixed value is hashed directly; that value
			// instead falls through to the telephony device ID.
			if (!"9774d56d682e549c".equals(androidId)) {

				// nameUUIDFromBytes returns the same UUID for the same bytes, so the result stays
				// stable for as long as ANDROID_ID does.
				uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));

			} else {

				final String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
						.getDeviceId();

				// Without a device ID, a random UUID is made. Nothing is stored, so each call in
				// this branch returns a different value.
				uuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")) : UUID.randomUUID();

			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support; the checked exception is only
			// rethrown unchecked.
			throw new RuntimeException(e);
		}

		return uuid.toString();
		
	}

	/**
	 * 글로벌 객체 식별을 위한 단말기의 고유번호를 가져옴.<br>
	 * 단, READ_PHONE_STATE 권한이 요구되며 권한이 없으면 권한을 요청하고 빈 문자열을 돌려준다.<br>
	 * 
	 * @deprecated
	 */
	@Deprecated
	public static String getGlobalDeviceToken(Context context){
		String token = "";
		try{

			//android.os.Build.VERSION_CODES.LOLLIPOP <=> 5.0
			if ( android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP ) {

				// The runtime check runs only above LOLLIPOP; level LOLLIPOP itself takes the else
				// branch and reads the UUID directly.
				int permissionCheck = androidx.core.content.ContextCompat.checkSelfPermission( context, Manifest.permission.READ_PHONE_STATE );

				if ( permissionCheck == PackageManager.PERMISSION_GRANTED ) {
					Logger2.e("PERMISSION_GRANTED");
					return getStringUUID(context);
				} else {
					Logger2.e("PERMISSION_DENIED");
					// The cast needs an Activity. A plain Context throws ClassCastException, and
					// the catch turns that into the empty token. The request result is not
					// awaited, so callers must call again after the user grants the permission.
					ActivityCompat.requestPermissions( (Activity) context,
									new String[]{ Manifest.permission.READ_PHONE_STATE }, 
									0 );
					return "";
				}
			} else {
				return getStringUUID(context);
			}

		}
		catch(Exception ex){
			ex.printStackTrace();
		}

		return token;
	}

	/**
	 * 디바이스 로컬 아이피를 가져온다.<br>
	 * 
	 * @throws SocketException
	 */
	public static String getLocalIpAddress() throws SocketException {
	    Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
	    while (en.hasMoreElements()) {
	        NetworkInterface intf = en.nextElement();
	        Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
	        
	        while (enumIpAddr.hasMoreElements()) {
	            InetAddress inetAddress = enumIpAddr.nextElement();

	            // Returns the first non-loopback address in enumeration order, which may be IPv6
	            // or link-local; null is returned when every address is loopback.
	            if (!inetAddress.isLoopbackAddress()) {
	                return inetAddress.getHostAddress().toString();
	            }
	        }
	    }
	    
	    return null;
	}

	/**
	 * 단말 OS버전을 가져온다.
	 */
	public static String getOsVersion(){
		String osVersion = "";
		try{
			android.os.Build.VERSION version = new android.os.Build.VERSION();
			// RELEASE is a static field; reading it through an instance gives the same value.
			osVersion = version.RELEASE;	
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	
		return osVersion;
	}

	/**
	 * 핸드폰 번호를 가져옴.<br>
	 * 
	 * 단, READ_PHONE_STATE 권한 요구<br>
	 */
	public static String getPhoneNumber(Context context){
		String phoneNumber = "";

		try{
			TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Service.TELEPHONY_SERVICE);
			phoneNumber = telephonyManager.getLine1Number(); 
			// Example: "+821012345678" becomes "01012345678", and "010-1234-5678" becomes
			// "01012345678". If getLine1Number returns null, replace throws, the catch logs it,
			// and null is returned.
			phoneNumber = phoneNumber.replace("+82","0");
			phoneNumber = phoneNumber.replace("-","");
		}
		catch(Exception ex){
			ex.printStackTrace();
		}

		return phoneNumber;
	}

	/**
	 * Device ID(IMEI), SIM Serial Number, ANDROID_ID 값을 조합한 UUID<br>
	 * 
	 * @deprecated
	 */
	@Deprecated
	public static String getStringUUID(Context context) {

	    final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	    // Concatenating with "" turns a null ID into the text "null", so the hashCode calls below
	    // never see null.
	    final String deviceId = "" + tm.getDeviceId(); 
	    final String serial = "" + tm.getSimSerialNumber(); 
	    final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

		// 상위 비트는 ANDROID_ID 해시, 하위 비트는 Device ID 해시와 SIM 시리얼 해시의 조합
		UUID uuid = new UUID(androidId.hashCode(), ((long) deviceId.hashCode() << 32) | serial.hashCode());

		int uuidLeng = 36 - uuid.toString().length();

		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(uuid.toString());
		for(int i = 0 ; i < uuidLeng ; i++ ){
			stringBuilder.append("0");
		}

	    return stringBuilder.toString();
	}

	public static boolean getTabletFlag(Context context){
		// The size bits of screenLayout are masked out. Both the class compared with 4 and the
		// LARGE class count as a tablet; all other classes return false.
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout &
		        Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
		boolean large = ((context.getResources().getConfiguration().screenLayout &
				Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);

		if (xlarge || large) {
			return true;
		}

		return false;
	}

	/**
	 * 와이파이 연결여부 체크
	 */
	public static boolean getWifiState(Context context){
		ConnectivityManager connectivityManager = (ConnectivityManager)
			        context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		if (mobileInfo != null && mobileInfo.isConnectedOrConnecting()) {
			return true;
		} else {
		    return false;
		}
	}

	public static boolean isAvailablePush(){
		boolean flag = false;

		try{
			// The flag stays false below API level 7.
			if(android.os.Build.VERSION.SDK_INT >= 7){
				flag = true;
			}
		}catch(Exception e){}

		return flag;
	}

	/**
	 * 4.1 버전이상부터 적용되는 Notification 방법
	 * -> 긴 글씨라든지 큰 이미지.
	 */
	public static boolean isNotificationNewStyle(){
		boolean flag = false;

		try{
			// The flag stays false below API level 16.
			if(android.os.Build.VERSION.SDK_INT >= 16){
				flag = true;
			}
		}catch(Exception e){}

		return flag;
	}

	public void onRequestPermissionsResult( int requestCode, String permissions[], int[] grantResults ) {
		
		Logger2.e( "onRequestPermissionsResult()" );
		switch (requestCode) {
			// Request code 0 is the code that getGlobalDeviceToken passes to requestPermissions.
			case 0 :
				int grantResult = grantResults[0];
				break;
			default :
				break;
		}
	}

	public static boolean permissionChecker(final Context context,String permission) {
		// True only for PERMISSION_GRANTED; a denied permission gives false.
		if(androidx.core.content.ContextCompat.checkSelfPermission(context,permission) == PackageManager.PERMISSION_GRANTED){
			return true;
		} else {
			return false;
		}
	}


	public static int[] getDeviceSize(Context context) {

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int[] ret = new int[2];

		int width  = metrics.widthPixels;
        int height = metrics.heightPixels;

		// Converts pixels to density-independent units. Example: 1080x1920 px at density 3.0 gives
		// 360x640; the int cast drops any fraction.
		float density = metrics.density;
		float WIDTH = Float.parseFloat(""+width);
		float HEIGHT = Float.parseFloat(""+height);

		ret[0] = (int)((WIDTH/density));
		ret[1] = (int)((HEIGHT/density));

		return ret;
	}
}
