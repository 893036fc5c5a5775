/*
 * Callback contract of 24 methods for a listing screen: sending GA values, reloading tabs, goods,
 * filters and category paths, opening and closing sort and filter views, starting a new keyword
 * search, and reporting network errors or success. Only signatures are defined, so the order and
 * effect of calls depend on each implementer.
 */
package com.fenretec.common.subnative;

import com.fenretec.common.main.bean.ItemBaseBean;
import com.fenretec.common.main.bean.common.common_ga_bean;

public interface SubNativeListener {
    void sendFilterGa(common_ga_bean filterGa);
    void sendGa(String GaValue);
    void reloadTab();
    void finishAct();
    void initSort(ItemBaseBean obj);
    void initFilterFrag();
    void openFilter();
    void openSortBox(String curTabId);
    void closeSortBox();
    void reloadGoods();
    void addReQueryKeyword(ItemBaseBean obj);
    void initSearchKeyword(ItemBaseBean obj);
    void reloadMCatePath();
    void reloadFilter();
    void resetFilter();
    void requestGroobePopup();
    void netWorkError(String error_msg);
    void successResponse(String error_msg);
    void optionInfoRefresh();
    void openFilterItem();
    void startSearchAct(String keyword, String sortType);
    void setSearchFilterInfo(String filterId, String chkYn, String filterType);
    void resetAllView();
    void clickSearchMore(String D_type);
}
