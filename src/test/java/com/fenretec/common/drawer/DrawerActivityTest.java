package com.fenretec.common.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenretec.common.drawer.view.drawer_category_info;
import com.fenretec.common.lottewebview.CommonApplication;
import com.fenretec.common.lottewebview.MainActivity;
import com.fenretec.common.subnative.SubNativeActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.host.RunApp;
import app.host.ShopTestApp;
import app.res2.IdRes;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopTestApp.class, qualifiers = "w360dp-h640dp-xhdpi")
public class DrawerActivityTest {

    /**
     * Server paths whose request logs the tests count: the menu list and the personal part.
     */
    private static final String MENU = "/main/ston_getDrawerMenuInfo.lotte";
    private static final String PSN = "/main/getDrawerPsnInfo.lotte";

    /**
     * Empties both cache slots before each test so the drawer has to ask the server; slot 1 being
     * filled is used below as the sign that the lists have arrived.
     */
    @Before
    public void noCache() {
        CommonApplication.getGlobalApplicationContext().gCategoryMainListBean[0] = null;
        CommonApplication.getGlobalApplicationContext().gCategoryMainListBean[1] = null;
    }

    /** The drawer as the home's category button starts it, once its lists have arrived. */
    private static DrawerActivity openFromHome() throws Exception {
        // The drawer is opened through the home's button, not built directly, so it gets the
        // intent the app itself builds.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(IdRes.btn_category).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DrawerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DrawerActivity.class, intent).setup().get();
    }

    /**
     * Every category row is one drawer_category_info view; the child with the given id being
     * visible tells its kind, a group (drawer_ctg) or a subcategory (drawer_subCtg). Only children
     * laid out now are looked at.
     */
    private static List<drawer_category_info> rows(DrawerActivity drawer, int id) {
        RecyclerView list = drawer.findViewById(IdRes.recyclerview);
        List<drawer_category_info> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View c = list.getChildAt(i);
            if (c instanceof drawer_category_info && c.findViewById(id).getVisibility() == View.VISIBLE) {
                rows.add((drawer_category_info) c);
            }
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String text(DrawerActivity drawer, int id) {
        return ((TextView) drawer.findViewById(id)).getText().toString();
    }

    @Test
    public void categoryTapExpandsAndOpensItsPage() throws Exception {
        int psnBefore = ShopTestApp.server().requests(PSN).size();
        DrawerActivity drawer = openFromHome();
        // The group rows appear once the menu list has arrived.
        assertTrue(RunApp.idleUntil(() -> rows(drawer, IdRes.drawer_ctg).size() == 4, 5000));
        List<drawer_category_info> groups = rows(drawer, IdRes.drawer_ctg);
        assertEquals("패션", text(groups.get(0), IdRes.dispGrpNm));
        assertEquals("리빙", text(groups.get(3), IdRes.dispGrpNm));
        // Opening the drawer asks for the personal part exactly once.
        assertEquals(1, ShopTestApp.server().requests(PSN).size() - psnBefore);

        groups.get(1).findViewById(IdRes.drawer_ctg).performClick();
        // The second group is tapped; a second of main-looper time lets its subcategory rows
        // appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<drawer_category_info> subs = rows(drawer, IdRes.drawer_subCtg);
        assertEquals("뷰티 전체", text(subs.get(0), IdRes.dispNm));

        subs.get(1).findViewById(IdRes.drawer_subCtg).performClick();
        Intent page = shadowOf(drawer).getNextStartedActivity();
        assertEquals(SubNativeActivity.class.getName(), page.getComponent().getClassName());
        // A subcategory opens a SubNativeActivity with the category's URL, and the drawer closes
        // itself.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("/category/searchMcate.lotte?disp_no=3001"));
        assertTrue(drawer.isFinishing());
    }

    @Test
    public void marketingBannerOpensItsPageInTheApp() throws Exception {
        DrawerActivity drawer = openFromHome();
        RecyclerView list = drawer.findViewById(IdRes.recyclerview);
        // More than 10 items means the lists have loaded and the banner, which sits at the end,
        // exists in the adapter.
        assertTrue(RunApp.idleUntil(() -> list.getAdapter().getItemCount() > 10, 5000));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Idling lays out the rows at the end; the loop keeps the last banner among them, and null
        // here would mean none is laid out.
        shadowOf(Looper.getMainLooper()).idle();
        View banner = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof com.fenretec.common.drawer.view.drawer_mkt_banner) {
                banner = list.getChildAt(i);
            }
        }
        banner.findViewById(IdRes.iv_image).performClick();
        Intent page = shadowOf(drawer).getNextStartedActivity();
        assertTrue(String.valueOf(page), page.getStringExtra("url").endsWith("/event/viewEventMain.lotte"));
    }

    @Test
    public void oneFailedLoadIsRetriedAndTwoLeaveTheGreeting() throws Exception {
        int before = ShopTestApp.server().requests(MENU).size();
        // With one failure the drawer asks again and shows the four groups: 2 menu requests in
        // all.
        ShopTestApp.server().failNext(MENU, 1);
        DrawerActivity drawer = openFromHome();
        assertTrue(RunApp.idleUntil(() -> rows(drawer, IdRes.drawer_ctg).size() == 4, 5000));
        assertEquals(before + 2, ShopTestApp.server().requests(MENU).size());

        noCache();
        // With two failures in a row it stops after the second request, 2 more, and shows only the
        // greeting with no group rows.
        ShopTestApp.server().failNext(MENU, 2);
        DrawerActivity failed = openFromHome();
        assertTrue(RunApp.idleUntil(() -> "고객님, 안녕하세요".equals(text(failed, IdRes.tv_mbr_nm)), 5000));
        assertEquals(before + 4, ShopTestApp.server().requests(MENU).size());
        assertEquals(0, rows(failed, IdRes.drawer_ctg).size());
    }

    @Test
    public void reopeningShowsTheCacheAndAsksThePersonalPartOnceMore() throws Exception {
        DrawerActivity first = openFromHome();
        // Waits until the first drawer has filled the cache before closing it and taking the
        // request counts.
        assertTrue(RunApp.idleUntil(() -> CommonApplication.getGlobalApplicationContext().gCategoryMainListBean[1] != null, 5000));
        first.finish();
        int menus = ShopTestApp.server().requests(MENU).size();
        int psn = ShopTestApp.server().requests(PSN).size();

        DrawerActivity drawer = openFromHome();
        // Counted right after opening, with no idling, the four groups can only come from the
        // cache.
        assertEquals(4, rows(drawer, IdRes.drawer_ctg).size());
        RunApp.idleUntil(() -> false, 1500);
        // After 1.5 s the menu has not been asked again, while the personal part has been asked
        // once more, with refreshYn=Y.
        assertEquals(menus, ShopTestApp.server().requests(MENU).size());
        List<String> asked = ShopTestApp.server().requests(PSN);
        assertEquals(psn + 1, asked.size());
        assertTrue(asked.get(asked.size() - 1), asked.get(asked.size() - 1).contains("refreshYn=Y"));
    }

    @Test
    public void settingsAndLogoutStartTheirScreens() throws Exception {
        DrawerActivity drawer = openFromHome();
        RecyclerView list = drawer.findViewById(IdRes.recyclerview);
        assertTrue(RunApp.idleUntil(() -> CommonApplication.getGlobalApplicationContext().gCategoryMainListBean[1] != null, 5000));
        drawer.findViewById(IdRes.btn_setting).performClick();
        Intent setting = shadowOf(drawer).getNextStartedActivity();
        // The settings button opens the push-settings page and closes the drawer.
        assertTrue(String.valueOf(setting.getExtras()), setting.getStringExtra("url").contains("/push/getPushSettings.lotte"));
        assertTrue(drawer.isFinishing());

        // The second drawer opens with the cache filled by the first, so its rows are there
        // without waiting; scrolling to the end lays out the logout part.
        DrawerActivity second = openFromHome();
        RecyclerView rows = second.findViewById(IdRes.recyclerview);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View logout = rows.findViewById(IdRes.logout_part);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        Intent intent = shadowOf(second).getNextStartedActivityForResult().intent;
        assertEquals("com.fenretec.common.lottewebview.LogoutActivity", intent.getComponent().getClassName());
        int psn = ShopTestApp.server().requests(PSN).size();
        // Answering LogoutActivity with RESULT_OK closes the drawer, and a new request for the
        // personal part follows within 3 s.
        shadowOf(second).receiveResult(intent, android.app.Activity.RESULT_OK, null);
        assertTrue(second.isFinishing());
        assertTrue(RunApp.idleUntil(() -> ShopTestApp.server().requests(PSN).size() > psn, 3000));
    }
}
