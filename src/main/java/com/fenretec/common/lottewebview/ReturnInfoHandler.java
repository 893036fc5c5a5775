/*
 * Remembers one place to return to, stored in AppPrefs as the string returnTo@data, and later
 * reopens it. saveReturnInfo writes that string, or an empty one when either part is empty or data
 * fails isDataCorrect; parseReturnInfo reads it back and goReturnInfo passes data to
 * EventUtil.openUrl. Opening does not clear the stored value, so isReturnInfoExist keeps returning
 * true for an active activity until saveReturnInfo is called with empty or rejected input. The
 * reading methods cast context to Activity and do nothing while it is inactive.
 */
package com.fenretec.common.lottewebview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fenretec.common.subnative.SubNativeActivity;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;

public class ReturnInfoHandler {

    private static final String SUB_ACTIVITY_NAME = SubActivity.class.getSimpleName();
    private static final String SUB_NATIVE_ACTIVITY_NAME = SubNativeActivity.class.getSimpleName();

    private static class ReturnInfo {
        public String mReturnTo;
        public String mData;

        @Override
        public String toString() {
            return "mReturnTo : " + mReturnTo + ", mData : " + mData;
        }
    }

    private static ReturnInfo parseReturnInfo(Context context) {
        // 액티비티가 활성 상태가 아닌 경우 아무것도 하지 않음
        if (!EventUtil.isActive((Activity) context)) {
            return null;
        }

        String infoString = AppPrefs.getInstance(context).getReturnInfo();

        if (!TextUtils.isEmpty(infoString)) {
            // The limit of 2 splits only at the first '@', so data may contain '@' itself: the
            // stored SubActivity@httpX@Y gives returnTo SubActivity and data httpX@Y.
            String[] returnInfoArray = infoString.split("@", 2);
            if (returnInfoArray != null) {
                String mReturnTo = returnInfoArray[0];
                String mData = returnInfoArray[1];

                if (!TextUtils.isEmpty(mReturnTo) && !TextUtils.isEmpty(mData)) {
                    ReturnInfo returnInfo = new ReturnInfo();
                    returnInfo.mReturnTo = mReturnTo;
                    returnInfo.mData = mData;
                    return returnInfo;
                }
            }
        }

        return null;
    }

    public static void goReturnInfo(Context context) {
        // 액티비티가 활성 상태가 아닌 경우 아무것도 하지 않음
        if (!EventUtil.isActive((Activity) context)) {
            return;
        }

        ReturnInfo returnInfo = parseReturnInfo(context);
        Logger2.d("ReturnHandler", "goReturnInfo() returnInfo = " + returnInfo);

        if (returnInfo != null && !TextUtils.isEmpty(returnInfo.mData) && !TextUtils.isEmpty(returnInfo.mReturnTo)) {
            if (!isDataCorrect(returnInfo.mData)) return;
            // All three known names open the data the same way; returnTo only decides whether
            // anything is opened, and an unknown name is just logged.
            if (returnInfo.mReturnTo.equals(SUB_ACTIVITY_NAME)) {
                EventUtil.openUrl(context, returnInfo.mData);
            } else if (returnInfo.mReturnTo.equals(SUB_NATIVE_ACTIVITY_NAME)) {
                EventUtil.openUrl(context, returnInfo.mData);
            } else if (returnInfo.mReturnTo.equals("GoodDetailActivity")) {
                EventUtil.openUrl(context, returnInfo.mData);
            } else {
                Logger2.e("ReturnHandler", "goReturnInfo() No case!!");
            }
        }
    }

    public static boolean isDataCorrect(String data) {
        if (TextUtils.isEmpty(data)) return false;
        // The prefix test ignores case, so HTTP in capitals passes, while the word checks below
        // are case-sensitive and match anywhere, so data containing empty, even inside a path, is
        // rejected.
        if (!data.toLowerCase().startsWith("http") ) return false;
        if (data.contains("error") || data.contains("blank") || data.contains("empty")) {
            Logger2.d("ReturnHandler", "isDataCorrect() wrong! data = "+data);
            return false;
        }
        return true;
    }

    public static boolean isReturnInfoExist(Context context) {
        ReturnInfo returnInfo = parseReturnInfo(context);
        return returnInfo != null;
    }

    public static void saveReturnInfo(Context context, String returnTo, String data) {
        Logger2.d("ReturnHandler", "saveReturnInfo() returnTo : " + returnTo + ", data = " + data);
        // Both parts must be present; otherwise any earlier value is overwritten with an empty
        // string, which parseReturnInfo treats as no return info.
        if (!TextUtils.isEmpty(returnTo) && !TextUtils.isEmpty(data)) {
            if (!isDataCorrect(data)) {
                AppPrefs.getInstance(context).setReturnInfo("");
                return;
            }
            String returnInfoString = returnTo + "@" + data;
            AppPrefs.getInstance(context).setReturnInfo(returnInfoString);
        } else {
            AppPrefs.getInstance(context).setReturnInfo("");
        }
    }

}
