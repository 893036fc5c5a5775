/*
 * Maps a face-AR category code from the server to the label shown for it.
 */
package com.fenretec.common.ar.ui;

import com.google.gson.annotations.SerializedName;

public class ArFaceCategoryNameData
{
	@SerializedName("category_no") public String mCategory_no;
	public String mCategory_display;

	public void setDisplayName()
	{
		// Codes RP000 through RP008 each set a label. Any other code leaves mCategory_display as
		// it was, which is null on a freshly parsed object. A null code makes the switch throw
		// NullPointerException.
		switch(mCategory_no)
		{
			case "RP000":
				mCategory_display = "추천";
				break;
			case "RP001":
				mCategory_display = "선글라스";
				break;
			case "RP002":
				mCategory_display = "안경";
				break;
			case "RP003":
				mCategory_display = "귀걸이";
				break;
			case "RP004":
				mCategory_display = "목걸이";
				break;
			case "RP005":
				mCategory_display = "모자";
				break;
			case "RP006":
				mCategory_display = "시계";
				break;
			case "RP007":
				mCategory_display = "반지";
				break;
			case "RP008":
				mCategory_display = "신발";
				break;
		}
	}
}
