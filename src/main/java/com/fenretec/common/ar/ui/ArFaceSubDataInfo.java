package com.fenretec.common.ar.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One material variant of an AR-fitting goods (ArFaceDataInfo.mArrArSubDataInfo): the URLs of its
 * four textures and the local file names ArFaceDataInfo.setFilePath() gives them.
 */
public class ArFaceSubDataInfo implements Parcelable
{
	@SerializedName("defuse_file") public String mDefuseTexture;
	@SerializedName("metal_file") public String mMetalTexture;
	@SerializedName("roughness_file") public String mRoughnessTexture;
	@SerializedName("normal_file") public String mNormalTexture;

	/**
	 * Local names, not in the JSON; null until ArFaceDataInfo.setFilePath() runs.
	 */
	public String mDefuseTxtFileName;
	public String mMetalTxtFileName;
	public String mRoughnessTxtFileName;
	public String mNormalTxtFileName;

	public ArFaceSubDataInfo() {}

	/**
	 * Reads the fields in the order writeToParcel() writes them.
	 */
	public ArFaceSubDataInfo(Parcel in)
	{
		mDefuseTexture			= in.readString();
		mMetalTexture			= in.readString();
		mRoughnessTexture		= in.readString();
		mNormalTexture			= in.readString();
		mDefuseTxtFileName		= in.readString();
		mMetalTxtFileName		= in.readString();
		mRoughnessTxtFileName	= in.readString();
		mNormalTxtFileName		= in.readString();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(mDefuseTexture);
		dest.writeString(mMetalTexture);
		dest.writeString(mRoughnessTexture);
		dest.writeString(mNormalTexture);
		dest.writeString(mDefuseTxtFileName);
		dest.writeString(mMetalTxtFileName);
		dest.writeString(mRoughnessTxtFileName);
		dest.writeString(mNormalTxtFileName);
	}

	public static final Creator<ArFaceSubDataInfo> CREATOR = new Creator<ArFaceSubDataInfo>() {

		@Override
		public ArFaceSubDataInfo createFromParcel(Parcel in) {
			return new ArFaceSubDataInfo(in);
		}

		@Override
		public ArFaceSubDataInfo[] newArray(int size) {
			return new ArFaceSubDataInfo[size];
		}
	};
}
