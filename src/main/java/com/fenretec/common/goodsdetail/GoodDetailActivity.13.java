package com.fenretec.common.goodsdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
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
import app.shop.core.listener.ActivityListener;
import app.wise.WiseLogger;
import com.fenretec.common.biometric.BioPopupCallback;
import com.fenretec.common.lottear.GroundPlaneActivity;
import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.player.ExoVideoPlayerView;
import com.fenretec.common.player.ParentVideoPlayer;
import com.fenretec.common.player.PlayInfo;
import com.fenretec.common.player.TvshopListener;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.sms.SmsRetriever;
import com.fenretec.common.view.MyTextView;
import com.fenretec.common.view.ProgressImage;
import com.fenretec.common.web.CustomWebView;
import com.fenretec.common.web.WebCallback;
import com.fenretec.common.web.WebViewListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class GoodDetailActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener, WebViewListener, ActivityListener, WebCallback, BioPopupCallback, DeviceOrientationMonitor.OrientationListener
{


	/**
	 * Holds the activity only weakly, so messages still queued after the activity is destroyed do
	 * not keep it in memory. Messages that arrive after the activity has been collected are
	 * dropped.
	 */
	public static class ActivityHandler extends Handler
	{
		private final WeakReference<GoodDetailActivity> activityRef;

		ActivityHandler(GoodDetailActivity activity)
		{
			activityRef = new WeakReference<GoodDetailActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg)
		{
			GoodDetailActivity activity = activityRef.get();
			if (activity != null)
			{
				activity.handleMessage(msg);
			}
		}
	}

	private TextView cartCountText;
	private ImageView alarmIconOff;
	private RelativeLayout videoContainer;
	private ParentVideoPlayer videoPlayer;
	private RelativeLayout goodsBackLayout;
	LinearLayout detailTopView;
	private int backTop;
	RelativeLayout floatingContainer;
	private Context context;
	BaroOrderFragment baroOrderFragment;
	private String detailUrl;
	private LinearLayout baroOrderContainer;
	private FrameLayout baroFragmentParent;
	private Animation fadeInAnim;
	private AppPrefs loginHelper;
	private ProgressBar progressBar;
	private boolean baroOrderShown;
	private SmsRetriever smsRetriever;
	private boolean baroBlocked;
	private boolean animationRunning;
	private CustomWebView webView;
	private RelativeLayout dealContainer;
	private ProgressImage progressImage;
	private RelativeLayout videoErrorLayout;
	private TextView infoText;
	private RelativeLayout headerLayout;
	private Animation fadeOutAnim;
	private ViewGroup containerA;
	private RelativeLayout bottomBarB;
	private ViewGroup buyContainer;
	private RelativeLayout bottomBarC;
	private ViewGroup cartButton;
	private RelativeLayout bottomBar;
	private ViewGroup arViewGroup;
	private ViewGroup benefitViewGroup;
	private final boolean isLollipop = Build.VERSION.SDK_INT >= 21;
	private final String logTag = GoodDetailActivity.class.getSimpleName();
	private boolean isFirstLoad = true;
	private boolean captionVisible = false;
	private int headerHeight = 0;
	private int videoTopOffset = 0;
	private int scrollPosition = 0;
	private int videoWidth = 0;
	private int videoHeight = 0;
	boolean isRequesting = false;
	private boolean isVideoFull = false;
	private boolean hasHpclIcon = false;
	private boolean floatingShown = false;
	private boolean isNetworkOk = false;
	private boolean hasVideoError = false;
	private boolean isLoaded = false;

	/**
	 * Inner, not static: it reads and writes the activity's views and flags directly.
	 */
	class DetailViewHolder
	{
		GoodsDetailWebDialog.WebDialogListener webDialogListener;

		private LinearLayout headerContainer ,emptyContainer;

		LinearLayout  brandContainer, arLayout;
		MyTextView itemTitleTv;
		LinearLayout detailLayout;
		GoodDetailViewPager imagePager;

		ImageView dealImageView;

		private GoodDetailViewPager viewPager;

		View dividerView;
		GoodsDetailResponse detailData;
		private BundleAdapter adapter;
		VideoPagerAdapter benefitPagerAdapter;
		ImagePagerAdapter imagePagerAdapter;
		private ImageView backgroundIv;

		private int minutes    = -1;
		private int lastIndex  = -1;
		String lastLink   		= "";
		String bdctCode    = "00";

		private void bindTotalBenefit(GoodsDetailResponse.GoodsBenefitInfo benefitInfo)
		{
			detailTopView = (LinearLayout) findViewById(R.id.detailTopview);

			final ConstraintLayout totalBenefitParent = detailTopView.findViewById(R.id.totalBenefitParent);
			final MyTextView     tvTotalBenefit     = detailTopView.findViewById(R.id.tvTotalBenefit);

			// Hidden up front, so a null benefit object or an exception below leaves the panel
			// hidden.
			totalBenefitParent.setVisibility(View.GONE);

			try{
				final GoodsDetailResponse.TotalBenefitInfo totalBenefit = benefitInfo.totalBenefitObj;


				if(totalBenefit != null){

					// Bolding applies only when the bold text occurs inside the title. Only its
					// first occurrence is styled. For "Save 3,000 total" with bold "3,000", the
					// span covers indices 5 to 10.
					if(!TextUtils.isEmpty(totalBenefit.benefitTtPriceBold) && !TextUtils.isEmpty(totalBenefit.benefitsTitTxt) && totalBenefit.benefitsTitTxt.contains(totalBenefit.benefitTtPriceBold) ){
						SpannableStringBuilder ssb = new SpannableStringBuilder(totalBenefit.benefitsTitTxt);
						ssb.setSpan(new StyleSpan(Typeface.BOLD), totalBenefit.benefitsTitTxt.indexOf(totalBenefit.benefitTtPriceBold), totalBenefit.benefitsTitTxt.indexOf(totalBenefit.benefitTtPriceBold) + totalBenefit.benefitTtPriceBold.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						tvTotalBenefit.setText(ssb);
					}else{
						tvTotalBenefit.setText(totalBenefit.benefitsTitTxt);
					}
					totalBenefitParent.setOnClickListener(new View.OnClickListener(){

						@Override public void onClick(View v)
						{
							if(!TextUtils.isEmpty(totalBenefit.popUpLinkUrl)){
								String url = GoodsDetailUtil.buildUrlFromControlServer(context , totalBenefit.popUpLinkUrl);
								GoodsDetailWebDialog dialog = new GoodsDetailWebDialog(context, url, detailData.body.goodsNameObj.goodsNm,  GoodsDetailUtil.parseJsonToMap(totalBenefit.popUpLinkUrlParam) , new GoodsDetailWebDialog.WebDialogListener()
								{
									@Override
									public void finish(final String callbackStr)
									{
										// Clears the request flag so openLink accepts the same
										// link again. A non-empty callback is run as script in the
										// page.
										isRequesting = false;
										if(!TextUtils.isEmpty(callbackStr)){
											evaluateScript(callbackStr);
										}
									}
									@Override
									public void onPageFinished()
									{

									}
								});


								dialog.show();



							}
						}
					});
					totalBenefitParent.setVisibility(View.VISIBLE);
				}else{
					totalBenefitParent.setVisibility(View.GONE);
				}


			}
			catch (Exception e)
			{
				Logger2.e(logTag, e.getMessage());
			}

		}

		/**
		 * 할인방송 구분, 상품로고 판단을 이 함수에서 처리한다
		 * @param goodsDetailData
		 */
		private void bindTopSection(final GoodsDetailResponse goodsDetailData, GoodsDetailResponse.BroadcastInfo broadCastInfo, GoodsDetailResponse.GoodsNameInfo goodsNameInfo)
		{
			if (goodsDetailData == null) return;

			try
			{
				// Only types "01" to "04" change bdctCode. Any other type keeps the value from an
				// earlier bind, or "00" by default.
				if(broadCastInfo != null){
					if (broadCastInfo.bdctType.equalsIgnoreCase("01"))
					{
						bdctCode = "01";
					}
					else if (broadCastInfo.bdctType.equalsIgnoreCase("02"))
					{
						bdctCode = "02";
					}
					else if (broadCastInfo.bdctType.equalsIgnoreCase("03"))
					{
						bdctCode = "03";
					}
					else if (broadCastInfo.bdctType.equalsIgnoreCase("04"))
					{
						bdctCode = "04";
					}
				}


				// A logo of type "01" overrides whatever the broadcast type set.
				if(goodsNameInfo !=  null && !TextUtils.isEmpty(goodsNameInfo.srcgProdLogo) && !TextUtils.isEmpty(goodsNameInfo.srcgProdLogoType)){
					if("01".equalsIgnoreCase(goodsNameInfo.srcgProdLogoType)){
						bdctCode = "05";
					}
				}

				if(viewPager == null) viewPager = findViewById(R.id.viewPager);
				ArrayList<GoodsDetailResponse.GoodsContsItem> contentsList = new ArrayList<GoodsDetailResponse.GoodsContsItem>();
				for (GoodsDetailResponse.GoodsContsItem contentItem : goodsDetailData.body.goodsContsArray)
				{
					contentsList.add(contentItem);
				}
				initTopImage(contentsList,detailTopView,goodsDetailData.body.goodsNameObj);

				ImageView genuineImageOne = (ImageView) detailTopView.findViewById(R.id.imIconTopLeftOne);
				ImageView genuineImageTwo = (ImageView) detailTopView.findViewById(R.id.imIconTopLeftTwo);
				// Both icons are reset before the loop so none stay visible from an earlier bind.
				// Type "02" goes to the second slot and every other type to the first. When
				// several entries share a slot, the last one wins.
				genuineImageOne.setVisibility(View.GONE);
				genuineImageTwo.setVisibility(View.GONE);
				if (goodsDetailData.body.csHpclArray != null && goodsDetailData.body.csHpclArray.size() > 0)
				{
					hasHpclIcon = true;
					for (int i = 0; i < goodsDetailData.body.csHpclArray.size(); i++)
					{
						if (!TextUtils.isEmpty(goodsDetailData.body.csHpclArray.get(i).imgUrl))
						{
							if (goodsDetailData.body.csHpclArray.get(i).imgType.equals("02"))
							{
								genuineImageTwo.setVisibility(View.VISIBLE);
								ImageLoader2.Load(context, goodsDetailData.body.csHpclArray.get(i).imgUrl, genuineImageTwo, 0);
							} else
							{
								genuineImageOne.setVisibility(View.VISIBLE);
								ImageLoader2.Load(context, goodsDetailData.body.csHpclArray.get(i).imgUrl, genuineImageOne, 0);
							}
						}
					}
				}


				RelativeLayout rlArRotateLayout = (RelativeLayout) detailTopView.findViewById(R.id.rlArRotateLayout);
				RelativeLayout rlArRecText = (RelativeLayout) detailTopView.findViewById(R.id.rlArRecText);
				RelativeLayout detailArRotateSub = (RelativeLayout) detailTopView.findViewById(R.id.detailArRotateSub);
				ImageView imArIcon = (ImageView) detailTopView.findViewById(R.id.imArIcon);
				TextView tvArRecText = (TextView) detailTopView.findViewById(R.id.tvArRecText);

				if (goodsDetailData.body.arObj != null && !TextUtils.isEmpty(goodsDetailData.body.arObj.arGoodsNo))
				{
					imArIcon.setVisibility(View.VISIBLE);
					rlArRotateLayout.setVisibility(View.VISIBLE);
					//AR 최초 뷰인지 검사
					if(!loginHelper.isToday("goodsdetail_ar", GoodsDetailUtil.getTodayDate())){
						rlArRecText.setVisibility(View.VISIBLE);
					}else{
						rlArRecText.setVisibility(View.GONE);
					}
					WiseLogger.send(WiseLogger.GoodDetail_Arview_Visible);

				} else
				{
					rlArRotateLayout.setVisibility(View.GONE);
				}



				rlArRecText.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v)
					{
						loginHelper.setPopupPref("goodsdetail_ar",GoodsDetailUtil.getTodayDate());
						RelativeLayout rlArRecText = (RelativeLayout) detailTopView.findViewById(R.id.rlArRecText);
						rlArRecText.setVisibility(View.GONE);
					}
				});
				//AR 아이콘 동작
				detailArRotateSub.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (goodsDetailData.body.arObj != null && !TextUtils.isEmpty(goodsDetailData.body.arObj.arGoodsNo))
						{
							WiseLogger.send(WiseLogger.GoodDetail_Arview);
							String arGoodsNo = goodsDetailData.body.arObj.arGoodsNo;
							if (arGoodsNo != null)
							{
								Intent intent = new Intent(context, GroundPlaneActivity.class);
								intent.putExtra("goods_no", arGoodsNo);
								startActivity(intent);
							}
						}
					}
				});

				requestGoodsBadge();


			}catch(Exception e){
				Logger2.e(logTag, e.getMessage());
			}
		}

		private void initVideoPlayer(final PlayInfo item)
		{
			try
			{
				// 16:9 비율의 영상 영역
				videoWidth = detailTopView.getWidth();
				// Integer 16:9 sizing. For a width of 1080: height = 9720 / 16 = 607, and
				// videoTopOffset = (1080 - 607) / 2 = 236.
				videoHeight = (videoWidth * 9) / 16;
				videoTopOffset = (videoWidth - videoHeight) / 2;
				headerHeight = bottomBarB.getHeight();

				RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(videoWidth, videoHeight);
				videoContainer.removeAllViews();
				videoContainer.setVisibility(View.VISIBLE);
				// Any previous player is stopped only if it is playing. In every case the
				// reference is replaced by the new player created below.
				try
				{
					if (videoPlayer != null && videoPlayer.isPlaying())
					{
						videoPlayer.stopVod();
						videoPlayer = null;
					}
				}catch(Exception err){Logger2.e(logTag, err.getMessage());}

				videoPlayer = new ExoVideoPlayerView(context);
				videoPlayer.setFloatingPb(progressBar);
				videoPlayer.setLayoutParams(param);
				videoPlayer.setParams(videoWidth, videoHeight);
				videoPlayer.setGoodsBack(goodsBackLayout);
				videoPlayer.setWebView(webView);
				videoPlayer.setBackgroundColor(Color.parseColor("#ff0000"));
				videoPlayer.setData(item);

				// While the floating player is shown, touch on this player is turned off.
				if(floatingShown){
					videoPlayer.setIsTouch(false);
				}else{

					videoPlayer.setIsTouch(true);

				}

				videoPlayer.tvshopStopVod(new TvshopListener()
				{
					@Override public void after()
					{
						Logger2.d(logTag, "afterafter");
						// Once playback ends, the player is discarded and the regular bottom bar
						// replaces the video bar.
						if(videoPlayer != null) {
							videoPlayer = null;
							videoContainer.removeAllViews();
						}
						hasVideoError =  false;
						videoContainer.setVisibility(View.GONE);
						bottomBarC.setVisibility(View.GONE);
						bottomBar.setVisibility(View.VISIBLE);
					}

					@Override
					public void detailVideoError()
					{
						Logger2.d(logTag, "detailVideoError"  );
						hasVideoError =  true;
						if(floatingShown){
							if(hasVideoError){
								// showFloatingVod runs 50 ms later on the calling thread's looper,
								// and only while the floating player is shown.
								new Handler().postDelayed(new Runnable(){
									@Override
									public void run()
									{
										showFloatingVod();
									}
								},50);
							}}
					}

					@Override
					public void detailVideoNetwork(boolean flag)
					{
						Logger2.d(logTag, "detailVideoNetwork flag : " + flag );
						hasVideoError =  false;
						videoErrorLayout.setVisibility(View.GONE);
						isNetworkOk = flag;
						if(floatingShown){
							if(flag){
								new Handler().postDelayed(new Runnable(){
									@Override
									public void run()
									{
										showFloatingVod();
									}
								},50);
							}
						}

						// When the network is reported down, the deal area is hidden.
						if(!flag){
							dealContainer.setVisibility(View.GONE);

						}


					}

					@Override
					public void videofull(boolean flag)
					{
						isVideoFull = flag;
						Logger2.d(logTag, "videofull flag : " + flag );

						if(flag)
						{
							bottomBarB.setVisibility(View.GONE);
							floatingContainer.setVisibility(View.GONE);
							cartCountText.setVisibility(View.GONE);
						}else{
							// The container is resized and repositioned after leaving fullscreen
							// only when it is docked. The floating layout is left alone.
							if(!floatingShown)
							{
								RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
								params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
								params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
								videoContainer.setLayoutParams(params);
								if(videoTopOffset + headerHeight - webView.getScrollY() < 0){
									videoContainer.setTranslationY(0);
								}else{
									videoContainer.setTranslationY(videoTopOffset + headerHeight  - webView.getScrollY());
								}
							}
							bottomBarB.setVisibility(View.VISIBLE);
							floatingContainer.setVisibility(View.VISIBLE);
							// The cart count comes back only if it was showing captions before
							// fullscreen.
							if(captionVisible)
							{
								cartCountText.setVisibility(View.VISIBLE);
							}
						}
					}

					@Override
					public void retryVideo()
					{

					}
				});
				// The translation is clamped at 0, so the container never moves above the top
				// edge. With offset 236, header 150 and scroll 500, the sum is -114 and 0 is used
				// instead.
				if(videoTopOffset + headerHeight - webView.getScrollY() < 0){
					videoContainer.setTranslationY(0);
				}else{
					videoContainer.setTranslationY(videoTopOffset + headerHeight - webView.getScrollY());
				}
				videoContainer.addView(videoPlayer);
				// The web view gets the container and the scroll offset where the video sits, so
				// it can move the container as the page scrolls.
				webView.setPlayer(videoContainer, videoPlayer, null, videoTopOffset + headerHeight, backTop);
				webView.setHeaderView(headerLayout,0);

				// An item that is already playing keeps its own volume flag, and a new item starts
				// with sound. A saved "volume_control" preference overrides both with the stored
				// on/off value.
				boolean isFirstPlay = item.isPlaying ? item.isVolume : true;
				boolean isVolumeControl = AppPrefs.getInstance(context).getVolume("volume_control");
				boolean isVolumeOnOff = AppPrefs.getInstance(context).getVolume("volume_on_off");
				boolean isOn = isVolumeControl ? isVolumeOnOff : isFirstPlay;

				videoPlayer.setVolumeUI(isOn);

				// The network check, which drives detailVideoNetwork, only runs when there is a
				// URL to play.
				if(!TextUtils.isEmpty(item.playUrl)){
					videoPlayer.checkNetwork(false);
				}
			}catch(Exception e){Logger2.e(logTag, e.getMessage());}

		}

		private void showBaroOrder(String url)
		{
			try
			{
				if(baroOrderFragment == null) baroOrderFragment = new BaroOrderFragment();

				// The fragment is reused. If it is already attached, nothing changes and the new
				// url is not applied.
				if(baroOrderFragment.isAdded()) return;

				baroOrderFragment.setData(url, new BaroOrderFragment.FinishListener()
				{
					@Override
					public void finish()
					{
						hideBaroOrderContainer();
					}
				});
			}
			catch (Exception e)
			{
				Logger2.i(logTag, e.toString());
				return;
			}

			try
			{
				// commitAllowingStateLoss lets the replace go through even after the activity
				// state has been saved. The transaction can be lost if the activity is later
				// restored.
				getFragmentManager().beginTransaction().replace(R.id.fragmentBaro, baroOrderFragment).commitAllowingStateLoss();
			}
			catch (Exception e)
			{
			}
		}
		private void showArBanner()
		{
			if(webView == null || webView.getUrl() == null) return;
			// The panel fades in only when it is not already shown and not blocked. A running fade
			// is cancelled first so the animation restarts cleanly. Video is stopped while the
			// panel covers the page.
			if(!baroOrderContainer.isShown() && !baroBlocked)
			{
				if (animationRunning)
				{
					baroOrderContainer.clearAnimation();
					fadeInAnim.cancel();
				}
				baroFragmentParent.setVisibility(View.VISIBLE);
				baroOrderContainer.startAnimation(fadeInAnim);
				baroOrderContainer.setVisibility(View.VISIBLE);
				baroOrderShown = true;
				if (videoPlayer != null)
				{
					if (videoPlayer.isPlaying())
					{
						videoPlayer.stopVod();
					}
				}
			}

			// The AR banner script is sent whenever the fragment exists, even if the panel was
			// already showing.
			if(baroOrderFragment != null)
			{
				baroOrderFragment.callScript("javascript:common.actionbar.arBannerView()");
			}

		}
		private void openLink(Context context, String link)
		{

			// A repeat tap on the same link is ignored while a request is still marked in flight.
			// A different link always goes through. The flag is cleared again when the benefit web
			// dialog finishes.
			if (isRequesting && lastLink.equalsIgnoreCase(link))
			{
				return;
			}
			isRequesting = true;
			// Playback is stopped and the player dropped before the link opens, so the video does
			// not keep playing behind the new screen.
			if(videoPlayer != null){
				videoPlayer.stopVod();
				videoPlayer = null;
				videoContainer.removeAllViews();
			}
			lastLink = link;
			EventUtil.openUrl(context, link);

		}

	}


}
