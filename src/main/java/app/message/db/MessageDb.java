/*
 * Wraps one SQLite database of four tables (message groups, messages, logs and key/value data)
 * behind a lazily created shared instance. Its methods build queries, run them through the base
 * class's insert, update, delete, rawQuery and execSql, and return counts, cursors or record
 * objects. Each group row holds a copy of one message's summary fields plus NEW_MSG_CNT, an unread
 * count that is not kept in sync on its own. insertMsgGrp, updateRecentMsgGrp and updateNewMsgCnt
 * recompute it from TBL_MSG by subquery, so the count reflects message rows only as they stood
 * when those ran. Methods that return a Cursor leave closing it to the caller; methods that open a
 * cursor for their own use close it themselves.
 */
package app.message.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import app.message.sdk.common.db.BaseDatabase;
import pms.device.DateUtil;
import com.fenretec.common.util.Logger2;
import e.f.a.db.DataRecord;
import e.f.a.db.LogRecord;
import e.f.a.db.MsgGroupRecord;
import e.f.a.db.MsgRecord;

public class MessageDb extends BaseDatabase {
    /**
     * Holds the one shared instance; it is created on the first getInstance call and never
     * replaced afterwards.
     */
    private static MessageDb instance;

    /**
     * Private so callers go through getInstance; fills the inherited dbName and dbVersion fields
     * right after the base constructor runs.
     */
    private MessageDb(Context context) {
        super(context);

        dbName = "pms_2.0.db";
        dbVersion = 22;
    }

    /**
     * Creates the instance on first use; the context passed on that first call is the one kept,
     * and contexts given on later calls are ignored.
     */
    public static MessageDb getInstance(Context context) {
        if (instance == null) instance = new MessageDb(context);

        return instance;
    }

    // 작은따옴표를 이스케이프한 SQL 문자열 리터럴로 만든다 (null은 'null')
    private static String quote(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Reads a column by name from the cursor's current row; if the column is absent,
     * getColumnIndexOrThrow throws, the message is logged and null is returned, so a missing
     * column looks the same as a stored NULL.
     */
    public static String getStringFromCursor(Cursor cur, String column) {
        String ret = null;
        try {
            ret = cur.getString(cur.getColumnIndexOrThrow(column));
        } catch (Exception e) {
            Logger2.e(e.getMessage());
            ret = null;
        }

        return ret;
    }

    // delete
    public void deleteAll() {
        delete("TBL_MSG_GRP", null, null);
        delete("TBL_MSG", null, null);
        delete("TBL_LOGS", null, null);
    }

    /**
     * Walks every group from selectMsgGrpList and deletes those with no message left in TBL_MSG; a
     * group whose messages were all removed by deleteExpireMsg goes, while a group with any
     * message, read or unread, stays.
     */
    public void deleteEmptyMsgGrp() {
        Cursor cur = selectMsgGrpList();
        try {
            cur.moveToFirst();
            while (cur.isAfterLast() == false) {
                String msg_grp_cd = getStringFromCursor(cur, "MSG_GRP_CD");

                StringBuilder sb = new StringBuilder();
                sb.append("DELETE FROM TBL_MSG_GRP ");
                // The count condition and the code match together make each DELETE do nothing
                // unless this particular group is empty.
                sb.append("WHERE (SELECT COUNT(0) FROM TBL_MSG WHERE MSG_GRP_CD = " + quote(msg_grp_cd) + ") <= 0  ");
                sb.append("AND MSG_GRP_CD = " + quote(msg_grp_cd));
                execSql(sb.toString());

                cur.moveToNext();
            }
        } catch (Exception e) {
            Logger2.e(e.getMessage());
        } finally {
            if (cur != null) cur.close();
        }
    }

    public long deleteExpireMsg() {
        // Integer division by 100 drops the last two digits of the current date number, e.g.
        // 123456 becomes 1234; the SQL divides EXPIRE_DATE the same way so both sides have equal
        // precision. parseLong throws if getNowDate's text is not all digits.
        long now = Long.parseLong(DateUtil.getNowDate()) / 100;
        // Both sides are cast so the comparison is numeric rather than a character-by-character
        // text comparison.
        String where = "CAST(EXPIRE_DATE AS LONG) / 100 < CAST(? AS LONG)";
        String[] whereArgs = { "" + now };
        return delete("TBL_MSG", where, whereArgs);
    }

    /**
     * Deletes every log row whose _DATE text exactly equals the given value.
     */
    public long deleteLog(String date) {
        String where = "_DATE=?";
        String[] args = { date };
        return delete("TBL_LOGS", where, args);
    }

    public long deleteMsg(String user_msg_id) {
        String where = "USER_MSG_ID=?";
        String[] whereArgs = { user_msg_id };
        return delete("TBL_MSG", where, whereArgs);
    }

    public long deleteMsgGrp(String msg_grp_cd) {
        // 메세지 그룹과 해당 그룹의 메세지를 삭제한다
        long ret = 0;

        String where = "MSG_GRP_CD=?";
        String[] whereArgs = { msg_grp_cd };
        ret += delete("TBL_MSG_GRP", where, whereArgs);

        // Messages are removed by the same group code, and the result is the sum of rows removed
        // from both tables, e.g. one group with 5 messages gives 6.
        ret += delete("TBL_MSG", where, whereArgs);

        return ret;
    }

    @Override
    protected void onCreate(SQLiteDatabase db) {
        Logger2.i("onDBCreate");
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE TBL_MSG_GRP(");
        sb.append(" _id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append(" USER_MSG_ID INTEGER,");
        sb.append(" MSG_GRP_NM TEXT,");
        sb.append(" MSG_TEXT TEXT,");
        sb.append(" MSG_GRP_CD TEXT,");
        sb.append(" MSG_ID INTEGER,");
        sb.append(" MSG_TYPE TEXT,");
        sb.append(" NEW_MSG_CNT INTEGER DEFAULT 0,");
        sb.append(" REG_DATE TEXT );");
        db.execSQL(sb.toString());

        sb = new StringBuilder();
        sb.append("CREATE TABLE TBL_MSG(");
        sb.append(" _id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append(" USER_MSG_ID INTEGER,");
        sb.append(" MSG_GRP_NM TEXT,");
        sb.append(" APP_LINK TEXT,");
        sb.append(" ICON_NAME TEXT,");
        sb.append(" MSG_ID INTEGER,");
        sb.append(" PUSH_TITLE TEXT,");
        sb.append(" PUSH_MSG TEXT,");
        sb.append(" PUSH_IMG TEXT,");
        sb.append(" MSG_TEXT TEXT,");
        sb.append(" MAP1 TEXT,");
        sb.append(" MAP2 TEXT,");
        sb.append(" MAP3 TEXT,");
        sb.append(" MSG_TYPE TEXT,");
        sb.append(" READ_YN TEXT,");
        // EXPIRE_DATE and REG_DATE are TEXT columns, so ORDER BY REG_DATE sorts by characters, not
        // by number.
        sb.append(" EXPIRE_DATE TEXT,");
        sb.append(" REG_DATE TEXT,");
        sb.append(" MSG_GRP_CD TEXT );");
        db.execSQL(sb.toString());

        sb = new StringBuilder();
        sb.append("CREATE TABLE TBL_LOGS(");
        sb.append("_ID INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append(" _DATE TEXT,");
        sb.append(" _TIME TEXT,");
        sb.append(" LOG_TYPE_FLAG TEXT,");
        sb.append(" API TEXT,");
        sb.append(" PARAM TEXT,");
        sb.append(" RESULT TEXT,");
        sb.append(" PRIVATELOG TEXT );");
        db.execSQL(sb.toString());

        // 공통 데이터 저장용 key & value
        sb = new StringBuilder();
        sb.append("CREATE TABLE TBL_DATA(");
        sb.append(" KEY TEXT,");
        sb.append(" VALUE TEXT );");
        db.execSQL(sb.toString());
    }

    @Override
    protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger2.i("onUpgrade:Upgrading database from version " + oldVersion + " to " + newVersion);
        db.execSQL("DROP TABLE IF EXISTS TBL_MSG_GRP");
        db.execSQL("DROP TABLE IF EXISTS TBL_MSG");
        db.execSQL("DROP TABLE IF EXISTS TBL_LOGS");
        db.execSQL("DROP TABLE IF EXISTS TBL_DATA");
        onCreate(db);
    }

    /**
     * Counts unread messages in every group except code '999999', whereas selectNewMsgCnt counts
     * that group as well; any error gives 0.
     */
    public int getAllOfUnreadMsgCount() {
        int ret = 0;
        String query = "SELECT COUNT(0) " +
                " FROM TBL_MSG WHERE READ_YN='N' AND MSG_GRP_CD != '999999'";

        Cursor cur = rawQuery(query, null);
        try {
            if (cur.moveToFirst()) ret = cur.getInt(0);
        } catch (Exception e) {
            ret = 0;
        } finally {
            if (cur != null && !cur.isClosed()) cur.close();
        }
        return ret;
    }

    /**
     * Counts unread messages in one group; a null code is quoted as the text 'null' and so matches
     * only rows holding that text.
     */
    public int getUnreadMsgCountByMsgGrpCode(String msgGrpCd) {
        int ret = 0;
        String query = "SELECT COUNT(0) " +
                " FROM TBL_MSG WHERE READ_YN='N' AND MSG_GRP_CD=" + quote(msgGrpCd);

        Cursor cur = rawQuery(query, null);
        try {
            if (cur.moveToFirst()) ret = cur.getInt(0);
        } catch (Exception e) {
            ret = 0;
        } finally {
            if (cur != null && !cur.isClosed()) cur.close();
        }
        return ret;
    }

    @Override
    protected void onError(Exception e) {
        Logger2.e("printError:" + e.getMessage());
        e.printStackTrace();
    }

    public long insertData(ContentValues values) {
        return insert("TBL_DATA", null, values);
    }

    /**
     * Always adds a new row even when the key already exists; updateDataValue changes existing
     * rows and selectKeyData reports how many rows a key has.
     */
    public long insertDataValue(DataRecord record) {
        ContentValues values = new ContentValues();
        values.put("KEY", record.key);
        values.put("VALUE", record.value);
        return insertData(values);
    }

    /**
     * Only the columns matching the flag are filled: 'A' stores API, PARAM and RESULT, 'P' stores
     * PRIVATELOG, and any other flag stores just date, time and flag, leaving the rest NULL.
     */
    public long insertLog(LogRecord record) {
        ContentValues values = new ContentValues();
        values.put("_DATE", record.date);
        values.put("_TIME", record.time);
        values.put("LOG_TYPE_FLAG", record.logFlag);
        if ("A".equals(record.logFlag)) {
            values.put("API", record.api);
            values.put("PARAM", record.param);
            values.put("RESULT", record.result);
        } else if ("P".equals(record.logFlag)) {
            values.put("PRIVATELOG", record.privateLog);
        }

        return insert("TBL_LOGS", null, values);
    }

    public long insertMsg(ContentValues values) {
        return insert("TBL_MSG", null, values);
    }

    /**
     * Builds a literal INSERT with every value quoted, so ids go in as text literals and null
     * fields as the text 'null'; NEW_MSG_CNT is counted by subquery at this moment, so messages
     * inserted afterwards are not included until updateNewMsgCnt or updateRecentMsgGrp runs.
     */
    public void insertMsgGrp(MsgRecord record) {
        StringBuilder sb = new StringBuilder();
        sb.append("INSERT INTO TBL_MSG_GRP");
        sb.append("(USER_MSG_ID,");
        sb.append("MSG_GRP_NM,");
        sb.append("MSG_TEXT,");
        sb.append("MSG_GRP_CD,");
        sb.append("MSG_ID,");
        sb.append("MSG_TYPE,");
        sb.append("REG_DATE,");
        sb.append("NEW_MSG_CNT) ");

        sb.append(" VALUES ( ");
        sb.append(quote(record.userMsgId) + ",");
        sb.append(quote(record.msgGrpNm) + ",");
        sb.append(quote(record.msgText) + ",");
        sb.append(quote(record.msgGrpCd) + ",");
        sb.append(quote(record.msgId) + ",");
        sb.append(quote(record.msgType) + ",");
        sb.append(quote(record.regDate) + ", ");
        sb.append("(SELECT COUNT(0) ");
        sb.append(" FROM TBL_MSG WHERE READ_YN = 'N' AND MSG_GRP_CD = " + quote(record.msgGrpCd) + "))");
        // The argument array is empty because every value is already inlined in the statement.
        execSqlWithArgs(sb.toString(), new String[] {});
    }

    /**
     * Returns an open cursor over every TBL_DATA row with this key; the caller must close it.
     */
    public Cursor selectKey(String key) {
        String query = "SELECT * " +
                " FROM TBL_DATA WHERE KEY=" + quote(key);

        return rawQuery(query, null);
    }

    /**
     * Returns how many TBL_DATA rows hold this key, which can exceed 1 after repeated
     * insertDataValue calls because KEY is not unique; a null cursor or an error gives 0.
     */
    public int selectKeyData(String keyData) {
        String query = "SELECT COUNT(0) FROM TBL_DATA WHERE KEY=" + quote(keyData);

        Cursor cur = rawQuery(query, null);
        int ret = 0;
        if (cur == null) return ret;

        try {
            if (cur.moveToFirst()) {
                ret = cur.getInt(0);
            }
        } catch (Exception e) {
            Logger2.e(e.getMessage());
            ret = 0;
        } finally {
            if (cur != null) cur.close();
        }

        return ret;
    }

    /**
     * Returns the logs of one flag and date in _ID order, i.e. the order they were inserted; the
     * caller closes the cursor.
     */
    public Cursor selectLog(String flag, String date) {
        String query = "SELECT * " +
                " FROM TBL_LOGS WHERE LOG_TYPE_FLAG=" + quote(flag) + " AND _DATE=" + quote(date) + " ORDER BY _ID ASC ";

        return rawQuery(query, null);
    }

    /**
     * Casting makes the minimum numeric: codes '12', '3' and '40' give 3, where a text comparison
     * would pick '12'. IFNULL makes an empty table give -1, while an exception gives 0.
     */
    public int selectMinMsgCode() {
        int ret = 0;
        String query = "SELECT IFNULL(MIN(CAST(MSG_GRP_CD AS INTEGER)), -1) " +
                " FROM TBL_MSG_GRP";

        Cursor cur = rawQuery(query, null);
        try {
            cur.moveToFirst();
            ret = cur.getInt(0);
        } catch (Exception e) {
            Logger2.e(e.getMessage());
            ret = 0;
        } finally {
            if (cur != null) cur.close();
        }

        return ret;
    }

    /**
     * Returns the first message with this USER_MSG_ID, or null when there is none or building the
     * record fails; further rows with the same id are ignored.
     */
    public MsgRecord selectMsg(String userMsgId) {
        MsgRecord msg = null;

        String query = "SELECT * " +
                " FROM TBL_MSG WHERE USER_MSG_ID=" + quote(userMsgId);

        Cursor cur = rawQuery(query, null);
        try {
            if (cur.moveToFirst()) {
                msg = new MsgRecord(cur);
            }
        } catch (Exception e) {
            Logger2.e(e.getMessage());
            msg = null;
        } finally {
            if (cur != null) cur.close();
        }

        return msg;
    }

    /**
     * Returns the first group row with this code as a record, or null when there is none or
     * reading fails; that failure is not logged.
     */
    public MsgGroupRecord selectMsgGrp(String msg_grp_cd) {
        MsgGroupRecord msgGrp = null;
        String query = "SELECT * " +
                " FROM TBL_MSG_GRP WHERE MSG_GRP_CD=" + quote(msg_grp_cd);

        Cursor cur = rawQuery(query, null);
        try {
            if (cur.moveToFirst()) {
                msgGrp = new MsgGroupRecord(cur);
            }
        } catch (Exception e) {
            msgGrp = null;
        } finally {
            cur.close();
        }

        return msgGrp;
    }

    /**
     * Sorts newest REG_DATE first and breaks ties by USER_MSG_ID read as a number, highest first;
     * deleteEmptyMsgGrp and updateNewMsgCnt iterate this cursor, and other callers must close it.
     */
    public Cursor selectMsgGrpList() {
        String query = "SELECT * " +
                " FROM TBL_MSG_GRP ORDER BY REG_DATE DESC, CAST(USER_MSG_ID AS INTEGER) DESC";

        return rawQuery(query, null);
    }

    public Cursor selectMsgList(int nowPage, int rowCountPerPage) {
        // Pages count from 1: page 3 with 20 rows per page gives offset 40, returning rows 41 to
        // 60 in the newest-first order.
        int offset = (nowPage - 1) * rowCountPerPage;
        String query = "SELECT * " +
                " FROM TBL_MSG ORDER BY REG_DATE DESC, CAST(USER_MSG_ID AS INTEGER) DESC" +
                "  LIMIT " + rowCountPerPage + " OFFSET " + offset;

        return rawQuery(query, null);
    }

    /**
     * Returns one group's messages in the same newest-first order as the paged list; the caller
     * closes the cursor.
     */
    public Cursor selectMsgList(String msgGrpCd) {
        String query = "SELECT * " +
                " FROM TBL_MSG WHERE MSG_GRP_CD=" + quote(msgGrpCd) + " ORDER BY REG_DATE DESC, CAST(USER_MSG_ID AS INTEGER) DESC";

        return rawQuery(query, null);
    }

    /**
     * Looks up by MSG_ID rather than USER_MSG_ID; returns the first match or null.
     */
    public MsgRecord selectMsgWhereMsgId(String msgId) {
        MsgRecord msg = null;

        String query = "SELECT * " +
                " FROM TBL_MSG WHERE MSG_ID=" + quote(msgId);

        Cursor cur = rawQuery(query, null);
        try {
            if (cur.moveToFirst()) {
                msg = new MsgRecord(cur);
            }
        } catch (Exception e) {
            Logger2.e(e.getMessage());
            msg = null;
        } finally {
            if (cur != null) cur.close();
        }

        return msg;
    }

    /**
     * Counts unread messages across all groups, '999999' included; an error gives 0.
     */
    public int selectNewMsgCnt() {
        int ret = 0;

        String query = "SELECT COUNT(0) " +
                " FROM TBL_MSG WHERE READ_YN='N'";

        Cursor cur = rawQuery(query, null);
        try {
            if (cur.moveToFirst()) ret = cur.getInt(0);
        } catch (Exception e) {
            ret = 0;
        } finally {
            cur.close();
        }

        return ret;
    }

    /**
     * Logs each named table: first the column names, then one line per row with every column read
     * as text, separated by '|'. A fresh cursor sits before the first row, so moveToNext visits
     * every row.
     */
    public void showAllTable(String... tables) {
        for (String tableName : tables) {
            Logger2.d("-----------------------------------table name:" + tableName + "-----------------------------------");
            Cursor cur = query(tableName, null, null, null, null, null, null);

            Logger2.d("======== column ========");
            StringBuilder sb = new StringBuilder();
            for (String columnName : cur.getColumnNames()) {
                sb.append(columnName + "|");
            }
            Logger2.d(sb.toString());

            Logger2.d("========  data  ========");
            while (cur.moveToNext()) {
                sb = new StringBuilder();
                for (String columnName : cur.getColumnNames()) {
                    sb.append(getStringFromCursor(cur, columnName) + "|");
                }
                sb.append("\n");
                Logger2.d(sb.toString());
            }
            cur.close();
            Logger2.d("----------------------------------------------------------------------");
            Logger2.d(" ");
        }
    }

    /**
     * Changes VALUE on every row whose KEY matches; when no row has the key, nothing is written.
     */
    public long updateDataValue(String key, String data) {
        ContentValues values = new ContentValues();
        values.put("VALUE", data);
        String where = "KEY=?";
        String[] whereArgs = { key };
        return update("TBL_DATA", values, where, whereArgs);
    }

    /**
     * Rewrites the message row found by its USER_MSG_ID; MSG_ID is not among the written columns,
     * so it keeps its stored value.
     */
    public long updateMsg(MsgRecord msg) {
        ContentValues values = new ContentValues();
        values.put("USER_MSG_ID", msg.userMsgId);
        values.put("MSG_GRP_NM", msg.msgGrpNm);
        values.put("APP_LINK", msg.appLink);
        values.put("ICON_NAME", msg.iconName);
        values.put("PUSH_TITLE", msg.pushTitle);
        values.put("PUSH_MSG", msg.pushMsg);
        values.put("PUSH_IMG", msg.pushImg);
        values.put("MSG_TEXT", msg.msgText);
        values.put("MAP1", msg.map1);
        values.put("MAP2", msg.map2);
        values.put("MAP3", msg.map3);

        // 그룹 코드가 음수면 기존 값을 유지한다
        if (Integer.parseInt(msg.msgGrpCd) > -1) {
            values.put("MSG_GRP_CD", msg.msgGrpCd);
        }
        values.put("MSG_TYPE", msg.msgType);
        values.put("READ_YN", msg.readYn);
        values.put("EXPIRE_DATE", msg.expireDate);
        values.put("REG_DATE", msg.regDate);
        return updateMsg(msg.userMsgId, values);
    }

    /**
     * The row is found by msgGrp.msgGrpCd and that same value is written back, so this cannot
     * change a group's code; NEW_MSG_CNT is taken from the record as is, not recomputed.
     */
    public long updateMsgGrp(MsgGroupRecord msgGrp) {
        ContentValues values = new ContentValues();
        values.put("USER_MSG_ID", msgGrp.userMsgId);
        values.put("MSG_GRP_NM", msgGrp.msgGrpNm);
        values.put("MSG_TEXT", msgGrp.msgText);
        values.put("MSG_GRP_CD", msgGrp.msgGrpCd);
        values.put("MSG_ID", msgGrp.msgId);
        values.put("MSG_TYPE", msgGrp.msgType);
        values.put("REG_DATE", msgGrp.regDate);
        values.put("NEW_MSG_CNT", msgGrp.newMsgCnt);
        return updateMsgGrp(msgGrp.msgGrpCd, values);
    }

    public long updateMsgGrp(String msg_grp_cd, ContentValues values) {
        String where = "MSG_GRP_CD=?";
        String[] whereArgs = { msg_grp_cd };
        return update("TBL_MSG_GRP", values, where, whereArgs);
    }

    /**
     * Sets each group's NEW_MSG_CNT to its count of unread messages, one UPDATE per group; a group
     * with 3 messages, 2 of them with READ_YN 'N', ends at 2. An error stops the loop, and earlier
     * groups keep their new counts.
     */
    public void updateNewMsgCnt() {
        Cursor cur = selectMsgGrpList();
        try {
            cur.moveToFirst();
            while (cur.isAfterLast() == false) {
                String msg_grp_cd = getStringFromCursor(cur, "MSG_GRP_CD");

                StringBuilder sb = new StringBuilder();
                sb.append("UPDATE TBL_MSG_GRP SET ");
                sb.append("NEW_MSG_CNT = CAST (( SELECT COUNT(0) ");
                sb.append(" FROM TBL_MSG WHERE READ_YN = 'N' AND MSG_GRP_CD =").append(quote(msg_grp_cd)).append(" ");
                sb.append(") AS INTEGER)");
                sb.append(" WHERE MSG_GRP_CD=").append(quote(msg_grp_cd));
                execSql(sb.toString());

                cur.moveToNext();
            }
        } catch (Exception e) {
            Logger2.e(e.getMessage());
        } finally {
            if (cur != null) cur.close();
        }
    }

    public long updateMsg(String userMsgId, ContentValues values) {
        String where = "USER_MSG_ID=?";
        String[] whereArgs = { userMsgId };
        return update("TBL_MSG", values, where, whereArgs);
    }

    public long updateReadMsg(String msg_grp_cd, String from_user_msg_id, String to_user_msg_id) {
        // 그룹 내 지정한 범위의 메세지를 한번에 읽음 처리한다.
        ContentValues values = new ContentValues();
        values.put("READ_YN", "Y");

        // Bound arguments have no type affinity, so SQLite compares them with the INTEGER-affinity
        // USER_MSG_ID as numbers; a range from '5' to '10' marks 5 through 10, which a text
        // comparison would not.
        String where = "MSG_GRP_CD=? AND USER_MSG_ID>=? AND USER_MSG_ID<=?";
        String[] whereArgs = { msg_grp_cd, from_user_msg_id, to_user_msg_id };
        return update("TBL_MSG", values, where, whereArgs);
    }

    /**
     * Marks every message with this MSG_ID as read and returns the number of rows changed.
     */
    public long updateReadMsgWhereMsgId(String msgId) {
        ContentValues values = new ContentValues();
        values.put("READ_YN", "Y");
        String where = "MSG_ID=?";
        String[] whereArgs = { msgId };
        return update("TBL_MSG", values, where, whereArgs);
    }

    /**
     * The given value is matched against USER_MSG_ID.
     */
    public long updateReadMsgWhereUserMsgId(String msgId) {
        ContentValues values = new ContentValues();
        values.put("READ_YN", "Y");
        String where = "USER_MSG_ID=?";
        String[] whereArgs = { msgId };
        return update("TBL_MSG", values, where, whereArgs);
    }

    /**
     * Copies the message's id, name, text, code, type and date into its group's row and recomputes
     * NEW_MSG_CNT in the same statement; if no group has that code, no row changes, so a new group
     * needs insertMsgGrp instead.
     */
    public void updateRecentMsgGrp(MsgRecord msg) {
        StringBuilder sb = new StringBuilder();
        sb.append("UPDATE TBL_MSG_GRP SET ");
        sb.append("USER_MSG_ID=" + quote(msg.userMsgId) + ", ");
        sb.append("MSG_GRP_NM=" + quote(msg.msgGrpNm) + ", ");
        sb.append("MSG_TEXT=" + quote(msg.msgText) + ", ");
        sb.append("MSG_GRP_CD=" + quote(msg.msgGrpCd) + ", ");
        sb.append("MSG_ID=" + quote(msg.msgId) + ", ");
        sb.append("MSG_TYPE=" + quote(msg.msgType) + ", ");
        sb.append("REG_DATE=" + quote(msg.regDate) + ", ");
        sb.append("NEW_MSG_CNT = CAST (( SELECT COUNT(0) ");
        sb.append(" FROM TBL_MSG WHERE READ_YN = 'N' AND MSG_GRP_CD =").append(quote(msg.msgGrpCd)).append(" ");
        sb.append(") AS INTEGER)");
        sb.append(" WHERE MSG_GRP_CD=").append(quote(msg.msgGrpCd)).append(" ");

        String query = sb.toString();
        execSql(query);
    }

    /**
     * Maps every record field to its TBL_MSG column and inserts a new row without checking for an
     * existing USER_MSG_ID; with duplicates, selectMsg returns only the first.
     */
    public long insertMsg(MsgRecord msg) {
        ContentValues values = new ContentValues();
        values.put("USER_MSG_ID", msg.userMsgId);
        values.put("MSG_GRP_NM", msg.msgGrpNm);
        values.put("APP_LINK", msg.appLink);
        values.put("ICON_NAME", msg.iconName);
        values.put("MSG_ID", msg.msgId);
        values.put("PUSH_TITLE", msg.pushTitle);
        values.put("PUSH_MSG", msg.pushMsg);
        values.put("PUSH_IMG", msg.pushImg);
        values.put("MSG_TEXT", msg.msgText);
        values.put("MAP1", msg.map1);
        values.put("MAP2", msg.map2);
        values.put("MAP3", msg.map3);
        values.put("MSG_TYPE", msg.msgType);
        values.put("READ_YN", msg.readYn);
        values.put("EXPIRE_DATE", msg.expireDate);
        values.put("REG_DATE", msg.regDate);
        values.put("MSG_GRP_CD", msg.msgGrpCd);
        return insertMsg(values);
    }

    /**
     * Inserts the given values as they are; unlike insertMsgGrp(MsgRecord), NEW_MSG_CNT comes only
     * from these values or the column default of 0.
     */
    public long insertMsgGrp(ContentValues values) {
        return insert("TBL_MSG_GRP", null, values);
    }
}
