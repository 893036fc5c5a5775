/*
 * Marks messages as read on the server through readMsg.m and mirrors the change in the local
 * MessageDb. Each of the three request overloads selects messages differently: a group code with a
 * first and last user message ID, two ID arrays, or an array of objects carrying msgId. Each
 * overload has a matching getParam that wraps its arguments into the request body. After the
 * reply, local rows are updated, updateNewMsgCnt is called, and the caller's callback receives the
 * raw code and JSON. The range overload touches the DB whatever the code; the two array overloads
 * do so only on "000".
 */
package app.api.request;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import app.api.ApiClient.ResponseCallback2;
import app.message.db.MessageDb;

public class MsgReadApi extends BaseRequest {

	// ///////////////////////////////////////////////////////
	// 서비스 API
	// ///////////////////////////////////////////////////////

	public MsgReadApi(Context context) {
		super(context);
	}

	/**
	 * msgGrpCd, firstUserMsgId, lastUserMsgId 로 특정되는 메시지 읽음 처리
	 * 
	 * @param msgGrpCd
	 * @param firstUserMsgId
	 * @param lastUserMsgId
	 * @param callback
	 */
	public void request(final String msgGrpCd, final String firstUserMsgId,
			final String lastUserMsgId,
			final ResponseCallback2 callback) {
		try {
			apiClient.call("readMsg.m",
					getParam(msgGrpCd, firstUserMsgId, lastUserMsgId),
					new ResponseCallback2() {
						@Override
						public void response(String code, JSONObject json) {
							// API 호출후 결과와 관계없이 DB 읽음처리 한다.
							MessageDb db = MessageDb.getInstance(context);
							db.updateReadMsg(msgGrpCd, firstUserMsgId,
									lastUserMsgId);
							db.updateNewMsgCnt();
							// onReadResponse does nothing and its boolean result is discarded; it
							// is kept in the same spot in all three overloads.
							onReadResponse(json);
							if (callback != null) {
								callback.response(code, json);
							}
						}
					});
		} catch (Exception ie) {
			ie.printStackTrace();
		}
	}

	/**
	 * 읽음 처리
	 * 
	 * @param userMsgIds
	 * @param msgIds
	 * @param callback
	 */
	public void request(final JSONArray userMsgIds, final JSONArray msgIds,
			final ResponseCallback2 callback) {
		try {
			apiClient.call("readMsg.m", getParam(userMsgIds, msgIds),
					new ResponseCallback2() {
						@Override
						public void response(String code, JSONObject json) {
							if ("000".equals(code)) {
								MessageDb db = MessageDb.getInstance(context);
								// A null array counts as length 0, so either list may be omitted.
								// For example, userMsgIds null with three msgIds updates three
								// rows by message ID only.
								int length2 = userMsgIds != null ? userMsgIds.length() : 0;
								int length3 = msgIds != null ? msgIds.length() : 0;
								
								for (int i = 0; i < length2; i++) {
									// Each ID has its own try, so a failing entry is logged and
									// skipped while the remaining IDs are still marked read.
									try {
										db.updateReadMsgWhereUserMsgId(userMsgIds.getString(i));
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								for (int i = 0; i < length3; i++) {
									try {
										db.updateReadMsgWhereMsgId(msgIds.getString(i));
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								// Runs once after both loops rather than per ID, even when both
								// arrays are empty.
								db.updateNewMsgCnt();
								onReadResponse(json);
							}

							if (callback != null) {
								callback.response(code, json);
							}
						}
					});
		} catch (Exception ie) {
			ie.printStackTrace();
		}

	}

	/**
	 * 읽음 처리
	 * 
	 * @param reads
	 * @param callback
	 */
	public void request(final JSONArray reads, final ResponseCallback2 callback) {
		try {
			apiClient.call("readMsg.m", getParam(reads),
					new ResponseCallback2() {
						@Override
						public void response(String code, JSONObject json) {
							if ("000".equals(code)) {
								MessageDb db = MessageDb.getInstance(context);
								// Each element must be an object with a msgId key. Elements
								// without one are logged and skipped; other keys in the object are
								// ignored here but are still sent to the server.
								for (int i = 0; i < reads.length(); i++) {
									try {
										JSONObject o = reads.getJSONObject(i);
										db.updateReadMsgWhereMsgId(o
												.getString("msgId"));
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								db.updateNewMsgCnt();
								onReadResponse(json);
							}

							if (callback != null) {
								callback.response(code, json);
							}
						}
					});
		} catch (Exception ie) {
			ie.printStackTrace();
		}

	}
	
	// //////////////////////////////////////////////////////
	// 서비스 API
	// //////////////////////////////////////////////////////

	/**
	 * 서버전송 데이터 생성
	 * 
	 * @param msgGrpCd
	 * @param firstUserMsgId
	 * @param lastUserMsgId
	 * @return
	 */
	public JSONObject getParam(String msgGrpCd, String firstUserMsgId,
			String lastUserMsgId) {
		// Values are placed under the same key names the server call uses; the caller must pass
		// IDs in the form the server expects.
		JSONObject d = null;
		try {
			d = new JSONObject();

			d.put("msgGrpCd", msgGrpCd);
			d.put("firstUserMsgId", firstUserMsgId);
			d.put("lastUserMsgId", lastUserMsgId);
		} catch (Exception ie) {
			ie.printStackTrace();
			return null;
		}

		return d;
	}

	/**
	 * 서버전송 데이터 생성
	 * 
	 * @param userMsgIdList
	 * @param msgIdList
	 * @return
	 */
	public JSONObject getParam(JSONArray userMsgIdList, JSONArray msgIdList) {
		// Android's JSONObject.put removes the key when the value is null, so a null array leaves
		// that key out of the body rather than sending it as null.
		JSONObject d = null;
		try {
			d = new JSONObject();
			d.put("userMsgIds", userMsgIdList);
			d.put("msgIds", msgIdList);
		} catch (Exception ie) {
			ie.printStackTrace();
			return null;
		}

		return d;
	}

	/**
	 * 서버전송 데이터 생성
	 * 
	 * @param arr
	 * @return
	 */
	public JSONObject getParam(JSONArray arr) {
		JSONObject d = null;
		try {
			d = new JSONObject();
			d.put("reads", arr);
		} catch (Exception ie) {
			ie.printStackTrace();
			return null;
		}

		return d;
	}

	/**
	 * Always returns true and changes no state; it is called only after a response has been
	 * handled.
	 */
	private boolean onReadResponse(JSONObject json) {

		// no ops

		return true;
	}

}
