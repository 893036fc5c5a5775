package com.fenretec.common.goodsdetail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import app.shop.core.R;
import app.core.main.base.BaseActivity;
import app.res2.callback.ActivityCallback;
import com.fenretec.common.biometric.BioPopupCallback;
import com.fenretec.common.goodsdetail.GoodsDetailResponse.BroadcastInfo;
import com.fenretec.common.goodsdetail.GoodsDetailResponse.DetailPopupInfo;
import com.fenretec.common.goodsdetail.GoodsDetailResponse.GoodsNameInfo;
import com.fenretec.common.goodsdetail.GoodsDetailResponse.ResponseHead;
import com.fenretec.common.lottewebview.CommonApplication;
import com.fenretec.common.main.bean.wish_alarm.BdAlarmBean;
import com.fenretec.common.player.PlayInfo;
import com.fenretec.common.upload.PopupChooser;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.MyTextView;
import com.fenretec.common.web.CustomWebView;
import com.fenretec.common.web.WebCallback;
import com.fenretec.common.web.WebViewListener;

import java.lang.ref.WeakReference;

public class GoodDetailActivity extends BaseActivity implements
		View.OnTouchListener, View.OnClickListener, WebViewListener, ActivityCallback,WebCallback,BioPopupCallback, DeviceOrientationMonitor.OrientationListener {

	/**
	 * 액티비티가 살아 있을 때만 메시지를 전달하는 Handler.
	 */
	public static class ActivityHandler extends Handler {

		/**
		 * The activity is held weakly so a message still queued after the screen closes does not
		 * keep the activity in memory.
		 */
		private final WeakReference<GoodDetailActivity> activityRef;

		ActivityHandler(GoodDetailActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// This is null once the activity has been collected, and the message is then dropped.
			GoodDetailActivity activity = activityRef.get();
			if (activity != null) {
				activity.handleMessage(msg);
			}
		}
	}
	private final boolean isLollipopOrLater = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	private final String logTag = GoodDetailActivity.class.getSimpleName();
	private Animation showAnimation;
	private Animation hideAnimation;
	private CustomWebView webView;
	private ViewGroup buyContainer;
	private ViewGroup containerA;
	private ViewGroup benefitViewGroup;

	private ImageView shareIcon;
	private ImageView closeIcon;
	private RelativeLayout dealContainer;
	private RelativeLayout goodsBackLayout;
	private RelativeLayout topBarLayout;
	private LinearLayout bottomLayout;
	private FrameLayout frameContainer;

	private TextView titleView;
	private TextView subTitleView;
	private TextView infoTextView;
	private TextView subInfoTextView;

	private Context context;
	private String detailUrl;
	private String detailParam;

	private PopupChooser uploadChooser;// 파일업로드 용


	/* 상품 동영상 */
	private RelativeLayout videoContainer;
	private ProgressBar progressBar;
	private int backLeft;
	private int backTop;
	LinearLayout detailTopView;
	private boolean isFirstLoad = true;
	private boolean alarmRegistered = false;
	private boolean isDetailMode = true;
	private BdAlarmBean alarmBean;
	private LinearLayout alarmLayout;
	private ImageView alarmIconOn;
	private ImageView alarmIconOff;
	private TextView alarmText;
	// 그루비 플레이어 종료확인
	private boolean isGroobeeClosed = false;
	private boolean hasOption = false; //옵션값 유무

	/**
	 * This is an inner class, so its bind methods use the activity's fields and methods directly.
	 * Each bind method finds its views again, so calling it a second time refreshes the same
	 * header.
	 */
	class DetailViewHolder {
		private LinearLayout headerLayout;
		LinearLayout headerLayout2;
		private GoodDetailViewPager viewPager;
		private ImageView backgroundIv;

		private TextView countdownView;
		private TextView countdownSubView;
		private TextView bundleTimeTv;
		private Handler handler;
		String emptyText = "";

		LinearLayout brandContainer;

		LinearLayout arLayout;

		View dividerView;
		private String goodsName;

		private String goodsNo;

		GoodsDetailWebDialog layerView;
		GoodsDetailWebDialog.WebDialogListener detailLayout;


		/**
		 * 상품명, 원산지, 브랜드 영역 표시.
		 *
		 * @param goodsNameObj
		 */

		private void bindGoodsInfo(GoodsNameInfo goodsNameObj){
			detailTopView = findViewById(R.id.detailTopview);
			FrameLayout flGoodsNmContainer = (FrameLayout)detailTopView.findViewById(R.id.flGoodsNmContainer);
			LinearLayout	llGoodsNmParent = (LinearLayout) detailTopView.findViewById(R.id.llGoodsNmParent);
			MyTextView tvGoodsNm = (MyTextView) detailTopView.findViewById(R.id.tvGoodsNm);
//			상품정보 하단 회색 라인 제어
			detailTopView.findViewById(R.id.viewBottomNative).setVisibility(View.VISIBLE);
			TextView tvOriginView= detailTopView.findViewById(R.id.tvOriginView);
			final GoodsNameInfo data = goodsNameObj;

			// Exceptions are only logged. Views set before the failure keep their new state, and
			// views after it keep their old state.
			try {
				// A null name block hides the whole name, origin and brand area and skips every
				// brand rule below.
				if(data == null) {
					flGoodsNmContainer.setVisibility(View.GONE);
					return;
				} else {
					flGoodsNmContainer.setVisibility(View.VISIBLE);
				}
				//상품명 영역 표시
				if(!TextUtils.isEmpty(data.goodsNm)) {
					llGoodsNmParent.setVisibility(View.VISIBLE);
					tvGoodsNm.setText(data.goodsNm);
				} else {
					llGoodsNmParent.setVisibility(View.GONE);
				}
				//원산지영역 표시
				if(!TextUtils.isEmpty(data.goodsOriginTxt)){
					tvOriginView.setVisibility(View.VISIBLE);
					tvOriginView.setText(data.goodsOriginTxt);
				} else {
					tvOriginView.setVisibility(View.GONE);
				}
				//브랜드명 SrcgProdLogo, SrcgProdLogoType
				ConstraintLayout llBrandParent = detailTopView.findViewById(R.id.llBrandParent);
				TextView tvBrand = detailTopView.findViewById(R.id.tvBrand);
				View llBrand_ShopParent_line = detailTopView.findViewById(R.id.llBrand_ShopParent_line);
				// The separator is reset first so a rebind hides it unless the rule further down
				// shows it again.
				llBrand_ShopParent_line.setVisibility(View.GONE);
				//브랜드,브랜드샵,브랜드 VR영역 표시 여부
				if(data != null){
					llBrandParent.setVisibility(View.VISIBLE);
				}else{
					llBrandParent.setVisibility(View.GONE);
				}

				//브랜드명 SrcgProdLogo: SrcgProdLogoType 이 00~03 일 때만 표시
				if(!TextUtils.isEmpty(data.srcgProdLogo) && !TextUtils.isEmpty(data.srcgProdLogoType)){
					// Only logo types 00 to 03, compared case-insensitively, show the brand name.
					// Any other type, or a missing logo or type, hides it.
					if("00".equalsIgnoreCase(data.srcgProdLogoType) || "01".equalsIgnoreCase(data.srcgProdLogoType) || "02".equalsIgnoreCase(data.srcgProdLogoType) || "03".equalsIgnoreCase(data.srcgProdLogoType)) {
						tvBrand.setVisibility(View.VISIBLE);
						tvBrand.setText(data.srcgProdLogo);
					}else{
						tvBrand.setVisibility(View.GONE);
					}
				}else{
					tvBrand.setVisibility(View.GONE);
				}
				// 브랜드샵 BrandShopUrl 브랜드샵명 BrandNm
				LinearLayout llBrand_ShopParent = detailTopView.findViewById(R.id.llBrand_ShopParent);
				TextView llBrand_ShopParent_tv = detailTopView.findViewById(R.id.llBrand_ShopParent_tv);
				if(!TextUtils.isEmpty(data.brandShopUrl) && !TextUtils.isEmpty(data.brandNm)){
					llBrand_ShopParent.setVisibility(View.VISIBLE);
					llBrand_ShopParent_tv.setText(data.brandNm);
				}else{
					llBrand_ShopParent.setVisibility(View.GONE);
				}
				// The listener is set even when the shop row is hidden, so it checks the URL again
				// before opening it.
				llBrand_ShopParent.setOnClickListener(new View.OnClickListener() { //BrandShopUrl 링크 열기
					@Override
					public void onClick(View v) {
						if (data != null && !TextUtils.isEmpty(data.brandShopUrl)) {
							String urlLink = GoodsDetailUtil.buildWebServerUrl(context, data.brandShopUrl);
							openLink(context,urlLink);
						}
					}
				});

				// The separator is shown only when both the brand name and the brand shop row are
				// visible, i.e. when both conditions above hold.
				if(!TextUtils.isEmpty(data.srcgProdLogo) && !TextUtils.isEmpty(data.srcgProdLogoType)){
					if(("00".equalsIgnoreCase(data.srcgProdLogoType) || "01".equalsIgnoreCase(data.srcgProdLogoType) || "02".equalsIgnoreCase(data.srcgProdLogoType) || "03".equalsIgnoreCase(data.srcgProdLogoType))
							&& !TextUtils.isEmpty(data.brandShopUrl) && !TextUtils.isEmpty(data.brandNm)){
						llBrand_ShopParent_line.setVisibility(View.VISIBLE);  //"| 브랜드 샵" 가 붙어 있는 선
					}
				}

				//브랜드 Vr BrandVrShopUrl
				LinearLayout llBrand_VrParent = detailTopView.findViewById(R.id.llBrand_VrParent);
				if(!TextUtils.isEmpty(data.brandVrShopUrl)){
					llBrand_VrParent.setVisibility(View.VISIBLE);
				}else{
					llBrand_VrParent.setVisibility(View.GONE);
				}
				llBrand_VrParent.setOnClickListener(new View.OnClickListener() { //BrandVrShopUrl 링크 열기
					@Override
					public void onClick(View v) {
						if (data != null && !TextUtils.isEmpty(data.brandVrShopUrl)) {
							String urlLink = GoodsDetailUtil.buildWebServerUrl(context, data.brandVrShopUrl);
							openLink(context,urlLink);
						}
					}
				});

			} catch (Exception e) {
				Logger2.e(logTag, e.getMessage());
			}
		}

		/**
		 *  상세 응답의 팝업 링크가 있으면 팝업을 연다.
		 * @param detailPopupObj
		 */
		private void openPopup(DetailPopupInfo detailPopupObj) {
			if(detailPopupObj!=null && !TextUtils.isEmpty(detailPopupObj.popUpLinkUrl)) {
				startPopupLoad(detailPopupObj.popUpLinkUrl, detailPopupObj.popUpLinkUrlParam);
			}
		}

		/**
		 * Returns true when the response must not be bound. 0001 shows the message and closes the
		 * screen on confirm. 0002 and 0003 open forwardUrl and close. With an empty forwardUrl,
		 * 0002 and 0003 still return true, so nothing is bound and the screen stays open.
		 */
		private boolean handleResultCode(final String resultCode, String resultMsg, String forwardUrl) {
			if(!TextUtils.isEmpty(resultCode) && "0001".equalsIgnoreCase(resultCode)) {//0001: Dialog and Quit
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
				alertDialog.setTitle(R.string.app_name);
				alertDialog.setMessage(resultMsg);
				alertDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						GoodDetailActivity.this.finish();
					}
				});
				alertDialog.show();
				return true;
			} else if(!TextUtils.isEmpty(resultCode) && ("0002".equalsIgnoreCase(resultCode) || "0003".equalsIgnoreCase(resultCode))) {//0002, 0003: Forwarding and Quit
				if(!TextUtils.isEmpty(forwardUrl)) {
					openLink(context, forwardUrl);
					GoodDetailActivity.this.finish();
				}
				return true;
			}
			return false;
		}

		private void bindDetailData(final GoodsDetailResponse goodsDetailResponse) {
			ResponseHead head = goodsDetailResponse.head;
			// A null head or body throws here. bindDetailDataSafely catches that and only logs it.
			if(handleResultCode(head.resultCode, head.resultMsg, head.forwardUrl)) {
				return;
			}

			// The popup opens before any section is bound, so it still opens if a later bind
			// throws.
			openPopup(goodsDetailResponse.body.detailPopupObj);

			//Native js call from ScrollView
			GoodDetailScrollView detailScrollView = findViewById(R.id.detailScrollView);
			detailScrollView.setWebView(GoodDetailActivity.this.context, webView);

			//		상품 타입 goodsType 02 인 경우
			if(goodsDetailResponse.body.goodsTypeObj != null && goodsDetailResponse.body.goodsTypeObj.goodsType != null && goodsDetailResponse.body.goodsTypeObj.goodsType.equals("02")){
				isDetailMode = false;
				// This writes a shared static field on the application class, not a field of this
				// screen.
				CommonApplication.mProgressSpeed = 70; //로딩 속도

				bindGoodsDetail(goodsDetailResponse.body);
				bindBuyButtons(goodsDetailResponse.body.goodsBuyActionBtnArray, goodsDetailResponse.body.goodsBuyActionGiftBtnArray); //구매버튼
			}else{
				bindBuyButtons(goodsDetailResponse.body.goodsBuyActionBtnArray, goodsDetailResponse.body.goodsBuyActionGiftBtnArray);
				bindTopSection(goodsDetailResponse, goodsDetailResponse.body.bdctInfoObj, goodsDetailResponse.body.goodsNameObj);
				bindOnAirInfo(goodsDetailResponse.body.bdctInfoObj); //방송 정보
				bindGoodsInfo(goodsDetailResponse.body.goodsNameObj); //상품명, 브랜드

				bindStapDeal(goodsDetailResponse.body.thkdealStapDealObj);
				bindCardBenefit(goodsDetailResponse.body.cardBenefitObj, goodsDetailResponse.body.benefitAlramObj);

				bindBenefitSummary(goodsDetailResponse.body.goodsBenefitInfoObj);
				bindBenefitDetail(goodsDetailResponse.body.goodsBenefitInfoObj);

				bindPriceInfo(goodsDetailResponse.body.priceInfoObj, goodsDetailResponse.body.wishGoodsObj, goodsDetailResponse.body.snsSharerObj); //가격정보
				bindTotalBenefit(goodsDetailResponse.body.goodsBenefitInfoObj);
				bindGdasInfo(goodsDetailResponse.body.gdasInfoObj); //리뷰
				updateBundleGoods(goodsDetailResponse.body.goodsBdctListObj);
				bindRelatedVods(goodsDetailResponse.body.goodsRelVodArray, goodsDetailResponse.body.goodsBdctListObj);
			}

			// This runs in both branches, after all binding is done.
			refreshPlayerState();
		}

		/**
		 * Binding errors are logged by message only and never reach the caller.
		 */
		private void bindDetailDataSafely(GoodsDetailResponse goodsDetailResponse) {
			try {
				bindDetailData(goodsDetailResponse);
			} catch (Exception e) {
				Logger2.e(logTag, e.getMessage());
			}
		}

		/**
		 * 방송 정보(onair) 영역
		 */
		private void bindOnAirInfo(BroadcastInfo broadcastObj){
			detailTopView = findViewById(R.id.detailTopview);
			// These lookups sit outside the try, so an exception here leaves this method uncaught.
			RelativeLayout rlOnairContainer = (RelativeLayout) detailTopView.findViewById(R.id.rlOnairContainer);
			FrameLayout flIconParent = (FrameLayout)detailTopView.findViewById(R.id.flIconParent);
			LinearLayout llIconOnair = (LinearLayout)detailTopView.findViewById(R.id.llIconOnair);
			LinearLayout llIconExpected = (LinearLayout)detailTopView.findViewById(R.id.llIconExpected);
			LinearLayout llIconLast = (LinearLayout)detailTopView.findViewById(R.id.llIconLast);
			countdownView = (TextView)detailTopView.findViewById(R.id.tvOnairTime);
			LinearLayout llBtn1 = detailTopView.findViewById(R.id.llBtn1);
			alarmLayout = (LinearLayout)detailTopView.findViewById(R.id.llBtn2);
			alarmIconOn = (ImageView)detailTopView.findViewById(R.id.ivBtn2_white);
			alarmIconOff = (ImageView)detailTopView.findViewById(R.id.ivBtn2_red);
			alarmText = (TextView)detailTopView.findViewById(R.id.tvBtn2);

			final BroadcastInfo data = broadcastObj;

			try {
			if(data==null){
				rlOnairContainer.setVisibility(View.GONE);
				return;
			}else{
				rlOnairContainer.setVisibility(View.VISIBLE);
			}

				// The icons, buttons and alarm look are reset to their defaults first, so a rebind
				// with a different bdctType does not keep the previous status icon.
				flIconParent.setVisibility(View.VISIBLE);
				llIconOnair.setVisibility(View.GONE);
				llIconExpected.setVisibility(View.GONE);
				llIconLast.setVisibility(View.GONE);
				llBtn1.setVisibility(View.VISIBLE);
				alarmLayout.setVisibility(View.VISIBLE);
				alarmIconOn.setVisibility(View.VISIBLE);
				alarmIconOff.setVisibility(View.GONE);
				alarmText.setTextColor(Color.parseColor("#111111"));


//					                       01:진행 중
//					                       02:방송 종료
//					                       03:방송 예정
//					                       04:기타
				if(data.bdctType.equalsIgnoreCase("01")){
					//01 진행중
					llIconOnair.setVisibility(View.VISIBLE);
					// Only type 01 counts down, to sdEndDtTime. Types 02 and 03 show a fixed day
					// and time instead.
					startCountdown(data.sdEndDtTime);
				}else if(data.bdctType.equalsIgnoreCase("02")){
					llIconLast.setVisibility(View.VISIBLE);
					countdownView.setText(data.bdctDay +" "+ data.bdctTime);
				}else if(data.bdctType.equalsIgnoreCase("03")){
					llIconExpected.setVisibility(View.VISIBLE);
					countdownView.setText(data.bdctDay+" "+ data.bdctTime);
				}else if(data.bdctType.equalsIgnoreCase("04")){
					// Type 04 hides the status icons and the schedule button and shows
					// bdctStatusMsg. Any unlisted type keeps the defaults, with no status icon.
					flIconParent.setVisibility(View.GONE);
					countdownView.setText(data.bdctStatusMsg);
					llBtn1.setVisibility(View.GONE);

				}

					// 방송일정 버튼
				llBtn1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String bdctScheduleUrl = data.bdctScheduleUrl;
							// A URL containing isAlone opens on top and this screen stays. Any
							// other URL goes to the main tab and this screen closes.
							// bdctScheduleUrl must not be null here.
							if(bdctScheduleUrl.contains("isAlone")){
								EventUtil.openUrl(context, bdctScheduleUrl);
							}else {
								EventUtil.goMainTab(context, null, GoodsDetailUtil.buildWebServerUrl(context, data.bdctScheduleUrl));
								finish();
							}
						}
					});
					//bdAlarmPopUrl 이 있으면 알람 버튼 표시, classNm 이 있으면 알람 상태 조회
					if(!TextUtils.isEmpty(data.bdAlarmPopUrl)) {
						// The alarm button needs bdAlarmPopUrl. The current alarm state is looked
						// up only when classNm is also present.
						alarmLayout.setVisibility(View.VISIBLE);
						if (!TextUtils.isEmpty(data.classNm))
							checkAlarmState(data.classNm,false);
					} else {
						alarmLayout.setVisibility(View.GONE);
					}
					//알람 신청 or 취소
					alarmLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The alarm is cancelled only when it is registered and a sequence
							// number is known. Otherwise a new request is made through
							// bdAlarmPopUrl.
							if (alarmRegistered && alarmBean!=null && !TextUtils.isEmpty(alarmBean.bdctNtcSgtSeq)) {
								deleteAlarm(alarmBean.bdctNtcSgtSeq, false); //취소 요청
							} else {
								showEventUtilRequestBdAlarm(data.bdAlarmPopUrl); //신청
							}
						}
					});
			} catch (Exception e) {
				Logger2.e(logTag, e.getMessage());
			}
		}

		// 동영상

		private void showPlayer(PlayInfo data) {
			// The player is set up before its container becomes visible.
			setupVideoPlayer(data);
//			동영상 영역 표시
			videoContainer.setVisibility(View.VISIBLE);
			goodsBackLayout.setVisibility(View.VISIBLE);
		}

	}
}
