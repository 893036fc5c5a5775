/*
 * Robolectric tests of the three AR screens reached from a goods detail page. Each test launches
 * MainActivity until the web server address points at ShopTestApp's server, opens SubActivity on a
 * detail page, hands its web view a lotteunityapp command and checks which AR activity the command
 * starts. The AR screen is then set up from that intent. Its goods list and labels are compared
 * with JSON that body fetches straight from the same server paths.
 */
package com.fenretec.common.lottear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenretec.common.lottewebview.MainActivity;
import com.fenretec.common.lottewebview.SubActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.config.UrlUtils;
import app.host.RunApp;
import app.host.ShopTestApp;
import app.shop.core.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopTestApp.class)
public class ArFittingTest {

    /**
     * Wraps RunApp.idleUntil so that each poll first runs 20 ms of main-looper time; posted and
     * delayed UI work, such as adapter updates, can then run before the condition is read.
     */
    private static boolean idleUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        return RunApp.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        }, millis);
    }

    /** A goods detail page's AR command, as SubActivity's web view hands it on. */
    private static Intent arCommand(String command) throws Exception {
        // the app's start: MainActivity takes the web server's address from the GNB answer
        Robolectric.buildActivity(MainActivity.class).setup();
        // The command's pages are resolved against UrlUtils' web server URL, so the test waits
        // until that URL points at the test server before it opens the detail page.
        assertTrue(idleUntil(() -> UrlUtils.getWebServerUrl().startsWith(ShopTestApp.server().baseUrl()), 10000));
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), SubActivity.class)
                .putExtra("url", ShopTestApp.server().baseUrl() + "/goods/viewGoodsDetail.lotte?goods_no=1017");
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, detail).setup().get();
        // A true return means the override consumed the command instead of loading it as a page.
        assertTrue(sub.onWebOverrideUrl(null, "lotteunityapp://" + command));
        // Pops the activity intent that the command queued; this is null if the command started
        // nothing.
        return shadowOf(sub).getNextStartedActivity();
    }

    @Test
    public void faceFittingOpensWithTheGoodsOfItsCategory() throws Exception {
        // Camera permission is granted before the command, and the face screen is then expected to
        // stay open.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent open = arCommand("startARFitting?goodsNo=1017");
        assertEquals(FaceArActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1017", open.getStringExtra("goods_no"));

        FaceArActivity face = Robolectric.buildActivity(FaceArActivity.class, open).setup().get();
        RecyclerView list = face.findViewById(R.id.ar_goods_list);
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() > 0, 8000));
        assertFalse(face.isFinishing());
        // The expected name and category code come from the server's own fitting-info answer, so
        // the test follows whatever data the server holds.
        JsonObject info = body("/goods/ar/getArFittingInfo.lotte?goods_no=1017").getAsJsonObject("goodsInfo");
        assertEquals(info.get("ar_nm").getAsString(), ((TextView) face.findViewById(R.id.ar_goods_name)).getText().toString());
        // Example: a category list of 4 entries means the adapter must hold 5 rows.
        int inCategory = body("/goods/ar/getArFittingList.lotte?goods_no=1017&category_no=" + info.get("ar_cat_sct_cd").getAsString())
                .getAsJsonArray("arList").size();
        // the entry goods first, worn, then the rest of its category
        assertEquals(1 + inCategory, list.getAdapter().getItemCount());
    }

    @Test
    public void handFittingListsItsGoodsAndWishesTheOneWorn() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent open = arCommand("startARBodyFitting?goodsNo=1019");
        assertEquals(HandMainArActivity.class.getName(), open.getComponent().getClassName());

        HandMainArActivity hand = Robolectric.buildActivity(HandMainArActivity.class, open).setup().get();
        RecyclerView list = hand.findViewById(R.id.ar_goods_list);
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() > 0, 8000));
        assertFalse(hand.isFinishing());
        JsonObject info = body("/goods/ar/getArFittingInfo.lotte?goods_no=1019").getAsJsonObject("goodsInfo");
        assertEquals(info.get("ar_nm").getAsString(), ((TextView) hand.findViewById(R.id.ar_goods_name)).getText().toString());

        // wishing the goods worn (the stand-in has a member signed in): the wish button follows its answer
        hand.findViewById(R.id.ar_wish).performClick();
        // The click alone is not checked; the test waits until the wish request's answer marks the
        // button selected.
        assertTrue(idleUntil(() -> hand.findViewById(R.id.ar_wish).isSelected(), 8000));
    }

    @Test
    public void groundPlaneListsTheGoodsToPlace() throws Exception {
        // Unlike the two fitting tests, this one grants no camera permission.
        Intent open = arCommand("startAR?goodsNo=1015");
        assertEquals(GroundPlaneActivity.class.getName(), open.getComponent().getClassName());
        GroundPlaneActivity place = Robolectric.buildActivity(GroundPlaneActivity.class, open).setup().get();
        RecyclerView list = place.findViewById(R.id.ar_goods_list);
        int expected = body("/goods/ar/getArGoodsList.lotte?goods_no=1015").getAsJsonArray("arList").size();
        // Requiring more than one entry makes the count check below prove the whole list was
        // loaded, not just the entry goods.
        assertTrue(expected > 1);
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == expected, 8000));
        app.host.RunApp.settle();
    }

    /**
     * Reads the whole response as UTF-8 and parses it as a JSON object; an answer that is not an
     * object throws.
     */
    private static JsonObject body(String path) throws Exception {
        try (InputStream in = new URL(ShopTestApp.server().baseUrl() + path).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
