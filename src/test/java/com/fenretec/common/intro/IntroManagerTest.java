/*
 * Robolectric tests of the intro image. The first checks that launching MainActivity queues
 * IntroDownloadService, that running that service stores one image in the app cache's intro
 * folder, and that a second launch shows that image. The second test writes the image files itself
 * and feeds item lists to AppPrefs to check which one IntroManager picks. Both tests share the
 * cache directory and the AppPrefs and IntroManager instances handed out for the application.
 */
package com.fenretec.common.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import app.host.RunApp;
import app.host.ShopTestApp;
import app.shop.core.R;

import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopTestApp.class)
public class IntroManagerTest {

    /** At start the intro list is fetched, its images are downloaded by the service, and the next start shows one. */
    @Test
    public void introImagesDownloadAndShowNextStart() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent[] started = new Intent[1];
        // Each poll takes the next queued service intent and keeps it in the one-slot array,
        // because a lambda cannot assign a local variable; an intent for another service is
        // consumed and polling goes on until the download service's intent turns up or 10 s pass.
        assertTrue(RunApp.idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && IntroDownloadService.class.getName().equals(started[0].getComponent().getClassName()), 10000));

        ServiceController<IntroDownloadService> service = Robolectric.buildService(IntroDownloadService.class, started[0]).create();
        // The captured intent is delivered once, with flags 0 and start id 1, after create.
        service.startCommand(0, 1);
        File image = new File(app.getCacheDir(), ".LotteHomeShopping/intro/intro_summer.png");
        // The service stopping itself marks the end of its downloads, so the file checks below run
        // only after that.
        assertTrue(RunApp.idleUntil(() -> shadowOf(service.get()).isStoppedBySelf(), 10000));
        assertTrue(image.length() > 0);
        // only the Android image (OS code 10) was fetched
        assertEquals(Arrays.asList("intro_summer.png"), Arrays.asList(image.getParentFile().list()));

        // A fresh MainActivity reads the stored intro during setup, so its intro view must now
        // hold a drawable.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(((ImageView) next.findViewById(R.id.intro_image)).getDrawable());
    }

    /** The image shown is one valid now, for this OS, whose file is there. */
    @Test
    public void introImageValidity() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getCacheDir(), ".LotteHomeShopping/intro");
        dir.mkdirs();
        // Each file is a valid 4x4 PNG, so decoding any of them gives a real bitmap.
        for (String name : new String[]{"old.png", "ios.png", "now.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        IntroManager manager = IntroManager.sharedManager(app);
        AppPrefs prefs = AppPrefs.getInstance(app);
        // Neither item may be shown: old.png's window is over, and ios.png carries an OS code
        // other than the "10" used by the items that are shown, so getIntroImage must return null.
        prefs.setIntroJson(Arrays.asList(item("old.png", "10", "202001010000", "202012312359"),
                item("ios.png", "20", "202001010000", "209912312359")));
        assertNull(manager.getIntroImage());

        // Replacing the list with one current item for code 10 whose file exists makes now.png the
        // pick, and getIntroPath must give its path in the cache folder.
        prefs.setIntroJson(Arrays.asList(item("old.png", "10", "202001010000", "202012312359"),
                item("now.png", "10", "202001010000", "209912312359")));
        assertNotNull(manager.getIntroImage());
        assertEquals(new File(dir, "now.png").getPath(), manager.getIntroPath());
    }

    /**
     * Builds one list entry with a fixed MDMCD and an image URL on the loopback address that ends
     * in the same name as the cached file.
     */
    private static IntroBean.IntroItem item(String name, String os, String start, String end) {
        IntroBean.IntroItem item = new IntroBean.IntroItem();
        item.IMGNM = name;
        item.OSCD = os;
        item.MDMCD = "A10";
        item.IMGPATH = "http://127.0.0.1/img/intro/" + name;
        item.STARTDATE = start;
        item.ENDDATE = end;
        return item;
    }
}
