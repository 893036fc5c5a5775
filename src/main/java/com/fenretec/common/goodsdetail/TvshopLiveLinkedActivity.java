/*
 * Shows a list screen for a live TV shopping item: it fetches one GoodsDetailResponse2 for the URL
 * passed in the intent and renders it as a list. The list has a header with broadcast info, a
 * countdown and an alarm button, then the main goods row, then the linked items, then the together
 * items, then a footer. A network error overlay with retry, floating top and bottom buttons driven
 * by the scroll position, and buy buttons that hand off to EventUtil.runBaroOrder surround the
 * list. Alarm requests go out through EventUtil.requestBdAlarm and their results come back as
 * DataEvent objects over EventBus, which select the icon remembered in alarmIcon. The countdown
 * state is held in the hours, minutes and seconds fields and is advanced once a second by a
 * Handler runnable until it reaches zero or the activity is destroyed.
 */
package com.fenretec.common.goodsdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selviza.framework.manager.GPNetworkManager;
import com.google.gson.JsonArray;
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

import app.shop.core.R;
import app.wise.GaEvent;
import app.wise.WiseLogger;
import app.config.UrlUtils;
import app.core.main.base.BaseActivity;

import de.greenrobot.event.EventBus;

import java.util.Date;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener for the retry id; the request flag, countdown fields, alarm icon
 * and cached list height are instance fields shared by the anonymous callbacks and the inner
 * adapter.
 */
public class TvshopLiveLinkedActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag passed to every Logger2 call in this class.
     */
    private final String tag = TvshopLiveLinkedActivity.class.getSimpleName();

    // header
    private TextView timeText;
    /**
     * Assigned in setupList on each valid response; read by the scroll listener's siblings, the
     * floating buttons and getLVHeight.
     */
    ListView listView;
    /**
     * Last response body received, including invalid ones; gaMainGoodsInfo reads the main goods
     * fields from it.
     */
    GoodsDetailResponse2 detailResponse;
    /**
     * Rebuilt on every valid response in setupList; getLVHeight and the bottom floating button
     * read its row count.
     */
    TvshopLiveLinkedAdapter adapter;
    // request
    private Context context;
    /**
     * Raw "url" extra from the starting intent; fetchTvshopLive uses it as is or swaps it for the
     * server default depending on its path.
     */
    private String url;
    /**
     * Full-screen overlay shown when a request fails or no network is detected before an order or
     * a returned baroUrl.
     */
    private RelativeLayout networkErrorLayout;
    private TextView retryButton, backButton;

    /**
     * Set to true when the slide-down animation starts and cleared when it ends or the slide-up
     * animation starts; slideUpRunning mirrors it.
     */
    private boolean slideDownRunning;

    /**
     * Toggled by the scroll listener and by each other's click handlers, so that at most one of
     * the two shows at a time.
     */
    private ImageView bottomButton, topButton;

    /**
     * Package-visible and looked up lazily in several callbacks; it holds the floating buttons and
     * is hidden whenever the error overlay shows.
     */
    RelativeLayout floatingContainer;
    private LinearLayout rightButtonLayout;

    /**
     * Memo for getLVHeight; zero means "not measured yet", and initFloatingButtons resets it to
     * zero.
     */
    int cachedListHeight = 0;

    private CustomToastView toastView;

    /**
     * Icon passed to the most recent setOnairAlramLink call; onEvent marks it selected when an
     * alarm result succeeds, so each alarm button updates its own icon.
     */
    private ImageView alarmIcon;

    /**
     * Created in initErrorLayer and used to post countdownRunnable on the thread that created it;
     * onDestroy removes pending ticks.
     */
    private Handler handler;
    /**
     * The value -1 in all three fields means no countdown has been seeded; startCountdown only
     * seeds while all three are still negative, so only the first end time is used.
     */
    private int hours = -1;
    private int minutes = -1;
    private int seconds = -1;

    /**
     * Sets the layout and status colour, then finishes at once if the main activity is not active;
     * otherwise it reads the extras, fires the request and builds the error layer, floating
     * buttons and animations before registering for EventBus.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_tvshop);

        changeStatusColor(false);

        // If the application reports no active main screen, the activity closes before any view
        // setup or request; an exception from this check is logged and creation continues.
        try {
            CommonApplication application = CommonApplication.getGlobalApplicationContext();
            boolean isActiveMain = application.isActiveMain();
            Logger2.d(tag, "GoodDetailActivity OnCreate main active = " + isActiveMain);
            if (!isActiveMain) {
                finish();
                return;
            }
        } catch (Exception e) {
            Logger2.e(tag, e.getMessage());
        }

        // Plays the right-side enter animation; finish() plays the matching exit.
        overridePendingTransition(R.anim.start_enter_right, R.anim.start_exit);

        // Context kept for the adapter, DataManager callbacks and EventUtil calls, all of which
        // run while the activity lives.
        context = this;
        AppPrefs appPrefs = AppPrefs.getInstance(this);
        url = getIntent().getStringExtra("url");

        // The product bundle is read and then removed from both the intent and the bundle, so a
        // later getIntent() no longer carries it.
        Bundle bundle = (Bundle) getIntent().getBundleExtra("productData");
        product_info_bean pBean = null;
        if (bundle != null) {
            pBean = (product_info_bean) bundle.get("productInfo");
            getIntent().removeExtra("productData");
            bundle.remove("productInfo");
        }
        // The request is fired before initErrorLayer and initFloatingButtons; its callbacks use
        // networkErrorLayout and look floatingContainer up again if it is still null.
        requestTvshopLive();

        initErrorLayer();
        initFloatingButtons();
        setAnimation();

        // Registration lets onEvent receive alarm DataEvents; the isRegistered check avoids a
        // double registration, and onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * Only forwards to super; the new intent is not stored, so url and the shown list stay those
     * of the first launch.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Entry point for loading; isRequesting stays true until onResponse or onFailure clears it, so
     * retries tapped while a request is outstanding return without sending another.
     */
    private synchronized void requestTvshopLive() {
        if (isRequesting)
            return;

        isRequesting = true;
        fetchTvshopLive();
    }

    /**
     * Guard flag shared by requestTvshopLive and both request callbacks; both methods are
     * synchronized on the activity.
     */
    boolean isRequesting = false;

    /**
     * Chooses the request address and sends it through DataManager.requestTVShopLive. Any
     * exception while building the request is logged and no request is sent.
     */
    private synchronized void fetchTvshopLive() {
        try {
            Uri uri = Uri.parse(url);
            String goods_no = uri.getQueryParameter("goods_no");

            // Server selector from AppPrefs, used only when the default address is built.
            int server = AppPrefs.getInstance(this).get_control_Server();

            // If the passed url already contains the APP_MC_ONETV_LINKED path value it is
            // requested unchanged; any other url, for example one without that path, is replaced
            // by NET_TVSHOPLIVEAPP for the current server.
            String doingURL = url.contains(UrlUtils.UrlPath.APP_MC_ONETV_LINKED.getValue())
                    ? url : UrlUtils.UrlPath.NET_TVSHOPLIVEAPP.getUrl(server);

            DataManager.sharedManager().requestTVShopLive(doingURL, new Callback<GoodsDetailResponse2>() {
                // On success it shows the floating buttons, hides the error overlay, clears the
                // request flag and stores the body; the list is rebuilt only when isValidate() is
                // true, so an invalid body leaves the previous list in place.
                @Override
                public void onResponse(Call<GoodsDetailResponse2> call, Response<GoodsDetailResponse2> response) {
                    try {
                        // Looked up here as well because this callback may run while the field is
                        // still unset.
                        if (floatingContainer == null)
                            floatingContainer = (RelativeLayout) findViewById(R.id.floating_container);
                        floatingContainer.setVisibility(View.VISIBLE);
                        networkErrorLayout.setVisibility(View.GONE);

                        isRequesting = false;
                        detailResponse = response.body();
                        // A null body throws here; the catch below logs it and the list is not
                        // rebuilt, but the flag has already been cleared so a retry can proceed.
                        if (response.body().isValidate() == true) {
                            setupList(response.body());
                        }
                    } catch (Exception e) {
                        Logger2.e(tag, e.getMessage());
                    }
                }

                // On failure it hides the floating buttons and shows the error overlay, whose
                // retry and back buttons are the user's way on; the flag is cleared so retry can
                // send again.
                @Override
                public void onFailure(Call<GoodsDetailResponse2> call, Throwable error) {
                    try {
                        if (floatingContainer == null)
                            floatingContainer = (RelativeLayout) findViewById(R.id.floating_container);
                        floatingContainer.setVisibility(View.GONE);
                        networkErrorLayout.setVisibility(View.VISIBLE);

                        isRequesting = false;
                        Logger2.d(tag, "onErrorResponse() error = " + error);
                    } catch (Exception e) {
                        Logger2.e(tag, e.getMessage());
                    }
                }
            });

        } catch (Exception e) {
            Logger2.e(tag, e.getMessage());
        }
    }

    /**
     * Fills the list header: stores the countdown TextView in the timeText field, applies the
     * alarm button text, wires or hides the bell button, and starts the countdown when an end date
     * is present. A null bdcstInfo leaves the header as inflated.
     */
    private void bindHeader(View view, final GoodsDetailResponse2.BroadcastInfo bdcstInfo) {
        timeText = (TextView) view.findViewById(R.id.tvOnairTime);

        LinearLayout btnLayout = (LinearLayout) view.findViewById(R.id.llBtnBell);
        final ImageView btnImg = (ImageView) view.findViewById(R.id.ivBtnBell);
        TextView btnText = (TextView) view.findViewById(R.id.tvBtnBell);

        if (bdcstInfo != null) {
            if (TextUtils.isEmpty(bdcstInfo.bdctAlramTxt) == false) {
                btnText.setText(bdcstInfo.bdctAlramTxt);
            }

            // Cleared before startCountdown writes, so the header shows nothing when no end date
            // is given.
            timeText.setText("");
            // With no alarm popup URL the bell is made INVISIBLE rather than GONE, so it keeps its
            // space in the header layout.
            if (TextUtils.isEmpty(bdcstInfo.bdAlarmPopUrl) == true) {
                btnLayout.setVisibility(View.INVISIBLE);
            } else {
                // The broadcast info rides on the view tag and is read back in the click, then its
                // popup URL and the bell image go to setOnairAlramLink so a successful result
                // selects that bell.
                btnLayout.setTag(bdcstInfo);
                btnLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GoodsDetailResponse2.BroadcastInfo bdInfo = (GoodsDetailResponse2.BroadcastInfo) view.getTag();
                        if (bdInfo != null) {
                            gaMainGoodsInfo(WiseLogger.MC_ShopLinked_Alram);
                            Logger2.d(tag, "onClick" + bdInfo.bdAlarmPopUrl);

                            setOnairAlramLink(bdInfo.bdAlarmPopUrl, btnImg);
                        }
                    }
                });
            }

            // The end date is a millisecond timestamp string; see formatRemaining for how it
            // becomes hours, minutes and seconds.
            if (TextUtils.isEmpty(bdcstInfo.bdctEndDt) == false) {
                startCountdown(bdcstInfo.bdctEndDt);
            }
        }
    }

    /**
     * Creates a fresh adapter for the response, adds the header and footer once, and installs the
     * row-click and scroll listeners. Called again on later valid responses, it reuses the
     * existing header.
     */
    private void setupList(final GoodsDetailResponse2 detailResponse) {
        adapter = new TvshopLiveLinkedAdapter(context, detailResponse);
        listView = (ListView) findViewById(R.id.listView);

        // Header and footer are added only when none exist, so retries do not stack duplicates; a
        // later response therefore keeps the header bound from the first one.
        if (listView.getHeaderViewsCount() == 0) {
            View headerView = getLayoutInflater().inflate(R.layout.layout_detailview_tvshop_header, null, false);
            bindHeader(headerView, detailResponse.body.bdctInfoObj);
            listView.addHeaderView(headerView);

            View tailerView = getLayoutInflater().inflate(R.layout.layout_tvshop_footer, null, false);
            listView.addFooterView(tailerView);
        }

        // setAdapter comes after addHeaderView and addFooterView, the order older ListView
        // versions require for header views to work.
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // GoodsDetailUtil.isDoubleClick filters a second tap arriving too soon after the
                // first.
                if(GoodsDetailUtil.isDoubleClick() == true){
                	return;
                }
                
                // the list header takes the first row
                position -= 1;
                // The handler reads the captured response directly because the adapter's getItem
                // returns null.
                GoodsDetailResponse2.GoodsDetailBody body = detailResponse.body;
                GoodsDetailResponse2.GoodsItem mainGoodsInfo = body.mainGoodsInfoObj;
                GoodsDetailResponse2.BroadcastInfo bdcstInfo = body.bdctInfoObj;
                GoodsDetailResponse2.OnairLinkedItems onairLinkedItemsLinked = body.onairLinkedItemsObj;
                GoodsDetailResponse2.OnairTogetherItems onairTogetherItemsLinked = body.onairTogetherItemsObj;

                // After the shift, 0 is the main goods row; it logs through gaMainGoodsInfo and
                // opens the main item's link with its converted product bean.
                if (position == 0) {
                    gaMainGoodsInfo(WiseLogger.MC_ShopLinked_OnAir_Detail_Move);

                    String linkURL = mainGoodsInfo.linkUrl;

                    EventUtil.openUrl(context, GoodsDetailUtil.buildWebServerUrl(context, linkURL), GoodsDetailResponse2.convertProductInfoBean(mainGoodsInfo));
                } else if (position > 0) {
                    try {
                        GoodsDetailResponse2.GoodsItem linkedItems = null;

                        // The position <= size test keeps linked taps inside the linked array;
                        // anything beyond falls through to the together branch.
                        if ((onairLinkedItemsLinked != null) && (onairLinkedItemsLinked.onairLinkedItemsArray != null)
                                && (onairLinkedItemsLinked.onairLinkedItemsArray.size() > 0) && (position <= onairLinkedItemsLinked.onairLinkedItemsArray.size())) {
                            linkedItems = onairLinkedItemsLinked.onairLinkedItemsArray.get(position - 1);

                            String linkURL = linkedItems.linkUrl;

                            // The tapped list position is appended to both the event action and
                            // the code, so a tap on position 2 sends the code followed by "2".
                            WebManager.sharedManager().addGAMediaRequest(
                                    WiseLogger.MC_ShopLinked_1_Detail_Move.getDataAction(),
                                    linkedItems.ga_eventCategory,
                                    WiseLogger.MC_ShopLinked_1_Detail_Move.getEventAction() + (position),
                                    WiseLogger.MC_ShopLinked_1_Detail_Move.getCode() + (position),
                                    linkedItems.ga_prName,
                                    linkedItems.ga_prPr,
                                    linkedItems.ga_prPs);

                            EventUtil.openUrl(context, GoodsDetailUtil.buildWebServerUrl(context, linkURL), GoodsDetailResponse2.convertProductInfoBean(linkedItems));
                        } else if ((onairTogetherItemsLinked != null) && (onairTogetherItemsLinked.onairTogetherItemsArray != null)
                                && (onairTogetherItemsLinked.onairTogetherItemsArray.size() > 0)) {
                            // The linked count is subtracted only when the linked array is
                            // non-empty; with no linked items, position 1 maps to together index
                            // 0.
                            linkedItems = onairTogetherItemsLinked.onairTogetherItemsArray.get(position - ((onairLinkedItemsLinked != null) && (onairLinkedItemsLinked.onairLinkedItemsArray != null)
                                    && (onairLinkedItemsLinked.onairLinkedItemsArray.size() > 0) ? onairLinkedItemsLinked.onairLinkedItemsArray.size() : 0) - 1);

                            String linkURL = linkedItems.linkUrl;

                            WebManager.sharedManager().addGAMediaRequest(
                                    WiseLogger.MC_ShopLinked_2_Detail_Move.getDataAction(),
                                    linkedItems.ga_eventCategory,
                                    WiseLogger.MC_ShopLinked_2_Detail_Move.getEventAction() + (position),
                                    WiseLogger.MC_ShopLinked_2_Detail_Move.getCode() + (position),
                                    linkedItems.ga_prName,
                                    linkedItems.ga_prPr,
                                    linkedItems.ga_prPs);

                            EventUtil.openUrl(context, GoodsDetailUtil.buildWebServerUrl(context, linkURL), GoodsDetailResponse2.convertProductInfoBean(linkedItems));
                        }
                    } catch (Exception e) {
                        Logger2.e(tag, e.toString());
                    }
                }
            }

        });


        // Drives the floating buttons from the visible range; totalItemCount includes the header
        // and footer rows.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Everything fits on screen when the first row is visible and the visible rows
                // reach the total, so neither jump button is needed.
                if (firstVisibleItem == 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    rightButtonLayout.setVisibility(View.VISIBLE);
                    topButton.setVisibility(View.GONE);
                    bottomButton.setVisibility(View.GONE); // no scrollable
                } else if (firstVisibleItem <= 1 && firstVisibleItem + visibleItemCount < totalItemCount) {
                    // Near the top, meaning the header or the first row is first, with rows left
                    // below, only the bottom button is offered.
                    rightButtonLayout.setVisibility(View.VISIBLE);
                    topButton.setVisibility(View.GONE);
                    bottomButton.setVisibility(View.VISIBLE);
                } else {
                    // Any other scroll position offers only the top button. The right-hand layout
                    // starts GONE and becomes visible on the first scroll callback.
                    rightButtonLayout.setVisibility(View.VISIBLE);
                    topButton.setVisibility(View.VISIBLE);
                    bottomButton.setVisibility(View.GONE);
                }
            }
        });
    }

	/**
	 * Adapter over one response: row 0 is the main goods and later rows are linked items, then
	 * together items. Every row inflates the same layout and shows either its item1 (main) or
	 * item2 (linked) section.
	 */
	class TvshopLiveLinkedAdapter extends BaseAdapter {
        private Context context;
        private GoodsDetailResponse2 response;

        public TvshopLiveLinkedAdapter(Context context, GoodsDetailResponse2 response) {
            this.context = context;
            this.response = response;
        }

        /**
         * Counts one row for the main goods plus the sizes of whichever arrays exist. For example,
         * main present, 3 linked and no together gives 4; 2 linked plus 5 together gives 8. A
         * missing body makes the count 0 through the catch.
         */
        @Override
        public int getCount() {
            int count = 0;

            try {
                // Main goods only, with neither array present, gives exactly one row. If main
                // goods and both arrays are missing, neither branch matches and the count stays 0.
                if ((response.body.mainGoodsInfoObj != null) && ((response.body.onairLinkedItemsObj == null) || (response.body.onairLinkedItemsObj.onairLinkedItemsArray == null))
                        && ((response.body.onairTogetherItemsObj == null) || (response.body.onairTogetherItemsObj.onairTogetherItemsArray == null))) {
                    count = 1;
                } else if (((response.body.onairLinkedItemsObj != null) && (response.body.onairLinkedItemsObj.onairLinkedItemsArray != null))
                        || ((response.body.onairTogetherItemsObj != null) && (response.body.onairTogetherItemsObj.onairTogetherItemsArray != null))) {

                    if ((response.body.mainGoodsInfoObj != null) && (response.body.onairLinkedItemsObj != null) && (response.body.onairLinkedItemsObj.onairLinkedItemsArray != null)
                            && ((response.body.onairTogetherItemsObj == null) || (response.body.onairTogetherItemsObj.onairTogetherItemsArray == null))) {
                        count = 1 + response.body.onairLinkedItemsObj.onairLinkedItemsArray.size();
                    } else if ((response.body.mainGoodsInfoObj != null) && ((response.body.onairLinkedItemsObj == null) || (response.body.onairLinkedItemsObj.onairLinkedItemsArray == null))
                            && (response.body.onairTogetherItemsObj != null) && (response.body.onairTogetherItemsObj.onairTogetherItemsArray != null)) {
                        count = 1 + response.body.onairTogetherItemsObj.onairTogetherItemsArray.size();
                    } else {
                        // Reached when both arrays exist or when main goods is null with at least
                        // one array. The leading 1 is still counted with a null main item;
                        // bindMainGoods then hides that row's section.
                        count = 1 + (((response.body.onairLinkedItemsObj != null) && (response.body.onairLinkedItemsObj.onairLinkedItemsArray != null)) ? response.body.onairLinkedItemsObj.onairLinkedItemsArray.size() : 0)
                                + (((response.body.onairTogetherItemsObj != null) && (response.body.onairTogetherItemsObj.onairTogetherItemsArray != null)) ? response.body.onairTogetherItemsObj.onairTogetherItemsArray.size() : 0);
                    }
                }
            } catch (Exception e) {
                Logger2.e(tag, e.getMessage());
            }

            return count;
        }

        /**
         * Rows expose no data objects; click handling and binding read the response directly.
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
         * Holder of the row bound most recently; reassigned on every getView call, including the
         * measuring calls made by getLVHeight.
         */
        private ItemViewHolder holder;

        /**
         * Recycles the row view through the holder stored in its tag, then binds row 0 as main
         * goods or maps the position into the linked or together array in the same way as the
         * click handler.
         */
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = layoutInflater.inflate(R.layout.layout_detailview_tvshop_item, viewGroup, false);
                holder = new ItemViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ItemViewHolder) view.getTag();
            }

            GoodsDetailResponse2.GoodsDetailBody body = response.body;
            GoodsDetailResponse2.GoodsItem mainGoodsInfo = body.mainGoodsInfoObj;
            GoodsDetailResponse2.BroadcastInfo bdcstInfo = body.bdctInfoObj;
            GoodsDetailResponse2.OnairLinkedItems onairLinkedItemsLinked = body.onairLinkedItemsObj;
            GoodsDetailResponse2.OnairTogetherItems onairTogetherItemsLinked = body.onairTogetherItemsObj;

            // Only one of the two sections is visible per row, because a recycled view may come
            // from either kind of row.
            if (position == 0) {
                holder.item1Layout.setVisibility(View.VISIBLE);
                holder.item2Layout.setVisibility(View.GONE);
                bindMainGoods(view, mainGoodsInfo, onairLinkedItemsLinked, holder);
            } else {
                if ((onairLinkedItemsLinked != null) && (onairLinkedItemsLinked.onairLinkedItemsArray != null)
                        && (onairLinkedItemsLinked.onairLinkedItemsArray.size() > 0) && (position > 0) && (position <= onairLinkedItemsLinked.onairLinkedItemsArray.size())) {
                    holder.item1Layout.setVisibility(View.GONE);
                    holder.item2Layout.setVisibility(View.VISIBLE);

                    // Passes the index within the linked section, its title, the last linked index
                    // (size minus 1) and add = 0, which selects the linked analytics event set.
                    bindLinkedGoods(view, onairLinkedItemsLinked.onairLinkedItemsArray.get(position - 1), holder, position - 1, onairLinkedItemsLinked.title, onairLinkedItemsLinked.onairLinkedItemsArray.size() - 1, 0);
                } else {
                    // Together rows come after the linked count L, which is 0 when the linked
                    // array is missing. With L = 2, position 3 maps to together index 0; add = 1
                    // selects the second event set.
                    int size = 0;

                    if ((onairLinkedItemsLinked != null) && (onairLinkedItemsLinked.onairLinkedItemsArray != null)) {
                        size = onairLinkedItemsLinked.onairLinkedItemsArray.size();
                    }

                    holder.item1Layout.setVisibility(View.GONE);
                    holder.item2Layout.setVisibility(View.VISIBLE);

                    bindLinkedGoods(view, onairTogetherItemsLinked.onairTogetherItemsArray.get(position - size - 1), holder, position - size - 1, onairTogetherItemsLinked.title, onairTogetherItemsLinked.onairTogetherItemsArray.size() - 1, 1);
                }
            }

            return view;
        }

        /**
         * Binds the main goods section: image, sold-out overlay, up to three badges, a name
         * prefixed by sold-out text, prices, and one of two button styles chosen by buyType. A
         * null item hides the section.
         */
        private void bindMainGoods(View convertView, final GoodsDetailResponse2.GoodsItem mGoods, GoodsDetailResponse2.OnairLinkedItems onairLinkedItemsLinked, final ItemViewHolder holder) {
            if (mGoods == null) {
                holder.item1Layout.setVisibility(View.GONE);
                return;
            }

            // 메인상품이미지
            if (TextUtils.isEmpty(mGoods.goodsImgUrl) == false) {
                // Loads with rounded corners of radius 8 and img_no_m as the fallback; with an
                // empty URL the view keeps whatever image it had.
                ImageLoader2.GDLoadRound(context, mGoods.goodsImgUrl, holder.mainIcon, RoundedCornersTransformation.CornerType.ALL, 8, R.drawable.img_no_m);
            }

            // The sold-out overlay needs both an image URL and a sold-out text; otherwise it is
            // hidden.
            if ((TextUtils.isEmpty(mGoods.soldOutImgUrl) == false) && (TextUtils.isEmpty(mGoods.soldOutTxt) == false)) {
                ImageLoader2.LoadRound(context, mGoods.soldOutImgUrl, holder.mainSoldOutIcon, RoundedCornersTransformation.CornerType.ALL, R.drawable.img_no_m);
                holder.mainSoldOutIcon.setVisibility(View.VISIBLE);
            } else {
                holder.mainSoldOutIcon.setVisibility(View.GONE);
            }

            // 배지
            JsonArray benefitArray = mGoods.benefitArray;
            // All three badge views are hidden first, so a recycled row drops old badges; then the
            // first entries are shown in order. Two entries show badges 1 and 2, and entries past
            // the third are ignored.
            if (benefitArray != null && benefitArray.size() != 0) {
                JsonArray array = mGoods.benefitArray;

                TextView[] tv = new TextView[]{holder.mainSale1, holder.mainSale2, holder.mainSale3};
                for (int i = 0; i < 3; i++) {
                    tv[i].setVisibility(View.GONE);
                }
                for (int i = 0; i < array.size() && i < tv.length; i++) {

                    tv[i].setText(array.get(i).getAsString());
                    tv[i].setVisibility(View.VISIBLE);
                }

                holder.mainSaleParent.setVisibility(View.VISIBLE);
            } else {
                holder.mainSaleParent.setVisibility(View.GONE);
            }

            // 상품명
            if (TextUtils.isEmpty(mGoods.goodsNm) == false) {
                // The name is built as the sold-out text plus a space in one colour span, followed
                // by the name in a second span. A sold-out text "A" and name "B" display as "A B"
                // with separate colours.
                SpannableStringBuilder soldoutBuilder = null;
                CharSequence charSequenceout = "";
                if (TextUtils.isEmpty(mGoods.soldOutTxt) == false) {
                    String soldOutText = mGoods.soldOutTxt + " ";
                    soldoutBuilder = new SpannableStringBuilder(soldOutText);
                    soldoutBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ea493e")), 0, soldOutText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    charSequenceout = TextUtils.concat("", soldoutBuilder);
                }

                String shopGoodsName = mGoods.goodsNm;
                SpannableStringBuilder nameBuilder = new SpannableStringBuilder(shopGoodsName);
                nameBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, shopGoodsName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                CharSequence charSequence = TextUtils.concat(charSequenceout, nameBuilder);
                
                holder.mainNameText.setText(charSequence);
            } else {
                holder.mainNameText.setText("");
            }

            // 정상가원(소비자가)
            if (TextUtils.isEmpty(mGoods.originalPrice) == false && ! "0원".equals(mGoods.originalPrice)) {
                // The original price is shown only when it is non-empty and not the literal
                // zero-price string, and it is drawn struck through.
                holder.oriPriceParent.setVisibility(View.VISIBLE);
                GoodsDetailUtil.setPriceText(holder.oriPriceText, holder.oriPriceUnit, mGoods.originalPrice);
                holder.oriPriceText.setPaintFlags(holder.oriPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.oriPriceParent.setVisibility(View.GONE);
            }

            // 판매가원
            if (TextUtils.isEmpty(mGoods.salePrice) == false) {
                // GoodsDetailUtil.setPriceText fills both the number view and the unit view from
                // the one price string.
                holder.salePriceParent.setVisibility(View.VISIBLE);
                GoodsDetailUtil.setPriceText(holder.salePriceText, holder.salePriceUnit, mGoods.salePrice);
            } else {
                holder.salePriceParent.setVisibility(View.GONE);
            }

            // Both button layouts are hidden first. buyType "00" and "01" bind identically to the
            // buy button, "02" binds the alarm-style button, and any other value leaves no button.
            holder.mainBtn2Layout.setVisibility(View.GONE);
            holder.mainBuyLayout.setVisibility(View.GONE);

            if ("00".equalsIgnoreCase(mGoods.buyType) == true) {
                holder.mainBuyLayout.setVisibility(View.VISIBLE);
                // The buy URL travels as the view tag so the click reads the value bound last; the
                // click logs and opens the order through the control-server URL.
                holder.mainBuyLayout.setTag(mGoods.buyBtnUrl);
                holder.mainBuyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String buyUrl = (String) view.getTag();
                        gaMainGoodsInfo(WiseLogger.MC_ShopLinked_OnAir_Buy);
                        openBaroOrder(GoodsDetailUtil.buildUrlFromControlServer(context, buyUrl));
                    }
                });
                holder.mainBuyText.setText(mGoods.buyBtnTxt);
            } else if ("01".equalsIgnoreCase(mGoods.buyType) == true) {
                holder.mainBuyLayout.setVisibility(View.VISIBLE);
                holder.mainBuyLayout.setTag(mGoods.buyBtnUrl);
                holder.mainBuyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String buyUrl = (String) view.getTag();
                        gaMainGoodsInfo(WiseLogger.MC_ShopLinked_OnAir_Buy);
                        openBaroOrder(GoodsDetailUtil.buildUrlFromControlServer(context, buyUrl));
                    }
                });
                holder.mainBuyText.setText(mGoods.buyBtnTxt);
            } else if ("02".equalsIgnoreCase(mGoods.buyType) == true) {
                // For "02" the button sets an alarm. The click does anything only when
                // bdAlarmPopUrl is non-empty, and the icon beside it is shown on the same
                // condition.
                holder.mainBtn2Layout.setVisibility(View.VISIBLE);
                holder.mainBtn2Layout.setTag(mGoods.buyBtnUrl);
                holder.mainBtn2Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = (String) view.getTag();
                        if (TextUtils.isEmpty(mGoods.bdAlarmPopUrl) == false) {
                            gaMainGoodsInfo(WiseLogger.MC_ShopLinked_OnAir_Alram);
                            // The holder's icon is remembered by setOnairAlramLink so a successful
                            // alarm result selects this specific icon.
                            setOnairAlramLink(mGoods.bdAlarmPopUrl, holder.mainBtn2Icon);
                        }
                    }
                });

                if (TextUtils.isEmpty(mGoods.bdAlarmPopUrl) == false) {
                    holder.mainBtn2Icon.setVisibility(View.VISIBLE);
                } else {
                    holder.mainBtn2Icon.setVisibility(View.GONE);
                }
                holder.mainBtn2Text.setText(mGoods.buyBtnTxt);
            }
        }

        /**
         * position is the index within its own section, size is that section's last index, and add
         * is 0 for linked and 1 for together rows; add picks which analytics event set the buttons
         * send.
         */
        private void bindLinkedGoods(View convertView, final GoodsDetailResponse2.GoodsItem lGoods, ItemViewHolder holder, final int position, String title, final int size, final int add) {
            if (lGoods == null) {
                holder.item2Layout.setVisibility(View.GONE);
                return;
            }

            // The section title appears only above the first item of the section, and only when
            // the title is non-empty.
            if (position == 0) {
                if ((lGoods != null) && (TextUtils.isEmpty(title) == false)) {
                    holder.linkedTitleParent.setVisibility(View.VISIBLE);
                    holder.linkedTitle.setText(title);
                } else {
                    holder.linkedTitleParent.setVisibility(View.GONE);
                }
            } else {
                holder.linkedTitleParent.setVisibility(View.GONE);
            }

            // The divider is hidden under the section's last item. For a 3-item section, size is
            // 2, so index 2 hides it.
            if (position == size) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }

            if ((lGoods != null) && (TextUtils.isEmpty(lGoods.goodsImgUrl) == false)) {
                ImageLoader2.GDLoadRound(context, lGoods.goodsImgUrl, holder.linkedIcon, RoundedCornersTransformation.CornerType.ALL, 8, R.drawable.img_no_m);
            }

            if ((lGoods != null) && (TextUtils.isEmpty(lGoods.soldOutImgUrl) == false) && (TextUtils.isEmpty(lGoods.soldOutTxt) == false)) {
                ImageLoader2.LoadRound(context, lGoods.soldOutImgUrl, holder.linkedSoldOutIcon, RoundedCornersTransformation.CornerType.ALL, R.drawable.img_no_m);
                holder.linkedSoldOutIcon.setVisibility(View.VISIBLE);
            } else {
                holder.linkedSoldOutIcon.setVisibility(View.GONE);
            }

            // 배지
            JsonArray benefitArray = lGoods.benefitArray;
            // Same badge rule as the main row: reset all three, show at most the first three
            // entries.
            if (lGoods != null && benefitArray != null && benefitArray.size() != 0) {
                JsonArray array = lGoods.benefitArray;

                TextView[] tv = new TextView[]{holder.linkedSale1, holder.linkedSale2, holder.linkedSale3};
                for (int i = 0; i < 3; i++) {
                    tv[i].setVisibility(View.GONE);
                }
                for (int i = 0; i < array.size() && i < tv.length; i++) {

                    tv[i].setText(array.get(i).getAsString());
                    tv[i].setVisibility(View.VISIBLE);
                }

                holder.linkedSaleParent.setVisibility(View.VISIBLE);
            } else {
                holder.linkedSaleParent.setVisibility(View.GONE);
            }

            if ((lGoods != null) && (TextUtils.isEmpty(lGoods.goodsNm) == false)) {
                SpannableStringBuilder soldoutBuilder = null;
                CharSequence charSequenceout = "";
                if (TextUtils.isEmpty(lGoods.soldOutTxt) == false) {
                    String soldOutText = lGoods.soldOutTxt + " ";
                    soldoutBuilder = new SpannableStringBuilder(soldOutText);
                    soldoutBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ea493e")), 0, soldOutText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    charSequenceout = TextUtils.concat("", soldoutBuilder);
                }

                String shopGoodsName = lGoods.goodsNm;
                SpannableStringBuilder nameBuilder = new SpannableStringBuilder(shopGoodsName);
                nameBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, shopGoodsName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                CharSequence charSequence = TextUtils.concat(charSequenceout, nameBuilder);

                holder.linkedNameText.setText(charSequence);
            } else {
                holder.linkedNameText.setText("");
            }

            // The original price is shown only if non-empty and not the zero-price literal, and is
            // struck through.
            if ((lGoods != null) && (TextUtils.isEmpty(lGoods.originalPrice) == false) && ! "0원".equals(lGoods.originalPrice)) {
                holder.linkedOriPriceParent.setVisibility(View.VISIBLE);
                GoodsDetailUtil.setPriceText(holder.linkedOriPriceText, holder.linkedOriPriceUnit, lGoods.originalPrice);
                holder.linkedOriPriceText.setPaintFlags(holder.linkedOriPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.linkedOriPriceParent.setVisibility(View.GONE);
            }

            if ((lGoods != null) && (TextUtils.isEmpty(lGoods.salePrice) == false)) {
                holder.linkedSalePriceParent.setVisibility(View.VISIBLE);
                // Unlike the main row, the unit view is toggled here together with its parent.
                holder.linkedSalePriceUnit.setVisibility(View.VISIBLE);
                GoodsDetailUtil.setPriceText(holder.linkedSalePriceText, holder.linkedSalePriceUnit, lGoods.salePrice);
            } else {
                holder.linkedSalePriceParent.setVisibility(View.GONE);
                holder.linkedSalePriceUnit.setVisibility(View.GONE);
            }

            holder.linkedBtn2Layout.setVisibility(View.GONE);
            holder.linkedBuyLayout.setVisibility(View.GONE);

            // "00" and "01" bind the same buy behaviour; "02" binds the alarm button; other values
            // leave both hidden.
            if ("00".equalsIgnoreCase(lGoods.buyType) == true) {
                holder.linkedBuyLayout.setVisibility(View.VISIBLE);
                // Two keyed tags carry the buy URL and the 1-based section position. Index 0 is
                // stored as 1, so the event code gets "1" appended.
                holder.linkedBuyLayout.setTag(R.id.tag1, lGoods.buyBtnUrl);
                holder.linkedBuyLayout.setTag(R.id.tag2, position + 1);

                holder.linkedBuyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            String buyUrl = (String) view.getTag(R.id.tag1);
                            // Unboxing or cast failures in the click are caught and logged, and
                            // then no order is opened.
                            int pos = (Integer) view.getTag(R.id.tag2);

                            // add chooses between the linked (_1) and together (_2) Buy events;
                            // both append the same 1-based position.
                            if (add == 0) {
                                WebManager.sharedManager().addGAMediaRequest(
                                        WiseLogger.MC_ShopLinked_1_Detail_Buy.getDataAction(),
                                        lGoods.ga_eventCategory,
                                        WiseLogger.MC_ShopLinked_1_Detail_Buy.getEventAction() + (pos),
                                        WiseLogger.MC_ShopLinked_1_Detail_Buy.getCode() + (pos),
                                        lGoods.ga_prName,
                                        lGoods.ga_prPr,
                                        lGoods.ga_prPs);
                            } else {
                                WebManager.sharedManager().addGAMediaRequest(
                                        WiseLogger.MC_ShopLinked_2_Detail_Buy.getDataAction(),
                                        lGoods.ga_eventCategory,
                                        WiseLogger.MC_ShopLinked_2_Detail_Buy.getEventAction() + (pos),
                                        WiseLogger.MC_ShopLinked_2_Detail_Buy.getCode() + (pos),
                                        lGoods.ga_prName,
                                        lGoods.ga_prPr,
                                        lGoods.ga_prPs);
                            }

                            openBaroOrder(GoodsDetailUtil.buildUrlFromControlServer(context, buyUrl));
                        } catch (Exception e) {
                            Logger2.e(tag, e.toString());
                        }
                    }
                });

                holder.linkedBuyText.setText(lGoods.buyBtnTxt);
            } else if ("01".equalsIgnoreCase(lGoods.buyType) == true) {
                holder.linkedBuyLayout.setVisibility(View.VISIBLE);
                holder.linkedBuyLayout.setTag(R.id.tag1, lGoods.buyBtnUrl);
                holder.linkedBuyLayout.setTag(R.id.tag2, position + 1);

                holder.linkedBuyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            String buyUrl = (String) view.getTag(R.id.tag1);
                            int pos = (Integer) view.getTag(R.id.tag2);

                            if (add == 0) {
                                WebManager.sharedManager().addGAMediaRequest(
                                        WiseLogger.MC_ShopLinked_1_Detail_Buy.getDataAction(),
                                        lGoods.ga_eventCategory,
                                        WiseLogger.MC_ShopLinked_1_Detail_Buy.getEventAction() + (pos),
                                        WiseLogger.MC_ShopLinked_1_Detail_Buy.getCode() + (pos),
                                        lGoods.ga_prName,
                                        lGoods.ga_prPr,
                                        lGoods.ga_prPs);
                            } else {
                                WebManager.sharedManager().addGAMediaRequest(
                                        WiseLogger.MC_ShopLinked_2_Detail_Buy.getDataAction(),
                                        lGoods.ga_eventCategory,
                                        WiseLogger.MC_ShopLinked_2_Detail_Buy.getEventAction() + (pos),
                                        WiseLogger.MC_ShopLinked_2_Detail_Buy.getCode() + (pos),
                                        lGoods.ga_prName,
                                        lGoods.ga_prPr,
                                        lGoods.ga_prPs);
                            }

                            openBaroOrder(GoodsDetailUtil.buildUrlFromControlServer(context, buyUrl));
                        } catch (Exception e) {
                            Logger2.e(tag, e.toString());
                        }
                    }
                });

                holder.linkedBuyText.setText(lGoods.buyBtnTxt);
            } else if ("02".equalsIgnoreCase(lGoods.buyType) == true) {
                // The alarm button stores the same two tags; its click logs and requests the alarm
                // only when bdAlarmPopUrl is non-empty.
                holder.linkedBtn2Layout.setVisibility(View.VISIBLE);
                holder.linkedBtn2Layout.setTag(R.id.tag1, lGoods.buyBtnUrl);
                holder.linkedBtn2Layout.setTag(R.id.tag2, position + 1);

                holder.linkedBtn2Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = (String) view.getTag(R.id.tag1);
                        int pos = (Integer) view.getTag(R.id.tag2);

                        if (TextUtils.isEmpty(lGoods.bdAlarmPopUrl) == false) {
                            if (add == 0) {
                                WebManager.sharedManager().addGAMediaRequest(
                                        WiseLogger.MC_ShopLinked_1_Detail_Alarm.getDataAction(),
                                        lGoods.ga_eventCategory,
                                        WiseLogger.MC_ShopLinked_1_Detail_Alarm.getEventAction() + (pos),
                                        WiseLogger.MC_ShopLinked_1_Detail_Alarm.getCode() + ((pos)),
                                        lGoods.ga_prName,
                                        lGoods.ga_prPr,
                                        lGoods.ga_prPs);
                            } else {
                                WebManager.sharedManager().addGAMediaRequest(
                                        WiseLogger.MC_ShopLinked_2_Detail_Alarm.getDataAction(),
                                        lGoods.ga_eventCategory,
                                        WiseLogger.MC_ShopLinked_2_Detail_Alarm.getEventAction() + (pos),
                                        WiseLogger.MC_ShopLinked_2_Detail_Alarm.getCode() + (pos),
                                        lGoods.ga_prName,
                                        lGoods.ga_prPr,
                                        lGoods.ga_prPs);
                            }

                            // The holder captured here belongs to the bind call that created this
                            // listener, so the icon selected on success is that row's icon.
                            setOnairAlramLink(lGoods.bdAlarmPopUrl, holder.linkedBtn2Icon);
                        }
                    }
                });

                // The bell icon appears only when an alarm popup URL exists, even though the
                // button itself stays visible.
                if (TextUtils.isEmpty(lGoods.bdAlarmPopUrl) == false) {
                    holder.linkedBtn2Icon.setVisibility(View.VISIBLE);
                } else {
                    holder.linkedBtn2Icon.setVisibility(View.GONE);
                }

                holder.linkedBtn2Text.setText(lGoods.buyBtnTxt);
            }
        }

        /**
         * Caches every view of the two row sections; lookups are scoped to item1Layout and
         * item2Layout so ids cannot resolve into the other section.
         */
        public class ItemViewHolder {
            //main
            private LinearLayout item1Layout;

            private ImageView mainIcon, mainSoldOutIcon;
            private LinearLayout mainSaleParent;
            private TextView mainSale1, mainSale2, mainSale3;
            private TextView mainNameText;
            private LinearLayout oriPriceParent;
            private TextView oriPriceText, oriPriceUnit;
            private LinearLayout salePriceParent;
            private TextView salePriceText, salePriceUnit;
            private LinearLayout mainBtn2Layout;
            private ImageView mainBtn2Icon;
            private TextView mainBtn2Text;
            private LinearLayout mainBuyLayout;
            private TextView mainBuyText;

            //linked
            private LinearLayout item2Layout;

            private ImageView linkedIcon, linkedSoldOutIcon;
            private LinearLayout linkedTitleParent;
            private TextView linkedTitle;
            private LinearLayout linkedSaleParent;
            private TextView linkedSale1, linkedSale2, linkedSale3;
            private TextView linkedNameText;
            private LinearLayout linkedOriPriceParent;
            private TextView linkedOriPriceText, linkedOriPriceUnit;
            private LinearLayout linkedSalePriceParent;
            private TextView linkedSalePriceText, linkedSalePriceUnit;

            private LinearLayout linkedBtn2Layout;
            private ImageView linkedBtn2Icon;
            private TextView linkedBtn2Text;
            private LinearLayout linkedBuyLayout;
            private TextView linkedBuyText;


            private View divider;

            /**
             * Built once per inflated row in getView and stored as the row's tag for reuse.
             */
            public ItemViewHolder(View v) {
                //main
                item1Layout = (LinearLayout) v.findViewById(R.id.tvshop_item1);
                mainIcon = (ImageView) item1Layout.findViewById(R.id.ivMainGoodsIcon);
                mainSoldOutIcon = (ImageView) item1Layout.findViewById(R.id.ivMainGoodsIcon_soldout);
                mainSaleParent = (LinearLayout) item1Layout.findViewById(R.id.llMainGoodsSaleParent);
                mainSale1 = (TextView) item1Layout.findViewById(R.id.tvMainGoodsSale_1);
                mainSale2 = (TextView) item1Layout.findViewById(R.id.tvMainGoodsSale_2);
                mainSale3 = (TextView) item1Layout.findViewById(R.id.tvMainGoodsSale_3);
                mainNameText = (TextView) item1Layout.findViewById(R.id.tvMainGoodsNm);
                oriPriceParent = (LinearLayout) item1Layout.findViewById(R.id.llOriPrice_Parent);
                oriPriceText = (TextView) item1Layout.findViewById(R.id.tvOriPrice);
                oriPriceUnit = (TextView) item1Layout.findViewById(R.id.tvOriPriceUnit);
                salePriceParent = (LinearLayout) item1Layout.findViewById(R.id.llSalePrice_Parent);
                salePriceText = (TextView) item1Layout.findViewById(R.id.tvSalePrice);
                salePriceUnit = (TextView) item1Layout.findViewById(R.id.tvSalePriceUnit);
                mainBtn2Layout = (LinearLayout) item1Layout.findViewById(R.id.llMainGoodsBtn2);
                mainBtn2Icon = (ImageView) item1Layout.findViewById(R.id.ivMainGoodsBtn2);
                mainBtn2Text = (TextView) item1Layout.findViewById(R.id.tvMainGoodsBtn2);
                mainBuyLayout = (LinearLayout) item1Layout.findViewById(R.id.llMainGoodsBtn_buy);
                mainBuyText = (TextView) item1Layout.findViewById(R.id.tvMainGoodsBtn_buy);

                //linked
                item2Layout = (LinearLayout) v.findViewById(R.id.tvshop_item2);
                linkedIcon = (ImageView) item2Layout.findViewById(R.id.ivLinkedIcon);
                linkedSoldOutIcon = (ImageView) item2Layout.findViewById(R.id.ivLinkedIcon_soldout);
                linkedTitleParent = (LinearLayout) item2Layout.findViewById(R.id.llLinkedTitleParent);
                linkedTitle = (TextView) item2Layout.findViewById(R.id.tvLinkedTitle);
                linkedSaleParent = (LinearLayout) item2Layout.findViewById(R.id.llLinkedSaleParent);
                linkedSale1 = (TextView) item2Layout.findViewById(R.id.tvLinkedSale_1);
                linkedSale2 = (TextView) item2Layout.findViewById(R.id.tvLinkedSale_2);
                linkedSale3 = (TextView) item2Layout.findViewById(R.id.tvLinkedSale_3);
                linkedNameText = (TextView) item2Layout.findViewById(R.id.tvLinkedNm);
                linkedOriPriceParent = (LinearLayout) item2Layout.findViewById(R.id.llLinkedOriPrice_Parent);
                linkedOriPriceText = (TextView) item2Layout.findViewById(R.id.tvLinkedOriPrice);
                linkedOriPriceUnit = (TextView) item2Layout.findViewById(R.id.tvLinkedOriPriceUnit);
                linkedSalePriceParent = (LinearLayout) item2Layout.findViewById(R.id.llLinkedSalePrice_Parent);
                linkedSalePriceText = (TextView) item2Layout.findViewById(R.id.tvLinkedSalePrice);
                linkedSalePriceUnit = (TextView) item2Layout.findViewById(R.id.tvLinkedSalePriceUnit);


                linkedBtn2Layout = (LinearLayout) item2Layout.findViewById(R.id.llLinkedBtn2);
                linkedBtn2Icon = (ImageView) item2Layout.findViewById(R.id.ivLinkedBtn2);
                linkedBtn2Text = (TextView) item2Layout.findViewById(R.id.tvLinkedBtn2);
                linkedBuyLayout = (LinearLayout) item2Layout.findViewById(R.id.llLinkedBtn_buy);
                linkedBuyText = (TextView) item2Layout.findViewById(R.id.tvLinkedBtn_buy);

                divider = (View) item2Layout.findViewById(R.id.vDivider);
            }
        }
    }

    /**
     * Before handing the URL to EventUtil.runBaroOrder it checks the network, and when none is
     * reported it shows the error overlay instead of opening the order.
     */
    private void openBaroOrder(String url) {
        GPNetworkManager networkManager = GPNetworkManager.sharedManager(context);
        // 1002: no network connection
        if (networkManager.checkNetwork() == 1002) {
            // Looked up here too in case the floating container was never assigned.
            if (floatingContainer == null)
                floatingContainer = (RelativeLayout) findViewById(R.id.floating_container);
            floatingContainer.setVisibility(View.GONE);
            networkErrorLayout.setVisibility(View.VISIBLE);
        } else {
            EventUtil.runBaroOrder(context, url);
        }
    }

    /**
     * Loaded in setAnimation; their listeners keep the running flags in step.
     */
    private Animation slideUpAnim, slideDownAnim;
    private boolean slideUpRunning;

    /**
     * Loads both slide animations with the application context and attaches listeners. A starting
     * animation marks itself running and clears the other's flag, and an ending one clears only
     * its own flag.
     */
    private void setAnimation() {
        // slide up
        slideUpAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slideUpAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                slideUpRunning = true;
                slideDownRunning = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                slideUpRunning = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // slide down
        slideDownAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        slideDownAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                slideDownRunning = true;
                slideUpRunning = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                slideDownRunning = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Activity-level click handler; the retry id triggers the same request-then-hide sequence as
     * the retry listener set in initErrorLayer.
     */
    @Override
    public void onClick(View view) {
        Logger2.d(tag, "onClick() v = " + view);

        int id = view.getId();
        if (id == R.id.btn_retry) {
            requestTvshopLive();
            // The overlay is hidden right after the request starts; if that request fails,
            // onFailure shows it again.
            networkErrorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the error overlay's retry and back buttons, creates the countdown Handler, sets the
     * screen title and hooks the close icon.
     */
    private void initErrorLayer() {
        networkErrorLayout = (RelativeLayout) findViewById(R.id.network_error_container);
        // Returning true consumes every touch on the overlay, so the list beneath cannot be
        // scrolled or tapped while it shows.
        networkErrorLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        retryButton = (TextView) networkErrorLayout.findViewById(R.id.btn_retry);
        backButton = (TextView) networkErrorLayout.findViewById(R.id.btn_back);
        // Retry sends through requestTvshopLive, so a tap while a request is still outstanding
        // only hides the overlay.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestTvshopLive();
                networkErrorLayout.setVisibility(View.GONE);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Created here, before any response is bound, so startCountdown finds it ready when the
        // header is bound.
        handler = new Handler();

        TextView titleText = (TextView) findViewById(R.id.sub_title_close);
        titleText.setText("상품 및 옵션 선택");

        ImageView closeIcon = (ImageView) findViewById(R.id.ivClose_btn);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing logs through both gaMainGoodsInfo and WiseLogger, then goes through
                // onBackPressed, which also detaches the countdown text.
                gaMainGoodsInfo(WiseLogger.MC_ShopLinked_Close);
                WiseLogger.send(WiseLogger.MC_ShopLinked_Close);
                onBackPressed();
            }
        });
    }

    /**
     * Looks up the floating controls, hides the right-hand group until the first scroll callback,
     * and wires the return, chat-bot, top and bottom buttons, then loads the animated chat image.
     */
    private void initFloatingButtons() {
        floatingContainer = (RelativeLayout) findViewById(R.id.floating_container);

        rightButtonLayout = (LinearLayout) findViewById(R.id.floatRightBtn);
        rightButtonLayout.setVisibility(View.GONE);

        bottomButton = (ImageView) findViewById(R.id.floatBottomImgBtn);
        topButton = (ImageView) findViewById(R.id.floatTopImgBtn);

        // The return button leaves through onBackPressed, the same path as the close icon.
        ImageButton returnButton = (ImageButton) findViewById(R.id.ivFloatReturnImgBtn);
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WiseLogger.send(WiseLogger.GoodDetail_History_Back);
                onBackPressed();
            }
        });

        RelativeLayout chatBotLayout = (RelativeLayout) findViewById(R.id.flChatBotImgBtn);
        chatBotLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AppPrefs.getInstance(context).get_control_Server();
                // Opens the chat-bot page through GoodsDetailUtil.openWebChatBot with the fixed
                // address given in the call and an empty second argument, then logs the tap.
                GoodsDetailUtil.openWebChatBot(context, "https://ai.shop.example/chatbot/main", "");

                //add GA
                WiseLogger.send(WiseLogger.floating_chatbot);
                WebManager.sharedManager().addGARequest("event", "공통", WiseLogger.floating_chatbot.getCode(), "챗봇플로팅");
            }
        });

        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection 0 is the list header, so this scrolls to the very top, then swaps
                // which floating button is shown.
                listView.setSelection(0);
                bottomButton.setVisibility(View.VISIBLE);
                topButton.setVisibility(View.GONE);

                WiseLogger.send(WiseLogger.floating_top);
            }
        });

        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps only when the measured rows are taller than the screen height from
                // ScreenUtils; otherwise a tap changes nothing.
                int totalHeight = getLVHeight();
                int listHeight = ScreenUtils.getHeight(context);

                if (totalHeight > listHeight) {
                    // Selects list position count - 1 and swaps the floating buttons so only the
                    // top button remains.
                    listView.setSelection(adapter.getCount() - 1);
                    bottomButton.setVisibility(View.GONE);
                    topButton.setVisibility(View.VISIBLE);
                }
            }
        });

        // Forces the next getLVHeight call to measure again.
        cachedListHeight = 0;

        ImageView chatBot = (ImageView) findViewById(R.id.chatBotImgBtn);
        // Shows the animated chat drawable with btn_chat_bg as placeholder, caching decoded
        // resources on disk.
        Glide.with(this).load(R.drawable.btn_chat_animation)
                .placeholder(R.drawable.btn_chat_bg)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(chatBot);

        Logger2.d(tag, "speedCheck initMenu() end");
    }

    /**
     * Every exit path goes through here, so the right-side exit transition always follows the
     * close.
     */
    @Override
    public void finish() {
        Logger2.d(tag, "finish()");
        super.finish();
        overridePendingTransition(R.anim.end_enter, R.anim.end_exit_right);
    }

    /**
     * Converts a millisecond end timestamp into an "HH:MM:SS" string of the time left, or all
     * zeros when it is empty, past or exactly now. A non-numeric value throws
     * NumberFormatException, which startCountdown catches.
     */
    private String formatRemaining(String endTime) {
        if (TextUtils.isEmpty(endTime)) {
            return "00:00:00";
        }
        Date endDate = new Date(Long.parseLong(endTime));
        Date now = new Date();
        long diff = endDate.getTime() - now.getTime();

        // Hours are not wrapped at 24; a remaining time of 3,723,000 ms gives 1 hour, 2 minutes
        // and 3 seconds, formatted "01:02:03".
        long diffHours = diff / (60 * 60 * 1000);
        long diffMinutes = diff / (60 * 1000) % 60;
        long diffSeconds = diff / 1000 % 60;

        // Long division truncates toward zero, so a diff of -500 ms yields 0:0:0 and is caught by
        // the zero test, while -1500 ms gives seconds of -1 and fails the sign test; both return
        // all zeros.
        if ((diffHours >= 0 && diffMinutes >= 0 && diffSeconds >= 0) == false
                || (diffHours == 0 && diffMinutes == 0 && diffSeconds == 0)) {
            return "00:00:00";
        }

        // Each field gets at least two digits; more than 99 hours prints in full, for example
        // "120:00:05".
        return String.format("%02d:%02d:%02d", diffHours, diffMinutes, diffSeconds);
    }

    /**
     * Seeds the hours, minutes and seconds fields from formatRemaining once, shows the first
     * value, and starts the ticking runnable if any time is left. It returns early when the
     * header's text view has not been bound.
     */
    private void startCountdown(String endTime) {
        if (timeText == null) {
            return;
        }
        // This local shadows the field of the same name; the field is reached as this.timeText
        // below.
        String timeText;
        try {
            timeText = formatRemaining(endTime);
        } catch (Exception e) {
            Logger2.e(tag, e.getMessage());
            timeText = "00:00:00";
        }
        // Seeding happens only while all three fields are still -1, so later calls with another
        // end time change nothing.
        if (timeText != null && hours < 0 && minutes < 0 && seconds < 0) {
            this.timeText.setText(timeText + " 남음");
            // The formatted string is split back into its three parts; a parse error is logged and
            // leaves the countdown unstarted.
            String[] time = timeText.split(":");
            try {
                if ((time != null) && (time.length == 3)) {
                    hours = Integer.parseInt(time[0]);
                    minutes = Integer.parseInt(time[1]);
                    seconds = Integer.parseInt(time[2]);
                    // Minutes and seconds outside 0–59 are forced to 59 before ticking starts.
                    if (minutes > 59 || minutes < 0) {
                        minutes = 59;
                    }
                    if (seconds > 59 || seconds < 0) {
                        seconds = 59;
                    }
                }
                // A zero result does not post the runnable, so "00:00:00" stays as set above.
                if ((hours > 0) || (minutes > 0) || (seconds > 0)) {
                    if (handler != null) {
                        // Pending ticks are removed before posting so a second start cannot run
                        // two tickers at once.
                        handler.removeCallbacks(countdownRunnable);
                        handler.post(countdownRunnable);
                    }
                }
            } catch (Exception e) {
                Logger2.e(tag, e.getMessage());
            }
        }
    }

    /**
     * Ticks once a second. It reschedules itself before decrementing while any field is positive,
     * then borrows from minutes and hours when seconds reach zero, and writes the new value to the
     * header.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Trace from 00:00:01: this tick posts the next one and shows 00:00:00; the next tick
            // finds nothing positive, so it does not reschedule and stops after rewriting
            // 00:00:00.
            if ((hours > 0) || (minutes > 0) || (seconds > 0)) {
                handler.postDelayed(countdownRunnable, 1000);
            }
            // From 00:01:00 the minute branch runs, giving minutes 0 and seconds 59, which shows
            // "00:00:59".
            if (seconds > 0) {
                --seconds;
            } else if (minutes > 0) {
                --minutes;
                seconds = 59;
            } else if (hours > 0) {
                --hours;
                minutes = 59;
                seconds = 59;
            }
            String timeText = String.format("%02d:%02d:%02d", hours, minutes, seconds);

            // The field is nulled by onBackPressed, so a tick arriving after back is pressed only
            // updates the counters.
            if (TvshopLiveLinkedActivity.this.timeText != null) {
                TvshopLiveLinkedActivity.this.timeText.setText(timeText + " 남음");
            }
        }
    };

    /**
     * Returns the summed height of all adapter rows, measured unconstrained, plus the dividers
     * between them. Header and footer rows are not included. Once a non-zero value is cached,
     * later calls return it even after the data changes, until initFloatingButtons resets it.
     */
    public int getLVHeight() {
        int totalHeight = 0;

        if (cachedListHeight != 0) {
            return cachedListHeight;
        }

        TvshopLiveLinkedAdapter listAdapter = adapter;
        int count = listAdapter.getCount();

        for (int i = 0; i < count; i++) {
            // Each row is inflated fresh with a null convertView, so nothing recycled is touched;
            // the adapter's shared holder field is reassigned along the way.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }

        // There are count - 1 gaps; three rows of 200 px with a 2 px divider total 604.
        totalHeight += listView.getDividerHeight() * (count - 1);

        cachedListHeight = totalHeight;

        return totalHeight;
    }

    /**
     * Sends one media request for the given event. The product name, category, brand and code are
     * taken from the main goods when it has a non-empty name; otherwise the name and category come
     * from the event, and brand and code fall back to empty strings.
     */
    public void gaMainGoodsInfo(GaEvent event) {
        String productName = "";
        String productCategory = "";
        String productBrand = "";
        String productCode = "";

        // The main goods values are used only when ga_prName is non-empty; otherwise all four stay
        // empty and the fallbacks below apply.
        if ((detailResponse != null) && (detailResponse.body.mainGoodsInfoObj != null)
                && (TextUtils.isEmpty(detailResponse.body.mainGoodsInfoObj.ga_prName) == false)) {
            GoodsDetailResponse2.GoodsItem mainGoodsInfo = detailResponse.body.mainGoodsInfoObj;
            productName = mainGoodsInfo.ga_prName;
            productCategory = mainGoodsInfo.ga_eventCategory;
            productBrand = mainGoodsInfo.ga_prPr;
            productCode = String.valueOf(mainGoodsInfo.ga_prPs);
        }

        // These fallbacks also cover main goods that has a name but an empty category.
        if (TextUtils.isEmpty(productName) == true) {
            productName = event.getPrName();
        }
        if (TextUtils.isEmpty(productCategory) == true) {
            productCategory = event.getEventCategory();
        }
        if (TextUtils.isEmpty(productBrand)) {
            productBrand = "";
        }
        if (TextUtils.isEmpty(productCode)) {
            productCode = "";
        }

        // Argument order is data action, category, event action, code, name, brand, then code
        // string, matching the per-item calls elsewhere in this class.
        WebManager.sharedManager().addGAMediaRequest(
                event.getDataAction(),
                productCategory,
                event.getEventAction(),
                event.getCode(),
                productName,
                productBrand,
                productCode);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Clears EventUtil.mCallTvshopLiveLinkedURL 500 ms after every resume, using a new Handler
     * whose runnable onDestroy does not remove.
     */
    @Override
    protected void onResume() {
        super.onResume();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventUtil.mCallTvshopLiveLinkedURL = "";
            }
        }, 500);
    }

    /**
     * Remembers the icon and asks EventUtil.requestBdAlarm to send the alarm request; the result
     * arrives later in onEvent. An empty URL does nothing and leaves the previous icon remembered.
     */
    public void setOnairAlramLink(String alramUrl, ImageView iconImage) {
        if (TextUtils.isEmpty(alramUrl) == true) {
            return;
        }
        // The field is overwritten on each call, so only the icon of the most recent request is
        // updated when a result arrives.
        alarmIcon = iconImage;
        EventUtil.requestBdAlarm(context, alramUrl, WiseLogger.GoodDetail_BaroTv_Alarm);
    }
    
    /**
     * Nulls the countdown view so later ticks stop writing to it, then calls finish directly
     * instead of super, so the exit transition in finish plays.
     */
    @Override
    public void onBackPressed() {
    	timeText = null;
        finish();
    }

    /**
     * EventBus delivery method, found by its name for the registered activity. Only
     * TYPE_ALARM_SUCCESS events with a non-empty result code are handled, and any exception is
     * logged.
     */
    public void onEvent(DataEvent dataEvent) {
        if (dataEvent.type == DataEvent.Type.TYPE_ALARM_SUCCESS) {
            try {
                if ((dataEvent.bdAlarmBean != null) && (TextUtils.isEmpty(dataEvent.bdAlarmBean.resultCd) == false)) {
                    try {
                        Drawable icAlarm = getResources().getDrawable(R.drawable.ico_tv_alarm_n);
                        BdAlarmBean bdAlarmBean = dataEvent.bdAlarmBean;
                        // Result codes "00" and "10" select the remembered icon and show a toast
                        // built from the bean; "90" opens the WEB_LOGIN page; every other code is
                        // ignored.
                        if (bdAlarmBean.resultCd.equals("00") || bdAlarmBean.resultCd.equals("10")) {
                            alarmIcon.setSelected(true);
                            showToast(bdAlarmBean);
                        } else if (bdAlarmBean.resultCd.equals("90")) {
                            EventUtil.openUrl(context, UrlUtils.UrlPath.WEB_LOGIN.getUrl());
                        }
                    } catch (Exception e) {
                        Logger2.e(tag, e.getMessage());
                    }
                }
            } catch (Exception e) {
                Logger2.e(tag, e.getMessage());
            }
        }
    }

    /**
     * The toast view is looked up on first use and reused afterwards; the object passed in is
     * handed to CustomToastView as is.
     */
    public void showToast(Object obj) {
        if (toastView == null) {
            toastView = (CustomToastView) findViewById(R.id.toast);
        }
        toastView.showToast(obj);
    }

    /**
     * Stops pending countdown ticks and drops the runnable, then unregisters from EventBus before
     * the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacks(countdownRunnable);
            // A tick that is already running still finds a null field when it tries to post again.
            countdownRunnable = null;
        }

        if (EventBus.getDefault().isRegistered(this) == true)
            EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * Handles only request code 304 with RESULT_OK and non-null data. A non-empty "url" wins: the
     * literal SEARCH opens SearchActivity, a NET_VOICEORDER address goes to openVoiceOrder, and
     * anything else opens with its callback name. Otherwise a main-tab value closes this screen,
     * and otherwise a baroUrl runs an order.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.d(tag, "onActivityResult() requestCode = " + requestCode);

        if (requestCode == 304) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String url = data.getStringExtra("url");
                    String baroUrl = data.getStringExtra("baroUrl");
                    String callbackFunction = data.getStringExtra("callback");
                    String mainTab = data.getStringExtra("BR_GO_CHAT_MAIN_TAB");
                    // The checks run in a fixed order, so a result carrying both url and baroUrl
                    // only handles url.
                    if (!TextUtils.isEmpty(url)) {
                        if (url.equals("SEARCH")) {
                            Intent intent = new Intent(this, SearchActivity.class);
                            startActivity(intent);
                        } else if (url.contains(UrlUtils.UrlPath.NET_VOICEORDER.getValue())) {
                            GoodsDetailUtil.openVoiceOrder(context, url);
                        } else {
                            EventUtil.openUrlWithFunc(this, url, callbackFunction);
                        }
                    } else if (!TextUtils.isEmpty(mainTab)) {
                        // A non-empty main-tab extra just finishes this screen; its value is not
                        // read further.
                        finish();
                    } else if (!TextUtils.isEmpty(baroUrl)) {
                        GPNetworkManager networkManager = GPNetworkManager.sharedManager(context);
                        // Same no-network check as openBaroOrder; with a connection the order runs
                        // and this screen finishes, and without one the error overlay stays up and
                        // the screen stays open.
                        if (networkManager.checkNetwork() == 1002) {
                            if (floatingContainer == null)
                                floatingContainer = (RelativeLayout) findViewById(R.id.floating_container);
                            floatingContainer.setVisibility(View.GONE);
                            networkErrorLayout.setVisibility(View.VISIBLE);
                        } else {
                            EventUtil.runBaroOrder(this, baroUrl);
                            finish();
                        }
                    }
                }
            }
        }
    }


}
