/*
 * Wraps a server response with face-AR categories and an entry product, then applies display
 * labels and local file names after parsing; each method needs its list or object non-null.
 */
package com.fenretec.common.ar.ui;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ArFaceAllData
{
	@SerializedName("categoryList") public ArrayList<ArFaceCategoryNameData> mCategoryNameList;
	@SerializedName("goodsInfo") public ArFaceDataInfo mEntryGoods;
	@SerializedName("succeed") public boolean mSucceed;
	public ArrayList<String> displayNames;

	public void setDisPlayName()
	{
		for(ArFaceCategoryNameData item : mCategoryNameList)
		{
			item.setDisplayName();
		}
	}

	public void setLocalFilePath()
	{
		mEntryGoods.setFilePath();
	}
}
