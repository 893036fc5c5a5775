/*
 * Wide TV product bean that exposes its inherited ctgNo as the category value through
 * Categorizable.
 */
package com.fenretec.common.unit.bean.dvpr;

import com.fenretec.common.main.category.Categorizable;
import com.fenretec.common.unit.bean.prd.f_prd_wide_tv_bean;

public class f_dvpr_best_recom_2_bean extends f_prd_wide_tv_bean implements Categorizable {
    /**
     * @getCategoryValue 카테고리 값
     */
    @Override
    public String getCategoryValue() {
        // ctgNo is inherited from the f_prd_wide_tv_bean hierarchy.
        return ctgNo;
    }
}
