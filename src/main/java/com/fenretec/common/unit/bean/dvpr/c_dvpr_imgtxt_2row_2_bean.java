/*
 * Two-row product bean that exposes its inherited ctgNo as the category value through
 * Categorizable.
 */
package com.fenretec.common.unit.bean.dvpr;

import com.fenretec.common.main.category.Categorizable;
import com.fenretec.common.unit.bean.prd.c_prd_2row_bean;

public class c_dvpr_imgtxt_2row_2_bean extends c_prd_2row_bean implements Categorizable {

    /**
     * @getCategoryValue 카테고리 값
     */
    @Override
    public String getCategoryValue() {
        // ctgNo is inherited from the c_prd_2row_bean hierarchy.
        return ctgNo;
    }
}
