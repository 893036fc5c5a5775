/*
 * Shows a panel of share buttons and sends the content it was launched with to the chosen service.
 * onCreate tags each button in the two rows of sns_container with a type string and reads the
 * text, URL, image and optional template fields from the intent. onClick finishes on the close
 * button and otherwise passes the clicked view's tag to shareToSns, which calls the matching
 * SnsShareUtil method and sends a WiseLogger event. Tags must be set before any click, since
 * onClick calls toString on the tag.
 */
package com.fenretec.common.lottewebview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.SnsShareUtil;

import app.res2.IdRes;
import app.res2.LayoutRes;
import app.wise.WiseLogger;

import app.core.main.base.BaseActivity;

import java.util.HashMap;

public class SnsShareActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = SnsShareActivity.class.getSimpleName();
    private TextView closeButton;

    private Intent intent;

    private Context context;

    private String snsText;
    private String snsUrl;
    private String snsImage;

    private LinearLayout snsContainer;

    /* 새 카카오 템플릿 공유 */
    private String templateId = null, subTitle = null, imgCount = null, linkUrl = null, appLinkUrl = null, img1 = null,
        img2 = null, img3 = null;

    /**
     * Starts empty and is replaced in onCreate; it only receives img1 to img3 when a templateId
     * was passed, and its values are null for extras that are absent.
     */
    private HashMap<String, String> templateParams = new HashMap<String, String>();

    /**
     * A type with no matching branch, such as the empty tag, only produces the log line and shares
     * nothing.
     */
    private void shareToSns(String snsType) {

        Logger2.d(TAG, "onSnsShare snsType = " + snsType + ", snsUrl = " + snsUrl + ", snsText = " + snsText + ", snsImage = " + snsImage);

        if (snsType.equals("kakao")) {
            // A non-empty templateId selects the template overload, which also gets templateParams
            // and the extra template fields; otherwise only text, image and URL are sent.
            if (!TextUtils.isEmpty(templateId)) {
                SnsShareUtil.shareKakao(context, snsText, snsImage, snsUrl, templateParams, subTitle, imgCount, linkUrl, appLinkUrl, templateId);
            }
            else {
                SnsShareUtil.shareKakao(context, snsText, snsImage, snsUrl);
            }
            WiseLogger.send(WiseLogger.share_kakaotalk);
        }
        else if (snsType.equals("sms")) {
            SnsShareUtil.shareSMS(context, snsText, snsUrl);
            WiseLogger.send(WiseLogger.share_sms);
        }
        else if (snsType.equals("kakaostory")) {
            SnsShareUtil.shareKakaoStory(context, snsText, snsUrl, snsImage);
            WiseLogger.send(WiseLogger.share_kakaostory);
        }
        else if (snsType.equals("band")) {
            SnsShareUtil.shareBand(context, snsText, snsUrl);
            WiseLogger.send(WiseLogger.share_band);
        }
        else if (snsType.equals("facebook")) {
            // The activity itself is passed here; after onCreate, context holds the same object.
            SnsShareUtil.shareFaceBook( SnsShareActivity.this, snsText, snsUrl, snsImage);
            WiseLogger.send(WiseLogger.share_facebook);
        }
        else if (snsType.equals("twitter")) {
            SnsShareUtil.shareTwitter(context, snsText, snsUrl);
            WiseLogger.send(WiseLogger.share_twiter);
        }
        else if (snsType.equals("line")) {
            SnsShareUtil.shareLine(context, snsText, snsUrl);
            WiseLogger.send(WiseLogger.share_line);
        }
        else if (snsType.equals("copy")) {
            SnsShareUtil.shareCopy(context, snsUrl);
            WiseLogger.send(WiseLogger.share_urlcopy);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the panel without a transition animation.
        overridePendingTransition(0, 0);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.share_close) {
            finish();
        }
        else {
            shareToSns(v.getTag().toString());
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_sns_share);

        changeStatusColor( false );
        context = SnsShareActivity.this;
        snsContainer = (LinearLayout) findViewById(IdRes.sns_container);
        closeButton = (TextView) findViewById(IdRes.share_close);
        closeButton.setOnClickListener(this);

        // Row i and column j fix the tag: row 0 holds kakao, sms, kakaostory and band, and row 1
        // holds facebook, twitter, line and copy, so i=1, j=2 gives line. A further row or child
        // gets an empty tag and its click does nothing. Each direct child of sns_container is cast
        // to ViewGroup, so the layout may hold only row groups there.
        for (int i = 0; i < snsContainer.getChildCount(); i++) {
            ViewGroup viewGroup = (ViewGroup) snsContainer.getChildAt(i);
            for (int j = 0; j < viewGroup.getChildCount(); j++) {
                String tag = "";
                if (i == 0) {
                    if (j == 0) {
                        tag = "kakao";
                    }
                    else if (j == 1) {
                        tag = "sms";
                    }
                    else if (j == 2) {
                        tag = "kakaostory";
                    }
                    else if (j == 3) {
                        tag = "band";
                    }
                }
                else if (i == 1) {
                    if (j == 0) {
                        tag = "facebook";
                    }
                    else if (j == 1) {
                        tag = "twitter";
                    }
                    else if (j == 2) {
                        tag = "line";
                    }
                    else if (j == 3) {
                        tag = "copy";
                    }
                }
                viewGroup.getChildAt(j).setTag(tag);
                viewGroup.getChildAt(j).setOnClickListener(this);
            }
        }

        intent = getIntent();
        if (intent != null) {
            snsText = intent.getStringExtra("snsText");
            snsUrl = intent.getStringExtra("snsUrl");
            snsImage = intent.getStringExtra("snsImage");

            templateParams = new HashMap<String, String>();
            // Template fields are read only when templateId is non-empty; the app link extra is
            // read under the key ApplinkUrl, so senders must use that exact spelling.
            templateId = intent.getStringExtra("templateId");
            if (!TextUtils.isEmpty(templateId)) {
                subTitle = intent.getStringExtra("subTitle");
                imgCount = intent.getStringExtra("imgCount");
                linkUrl = intent.getStringExtra("linkUrl");
                appLinkUrl = intent.getStringExtra("ApplinkUrl");
                img1 = intent.getStringExtra("img1");
                img2 = intent.getStringExtra("img2");
                img3 = intent.getStringExtra("img3");
                templateParams.put("img1", img1);
                templateParams.put("img2", img2);
                templateParams.put("img3", img3);
            }


            Logger2.d(TAG, "snsText : "+ snsText + "\n" + snsUrl + "\n" + snsImage);

        }


    }
}
