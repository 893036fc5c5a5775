/*
 * Row type for TBL_MSG, the per-message table. CREATE_MSG builds the schema from the column
 * constants. One constructor copies a Cursor row into String fields, and another fills the same
 * fields from a JSON object whose keys are the camel-case forms of the column names. The READ_ and
 * TYPE_ constants are the letter codes for the read flag and the message type.
 */
package e.f.a.db;

import android.database.Cursor;

import org.json.JSONObject;

/**
 * 메시지 테이블 레코드
 * 
 */
public class MsgRecord {

	/** 테이블명 */
	public final static String TABLE_NAME = "TBL_MSG";
	/** 건수 */
	public final static int ROW_COUNT = 50;

	/** (컬럼)아이디 */
	public final static String _ID = "_id";
	/** (컬럼)사용자메시지ID */
	public final static String USER_MSG_ID = "USER_MSG_ID";
	/** (컬럼)메시지그룹명 */
	public final static String MSG_GRP_NM = "MSG_GRP_NM";
	/** (컬럼)응용프로그램연결주소 */
	public final static String APP_LINK = "APP_LINK";
	/** (컬럼)아이콘명 */
	public final static String ICON_NAME = "ICON_NAME";
	/** (컬럼)메시지ID */
	public final static String MSG_ID = "MSG_ID";
	/** (컬럼)PUSH제목 */
	public final static String PUSH_TITLE = "PUSH_TITLE";
	/** (컬럼)PUSH메시지 */
	public final static String PUSH_MSG = "PUSH_MSG";
	/** (컬럼)PUSH이미지 */
	public final static String PUSH_IMG = "PUSH_IMG";
	/** (컬럼)메시지텍스트 */
	public final static String MSG_TEXT = "MSG_TEXT";
	/** (컬럼)참조값1 */
	public final static String MAP1 = "MAP1";
	/** (컬럼)참조값2 */
	public final static String MAP2 = "MAP2";
	/** (컬럼)참조값3 */
	public final static String MAP3 = "MAP3";
	/** (컬럼)메시지유형 */
	public final static String MSG_TYPE = "MSG_TYPE";
	/** (컬럼)읽음유무 */
	public final static String READ_YN = "READ_YN";
	/** (컬럼)유효일자 */
	public final static String EXPIRE_DATE = "EXPIRE_DATE";
	/** (컬럼)등록일자 */
	public final static String REG_DATE = "REG_DATE";
	/** (컬럼)메시지그룹코드 */
	public final static String MSG_GRP_CD = "MSG_GRP_CD";

	/** 메시지유형:A */
	public final static String TYPE_A = "A";
	/** 메시지유형:T */
	public final static String TYPE_T = "T";
	/** 메시지유형:H */
	public final static String TYPE_H = "H";
	/** 메시지유형:L */
	public final static String TYPE_L = "L";

	/** 읽음유무:Y */
	public final static String READ_Y = "Y";
	/** 읽음유무:N */
	public final static String READ_N = "N";

	public final static String CODE_DEFAULT = "00000";

	// DB 생성 쿼리
	public final static String CREATE_MSG = "CREATE TABLE " + TABLE_NAME + "( "
			+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + USER_MSG_ID
			+ " INTEGER, " + MSG_GRP_NM + " TEXT, " + APP_LINK + " TEXT, "
			+ ICON_NAME + " TEXT, " + MSG_ID + " INTEGER, " + PUSH_TITLE
			+ " TEXT, " + PUSH_MSG + " TEXT, " + PUSH_IMG + " TEXT, "
			+ MSG_TEXT + " TEXT, " + MAP1 + " TEXT, " + MAP2 + " TEXT, " + MAP3
			+ " TEXT, " + MSG_TYPE + " TEXT, " + READ_YN + " TEXT, "
			+ EXPIRE_DATE + " TEXT, " + REG_DATE + " TEXT, " + MSG_GRP_CD
			+ " TEXT );";

	/** 아이디 */
	public String id = "-1";
	/**
	 * Fields start as empty strings. The JSON constructor leaves any field whose key is absent at
	 * that default, while the Cursor constructor overwrites every field, with null where a column
	 * is NULL.
	 */
	public String userMsgId = "";
	public String msgGrpNm = "";
	public String appLink = "";
	public String iconName = "";
	public String msgId = "";
	public String pushTitle = "";
	public String pushMsg = "";
	public String pushImg = "";
	public String msgText = "";
	public String map1 = "";
	public String map2 = "";
	public String map3 = "";
	public String msgType = "";
	/** 읽음유무(Y/N) */
	public String readYn = "";
	public String expireDate = "";
	/** 등록일시 */
	public String regDate = "";
	public String msgGrpCd = "";

	public MsgRecord() {

	}

	/**
	 * Reads all 18 columns by name, so a cursor whose projection lacks any one of them makes
	 * getColumnIndexOrThrow throw. INTEGER columns such as USER_MSG_ID and MSG_ID come back as
	 * decimal text, so 1234 becomes "1234".
	 */
	public MsgRecord(Cursor cursor) {
		id = cursor.getString(cursor.getColumnIndexOrThrow(_ID));
		userMsgId = cursor.getString(cursor.getColumnIndexOrThrow(USER_MSG_ID));
		msgGrpNm = cursor.getString(cursor.getColumnIndexOrThrow(MSG_GRP_NM));
		appLink = cursor.getString(cursor.getColumnIndexOrThrow(APP_LINK));
		iconName = cursor.getString(cursor.getColumnIndexOrThrow(ICON_NAME));
		msgId = cursor.getString(cursor.getColumnIndexOrThrow(MSG_ID));
		pushTitle = cursor.getString(cursor.getColumnIndexOrThrow(PUSH_TITLE));
		pushMsg = cursor.getString(cursor.getColumnIndexOrThrow(PUSH_MSG));
		pushImg = cursor.getString(cursor.getColumnIndexOrThrow(PUSH_IMG));
		msgText = cursor.getString(cursor.getColumnIndexOrThrow(MSG_TEXT));
		msgType = cursor.getString(cursor.getColumnIndexOrThrow(MSG_TYPE));
		map1 = cursor.getString(cursor.getColumnIndexOrThrow(MAP1));
		map2 = cursor.getString(cursor.getColumnIndexOrThrow(MAP2));
		map3 = cursor.getString(cursor.getColumnIndexOrThrow(MAP3));
		readYn = cursor.getString(cursor.getColumnIndexOrThrow(READ_YN));
		expireDate = cursor
				.getString(cursor.getColumnIndexOrThrow(EXPIRE_DATE));
		regDate = cursor.getString(cursor.getColumnIndexOrThrow(REG_DATE));
		msgGrpCd = cursor.getString(cursor.getColumnIndexOrThrow(MSG_GRP_CD));
	}

	/**
	 * Reads no id key, so a record built from JSON always keeps id "-1" until it is given a row id
	 * some other way. Numeric JSON values are converted to text by getString, so a userMsgId of
	 * 1234 is stored as "1234".
	 */
	public MsgRecord(JSONObject json) {
		try {
			// Each key is checked with has before getString, so missing keys leave defaults
			// instead of throwing. One try covers all assignments, so if any getString throws, the
			// fields after it keep their defaults and the object is still built.
			if (json.has("userMsgId"))
				userMsgId = json.getString("userMsgId");
			if (json.has("msgGrpNm"))
				msgGrpNm = json.getString("msgGrpNm");
			if (json.has("appLink"))
				appLink = json.getString("appLink");
			if (json.has("iconName"))
				iconName = json.getString("iconName");
			if (json.has("msgId"))
				msgId = json.getString("msgId");
			if (json.has("pushTitle"))
				pushTitle = json.getString("pushTitle");
			if (json.has("pushMsg"))
				pushMsg = json.getString("pushMsg");
			if (json.has("pushImg"))
				pushImg = json.getString("pushImg");
			if (json.has("msgText"))
				msgText = json.getString("msgText");
			if (json.has("msgType"))
				msgType = json.getString("msgType");
			if (json.has("map1"))
				map1 = json.getString("map1");
			if (json.has("map2"))
				map2 = json.getString("map2");
			if (json.has("map3"))
				map3 = json.getString("map3");
			if (json.has("readYn"))
				readYn = json.getString("readYn");
			if (json.has("expireDate"))
				expireDate = json.getString("expireDate");
			if (json.has("regDate"))
				regDate = json.getString("regDate");
			if (json.has("msgGrpCd"))
				msgGrpCd = json.getString("msgGrpCd");
		} catch (Exception ie) {
			ie.printStackTrace();
		}

	}

}
