/*
 * Holds a list of common_sim_prd_bean entries that starts empty instead of null.
 */
package com.fenretec.common.unit.bean.prd;

import com.fenretec.common.unit.bean.sim.common_sim_prd_bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class f_prd_sim_recom_1_bean{
    @SerializedName("list")
    public ArrayList<common_sim_prd_bean> list= new ArrayList<>();
}
