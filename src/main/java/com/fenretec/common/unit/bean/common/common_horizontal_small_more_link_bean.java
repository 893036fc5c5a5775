/*
 * Serializable holder for a small horizontal more link that keeps a reference to the product bean
 * it belongs to.
 */
package com.fenretec.common.unit.bean.common;

import com.fenretec.common.main.bean.common.product_info_bean;

import java.io.Serializable;

public class common_horizontal_small_more_link_bean implements Serializable {
    public int moreImg = -1;            // 더보기 이미지
    public String moreTxt;              // 더보기 텍스트
    public String moreLinkUrl;          // 더보기 링크
    /**
     * Java serialization of this bean also writes the referenced product_info_bean, so that bean
     * must be serializable too.
     */
    public product_info_bean parentBean;
}
