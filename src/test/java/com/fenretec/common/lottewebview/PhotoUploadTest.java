/*
 * Drives a web screen's photo upload end to end with Robolectric. The page's openPhoto command
 * opens a chooser popup, and its gallery button, after the app's consent dialog, starts a content
 * pick. A PNG written to the cache directory is handed back as that pick, which makes the web
 * screen start ImageUploadActivity for a result. That activity is then run on its own until it
 * finishes, and its result is handed back to the web screen. The test then waits for the web view
 * to load the server's view page and reads the stored file from it over HTTP.
 */
package com.fenretec.common.lottewebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.PopupWindow;

import app.host.RunApp;
import app.host.ShopTestApp;
import app.shop.core.R;

import com.fenretec.common.upload.ImageUploadActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopTestApp.class)
public class PhotoUploadTest {

    /**
     * The page's openPhoto command opens the chooser; the gallery's pick is shrunk by
     * ImageUploadActivity and posted to the upload URL under a loading dialog, and the web screen opens the page the
     * server answers, which shows the stored photo.
     */
    @Test
    public void photoUploadFromWebPage() throws Exception {
        MainActivity main = SubActivityTest.startMain();
        SubActivity sub = SubActivityTest.openSub(main, "/event/review.lotte");
        // Storage permissions are granted before the command, so the chooser and gallery path run
        // with both already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        assertTrue(SubActivityTest.command(sub, "lotteunityapp://openPhoto"));
        PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(chooser.isShowing());
        // Drains starts queued during main and sub set-up, since each call removes one entry;
        // afterwards the next entry can only be the gallery pick.
        while (shadowOf(sub).getNextStartedActivityForResult() != null) {
            // earlier starts
        }
        chooser.getContentView().findViewById(R.id.gallery_btn).performClick();
        // the app's own consent for the photo library comes first
        androidx.appcompat.app.AlertDialog consent = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        consent.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets any work posted by the consent button run before the pick is
        // looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(sub).getNextStartedActivityForResult();
        assertEquals(pick.intent.toString(), Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        // A real 40 by 30 PNG is written to the cache so the file URI given back as the gallery's
        // pick points at readable image data.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The pick's own request code is reused, so the web screen treats this as the gallery's
        // answer and starts ImageUploadActivity.
        sub.onActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult prepare = shadowOf(sub).getNextStartedActivityForResult();
        assertEquals(ImageUploadActivity.class.getName(), prepare.intent.getComponent().getClassName());

        // The intent the web screen prepared is run in a separate activity, which is waited on
        // until it finishes itself and must return RESULT_OK.
        ImageUploadActivity upload = Robolectric.buildActivity(ImageUploadActivity.class, prepare.intent).setup().get();
        assertTrue(RunApp.idleUntil(upload::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());

        // The upload's result goes back under the request code the web screen used to start it.
        sub.onActivityResult(prepare.requestCode, Activity.RESULT_OK, shadowOf(upload).getResultIntent());
        // Taken right after the result, the latest dialog must be the loading dialog, still
        // showing while the upload runs.
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof com.fenretec.common.util.LoadingDialog && loading.isShowing());
        WebView web = sub.findViewById(R.id.webView);
        String base = ShopTestApp.server().baseUrl();
        // String.valueOf turns a still-null URL into "null", which fails startsWith, so polling
        // goes on until the answer page is loaded.
        assertTrue(RunApp.idleUntil(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith(base + "/common/viewUpload.lotte?id="), 10000));
        // The loading dialog must be gone once the answer page has loaded.
        assertTrue(!loading.isShowing());
        String page = shadowOf(web).getLastLoadedUrl();
        // The loaded page's URL with &file=1 added must return a non-empty body, showing the
        // server kept the uploaded bytes.
        try (InputStream in = new URL(page + "&file=1").openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }
}
