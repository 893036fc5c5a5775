/*
 * Uploads stored logs to collectLog.m. getParam walks each day from the last-sent date, makes one
 * pass for API records ("A") and one for private records ("P"), and builds {"apiLogs": {date:
 * [...]}, "privateLogs": {date: {hour: tail, "S": keys}}}. On "000", cleanupSentLogs deletes the
 * days it sent, records today as the new start date, and sets the once-a-day flag that
 * DeviceCertRequest checks.
 */
package app.api.request;

import android.content.Context;
import android.database.Cursor;

import app.api.ApiClient.ResponseCallback2;
import e.f.a.db.LogRecord;
import pms.device.DateUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogRequest extends BaseRequest {

    public LogRequest(Context context) {
        super(context);
    }

    /**
     * Returns the key with the largest value, or "" for an empty map. Because the comparison is
     * <=, a tie goes to whichever key HashMap iterates last. Example: {"x":5, "y":9} returns "y".
     */
    private String findLargestKey(HashMap<String, Long> timeagos) {
        String key = "";
        long max = 0;
        for(String value : timeagos.keySet()) {
            long value_t = timeagos.get(value);
            if(max<=value_t) {
                max = value_t;
                key = value;
            }
        }
        return key;
    }

    /**
     * Deletes one day per iteration starting at pref_yesterday, for as many days as diffOfDate
     * reports. Example: a result of 2 deletes the stored day and the next one. pref_oneday_log
     * then becomes true.
     */
    private boolean cleanupSentLogs(JSONObject responseMsg) {
        try {
            String yesterday = prefs.getString("pref_yesterday");
            long diffday = DateUtil.diffOfDate(yesterday, DateUtil.getNowDateMo());

            // 보낸 로그는 삭제
            for(int i=0;i<diffday;i++) {
                logDatabase.deleteLog(yesterday);
                yesterday = DateUtil.getTomorrowDate(yesterday);
            }
            prefs.putString("pref_yesterday", DateUtil.getNowDateMo());
            prefs.putBoolean("pref_oneday_log", true);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Keeps the larger of the stored and new values for a key. Example: stored 7 with new 3 stays
     * 7, while new 12 replaces it.
     */
    private void putMaxValue(HashMap<String,Long> timeagos, long diffMin, String Key) {
        if(timeagos.containsKey(Key)) {
            long tmp_diffMin= Long.valueOf(timeagos.get(Key));
            if(diffMin<tmp_diffMin) {
                diffMin = tmp_diffMin;
            }
        }
        timeagos.put(Key, diffMin);
    }

    public JSONObject getParam(String lastLogDate) {
        try {
            HashMap<String,Long> timeagos = new HashMap<String,Long>();
            JSONObject outerObject = new JSONObject();
            String date = lastLogDate;
            String parentJson="";
            Boolean hasLog = false;
            String enddate = DateUtil.getNowDateMo();

            long diffday = DateUtil.diffOfDate(date, enddate);

            // Pass 0 collects API logs and pass 1 private logs over the same day range; date is
            // reset to lastLogDate after each pass.
            for (int j = 0; j < 2; j++) {
                // j == 0: api 로그, j == 1: private 로그
                JSONObject dateobject = new JSONObject();
                JSONObject middleObject = new JSONObject();
                JSONArray jsonArray = new JSONArray();

                StringBuilder logBuilder = new StringBuilder(1024);
                StringBuilder promoKey = new StringBuilder(1024);
                // Starting state for each pass: time "000000" measures the first gap from
                // midnight, "-1" means there is no previous record, and hour bucket "00" is the
                // first bucket.
                String before_time = "000000";
                String beforePromoKey = "-1";
                String timeKey = "00";
                int count = 0;

                Cursor cursor = null;

                // One cursor per day; after each day date moves forward with getTomorrowDate.
                for (int i = 0; i < diffday; i++) {
                    if (j == 0) {
                        cursor = logDatabase.selectLog("A", date);
                        parentJson = "apiLogs";
                    } else if (j == 1) {
                        cursor = logDatabase.selectLog("P", date);
                        parentJson = "privateLogs";
                    }
                    count = 0;

                    while (cursor.moveToNext()) {
                        hasLog = true;
                        LogRecord record = new LogRecord(cursor);
                        // An API record is sent only when api_log_flag is "Y" and becomes {time,
                        // api, param, result}. hasLog is set for every record read, whatever the
                        // flags.
                        if ("A".equals(record.logFlag) && "Y".equals(prefs.getString("api_log_flag"))) {
                            middleObject.put("time", record.time);
                            middleObject.put("api", record.api);
                            middleObject.put("param", record.param);
                            middleObject.put("result", record.result);
                            jsonArray.put(middleObject);

                            middleObject = new JSONObject();

                        } else if ("P".equals(record.logFlag) && "Y".equals(prefs.getString("private_log_flag"))) {
                            String cur_time = record.time;
                            // The first two characters of the time give the hour bucket, for
                            // example "143015" becomes "14".
                            String cur_timekey = cur_time.substring(0, 2);

                            // 현재 데이터와 이전 데이터사이의 시간차를 구함
                            long timediff = DateUtil.diffOfTime(before_time, cur_time, date);

                            // Within the same hour, the record's text is appended, and the gap
                            // since the previous record is stored as the largest gap seen after
                            // the previous record's text.
                            if (cur_timekey.equals(timeKey)) {
                                logBuilder.append(record.privateLog);
                                if (!beforePromoKey.equals("-1")) {
                                    putMaxValue(timeagos, timediff, beforePromoKey);
                                }
                            } else {
                                // 현재 시간과 이전 시간이 일치하지 않으면 , 바뀌는 지점임
                                // 이전 시간대 로그의 마지막 10자를 저장하고, 시간차가 가장 큰 키를 promoKey에 추가
                                String info = logBuilder.toString();
                                // At an hour change, the previous hour is stored as the last 10
                                // characters of its concatenated text, for example "abcdefghijkl"
                                // becomes "cdefghijkl". The key with the largest gap is then added
                                // to promoKey and the gap map is cleared.
                                int infolen = info.length();
                                if (infolen >= 10) {
                                    info = info.substring(infolen - 10, infolen);
                                }
                                putMaxValue(timeagos, timediff , beforePromoKey);

                                middleObject.put(timeKey, info);

                                logBuilder.delete(0, logBuilder.length());
                                logBuilder.append(record.privateLog);

                                promoKey.append(findLargestKey(timeagos) + "|");
                                timeagos.clear();
                            }

                            // 커서의 마지막 로그
                            if (cursor.getCount() - 1 == count) {
                                String info = logBuilder.toString();
                                int infolen = info.length();
                                if (infolen >= 10) {
                                    info = info.substring(infolen - 10, infolen);
                                }
                                promoKey.append(findLargestKey(timeagos) + "|");
                                middleObject.put(timeKey, info);

                                info = promoKey.toString();
                                infolen = info.length();
                                middleObject.put("S", info.substring(0, infolen-1));
                            }

                            // Carries this record forward as the previous one for the next gap and
                            // hour comparison.
                            beforePromoKey = record.privateLog;
                            count++;
                            timeKey = cur_timekey;
                            before_time = cur_time;
                        }
                    }

                    cursor.close();
                    // The finished day is stored under its date, and new containers are used for
                    // the next day; promoKey is reset only in the private pass.
                    if (j == 0) {
                        dateobject.put(date, jsonArray);
                        jsonArray = new JSONArray();
                        date = DateUtil.getTomorrowDate(date);
                    } else if (j == 1) {
                        dateobject.put(date, middleObject);
                        middleObject = new JSONObject();
                        promoKey.setLength(0);
                        date = DateUtil.getTomorrowDate(date);
                    }
                }
                outerObject.put(parentJson, dateobject);
                date = lastLogDate;
            }
            // Null when neither pass read any record; request then returns without calling the API
            // or the callback.
            if(hasLog){
                return outerObject;
            } else {
                return null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void request(String lastLogDate, final ResponseCallback2 callback) {
        try {
            JSONObject param = getParam(lastLogDate);

            if (param == null) {
                return;
            }

            // call API
            apiClient.call("collectLog.m", param, new ResponseCallback2() {
                @Override
                public void response(String result, final JSONObject msg) {
                    if ("000".equals(result)) {
                        // The callback runs after cleanup, and it runs for every result, not only
                        // "000".
                        cleanupSentLogs(msg);
                    }

                    if (callback != null) {
                        callback.response(result, msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
