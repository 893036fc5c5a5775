package com.fenretec.common.ar.ui;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * AR goods list for one goods number (DataManager.requestTotalList(String, String)), read by
 * GroundPlane.
 */
public class TotalListData {

    @SerializedName("arList")
    public ArrayList<ArDataInfo> mArDataList;
}
