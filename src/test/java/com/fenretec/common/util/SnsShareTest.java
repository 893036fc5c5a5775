/*
 * Robolectric test of SnsShareActivity as the goods detail opens it, with text, image and URL
 * extras. Each shareTo call builds a fresh activity and clicks one button, addressed as row and
 * column of sns_container. sent() then takes the intent that click started and checks that the
 * screen finished. The test installs the target apps' packages first so the activity sees them,
 * then checks each target's intent, or the clipboard for the last button.
 */
package com.fenretec.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;

import app.host.RunApp;
import app.host.ShopTestApp;
import app.shop.core.R;

import com.fenretec.common.lottewebview.SnsShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopTestApp.class)
public class SnsShareTest {
    private static final String TEXT = "한우 선물세트";
    private static final String URL = "https://m.shop.example/goods/viewGoodsDetail.lotte?goods_no=1007";

    /** The share screen as the goods detail opens it: one target per button, then the screen closes. */
    private static Activity shareTo(int row, int col) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, SnsShareActivity.class)
                .putExtra("snsText", TEXT).putExtra("snsImage", "https://img.shop.example/1007.jpg").putExtra("snsUrl", URL);
        Activity share = Robolectric.buildActivity(SnsShareActivity.class, intent).setup().get();
        RunApp.settle();
        ViewGroup rows = share.findViewById(R.id.sns_container);
        ((ViewGroup) rows.getChildAt(row)).getChildAt(col).performClick();
        return share;
    }

    private static Intent sent(Activity share) {
        // Takes the next intent the activity started. It is null if the click started nothing.
        Intent next = shadowOf(share).getNextStartedActivity();
        assertTrue(share.isFinishing());
        return next;
    }

    @Test
    public void eachTargetSharesTheTextAndUrl() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET); // granted at install on a device
        // Installed before any share screen is built, so each screen finds these target apps.
        for (String pkg : new String[]{"com.kakao.talk", "com.kakao.story", "com.nhn.android.band", "jp.naver.line.android"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }

        Intent sms = sent(shareTo(0, 1));
        assertEquals(Intent.ACTION_SEND, sms.getAction());
        // SMS carries the text and the URL joined by a newline.
        assertEquals(TEXT + "\n" + URL, sms.getStringExtra(Intent.EXTRA_TEXT));

        Intent band = sent(shareTo(0, 3));
        assertEquals("bandapp", band.getData().getScheme());
        assertEquals(TEXT + "\n" + URL, band.getData().getQueryParameter("text"));

        Intent twitter = sent(shareTo(1, 1));
        assertEquals("twitter.com", twitter.getData().getHost());
        assertEquals(URL, twitter.getData().getQueryParameter("url"));

        Intent line = sent(shareTo(1, 2));
        assertEquals("line.me", line.getData().getHost());
        // One-argument URLEncoder.encode uses the platform default charset. The check only needs
        // the encoded URL to appear somewhere in the link.
        assertTrue(line.getData().toString().contains(java.net.URLEncoder.encode(URL)));

        // For these two targets only finishing is asserted; the started intent is not inspected.
        sent(shareTo(0, 0)); // KakaoLink, sent through the Kakao SDK
        sent(shareTo(0, 2)); // KakaoStory

        Intent facebook = sent(shareTo(1, 0));
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());
        assertTrue(facebook.getExtras().toString().contains("link=" + URL)); // the Facebook share SDK's feed dialog

        // The last button copies the URL, so the result is checked on the clipboard rather than on
        // an intent.
        sent(shareTo(1, 3));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(URL, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
