package com.fenretec.common.ar.app.face.customlayout;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.shop.core.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * SNS share panel shown over the AR screens. It has the same eight buttons as SnsShareActivity
 * (layout activity_sns_share): the first row kakao, sms, kakaostory, band; the second facebook,
 * twitter, line, copy. A tap hands the type to the OnSnsShare set by the host (the app does the
 * sharing) and closes the panel. The AR screens share without a Kakao template, so
 * getTemplateId() answers null and the app takes the plain Kakao share.
 */
public class SnsShareView extends FrameLayout implements View.OnClickListener {

    public interface OnSnsShare {
        void onSnsShare(String type);
    }

    /**
     * The activity the panel lives in (Facebook sharing needs one); null when the view was built
     * outside an activity.
     */
    public WeakReference<Activity> activity;

    private OnSnsShare onSnsShare;

    private String snsText;
    private String snsUrl;
    private String snsImage;

    public SnsShareView(Context context) {
        super(context);
        init(context);
    }

    public SnsShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        activity = new WeakReference<Activity>(findActivity(context));

        LayoutInflater.from(context).inflate(R.layout.activity_sns_share, this, true);
        findViewById(R.id.share_close).setOnClickListener(this);

        String[][] types = {{"kakao", "sms", "kakaostory", "band"}, {"facebook", "twitter", "line", "copy"}};
        ViewGroup snsContainer = (ViewGroup) findViewById(R.id.sns_container);
        for (int i = 0; i < snsContainer.getChildCount() && i < types.length; i++) {
            ViewGroup row = (ViewGroup) snsContainer.getChildAt(i);
            for (int j = 0; j < row.getChildCount() && j < types[i].length; j++) {
                row.getChildAt(j).setTag(types[i][j]);
                row.getChildAt(j).setOnClickListener(this);
            }
        }

        setVisibility(View.GONE);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setOnSnsShare(OnSnsShare onSnsShare) {
        this.onSnsShare = onSnsShare;
    }

    /**
     * Fills in what is shared and opens the panel.
     */
    public void show(String text, String url, String image) {
        snsText = text;
        snsUrl = url;
        snsImage = image;
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.share_close && onSnsShare != null && v.getTag() != null) {
            onSnsShare.onSnsShare(v.getTag().toString());
        }
        setVisibility(View.GONE);
    }

    public String getSnsText() {
        return snsText;
    }

    public String getSnsUrl() {
        return snsUrl;
    }

    public String getSnsImage() {
        return snsImage;
    }

    /**
     * The Kakao template values: none on the AR screens (see the class comment).
     */
    public String getTemplateId() {
        return null;
    }

    public String getSubTitle() {
        return null;
    }

    public String getImgCount() {
        return null;
    }

    public String getLinkUrl() {
        return snsUrl;
    }

    public HashMap<String, String> getImageMap() {
        return new HashMap<String, String>();
    }
}
