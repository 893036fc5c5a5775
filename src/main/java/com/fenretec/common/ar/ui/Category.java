package com.fenretec.common.ar.ui;

/**
 * One AR goods category as the category lists show it: its name, the drawable of its tab in the
 * main category list (AdtRecyclerCategoryMainView) and that of its row in the sub list
 * (AdtRecyclerCategorySubView). Both ids must be drawable resources.
 */
public class Category
{
	public int mCategoryMainImgId;
	public int mCategoryListImgId;
	public String mCategoryNm;
}
