package app.host;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.fenretec.common.lottewebview.MainActivity;
import com.fenretec.common.main.ItemListAdapter2;
import com.fenretec.common.main.MainFragment;
import com.fenretec.common.main.bean.ItemBaseBean;

import app.res2.IdRes;

/** What the home screen shows, read from its views: the unit list of a native tab page. */
public final class HomeScreen {
    private HomeScreen() {
    }

    /** The unit list of a tab page, or null while the page (or its list) is not built. */
    public static ItemListAdapter2 list(Fragment page) {
        if (!(page instanceof MainFragment) || page.getView() == null) {
            return null;
        }
        View list = page.getView().findViewById(IdRes.recyclerview);
        return list == null ? null : (ItemListAdapter2) ((androidx.recyclerview.widget.RecyclerView) list).getAdapter();
    }

    /** True once the page's list holds units from the server (not the error unit). */
    public static boolean loaded(Fragment page) {
        ItemListAdapter2 list = list(page);
        if (list == null || list.getItems() == null || list.getItems().isEmpty()) {
            return false;
        }
        for (ItemBaseBean item : list.getItems()) {
            if ("common_error_tap".equals(item.meta.sid)) {
                return false;
            }
        }
        return true;
    }

    /** The home tab (the first menu's page) is shown and its units have loaded. */
    public static boolean homeTabLoaded(MainActivity activity) {
        return MainActivity.mPrioComplete && activity.getCurrentPosition() == activity.getFirstMenuIdx()
                && loaded(activity.getCurrentFragment());
    }
}
