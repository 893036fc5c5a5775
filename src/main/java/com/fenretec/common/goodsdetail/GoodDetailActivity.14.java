package com.fenretec.common.goodsdetail;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fenretec.common.biometric.BioPopupCallback;
import com.fenretec.common.lottewebview.CommonApplication;
import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.lottewebview.manager.DataEvent;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.bean.common.product_info_bean;
import com.fenretec.common.main.bean.wish_alarm.BdAlarmBean;
import com.fenretec.common.player.ParentVideoPlayer;
import com.fenretec.common.player.PlayInfo;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.CustomDialog;
import com.fenretec.common.view.ProgressImage;
import com.fenretec.common.web.CustomWebView;
import com.fenretec.common.web.WebCallback;
import com.fenretec.common.web.WebViewListener;

import de.greenrobot.event.EventBus;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.shop.base.activity.CommonActivity;
import app.config.UrlUtils;
import app.shop.base.listener.PageEventListener;
import app.wise.WiseLogger;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Locale;

public class GoodDetailActivity extends CommonActivity implements View.OnTouchListener, View.OnClickListener,
		WebViewListener, PageEventListener, WebCallback, BioPopupCallback, OrientationDetector.DeviceOrientationListener {

	private TextView titleText;

	private LinearLayout alarmLayout;

	private ImageView alarmIconOn;

	private ImageView alarmIconOff;

	private TextView alarmText;

	private RelativeLayout videoContainer;

	private ParentVideoPlayer videoPlayer;

	private RelativeLayout badgeLayout;

	private RelativeLayout goodsBackLayout;

	product_info_bean productInfo;

	private int backHeight;

	private int backTop;

	RelativeLayout floatingContainer;

	private String shareUrl;

	private Context context;

	private PlayInfo newPlayerState;

	BaroOrderFragment baroOrderFragment;

	private String goodsCode;

	private LinearLayout miniPlayerBar;

	private LinearLayout baroOrderContainer;

	private ImageView loadingIcon;

	private Animation fadeInAnim;

	private Animation fadeOutAnim;

	private TextView priceView;

	private boolean baroOrderShown;

	private boolean baroBlocked;

	private boolean animationRunning;

	private CustomWebView webView;

	private ProgressImage progressImage;

	private boolean paused;

	public ImageView relation_ivBtn2_white;

	public TextView relation_tvBtn2_white;

	private RelativeLayout bottomBar;

	private RelativeLayout bottomBarB;

	private ViewGroup buyContainer;

	private ViewGroup cartButton;

	private LinearLayout bottomLayout2;

	private ImageView cartButton2;

	/**
	 * API 21 is Lollipop. It selects the in-page order fragment over the external order flow.
	 */
	private final boolean isLollipopOrLater = Build.VERSION.SDK_INT >= 21;

	private final String logTag = GoodDetailActivity.class.getSimpleName();

	private boolean isFirstLoad = true;

	private int headerHeight = 0;

	private int moveCount = 0;

	private int retryCount = 0;

	private int cartCount = 0;

	private boolean hasOption = false;

	private boolean isDetailMode = true;

	private String videoUrl = "";

	boolean isRequesting = false;

	DetailViewHolder baroOrderController = new DetailViewHolder();

	private int loadCount = 0;

	private boolean isNetworkOk = false;

	private boolean isGroobeeClosed = false;

	private static class ActivityReceiver extends BroadcastReceiver {

		/**
		 * Weak reference so a registered receiver does not keep a finished activity alive. Intents
		 * arriving after collection are dropped.
		 */
		private final WeakReference<GoodDetailActivity> activityRef;

		public ActivityReceiver(GoodDetailActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			Logger2.d("GoodDetailActivity", "onReceive() intent = " + intent);
			GoodDetailActivity activity = activityRef.get();
			if (activity != null) {
				activity.handleBroadcastIntent(intent);
			}
		}
	}

	/**
	 * Inner, not static, because it reads and updates the activity's views and state directly.
	 */
	class DetailViewHolder {

		private Handler asyncHandler;

		private String goodsNo;

		private String goodsName;

		GoodsDetailWebDialog layerView;

		GoodsDetailWebDialog.WebDialogListener detailLayout;

		private LinearLayout headerLayout;

		private LinearLayout emptyContainer;

		LinearLayout headerLayout2;

		LinearLayout brandContainer;

		LinearLayout arLayout;

		private GoodDetailViewPager viewPager;

		View dividerView;

		GoodsDetailResponse detailData;

		ImageView arFittingIcon;

		VideoPagerAdapter benefitPagerAdapter;

		private ImageView backgroundIv;

		private Handler handler;

		String emptyText = "";

		String bdctCode = "00";

		/**
		 * tag1 holds the result code ("00" buy or gift, "01" restock alarm) and tag2 the target
		 * URL. A view without tag1 is ignored, and nothing happens without tag2.
		 */
		private void handleButtonClick(View v, boolean isGift) {
			if (v.getTag(IdRes.tag1) == null)
				return;

			String resultCode = (String) v.getTag(IdRes.tag1);
			String goodsId = Uri.parse(goodsCode).getQueryParameter("goods_no");
			// Analytics label of the form goodsNo_name, e.g. "12345_Shirt".
			String query = goodsId + "_" + detailData.body.goodsNameObj.goodsNm;

			if ("00".equalsIgnoreCase(resultCode)) {
				if (v.getTag(IdRes.tag2) != null) {
					String url = (String) v.getTag(IdRes.tag2);
					if (isLollipopOrLater) { // lollipop

						try {
							// Reloads only when both URLs are non-empty and the built URL differs
							// from the loaded one, so a repeated tap does not restart the order
							// page.
							if ((!TextUtils.isEmpty(url) && (!TextUtils.isEmpty(baroOrderFragment.getWebViewUrl())))) {
								if (!baroOrderFragment.getWebViewUrl()
										.equals(GoodsDetailUtil.buildUrlFromControlServer(context, url))) {

									baroOrderFragment.loadUrl(GoodsDetailUtil.buildUrlFromControlServer(context, url));
								}
							}
						} catch (Exception e) {
							Logger2.e(logTag, e.getMessage());
						}
						showArBanner();

					} else {

						// On older devices a false result hides the floating buttons and shows the
						// badge layout instead.
						if (!EventUtil.runGDBaroOrder(context, url)) {
							if (floatingContainer == null) {
								floatingContainer = (RelativeLayout) findViewById(IdRes.floating_container);
							}
							floatingContainer.setVisibility(View.GONE);
							badgeLayout.setVisibility(View.VISIBLE);
						}
					}

					if (isGift) {
						// 상세화면 선물하기 클릭
						WiseLogger.send(WiseLogger.GoodDetail_Gift_Btn);

						WebManager.sharedManager().addGAMediaRequest("순이벤트", "상품상세_하단", "선물하기버튼_클릭", "", query, "",
								"");
					} else {
						// buy
						WiseLogger.send(WiseLogger.GoodDetail_Buy_Btn);

						WebManager.sharedManager().addGAMediaRequest("순이벤트", "상품상세_하단", "구매하기 버튼_클릭", "", query, "",
								"");
					}
				}
			} else if ("01".equalsIgnoreCase(resultCode)) { // 알리미등록

				if (v.getTag(IdRes.tag2) != null) {
					String string = (String) v.getTag(IdRes.tag2);
					// Alarm registration needs a login, so logged-out users are sent to the login
					// page first.
					if (CommonApplication.getGlobalApplicationContext().gLogin) {
						openLink(context, string);
					} else {
						openLink(context, UrlUtils.UrlPath.WEB_LOGIN.getUrl());
					}

					// 재입고 알림 버튼 클릭
					WiseLogger.send(WiseLogger.GoodDetail_Restock_Btn);

					WebManager.sharedManager().addGAMediaRequest("순이벤트", "상품상세_하단", "재입고알림버튼_클릭", "", query, "", "");
				}
			}
		}

		void showOptionLayer(String goodsCode, String goodsOpt, String parameters) {

			if (detailLayout == null) {
				// The listener is built once and reused for every option layer. Closing the layer
				// clears isRequesting and runs any returned script.
				detailLayout = new GoodsDetailWebDialog.WebDialogListener() {
					@Override
					public void finish(String script) {
						isRequesting = false;
						if (!TextUtils.isEmpty(script)) {
							evaluateScript(script);
						}
					}

					@Override
					public void onPageFinished() {
						toggleThumbnail(false);
					}
				};

			}
			// The dialog is created once and reloaded afterwards. Nothing is shown when the
			// activity is no longer active.
			if (EventUtil.isActive(GoodDetailActivity.this)) {
				if (layerView == null) {
					layerView = new GoodsDetailWebDialog(context, goodsCode, detailData.body.goodsNameObj.goodsNm, goodsOpt,
							parameters, detailLayout);
					layerView.show();
				} else {
					layerView.reload(context, goodsCode, detailData.body.goodsNameObj.goodsNm, goodsOpt, parameters, detailLayout);
					layerView.show();
				}
			}
		}

		/**
		 * Measures wrapped text height for a width of at most deviceWidth. textSize is in sp.
		 */
		public int getHeight(Context context, CharSequence charSequence, int textSize, int deviceWidth, Typeface fontType) {
			TextView textView = new TextView(context);
			textView.setTypeface(fontType);
			textView.setText(charSequence, TextView.BufferType.SPANNABLE);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

			int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(deviceWidth, View.MeasureSpec.AT_MOST);
			int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			textView.measure(widthMeasureSpec, heightMeasureSpec);
			return textView.getMeasuredHeight();
		}

		public void hideBaroOrderContainer() {
			// Skipped while an animation runs. If the fade-in was blocked it is cancelled first so
			// it cannot override the fade-out.
			if (baroOrderContainer.isShown() && !animationRunning) {
				if (baroBlocked) {
					baroOrderContainer.clearAnimation();
					fadeInAnim.cancel();
				}
				BaroOrderFragment baroOrderFragment = GoodDetailActivity.this.baroOrderFragment;
				if (baroOrderFragment != null) {
					baroOrderFragment.callScript("hideOnepassLayer()");
				}
				baroOrderContainer.startAnimation(fadeOutAnim);
				// INVISIBLE keeps the container's layout space, unlike GONE.
				baroOrderContainer.setVisibility(View.INVISIBLE);
				baroOrderShown = false;
			}
		}

		// 상품 구성 이미지 표시
		public void initTopImage(final ArrayList<GoodsDetailResponse.GoodsContsItem> arrayList, LinearLayout layout,
								 final GoodsDetailResponse.GoodsNameInfo goodsNameInfo) {
			LinearLayout llImagelocation = (LinearLayout) layout.findViewById(IdRes.llImagelocation);
			final TextView tvCommentNo = (TextView) layout.findViewById(IdRes.tvCurlocation);
			TextView tvTotalComment = (TextView) layout.findViewById(IdRes.tvTotalocation);

			if (arrayList != null && arrayList.size() > 0) {
				// 숫자표시
				llImagelocation.setVisibility(View.VISIBLE);
				tvTotalComment.setText(String.valueOf(arrayList.size()));
				tvCommentNo.setText("1");

				try {
					// The adapter and page listener are set up only once. Later calls only pass
					// new items to the adapter, and the listener keeps the list from the first
					// call.
					if (benefitPagerAdapter == null) {

						benefitPagerAdapter = new VideoPagerAdapter(context, arrayList);
						viewPager.setAdapter(benefitPagerAdapter);
						viewPager.setWebView(context, webView);
						webView.setViewPagerHeight(viewPager.getHeight());
						webView.setVideoHeight(viewPager.getHeight(), ScreenUtils.getDipToPixel(71.0f));
						viewPager.setPagingEnabled(true);

						viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

							@Override
							public void onPageScrollStateChanged(int p1) {
							}

							@Override
							public void onPageScrolled(int p1, float p2, int p3) {
							}

							@Override
							public void onPageSelected(int p1) {
								// Pages are zero-based, while the counter shows 1..N.
								tvCommentNo.setText(String.valueOf(p1 + 1));
								// Any running video is stopped and removed before a new page is
								// shown, so two players never coexist.
								if (videoPlayer != null) {
									videoPlayer.stopVod();
									videoPlayer = null;
									videoContainer.removeAllViews();
								}
								if (arrayList.get(p1).playInfo != null && !TextUtils.isEmpty(arrayList.get(p1).playInfo.playUrl)) {
									hasOption = true;
									newPlayerState = arrayList.get(p1).playInfo;
									videoUrl = arrayList.get(p1).playInfo.playUrl;
									shareUrl = arrayList.get(p1).playInfo.playType;
									ImageLoader2.Load(context, arrayList.get(p1).playInfo.wideImgUrl, loadingIcon, 0);
									if (goodsNameInfo != null) {
										if (goodsNameInfo.goodsNm != null) {
											if (!TextUtils.isEmpty(goodsNameInfo.goodsNm)) {
												priceView.setText(goodsNameInfo.goodsNm);
											}
										}
									}
								} else if (arrayList.get(0).playInfo != null
										&& !TextUtils.isEmpty(arrayList.get(0).playInfo.playUrl)) {
									hasOption = true;
									newPlayerState = arrayList.get(0).playInfo;
									videoUrl = arrayList.get(0).playInfo.playUrl;
									shareUrl = arrayList.get(0).playInfo.playType;
									ImageLoader2.Load(context, arrayList.get(0).playInfo.wideImgUrl, loadingIcon, 0);
									if (goodsNameInfo != null) {
										if (goodsNameInfo.goodsNm != null) {
											if (!TextUtils.isEmpty(goodsNameInfo.goodsNm)) {
												priceView.setText(goodsNameInfo.goodsNm);
											}
										}
									}
								} else {
									hasOption = false;
									miniPlayerBar.setVisibility(View.GONE);
								}
							}
						});

						if (arrayList.get(0).playInfo != null && arrayList.get(0).playInfo.playUrl != null
								&& !TextUtils.isEmpty(arrayList.get(0).playInfo.playUrl)) {
							hasOption = true;
							newPlayerState = arrayList.get(0).playInfo;
							videoUrl = arrayList.get(0).playInfo.playUrl;
							shareUrl = arrayList.get(0).playInfo.playType;
							ImageLoader2.Load(context, arrayList.get(0).playInfo.wideImgUrl, loadingIcon, 0);

							if (goodsNameInfo != null) {
								if (goodsNameInfo.goodsNm != null) {
									if (!TextUtils.isEmpty(goodsNameInfo.goodsNm)) {
										priceView.setText(goodsNameInfo.goodsNm);
									}
								}
							}
						} else {
							hasOption = false;
							miniPlayerBar.setVisibility(View.GONE);
						}
					} else {
						benefitPagerAdapter.setItems(arrayList);
					}

				} catch (Exception e) {
					Logger2.e(logTag, e.getMessage());
				}
			} else { // 기본이미지 표시
				// With an empty or null list the counter is hidden, and isDetailMode picks between
				// the header and the empty container.
				llImagelocation.setVisibility(View.GONE);
				if (isDetailMode) {
					emptyContainer.setVisibility(View.GONE);
					headerLayout.setVisibility(View.VISIBLE);
				} else {
					emptyContainer.setVisibility(View.VISIBLE);
					headerLayout.setVisibility(View.GONE);
				}
			}
		}

		public void onCreateNative() {
			if (productInfo != null
					&& (productInfo.goodsDtlCmnAttr != null && !TextUtils.isEmpty(productInfo.goodsDtlCmnAttr.redirectUrl))) {
				// Users without adult certification are redirected and the screen closes before
				// any handler or EventBus registration happens, so onDestroy has nothing to undo.
				if (!CommonApplication.getGlobalApplicationContext().gAdultCert) {
					openLink(context, productInfo.goodsDtlCmnAttr.redirectUrl);
					GoodDetailActivity.this.finish();
					return;
				}
			}
			handler = new Handler();
			asyncHandler = new Handler();
			refreshState();
			bindFloatingButtons();
			bindDetailViews();
			initSlideAnimations();
			// Guarded because registering the same subscriber twice throws in EventBus.
			if (!EventBus.getDefault().isRegistered(this)) {
				EventBus.getDefault().register(this);
			}
		}

		/**
		 * Drops pending ticks and releases the runnables so they cannot run after the screen is
		 * gone.
		 */
		public void onDestroy() {
			if (handler != null) {
				handler.removeCallbacks(hourlyTickRunnable);
				hourlyTickRunnable = null;
			}
			if (asyncHandler != null) {
				asyncHandler.removeCallbacks(secondTickRunnable);
				secondTickRunnable = null;
			}
			if (EventBus.getDefault().isRegistered(this)) {
				EventBus.getDefault().unregister(this);
			}
		}

		public void onEvent(DataEvent event) {
			if (event.type == DataEvent.Type.TYPE_ALARM_SUCCESS) {
				// Cleared before any early return so a failed or empty reply never leaves a
				// request marked as pending.
				isRequesting = false;

				try {
					if (event.bdAlarmBean == null) {
						return;
					}

					BdAlarmBean bdAlarmBean = event.bdAlarmBean;
					if (TextUtils.isEmpty(bdAlarmBean.resultCd)) {
						return;
					}

					try {
						if (bdAlarmBean.resultCd.equals("00") || bdAlarmBean.resultCd.equals("10")) {

							showToast(event.bdAlarmBean);
							// Relation results restyle the related-goods button, and other results
							// restyle the main alarm button.
							if (bdAlarmBean.relation) {

								relation_ivBtn2_white.setBackgroundResource(DrawableRes.detail_alarm_icon_on_sub);
								relation_tvBtn2_white.setTextColor(Color.parseColor("#ff383b"));

							} else {
								alarmLayout.setBackgroundResource(DrawableRes.detail_round_rw_bg);
								alarmIconOn.setVisibility(View.GONE);
								alarmIconOff.setVisibility(View.VISIBLE);
								alarmText.setTextColor(Color.parseColor("#ff383b"));
							}
						} else if (bdAlarmBean.resultCd.equals("90")) {
							openLink(context, UrlUtils.UrlPath.WEB_LOGIN.getUrl());
						} else if (bdAlarmBean.resultCd.equals("99")) {

							CustomDialog.ButtonListener mButtonListener = new CustomDialog.ButtonListener() {
								@Override
								public void onClickPositive() {
									// Ok 버튼 클릭시 이곳으로 넘어옴
								}

								@Override
								public void onClickNegative() {
									// Cancel 버튼 클릭시 이곳으로 넘어옴
								}
							};

							CustomDialog loginchk = new CustomDialog((Context) context);
							loginchk.setCustomTitle(bdAlarmBean.resultMsg);
							loginchk.setmCustomButton("확인", mButtonListener);
							loginchk.show();
						}
					} catch (Exception e) {
						Logger2.e(logTag, e.getMessage());
					}
				} catch (Exception e) {
					Logger2.e(logTag, e.getMessage());
				}
			}
		}

		/**
		 * Checks run in this order and the first match wins. Returning true means the URL was
		 * consumed here and the WebView must not load it.
		 */
		public boolean onWebOverrideUrl(WebView webView, String script, Uri uri) {
			// A link to our own host that is not the current product page opens as a new page
			// instead of replacing this one.
			if (uri.getScheme().contains("http") && isFenretecHost(uri.getHost())
					&& !script.equalsIgnoreCase(goodsCode)) {
				openLink(context, GoodsDetailUtil.buildWebServerUrl(context, script));
				return true;
			}

			// Always returns true, even when the JSON or query parsing fails and only a log entry
			// is made.
			if (script.contains("openLayerWebView")) {
				try {
					String url = uri.getQueryParameter("popUpLinkUrl").replaceAll("\"", "");
					String popUpParam = uri.getQueryParameter("popUpParam");
					String reqType = uri.getQueryParameter("reqType");

					JsonParser parser = new JsonParser();
					JsonElement element = parser.parse(popUpParam);
					JsonObject object = element.getAsJsonObject();

					// A "post" reqType hands the JSON parameters to startPopupLoad. Any other
					// value opens a dialog with the parameters converted to a map.
					if ("post".equalsIgnoreCase(reqType)) {
						startPopupLoad(url, object);
					} else {
						String encodeUrl = GoodsDetailUtil.buildUrlFromControlServer(context, url);
						final GoodsDetailWebDialog dialog = new GoodsDetailWebDialog(context, encodeUrl,
								detailData.body.goodsNameObj.goodsNm, GoodsDetailUtil.parseJsonToMap(object),
								new GoodsDetailWebDialog.WebDialogListener() {

									@Override
									public void finish(String script) {
										isRequesting = false;
										if (!TextUtils.isEmpty(script)) {
											evaluateScript(script);
										}
									}

									@Override
									public void onPageFinished() {
									}
								});
						dialog.show();
					}

				} catch (Exception e) {
					Logger2.e(logTag, e.getMessage());
				}
				return true;
			}

			if (script.contains("forward.MemberAdultRegist.lotte")) {
				try {
					openLink(context, UrlUtils.UrlPath.WEB_LOGIN.getUrl());
				} catch (Exception e) {
					Logger2.e(logTag, e.getMessage());
				}
				return true;
			}

			if (script.contains("clickBuyBtn")) {
				try {
					String decodeUrl = URLDecoder.decode(script, "utf-8");
					// Keeps everything after the last "btnLinkUrl=", whose length is 11. For
					// example "a?x=1&btnLinkUrl=/order?id=7" gives "/order?id=7".
					decodeUrl = decodeUrl.substring(decodeUrl.lastIndexOf("btnLinkUrl=") + 11, decodeUrl.length());
					decodeUrl = GoodsDetailUtil.buildUrlFromControlServer(context, decodeUrl);

					if (isLollipopOrLater) { // lollipop
						baroOrderFragment.loadUrl(decodeUrl);
						showArBanner();
					} else {
						if (!EventUtil.runGDBaroOrder(context, decodeUrl)) {
							if (floatingContainer == null) {
								floatingContainer = (RelativeLayout) findViewById(IdRes.floating_container);
							}
							floatingContainer.setVisibility(View.GONE);
							badgeLayout.setVisibility(View.VISIBLE);
						}
					}
				} catch (Exception e) {
					Logger2.e(logTag, e.getMessage());
				}
				return true;
			}
			// Consumed with no action so the WebView does not navigate.
			if (script.contains("eventTabNm")) {

				return true;
			} else if (script.contains("unisize.io")) {
				try {
					openLink(context, script);
				} catch (Exception e) {
					Logger2.e(logTag, e.getMessage());
				}
				return true;
			}
			return false;
		}

		private boolean isFenretecHost(String host) {
			if (host == null) {
				return false;
			}
			String lowerHost = host.toLowerCase(Locale.ROOT);
			// Exact match or a dot-prefixed suffix, so a host that only ends in the same letters
			// without the dot is rejected. Lowercasing uses Locale.ROOT so device language cannot
			// change the result. A null host is never treated as ours.
			return lowerHost.equals("fenretec.com") || lowerHost.endsWith(".fenretec.com");
		}
	}
}
