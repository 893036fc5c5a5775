/*
 * Holds one AR product as parsed from server JSON, with its model, material, media and share URLs,
 * local names for downloaded copies and a list of ArSubDataInfo variants. It implements Parcelable
 * so it can be passed in Intents or Bundles. writeToParcel and the Parcel constructor handle the
 * same sixteen strings in the same order, followed by the sub list. The usable* methods tell from
 * the media URL and type which kind of media the item carries.
 */
package com.fenretec.common.ar.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ArDataInfo implements Parcelable, Cloneable
{
	@SerializedName("goods_no") public String mGoodsNo;
	@SerializedName("ar_no") public String mArNo;
	@SerializedName("ar_nm") public String mArNm;
	@SerializedName("price") public String mPrice;
	@SerializedName("mast_img") public String mMastImg;
	@SerializedName("obj_file") public String mObjURL;
	@SerializedName("mtl_file") public String mMtlURL;

	//멀티미디어 관련
	@SerializedName("mda_file") public String mMdaURL;
	@SerializedName("mda_tp") public String mMdaTp;
	@SerializedName("andr_file") public String mAnimationFile;
	/**
	 * These local names have no SerializedName, so JSON parsing leaves them null; unlike in
	 * ArFaceDataInfo, they are written to the parcel and restored from it.
	 */
	public String mObjFile;
	public String mMtlFile;
	public String mMdaFile;

	//Share 관련
	@SerializedName("share_nm") public String	mShareName;
	@SerializedName("share_url") public String	mShareUrl;
	@SerializedName("share_img") public String	mShareImg;

	@SerializedName("sub_list") public ArrayList<ArSubDataInfo> mArrArSubDataInfo = new ArrayList<ArSubDataInfo>();

	//mda
	private final static String MDA_TYPE_NOT_MEDIA = "base";
	private final static String MDA_TYPE_ANIMATION = "animation";
	private final static String MDA_TYPE_AUDIO = "sound";
	private final static String MDA_TYPE_VIDEO = "video";

	public ArDataInfo(Parcel in)
	{
		mGoodsNo 		= in.readString();
		mArNo			= in.readString();
		mArNm			= in.readString();
		mPrice			= in.readString();
		mMastImg		= in.readString();
		mObjURL 		= in.readString();
		mMtlURL 		= in.readString();
		mMdaURL 		= in.readString();
		mMdaTp 			= in.readString();
		mAnimationFile	= in.readString();
		mShareName 		= in.readString();
		mShareUrl 		= in.readString();
		mShareImg 		= in.readString();
		mObjFile 		= in.readString();
		mMtlFile 		= in.readString();
		mMdaFile 		= in.readString();

		// Must stay last and match writeList in writeToParcel, because Parcel values are read back
		// strictly by position; adding a field means adding it at the same place in both methods.
		mArrArSubDataInfo = in.readArrayList(ArSubDataInfo.class.getClassLoader());
	}

	private boolean usableMediaType(String mediaType)
	{
		// without a media url no media type is usable
		if(mMdaURL == null) return false;
		// The type is compared case-insensitively, so mda_tp "Video" makes usableVideo true.
		// "base" matches none of the three checks, so an item of that type reports no usable
		// media.
		return mMdaTp.toLowerCase().equals(mediaType);
	}

	public boolean usableAnimation()
	{
		return usableMediaType(MDA_TYPE_ANIMATION);
	}

	public boolean usableAudio()
	{
		return usableMediaType(MDA_TYPE_AUDIO);
	}

	public boolean usableVideo()
	{
		return usableMediaType(MDA_TYPE_VIDEO);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(mGoodsNo);
		dest.writeString(mArNo);
		dest.writeString(mArNm);
		dest.writeString(mPrice);
		dest.writeString(mMastImg);
		dest.writeString(mObjURL);
		dest.writeString(mMtlURL);
		dest.writeString(mMdaURL);
		dest.writeString(mMdaTp);
		dest.writeString(mAnimationFile);
		dest.writeString(mShareName);
		dest.writeString(mShareUrl);
		dest.writeString(mShareImg);
		dest.writeString(mObjFile);
		dest.writeString(mMtlFile);
		dest.writeString(mMdaFile);

		// Written last, after all the strings, matching the read order of the Parcel constructor.
		dest.writeList(mArrArSubDataInfo);
	}

	public static final Creator<ArDataInfo> CREATOR = new Creator<ArDataInfo>() {

		@Override
		public ArDataInfo createFromParcel(Parcel in) {
			return new ArDataInfo(in);
		}

		@Override
		public ArDataInfo[] newArray(int size) {
			return new ArDataInfo[size];
		}
	};

	@Override
	public ArDataInfo clone() throws CloneNotSupportedException
	{
		// Object.clone is shallow: the copy shares the same mArrArSubDataInfo list and its items
		// with the original.
		return (ArDataInfo) super.clone();
	}
}
