/*
 * Maps a unit's sid hash to the class its data is parsed into, built once from the two static
 * tables below. The constructor expands each BEANS entry into "<package>.<sid>_bean" and then adds
 * the ALIASES names, all stored in mClassNames under sid.hashCode(). getItemClass turns a stored
 * name into a Class on its first request and remembers the outcome, misses included, in mClasses.
 * The one instance comes from getInstance, which also runs the constructor. Both methods are
 * synchronized, so the two maps are only touched under a lock.
 */
package com.fenretec.common.main.factory;

import com.fenretec.common.util.Logger2;

import java.util.HashMap;
import java.util.Map;

/**
 * Data bean of a list section. The server names each unit by meta.sid, and its data is parsed into
 * the class "&lt;sid&gt;_bean" of the bean package that goes with the unit's view package; the key is
 * sid.hashCode(). A few units share a bean of another name (ALIASES).
 *
 * Only sids that have a view (or that the search screens read themselves, such as
 * search_result_header_info) are known here, so for any other sid the list tries the unit's refVer
 * sids instead. Classes are looked up by name when first asked for.
 */
public final class ItemBeanFactory extends BeanFactory<Object> {
    private static final String TAG = ItemBeanFactory.class.getSimpleName();

    /**
     * Both prefixes end with a dot, so the package strings built from them match spelled-out ones
     * such as the drawer package, which has none; the constructor inserts the dot between package
     * and sid.
     */
    private static final String UNIT = "com.fenretec.common.unit.bean.";
    private static final String SUBNATIVE = "com.fenretec.common.subnative.";

    /**
     * Package, then the sids whose bean there is "&lt;sid&gt;_bean".
     */
    private static final String[][] BEANS = {
            {UNIT + "bnpr",
                    "c_bnpr_basic_1", "c_bnpr_basic_2", "c_bnpr_basic_3", "c_bnpr_prd_sumr_1", "c_bnpr_prd_sumr_2",
                    "c_bnpr_prd_sumr_3", "c_bnpr_thm", "f_bnpr_cocoya_1", "f_bnpr_cocoya_2", "f_bnpr_cocoya_3",
                    "f_bnpr_lnk_pgm_1", "f_bnpr_lnk_pgm_2"},
            {UNIT + "bnr",
                    "c_bnr_1row", "c_bnr_2row", "c_bnr_3row", "c_bnr_4row", "c_bnr_band", "c_bnr_brnd_ctg",
                    "c_bnr_content", "c_bnr_cpn_per", "c_bnr_cpn_val", "c_bnr_cpt", "c_bnr_cpt_img", "c_bnr_gift_1",
                    "c_bnr_gift_2", "c_bnr_lbook", "c_bnr_list_1", "c_bnr_list_2", "c_bnr_lnk_4row", "c_bnr_lnk_shop",
                    "c_bnr_main", "c_bnr_main_rol", "c_bnr_main_rol_effect", "c_bnr_spdp", "c_bnr_spdp_rol",
                    "c_bnr_sub", "c_bnr_sub_rol", "f_bnr_card_prom", "f_bnr_evnt_prg_1", "f_bnr_evnt_prg_2",
                    "f_bnr_letit_recom_1", "f_bnr_letit_recom_2", "f_bnr_lnk_pgm", "p_c_bnr_assoc_swp",
                    "p_c_bnr_atnd", "p_c_bnr_brnd", "p_c_bnr_brnd2", "p_c_bnr_gdas"},
            {UNIT + "common",
                    "common_more_link"},
            {UNIT + "dvpr",
                    "c_dvpr_img_2row_1", "c_dvpr_img_2row_2", "c_dvpr_img_wide_1", "c_dvpr_img_wide_2",
                    "c_dvpr_imgtxt_2row_1", "c_dvpr_imgtxt_2row_2", "c_dvpr_imgtxt_2row_cart_2",
                    "c_dvpr_imgtxt_wide_1", "c_dvpr_imgtxt_wide_2", "c_dvpr_txt_2row_1", "c_dvpr_txt_2row_2",
                    "c_dvpr_txt_wide_1", "c_dvpr_txt_wide_2", "common_dvpr_img_1", "f_dvpr_best_recom_1",
                    "f_dvpr_best_recom_2"},
            {UNIT + "etc",
                    "f_etc_bdct_ntc_top10_1", "f_etc_bdct_ntc_top10_2", "f_etc_blank_gray", "f_etc_blank_white",
                    "f_etc_letit_bnr_2row", "f_etc_letit_conts_1", "f_etc_letit_conts_2", "f_etc_letit_conts_3",
                    "f_etc_letit_conts_4", "f_etc_letit_conts_5", "f_etc_letit_conts_6", "f_etc_letit_main",
                    "f_etc_mbsh", "f_etc_srch"},
            {UNIT + "prd",
                    "c_prd_1row", "c_prd_2row", "c_prd_img_txt", "c_prd_wide", "c_prd_wide_swp_gift",
                    "f_dpr_2row_gift_1", "f_dpr_2row_gift_2", "f_prd_bdct", "f_prd_best_2row",
                    "f_prd_click_best_1row", "f_prd_click_best_2row", "f_prd_cust_1", "f_prd_cust_2",
                    "f_prd_cust_3", "f_prd_deal", "f_prd_deal_best", "f_prd_lclub", "f_prd_recom_gift",
                    "f_prd_sim_recom_1", "f_prd_sim_recom_2", "f_prd_wide_tv"},
            {UNIT + "rec",
                    "f_rec_recom_1", "f_rec_recom_2", "f_rec_recom_3", "f_rec_recom_4", "f_rec_recom_5",
                    "f_rec_recom_6"},
            {UNIT + "sim",
                    "f_sim_list", "f_sim_list_1", "f_sim_list_2", "f_sim_list_3", "f_sim_recom_shop",
                    "f_sim_recom_shop_1", "f_sim_recom_shop_2"},
            {UNIT + "tit",
                    "c_tit_img", "c_tit_txt", "f_tit_txt_gift"},
            {UNIT + "txt",
                    "c_txt_news", "c_txt_sns", "p_c_txt_hashtag"},
            {UNIT + "vod",
                    "c_vd_1row", "c_vd_2row", "c_vd_prd_hide", "c_vd_prd_show_1", "c_vd_prd_show_2",
                    "f_vd_1row_showroom_1", "f_vd_1row_showroom_2", "f_vd_highlight_1", "f_vd_highlight_2"},
            {"com.fenretec.common.drawer.bean",
                    "drawer_bottom_banner", "drawer_bottom_setting", "drawer_category_info", "drawer_mkt_banner",
                    "drawer_recent_goods_list", "drawer_recent_goods_title_info", "drawer_spc_store",
                    "drawer_spc_store_title_info", "drawer_top_login_info", "drawer_wish_brand_list",
                    "drawer_wish_brand_title_info", "drawer_wish_goods_list", "drawer_wish_goods_title_info"},
            {SUBNATIVE + "category.lcategory.bean",
                    "l_category_best_brand_info_list", "l_category_issue_goods_btn_title_info",
                    "l_category_issue_goods_title_info", "l_category_item_title_info",
                    "l_category_official_store_list", "l_category_sub_cate_list", "l_category_title_info"},
            {SUBNATIVE + "category.mcategory.bean",
                    "category_search_result_nav_info", "category_search_result_sub_category_info",
                    "category_search_result_title_info"},
            {SUBNATIVE + "filter.bean",
                    "search_detail_result_brand_info", "search_detail_result_category_info",
                    "search_detail_result_color_info", "search_detail_result_condition_info",
                    "search_detail_result_gender_info", "search_detail_result_no_data",
                    "search_detail_result_price_info", "search_detail_result_requery_info",
                    "search_detail_result_size_info", "search_detail_result_smart_pick_info",
                    "search_detail_result_stap_info", "search_detail_result_style_info",
                    "search_detail_result_total_count_info"},
            {SUBNATIVE + "searchresult.bean",
                    "search_no_result_area_info", "search_no_result_option_info", "search_no_result_recobell_info",
                    "search_no_result_title_info", "search_no_result_together_info",
                    "search_result_ark_trans_keyword_info", "search_result_bdct_goods_info",
                    "search_result_header_info", "search_result_main_option_info", "search_result_option_info",
                    "search_result_page_anchor_info", "search_result_planshop_info",
                    "search_result_recomm_goods_info", "search_result_satisfied_info",
                    "search_result_style_title_info", "search_result_tab_info", "search_result_together_info",
                    "search_result_vod_goods_info"},
    };

    /**
     * Sids whose bean has another name: sid, full class name.
     */
    private static final String[][] ALIASES = {
            {"common_dvpr_txt_title", UNIT + "dvpr.common_dvpr_txt_bean"},
            // the view casts the bean of main.bean.today
            {"l_category_issue_goods_prod_list", "com.fenretec.common.main.bean.today.l_category_issue_goods_prod_list_bean"},
            {"l_category_best_sale_rank_prod_list", "com.fenretec.common.main.bean.common.product_info_bean"},
            {"l_category_hot_and_new_prod_list", "com.fenretec.common.main.bean.common.product_info_bean"},
            {"l_category_top_roll_banner_list", SUBNATIVE + "category.lcategory.bean.l_category_roll_banner_list_bean"},
            {"l_category_trend_roll_banner_list", SUBNATIVE + "category.lcategory.bean.l_category_roll_banner_list_bean"},
            {"search_result_related_keyword_info", SUBNATIVE + "searchresult.bean.search_result_ark_trans_keyword_info_bean"},
    };

    /**
     * Set only inside the synchronized getInstance, so every caller shares the same instance.
     */
    private static ItemBeanFactory sInstance;

    /**
     * sid hash -> class name.
     */
    private final Map<Integer, String> mClassNames = new HashMap<>();

    /**
     * sid hash -> class, for the names already looked up (null when the class is missing).
     */
    private final Map<Integer, Class> mClasses = new HashMap<>();

    /**
     * Every name is registered here, but no class is loaded until getItemClass asks for it. BEANS
     * goes first, so if an ALIASES sid's hash is already taken by a BEANS entry with another class
     * name, register drops the alias.
     */
    private ItemBeanFactory() {
        for (String[] group : BEANS) {
            // Index 0 of each group is the package, so sids start at index 1. For example,
            // "c_bnr_1row" in the bnr group becomes
            // "com.fenretec.common.unit.bean.bnr.c_bnr_1row_bean".
            for (int i = 1; i < group.length; i++) {
                register(group[i], group[0] + "." + group[i] + "_bean");
            }
        }
        for (String[] alias : ALIASES) {
            // An alias entry already holds a full class name, so no "_bean" is added. Several sids
            // can point at one class, as l_category_top_roll_banner_list and
            // l_category_trend_roll_banner_list both do.
            register(alias[0], alias[1]);
        }
    }

    /**
     * Synchronized so two threads calling at once cannot build two instances; the first call pays
     * for registering every sid.
     */
    public static synchronized ItemBeanFactory getInstance() {
        if (sInstance == null) {
            sInstance = new ItemBeanFactory();
        }
        return sInstance;
    }

    /**
     * Keys are hashes, not sids, so two different sids with equal hashCode() share one key. The
     * first class name stored for a key is kept, and a later different one is logged and skipped.
     * Registering the same class name again under the same key just rewrites the same entry.
     */
    private void register(String sid, String className) {
        int key = sid.hashCode();
        String old = mClassNames.get(key);
        if (old != null && !old.equals(className)) {
            Logger2.e(TAG, "sid hash collision: " + sid + " -> " + className + ", kept " + old);
            return;
        }
        mClassNames.put(key, className);
    }

    /**
     * The bean class of a sid hash, or null for an unknown sid or a class that cannot be loaded.
     */
    @Override
    public synchronized Class getItemClass(int sidHash) {
        // An unregistered hash returns here before mClasses is touched, so unknown sids are never
        // cached and are checked against mClassNames on every call.
        String className = mClassNames.get(sidHash);
        if (className == null) {
            return null;
        }
        // containsKey is used rather than a null check on get, because a class that failed to load
        // is stored as null and must still count as looked up. The lookup and its log line
        // therefore happen once per sid hash.
        if (mClasses.containsKey(sidHash)) {
            return mClasses.get(sidHash);
        }
        Class clazz = null;
        try {
            // With initialize set to false, the class is loaded but its static initializers run
            // only when it is first used. The loader is the one that loaded this factory.
            clazz = Class.forName(className, false, ItemBeanFactory.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            Logger2.e(TAG, "bean class not found: " + className);
        }
        // Stored even when clazz is null, so a missing class stays missing for the life of the
        // instance and is not searched for again.
        mClasses.put(sidHash, clazz);
        return clazz;
    }
}
