/*
 * Shows a media-commerce screen for one broadcast: a header with a remaining-time countdown and an
 * alarm bell, and a list whose first row is the main product, followed by two optional product
 * sections. onCreate fetches one MediaCommerceResponse through DataManager. On a valid response,
 * showMediaList builds ShopLinkedAdapter, binds the header and wires row clicks that open product
 * links, while buy and alarm buttons start an order or an alarm request through EventUtil. The
 * countdown lives in the hours, minutes and seconds fields and is advanced once a second by
 * countdownRunnable on the activity's Handler. Alarm results come back as DataEvent objects
 * through EventBus, so the register in onCreate pairs with the unregister in onDestroy, and a
 * network overlay with a retry button covers fetch failures.
 */
package com.fenretec.common.mediacommerce;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selviza.framework.manager.GPNetworkManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.CommonApplication;
import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.lottewebview.manager.DataEvent;
import com.fenretec.common.lottewebview.manager.DataManager;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.bean.common.product_info_bean;
import com.fenretec.common.main.bean.wish_alarm.BdAlarmBean;
import com.fenretec.common.search.SearchActivity;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.CustomToastView;

import app.res2.AnimRes;
import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.core.main.base.BaseActivity;
import app.config.UrlUtils.UrlPath;
import app.wise.GaEvent;
import app.wise.WiseLogger;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity that also implements OnClickListener; its onClick only reacts to the retry button id,
 * while the other buttons get their own anonymous listeners.
 */
public class McShopLinkedActivity extends BaseActivity implements OnClickListener {

	private final String logTag = McShopLinkedActivity.class.getSimpleName ();
	private Context context;

	private TextView backButton;
	private RelativeLayout networkErrorContainer;
	private TextView retryButton;
	private Handler handler;

	ShopLinkedAdapter adapter;
	ListView listView;

	MediaCommerceResponse mediaData;
	private String pageUrl;

	/**
	 * Total list height computed by getLVHeight; zero means not yet measured, so any nonzero value
	 * is returned without measuring again.
	 */
	int cachedListHeight = 0;

	private TextView onairTimeView;
	/**
	 * The three countdown fields start at -1 as a "not started" marker; startCountdown only fills
	 * them while all three are negative, so the countdown is seeded once per activity.
	 */
	private int hours = -1;
	private int minutes = -1;
	private int seconds = -1;
	RelativeLayout headerContainer;

	/**
	 * Set by loadMediaIfNeeded and cleared in both request callbacks, so taps on retry while a
	 * request is in flight do not send a second one.
	 */
	boolean isLoading = false;
	/**
	 * The two sliding flags are set from the animation listeners in setAnimation, so they track
	 * which of the two slide animations is currently running.
	 */
	private boolean isSlidingUp;
	private boolean isSlidingDown;
	private CustomToastView toastView;

	private Animation slideUpAnimation;
	private Animation slideDownAnimation;
	private ImageView alarmButton;
	/**
	 * Stays null unless the system font file checked in onCreate exists; the bind methods apply it
	 * to names and button labels only when it is non-null.
	 */
	Typeface typeface = null;
	/**
	 * Builds the screen in a fixed order: active-main check, font lookup, enter transition, intent
	 * extras, data request, view setup, animations, then EventBus registration.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		setContentView(LayoutRes.activity_mc_tvshop);

		changeStatusColor (false);

		// If the main screen is not active, the activity closes before any view or request is set
		// up; an exception from the cast or the lookup is only logged, and setup then continues.
		try {
			CommonApplication application = (CommonApplication) CommonApplication.getGlobalApplicationContext ();
			boolean isActive = application.isActiveMain ();
			Logger2.d (logTag, "GoodDetailActivity OnCreate main active = " + isActive);
			if (isActive == false) {
				finish ();
				return;
			}
		}catch (Exception e){
			Logger2.e (logTag, e.getMessage ());
		}

		// Uses the system font only when the file exists, because Typeface.createFromFile fails on
		// a missing path.
		if(new File ("/system/fonts/NotoSansCJK-Regular.ttc").exists()) {
			typeface = Typeface.createFromFile ("/system/fonts/NotoSansCJK-Regular.ttc");
		}

		overridePendingTransition(AnimRes.start_enter_right, AnimRes.start_exit);

		context = this;
		AppPrefs.getInstance (this);

		// pageUrl may be null; requestMediaData then falls back to the server-built URL.
		pageUrl = getIntent().getStringExtra("url");
		Bundle productData = getIntent().getBundleExtra("productData");
		// The productInfo entry is read, then removed from both the bundle and the intent, so
		// later reads of this intent no longer carry the product data.
		if(productData != null) {
			product_info_bean g_Product = (product_info_bean) productData.get("productInfo");
			getIntent().removeExtra("productData");
			productData.remove("productInfo");
		}

		// The request's callbacks touch networkErrorContainer and headerContainer, which initViews
		// assigns on the next line.
		loadMediaIfNeeded ();

		initViews ();

		setAnimation ();

		// Guarded with isRegistered because EventBus rejects a second registration of the same
		// subscriber.
		if(!EventBus.getDefault ().isRegistered (this)) {
			EventBus.getDefault ().register (this);
		}
	}

	/**
	 *  Baro 장바구니/결제창 호출
	 */
	private void launchBaroOrder (String linkUrl){
		// Checks connectivity before starting an order: a checkNetwork result of 1002 shows the
		// error overlay and drops the order, and any other result hands linkUrl to
		// EventUtil.runBaroOrder.
		GPNetworkManager gpNetworkManager = GPNetworkManager.sharedManager(context);
		//네트워크 연결 확인.
		int network_ok = gpNetworkManager.checkNetwork();

		if(network_ok == 1002) { // 단말에 네트워크 설정 에러.
			networkErrorContainer.setVisibility(View.VISIBLE);

		}else{
			EventUtil.runBaroOrder (context, linkUrl);
		}
	}

	/**
	 * Loads the slide-up and slide-down animations and keeps isSlidingUp and isSlidingDown in
	 * step: a starting animation sets its own flag and clears the other one, and its end clears
	 * its own flag.
	 */
	private void setAnimation() {
		slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.slide_up);
		slideUpAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				isSlidingUp = true;
				isSlidingDown = false;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				isSlidingUp = false;
			}
		});

		slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.slide_down);
		slideDownAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				isSlidingDown = true;
				isSlidingUp = false;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				isSlidingDown = false;
			}
		});
	}

	/**
	 * Turns an end time given as epoch milliseconds into "HH:MM:SS" left from now. For example, a
	 * difference of 3,725,000 ms gives hour 1, min 2 and sec 5, which becomes "01:02:05". A
	 * non-numeric timeStr makes Long.parseLong throw, and the caller catches it.
	 */
	private String formatRemainingTime (String timeStr) {
		String resultTime = "00:00:00";
		Date date = new Date(Long.parseLong(timeStr));
		Date nDate = new Date();
		long diffTime = date.getTime() - nDate.getTime();
		// Integer division truncates toward zero, so a past end time such as -5,000 ms gives hour
		// 0, min 0 and sec -5. That fails the sign check below, and the result stays "00:00:00".
		long hour = diffTime/(1000*60*60);

		long min = ((diffTime-(hour*60*60*1000))/(1000*60));
		long sec = (diffTime-(hour*60*60*1000)-(min*60*1000))/(1000);

		// Only a non-negative difference is formatted; an exact zero also keeps the default
		// "00:00:00". Hours are not capped, so 30 hours left gives "30:00:00".
		if(hour >= 0 && min >= 0 && sec >= 0){
			if(hour == 0 && min == 0 && sec == 0){
			}else{
				resultTime = String.format("%02d:%02d:%02d", hour, min, sec);
			}
		}
		return resultTime;
	}

	/**
	 * Shows the initial remaining time, copies it into the three countdown fields and starts the
	 * one-second ticker. It returns early when the header time view has not been bound yet, so
	 * bindTimeAndAlarm must run first.
	 */
	private void startCountdown (String timeStr) {

		if(onairTimeView == null) {
			return;
		}

		String time = "00:00:00";

		try {
			time = formatRemainingTime (timeStr);
		}catch (Exception e){
			Logger2.e (logTag, e.getMessage ());
		}

		if (time == null) {
			return;
		}

		// Only the first call does anything, because the fields keep their parsed values
		// afterwards. The first text carries the " 남음" suffix; later ticks from countdownRunnable
		// write the bare time.
		if (hours < 0 && minutes < 0 && seconds < 0) {
			onairTimeView.setText (time + " 남음");

			String[] t = time.split (":");

			try {
				if (t != null && t.length == 3) {
					hours = Integer.parseInt (t [0]);
					minutes = Integer.parseInt (t [1]);
					seconds = Integer.parseInt (t [2]);

					// Minutes and seconds are clamped into 0 to 59 so that the tick logic, which
					// rolls seconds over to 59, stays consistent; hours are kept as parsed.
					if (minutes > 59 || minutes < 0) {
						minutes = 59;
					}

					if (seconds > 59 || seconds < 0) {
						seconds = 59;
					}
				}

				// The ticker is only started when some time is left. removeCallbacks before post
				// keeps a single pending tick, so the countdown does not run twice as fast.
				if(hours > 0 || minutes > 0 || seconds > 0){
					if (handler != null) {
						handler.removeCallbacks(countdownRunnable);
						handler.post(countdownRunnable);
					}
				}
			}catch (Exception e) {
				Logger2.e (logTag, e.getMessage ());
			}
		}
	}

	/**
	 * One countdown step, run on handler. The next tick is scheduled before decrementing, based on
	 * the values at entry. Example: at 00:00:01 it posts again and shows 00:00:00; the next run
	 * sees all zeros, posts nothing and shows 00:00:00 again, which ends the countdown.
	 */
	private Runnable countdownRunnable = new Runnable() {
		public void run () {
			if (hours > 0 || minutes > 0 || seconds > 0) {
				handler.postDelayed(countdownRunnable, 1000);
			}

			String time = "";

			// Borrows from the next larger unit: 01:00:00 becomes 00:59:59, and 00:01:00 becomes
			// 00:00:59. At all zeros nothing changes.
			if (seconds > 0) {
				seconds--;
			}else {
				if (minutes > 0) {
					minutes--;
					seconds = 59;
				} else {
					if (hours > 0) {
						hours--;
						minutes = 59;
						seconds = 59;
					}
				}
			}

			time = String.format ("%02d:%02d:%02d", hours, minutes, seconds);

			// onBackPressed nulls onairTimeView, so ticks that are still pending after that only
			// change the fields.
			if (onairTimeView != null) {
				onairTimeView.setText (time);
			}
		}
	};

	/**
	 * Wires the network overlay, creates the Handler used by the countdown and hooks the close
	 * button. It must run before any request callback, because those use networkErrorContainer and
	 * headerContainer.
	 */
	private void initViews () {
		networkErrorContainer = (RelativeLayout)findViewById (IdRes.network_error_container);
		// Returning true consumes every touch on the overlay, so the list underneath cannot be
		// tapped while it is shown.
		networkErrorContainer.setOnTouchListener (new OnTouchListener () {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		retryButton = (TextView)networkErrorContainer.findViewById (IdRes.btn_retry);
		backButton = (TextView)networkErrorContainer.findViewById (IdRes.btn_back);
		// Retry requests the data again and hides the overlay at once; if the new request fails,
		// onFailure shows it again.
		retryButton.setOnClickListener (new OnClickListener () {
			@Override
			public void onClick(View v) {
				loadMediaIfNeeded ();
				networkErrorContainer.setVisibility(View.GONE);
			}
		});

		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish() ;
			}
		});

		// Handler bound to the main thread's looper, because onCreate runs there;
		// countdownRunnable posts itself through this field.
		handler = new Handler ();

		headerContainer = (RelativeLayout)findViewById (IdRes.header_container);

		ImageView button = (ImageView)findViewById (IdRes.ivClose_btn);
		button.setOnClickListener (new OnClickListener () {
			@Override
			public void onClick(View v) {
				// The close button logs through two paths, the GA media request in gaMainGoodsInfo
				// and WiseLogger.send, before leaving through onBackPressed.
				gaMainGoodsInfo(WiseLogger.Mediacommerce_ShopLinked_Close);
				WiseLogger.send (WiseLogger.Mediacommerce_ShopLinked_Close);
				onBackPressed ();
			}
		});
	}

	/**
	 * Picks the request URL and sends the fetch. Both callbacks clear isLoading so a later retry
	 * can request again, and a synchronous exception is only logged.
	 */
	private synchronized void requestMediaData() {
		try {

			String url = "";
			// A pageUrl that contains the linked path is used as given. Otherwise the URL is built
			// from the server setting in AppPrefs with the "?isMediapan=Y" query appended.
			if(pageUrl != null && pageUrl.contains (UrlPath.APP_MC_ONETV_LINKED.getValue())) {
				url = pageUrl;
			} else {
				int server = AppPrefs.getInstance(this).get_control_Server();
				url = UrlPath.NET_TVSHOPLIVEAPP.getUrl(server)+"?isMediapan=Y";
			}

			DataManager.sharedManager ().requestTVShopMedia (url, new Callback<MediaCommerceResponse> () {
				@Override
				public void onResponse(Call<MediaCommerceResponse> call, Response<MediaCommerceResponse> response) {

					networkErrorContainer.setVisibility(View.GONE);

					isLoading = false;
					// The body is stored even when it fails isValidate, so gaMainGoodsInfo can
					// still read it, but the list and header are only built for a valid body.
					mediaData = response.body ();

					if (response.body () != null && response.body ().isValidate()) {
						showMediaList (response.body ());
					}
				}

				@Override
				public void onFailure(Call<MediaCommerceResponse> call, Throwable t) {
					networkErrorContainer.setVisibility (View.VISIBLE);
					isLoading = false;
				}
			});

		} catch (Exception e) {
			Logger2.e (logTag, e.getMessage ());
		}
	}

	/**
	 * Skips the call when a request is already in flight. Both this method and requestMediaData
	 * are synchronized on the activity, so the check and the set of isLoading happen together.
	 */
	private synchronized void loadMediaIfNeeded () {
		if (isLoading) {
			return;
		}

		isLoading = true;
		requestMediaData ();
	}

	/**
	 * Binds the header views inside parent: it stores the on-air time view for the countdown,
	 * wires the bell to the alarm request and starts the countdown when an end date exists. A null
	 * bdctInfoObj leaves the header as laid out, and no countdown starts.
	 */
	private void bindTimeAndAlarm (View parent, final MediaCommerceResponse.BdctInfo bdctInfoObj) {
		onairTimeView = (TextView)parent.findViewById (IdRes.tvOnairTime);

		LinearLayout button = (LinearLayout)parent.findViewById (IdRes.llBtnBell);
		final ImageView bellView = (ImageView)parent.findViewById(IdRes.ivBtnBell);

		if (bdctInfoObj != null) {

			// INVISIBLE, rather than GONE, keeps the bell's space in the header layout when there
			// is no alarm URL.
			if(TextUtils.isEmpty(bdctInfoObj.bdAlarmPopUrl)) {
				button.setVisibility(View.INVISIBLE);
			} else {
				onairTimeView.setText("");
				// The listener reads the broadcast info back from the view tag and passes
				// bellView, so a successful alarm in onEvent can mark this bell as selected.
				button.setTag (bdctInfoObj);
				button.setOnClickListener (new OnClickListener () {
					@Override
					public void onClick(View v) {
						MediaCommerceResponse.BdctInfo bdctInfoObj = (MediaCommerceResponse.BdctInfo)v.getTag ();
						if (bdctInfoObj != null) {
							gaMainGoodsInfo(WiseLogger.Mediacommerce_ShopLinked_Alram);
							if (!TextUtils.isEmpty (bdctInfoObj.bdAlarmPopUrl)) {
								setOnairAlramLink (bdctInfoObj.bdAlarmPopUrl, bellView);
							}
						}
					}
				});
			}

			// The countdown only starts when an end date string is present; because startCountdown
			// only seeds once, rebinding after a retry does not restart it.
			if (!TextUtils.isEmpty(bdctInfoObj.bdctEndDt)) {
				startCountdown(bdctInfoObj.bdctEndDt);
			}
		}
	}

	/**
	 * Builds a new adapter for the response, binds the header and sets the list's click and scroll
	 * listeners. Row 0 is the main product, rows 1 to L are the linked section and the rows after
	 * that are the together section, with the footer last.
	 */
	private void showMediaList (final MediaCommerceResponse response) {
		adapter = new ShopLinkedAdapter (context, response);
		listView = (ListView)findViewById (IdRes.listView);

		MediaCommerceResponse.BdctInfo bdctInfoObj = response.body.bdctInfoObj;
		bindTimeAndAlarm (headerContainer, bdctInfoObj);

		// The footer is only added while the list has none, so a second successful load after a
		// retry does not stack footers.
		if (listView.getFooterViewsCount () == 0) {
			View footer = getLayoutInflater ().inflate (LayoutRes.layout_tvshop_footer, null, false);
			listView.addFooterView (footer);
		}
		listView.setAdapter (adapter);

		listView.setOnItemClickListener (new OnItemClickListener () {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// McUtil.isClickBlocked filters clicks out before any link is opened.
				if (McUtil.isClickBlocked ()) {
					return;
				}
				MediaCommerceResponse.GoodsItem goodsItemObj = response.body.mainGoodsInfoObj;
				MediaCommerceResponse.BdctInfo bdctInfoObj = response.body.bdctInfoObj;
				MediaCommerceResponse.OnairLinkedItems	onairLinkedItemsObj = response.body.onairLinkedItemsObj;
				MediaCommerceResponse.OnairTogetherItems onairTogetherItemsObj = response.body.onairTogetherItemsObj;

				// Row 0 always opens the main product's link, rewritten by McUtil.getMediaLinkUrl
				// and passed along with a product_info_bean built from the same item.
				if(position == 0) {
					gaMainGoodsInfo(WiseLogger.Mediacommerce_ShopLinked_OnAir_Detail_Move);

					String linkUrl = goodsItemObj.linkUrl;
					String mediaLinkUrl = McUtil.getMediaLinkUrl(context, linkUrl);
					EventUtil.openUrl (context, mediaLinkUrl, MediaCommerceResponse.convertProductInfoBean(goodsItemObj));

				}else if(position > 0){
					try{
						// Rows 1 to L map to linked item position-1 when the linked list is
						// non-empty. Rows past that fall through to the together section, and any
						// exception, such as an index out of range, is only logged.
						if(onairLinkedItemsObj != null && onairLinkedItemsObj.onairLinkedItemsArray != null && onairLinkedItemsObj.onairLinkedItemsArray.size() > 0 && (position <= onairLinkedItemsObj.onairLinkedItemsArray.size())) {

							MediaCommerceResponse.GoodsItem item = onairLinkedItemsObj.onairLinkedItemsArray.get (position - 1);
							gaLinkedItems(position, WiseLogger.Mediacommerce_ShopLinked_1_Detail_Move, item.ga_eventCategory, item.ga_prName, item.ga_prId, item.ga_prPs);

							String linkUrl = item.linkUrl;
							String mediaLinkUrl = McUtil.getMediaLinkUrl(context, linkUrl);

							EventUtil.openUrl (context, mediaLinkUrl, MediaCommerceResponse.convertProductInfoBean(item));

						} else if (onairTogetherItemsObj != null && onairTogetherItemsObj.onairTogetherItemsArray != null && onairTogetherItemsObj.onairTogetherItemsArray.size() > 0) {
							// With 3 linked items, row 4 gives index 1 and together item 0, and
							// row 5 gives index 2 and together item 1. When the linked list is
							// null or empty, linkedSize stays 0 and row 1 maps to together item 0.
							int linkedSize = 0;
							if(onairLinkedItemsObj != null && onairLinkedItemsObj.onairLinkedItemsArray != null && onairLinkedItemsObj.onairLinkedItemsArray.size() > 0) {
								linkedSize = onairLinkedItemsObj.onairLinkedItemsArray.size();
							}

							int index = position - linkedSize;
							MediaCommerceResponse.GoodsItem item = onairTogetherItemsObj.onairTogetherItemsArray.get (index-1);

							// GA gets the 1-based position within the together section, not the
							// list row, so event codes end in 1, 2 and so on for each section.
							gaLinkedItems(index, WiseLogger.Mediacommerce_ShopLinked_2_Detail_Move, item.ga_eventCategory, item.ga_prName, item.ga_prId, item.ga_prPs);

							String linkUrl = item.linkUrl;
							String mediaLinkUrl = McUtil.getMediaLinkUrl(context, linkUrl);
							EventUtil.openUrl (context, mediaLinkUrl, MediaCommerceResponse.convertProductInfoBean(item));
						}

					}catch (Exception e){
						Logger2.e (logTag, e.toString ());
					}
				}
			}
		});

		listView.setOnScrollListener (new AbsListView.OnScrollListener () {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/**
	 * Overrides finish so every way out of the screen, including the network overlay's back
	 * button, plays the exit transition; overridePendingTransition has to come right after
	 * super.finish to apply.
	 */
	@Override
	public void finish () {
		Logger2.d (logTag, "finish()");
		super.finish ();
		overridePendingTransition(AnimRes.end_enter, AnimRes.end_exit_right);
	}

	/**
	 * Sends one GA media event for a product in a section. The row's number is appended to both
	 * the event code and the event action; for example, code "C" and action "A" at position 2
	 * become "C2" and "A2". wCnt is sent as its decimal string.
	 */
	public void gaLinkedItems (int position, GaEvent event, String channelId, String prName, String prId, int wCnt) {

		String prPs = String.valueOf(wCnt);

		StringBuilder sb = new StringBuilder();
		sb.append(event.getCode());
		sb.append(position);

		String _code = sb.toString();
		// A copy carries the code, so the shared WiseLogger constant keeps its own.
		event = new GaEvent(event);
		event.setCode(_code);

		// The event action also gets the position appended, but it is built into a local string
		// and passed on, not set on the event copy.
		StringBuilder sbEvent = new StringBuilder();
		sbEvent.append(event.getEventAction());
		sbEvent.append(position);
		String eventAction = sbEvent.toString();

		WebManager.sharedManager().addGAMediaRequest(event.getDataAction(), channelId, eventAction, event.getCode(), prName, prId, prPs);
	}

	/**
	 * Sends a GA media event about the main product. The product fields come from the loaded
	 * response when its main item has a non-empty ga_prName; otherwise the name and category fall
	 * back to the event's own values, and the id and count are sent as empty strings.
	 */
	public void gaMainGoodsInfo (GaEvent event) {
		String prName = "";
		String channelId = "";
		String prId = "";
		String prPs = "";

		// mediaData is null until the first response arrives, so clicks before that only use the
		// event's values.
		if(mediaData != null) {

			if((mediaData.body.mainGoodsInfoObj != null) && (!TextUtils.isEmpty(mediaData.body.mainGoodsInfoObj.ga_prName))) {
				MediaCommerceResponse.GoodsItem g_prod = mediaData.body.mainGoodsInfoObj;
				prName = g_prod.ga_prName;
				channelId = g_prod.ga_eventCategory;
				prId = g_prod.ga_prPr;
				prPs = String.valueOf(g_prod.ga_prPs);
			}
		}

		if(TextUtils.isEmpty(prName)) prName = event.getPrName();
		if(TextUtils.isEmpty(channelId)) channelId = event.getEventCategory();
		if(TextUtils.isEmpty(prId)) prId = "";
		if(TextUtils.isEmpty(prPs)) prPs = "";

		WebManager.sharedManager().addGAMediaRequest(event.getDataAction(), channelId, event.getEventAction(), event.getCode(), prName, prId, prPs);
	}

	/**
	 * Returns the summed height of all adapter rows plus the dividers between them, and caches it.
	 * For example, 3 rows of 200 px with a 2 px divider give 600 + 2 × 2 = 604. Each row is
	 * inflated fresh with an unspecified measure spec, so it is measured at its natural size. It
	 * needs adapter and listView, which are only set by showMediaList.
	 */
	public int getLVHeight () {

		if(cachedListHeight != 0) {
			return cachedListHeight;
		}

		int totalHeight = 0;
		int desiredWidth = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int desiredHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

		for (int i = 0; i < adapter.getCount (); i++) {
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(desiredWidth, desiredHeight);
			totalHeight += listItem.getMeasuredHeight();
		}

		// count - 1 dividers sit between count rows; a result of 0 is not cached, so it is
		// measured again on the next call.
		cachedListHeight = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));

		return cachedListHeight;
	}

	/**
	 * Handles a result only for request code 304 with RESULT_OK and data. The extras are checked
	 * in a fixed priority: url first, then BR_GO_CHAT_MAIN_TAB, then baroUrl, and only the first
	 * non-empty one acts.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult (requestCode, resultCode, data);
		Logger2.d (logTag, "onActivityResult() requestCode = " + requestCode);

		if (requestCode == 304 && resultCode == RESULT_OK && data != null) {
			String url = data.getStringExtra ("url");
			String baroUrl = data.getStringExtra ("baroUrl");
			String callback = data.getStringExtra ("callback");
			String goChatMainTab = data.getStringExtra ("BR_GO_CHAT_MAIN_TAB");

			if (!TextUtils.isEmpty (url)) {
				// The literal "SEARCH" opens SearchActivity. Any other url is opened by EventUtil
				// together with the callback extra.
				if (url.equals ("SEARCH")) {
					startActivity (new Intent (this, SearchActivity.class));
				} else {
					EventUtil.openUrlWithFunc (this, url, callback);
				}
			} else if (!TextUtils.isEmpty (goChatMainTab)) {
				// A chat-tab request only closes this screen.
				finish ();
			} else if (!TextUtils.isEmpty (baroUrl)) {
				// The order path repeats the connectivity check from launchBaroOrder, but closes
				// this screen after starting the order.
				if (GPNetworkManager.sharedManager (context).checkNetwork () == 1002) { // 단말에 네트워크 설정 에러.
					networkErrorContainer.setVisibility (View.VISIBLE);
				} else {
					EventUtil.runBaroOrder (this, baroUrl);
					finish ();
				}
			}
		}
	}

	/**
	 * Adapter over one response. Row 0 is the main product, and the following rows are the linked
	 * items and then the together items, all drawn from one layout that holds both a main block
	 * and a linked block, with the unused block hidden per row. getItem returns null, so rows are
	 * only looked up by position through the response.
	 */
	class ShopLinkedAdapter extends BaseAdapter {

		private MediaCommerceResponse data;
		private Context context;
		private ItemViewHolder viewHolder;

		public ShopLinkedAdapter(Context context, MediaCommerceResponse data) {
			this.context = context;
			this.data = data;
		}

		/**
		 * Counts 1 for the main row plus the sizes of the sections that are present. Examples:
		 * main plus 3 linked and 2 together gives 6; main with no lists gives 1; no main with 3
		 * linked gives 4, because the last branch still adds 1. Any exception returns 0.
		 */
		@Override
		public int getCount() {

			try {

				if (data.body.mainGoodsInfoObj != null && (data.body.onairLinkedItemsObj == null || data.body.onairLinkedItemsObj.onairLinkedItemsArray == null) && (data.body.onairTogetherItemsObj == null || data.body.onairTogetherItemsObj.onairTogetherItemsArray == null)) {
					return 1;
				}

				// Without the main item and without both lists, the list is empty.
				if ((data.body.onairLinkedItemsObj == null || data.body.onairLinkedItemsObj.onairLinkedItemsArray == null) && (data.body.onairTogetherItemsObj == null || data.body.onairTogetherItemsObj.onairTogetherItemsArray == null)) {
					return 0;
				}

				// The two middle branches handle a main item plus exactly one list; any other mix
				// reaches the else branch, which sums whatever lists exist plus one.
				if (data.body.mainGoodsInfoObj != null && data.body.onairLinkedItemsObj != null && data.body.onairLinkedItemsObj.onairLinkedItemsArray != null && (data.body.onairTogetherItemsObj == null || data.body.onairTogetherItemsObj.onairTogetherItemsArray == null)) {
					return data.body.onairLinkedItemsObj.onairLinkedItemsArray.size() + 1;
				}

				if (data.body.mainGoodsInfoObj != null && (data.body.onairLinkedItemsObj == null || data.body.onairLinkedItemsObj.onairLinkedItemsArray == null) && data.body.onairTogetherItemsObj != null && data.body.onairTogetherItemsObj.onairTogetherItemsArray != null) {
					return data.body.onairTogetherItemsObj.onairTogetherItemsArray.size() + 1;
				} else {
					int linkedCount = (data.body.onairLinkedItemsObj == null || data.body.onairLinkedItemsObj.onairLinkedItemsArray == null) ? 0 : data.body.onairLinkedItemsObj.onairLinkedItemsArray.size();
					int togetherCount = (data.body.onairTogetherItemsObj == null || data.body.onairTogetherItemsObj.onairTogetherItemsArray == null) ? 0 : data.body.onairTogetherItemsObj.onairTogetherItemsArray.size();
					return (linkedCount + togetherCount + 1);
				}
			} catch (Exception e) {
				Logger2.e (logTag, e.getMessage ());
			}

			return 0;
		}

		/**
		 * With isFilter false, returns getCount. With isFilter true, it returns only the
		 * together-section size, and 0 when the main item or that list is missing.
		 */
		public int getEndCount(boolean isFilter) {
			int nCount = 0;
			if (!isFilter) {
				nCount = getCount();
			} else {
				try {
					if (data.body.mainGoodsInfoObj == null || data.body.onairTogetherItemsObj == null || data.body.onairTogetherItemsObj.onairTogetherItemsArray == null) {
						nCount = 0;
					} else {
						nCount = data.body.onairTogetherItemsObj.onairTogetherItemsArray.size();
					}

				} catch (Exception e) {
					Logger2.e (logTag, e.getMessage ());
				}
			}

			return nCount;
		}

		/**
		 * Reuses the holder stored in the row's tag, then shows either the main block or the
		 * linked block. Both blocks' visibility is set on every call because recycled rows may
		 * come from either kind.
		 */
		@Override
		public View getView(final int position, View view, ViewGroup parent) {

			if (view == null) {
				LayoutInflater inflater = (LayoutInflater)context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate (LayoutRes.layout_mc_tvshop_item, parent, false);

				viewHolder = new ItemViewHolder (view);
				view.setTag (viewHolder);
			} else {
				viewHolder = (ItemViewHolder)view.getTag ();
			}

			MediaCommerceResponse.MediaBody body = data.body;
			MediaCommerceResponse.GoodsItem mainGoodsInfoObj = body.mainGoodsInfoObj;
			MediaCommerceResponse.BdctInfo bdctInfoObj = body.bdctInfoObj;
			MediaCommerceResponse.OnairLinkedItems onairLinkedItemsObj = body.onairLinkedItemsObj;
			MediaCommerceResponse.OnairTogetherItems onairTogetherItemsObj = body.onairTogetherItemsObj;

			// bindMainItem also writes the linked section's title under the main product, so the
			// first linked row does not need its own header above the list.
			if(position == 0) {
				viewHolder.mainLayout.setVisibility (View.VISIBLE);
				viewHolder.linkedLayout.setVisibility (View.GONE);
				bindMainItem(view, mainGoodsInfoObj, onairLinkedItemsObj, viewHolder);

			}else {

				int size = 0;
				// Rows 1 to L bind linked item position-1 with type 0. Other rows bind the
				// together item at position - L - 1 with type 1, where L is 0 when the linked list
				// is null.
				if ((onairLinkedItemsObj != null && onairLinkedItemsObj.onairLinkedItemsArray != null) && (onairLinkedItemsObj.onairLinkedItemsArray.size() > 0) && ((position > 0) && (position <= onairLinkedItemsObj.onairLinkedItemsArray.size()))) {
					viewHolder.mainLayout.setVisibility (View.GONE);
					viewHolder.linkedLayout.setVisibility (View.VISIBLE);
					bindLinkedItem(view, onairLinkedItemsObj.onairLinkedItemsArray.get(position - 1), viewHolder, position - 1, onairLinkedItemsObj.title, onairLinkedItemsObj.onairLinkedItemsArray.size() - 1, 0);
				}else {

					if ((onairLinkedItemsObj != null && onairLinkedItemsObj.onairLinkedItemsArray != null)) {
						size = onairLinkedItemsObj.onairLinkedItemsArray.size();
					}

					viewHolder.mainLayout.setVisibility (View.GONE);
					viewHolder.linkedLayout.setVisibility (View.VISIBLE);
					bindLinkedItem (view, onairTogetherItemsObj.onairTogetherItemsArray.get (position - size - 1), viewHolder, position - size - 1,onairTogetherItemsObj.title, onairTogetherItemsObj.onairTogetherItemsArray.size() - 1, 1);
				}
			}

			return view;
		}

		/**
		 * Splits text into two lines for a width budget. If the text is wider than viewWidth, one
		 * character at a time is dropped until it fits, and the second line is cut shorter and
		 * ends in "...". breakText then finds how many characters fit in pixelWidth for the first
		 * line, and a newline joins the two parts.
		 */
		private String wrapText(TextView textView,  int viewWidth, int pixelWidth, String text, String str){
			boolean isFind = false;
			int endIndex =0;
			String retText = text;

			//디스플레이 값 정렬 할때 쓰일 사각행렬
			Rect rect = new Rect();
			//사용할 페인트
			Paint mPaint = new Paint();

			// The paint copies the TextView's typeface and size, so the measured widths match what
			// the view will draw.
			mPaint.setTypeface (textView.getTypeface ());

			//사용하던 페인트 정보 가져오기
			mPaint.setTextSize(textView.getTextSize());

			float baseSize = mPaint.getTextSize();
			//사각 행렬안에 텍스트 정보를 넣기(크기 계산).
			mPaint.getTextBounds(text, 0, text.length(), rect);

			// rect.width is an int, so the ceil is a no-op; the loop measures the shortened text
			// each pass until it fits.
			if((int)(Math.ceil(rect.width())) > viewWidth){
				isFind = true;
				do {
					text = text.substring(0, text.length()-1);
					mPaint.setTextSize(baseSize);
					mPaint.getTextBounds(text, 0, text.length(), rect);
				} while (rect.width () > viewWidth);
			}

			if(isFind) {
				endIndex = mPaint.breakText (text, true, pixelWidth, null);
				retText = text.substring (0, endIndex);
				// In the shortened case the second line loses one more character plus str.length
				// characters, which leaves room for str, the sold-out prefix drawn before the
				// name, and for the "...".
				retText += "\n" + text.substring (endIndex, text.length() - 1 - str.length()) + "...";
			}else{
				endIndex = mPaint.breakText (text, true, pixelWidth, null);
				retText = text.substring (0, endIndex);
				retText += "\n" + text.substring (endIndex, text.length ());
			}

			return retText;
		}

		/**
		 * Prepares a linked product name for two lines next to the benefit labels. Spaces become
		 * non-breaking spaces, so the only line break is the "\n" that wrapText inserts.
		 */
		public String ellipsizeText(TextView textView, String text, String str){

			text = text.replace(" ", "\u00A0");

			// The first line may use the screen width minus 128 dp, and the two-line budget is
			// twice that minus 84 dp and 30 px. For example, on a 1080 px screen at 3 px per dp:
			// 1080 - 384 = 696, then 2 × 696 - (252 + 30) = 1110.
			int displayWidth = ScreenUtils.getScreenWidth() - ScreenUtils.getDipToPixel(128);
			int listDec = ScreenUtils.getDipToPixel(84)+30;
			int viewWidth = (displayWidth+displayWidth)-listDec;

			return wrapText (textView,  viewWidth, displayWidth, text, str);
		}

		/**
		 * Fills the main product block. A null item hides the block. Every optional part is either
		 * filled and shown or hidden on each call, because the holder's views come from a recycled
		 * row.
		 */
		private void bindMainItem (View itemView, MediaCommerceResponse.GoodsItem data, MediaCommerceResponse.OnairLinkedItems linkedItems, ItemViewHolder viewHolder) {
			if (data == null) {
				viewHolder.mainLayout.setVisibility (View.GONE);
				return;
			}

			if (!TextUtils.isEmpty(data.goodsImgUrl)) {
				ImageLoader2.Load (context, data.goodsImgUrl, viewHolder.mainImage, DrawableRes.img_no_sq_m);
			}

			// The sold-out overlay needs both an image URL and a sold-out text; with only one of
			// them it is hidden.
			if (!TextUtils.isEmpty(data.soldOutImgUrl) && !TextUtils.isEmpty(data.soldOutTxt)) {
				ImageLoader2.LoadRound (context, data.soldOutImgUrl, viewHolder.mainSoldOutImage, jp.wasabeef.picasso.transformations.RoundedCornersTransformation.CornerType.ALL, DrawableRes.img_no_m);
				viewHolder.mainSoldOutImage.setVisibility (View.VISIBLE);
			}else {
				viewHolder.mainSoldOutImage.setVisibility (View.GONE);
			}

			JsonArray json = data.benefitArray;

			if (json != null) {

				// The three benefit labels are hidden first, and then the first up to three
				// entries of benefitArray are shown; extra entries are ignored. Each entry is read
				// with getAsString, so it must be a JSON primitive.
				TextView[] textViewArr = {viewHolder.mainSaleText1, viewHolder.mainSaleText2, viewHolder.mainSaleText3};

				for (int i = 0; i < textViewArr.length; i++) {
					textViewArr[i].setVisibility(View.GONE);
				}

				for (int i = 0; i < Math.min(json.size(), textViewArr.length); i++) {
					textViewArr[i].setText(json.get(i).getAsString());
					textViewArr[i].setVisibility(View.VISIBLE);
				}
			} else {

				TextView[] textViewArr = {viewHolder.mainSaleText1, viewHolder.mainSaleText2, viewHolder.mainSaleText3};

				for (int i = 0; i < textViewArr.length; i++) {
					textViewArr[i].setVisibility(View.GONE);
				}
			}

			if(typeface != null) {
				viewHolder.mainGoodsName.setTypeface (typeface);
				viewHolder.mainGoodsName.setIncludeFontPadding(false);
			}

			// The name is the sold-out text plus a space, colored #ea493e, followed by the goods
			// name in white; without a sold-out text only the white name is shown.
			String text = "";
			if (!TextUtils.isEmpty (data.goodsNm)) {
				CharSequence preText = "";
				if (!TextUtils.isEmpty (data.soldOutTxt)) {
					String soldText = data.soldOutTxt + " ";
					SpannableStringBuilder stBuilder = new SpannableStringBuilder (soldText);
					ForegroundColorSpan fcsRed = new ForegroundColorSpan (Color.parseColor ("#ea493e"));
					stBuilder.setSpan (fcsRed, 0, soldText.length (), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					preText = TextUtils.concat ("", stBuilder);
				}

				String title = data.goodsNm;
				SpannableStringBuilder stBuilder = new SpannableStringBuilder (title);
				ForegroundColorSpan fcsWhite = new ForegroundColorSpan (Color.parseColor ("#ffffff"));
				stBuilder.setSpan (fcsWhite, 0, title.length (), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				CharSequence postText = stBuilder;

				CharSequence cs = TextUtils.concat (preText, postText);
				viewHolder.mainGoodsName.setText (cs);
			}else {
				viewHolder.mainGoodsName.setText ("");
			}

			// The original price is shown struck through unless it is empty or equals "0원".
			// McUtil.setPrice fills the price and unit views.
			if (!TextUtils.isEmpty(data.originalPrice) && !"0원".equals(data.originalPrice)) {
				viewHolder.mainOriPriceParent.setVisibility (View.VISIBLE);
				McUtil.setPrice (viewHolder.mainOriPrice, viewHolder.mainOriPriceUnit, data.originalPrice);
				viewHolder.mainOriPrice.setPaintFlags(viewHolder.mainOriPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			} else {
				viewHolder.mainOriPriceParent.setVisibility (View.GONE);
			}

			if (!TextUtils.isEmpty(data.salePrice)) {
				viewHolder.mainSalePriceParent.setVisibility (View.VISIBLE);
				McUtil.setPrice (viewHolder.mainSalePrice, viewHolder.mainSalePriceUnit, data.salePrice);
			} else {
				viewHolder.mainSalePriceParent.setVisibility (View.GONE);
			}

			if(typeface != null) {
				viewHolder.mainBuyText.setTypeface (typeface);
				viewHolder.mainBuyText.setIncludeFontPadding(false);

				viewHolder.mainBtn2.setTypeface (typeface);
				viewHolder.mainBtn2.setIncludeFontPadding(false);
			}

			// Both buttons are hidden first, so a buyType other than "00", "01" or "02" leaves the
			// row with no button.
			viewHolder.mainBtn2Parent.setVisibility (View.GONE);
			viewHolder.mainBuyParent.setVisibility (View.GONE);

			// "00" and "01" both show the buy button, whose click logs GA, turns the tagged
			// buyBtnUrl into an order URL and goes through launchBaroOrder's network check.
			if ("00".equalsIgnoreCase (data.buyType)) {
				viewHolder.mainBuyParent.setVisibility (View.VISIBLE);
				viewHolder.mainBuyParent.setTag (data.buyBtnUrl);
				viewHolder.mainBuyParent.setOnClickListener (new OnClickListener () {
					@Override
					public void onClick(View v) {
						String url = (String)v.getTag ();

						gaMainGoodsInfo(WiseLogger.Mediacommerce_ShopLinked_OnAir_Buy);

						String linkUrl = McUtil.getOrderLinkUrl(context, url);
						launchBaroOrder (linkUrl);
					}
				});
				viewHolder.mainBuyText.setText (data.buyBtnTxt);
			} else if ("01".equalsIgnoreCase (data.buyType)) { // 구매하기
				viewHolder.mainBuyParent.setVisibility (View.VISIBLE);
				viewHolder.mainBuyParent.setTag (data.buyBtnUrl);
				viewHolder.mainBuyParent.setOnClickListener (new OnClickListener () {
					@Override
					public void onClick(View v) {
						String url = (String)v.getTag ();

						gaMainGoodsInfo(WiseLogger.Mediacommerce_ShopLinked_OnAir_Buy);

						String linkUrl = McUtil.getOrderLinkUrl(context, url);
						launchBaroOrder (linkUrl);
					}
				});
				viewHolder.mainBuyText.setText (data.buyBtnTxt);
			} else if ("02".equalsIgnoreCase (data.buyType)) { // 알림
				// For "02" the click ignores the tagged buyBtnUrl and requests the alarm with the
				// item's bdAlarmPopUrl. It passes a null button, so onEvent highlights no bell for
				// this request.
				viewHolder.mainBtn2Parent.setVisibility (View.VISIBLE);
				viewHolder.mainBtn2Parent.setTag (data.buyBtnUrl);
				viewHolder.mainBtn2Parent.setOnClickListener (new OnClickListener () {
					@Override
					public void onClick(View v) {
						String url = (String)v.getTag ();

						if (!TextUtils.isEmpty (data.bdAlarmPopUrl)) {
							gaMainGoodsInfo(WiseLogger.Mediacommerce_ShopLinked_OnAir_Alram);
							setOnairAlramLink (data.bdAlarmPopUrl, null);
						}
					}
				});
				viewHolder.mainBtn2.setText (data.buyBtnTxt);
			}

			// The linked section's title is shown at the bottom of the main block, not on the
			// first linked row.
			if (linkedItems != null && !TextUtils.isEmpty(linkedItems.title)) {
				viewHolder.linkedTitleParent.setVisibility (View.VISIBLE);
				viewHolder.linkedTitle.setText (linkedItems.title);
			} else {
				viewHolder.linkedTitleParent.setVisibility (View.GONE);
			}
		}


		/**
		 * Fills the linked block for one item of either section. position is the index within its
		 * section, and type is 0 for linked or 1 for together, used to choose the GA event.
		 * endPosition is not read here.
		 */
		private void bindLinkedItem (View itemView, MediaCommerceResponse.GoodsItem data, ItemViewHolder viewHolder, final int position, String title, int endPosition, final int type) {
			if (data == null) {
				viewHolder.linkedLayout.setVisibility (View.GONE);
				return;
			}

			// Only the first item of each section shows the section title, which makes it a
			// header; other rows hide it again because views are reused.
			if(position == 0) {
				if(data != null && !TextUtils.isEmpty(title)){
					viewHolder.linkedTitleParent.setVisibility (View.VISIBLE);
					viewHolder.linkedTitle.setText (title);
				} else {
					viewHolder.linkedTitleParent.setVisibility (View.GONE);
				}
			}else{
				viewHolder.linkedTitleParent.setVisibility (View.GONE);
			}
			if (data != null && !TextUtils.isEmpty(data.goodsImgUrl)) {
				ImageLoader2.Load (context, data.goodsImgUrl, viewHolder.linkedImage, DrawableRes.img_no_sq_m);
			}

			if (data != null && !TextUtils.isEmpty(data.soldOutImgUrl) && !TextUtils.isEmpty(data.soldOutTxt)) {
				ImageLoader2.LoadRound (context, data.soldOutImgUrl, viewHolder.linkedSoldOutImage, jp.wasabeef.picasso.transformations.RoundedCornersTransformation.CornerType.ALL, DrawableRes.img_no_m);
				viewHolder.linkedSoldOutImage.setVisibility (View.VISIBLE);
			}else {
				viewHolder.linkedSoldOutImage.setVisibility (View.GONE);
			}

			JsonArray json = null;
			// isBenefit becomes true only when at least one benefit label is shown, and only then
			// is the name wrapped by ellipsizeText to fit beside the labels.
			boolean isBenefit = false;
			if (data != null) {
				json = data.benefitArray;
			}
			if (data != null && json != null) {

				TextView[] textViewArr = {viewHolder.linkedSaleText1, viewHolder.linkedSaleText2, viewHolder.linkedSaleText3};

				for (int i = 0; i < textViewArr.length; i++) {
					textViewArr[i].setVisibility(View.GONE);
				}

				for (int i = 0; i < Math.min(json.size(), textViewArr.length); i++) {
					JsonElement jsonValue = json.get(i);

					textViewArr[i].setText(jsonValue.getAsString());
					textViewArr[i].setVisibility(View.VISIBLE);
					isBenefit = true;
				}
			} else {

				TextView[] textViewArr = {viewHolder.linkedSaleText1, viewHolder.linkedSaleText2, viewHolder.linkedSaleText3};

				for (int i = 0; i < textViewArr.length; i++) {
					textViewArr[i].setVisibility(View.GONE);
				}
			}

			if(typeface != null){
				viewHolder.linkedName.setTypeface (typeface);
				viewHolder.linkedName.setIncludeFontPadding(false);
			}

			String text = "";
			if (data != null && !TextUtils.isEmpty(data.goodsNm)) {
				CharSequence preText = "";
				if (!TextUtils.isEmpty (data.soldOutTxt)) {
					String soldText = data.soldOutTxt + " ";
					SpannableStringBuilder stBuilder = new SpannableStringBuilder (soldText);
					ForegroundColorSpan fcsRed = new ForegroundColorSpan (Color.parseColor ("#ea493e"));
					stBuilder.setSpan (fcsRed, 0, soldText.length (), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					preText = TextUtils.concat ("", stBuilder);
				}

				String goodsName = "";

				// preText.toString drops the red span but keeps the characters, so wrapText can
				// reserve their length on the second line.
				if (isBenefit == true) {
					goodsName = ellipsizeText (viewHolder.linkedName, data.goodsNm, preText.toString());
				}else {
					goodsName = data.goodsNm;
				}

				SpannableStringBuilder stBuilder = new SpannableStringBuilder (goodsName);
				ForegroundColorSpan fcsWhite = new ForegroundColorSpan (Color.parseColor ("#ffffff"));
				stBuilder.setSpan (fcsWhite, 0, goodsName.length (), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				CharSequence postText = stBuilder;

				CharSequence cs = TextUtils.concat (preText, postText);
				viewHolder.linkedName.setText (cs);
			}else {
				viewHolder.linkedName.setText (text);
			}

			// Same price rules as the main block, but the sale unit view's visibility is also set
			// together with its parent.
			if (data != null && !TextUtils.isEmpty(data.originalPrice) && !"0원".equals(data.originalPrice)) {
				viewHolder.linkedOriPriceParent.setVisibility (View.VISIBLE);
				McUtil.setPrice (viewHolder.linkedOriPrice, viewHolder.linkedOriPriceUnit, data.originalPrice);
				viewHolder.linkedOriPrice.setPaintFlags(viewHolder.linkedOriPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			} else {
				viewHolder.linkedOriPriceParent.setVisibility (View.GONE);
			}

			if (data != null && !TextUtils.isEmpty(data.salePrice)) {
				viewHolder.linkedSalePriceParent.setVisibility (View.VISIBLE);
				viewHolder.linkedSalePriceUnit.setVisibility (View.VISIBLE);
				McUtil.setPrice (viewHolder.linkedSalePrice, viewHolder.linkedSalePriceUnit, data.salePrice);
			} else {
				viewHolder.linkedSalePriceParent.setVisibility (View.GONE);
				viewHolder.linkedSalePriceUnit.setVisibility (View.GONE);
			}

			if(typeface != null) {
				viewHolder.linkedBuyText.setTypeface (typeface);
				viewHolder.linkedBuyText.setIncludeFontPadding(false);

				viewHolder.linkedBtn2.setTypeface (typeface);
				viewHolder.linkedBtn2.setIncludeFontPadding(false);
			}

			// Both buttons are reset before buyType picks one, as in bindMainItem.
			viewHolder.linkedBtn2Parent.setVisibility (View.GONE);
			viewHolder.linkedBuyParent.setVisibility (View.GONE);

			if ("00".equalsIgnoreCase (data.buyType)) {
				viewHolder.linkedBuyParent.setVisibility (View.VISIBLE);
				// Two keyed tags carry the URL and a 1-based index within the section, so GA
				// numbering matches the row clicks in showMediaList.
				viewHolder.linkedBuyParent.setTag (IdRes.tag1, data.buyBtnUrl);
				viewHolder.linkedBuyParent.setTag (IdRes.tag2, position + 1);
				viewHolder.linkedBuyParent.setOnClickListener (new OnClickListener () {
					@Override
					public void onClick(View v) {
						try {
							String url = (String)v.getTag (IdRes.tag1);
							int itemIndex = (Integer)v.getTag (IdRes.tag2);

							// type selects between the linked and together GA event sets. The GA
							// fields come from the captured item, while the URL and index come
							// from the view tags.
							if (type == 0) {
								gaLinkedItems(itemIndex, WiseLogger.Mediacommerce_ShopLinked_1_Buy, data.ga_eventCategory, data.ga_prName, data.ga_prId, data.ga_prPs);
							} else {
								gaLinkedItems(itemIndex, WiseLogger.Mediacommerce_ShopLinked_2_Buy, data.ga_eventCategory, data.ga_prName, data.ga_prId, data.ga_prPs);
							}

							String linkUrl = McUtil.getOrderLinkUrl(context, url);
							launchBaroOrder (linkUrl);

						} catch (Exception e) {
							Logger2.e (logTag, e.toString ());
						}
					}
				});
				viewHolder.linkedBuyText.setText (data.buyBtnTxt);
			} else if ("01".equalsIgnoreCase (data.buyType)) { // 구매하기
				viewHolder.linkedBuyParent.setVisibility (View.VISIBLE);
				viewHolder.linkedBuyParent.setTag (IdRes.tag1, data.buyBtnUrl);
				viewHolder.linkedBuyParent.setTag (IdRes.tag2, position + 1);
				viewHolder.linkedBuyParent.setOnClickListener (new OnClickListener () {
					@Override
					public void onClick(View v) {
						try {
							String url = (String)v.getTag (IdRes.tag1);
							int itemIndex = (Integer)v.getTag (IdRes.tag2);

							if (type == 0) {
								gaLinkedItems(itemIndex, WiseLogger.Mediacommerce_ShopLinked_1_Buy, data.ga_eventCategory, data.ga_prName, data.ga_prId, data.ga_prPs);
							} else {
								gaLinkedItems(itemIndex, WiseLogger.Mediacommerce_ShopLinked_2_Buy, data.ga_eventCategory, data.ga_prName, data.ga_prId, data.ga_prPs);
							}

							String linkUrl = McUtil.getOrderLinkUrl(context, url);
							launchBaroOrder (linkUrl);

						} catch (Exception e) {
							Logger2.e (logTag, e.toString ());
						}
					}
				});
				viewHolder.linkedBuyText.setText (data.buyBtnTxt);
			} else if ("02".equalsIgnoreCase (data.buyType)) { // 알림
				viewHolder.linkedBtn2Parent.setVisibility (View.VISIBLE);
				// For alarm rows the tag holds bdAlarmPopUrl, and both GA and the request are
				// skipped when it is empty.
				viewHolder.linkedBtn2Parent.setTag (IdRes.tag1, data.bdAlarmPopUrl);
				viewHolder.linkedBtn2Parent.setTag (IdRes.tag2, position + 1);
				viewHolder.linkedBtn2Parent.setOnClickListener (new OnClickListener () {
					@Override
					public void onClick(View v) {
						try {
							String url = (String)v.getTag (IdRes.tag1);
							int itemIndex = (Integer)v.getTag (IdRes.tag2);

							if (!TextUtils.isEmpty (url)) {
								if (type == 0) {
									gaLinkedItems(itemIndex, WiseLogger.Mediacommerce_ShopLinked_1_Alram, data.ga_eventCategory, data.ga_prName, data.ga_prId, data.ga_prPs);
								} else {
									gaLinkedItems(itemIndex, WiseLogger.Mediacommerce_ShopLinked_2_Alram, data.ga_eventCategory, data.ga_prName, data.ga_prId, data.ga_prPs);
								}

								setOnairAlramLink (url, null);
							}
						} catch (Exception e) {
							Logger2.e (logTag, e.toString ());
						}
					}
				});
				viewHolder.linkedBtn2.setText(data.buyBtnTxt);
			}
		}

		/**
		 * Returns null, so callers must not rely on ListView item lookups; row data is read from
		 * the response by position instead.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Holds the views of both row blocks from one inflated layout. The lookups are scoped to
		 * mainLayout or linkedLayout, so ids repeated in the two blocks resolve to the right one.
		 */
		public class ItemViewHolder {

			private LinearLayout mainLayout;

			private ImageView mainImage;
			private ImageView mainSoldOutImage;
			private LinearLayout mainSaleParent;
			private TextView mainSaleText1;
			private TextView mainSaleText2;
			private TextView mainSaleText3;
			private TextView mainGoodsName;
			private LinearLayout mainOriPriceParent;
			private TextView mainOriPrice;
			private TextView mainOriPriceUnit;
			private LinearLayout mainSalePriceParent;
			private TextView mainSalePrice;
			private TextView mainSalePriceUnit;

			private LinearLayout mainBtn2Parent;
			private TextView mainBtn2;
			private LinearLayout mainBuyParent;
			private TextView mainBuyText;

			private ViewGroup linkedLayout;

			private ImageView linkedImage;
			private ImageView linkedSoldOutImage;
			private LinearLayout linkedTitleParent;
			private TextView linkedTitle;
			private LinearLayout linkedSaleParent;
			private TextView linkedSaleText1;
			private TextView linkedSaleText2;
			private TextView linkedSaleText3;
			private TextView linkedName;
			private LinearLayout linkedOriPriceParent;
			private TextView linkedOriPrice;
			private TextView linkedOriPriceUnit;
			private LinearLayout linkedSalePriceParent;
			private TextView linkedSalePrice;
			private TextView linkedSalePriceUnit;

			private LinearLayout linkedBtn2Parent;
			private TextView linkedBtn2;
			private LinearLayout linkedBuyParent;
			private TextView linkedBuyText;

			public ItemViewHolder (View converView) {
				mainLayout = (LinearLayout)converView.findViewById (IdRes.tvshop_item1);
				mainImage = (ImageView)mainLayout.findViewById (IdRes.ivMainGoodsIcon);
				mainSoldOutImage = (ImageView)mainLayout.findViewById (IdRes.ivMainGoodsIcon_soldout);
				mainSaleParent = (LinearLayout)mainLayout.findViewById (IdRes.llMainGoodsSaleParent);

				mainSaleText1 = (TextView)mainLayout.findViewById (IdRes.tvMainGoodsSale_1);
				mainSaleText2 = (TextView)mainLayout.findViewById (IdRes.tvMainGoodsSale_2);
				mainSaleText3 = (TextView)mainLayout.findViewById (IdRes.tvMainGoodsSale_3);

				mainGoodsName = (TextView)mainLayout.findViewById (IdRes.tvMainGoodsNm);
				mainOriPriceParent = (LinearLayout)mainLayout.findViewById (IdRes.llOriPrice_Parent);
				mainOriPrice = (TextView)mainLayout.findViewById (IdRes.tvOriPrice);
				mainOriPriceUnit = (TextView)mainLayout.findViewById (IdRes.tvOriPriceUnit);
				mainSalePriceParent = (LinearLayout)mainLayout.findViewById (IdRes.llSalePrice_Parent);
				mainSalePrice = (TextView)mainLayout.findViewById (IdRes.tvSalePrice);
				mainSalePriceUnit = (TextView)mainLayout.findViewById (IdRes.tvSalePriceUnit);

				mainBtn2Parent = (LinearLayout)mainLayout.findViewById (IdRes.llMainGoodsBtn2);
				mainBtn2 = (TextView)mainLayout.findViewById (IdRes.tvMainGoodsBtn2);
				mainBuyParent = (LinearLayout)mainLayout.findViewById (IdRes.llMainGoodsBtn_buy);
				mainBuyText = (TextView)mainLayout.findViewById (IdRes.tvMainGoodsBtn_buy);

				linkedLayout = (ViewGroup)converView.findViewById (IdRes.tvshop_item2);
				linkedImage = (ImageView)linkedLayout.findViewById (IdRes.ivLinkedIcon);
				linkedSoldOutImage = (ImageView)linkedLayout.findViewById (IdRes.ivLinkedIcon_soldout);
				linkedTitleParent = (LinearLayout)linkedLayout.findViewById (IdRes.llLinkedTitleParent);
				linkedTitle = (TextView)linkedLayout.findViewById (IdRes.tvLinkedTitle);
				linkedSaleParent = (LinearLayout)linkedLayout.findViewById (IdRes.llLinkedSaleParent);

				linkedSaleText1 = (TextView)linkedLayout.findViewById (IdRes.tvLinkedSale_1);
				linkedSaleText2 = (TextView)linkedLayout.findViewById (IdRes.tvLinkedSale_2);
				linkedSaleText3 = (TextView)linkedLayout.findViewById (IdRes.tvLinkedSale_3);

				linkedName = (TextView)linkedLayout.findViewById (IdRes.tvLinkedNm);
				linkedOriPriceParent = (LinearLayout)linkedLayout.findViewById (IdRes.llLinkedOriPrice_Parent);
				linkedOriPrice = (TextView)linkedLayout.findViewById (IdRes.tvLinkedOriPrice);
				linkedOriPriceUnit = (TextView)linkedLayout.findViewById (IdRes.tvLinkedOriPriceUnit);
				linkedSalePriceParent = (LinearLayout)linkedLayout.findViewById (IdRes.llLinkedSalePrice_Parent);
				linkedSalePrice = (TextView)linkedLayout.findViewById (IdRes.tvLinkedSalePrice);
				linkedSalePriceUnit = (TextView)linkedLayout.findViewById (IdRes.tvLinkedSalePriceUnit);

				linkedBtn2Parent = (LinearLayout)linkedLayout.findViewById (IdRes.llLinkedBtn2);
				linkedBtn2 = (TextView)linkedLayout.findViewById (IdRes.tvLinkedBtn2);
				linkedBuyParent = (LinearLayout)linkedLayout.findViewById (IdRes.llLinkedBtn_buy);
				linkedBuyText = (TextView)linkedLayout.findViewById (IdRes.tvLinkedBtn_buy);
			}
		}
	}

	/**
	 * Only reacts to the retry id, doing the same as the retry listener set in initViews.
	 */
	@Override
	public void onClick(View v) {
		Logger2.d (logTag, "onClick() v = " + v);
		if (v.getId() == IdRes.btn_retry) {
			loadMediaIfNeeded ();
			networkErrorContainer.setVisibility (View.GONE);
		}
	}

	/**
	 * Clears onairTimeView first, so pending countdown ticks stop writing to the view, and then
	 * closes through the overridden finish, without calling super.onBackPressed.
	 */
	@Override
	public void onBackPressed() {
		onairTimeView = null;
		finish ();
	}

	/**
	 * Ignores empty URLs. Otherwise it remembers which bell, if any, onEvent should select, and
	 * asks EventUtil for the alarm request; passing null clears any bell remembered from an
	 * earlier request.
	 */
	public void setOnairAlramLink (String alramLinkUrl, ImageView alramBtn) {
		if (TextUtils.isEmpty(alramLinkUrl)) {
			return;
		}

		alarmButton = alramBtn;
		EventUtil.requestBdAlarm(context, alramLinkUrl, WiseLogger.GoodDetail_BaroTv_Alarm);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	/**
	 * Stops the pending countdown tick and drops the runnable, then unregisters from EventBus
	 * before the base class tears down.
	 */
	@Override
	protected void onDestroy() {
		if (handler != null) {
			handler.removeCallbacks(countdownRunnable);
			countdownRunnable = null;
		}

		if(EventBus.getDefault ().isRegistered (this)) {
			EventBus.getDefault ().unregister (this);
		}

		super.onDestroy();
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Clears EventUtil.mCallTvshopLiveLinkedURL 500 ms after every resume, using a fresh
		// Handler rather than the countdown one.
		new Handler ().postDelayed (new Runnable() {
			public void run() {
				EventUtil.mCallTvshopLiveLinkedURL = ""; //initialize
			}
		}, 500);
	}

	/**
	 * 받은 Toast 메시지 표시
	 * @param msg Toast 에 표시 될 메시지
	 */
	public void showToast (Object msg) {

		// The toast view is looked up once on first use and reused afterwards.
		if (toastView == null) {
			toastView = (CustomToastView)findViewById (IdRes.toast);
		}

		toastView.showToast (msg);
	}

	/**
	 * EventBus handler, picked by its onEvent name. It only reacts to alarm results with a
	 * non-empty result code, and any exception while handling one is logged.
	 */
	public void onEvent (DataEvent e) {
		if (e.type == DataEvent.Type.TYPE_ALARM_SUCCESS && e.bdAlarmBean != null && !TextUtils.isEmpty (e.bdAlarmBean.resultCd)) {
			try {
				Drawable alramOff = getResources ().getDrawable (DrawableRes.ico_tv_alarm_n);
				// Codes "00" and "10" select the remembered bell, if there is one, and show the
				// bean as a toast. Code "90" opens the login page. Other codes do nothing.
				if (e.bdAlarmBean.resultCd.equals ("00") || e.bdAlarmBean.resultCd.equals ("10")) {
					if (alarmButton != null) {
						alarmButton.setSelected (true);
					}
					showToast (e.bdAlarmBean);
				} else if (e.bdAlarmBean.resultCd.equals ("90")) {
					EventUtil.openUrl (context, UrlPath.WEB_LOGIN.getUrl ());
				}

			} catch (Exception ex) {
				Logger2.e (logTag, ex.getMessage ());
			}
		}
	}
}
