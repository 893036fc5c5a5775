package com.fenretec.common.mediacommerce;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretec.common.lottewebview.manager.DataManager;
import com.fenretec.common.util.Logger2;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Live talk row shown over a playing media-panel video: the latest talk of the broadcast (user id
 * and message), read from the talk URL and refreshed every few seconds until cancel().
 */
public class LiveTalkView extends LinearLayout {
    private final String logTag = LiveTalkView.class.getSimpleName();

    private static final long REFRESH_INTERVAL = 5000;

    private final TextView userIdText;
    private final TextView contsText;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private String talkUrl;
    private boolean running;
    /**
     * Raised by every start and cancel; an answer that belongs to an older value is dropped.
     */
    private int generation;

    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            requestTalk();
        }
    };

    public LiveTalkView(Context context) {
        this(context, null);
    }

    public LiveTalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        userIdText = new TextView(context);
        userIdText.setTypeface(Typeface.DEFAULT_BOLD);
        userIdText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        userIdText.setSingleLine(true);
        addView(userIdText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        contsText = new TextView(context);
        contsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        contsText.setSingleLine(true);
        contsText.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams contsParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        contsParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        addView(contsText, contsParams);
    }

    /**
     * Starts reading the talk at url. A call for the talk already running is ignored unless
     * restart is set.
     */
    public void startTalk(String url, boolean restart) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (running && url.equals(talkUrl) && !restart) {
            return;
        }
        cancel();
        talkUrl = url;
        running = true;
        requestTalk();
    }

    /**
     * Stops the refreshes; an answer still on its way is ignored.
     */
    public void cancel() {
        running = false;
        generation++;
        handler.removeCallbacks(refreshRunnable);
    }

    private void requestTalk() {
        if (!running) {
            return;
        }
        final int requestGeneration = generation;
        try {
            DataManager.sharedManager().requestLiveTalk(talkUrl, new Callback<LiveTalkResponse>() {
                @Override
                public void onResponse(Call<LiveTalkResponse> call, Response<LiveTalkResponse> response) {
                    if (requestGeneration != generation) {
                        return;
                    }
                    showTalk(response.body());
                    handler.postDelayed(refreshRunnable, REFRESH_INTERVAL);
                }

                @Override
                public void onFailure(Call<LiveTalkResponse> call, Throwable t) {
                    if (requestGeneration != generation) {
                        return;
                    }
                    Logger2.e(logTag, "requestLiveTalk " + t.getMessage());
                    handler.postDelayed(refreshRunnable, REFRESH_INTERVAL);
                }
            });
        } catch (Exception e) {
            Logger2.e(logTag, e.getMessage());
        }
    }

    /**
     * Shows the last talk of the list; an answer without talks keeps the row as it is.
     */
    private void showTalk(LiveTalkResponse response) {
        if (response == null || response.body == null) {
            return;
        }
        List<LiveTalkResponse.Talk> talks = response.body.talkList;
        if (talks == null || talks.isEmpty()) {
            return;
        }
        LiveTalkResponse.Talk talk = talks.get(talks.size() - 1);
        userIdText.setText(talk.talkUserId);
        contsText.setText(talk.talkUserConts);
    }
}
