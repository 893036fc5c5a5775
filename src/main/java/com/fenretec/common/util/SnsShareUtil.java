/*
 * Shares links to messaging and social apps, and runs Kakao and Naver logins whose access token is
 * handed to a web view. The static share methods check whether the target app is installed and, if
 * it is not, open its store page; otherwise they launch the share and then finish the host when it
 * is a SnsShareActivity. For login, loginKakao or loginNaver parses the parameters after the
 * scheme prefix into jsonObject and starts the SDK login. The session callbacks then build a login
 * URL from the token plus those parameters, load it into the web view and clear jsonObject. A
 * non-null jsonObject marks a login in progress; callbacks do nothing while it is null.
 */
package com.fenretec.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Telephony;
import android.text.TextUtils;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.selviza.framework.manager.GPApplicationManager;
import com.selviza.framework.manager.GPNetworkManager;
import com.kakao.auth.ISessionCallback;
import com.kakao.auth.Session;
import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.message.template.ButtonObject;
import com.kakao.message.template.ContentObject;
import com.kakao.message.template.FeedTemplate;
import com.kakao.message.template.LinkObject;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.kakao.util.exception.KakaoException;
import com.fenretec.common.lottewebview.SnsShareActivity;
import com.fenretec.common.lottewebview.manager.KakaoLoginManager;
import com.fenretec.common.web.CustomWebView;

import app.kakao.story.KakaoStoryLink;
import app.res2.StringResources;
import app.config.UrlUtils;
import app.naver.login.oauth.NaverLoginClient;
import app.naver.login.oauth.NaverLoginHandler;
import app.naver.login.oauth.data.NaverLoginErrorCode;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsShareUtil {

	private CustomWebView mWebView;

	private final String logTag = SnsShareUtil.class.getSimpleName();

	/**
	 * Initial values are replaced in initNaverSdk by the naver_id and naver_secret string
	 * resources when they resolve.
	 */
	private String NAVER_CLIENT_ID = "YOUR_NAVER_CLIENT_ID";
	private String NAVER_CLIENT_SECRET = "YOUR_NAVER_CLIENT_SECRET";
	private String NAVER_CLIENT_NAME = "네이버 아이디로 로그인";

	//네이버
	private NaverLoginClient naverLogin;

	//카카오
	private KakaoSessionCallback kakaoCallback;

	//로그인 할 때 필요한 것들 임시로 잠시 담은
	private JSONObject jsonObject;

	/**
	 * Activity and context are held weakly, so every instance method checks contextRef.get() for
	 * null before use.
	 */
	private WeakReference<Activity> activityRef;
	private WeakReference<Context> contextRef;

	/**
	 * Initialising the SDKs here registers the Kakao session callback before any login can start.
	 */
	public SnsShareUtil(Activity activity, Context context, CustomWebView wv){

		this.activityRef = new WeakReference<Activity>(activity);
		this.contextRef = new WeakReference<Context>(context);
		this.mWebView = wv;

		initNaverSdk();
	}

	/**
	 * Package names checked with isAppInstalled and passed to sendMarket when the app is missing.
	 */
	private static final String SNS_PACKAGE_LINE = "jp.naver.line.android";
	private static final String SNS_PACKAGE_KAKAO = "com.kakao.talk";
	private static final String SNS_PACKAGE_KAKAO_STORY = "com.kakao.story";
	private static final String SNS_PACKAGE_BAND = "com.nhn.android.band";


	/**
	 * Non-cancelable alert with a single OK button; nothing is shown when the context is not
	 * active.
	 */
	public static void dialog_item_check(Context context, String title, String alertMsg) {

		if (!EventUtil.isActive(context))
			return;

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title).setMessage(alertMsg).setCancelable(false)
				.setPositiveButton(StringResources.popup_ok01, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * Message is the provider name followed by the service message; if that string cannot be read,
	 * only the name is shown.
	 */
	private void showErrorDialog(String monthPayName){
		try{
			if(contextRef.get() == null) return;
			if (!EventUtil.isActive(contextRef.get()))
				return;

			String message = monthPayName;
			try {
				message += contextRef.get().getString(StringResources.popup_service_msg);
			} catch (Exception e) {}
			androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(contextRef.get());
			builder.setMessage(message)
					.setPositiveButton(contextRef.get().getString(StringResources.popup_ok), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});


			androidx.appcompat.app.AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception e) {
			Logger2.e(logTag, e.getMessage());
		}
	}

	/**
	 * Example: token t, type KAKAO and jsonObject {"fromSettingPage":"Y"} give
	 * path?authToken=t&snsLinkSct=KAKAO&fromSettingPage=Y&aloginSave=N&ret=N. Only ret is
	 * URL-encoded here, so callers encode the token beforehand.
	 */
	private  String buildLoginUrl(String snsType, String authToken){

		String server_url = UrlUtils.getWebServerUrl(UrlUtils.UrlProtocol.HTTPS);
		StringBuffer sb = new StringBuffer(server_url);


		String aloginSave = getLoginParam("aloginSave");
		String fromSettingPage = getLoginParam("fromSettingPage");
		String ret= getLoginParam("ret");


		sb.append(UrlUtils.UrlPath.WEB_SNS_LINKGOLOGIN.getValue());
		sb.append("?authToken=").append(authToken);
		sb.append("&snsLinkSct=").append(snsType);
		sb.append("&fromSettingPage=").append(fromSettingPage);
		sb.append("&aloginSave=").append(aloginSave);

		sb.append("&ret=");

		try{
			String txt = URLEncoder.encode(ret, "utf-8");
			sb.append(txt);
		}catch(Exception e){
			Logger2.e(logTag, e.getMessage());
		}

		return sb.toString();
	}

	/**
	 * Missing keys yield "N"; on a JSONException, ret becomes empty and other keys stay "N".
	 * Callers reach this only while jsonObject is non-null.
	 */
	private String getLoginParam(String key){
		String defaultN = "N";
		String value = defaultN;

		try{
			if(jsonObject.has(key)){
				value = jsonObject.getString(key);
			}
		}catch (JSONException e) {
			if("ret".equals(key)){
				value = "";
			}
			Logger2.e(logTag, e.getMessage());
		}

		return value;
	}

	/**
	 * Also registers the Kakao callback and tries to open a cached Kakao session; a failure in the
	 * Naver setup is swallowed, which leaves naverLogin unset.
	 */
	private void initNaverSdk() {
		if(contextRef.get() == null) return;
		kakaoCallback = new KakaoSessionCallback();
		// The callback is added to the shared current session, so this instance hears any later
		// session open or failure.
		Session.getCurrentSession().addCallback(kakaoCallback);
		Session.getCurrentSession().checkAndImplicitOpen();

		//Id값 등록 해줘야함...
		try{
			int NAVER_ID_RESOURCE = contextRef.get().getResources().getIdentifier("naver_id", "string", contextRef.get().getPackageName());
			int NAVER_SECRET_RESOURCE = contextRef.get().getResources().getIdentifier("naver_secret", "string", contextRef.get().getPackageName());

			NAVER_CLIENT_ID = contextRef.get().getString(NAVER_ID_RESOURCE);
			NAVER_CLIENT_SECRET = contextRef.get().getString(NAVER_SECRET_RESOURCE);

			naverLogin = NaverLoginClient.getInstance();
			naverLogin.init(contextRef.get(), NAVER_CLIENT_ID, NAVER_CLIENT_SECRET, NAVER_CLIENT_NAME);
		} catch (Exception e) {
		}
	}

	/*
	 * 카카오 커스톰 템플릿
	 * */

	public static void sendKakaoLinkCustromTemplete(Context con, Map<String, String> kakao_ht,String TEMPLATE_ID){

		// Arguments go to the template unchanged; on failure the error is only logged.
		Map<String, String> templateArgs = kakao_ht;

		KakaoLinkService.getInstance().sendCustom(con, TEMPLATE_ID, templateArgs, new ResponseCallback<KakaoLinkResponse>() {
			@Override
			public void onSuccess(KakaoLinkResponse result) {}

			@Override
			public void onFailure(ErrorResult errorResult) {
				com.kakao.util.helper.log.Logger.e(errorResult.toString());
			}
		});
	}

	/*
	 * 밴드로 링크 공유하기
	 * */
	public static void shareBand(Context con, String title, String shareUrl){
		try {
			GPApplicationManager app;
			app = GPApplicationManager.sharedManager(con);
			if (app.isAppInstalled(con, SNS_PACKAGE_BAND)){
				Intent intent;

				// The title is encoded, while the newline and shareUrl are appended raw, and
				// shareUrl is repeated as the route parameter.
				Uri shareUri = Uri.parse("bandapp://create/post?text="+ URLEncoder.encode(title, "UTF-8") + "\n" + shareUrl + "&route="+shareUrl);

				intent = new Intent(Intent.ACTION_VIEW, shareUri);
				con.startActivity(intent);
				SnsShareUtil.snsShareActivityFinish(con);
			}else {
				// When the app is missing, the user is sent to the store and the host activity
				// stays open.
				EventUtil.sendMarket(con, SNS_PACKAGE_BAND);
			}
		} catch (Exception e) {
			Logger2.e("SnsUtil", e.getMessage());
			SnsShareUtil.snsShareActivityFinish(con);
		}       	
	}



	/*
	 * URL 복사하기
	 * */
	public static void shareCopy(Context con, String str){
		// Copies the text under the label snsUrl; a toast appears only while the context is
		// active, and the host is finished in every case.
		android.content.ClipboardManager clipboard = (android.content.ClipboardManager) con.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("snsUrl", str);
		clipboard.setPrimaryClip(clip);

		if (EventUtil.isActive(con)) {
			android.widget.Toast.makeText(con, "복사되었습니다.", android.widget.Toast.LENGTH_SHORT).show();
		}
		snsShareActivityFinish(con);
	}



	/**
	 *  SNS 공유하기 : 페이스북
	 * @param con
	 */
	public static void shareFaceBook(Activity con, String title, String url, String image){
		// Each field is set only when non-empty; the host is finished even if showing the dialog
		// throws.
		try {
			ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
			if (!TextUtils.isEmpty(title))
				builder.setContentTitle(title);
			if (!TextUtils.isEmpty(url))
				builder.setContentUrl(Uri.parse(url));
			if (!TextUtils.isEmpty(image))
				builder.setImageUrl(Uri.parse(image));
			ShareDialog.show(con,builder.build());
		} catch (Exception e) {
			Logger2.e("SnsUtil", e.getMessage());
		}
		snsShareActivityFinish(con);
	}

	/**
	 * SNS 공유하기 : 카카오톡
	 * @param con
	 */
	public static void shareKakao(Context con, String title, String desc, String url){


		GPApplicationManager app;
		try {
			app = GPApplicationManager.sharedManager(con);
			// The feed content links to url and has two buttons; the app button also carries
			// UrlLink=url as Android and iOS execution parameters.
			if (app.isAppInstalled(con, SNS_PACKAGE_KAKAO)){
				FeedTemplate params = FeedTemplate
						.newBuilder(ContentObject.newBuilder(title, desc,
								LinkObject.newBuilder()
										.setMobileWebUrl(url)
										.build()
						).build())
						.addButton( new ButtonObject("웹에서 보기", LinkObject.newBuilder().setMobileWebUrl(url).build()))
						.addButton( new ButtonObject("앱에서 보기", LinkObject.newBuilder()
								.setMobileWebUrl(url)
								.setAndroidExecutionParams("UrlLink="+url)
								.setIosExecutionParams("UrlLink="+url)
								.build()))
						.build();

				KakaoLinkService.getInstance().
						sendDefault(con, params, new ResponseCallback<KakaoLinkResponse>() {
							@Override
							public void onSuccess(KakaoLinkResponse result) {
							}
							@Override
							public void onFailure(ErrorResult errorResult) {
								com.kakao.util.helper.log.Logger.e(errorResult.toString());
							}

						});
				// Finishes right after the request is issued, without waiting for the callback,
				// whose failures are only logged.
				snsShareActivityFinish(con);

			}else {
				EventUtil.sendMarket(con, SNS_PACKAGE_KAKAO);
			}
		} catch (Exception e) {
			Logger2.e("SnsUtil", e.getMessage());
			snsShareActivityFinish(con);
		}
	}

	/*
	카카오 커스톰 템플릿으로로 보내기
	* */
	public static void shareKakao(Context con, String title, String desc,
								  String image,HashMap<String,String> notitle,String subTitle,
								  String imgCount,
								  String url,
								  String relUrl,
								  String TEMPLATE_ID)

	{


		GPApplicationManager app;
		try {
			app = GPApplicationManager.sharedManager(con);
			if (app.isAppInstalled(con, SNS_PACKAGE_KAKAO)){

				// Wraps each notitle key as a placeholder: {"price":"1000"} becomes
				// "${price}"→"1000". The fixed keys are put afterwards, so they override notitle
				// entries of the same name.
				Map<String,String> defStr = new HashMap();

				Iterator<Map.Entry<String, String>> itr = notitle.entrySet().iterator();

				while(itr.hasNext())
				{
					Map.Entry<String, String> entry = itr.next();
					defStr.put("${"+entry.getKey()+"}",entry.getValue());
				}

				defStr.put("${ApplinkUrl}", relUrl);
				defStr.put("${linkUrl}", url);


				defStr.put("${imgCount}", imgCount);
				defStr.put("${imgCount}", imgCount);
				defStr.put("${subTitle}", subTitle);
				defStr.put("${title}", title);


				KakaoLinkService.getInstance().sendCustom(con, TEMPLATE_ID, defStr, new ResponseCallback<KakaoLinkResponse>() {
					@Override
					public void onSuccess(KakaoLinkResponse result) {
					}

					@Override
					public void onFailure(ErrorResult errorResult) {
						com.kakao.util.helper.log.Logger.e(errorResult.toString());
					}

				});


				snsShareActivityFinish(con);

			}else {
				EventUtil.sendMarket(con, SNS_PACKAGE_KAKAO);
			}
		} catch (Exception e) {
			Logger2.e("SnsUtil", e.getMessage());
			snsShareActivityFinish(con);
		}

	}

	/**
	 * SNS 공유하기 : 카카오 스토리
	 * @param con
	 */
	public static void shareKakaoStory(Context con, String title, String desc, String imageUrl){
		// Unlike the other share methods, the installed-app check here sits outside any try block.
		GPApplicationManager app = GPApplicationManager.sharedManager(con);
		if (app.isAppInstalled(con, SNS_PACKAGE_KAKAO_STORY)){
			Map execParamMap = new Hashtable(1);
			execParamMap.put("title", title);
			execParamMap.put("desc", "");
			execParamMap.put("imageurl", new String[]{imageUrl});
			execParamMap.put("type", "website");

			KakaoStoryLink kakaostory = KakaoStoryLink.getLink(con.getApplicationContext());
			
			// When the story link intent is unavailable, the host is finished without posting.
			if(kakaostory.isAvailableIntent() == false){

				//링크 공유 에러.
				snsShareActivityFinish(con);
				return;
			}
			
			try {
				// The post text is the title, a blank line and then desc; the app's package name
				// and version name are sent with the post parameters.
				kakaostory.openKakaoLink(con, title + "\n\n" + desc,
						con.getPackageName(),
						con.getPackageManager().getPackageInfo(con.getPackageName(), 0).versionName,
						"롯데홈쇼핑",
						"UTF-8",
						execParamMap);
				
				snsShareActivityFinish(con);
				
			} catch (Exception e) {
				Logger2.e("SnsUti", e.getMessage());
				snsShareActivityFinish(con);
			}
		}else {
			EventUtil.sendMarket(con, SNS_PACKAGE_KAKAO_STORY);
		}
	}
	
	/**
	 * SNS 공유하기 : 라인
	 * @param con
	 */
	public static void shareLine(Context con, String title, String url){
		try {
			GPApplicationManager app;
			app = GPApplicationManager.sharedManager(con);
			if (app.isAppInstalled(con, SNS_PACKAGE_LINE)){
				Intent intent;

				// Title and url are each encoded and joined by a space.
				Uri shareUri = Uri.parse("http://line.me/R/msg/text/?"+URLEncoder.encode(title, "UTF-8")+" "+ URLEncoder.encode(url, "UTF-8"));




				intent = new Intent(Intent.ACTION_VIEW, shareUri);
				con.startActivity(intent);
				SnsShareUtil.snsShareActivityFinish(con);
			}else {
				EventUtil.sendMarket(con, SNS_PACKAGE_LINE);
			}
		} catch (Exception e) {
			Logger2.e("SnsUtil", e.getMessage());
			SnsShareUtil.snsShareActivityFinish(con);
		}    		    
	}
	
	/**
	 * 트위터 공유하기
	 * @param con
	 */
	public static void shareTwitter(Context con, String title, String shareUrl){
		try {
			
			
			// No installed-app check; the browser or app opens the intent URL, with the title
			// encoded and shareUrl raw.
			Uri shareUri = Uri.parse("https://twitter.com/intent/tweet?text="+ URLEncoder.encode(title, "UTF-8") + "\n&" + "url="+shareUrl+"&route="+shareUrl);

			Intent intent = new Intent(Intent.ACTION_VIEW, shareUri);
        	con.startActivity(intent);

		} catch (Exception e) {
			Logger2.e("SnsUtil", e.getMessage());
		}
		snsShareActivityFinish(con);
	}



	/**
	 * SMS 공유하기
	 * @param con
	 */
	public static void shareSMS(Context con, String title, String url){
		try {
			// When no default SMS app is reported, the intent is left unrestricted so any app
			// accepting plain text can handle it.
			String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(con);
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_TEXT, title + "\n" + url);

			if (defaultSmsPackage != null) // Can be null 
				sendIntent.setPackage(defaultSmsPackage);

			con.startActivity(sendIntent);
			snsShareActivityFinish(con);
		}catch (Exception e) {		   			
			// On failure, an alert is shown instead and the host is not finished.
			dialog_item_check(con, "알림", "해당 기기에서는 메시지 기능을 지원하지 않습니다.");			
			Logger2.e("SnsUtil", e.getMessage());
		}
	}
	
	/**
	 * 공유하기 SNS 액티비티 종료
	 * @param con
	 */
	public static void snsShareActivityFinish(Context con){
		// Finishes only an active SnsShareActivity; overridePendingTransition(0, 0) removes the
		// exit animation.
		try {
			if (!EventUtil.isActive(con)) return;
			if (con instanceof SnsShareActivity) {
				((Activity) con).finish();
				((Activity) con).overridePendingTransition(0, 0);
			}
		} catch (Exception e) {
			Logger2.e("SnsUtil", e.getMessage());
		}  		
	}


	/**
	 * Acts only while a login is pending; any Kakao failure except a user cancel shows an error
	 * and ends the pending login.
	 */
	public class KakaoSessionCallback implements ISessionCallback{
		@Override
		public void onSessionOpenFailed(KakaoException e) {
			if (getJsonObject() != null){
				if(e.getErrorType() != KakaoException.ErrorType.CANCELED_OPERATION){
					showErrorDialog("카카오");
					setJsonObject(null);
				}
			}
		}

		@Override
		public void onSessionOpened() {

			if(getJsonObject() != null){

				try {
					// The token is encoded here because buildLoginUrl appends authToken without
					// encoding.
					String kakaoToken = URLEncoder.encode(Session.getCurrentSession().getTokenInfo().getAccessToken());
					String url = buildLoginUrl("KAKAO",kakaoToken);

					if(!TextUtils.isEmpty(url) && getWebView() != null) {
						getWebView().loadUrl(url);
					}
					// Cleared so a later session open, such as an implicit one, does not load the
					// login URL again.
					setJsonObject(null);
				} catch (Exception e) {
					Logger2.e(logTag, e.getMessage());
				}

			}
		}


	}

	/**
	 * Mirrors the Kakao callback; failures other than a user cancel or a denied access show an
	 * error and end the pending login.
	 */
	private NaverLoginHandler naverLoginCallback = new NaverLoginHandler() {
		@Override
		public void run(boolean success) {
			if(contextRef.get() == null) return;
			if(success){
				if(jsonObject != null){
					try {
						String accessToken = URLEncoder.encode(naverLogin.getAccessToken(contextRef.get()));
						String url = buildLoginUrl("NAVER", accessToken);
						if(!TextUtils.isEmpty(url) && mWebView != null) {
							mWebView.loadUrl(url);
						}
						jsonObject = null;
					} catch (Exception e) {
						Logger2.e(logTag, e.getMessage());
					}
				}
			} else {
				String errorCode = naverLogin.getLastErrorCode(contextRef.get()).getCode();
				if(jsonObject != null) {
					if(!errorCode .equals(NaverLoginErrorCode.CLIENT_USER_CANCEL.getCode())){
						if(!errorCode.equals(NaverLoginErrorCode.SERVER_ERROR_ACCESS_DENIED.getCode())){
							showErrorDialog("네이버");
							jsonObject = null;
						}
					}
				}
			}
		}
	};

	public void loginKakao(String strContents){
		try {
			if(contextRef.get() == null) return;
			// The rest of the string after the scheme prefix must be JSON object text; otherwise
			// the parse error is logged and no login starts.
			String jsonStr = strContents.replace("lotteunityapp://snslogin/kakao?", "");
			jsonObject = new JSONObject(jsonStr);
			// Closes any open Kakao session before starting a new login; the token arrives later
			// in KakaoSessionCallback.onSessionOpened.
			Session.getCurrentSession().close();
			KakaoLoginManager.sharedManager(contextRef.get()).kakaoLogin();
		} catch (JSONException e) {
			Logger2.e(logTag, e.getMessage());
		}
	}

	public void loginNaver(String strContents){

		try {
			if(contextRef.get() == null) return;
			// Returns without starting a login when the network check reports 1002.
			if (GPNetworkManager.sharedManager(contextRef.get()).checkNetwork() == 1002) {
				return;
			}
			String jsonStr = strContents.replace("lotteunityapp://snslogin/naver?", "");
			jsonObject = new JSONObject(jsonStr);
			// Logs out of any earlier Naver session, then starts OAuth; the result arrives in
			// naverLoginCallback.
			naverLogin.logout(contextRef.get());
			naverLogin.startOauthLoginActivity(activityRef.get(), naverLoginCallback);
		} catch (JSONException e) {
			Logger2.e(logTag, e.getMessage());
		} catch (Exception e){
			Logger2.e(logTag, e.getMessage());
		}

	}




	/**
	 * Used by KakaoSessionCallback to test whether a login is pending and to clear it.
	 */
	public JSONObject getJsonObject() {
		return jsonObject;
	}

	public void setJsonObject(JSONObject jsonObject) {
		this.jsonObject = jsonObject;
	}

	public CustomWebView getWebView() {
		return mWebView;
	}

	public KakaoSessionCallback getKakaoSessionCallback() {
		return this.kakaoCallback;
	}


}
