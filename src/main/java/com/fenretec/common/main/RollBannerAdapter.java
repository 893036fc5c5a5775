/*
 * Feeds the pages of a BannerItemProvider from an untyped list of banner beans. getAddView builds
 * each page as a frame holding one full-size, center-cropped image; onCreateAddView then finds
 * that image and loads the URL and title of the item at the position. onClickItem logs a GA event
 * when the item carries one and opens the item's link. The private getters read fields by the
 * item's class, and only the category roll banner and the search planshop beans are recognised;
 * any other type yields null for each field. setItems only swaps the list.
 */
package com.fenretec.common.main;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.bean.common.common_ga_bean;
import com.fenretec.common.subnative.category.lcategory.bean.l_category_roll_banner_list_bean;
import com.fenretec.common.subnative.searchresult.bean.search_result_planshop_info_bean;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.gpnbanner.BannerItemProvider;

import app.res2.DrawableRes;

import java.util.ArrayList;

/**
 * Pages of the rolling banners of the category and search screens
 * (l_category_top/trend_roll_banner_list, search_result_planshop_info): one full-size image per
 * banner. A tap logs the banner's GA event and opens its link.
 */
public class RollBannerAdapter extends BannerItemProvider {

    private final Context mContext;
    private final String mTag;
    /**
     * Elements are read only through the instanceof checks in the getters below; other types
     * behave as items with no image, title or link.
     */
    private ArrayList<?> mItems;

    /**
     * @param tagName name of the owning unit, used in the log
     */
    public RollBannerAdapter(Context context, FragmentManager fragmentManager, ArrayList<?> items, String tagName) {
        super(fragmentManager);
        mContext = context;
        mItems = items;
        // Falls back to the class name when tagName is null or empty, so the log always has a tag.
        mTag = TextUtils.isEmpty(tagName) ? RollBannerAdapter.class.getSimpleName() : tagName;
    }

    public void setItems(ArrayList<?> items) {
        mItems = items;
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public void onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle, int position) {
    }

    @Override
    public ViewGroup getAddView() {
        // Both the page and the image fill their parent; CENTER_CROP covers the page and keeps the
        // image's aspect ratio, cutting off what overflows.
        FrameLayout page = new FrameLayout(mContext);
        page.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        ImageView image = new ImageView(mContext);
        image.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.addView(image);
        return page;
    }

    /**
     * viewGroup is the page that holds the view from getAddView.
     */
    @Override
    public void onCreateAddView(ViewGroup viewGroup, int position) {
        // findImage searches the whole tree, so this works whether the page itself or a group that
        // wraps it is passed in.
        ImageView image = findImage(viewGroup);
        Object item = getItem(position);
        // An out-of-range position or a group with no ImageView leaves the page unchanged.
        if (image == null || item == null) {
            return;
        }
        // The URL is null for an unrecognised item type and is passed on as is, together with the
        // img_no_r drawable.
        ImageLoader2.Load(mContext, getImageUrl(item), image, DrawableRes.img_no_r);
        String title = getTitle(item);
        // A missing title sets an empty description instead of null.
        image.setContentDescription(TextUtils.isEmpty(title) ? "" : title);
    }

    @Override
    public void getImageView(ImageView imageView, int position) {
    }

    @Override
    public void onClickItem(int position) {
        // An out-of-range position gives a null item, then a null link, so the method returns
        // before logging or opening anything.
        Object item = getItem(position);
        String linkUrl = getLinkUrl(item);
        if (TextUtils.isEmpty(linkUrl)) {
            return;
        }
        Logger2.d(mTag, "onClickItem() position = " + position + ", linkUrl = " + linkUrl);
        // The GA request needs a common_ga_bean with all three fields non-empty; for example, an
        // empty ga_prName skips the request, but the link still opens.
        if (item instanceof common_ga_bean) {
            common_ga_bean ga = (common_ga_bean) item;
            if (!TextUtils.isEmpty(ga.ga_tabName) && !TextUtils.isEmpty(ga.ga_prList) && !TextUtils.isEmpty(ga.ga_prName)) {
                WebManager.sharedManager().addGARequest("event", ga.ga_tabName, ga.ga_prList, ga.ga_prName);
            }
        }
        EventUtil.openUrl(mContext, linkUrl);
    }

    @Override
    public void notifyPageChanged(ViewGroup viewGroup, boolean currentSelected) {
    }

    /**
     * Bounds-checked access: -1, size or any larger position returns null instead of throwing.
     */
    private Object getItem(int position) {
        if (mItems == null || position < 0 || position >= mItems.size()) {
            return null;
        }
        return mItems.get(position);
    }

    /**
     * Depth first, in child order: a nested group is searched before its later siblings, and the
     * first ImageView found is returned.
     */
    private static ImageView findImage(ViewGroup group) {
        if (group == null) {
            return null;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ImageView) {
                return (ImageView) group.getChildAt(i);
            }
            if (group.getChildAt(i) instanceof ViewGroup) {
                ImageView image = findImage((ViewGroup) group.getChildAt(i));
                if (image != null) {
                    return image;
                }
            }
        }
        return null;
    }

    /**
     * The roll banner uses bannerImgUrl and the planshop item uses imgUrl; the two beans name the
     * field differently.
     */
    private static String getImageUrl(Object item) {
        if (item instanceof l_category_roll_banner_list_bean.roll_banner_list_inner) {
            return ((l_category_roll_banner_list_bean.roll_banner_list_inner) item).bannerImgUrl;
        }
        if (item instanceof search_result_planshop_info_bean.search_result_planshop_info_inner) {
            return ((search_result_planshop_info_bean.search_result_planshop_info_inner) item).imgUrl;
        }
        return null;
    }

    /**
     * Same type dispatch as getImageUrl: bannerTitle for the roll banner, title for the planshop
     * item.
     */
    private static String getTitle(Object item) {
        if (item instanceof l_category_roll_banner_list_bean.roll_banner_list_inner) {
            return ((l_category_roll_banner_list_bean.roll_banner_list_inner) item).bannerTitle;
        }
        if (item instanceof search_result_planshop_info_bean.search_result_planshop_info_inner) {
            return ((search_result_planshop_info_bean.search_result_planshop_info_inner) item).title;
        }
        return null;
    }

    private static String getLinkUrl(Object item) {
        if (item instanceof l_category_roll_banner_list_bean.roll_banner_list_inner) {
            return ((l_category_roll_banner_list_bean.roll_banner_list_inner) item).linkUrl;
        }
        if (item instanceof search_result_planshop_info_bean.search_result_planshop_info_inner) {
            return ((search_result_planshop_info_bean.search_result_planshop_info_inner) item).linkUrl;
        }
        return null;
    }
}
