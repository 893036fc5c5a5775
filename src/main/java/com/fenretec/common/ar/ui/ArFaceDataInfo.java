/*
 * Holds one face-AR product parsed from server JSON, with its model and material URLs, category,
 * share data and a list of ArFaceSubDataInfo texture variants. setFilePath turns those URLs into
 * local file names, and getData runs it once, lazily, before returning the object. The parcel form
 * carries only the thirteen server strings and the sub list. The Parcel constructor then rebuilds
 * mObjFile, mMtlFile and the texture names by calling setFilePath again.
 */
package com.fenretec.common.ar.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ArFaceDataInfo implements Parcelable, Cloneable
{
	@SerializedName("goods_no") public String mGoodsNo;
	@SerializedName("ar_no") public String mArNo;
	@SerializedName("ar_nm") public String mArNm;
	@SerializedName("ar_recomm_yn") public String mArRecoomYn;
	@SerializedName("price") public String mPrice;
	@SerializedName("mda_tp") public String mMdaTp;
	@SerializedName("mast_img") public String mMastImg;
	@SerializedName("obj_file") public String mObjURL;
	@SerializedName("mtl_file") public String mMtlURL;
	@SerializedName("ar_cat_sct_cd") public String mCategoryId;
	@SerializedName("share_nm") public String	mShareName;
	@SerializedName("share_url") public String	mShareUrl;
	@SerializedName("share_img") public String	mShareImg;
	/**
	 * Not set by setFilePath and not written to the parcel, so it is null after unparcelling.
	 */
	public String mMdaFile;
	public String mObjFile;
	public String mMtlFile;

	/**
	 * Gson creates this class through its no-argument constructor, so this empty list stays when
	 * the JSON has no sub_list key.
	 */
	@SerializedName("sub_list")	public ArrayList<ArFaceSubDataInfo> mArrArSubDataInfo = new ArrayList<ArFaceSubDataInfo>();

	/**
	 * Makes getData run setFilePath at most once; calling setFilePath directly does not set this
	 * flag, so a later getData still runs it again.
	 */
	boolean isInit = false;

	public ArFaceDataInfo getData()
	{
		if(!isInit)
		{
			isInit = true;
			setFilePath();
		}

		return this;
	}

	public void setFilePath()
	{
		int index = mObjURL.lastIndexOf("/");
		// Each local name is the goods number, the AR number and the URL's last path segment
		// joined by underscores. For example, goods 100, AR 7 and ".../m/ring.obj" give
		// "100_7_ring.obj". A URL without '/' gives index -1, so the whole URL is used.
		mObjFile = mGoodsNo + "_" + mArNo + "_" + mObjURL.substring(index+1);
		index = mMtlURL.lastIndexOf("/");
		mMtlFile = mGoodsNo + "_" + mArNo + "_" + mMtlURL.substring(index+1);
		for(int i=0; i<mArrArSubDataInfo.size();i++)
		{
			// Stops at the first sub item without a diffuse texture, so the items after it keep
			// whatever names they had. Once the diffuse texture is present, the metal, roughness
			// and normal URLs must be non-null too.
			if( mArrArSubDataInfo.get(i).mDefuseTexture == null ) break;

			index = mArrArSubDataInfo.get(i).mDefuseTexture.lastIndexOf("/");
			// Sub names also carry the list index, for example "100_7_0_diffuse.png" for item 0,
			// so variants whose texture URLs end in the same file name still map to different
			// local files.
			mArrArSubDataInfo.get(i).mDefuseTxtFileName = mGoodsNo + "_" + mArNo + "_" + i + "_" + mArrArSubDataInfo.get(i).mDefuseTexture.substring(index+1);
			index = mArrArSubDataInfo.get(i).mMetalTexture.lastIndexOf("/");
			mArrArSubDataInfo.get(i).mMetalTxtFileName = mGoodsNo + "_" + mArNo + "_" + i + "_" + mArrArSubDataInfo.get(i).mMetalTexture.substring(index+1);
			index = mArrArSubDataInfo.get(i).mRoughnessTexture.lastIndexOf("/");
			mArrArSubDataInfo.get(i).mRoughnessTxtFileName = mGoodsNo + "_" + mArNo + "_" + i + "_" + mArrArSubDataInfo.get(i).mRoughnessTexture.substring(index+1);
			index = mArrArSubDataInfo.get(i).mNormalTexture.lastIndexOf("/");
			mArrArSubDataInfo.get(i).mNormalTxtFileName = mGoodsNo + "_" + mArNo + "_" + i + "_" + mArrArSubDataInfo.get(i).mNormalTexture.substring(index+1);
		}
	}

	private boolean usableMediaType(String mediaType)
	{
		return false;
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
		// same order as read in ArFaceDataInfo(Parcel)
		dest.writeString(mGoodsNo);
		dest.writeString(mArNo);
		dest.writeString(mArNm);
		dest.writeString(mArRecoomYn);
		dest.writeString(mPrice);
		dest.writeString(mMdaTp);
		dest.writeString(mMastImg);
		dest.writeString(mObjURL);
		dest.writeString(mMtlURL);
		dest.writeString(mCategoryId);
		dest.writeString(mShareName);
		dest.writeString(mShareUrl);
		dest.writeString(mShareImg);

		// Local file names are left out on purpose, since the Parcel constructor derives them
		// again from the URLs.
		dest.writeList(mArrArSubDataInfo);
	}

	@Override
	public ArFaceDataInfo clone() throws CloneNotSupportedException
	{
		// Shallow copy: the clone shares mArrArSubDataInfo and its items, so renaming textures
		// through one affects the other.
		return (ArFaceDataInfo) super.clone();
	}

	public static final Creator<ArFaceDataInfo> CREATOR = new Creator<ArFaceDataInfo>() {

		@Override
		public ArFaceDataInfo createFromParcel(Parcel in) {
			return new ArFaceDataInfo(in);
		}

		@Override
		public ArFaceDataInfo[] newArray(int size) {
			return new ArFaceDataInfo[size];
		}
	};

	/**
	 * Gson uses this constructor, so field defaults such as the empty sub list and isInit false
	 * apply to parsed objects.
	 */
	public ArFaceDataInfo() {}

	public ArFaceDataInfo(Parcel in)
	{
		mGoodsNo 		= in.readString();
		mArNo			= in.readString();
		mArNm			= in.readString();
		mArRecoomYn		= in.readString();
		mPrice			= in.readString();
		mMdaTp			= in.readString();
		mMastImg		= in.readString();
		mObjURL 		= in.readString();
		mMtlURL 		= in.readString();
		mCategoryId 	= in.readString();
		mShareName 		= in.readString();
		mShareUrl 		= in.readString();
		mShareImg 		= in.readString();

		mArrArSubDataInfo = in.readArrayList(ArSubDataInfo.class.getClassLoader());

		// Recomputes the local names that writeToParcel does not store; this needs non-null
		// mObjURL and mMtlURL. isInit stays false, so a later getData computes them once more.
		setFilePath();
	}

	//mda
	private final static String MDA_TYPE_NOT_MEDIA = "base";
	private final static String MDA_TYPE_ANIMATION = "animation";
	private final static String MDA_TYPE_AUDIO = "sound";
	private final static String MDA_TYPE_VIDEO = "video";
}
