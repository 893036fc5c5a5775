package com.fenretec.common.subnative.filter;

import com.fenretec.common.main.bean.ItemBaseBean;
import com.fenretec.common.main.bean.common.common_ga_bean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds search filter and result-screen state: request parameter keys as constants, plus mutable
 * selection, paging and scroll fields kept per instance.
 */
public class FilterManager {

    public static final String PARAM_KEY_DPML_NO = "dpml_no";
    public static final String PARAM_KEY_HEADER_QUERY = "headerQuery";
    public static final String PARAM_REQUERY_KEY = "requery";

    //카테고리 depth
    public static final String PARAM_CATEGORY_DEPTH_KEY = "cate_depth";

    //category
    public static final String PARAM_LVL1_CATEGORY_KEY = "lvl1_cate_no";
    public static final String PARAM_LVL2_CATEGORY_KEY = "lvl2_cate_no";

    //page
    public static final String PARAM_PAGE_KEY = "page";

    //sort
    public static final String PARAM_SORT_KEY = "lst_sort_cd";

    //gender
    public static final String PARAM_GENDER_SORT_KEY = "gender_sort_cd";
    public static final String PARAM_GENDER_SORT_UPDATE_KEY = "gender_update";

    //brand
    public static final String PARAM_BRAND_KEY = "brand_no";
    public static final String PARAM_BRAND_MORE_KEY = "brand_page";
    public static final String PARAM_BRAND_SORT_KEY = "brand_sort";
    /**
     * Sort values use a FIELD/DIRECTION form: brand name ascending, rank descending.
     */
    public static final String PARAM_BRAND_SORT_VALUE = "BRND_NM/ASC";
    public static final String PARAM_RANK_SORT_VALUE = "RANK/DESC";

    //condition
    public static final String PARAM_GDAS_CNT_KEY = "gdas_cnt_yn";
    public static final String PARAM_DLV_FREE_KEY = "dlv_free_yn";
    public static final String PARAM_INST_CPN_KEY = "inst_cpn_yn";

    //smartpick
    public static final String PARAM_SMTP_KEY = "smtp_yn";
    public static final String PARAM_STPUP_KEY = "stpup_yn";
    public static final String PARAM_STPUP_STORE_KEY = "stpup_entr_contr_no";

    //price
    public static final String PARAM_MAX_PRICE_KEY = "max_price";
    public static final String PARAM_MIN_PRICE_KEY = "min_price";

    //color
    public static final String PARAM_COLOR_KEY = "color_cd";

    //style
    public static final String PARAM_STYLE_KEY = "style_cd";

    //size
    public static final String PARAM_SIZE_KEY = "size_cd";

    //stap
    public static final String PARAM_STAP_KEY = "stap_cd";

    public static final String PARAM_M_CATEGORY_DISP_NO_KEY = "disp_no";

    public static final String PARAM_FILTER_USE_YN = "filter_use_yn";



    /**
     * ************* 상품결과에 필요한 정보 **********
     */
    // 필터 영역 ga 용 별개의 파라미터
    public common_ga_bean filterGa;

    public String filterTotalCnt;

    public String optionGenderPopUpSid;

    /**
     * View types are strings. goodsViewType starts equal to DEFAULT_GOODS_VIEW_TYPE, both "1".
     */
    public String DEFAULT_GOODS_VIEW_TYPE = "1";
    public String goodsHeaderQuery = "";
    public String goodsViewType = "1";  // 상품결과화면 - view type
    public boolean isChangeViewType = false;    // true : view type 변경시 refresh 해야하는 case || false : goodstype == 2 로 변경시
    public boolean isStyleResult = false;   // 상품결과화면 - 이미지 검색 결과 여부
    public boolean isCategory = false;      // 상품결과화면 - 카테고리 검색 결과 여부

    public boolean isCoverResult = true;    // 상품결과화면 - 결과 화면 커버 여부

    public String CATEGORY_FILTER_PARAMETER = "searchType=C"; // 최신순 / 랭킹순 포함 : #filter_top
    public ArrayList<ItemBaseBean> filterItem = new ArrayList<ItemBaseBean>(); // 대,소 카테고리
    public String freeDeliveryYN;
    public String instantCouponYN;
    public int optionInfoPosition = 0; // OpetionView 를 열기위해 터치한 상품 index
    public int mCateSubListPosition = 0; // 중,소 카테고리 스크롤 위치 값
    public String selectFilter = ""; // 필터 선택 뷰
    /**
     * Single selections default to "" rather than null, so an empty string means nothing is
     * selected.
     */
    public String selectCategory = "";
    public String selectBrand = ""; // 전체 선택시 '선택' 표시 없애기 위해 초기값 ""
    /**
     * Colors are a list, unlike the other selections, so several can be held at once. It starts
     * empty, not null.
     */
    public ArrayList<String> selectColors = new ArrayList<String>();
    public String selectStyle = "";
    public String selectGender = "";
    public String selectSize = "";
    public String selectStap = "";   // 스타일링

    public boolean isSendSatisfiedCode = false; // 전체선택으로 인해 clear 를 하고 다시 채울경우 doSearchResult 호출시 filter 의 dpml_no 가 삭제됨. 해당 파라미터를 true해주면 현재 사용하고 있던 dpml_no를 searchFilter 에 재전송해주고 현재스택에 waitResultList 에 등록.

    /**
     * Both maps start empty rather than null, so callers can put and get without a null check.
     */
    public HashMap<String, String> initFilterMap = new HashMap<String, String>();
    public HashMap<String, String> filterMap = new HashMap<String, String>(); // SODetail 에저 clear 시 남아있는 필터로 사용

    /**
     * Positions and offset start at 0, the top of the list.
     */
    public int position = 0;
    public int offset = 0;
    public int filterRefreshPosition = 0;

    public String lastSid = "search_result_page_anchor_info"; //카테고리 sid서 발생되는 last sid값

    public boolean isNoResult = false;    //상품 검색 결과 없을 때
    public boolean isChangePageNo = false;    //pageNo 변경 여부


}
