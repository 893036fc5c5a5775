/*
 * Describes TBL_MSG_GRP, whose rows hold a message group's name and code together with a user
 * message ID, message ID, text, type, registration date and a NEW_MSG_CNT counter. CREATE_MSG_GRP
 * assembles the schema from the column constants. The Cursor constructor copies every column into
 * a String field.
 */
package e.f.a.db;

import android.database.Cursor;

/**
 *
 * 메시지 그룹 테이블 레코드
 *
 */
public class MsgGroupRecord {

	/** 테이블명 */
	public final static String TABLE_NAME = "TBL_MSG_GRP";

	public final static int ROW_COUNT = 30;

	/** (컬럼)아이디 */
	public final static String _ID = "_id";
	/** (컬럼)사용자메시지ID */
	public final static String USER_MSG_ID = "USER_MSG_ID";
	/** (컬럼)메시지그룹명 */
	public final static String MSG_GRP_NM = "MSG_GRP_NM";

	/** (컬럼)메시지그룹코드 */
	public final static String MSG_GRP_CD = "MSG_GRP_CD";
	/** (컬럼)메시지ID */
	public final static String MSG_ID = "MSG_ID";
	/** (컬럼)메시지텍스트 */
	public final static String MSG_TEXT = "MSG_TEXT";
	/** (컬럼)메시지타입 */
	public final static String MSG_TYPE = "MSG_TYPE";
	/** 신규메시지 건수 */
	public final static String NEW_MSG_CNT = "NEW_MSG_CNT";
	/** (컬럼)등록일자 */
	public final static String REG_DATE = "REG_DATE";

	// DB 생성 쿼리
	public final static String CREATE_MSG_GRP = "CREATE TABLE " + TABLE_NAME
			+ "( " + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + USER_MSG_ID
			+ " INTEGER, " + MSG_GRP_NM + " TEXT, " + MSG_TEXT + " TEXT, "
			+ MSG_GRP_CD + " TEXT, " + MSG_ID + " INTEGER, " + MSG_TYPE
			+ " TEXT, " + NEW_MSG_CNT + " INTEGER DEFAULT 0, " + REG_DATE
			+ " TEXT );";

	/** 아이디 */
	public String id = "-1";
	/** (컬럼)사용자메시지ID */
	public String userMsgId = "";
	/** (컬럼)메시지그룹명 */
	public String msgGrpNm = "";
	/** 메시지텍스트 */
	public String msgText = "";
	/** (컬럼)메시지그룹코드 */
	public String msgGrpCd = "";
	/**
	 * Holds the INTEGER MSG_ID column, read back as decimal text.
	 */
	public String msgId = "";
	/** 메시지타입 */
	public String msgType = "";
	/** 신규메시지 건수 */
	public String newMsgCnt = "0";
	/** 등록일자 */
	public String regDate = "";

	public MsgGroupRecord() {
	}

	/**
	 * Every column is read with getString, including the INTEGER ones USER_MSG_ID, MSG_ID and
	 * NEW_MSG_CNT, so numbers arrive as text; a count of 3 becomes "3". A NULL column yields null
	 * and overwrites the field's default. Any column missing from the cursor makes
	 * getColumnIndexOrThrow throw, so queries must select all nine.
	 */
	public MsgGroupRecord(Cursor cursor) {
		id = cursor.getString(cursor.getColumnIndexOrThrow(_ID));

		userMsgId = cursor.getString(cursor.getColumnIndexOrThrow(USER_MSG_ID));
		msgGrpNm = cursor.getString(cursor.getColumnIndexOrThrow(MSG_GRP_NM));

		msgText = cursor.getString(cursor.getColumnIndexOrThrow(MSG_TEXT));
		msgGrpCd = cursor.getString(cursor.getColumnIndexOrThrow(MSG_GRP_CD));
		msgId = cursor.getString(cursor.getColumnIndexOrThrow(MSG_ID));
		msgType = cursor.getString(cursor.getColumnIndexOrThrow(MSG_TYPE));
		// The schema defaults NEW_MSG_CNT to 0, so a row inserted without it reads back as "0",
		// the same as the field default.
		newMsgCnt = cursor.getString(cursor.getColumnIndexOrThrow(NEW_MSG_CNT));

		regDate = cursor.getString(cursor.getColumnIndexOrThrow(REG_DATE));

	}

}
