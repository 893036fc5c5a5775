package com.fenretec.common.goodsdetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.core.main.base.BaseActivity;
import app.config.UrlUtils;
import app.shop.base.listener.ActivityCallback;
import app.wise.WiseLogger;
import com.fenretec.common.biometric.BioPopupCallback;
import com.fenretec.common.player.ParentVideoPlayer;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.web.WebCallback;
import com.fenretec.common.web.WebViewListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Screen for one goods detail page. Pager pages, broadcasts and handler messages all reach this
 * instance through the nested classes below. The broadcast and message paths hold it only weakly.
 */
public class GoodDetailActivity extends BaseActivity
        implements View.OnTouchListener, View.OnClickListener, WebViewListener, ActivityCallback,
                   WebCallback, BioPopupCallback, DeviceOrientationMonitor.OrientationListener {

    /**
     * Evaluated once per instance from the running platform level, so it does not change while the
     * screen lives.
     */
    private final boolean isLollipopOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    private final String logTag = GoodDetailActivity.class.getSimpleName();

    private boolean isFirstLoad = true;
    private UrlUtils.ActionBarMode actionBarMode = UrlUtils.ActionBarMode.DETAIL;
    private int headerHeight = 0;
    private boolean isDetailMode = true;
    private boolean hasHpclIcon = false;
    private boolean isBodyPaddingSet = false;

    private String pageUrl;
    private String goodsCode;
    private TextView titleText2;
    private RelativeLayout goodsBackLayout;
    private RelativeLayout bottomBarB;
    private ParentVideoPlayer videoPlayer;
    private ImageView loadingIcon;
    private ProgressBar progressBar;

    private boolean isInfoShowing;
    private boolean isNetworkError = false;

    /**
     * This is an inner class, not a static one. Its adapters read isDetailMode and hasHpclIcon and
     * call showPlayer on the enclosing activity, so a holder only exists together with one.
     */
    class DetailViewHolder {
        private LinearLayout headerLayout;
        LinearLayout allBenefitLayout;
        LinearLayout arLayout;
        LinearLayout chincoupLayout;

        ImageView loadingImage;

        private GoodDetailViewPager viewPager;

        ImageView arIcon;

        /**
         * The default "00" matches none of the codes checked when the play icon is tapped, so no
         * play event is logged until the code is replaced.
         */
        String bdctCode = "00";
        private LinearLayout emptyContainer;

        VideoPagerAdapter benefitPagerAdapter;

        /**
         * Pager adapter whose page object is the inflated view itself. Its load callbacks touch
         * arIcon, emptyContainer and headerLayout of the holder, so those must be assigned before
         * the first page is built.
         */
        class ImagePagerAdapter extends PagerAdapter {

            private ArrayList<GoodsDetailResponse.GoodsContsItem> items;

            private Context context;

            /**
             * The list is stored as given. getCount reads its size, so it must be non-null before
             * the pager asks for pages.
             */
            public ImagePagerAdapter(Context context, ArrayList<GoodsDetailResponse.GoodsContsItem> items) {
                this.items = items;
                this.context = context;
            }

            public GoodsDetailResponse.GoodsContsItem getItem(int position) {
                return items.get(position);
            }

            public ArrayList<GoodsDetailResponse.GoodsContsItem> getItems() {
                return items;
            }

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View v, Object o) {
                // This matches because instantiateItem returns the page view as its key object.
                return v.equals(o);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Images are tried in this order: playInfo.imgUrl first, then the item's own
                // imgUrl, then the placeholder. A URL equal to "NO" in any case counts as absent.
                View view = LayoutInflater.from(this.context).inflate(LayoutRes.layout_detailview_bundle_child1_item, container, false);
                ImageView imageView = (ImageView) view.findViewById(IdRes.imageView);
                if (items.get(position).playInfo != null
                        && !TextUtils.isEmpty(items.get(position).playInfo.imgUrl)
                        && !"NO".equalsIgnoreCase(items.get(position).playInfo.imgUrl)) {
                    ImageLoader2.LoadNoAnime(context, items.get(position).playInfo.imgUrl, imageView,true,
                            new ImageLoader2.ImageLoadListener() {

                                @Override
                                public void onImageLoadResult(boolean isSuccess) {
                                    if (isSuccess) {
                                        // arIcon is read here before any null check, so it must be
                                        // assigned whenever a load succeeds. If the icon is
                                        // already gone, nothing is posted and the container
                                        // visibility is left as it is.
                                        if (arIcon.getVisibility() != View.GONE) {
                                            // After a successful load the icon hides 100 ms later
                                            // rather than at once. A failed load hides it
                                            // immediately.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (arIcon != null) {
                                                        arIcon.setVisibility(View.GONE);
                                                    }

                                                    // Exactly one of emptyContainer and headerLayout is
                                                    // left visible, chosen by isDetailMode. The same
                                                    // pair is set in every outcome of page loading.
                                                    if (isDetailMode) {
                                                        emptyContainer.setVisibility(View.GONE);
                                                        headerLayout.setVisibility(View.VISIBLE);
                                                    } else {
                                                        emptyContainer.setVisibility(View.VISIBLE);
                                                        headerLayout.setVisibility(View.GONE);
                                                    }
                                                }
                                            }, 100);

                                        }
                                    } else {
                                        // On failure the placeholder replaces whatever the loader
                                        // put into the view.
                                        if (arIcon != null) {
                                            arIcon.setVisibility(View.GONE);
                                        }
                                        imageView.setImageResource(DrawableRes.img_no_sq_m);

                                        if (isDetailMode) {
                                            emptyContainer.setVisibility(View.GONE);
                                            headerLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            emptyContainer.setVisibility(View.VISIBLE);
                                            headerLayout.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }, DrawableRes.img_no_sq_m);
                    final GoodsDetailResponse.GoodsContsItem item = items.get(position);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item != null) {
                                if (item.playInfo != null) {
                                    // In this branch only items with an empty play URL open the
                                    // preview when the image is tapped. Items that carry a play
                                    // URL do nothing on this tap.
                                    if (TextUtils.isEmpty(item.playInfo.playUrl)) {
                                        WiseLogger.send(WiseLogger.GoodDetail_Imageview);
                                        // The preview receives the whole list in converted form.
                                        // imgPosition translates this pager position for that
                                        // converted list.
                                        ImagePreviewDialog dialog = new ImagePreviewDialog(context
                                                ,GoodsDetailResponse.convertGoodsContsArrayBean(items)
                                                ,GoodsDetailResponse.imgPosition(position, items));
                                        dialog.show();
                                    }
                                }
                            }
                        }
                    });
                } else if (items.get(position) != null
                        && !TextUtils.isEmpty(items.get(position).imgUrl)
                        && !"NO".equalsIgnoreCase(items.get(position).imgUrl)) {

                    ImageLoader2.LoadNoAnime(context, items.get(position).imgUrl, imageView, true,
                            new ImageLoader2.ImageLoadListener() {

                                @Override
                                public void onImageLoadResult(boolean isSuccess) {
                                    if (isSuccess) {
                                        if (arIcon.getVisibility() != View.GONE) {
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (arIcon != null) {
                                                        arIcon.setVisibility(View.GONE);
                                                    }

                                                    if (isDetailMode) {
                                                        emptyContainer.setVisibility(View.GONE);
                                                        headerLayout.setVisibility(View.VISIBLE);
                                                    } else {
                                                        emptyContainer.setVisibility(View.VISIBLE);
                                                        headerLayout.setVisibility(View.GONE);
                                                    }
                                                }
                                            }, 100);

                                        }
                                    } else {
                                        if (arIcon != null) {
                                            arIcon.setVisibility(View.GONE);
                                        }
                                        imageView.setImageResource(DrawableRes.img_no_sq_m);

                                        if (isDetailMode) {
                                            emptyContainer.setVisibility(View.GONE);
                                            headerLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            emptyContainer.setVisibility(View.VISIBLE);
                                            headerLayout.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }, DrawableRes.img_no_sq_m);
                    final GoodsDetailResponse.GoodsContsItem item = items.get(position);
                    // This branch makes no play URL check, so any tap on an item with a plain
                    // imgUrl opens the preview.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item != null && item != null) {
                                WiseLogger.send(WiseLogger.GoodDetail_Imageview);
                                ImagePreviewDialog dialog = new ImagePreviewDialog(context
                                        ,GoodsDetailResponse.convertGoodsContsArrayBean(items)
                                        ,GoodsDetailResponse.imgPosition(position, items));
                                dialog.show();
                            }
                        }
                    });
                } else {
                    // No usable URL exists here, so the placeholder is set directly. No loader
                    // callback runs, which means the visibility updates happen synchronously.
                    imageView.setImageResource(DrawableRes.img_no_sq_m);
                    if (arIcon != null) {
                        arIcon.setVisibility(View.GONE);
                    }

                    if (isDetailMode) {
                        emptyContainer.setVisibility(View.GONE);
                        headerLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyContainer.setVisibility(View.VISIBLE);
                        headerLayout.setVisibility(View.GONE);
                    }
                }
                // The tag holds the item, so code that has only the page view can get its data
                // back.
                view.setTag(items.get(position));
                container.addView(view);
                return view;
            }

            /**
             * The container must be a ViewPager, since it is cast to one before the page view is
             * removed.
             */
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                ((ViewPager)container).removeView((View)object);
            }

            /**
             * Replaces the list reference. Because getItemPosition returns POSITION_NONE, every
             * existing page is rebuilt from the new list.
             */
            public void setItems(ArrayList<GoodsDetailResponse.GoodsContsItem> items) {
                this.items = items;
                notifyDataSetChanged();
            }

            @Override
            public int getItemPosition(Object object) {
                // Returning POSITION_NONE makes the pager recreate every page
                // after notifyDataSetChanged().
                return POSITION_NONE;
            }
        }

        /**
         * Pages follow the same life cycle as in ImagePagerAdapter, but each one adds a subtitle
         * and a play button. Loading state is shown with loadingImage instead of arIcon.
         */
        class VideoPagerAdapter extends PagerAdapter {

            private ArrayList<GoodsDetailResponse.GoodsContsItem> items;

            private Context context;

            public VideoPagerAdapter(Context context, ArrayList<GoodsDetailResponse.GoodsContsItem> items) {
                this.items = items;
                this.context = context;
            }

            public GoodsDetailResponse.GoodsContsItem getItem(int position) {
                return items.get(position);
            }

            public ArrayList<GoodsDetailResponse.GoodsContsItem> getItems() {
                return items;
            }

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View v, Object o) {
                return v.equals(o);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = LayoutInflater.from(this.context).inflate(LayoutRes.layout_detailview_child1_item, container, false);
                ImageView imageView = (ImageView) view.findViewById(IdRes.imageView);
                TextView vodSubTitle = (TextView) view.findViewById(IdRes.vodSubTitle);
                if (items.get(position).playInfo != null
                        && !TextUtils.isEmpty(items.get(position).playInfo.imgUrl)
                        && !"NO".equalsIgnoreCase(items.get(position).playInfo.imgUrl)) {
                    ImageLoader2.LoadNoAnime(context, items.get(position).playInfo.imgUrl, imageView,true,
                            new ImageLoader2.ImageLoadListener() {

                                @Override
                                public void onImageLoadResult(boolean isSuccess) {
                                    if (isSuccess) {
                                        // loadingImage is read here before any null check, so it
                                        // must be assigned whenever a load succeeds.
                                        if (loadingImage.getVisibility() != View.GONE) {
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (loadingImage != null) {
                                                        loadingImage.setVisibility(View.GONE);
                                                    }

                                                    if (isDetailMode) {
                                                        emptyContainer.setVisibility(View.GONE);
                                                        headerLayout.setVisibility(View.VISIBLE);
                                                    } else {
                                                        emptyContainer.setVisibility(View.VISIBLE);
                                                        headerLayout.setVisibility(View.GONE);
                                                    }
                                                }
                                            }, 100);

                                        }
                                    } else {
                                        if (loadingImage != null) {
                                            loadingImage.setVisibility(View.GONE);
                                        }
                                        imageView.setImageResource(DrawableRes.img_no_sq_m);

                                        if (isDetailMode) {
                                            emptyContainer.setVisibility(View.GONE);
                                            headerLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            emptyContainer.setVisibility(View.VISIBLE);
                                            headerLayout.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }, DrawableRes.img_no_sq_m);
                    final GoodsDetailResponse.GoodsContsItem item = items.get(position);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The preview list is read from benefitPagerAdapter at tap time, not
                            // from this adapter's items.
                            ArrayList<GoodsDetailResponse.GoodsContsItem> goodsContsTmpItem = benefitPagerAdapter.getItems();
                            if (item != null) {
                                if (item.playInfo != null) {
                                    if (TextUtils.isEmpty(item.playInfo.playUrl)) {
                                        WiseLogger.send(WiseLogger.GoodDetail_Imageview);
                                        ImagePreviewDialog dialog = new ImagePreviewDialog(context
                                                ,GoodsDetailResponse.convertGoodsContsArrayBean(goodsContsTmpItem)
                                                ,GoodsDetailResponse.imgPosition(position, goodsContsTmpItem));
                                        dialog.show();
                                    }
                                }
                            }

                        }
                    });
                } else if (items.get(position) != null
                        && !TextUtils.isEmpty(items.get(position).imgUrl)
                        && !"NO".equalsIgnoreCase(items.get(position).imgUrl)) {
                    ImageLoader2.LoadNoAnime(context, items.get(position).imgUrl, imageView,true,
                            new ImageLoader2.ImageLoadListener() {

                                @Override
                                public void onImageLoadResult(boolean isSuccess) {
                                    if (isSuccess) {
                                        if (loadingImage.getVisibility() != View.GONE) {
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (loadingImage != null) {
                                                        loadingImage.setVisibility(View.GONE);
                                                    }

                                                    if (isDetailMode) {
                                                        emptyContainer.setVisibility(View.GONE);
                                                        headerLayout.setVisibility(View.VISIBLE);
                                                    } else {
                                                        emptyContainer.setVisibility(View.VISIBLE);
                                                        headerLayout.setVisibility(View.GONE);
                                                    }
                                                }
                                            }, 100);

                                        }
                                    } else {
                                        if (loadingImage != null) {
                                            loadingImage.setVisibility(View.GONE);
                                        }
                                        imageView.setImageResource(DrawableRes.img_no_sq_m);

                                        if (isDetailMode) {
                                            emptyContainer.setVisibility(View.GONE);
                                            headerLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            emptyContainer.setVisibility(View.VISIBLE);
                                            headerLayout.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }, DrawableRes.img_no_sq_m);
                    final GoodsDetailResponse.GoodsContsItem item = items.get(position);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<GoodsDetailResponse.GoodsContsItem> goodsContsTmpItem = benefitPagerAdapter.getItems();
                            if (item != null && item != null) {
                                WiseLogger.send(WiseLogger.GoodDetail_Imageview);
                                ImagePreviewDialog dialog = new ImagePreviewDialog(context
                                        ,GoodsDetailResponse.convertGoodsContsArrayBean(goodsContsTmpItem)
                                        ,GoodsDetailResponse.imgPosition(position, goodsContsTmpItem));
                                dialog.show();
                            }
                        }
                    });
                } else {
                    imageView.setImageResource(DrawableRes.img_no_sq_m);
                    if (loadingImage != null) {
                        loadingImage.setVisibility(View.GONE);
                    }

                    if (isDetailMode) {
                        emptyContainer.setVisibility(View.GONE);
                        headerLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyContainer.setVisibility(View.VISIBLE);
                        headerLayout.setVisibility(View.GONE);
                    }
                }

                // The subtitle shows only when playInfo has non-empty text and hasHpclIcon is
                // false. hasHpclIcon is read when the page is built, so a later change affects
                // only pages built after it.
                if (items.get(position).playInfo != null
                        && items.get(position).playInfo.subTitle != null
                        && !TextUtils.isEmpty(items.get(position).playInfo.subTitle)) {
                    if (!hasHpclIcon) {
                        vodSubTitle.setVisibility(View.VISIBLE);
                        vodSubTitle.setText(items.get(position).playInfo.subTitle);
                    } else {
                        vodSubTitle.setVisibility(View.GONE);
                    }
                } else {
                    vodSubTitle.setVisibility(View.GONE);
                }

                // The play button layout is shown only for items with a video URL
                RelativeLayout rlTopLayout = (RelativeLayout) view.findViewById(IdRes.rlTopLayout);
                // The icon's tag holds the item, so the click handler gets its data from the
                // tapped view rather than from a position.
                ImageView vodIcon = (ImageView) view.findViewById(IdRes.imIconVedioplay);
                vodIcon.setTag(items.get(position));

                // The play button layout is visible only for items with a play URL, but the click
                // listener below is attached either way.
                if (items.get(position).playInfo != null
                        && !TextUtils.isEmpty(items.get(position).playInfo.playUrl)) {
                    rlTopLayout.setVisibility(View.VISIBLE);
                } else {
                    rlTopLayout.setVisibility(View.GONE);
                }
                vodIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Only the codes "01", "02" and "05", in any case, send a play event. Any
                        // other code sends nothing, but playback still proceeds.
                        if (!TextUtils.isEmpty(bdctCode) && bdctCode.equalsIgnoreCase("01")) {
                            WiseLogger.send(WiseLogger.GoodDetail_Videoplay1);
                        } else if (!TextUtils.isEmpty(bdctCode) && bdctCode.equalsIgnoreCase("02")) {
                            WiseLogger.send(WiseLogger.GoodDetail_Videoplay2);
                        } else if (!TextUtils.isEmpty(bdctCode) && bdctCode.equalsIgnoreCase("05")) {
                            WiseLogger.send(WiseLogger.GoodDetail_Videoplay3);
                        }

                        GoodsDetailResponse.GoodsContsItem contsItem = (GoodsDetailResponse.GoodsContsItem) v.getTag();
                        // showPlayer runs whenever playInfo exists, even if its playUrl is empty.
                        if (contsItem != null
                                && contsItem.playInfo != null) {
                            showPlayer(contsItem.playInfo);
                        }
                    }
                });

                view.setTag(items.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                ((ViewPager)container).removeView((View)object);
            }

            /**
             * This follows the same contract as ImagePagerAdapter.setItems, so every page is
             * rebuilt from the new list.
             */
            public void setItems(ArrayList<GoodsDetailResponse.GoodsContsItem> items) {
                this.items = items;
                notifyDataSetChanged();
            }

            @Override
            public int getItemPosition(Object object) {
                // Returning POSITION_NONE makes the pager recreate every page
                // after notifyDataSetChanged().
                return POSITION_NONE;
            }
        }
    }

    /**
     * The receiver is static and holds only a weak reference, so a registered receiver does not
     * keep the activity reachable. Broadcasts that arrive after the activity is collected are
     * logged and then dropped.
     */
    private static class ActivityReceiver extends BroadcastReceiver {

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
     * Queued messages use the same weak pattern. A message delivered after the activity is
     * collected is ignored instead of keeping the activity reachable.
     */
    public static class ActivityHandler extends Handler {
        private final WeakReference<GoodDetailActivity> activityRef;

        ActivityHandler(GoodDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            GoodDetailActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleMessage(msg);
            }
        }
    }
}
