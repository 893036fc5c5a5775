package com.fenretec.common.goodsdetail;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenretec.common.biometric.BioPopupCallback;
import com.fenretec.common.lottear.FaceArActivity;
import com.fenretec.common.lottear.GroundPlaneActivity;
import com.fenretec.common.lottear.HandMainArActivity;
import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.manager.DataManager;
import com.fenretec.common.player.ParentVideoPlayer;
import com.fenretec.common.player.PlayInfo;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.SnsShareUtil;
import com.fenretec.common.view.ProgressImage;
import com.fenretec.common.web.CustomWebView;
import com.fenretec.common.web.WebCallback;
import com.fenretec.common.web.WebViewListener;

import app.res2.AnimRes;
import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.StringResources;
import app.core.main.base.BaseActivity;
import app.common.core.callback.DetailCallback;
import app.config.UrlUtils;
import app.wise.WiseLogger;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 상품 상세
 */
public class GoodDetailActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener, WebViewListener,
        DetailCallback, WebCallback, BioPopupCallback, DeviceOrientationMonitor.OrientationListener {

    private final String LOG_TAG = GoodDetailActivity.class.getSimpleName(); // 클래스명
    /**
     * True on API 21 and above.
     */
    private final boolean IS_OVER_LOLLIPOP = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
    PlayInfo player;
    private PlayInfo newPlayerState;
    boolean isRequesting = false;
    LinearLayout detailTopView;
    /**
     * autoPlay starts true and is cleared when a popup load begins.
     */
    private boolean paused, finished, autoPlay = true;
    private int backHeight;

    private int backWidth;
    private int backTop;
    private int backLeft;
    private String goodsCode;
    private int currentPage = 0;
    private CustomWebView webView;
    private LinearLayout baroOrderContainer;
    private FrameLayout baroFragmentParent;
    private RelativeLayout videoContainer;
    private ParentVideoPlayer videoPlayer;
    private boolean animationRunning, baroBlocked;
    private RelativeLayout addressProgressLayout;
    private RelativeLayout badgeLayout;
    private Animation fadeInAnim, fadeOutAnim;
    private Context context;
    private int pageCount = 0;
    private ImageView alarmIconOn;
    private String videoUrl = "";
    private ProgressImage progressImage;
    private TextView titleText2;
    private RelativeLayout dealContainer;
    private String pageUrl;
    private boolean isFirstLoad = true;
    private SnsShareUtil commonHelper;
    RelativeLayout floatingContainer;
    private AppPrefs loginHelper;
    private boolean floatingShown = false;
    BaroOrderFragment baroOrderFragment;

    /**
     * Holds the views and response data for one product detail screen. Its request methods
     * synchronize on the holder instance.
     */
    class DetailViewHolder {
        String bdctCode = "00";
        ImageView arIcon;
        ImageView arFittingIcon;
        GoodsDetailWebDialog.WebDialogListener detailLayout;

        LinearLayout brandContainer;
        LinearLayout headerLayout2;
        LinearLayout arLayout;
        RelativeLayout arContainer;
        GoodsDetailResponse detailData;
        GoodDetailViewPager viewPager;
        private String goodsName;
        private GoodDetailViewPager imagePager;
        View footerView, dividerView;
        private GoodDetailRecyclerView recyclerView;

        /**
         * Requests product detail data for goodsCode. On failure, the floating container is hidden
         * and the badge is shown. On success, data is bound only when it passes the result check
         * below.
         */
        private synchronized void openTrRequest() {
            try {
                Logger2.e(LOG_TAG, "openTrRequest() ----------");
                // The thumbnail progress is turned on only while the address progress layout is
                // gone.
                if (addressProgressLayout != null && addressProgressLayout.getVisibility() == View.GONE)
                    toggleThumbnail(true);

                // goodsCode must parse as a URI carrying a goods_no query parameter.
                // getQueryParameter returns null when it is absent, and a null goodsCode throws
                // here, which the outer catch logs.
                String goodsNo = Uri.parse(goodsCode).getQueryParameter("goods_no");

                AppPrefs appPrefs = AppPrefs.getInstance(context);
                int controlServer = appPrefs.get_control_Server();
                String url = UrlUtils.UrlPath.NET_GOODSDETAIL.getUrl(controlServer);
                Logger2.d(LOG_TAG, "openTrRequest() url = " + url);
                DataManager.sharedManager().requestGoodsDetail(url, goodsNo, new Callback<GoodsDetailResponse>() {
                    @Override
                    public void onFailure(Call<GoodsDetailResponse> call, Throwable t) {
                        try {
                            if (floatingContainer == null) {
                                // The floating container is looked up lazily, because the field
                                // may still be null when the callback arrives.
                                floatingContainer = (RelativeLayout) findViewById(IdRes.floating_container);
                            }
                            floatingContainer.setVisibility(View.GONE);
                            badgeLayout.setVisibility(View.VISIBLE);

                            toggleThumbnail(false);
                        } catch (Exception e) {
                            Logger2.e(LOG_TAG, e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(Call<GoodsDetailResponse> call, Response<GoodsDetailResponse> response) {
                        try {
                            if (floatingContainer == null) {
                                floatingContainer = (RelativeLayout) findViewById(IdRes.floating_container);
                            }
                            floatingContainer.setVisibility(View.VISIBLE);
                            badgeLayout.setVisibility(View.GONE);
                            isRequesting = false;
                            // Retrofit returns a null body for non-2xx responses; the null then
                            // fails inside both try blocks, so nothing is bound, but the floating
                            // container has already been shown and isRequesting already cleared.
                            detailData = response.body();
                            // A non-empty resultCode other than "0000" forces binding even when
                            // isValidate() is false. If reading head throws, the flag stays false
                            // and only isValidate() decides.
                            boolean isOldResponse = false;
                            try {
                                if (!TextUtils.isEmpty(response.body().head.resultCode) && !response.body().head.resultCode.equals("0000"))
                                    isOldResponse = true;
                            } catch (Exception e) {
                                Logger2.e(LOG_TAG, e.toString());
                            }

                            if (response.body().isValidate() || isOldResponse) {
                                bindDetailDataSafely(response.body());
                            }
                        } catch (Exception e) {
                            Logger2.e(LOG_TAG, e.getMessage());
                        }
                    }
                });

            } catch (Exception e) {
                Logger2.e(LOG_TAG, e.getMessage());
            }
        }

        /**
         * Requests an option popup for the given url. The url is first resolved against the
         * configured control server, and param is flattened into request fields.
         */
        private synchronized void loadPopup(String url, com.google.gson.JsonObject param) {
            try {
                if (addressProgressLayout != null && addressProgressLayout.getVisibility() == View.GONE)
                    toggleThumbnail(true);

                String popupUrl = GoodsDetailUtil.buildUrlFromControlServer(context, url);
                Map<String, String> map = GoodsDetailUtil.parseJsonToMap(param);

                // backBtnFnc is read once, before the request is sent, so the callback uses the
                // value from this call. It is null when the param has no such key.
                String backBtnFnc = map.get("backBtnFnc");

                Logger2.d(LOG_TAG, "popup url : " + popupUrl);
                DataManager.sharedManager().requestGoodsDetailPopup(popupUrl, map, new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            if (floatingContainer == null) {
                                floatingContainer = (RelativeLayout) findViewById(IdRes.floating_container);
                            }

                            floatingContainer.setVisibility(View.GONE);
                            if (badgeLayout != null)
                                badgeLayout.setVisibility(View.VISIBLE);

                            toggleThumbnail(false);
                            Logger2.e(LOG_TAG, "openTrRequest_PopUp url = " + goodsCode);
                            isRequesting = false;

                            t.toString().contains("JsonSyntaxException");
                        } catch (Exception e) {
                            Logger2.e(LOG_TAG, e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            if (floatingContainer == null) {
                                floatingContainer = (RelativeLayout) findViewById(IdRes.floating_container);
                            }
                            if (floatingContainer != null) {
                                floatingContainer.setVisibility(View.VISIBLE);
                            }

                            if (badgeLayout != null)
                                badgeLayout.setVisibility(View.GONE);

                            // The popup body is passed as a raw string; it may be null when the
                            // response is not successful.
                            showOptionLayer(popupUrl, backBtnFnc, response.body());

                            isRequesting = false;
                        } catch (Exception e) {
                            Logger2.e(LOG_TAG, e.getMessage());
                        }
                    }
                });

            } catch (Exception e) {
                Logger2.e(LOG_TAG, e.getMessage());
                isRequesting = false;
                toggleThumbnail(false);
            }
        }

        /**
         * isRequesting lets only one popup load run at a time; calls made while one is pending are
         * dropped, not queued. The flag is cleared only by the popup callbacks or by the catch in
         * loadPopup.
         */
        private synchronized void startPopupLoad(String url, com.google.gson.JsonObject param) {
            if (!isRequesting) {
                isRequesting = true;
                // Video is stopped and its views removed before the popup opens, and autoPlay is
                // cleared so playback does not restart on its own.
                autoPlay = false;

                hideFloatingVod();

                if (videoPlayer != null) {
                    videoPlayer.stopVod();
                    if (videoContainer != null) {
                        videoContainer.removeAllViews();
                    }
                }

                loadPopup(url, param);
            }
        }


        private void refreshPlayerState() {
            View detailTopviewsub = detailTopView.findViewById(IdRes.detailTopviewsub);
            Logger2.e(LOG_TAG, "1: " + detailTopviewsub.getHeight() + ", 2:" + detailTopView.getHeight());

            detailTopView.requestLayout();
            // The listener is removed before it is added, so repeated calls never register it
            // twice.
            detailTopView.removeOnLayoutChangeListener(layoutChangeListener);
            detailTopView.addOnLayoutChangeListener(layoutChangeListener);

            // Playback state carries over only when a video is playing and the new state targets
            // the same URL. For example, seekTime, volume and playing state are copied when
            // player.playUrl equals videoUrl.
            if (player != null && player.isPlaying && newPlayerState != null && !TextUtils.isEmpty(videoUrl)) {
                Logger2.d(LOG_TAG, "requestLayoutDetailView()  " + player.isPlaying + " \n " + player.playUrl + " \n " + videoUrl);
                if (!TextUtils.isEmpty(player.playUrl) && videoUrl.equals(player.playUrl)) {
                    newPlayerState.seekTime = player.seekTime;
                    newPlayerState.isVolume = player.isVolume;
                    newPlayerState.isPlaying = player.isPlaying;
                    showPlayer(newPlayerState);
                }
            }
        }

        /**
         * At most one AR entry is shown, checked in this order: arObj, then arFittingObj, then
         * arBodyFittingObj. Each counts only if its arGoodsNo is non-empty; if none does, the
         * whole AR row is hidden. arResponse.body must be non-null.
         */
        private void showArButtons(ArResponse arResponse) {
            RelativeLayout arRotateLayout = (RelativeLayout) detailTopView.findViewById(IdRes.rlArRotateLayout);
            RelativeLayout arRecTxt = (RelativeLayout) detailTopView.findViewById(IdRes.rlArRecText);
            ImageView imArIcon = (ImageView) detailTopView.findViewById(IdRes.imArIcon);
            TextView tvArlText = (TextView) detailTopView.findViewById(IdRes.tvArRecText);

            arRotateLayout.setVisibility(View.VISIBLE);
            if (arResponse.body.arObj != null && !TextUtils.isEmpty(arResponse.body.arObj.arGoodsNo)) {
                imArIcon.setVisibility(View.VISIBLE);
                imArIcon.setBackgroundResource(DrawableRes.icon_arview);

                WiseLogger.send(WiseLogger.GoodDetail_Arview_Visible);
                openArActivity("goodsdetail_ar", arRecTxt, arRotateLayout, GroundPlaneActivity.class, WiseLogger.GoodDetail_Arview, arResponse.body.arObj);
            } else if (arResponse.body.arFittingObj != null && !TextUtils.isEmpty(arResponse.body.arFittingObj.arGoodsNo)) {
                imArIcon.setVisibility(View.INVISIBLE);
                ImageView imFittingArIcon = (ImageView) detailTopView.findViewById(IdRes.imArFittingIcon);
                tvArlText.setText(StringResources.ar_fitting_txt);
                imFittingArIcon.setVisibility(View.VISIBLE);
                Glide.with(GoodDetailActivity.this).asGif().placeholder(DrawableRes.ar_fitting_icon).load(DrawableRes.ar_fitting_anim_icon_new)
                        .listener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                // The animated fitting icon plays one loop and then stays on its
                                // last frame. Returning false lets Glide set the drawable on the
                                // view as usual.
                                resource.setLoopCount(1);
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imFittingArIcon);
                openArActivity("goodsdetail_ar_fitting", arRecTxt, arRotateLayout, FaceArActivity.class, WiseLogger.AR_FITTING_CLICK, arResponse.body.arFittingObj);
            } else if (arResponse.body.arBodyFittingObj != null && !TextUtils.isEmpty(arResponse.body.arBodyFittingObj.arGoodsNo)) {
                imArIcon.setVisibility(View.INVISIBLE);
                ImageView imFittingArIcon = (ImageView) detailTopView.findViewById(IdRes.imArFittingIcon);
                tvArlText.setText(StringResources.ar_fitting_txt);
                imFittingArIcon.setVisibility(View.VISIBLE);
                Glide.with(GoodDetailActivity.this).asGif().placeholder(DrawableRes.ar_fitting_icon).load(DrawableRes.ar_fitting_anim_icon_new)
                        .listener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                resource.setLoopCount(1);
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imFittingArIcon);
                openArActivity("goodsdetail_ar_hand", arRecTxt, arRotateLayout, HandMainArActivity.class, WiseLogger.AR_FITTING_HAND_CLICK, arResponse.body.arBodyFittingObj);
            } else {
                detailTopView.findViewById(IdRes.detailArRotateSub).setVisibility(View.GONE);
                arRotateLayout.setVisibility(View.GONE);
            }
        }

        /**
         * The bottom order panel uses slide_up for showing and slide_down for hiding. While it
         * slides up, baroBlocked is true. animationRunning is true only while it slides down.
         */
        private void initSlideAnimations() {
            fadeInAnim = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.slide_up);
            fadeInAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // The webview height is adjusted only after the panel has finished sliding up.
                    baroBlocked = false;
                    if (baroOrderFragment != null) {
                        baroOrderFragment.modifyWebviewHeight();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    baroBlocked = true;
                    animationRunning = false;
                }
            });

            fadeOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.slide_down);
            fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    animationRunning = false;
                    // The fragment parent is made invisible only at the end of the slide-down, so
                    // the panel stays visible while it moves.
                    baroFragmentParent.setVisibility(View.INVISIBLE);

                    if (baroOrderFragment != null) {
                        baroOrderFragment.refresh();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    animationRunning = true;
                    baroBlocked = false;
                }
            });

            // The panel starts hidden: the slide-down runs once at setup, and its end handler
            // hides the parent and refreshes the fragment.
            baroOrderContainer.startAnimation(fadeOutAnim);
            baroOrderContainer.setVisibility(View.INVISIBLE);
        }

    }

}
