package com.fenretec.common.main.bean.today;

/**
 * Response type of DataManager.requestOpenBannerPopup. No caller reads its content yet.
 */
public class today_banner_with_popup_response_bean {
}
