package com.fenretec.common.ar.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One colour variant of an AR goods (ArDataInfo.mArrArSubDataInfo), shown as a swatch by
 * AdtRecyclerSkinView.
 */
public class ArSubDataInfo implements Parcelable
{
	/**
	 * Colour as "#RRGGBB" or "#AARRGGBB", the forms Color.parseColor accepts.
	 */
	@SerializedName("clor") public String mClor;

	public ArSubDataInfo() {}

	public ArSubDataInfo(Parcel in)
	{
		mClor = in.readString();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(mClor);
	}

	public static final Creator<ArSubDataInfo> CREATOR = new Creator<ArSubDataInfo>() {

		@Override
		public ArSubDataInfo createFromParcel(Parcel in) {
			return new ArSubDataInfo(in);
		}

		@Override
		public ArSubDataInfo[] newArray(int size) {
			return new ArSubDataInfo[size];
		}
	};
}
