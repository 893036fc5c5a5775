/*
 * Status payload that VoiceOrderManager posts to the web handler in Message.obj.
 */
package com.fenretec.common.voiceOrder;

public class WebVoiceMessage {
	public String statusSTT;
	public int statusTTS;
	public int type;
	public String msg;
}
