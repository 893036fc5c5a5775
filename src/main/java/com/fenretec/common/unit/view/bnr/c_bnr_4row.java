/*
 * Shows up to four banners, each an image with an optional caption, from a c_bnr_4row_bean list.
 * onBind loads each image with Glide into the slot that matches its list index, trims the left 15%
 * of the second and third images through CropBitmap, and hides any empty caption. Entries after
 * the fourth are ignored. Tapping an image sends that banner's gaStr to WebManager for tracking
 * and then navigates to its linkUrl, either through the fragment listener or by posting events on
 * the default EventBus. init must run first so the view fields exist.
 */
package com.fenretec.common.unit.view.bnr;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.fenretec.common.lottewebview.manager.DataEvent;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.bnr.c_bnr_4row_bean;
import com.fenretec.common.unit.bean.bnr.common_banner_bean;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.MyTextView;

import de.greenrobot.event.EventBus;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

import java.security.MessageDigest;

public class c_bnr_4row extends ItemBaseView implements View.OnClickListener{
    /**
     * Slots 1 to 4 map to list indexes 0 to 3 in both onBind and onClick.
     */
    ImageView image1, image2, image3, image4;
    MyTextView txt1, txt2, txt3, txt4;

    /**
     * This is kept from the last bind so onClick can find the tapped banner. Until a bind succeeds
     * it is null, and a tap then only logs the resulting exception.
     */
    c_bnr_4row_bean bean;

    public c_bnr_4row(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public c_bnr_4row(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.c_bnr_4row, this);

        image1 = findViewById(IdRes.image1);
        image2 = findViewById(IdRes.image2);
        image3 = findViewById(IdRes.image3);
        image4 = findViewById(IdRes.image4);

        txt1 = findViewById(IdRes.txt1);
        txt2 = findViewById(IdRes.txt2);
        txt3 = findViewById(IdRes.txt3);
        txt4 = findViewById(IdRes.txt4);

        // One listener serves all four images, and onClick tells them apart by view id.
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        image4.setOnClickListener(this);
    }

    @Override
    protected void onBind(Object data) {
        // Null data returns early and leaves whatever the previous bind showed.
        if (data == null) return;
        try {
            bean = (c_bnr_4row_bean) data;

            // With fewer than four entries, the remaining slots are not touched and keep any
            // earlier content. A null list throws, and the empty catch below swallows it.
            for (int i = 0; i < bean.list.size(); i++) {
                common_banner_bean common_banner_bean = bean.list.get(i);

                switch (i) {
                    case 0:
                        // DiskCacheStrategy.RESOURCE makes Glide store the decoded, transformed
                        // image on disk rather than the source data.
                        Glide.with(getContext()).load(common_banner_bean.bannerImgUrl).placeholder(DrawableRes.img_no_m).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(image1);
                        // An empty caption hides its text view and clears the image's content
                        // description. Otherwise the same text serves as both the caption and the
                        // accessibility label.
                        if (TextUtils.isEmpty(common_banner_bean.bannerTxt)) {
                            txt1.setVisibility(View.GONE);
                            image1.setContentDescription("");
                        } else {
                            txt1.setVisibility(View.VISIBLE);
                            txt1.setText(common_banner_bean.bannerTxt);
                            image1.setContentDescription(common_banner_bean.bannerTxt);
                        }
                        break;
                    case 1:
                        // Slots 2 and 3 get a new CropBitmap on each bind, so their images lose
                        // the left 15% of their width. Slots 1 and 4 are shown uncropped.
                        Glide.with(getContext()).load(common_banner_bean.bannerImgUrl).transform(new CropBitmap()).placeholder(DrawableRes.img_no_m).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(image2);
                        if (TextUtils.isEmpty(common_banner_bean.bannerTxt)) {
                            txt2.setVisibility(View.GONE);
                            image2.setContentDescription("");
                        } else {
                            txt2.setVisibility(View.VISIBLE);
                            txt2.setText(common_banner_bean.bannerTxt);
                            image2.setContentDescription(common_banner_bean.bannerTxt);
                        }
                        break;
                    case 2:
                        Glide.with(getContext()).load(common_banner_bean.bannerImgUrl).transform(new CropBitmap()).placeholder(DrawableRes.img_no_m).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(image3);
                        if (TextUtils.isEmpty(common_banner_bean.bannerTxt)) {
                            txt3.setVisibility(View.GONE);
                            image3.setContentDescription("");
                        } else {
                            txt3.setVisibility(View.VISIBLE);
                            txt3.setText(common_banner_bean.bannerTxt);
                            image3.setContentDescription(common_banner_bean.bannerTxt);
                        }
                        break;
                    case 3:
                        Glide.with(getContext()).load(common_banner_bean.bannerImgUrl).placeholder(DrawableRes.img_no_m).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(image4);
                        if (TextUtils.isEmpty(common_banner_bean.bannerTxt)) {
                            txt4.setVisibility(View.GONE);
                            image4.setContentDescription("");
                        } else {
                            txt4.setVisibility(View.VISIBLE);
                            txt4.setText(common_banner_bean.bannerTxt);
                            image4.setContentDescription(common_banner_bean.bannerTxt);
                        }
                        break;
                }
            }

        }catch (Exception e){
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == IdRes.image1) {
                // Tapping a slot whose index is beyond the list throws IndexOutOfBoundsException,
                // which the catch below logs. A null entry returns without tracking or navigation.
                if (bean.list.get(0) == null) return;
                // Tracking is sent before navigating. Navigation always uses an empty menu id and
                // isHome false.
                WebManager.sharedManager().addUnitGaWebLogTracking(bean.list.get(0).gaStr);
                moveTabPositionFrom("", bean.list.get(0).linkUrl, false);
            } else if (v.getId() == IdRes.image2) {
                if (bean.list.get(1) == null) return;
                WebManager.sharedManager().addUnitGaWebLogTracking(bean.list.get(1).gaStr);
                moveTabPositionFrom("", bean.list.get(1).linkUrl, false);
            } else if (v.getId() == IdRes.image3) {
                if (bean.list.get(2) == null) return;
                WebManager.sharedManager().addUnitGaWebLogTracking(bean.list.get(2).gaStr);
                moveTabPositionFrom("", bean.list.get(2).linkUrl, false);
            } else if (v.getId() == IdRes.image4) {
                if (bean.list.get(3) == null) return;
                WebManager.sharedManager().addUnitGaWebLogTracking(bean.list.get(3).gaStr);
                moveTabPositionFrom("", bean.list.get(3).linkUrl, false);
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    // Cuts 15% of the width off the left edge of the loaded image.
    public class CropBitmap extends BitmapTransformation {
        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            Logger2.d(TAG, toTransform.getWidth() + ", " + toTransform.getHeight() + ", " + outWidth + ", " + outHeight);
            // For example, a source 400 pixels wide gives cropSize 60 and a result 340 wide
            // starting at x=60. The float product is truncated toward zero, so a width of 333
            // gives 49.
            int cropSize = (int) ((float) toTransform.getWidth() * 0.15f);
            // The full height is kept, so only the width shrinks, by cropSize.
            return Bitmap.createBitmap(toTransform, cropSize, 0, toTransform.getWidth() - cropSize, toTransform.getHeight());
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
        }
    }

    /**
     * When mFragmentListener is set, the move goes straight to it. Otherwise the method posts a
     * TYPE_MOVE_TAB DataEvent carrying the same three values on the default EventBus.
     */
    private void moveTabPositionFrom(String menuId, String linkUrl, boolean isHome) {
        if (mFragmentListener != null) {
            mFragmentListener.moveTabPositionFrom(menuId, linkUrl, isHome);
        } else {
            DataEvent event = new DataEvent(DataEvent.Type.TYPE_MOVE_TAB);
            event.moveTabMenuId = menuId;
            event.moveTabLinkUrl = linkUrl;
            event.moveTabIsHome = isHome;
            EventBus.getDefault().post(event);
            // Only the EventBus path sends TYPE_BANNER_LIST_FINISH; the listener path posts no
            // finish event.
            EventBus.getDefault().post(new DataEvent(DataEvent.Type.TYPE_BANNER_LIST_FINISH));
        }
    }
}
