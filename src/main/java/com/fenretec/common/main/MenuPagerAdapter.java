/*
 * Supplies main-tab fragments to a ViewPager that reports a huge page count, so positions wrap
 * around the menu list. For each position, getItem maps the position onto a menu index and chooses
 * between a web fragment and a native fragment from the menu's link and web flag. It then packs
 * the request URL, shortcut name and menu bean into the fragment's arguments. The newest fragment
 * per menu index is kept for getFragment, and setPrimaryItem tracks the page currently shown.
 * Saved state has its per-page fragment states replaced, and errors while destroying or restoring
 * pages are logged or ignored.
 */
package com.fenretec.common.main;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.config.UrlUtils;

import com.fenretec.common.gnb.menuListBean;
import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.CommonApplication;
import com.fenretec.common.lottewebview.MainTabCallback;
import com.fenretec.common.util.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 메인 탭 FragmentStatePagerAdapter
 *
 */
public class MenuPagerAdapter extends FragmentStatePagerAdapter {
    private final String tag = MenuPagerAdapter.class.getSimpleName();
    /**
     * Reports 700000 virtual pages so swiping can keep going; getItem folds each position back
     * onto a menu with position % menuCount.
     */
    private static int maxCount = 2 * 350000;
    private Fragment primaryFragment;
    /**
     * One slot per menu index, starting as null, so getFragment returns null for a menu whose
     * fragment has not been created yet.
     */
    private ArrayList fragments ;
    private List<menuListBean> menuList;
    private int menuCount = 0;
    private int currentPosition = 0;
    private MainTabCallback listener;

    public MenuPagerAdapter(FragmentManager fm, List<menuListBean> menus, MainTabCallback listener) {
        super(fm);

        // Returning early leaves menuList and fragments null, so later getItem and getFragment
        // calls have nothing to read.
        if (menus == null || listener == null) {
            Logger2.e(tag, "menuList or listener is null! " + menus);
            return;
        }

        fragments = new ArrayList();
        this.menuList = menus;
        this.menuCount = menus.size();
        this.listener = listener;

        for ( int index = 0; index < menuCount; index++) {
            fragments.add( null);
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            super.destroyItem(container, position, object);
        } catch ( OutOfMemoryError err) {
            Logger2.i(tag, err.toString());
        } catch ( Exception ex) {
            Logger2.i(tag, ex.toString());
        }
    }

    @Override
    public Parcelable saveState() {
        // After the superclass writes its bundle, the entry under "states" is replaced by a
        // one-element array holding null, so no per-page fragment state is kept in what is saved.
        Bundle bundle = (Bundle) super.saveState();

        try {
            System.gc();
            System.runFinalization();
        }  catch (Exception Ex) {
        }
        if (bundle != null) {
            bundle.putParcelableArray("states", new Parcelable[1]);
        }

        return bundle;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        try {
            super.restoreState(state, loader);
        }  catch ( Exception ex) {
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {

        // Stores the page fragment as the current fragment only when it differs from the one
        // already recorded.
        Fragment fragment = getCurrentFragment();
        if (fragment != object) {
            primaryFragment = (Fragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getCount() {
        return maxCount;
    }
    public Fragment getCurrentFragment() {
        return primaryFragment;
    }
    public Fragment getFragment( int index) {
        return (Fragment)fragments.get(index);
    }

    @Override
    public Fragment getItem(int position) {
        // The first five positions get a plain empty Fragment with no menu attached.
        if (position < 5) return new Fragment();
        Fragment fragment;
        boolean bIsWebView  = true;

        try {

            // The shared currentPosition is overwritten on every call, e.g. with 3 menus position
            // 10 maps to menu 1; any exception, such as a zero menu count, falls back to menu 0.
            menuCount = menuList.size();
            currentPosition = position % menuCount;

        } catch (Exception e) {
            currentPosition = 0;
        }

        // In sub-menu mode with a non-empty sub-menu list, the web check uses the first sub-menu's
        // link; either way a link containing a fixed host substring, or isWebView equal to "Y" in
        // any case, selects the web fragment.
        if (CommonApplication.getGlobalApplicationContext().isSubMenuMode &&
                menuList.get(currentPosition).subMenuList !=null &&
                menuList.get(currentPosition).subMenuList.size() > 0 ) {
            bIsWebView = (!TextUtils.isEmpty(menuList.get(currentPosition).subMenuList.get(0).linkUrl) &&
                    menuList.get(currentPosition).subMenuList.get(0).linkUrl.contains("tvschedule.lotte")) ||
                    (!TextUtils.isEmpty(menuList.get(currentPosition).isWebView)) && menuList.get(currentPosition).isWebView.equalsIgnoreCase("Y");
        }else{
            bIsWebView = (!TextUtils.isEmpty(menuList.get(currentPosition).linkUrl) && menuList.get(currentPosition).linkUrl.contains("tvschedule.lotte")) ||
                    (!TextUtils.isEmpty(menuList.get(currentPosition).isWebView)) && menuList.get(currentPosition).isWebView.equalsIgnoreCase("Y");
        }

        if (bIsWebView) {
            fragment = new WebMenuFragment(); // 웹뷰 프래그먼트 생성
            ((WebMenuFragment) fragment).setMainActivityListener(listener);
        } else {

            fragment = new MainFragment(); // 네이티브 엔진ui 프래그먼트 생성
            ((MainFragment) fragment).setMainActivityListener(listener);
        }

        // A freshly created fragment has no arguments yet, so this block fills them on each call.
        if (fragment.getArguments() == null) {
            String reqUrl = null;
            String shcutLnkNm = null;

            if(CommonApplication.getGlobalApplicationContext().isSubMenuMode &&
                    menuList.get(currentPosition).subMenuList !=null &&
                    menuList.get(currentPosition).subMenuList.size() > 0 ){


                // The link comes from the sub-menu at currentSelectIndex; web pages prefix it with
                // the web server URL, native ones with the legacy host chosen by the saved
                // control-server index, and an empty link leaves reqUrl null.
                if (!TextUtils.isEmpty(menuList.get(currentPosition).subMenuList.get(menuList.get(currentPosition).currentSelectIndex).linkUrl))
                {
                    int nUIdx = AppPrefs.getInstance(fragment.getContext()).get_control_Server();

                    if (bIsWebView) {
                        reqUrl = UrlUtils.getWebServerUrl() + menuList.get(currentPosition).subMenuList.get(menuList.get(currentPosition).currentSelectIndex).linkUrl;
                    } else {
                        reqUrl = UrlUtils.ServerHostLegacy.getValue( nUIdx) + menuList.get(currentPosition).subMenuList.get(menuList.get(currentPosition).currentSelectIndex).linkUrl;
                    }
                }
                shcutLnkNm = menuList.get(currentPosition).subMenuList.get(menuList.get(currentPosition).currentSelectIndex).shcut_lnk_nm;
            }else {

                if (!TextUtils.isEmpty(menuList.get(currentPosition).linkUrl)) {

                    int nUIdx = AppPrefs.getInstance(fragment.getContext()).get_control_Server();
                    if (bIsWebView) {
                        reqUrl = UrlUtils.getWebServerUrl() + menuList.get(currentPosition).linkUrl;
                    } else {
                        reqUrl = UrlUtils.ServerHostLegacy.getValue(nUIdx) + menuList.get(currentPosition).linkUrl;
                    }
                }
                shcutLnkNm = menuList.get(currentPosition).shcut_lnk_nm;
            }

            Bundle bundle = new Bundle();
            bundle.putInt("realPosition", currentPosition);
            // "realPosition" is the menu index and "identifier" the raw pager position, e.g. menu
            // 1 and position 10 for the example above.
            bundle.putInt("identifier", position);
            bundle.putString("menuReqUrl", reqUrl);
            bundle.putString("menuShcutLnkNm", shcutLnkNm);
            bundle.putString("menuSelected", menuList.get(currentPosition).selected);
            bundle.putSerializable("menuList", menuList.get(currentPosition));
            fragment.setArguments(bundle);
        }
        // Overwrites the slot for this menu index, so when several virtual positions map to one
        // menu, only the newest fragment is kept.
        fragments.set( currentPosition, fragment);
        return fragment;
    }

    public void setLinkUrl(String url) {

    }
}
