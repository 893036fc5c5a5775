package com.fenretec.common.mediacommerce;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenretec.common.util.Logger2;

/**
 * Toast announcing that a mobile TV live broadcast starts. McMainFragment registers an instance
 * for the "BR_LIVE_TOAST" broadcast, whose extras (mtv_prgm_nm, mtv_link_url, mtv_prgm_id,
 * mtv_goods_title, mtv_goods_img_url, mtv_end_dt) describe the broadcast. An instance created by
 * the system for the start alarm has no panel; it passes the alarm's extras on as a local
 * "BR_LIVE_TOAST" broadcast to the registered one. A broadcast is announced once: its program id
 * is then saved by the panel.
 */
public class LiveToastAlarmReceiver extends BroadcastReceiver {
    private final String logTag = LiveToastAlarmReceiver.class.getSimpleName();

    private static final String ACTION_LIVE_TOAST = "BR_LIVE_TOAST";

    private Context context;
    private McMainFragment fragment;

    public LiveToastAlarmReceiver() {
    }

    public LiveToastAlarmReceiver(Context context, McMainFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context receiveContext, Intent intent) {
        if (intent == null) {
            return;
        }
        String prgmId = intent.getStringExtra("mtv_prgm_id");
        if (TextUtils.isEmpty(prgmId)) {
            return;
        }

        if (fragment == null) {
            Intent toastIntent = new Intent(ACTION_LIVE_TOAST);
            if (intent.getExtras() != null) {
                toastIntent.putExtras(intent.getExtras());
            }
            LocalBroadcastManager.getInstance(receiveContext).sendBroadcast(toastIntent);
            return;
        }

        // Only a panel on screen announces; a paused one leaves the broadcast unannounced.
        if (fragment.getIsOnPause() || !fragment.isAdded()) {
            return;
        }
        Context toastContext = context != null ? context : receiveContext;
        if (!TextUtils.isEmpty(toastContext.getSharedPreferences("LIVE_TOAST_SHARED", Context.MODE_PRIVATE).getString(prgmId, ""))) {
            return;
        }

        String prgmNm = intent.getStringExtra("mtv_prgm_nm");
        String goodsTitle = intent.getStringExtra("mtv_goods_title");
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(prgmNm)) {
            text.append(prgmNm);
        }
        if (!TextUtils.isEmpty(goodsTitle)) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(goodsTitle);
        }
        if (text.length() == 0) {
            return;
        }

        Logger2.d(logTag, "live toast " + prgmId);
        Toast.makeText(toastContext, text.toString(), Toast.LENGTH_LONG).show();
        fragment.saveAfterLiveToastSharedPref(prgmId);
    }
}
