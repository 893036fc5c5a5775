/*
 * Server response for face-AR details: the product list, categories and entry product.
 * setLocalPath fills local file names for the entry product and every listed product, so both must
 * be non-null.
 */
package com.fenretec.common.ar.ui;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ArFaceDetailData
{
	@SerializedName("arList") public ArrayList<ArFaceDataInfo> mArFaceDataList;
	@SerializedName("categoryList") public ArrayList<ArFaceCategoryNameData> mCategoryNameList;
	@SerializedName("goodsInfo") public ArFaceDataInfo mEntryGoods;
	@SerializedName("succeed") public boolean mSucceed;

	public void setLocalPath()
	{
		mEntryGoods.setFilePath();
		for( ArFaceDataInfo item: mArFaceDataList)
		{
			item.setFilePath();
		}
	}
}
