package com.fenretec.common.main.bean.today;

import com.fenretec.common.main.bean.common.product_info_bean;

/**
 * Goods row of the main feed's issue goods unit. All fields come from product_info_bean; it is a
 * type of its own so that l_category_issue_goods_prod_list tells it apart from the category
 * page's bean of the same name.
 */
public class l_category_issue_goods_prod_list_bean extends product_info_bean {
}
