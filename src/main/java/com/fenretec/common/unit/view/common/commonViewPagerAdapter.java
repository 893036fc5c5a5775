/*
 * Supplies the pages of a banner pager for several unit types, choosing the layout, binding and
 * tap handling by the sid given at construction. The constructor stores sid's hash once in sidInt.
 * Every method then compares sidInt with the hash of a unit view class's simple name. getAddView
 * inflates a page through the matching item class's static init. onCreateAddView binds
 * items.get(position) into that page. onClickItem records tracking and navigates. Navigation goes
 * to MainFragmentController when one was passed in, and otherwise becomes DataEvents posted on the
 * default EventBus.
 */
package com.fenretec.common.unit.view.common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.fenretec.common.lottewebview.manager.DataEvent;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.main.bean.common.product_info_bean;
import com.fenretec.common.main.MainFragmentController;
import com.fenretec.common.unit.bean.bnr.c_bnr_spdp_rol_bean;
import com.fenretec.common.unit.bean.bnr.common_banner_bean;
import com.fenretec.common.unit.bean.bnr.f_bnr_letit_recom_1_bean;
import com.fenretec.common.unit.bean.sim.common_sim_prd_bean;
import com.fenretec.common.unit.view.bnr.c_bnr_main;
import com.fenretec.common.unit.view.bnr.c_bnr_main_rol;
import com.fenretec.common.unit.view.bnr.c_bnr_main_rol_effect;
import com.fenretec.common.unit.view.bnr.c_bnr_spdp_rol;
import com.fenretec.common.unit.view.bnr.c_bnr_spdp_rol_item;
import com.fenretec.common.unit.view.bnr.c_bnr_sub;
import com.fenretec.common.unit.view.bnr.c_bnr_sub_rol;
import com.fenretec.common.unit.view.bnr.f_bnr_letit_recom_1;
import com.fenretec.common.unit.view.bnr.f_bnr_letit_recom_1_item;
import com.fenretec.common.unit.view.prd.f_prd_sim_recom_1;
import com.fenretec.common.unit.view.prd.f_prd_sim_recom_1_item;
import com.fenretec.common.unit.view.rec.f_rec_recom_5;
import com.fenretec.common.unit.view.rec.f_rec_recom_5_item;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.view.gpnbanner.BannerItemProvider;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class commonViewPagerAdapter extends BannerItemProvider {
    private final String TAG = commonViewPagerAdapter.class.getSimpleName();

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ArrayList<Object> items;
    private String sid;
    /**
     * Branches compare hashes only, so two names with equal hashCode would take the same branch. A
     * null sid makes the constructors throw when computing this.
     */
    private int sidInt;
    /**
     * Left-shift for non-first pages, in dp, converted to pixels on use; 0 means no shift until
     * the setter is called.
     */
    private int addViewSetTranslationX = 0;
    private boolean firstLoad = true;

    //MainFragment 연결을 위한
    private MainFragmentController mFragmentListener;

    /**
     * Leaves context, inflater, items and sid unset, so sidInt is 0 and getItemCount returns 0
     * until setItems supplies a list.
     */
    public commonViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public commonViewPagerAdapter(Context context, FragmentManager fm, ArrayList<Object> items, String sid) {
        super(fm);
        this.mContext = context;
        this.sid = sid;
        this.sidInt = sid.hashCode();
        this.items = items;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Same as the constructor above, but stores the listener so moveTabPositionFrom delegates to
     * it instead of posting events.
     */
    public commonViewPagerAdapter(Context context, FragmentManager fm, ArrayList<Object> items, String sid, MainFragmentController listener) {
        super(fm);
        this.mContext = context;
        this.sid = sid;
        this.sidInt = sid.hashCode();
        this.items = items;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mFragmentListener = listener;
    }

    /**
     * The argument is cast unchecked; a non-ArrayList throws ClassCastException, while null makes
     * getItemCount return 0. Pages that already exist are not rebound here.
     */
    public void setItems(Object v) {
        this.items = (ArrayList<Object>) v;
    }

    @Override
    public int getItemCount(){
        if (items == null) return 0;
        return items.size();
    }

    @Override
    public ViewGroup getAddView() {
        // c_bnr_main_rol and c_bnr_main_rol_effect share the c_bnr_main layout, and c_bnr_sub_rol
        // uses c_bnr_sub. An unmatched sid falls through to null.
        if (sidInt == f_bnr_letit_recom_1.class.getSimpleName().hashCode()){
            return f_bnr_letit_recom_1_item.init(mLayoutInflater);
        } else if (sidInt == f_prd_sim_recom_1.class.getSimpleName().hashCode()) {
            return f_prd_sim_recom_1_item.init(mLayoutInflater);
        } else if (sidInt == f_rec_recom_5.class.getSimpleName().hashCode()) {
            return f_rec_recom_5_item.init(mLayoutInflater);
        } else if (sidInt == c_bnr_spdp_rol.class.getSimpleName().hashCode()) {
            return c_bnr_spdp_rol_item.init(mLayoutInflater);
        } else if (sidInt == c_bnr_main_rol.class.getSimpleName().hashCode() || sidInt == c_bnr_main_rol_effect.class.getSimpleName().hashCode()) {
            return c_bnr_main.init(mLayoutInflater);
        } else if (sidInt == c_bnr_sub_rol.class.getSimpleName().hashCode()){
            return c_bnr_sub.init(mLayoutInflater);
        }

        return null;
    }

    @Override
    public void onCreateAddView(ViewGroup addView, int posWithAddView) {
        if (sidInt == f_bnr_letit_recom_1.class.getSimpleName().hashCode()) {
            // items.get(posWithAddView) below needs a position below items.size(), so the modulo
            // leaves only position 0 unshifted. With 3 items and offset 12, page 0 stays at 0
            // while pages 1 and 2 move to -getDipToPixel(12). An empty list throws
            // ArithmeticException here.
            if (posWithAddView % items.size() != 0) {
                addView.setTranslationX(-ScreenUtils.getDipToPixel(addViewSetTranslationX));
            }
            f_bnr_letit_recom_1_item.onBind(addView,items.get(posWithAddView));
        } else if (sidInt == f_prd_sim_recom_1.class.getSimpleName().hashCode()) {
            if ( posWithAddView % items.size() != 0) {
                addView.setTranslationX(-ScreenUtils.getDipToPixel(addViewSetTranslationX));
            }
            f_prd_sim_recom_1_item.onBind(addView,items.get(posWithAddView));
        } else if (sidInt == f_rec_recom_5.class.getSimpleName().hashCode()){
            f_rec_recom_5_item.onBind(addView,items.get(posWithAddView));
        } else if (sidInt == c_bnr_spdp_rol.class.getSimpleName().hashCode()){
            // Only this sid tags the page with its position, and does so before binding, so the
            // tag is already present when the item's onBind runs.
            addView.setTag(posWithAddView);
            c_bnr_spdp_rol_item.onBind(addView,items.get(posWithAddView));
        } else if (sidInt == c_bnr_main_rol.class.getSimpleName().hashCode() || sidInt == c_bnr_main_rol_effect.class.getSimpleName().hashCode()){
            c_bnr_main.onBind(addView,items.get(posWithAddView));
        } else if (sidInt == c_bnr_sub_rol.class.getSimpleName().hashCode()){
            c_bnr_sub.onBind(addView,items.get(posWithAddView));
        }
    }

    @Override
    public void getImageView(ImageView imageView, int bottomSpace) {

    }

    @Override
    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int position){

    }

    @Override
    public void notifyPageChanged(ViewGroup addView, boolean isVisibleToUser) {
        // Only f_rec_recom_5 pages receive visibility changes; other types ignore them.
        if (sidInt == f_rec_recom_5.class.getSimpleName().hashCode()){
            f_rec_recom_5_item.notifyPageChanged(addView, isVisibleToUser);
        }
    }

    @Override
    public void onClickItem(int pos){
        // Positions past the end are ignored, but a negative pos is not filtered.
        if(pos >= items.size()){
            return;
        }

        // Each branch casts the item to that sid's bean type; a mismatched item throws
        // ClassCastException, which is not caught here.
        if (sidInt == f_bnr_letit_recom_1.class.getSimpleName().hashCode()){
            f_bnr_letit_recom_1_bean.letit_recom_bean bean = (f_bnr_letit_recom_1_bean.letit_recom_bean) items.get(pos);
            // 로그분석
            WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr);
            moveTabPositionFrom("", bean.linkUrl, false);
        }else if (sidInt == f_prd_sim_recom_1.class.getSimpleName().hashCode()) {
            // The assignment below compiles, so common_sim_prd_bean is a product_info_bean, which
            // EventUtil.openUrl receives along with goodsUrl.
            common_sim_prd_bean bean = (common_sim_prd_bean) items.get(pos);
            WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr);
            product_info_bean productInfoBean = bean;
            EventUtil.openUrl(mContext, productInfoBean.goodsUrl, productInfoBean);
        }else if (sidInt == f_rec_recom_5.class.getSimpleName().hashCode()){
            // Unlike the other branches, this one sends no gaStr tracking before opening the
            // product.
            product_info_bean bean = (product_info_bean) items.get(pos);
            EventUtil.openUrl(mContext, bean.goodsUrl, bean);
        }else if (sidInt == c_bnr_spdp_rol.class.getSimpleName().hashCode()){
            c_bnr_spdp_rol_bean.spdp_rol_item_bean bean = (c_bnr_spdp_rol_bean.spdp_rol_item_bean)items.get(pos);
            WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr);
            // Banner-type branches all navigate with an empty menu id and isHome false, passing
            // only the bean's linkUrl.
            moveTabPositionFrom("", bean.linkUrl, false);

        }else if (sidInt == c_bnr_main_rol.class.getSimpleName().hashCode() || sidInt == c_bnr_main_rol_effect.class.getSimpleName().hashCode() ){
            common_banner_bean bean = (common_banner_bean)items.get(pos);
            WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr);
            moveTabPositionFrom("", bean.linkUrl, false);

        }else if (sidInt == c_bnr_sub_rol.class.getSimpleName().hashCode()){
            common_banner_bean bean = (common_banner_bean)items.get(pos);
            WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr);
            moveTabPositionFrom("", bean.linkUrl, false);
        }
    }
    /**
     * Affects only pages created after the call; existing pages keep their translation.
     */
    public void setAddViewSetTranslationX(int addViewSetTranslationX) {
        this.addViewSetTranslationX = addViewSetTranslationX;
    }

    /**
     * Without a listener, TYPE_MOVE_TAB carries the three values and is posted first, followed by
     * TYPE_BANNER_LIST_FINISH, which is posted only on this event path.
     */
    private void moveTabPositionFrom(String moveTabMenuId, String moveTabLinkUrl, boolean moveTabIsHome) {
        if (mFragmentListener != null) {
            mFragmentListener.moveTabPositionFrom(moveTabMenuId, moveTabLinkUrl, moveTabIsHome);
        } else {
            DataEvent event = new DataEvent(DataEvent.Type.TYPE_MOVE_TAB);
            event.moveTabMenuId = moveTabMenuId;
            event.moveTabLinkUrl = moveTabLinkUrl;
            event.moveTabIsHome = moveTabIsHome;
            EventBus.getDefault().post(event);
            EventBus.getDefault().post(new DataEvent(DataEvent.Type.TYPE_BANNER_LIST_FINISH));
        }
    }
}
