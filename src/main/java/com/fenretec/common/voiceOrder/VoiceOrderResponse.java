/*
 * Gson data model for the voice order response. The JSON body object maps to VoiceOrderBody, whose
 * two popup objects share one shape: a title, two text lines and a button list. Each field takes
 * the value of the JSON key named in its annotation and stays null when that key is absent.
 */
package com.fenretec.common.voiceOrder;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 음성주문 1Pass 관련
 */
public class VoiceOrderResponse {
	/**
	 * Null when the response has no body key, so field reads need a check first.
	 */
	@SerializedName("body")
	public VoiceOrderBody body;

	public static class VoiceOrderBody{

		@SerializedName("onepassYn")
		public String onepassYn;

		@SerializedName("vOrderTp")
		public String vOrderTp;

		@SerializedName("inLnkUrl")
		public String inLnkUrl;

		@SerializedName("authYn")
		public String authYn;

		@SerializedName("authLnkUrl")
		public String authLnkUrl;

		@SerializedName("alimPopInfo")
		public AlimPopInfo alimPopInfo;

		@SerializedName("onePassPopInfo")
		public OnePassPopInfo onePassPopInfo;

		public class AlimPopInfo {
			@SerializedName("title")
			public String title;

			@SerializedName("alimTxt1")
			public String alimTxt1;

			@SerializedName("alimTxt2")
			public String alimTxt2;

			@SerializedName("btnInfoList")
			public ArrayList<VoiceOrderResponse.VoiceOrderBody.ButtonInfo> btnInfoList;
		}

		public class OnePassPopInfo{
			@SerializedName("title")
			public String title;

			@SerializedName("alimTxt1")
			public String alimTxt1;

			@SerializedName("alimTxt2")
			public String alimTxt2;

			@SerializedName("btnInfoList")
			public ArrayList<VoiceOrderResponse.VoiceOrderBody.ButtonInfo> btnInfoList;
		}

		/**
		 * One popup button, which both popup classes use in their btnInfoList.
		 */
		public class ButtonInfo{
			@SerializedName("btnTxt")
			public String btnTxt;

			@SerializedName("btnBColor")
			public String btnBColor;

			@SerializedName("btnLnkUrl")
			public String btnLnkUrl;
		}

		@Override
		public String toString() {

			// Builds a one-line summary that leaves out authYn, authLnkUrl and the button lists;
			// each popup block is added only when its object is non-null.
			StringBuilder stringBuilder = new StringBuilder();

			stringBuilder.append("onepassYn").append(" = ").append(onepassYn).append(", ");
			stringBuilder.append("vOrderTp").append(" = ").append(vOrderTp).append(", ");
			stringBuilder.append("inLnkUrl").append(" = ").append(inLnkUrl).append(", ");

			// Only the label goes here; the popup fields follow in the blocks below.
			stringBuilder.append("alimPopInfo").append(", ");

			if(alimPopInfo != null){
				stringBuilder.append("AlimPopInfo.alimTxt1").append(" = ").append(alimPopInfo.alimTxt1).append(", ");
				stringBuilder.append("AlimPopInfo.alimTxt2").append(" = ").append(alimPopInfo.alimTxt2).append(", ");
				// Nothing follows the title, so with both popups present and a title "Done" the
				// text reads "AlimPopInfo.title = DoneonePassPopInfo.alimTxt1 = ...".
				stringBuilder.append("AlimPopInfo.title").append(" = ").append(alimPopInfo.title);
			}

			if(onePassPopInfo != null){
				stringBuilder.append("onePassPopInfo.alimTxt1").append(" = ").append(onePassPopInfo.alimTxt1).append(", ");
				stringBuilder.append("onePassPopInfo.alimTxt2").append(" = ").append(onePassPopInfo.alimTxt2).append(", ");
				stringBuilder.append("onePassPopInfo.title").append(" = ").append(onePassPopInfo.title);
			}

			return stringBuilder.toString();
		}
	}
}
