package app.banner.testdata;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.host.RunApp;
import app.host.ShopTestApp;

import com.fenretec.common.lottewebview.MainActivity;
import com.fenretec.common.lottewebview.StoreConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopTestApp.class)
public class BannerTestDataTest {

    @After
    public void tearDown() {
        StoreConfig.isUnitTestMode = false;
    }

    /** With the unit-test switch on, the home list reloaded shows the banner test units in place of the server's. */
    @Test
    public void homeShowsBannerTestUnits() throws Exception {
        StoreConfig.isUnitTestMode = true;
        int units = BannerTestData.getTestData().size();
        org.robolectric.android.controller.ActivityController<MainActivity> ctl =
                Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = ctl.get();
        assertTrue(RunApp.idleUntil(() -> MainActivity.mPrioComplete, 10000));
        // the home tab comes with the start-up data; going home from a web screen reloads it
        com.fenretec.common.lottewebview.SubActivity sub =
                com.fenretec.common.lottewebview.SubActivityTest.openSub(main, "/event/list.lotte");
        sub.findViewById(app.shop.core.R.id.header_logo).performClick();
        ctl.newIntent(org.robolectric.Shadows.shadowOf(sub).getNextStartedActivity());
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(RunApp.idleUntil(() -> (list[0] = find(main.getWindow().getDecorView(), units)) != null, 10000));
        // the test units (the server's home list has far fewer), then the footer rows
        assertTrue(list[0].getAdapter().getItemCount() > units);
    }

    private static RecyclerView find(View v, int units) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null
                && ((RecyclerView) v).getAdapter().getItemCount() >= units) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = find(((ViewGroup) v).getChildAt(i), units);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
