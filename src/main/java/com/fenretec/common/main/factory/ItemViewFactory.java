/*
 * Maps a unit's sid hash to the view class that draws it, from two static tables that are expanded
 * once when the singleton is built. The constructor turns each VIEWS entry into "<package>.<sid>"
 * and registers it under sid.hashCode(). It also keeps a simple-name index through which each
 * ALIASES sid borrows the class name of the view it points to. getItemClass loads a name on its
 * first request, keeps the class only if it is an ItemBaseView, and remembers the outcome, misses
 * included, in mClasses. The constructor runs inside the synchronized getInstance, so both maps
 * are only touched under a lock.
 */
package com.fenretec.common.main.factory;

import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.util.Logger2;

import java.util.HashMap;
import java.util.Map;

/**
 * Item view of a list section. The server names each unit by meta.sid, and the view of a unit is
 * the class whose simple name is that sid, in one of the view packages below; the view type of a
 * section is sid.hashCode(). Inner rows use sids of their own ("..._item"), pinned copies "..._fix".
 *
 * Classes are looked up by name when first asked for, so a unit view that is not part of the build
 * only makes its own sections blank.
 */
public final class ItemViewFactory extends ViewFactory<ItemBaseView> {
    private static final String TAG = ItemViewFactory.class.getSimpleName();

    /**
     * The view packages mirror the bean packages of ItemBeanFactory, with unit.view in place of
     * unit.bean. The trailing dot matches the spelled-out packages, which have none, because the
     * constructor inserts the dot.
     */
    private static final String UNIT = "com.fenretec.common.unit.view.";
    private static final String SUBNATIVE = "com.fenretec.common.subnative.";

    /**
     * Package, then the unit views in it (sid = simple class name).
     */
    private static final String[][] VIEWS = {
            {UNIT + "bnpr",
                    "c_bnpr_basic_1", "c_bnpr_basic_2", "c_bnpr_prd_sumr_1", "c_bnpr_prd_sumr_2", "c_bnpr_thm",
                    "c_bnpr_thm_item", "f_bnpr_lnk_pgm_1"},
            {UNIT + "bnr",
                    "c_bnr_1row", "c_bnr_2row", "c_bnr_3row", "c_bnr_4row", "c_bnr_band", "c_bnr_brnd_ctg",
                    "c_bnr_brnd_ctg_item", "c_bnr_content", "c_bnr_cpn_per", "c_bnr_cpn_val", "c_bnr_cpt",
                    "c_bnr_cpt_img", "c_bnr_gift_1", "c_bnr_gift_2", "c_bnr_lbook", "c_bnr_lbook_item",
                    "c_bnr_list_1", "c_bnr_list_1_fix", "c_bnr_list_2", "c_bnr_lnk_4row", "c_bnr_lnk_shop",
                    "c_bnr_lnk_shop_item", "c_bnr_main", "c_bnr_main_rol", "c_bnr_main_rol_effect", "c_bnr_spdp",
                    "c_bnr_spdp_rol", "c_bnr_sub", "c_bnr_sub_rol", "f_bnr_card_prom", "f_bnr_evnt_prg_1",
                    "f_bnr_evnt_prg_2", "f_bnr_letit_recom_1", "f_bnr_letit_recom_2", "f_bnr_lnk_pgm",
                    "f_bnr_lnk_pgm_item", "p_c_bnr_assoc_swp", "p_c_bnr_assoc_swp_item", "p_c_bnr_atnd",
                    "p_c_bnr_brnd", "p_c_bnr_brnd2", "p_c_bnr_gdas", "p_c_bnr_gdas_item"},
            {UNIT + "common",
                    "common_horizontal_more_link", "common_horizontal_small_more_link", "common_more_link"},
            {UNIT + "dvpr",
                    "c_dvpr_img_2row_2", "c_dvpr_img_wide_2", "c_dvpr_imgtxt_2row_1", "c_dvpr_imgtxt_2row_2",
                    "c_dvpr_imgtxt_2row_cart_2", "c_dvpr_imgtxt_wide_1", "c_dvpr_imgtxt_wide_2", "c_dvpr_txt_2row_1",
                    "c_dvpr_txt_2row_2", "c_dvpr_txt_wide_1", "c_dvpr_txt_wide_2", "common_dvpr_img_1",
                    "common_dvpr_img_1_item", "common_dvpr_txt_title", "common_dvpr_txt_title_fix",
                    "f_dvpr_best_recom_1", "f_dvpr_best_recom_1_item", "f_dvpr_best_recom_2"},
            {UNIT + "etc",
                    "f_etc_bdct_ntc_top10_1", "f_etc_bdct_ntc_top10_1_item", "f_etc_bdct_ntc_top10_2",
                    "f_etc_blank_gray", "f_etc_blank_white", "f_etc_letit_bnr_2row", "f_etc_letit_conts_1",
                    "f_etc_letit_conts_2", "f_etc_letit_conts_3", "f_etc_letit_conts_4", "f_etc_letit_conts_5",
                    "f_etc_letit_conts_6", "f_etc_letit_main", "f_etc_mbsh", "f_etc_srch"},
            {UNIT + "prd",
                    "c_prd_1row", "c_prd_2row", "c_prd_img_txt", "c_prd_img_txt_item", "c_prd_list_item",
                    "c_prd_wide", "c_prd_wide_swp_gift", "c_prd_wide_swp_gift_item", "f_dpr_2row_gift_1",
                    "f_dpr_2row_gift_2", "f_dpr_2row_gift_2_item", "f_prd_bdct", "f_prd_bdct_item",
                    "f_prd_best_2row", "f_prd_click_best_1row", "f_prd_click_best_2row", "f_prd_cust_1",
                    "f_prd_cust_2", "f_prd_cust_2_item", "f_prd_cust_3", "f_prd_lclub", "f_prd_lclub_item",
                    "f_prd_recom_gift", "f_prd_recom_gift_item", "f_prd_sim_recom_1", "f_prd_sim_recom_2",
                    "f_prd_wide_tv"},
            {UNIT + "rec",
                    "f_rec_recom_1", "f_rec_recom_2", "f_rec_recom_2_fix", "f_rec_recom_2_item", "f_rec_recom_3",
                    "f_rec_recom_4", "f_rec_recom_5", "f_rec_recom_6"},
            {UNIT + "sim",
                    "f_sim_list", "f_sim_list_1", "f_sim_list_2", "f_sim_list_3", "f_sim_recom_shop_1"},
            {UNIT + "tit",
                    "c_tit_img", "c_tit_txt", "f_tit_txt_gift"},
            {UNIT + "txt",
                    "c_txt_news", "c_txt_sns", "p_c_txt_hashtag"},
            {UNIT + "vod",
                    "c_vd_1row", "c_vd_2row", "c_vd_prd_hide", "c_vd_prd_show_1", "c_vd_prd_show_2",
                    "f_vd_1row_showroom_1", "f_vd_highlight_1"},
            {"com.fenretec.common.main.view.common",
                    "common_error_tap", "common_footer", "common_not_found", "common_sub_menu"},
            {"com.fenretec.common.drawer.view",
                    "drawer_bottom_banner", "drawer_bottom_setting", "drawer_category_info", "drawer_mkt_banner",
                    "drawer_recent_goods_list", "drawer_recent_goods_title_info", "drawer_spc_store",
                    "drawer_spc_store_title_info", "drawer_top_login_info", "drawer_wish_brand_list",
                    "drawer_wish_brand_title_info", "drawer_wish_goods_list", "drawer_wish_goods_title_info"},
            {SUBNATIVE + "category.lcategory.view",
                    "l_category_best_brand_info_list", "l_category_best_sale_rank_prod_list",
                    "l_category_hot_and_new_prod_list", "l_category_issue_goods_btn_title_info",
                    "l_category_issue_goods_prod_list", "l_category_issue_goods_title_info",
                    "l_category_item_title_info", "l_category_official_store_list", "l_category_sub_cate_list",
                    "l_category_title_info", "l_category_top_roll_banner_list", "l_category_trend_roll_banner_list"},
            {SUBNATIVE + "category.mcategory.view",
                    "category_search_result_nav_info", "category_search_result_title_info"},
            {SUBNATIVE + "filter.view",
                    "search_detail_result_brand_item", "search_detail_result_brand_more",
                    "search_detail_result_brand_sort", "search_detail_result_category_item",
                    "search_detail_result_color_item", "search_detail_result_condition_item",
                    "search_detail_result_filter_item", "search_detail_result_gender_item",
                    "search_detail_result_no_data", "search_detail_result_price_item",
                    "search_detail_result_requery_item", "search_detail_result_size_item",
                    "search_detail_result_smart_pick_item", "search_detail_result_stap_item",
                    "search_detail_result_style_item"},
            {SUBNATIVE + "searchresult.view",
                    "search_no_result_area_info", "search_no_result_option_info", "search_no_result_recobell_info",
                    "search_no_result_recobell_info_item", "search_no_result_title_info",
                    "search_no_result_together_info", "search_result_ark_trans_keyword_info",
                    "search_result_bdct_goods_info", "search_result_bdct_goods_info_item",
                    "search_result_main_option_info", "search_result_option_info", "search_result_page_anchor_info",
                    "search_result_planshop_info", "search_result_recomm_goods_info",
                    "search_result_recomm_goods_info_item", "search_result_related_keyword_info",
                    "search_result_satisfied_info", "search_result_style_title_info", "search_result_tab_info",
                    "search_result_together_info", "search_result_together_info_item",
                    "search_result_vod_goods_info", "search_result_vod_goods_info_item"},
    };

    /**
     * Sids shown by the view of another sid: units whose bean only extends another unit's bean, and
     * inner rows and filter rows named differently from their view.
     */
    private static final String[][] ALIASES = {
            // beans extending common_more_link_bean
            {"c_bnpr_basic_3", "common_more_link"},
            {"c_bnpr_prd_sumr_3", "common_more_link"},
            {"f_bnpr_cocoya_3", "common_more_link"},
            {"f_vd_1row_showroom_2", "common_more_link"},
            {"f_vd_highlight_2", "common_more_link"},
            // banner / product summary beans
            {"f_bnpr_cocoya_1", "c_bnpr_prd_sumr_1"},
            {"f_bnpr_cocoya_2", "c_bnpr_prd_sumr_2"},
            {"f_bnpr_lnk_pgm_2", "c_bnpr_prd_sumr_2"},
            // beans extending common_dvpr_img_1_bean, c_prd_wide_bean, c_tit_txt_bean, f_sim_list_2_bean
            {"c_dvpr_img_2row_1", "common_dvpr_img_1"},
            {"c_dvpr_img_wide_1", "common_dvpr_img_1"},
            {"f_prd_deal", "c_prd_wide"},
            {"f_prd_deal_best", "c_prd_wide"},
            {"f_sim_recom_shop", "c_tit_txt"},
            {"f_sim_recom_shop_2", "f_sim_list_2"},
            // rows of f_prd_best_2row hold f_prd_click_best_2row_bean
            {"f_prd_best_2row_item", "f_prd_click_best_2row"},
            // the sub-category pager shows both category beans
            {"category_search_result_sub_category_info", "l_category_sub_cate_list"},
            // filter sections and the category rows of the filter list
            {"search_detail_result_brand_info", "search_detail_result_filter_item"},
            {"search_detail_result_category_info", "search_detail_result_filter_item"},
            {"search_detail_result_color_info", "search_detail_result_filter_item"},
            {"search_detail_result_condition_info", "search_detail_result_filter_item"},
            {"search_detail_result_gender_info", "search_detail_result_filter_item"},
            {"search_detail_result_price_info", "search_detail_result_filter_item"},
            {"search_detail_result_requery_info", "search_detail_result_filter_item"},
            {"search_detail_result_size_info", "search_detail_result_filter_item"},
            {"search_detail_result_smart_pick_info", "search_detail_result_filter_item"},
            {"search_detail_result_stap_info", "search_detail_result_filter_item"},
            {"search_detail_result_style_info", "search_detail_result_filter_item"},
            {"search_detail_result_category_total_item", "search_detail_result_category_item"},
            {"search_detail_result_category_lvl1_item", "search_detail_result_category_item"},
            {"search_detail_result_category_lvl2_item", "search_detail_result_category_item"},
    };

    /**
     * Set and read only inside the synchronized getInstance.
     */
    private static ItemViewFactory sInstance;

    /**
     * sid hash -> class name.
     */
    private final Map<Integer, String> mClassNames = new HashMap<>();

    /**
     * sid hash -> class, for the names already looked up (null when the class is missing).
     */
    private final Map<Integer, Class> mClasses = new HashMap<>();

    /**
     * bySimpleName is local because it is needed only while ALIASES are resolved; it is dropped
     * once the constructor returns.
     */
    private ItemViewFactory() {
        Map<String, String> bySimpleName = new HashMap<>();
        for (String[] group : VIEWS) {
            for (int i = 1; i < group.length; i++) {
                // Unlike the beans, no suffix is added, because the sid is the simple class name
                // itself. For example, "c_bnr_1row" in the bnr group becomes
                // "com.fenretec.common.unit.view.bnr.c_bnr_1row".
                String className = group[0] + "." + group[i];
                // Simple names must be unique across VIEWS. If one appeared in two groups, this
                // map would keep the later package while register keeps the earlier, so an alias
                // and the sid itself would resolve to different classes.
                bySimpleName.put(group[i], className);
                register(group[i], className);
            }
        }
        // Runs after all of VIEWS, so every target is already in bySimpleName whatever order the
        // tables use. A target must be a simple name from VIEWS, not another alias. For example,
        // "f_prd_deal" is registered with "com.fenretec.common.unit.view.prd.c_prd_wide", which
        // gives a second view type backed by the same class.
        for (String[] alias : ALIASES) {
            // A target missing from VIEWS yields a null class name. On an unused hash that stores
            // null, so getItemClass returns null for the alias. On a used hash it is logged as a
            // collision and skipped.
            register(alias[0], bySimpleName.get(alias[1]));
        }
    }

    /**
     * Synchronized lazy creation: the first caller builds the whole name map, but no view class is
     * loaded until getItemClass asks for it.
     */
    public static synchronized ItemViewFactory getInstance() {
        if (sInstance == null) {
            sInstance = new ItemViewFactory();
        }
        return sInstance;
    }

    /**
     * Every VIEWS sid is registered before any alias, so when hashes clash, a direct view wins
     * over an alias. Registering the same class name again under the same key changes nothing.
     */
    private void register(String sid, String className) {
        int key = sid.hashCode();
        String old = mClassNames.get(key);
        if (old != null && !old.equals(className)) {
            // Two sids with the same hash cannot both be told apart by view type; the first stays.
            Logger2.e(TAG, "sid hash collision: " + sid + " -> " + className + ", kept " + old);
            return;
        }
        mClassNames.put(key, className);
    }

    /**
     * The view class of a sid hash, or null for an unknown sid (also -1, the padding cells) or a
     * class that cannot be loaded.
     */
    @Override
    protected synchronized Class getItemClass(int sidHash) {
        // Unregistered hashes return before the cache is read, so they are never stored in
        // mClasses and cost one map lookup on every call.
        String className = mClassNames.get(sidHash);
        if (className == null) {
            return null;
        }
        // containsKey is used rather than get() != null, because a failed load is cached as null
        // and must not be retried. This also keeps its error log to one line per sid hash.
        if (mClasses.containsKey(sidHash)) {
            return mClasses.get(sidHash);
        }
        Class clazz = null;
        try {
            // With initialize set to false, loading does not run the view's static initializers;
            // they run when the class is first used, for example when an instance is created. The
            // class is loaded with this factory's class loader.
            Class loaded = Class.forName(className, false, ItemViewFactory.class.getClassLoader());
            // Only ItemBaseView and its subclasses pass, which matches the
            // ViewFactory<ItemBaseView> type argument. A class with the right name but another
            // type is logged and treated like a missing one.
            if (ItemBaseView.class.isAssignableFrom(loaded)) {
                clazz = loaded;
            } else {
                Logger2.e(TAG, className + " is not an ItemBaseView");
            }
        } catch (ClassNotFoundException e) {
            Logger2.e(TAG, "view class not found: " + className);
        }
        // Cached whether clazz is a class or null, so each sid hash is resolved at most once for
        // the life of the singleton. The cache is keyed by sid hash, not class name, so two
        // aliased sids of one view each do their own lookup.
        mClasses.put(sidHash, clazz);
        return clazz;
    }
}
