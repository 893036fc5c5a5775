package com.fenretec.common.mediacommerce;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Pages of the media panel, one MediaCommerceVideoFragment per position. The pages in use are kept
 * so the panel can reach them, and the panel is told through setVPAdapterPrimaryItem each time
 * another page becomes the shown one.
 */
public class McPagerAdapter extends FragmentStatePagerAdapter {

    private final int count;
    private final McFragmentCallback callback;
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    private McMediaData data;
    private Fragment currentFragment;
    private boolean primaryChanged;

    public McPagerAdapter(FragmentManager fm, McMediaData data, int count, McFragmentCallback callback) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.data = data;
        this.count = count;
        this.callback = callback;
    }

    @Override
    public Fragment getItem(int position) {
        MediaCommerceVideoFragment fragment = new MediaCommerceVideoFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("identifier", position);
        fragment.setArguments(arguments);
        fragment.setMcViewPagerListener(callback, data, position);
        return fragment;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        if (object == currentFragment) {
            currentFragment = null;
        }
        super.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object != currentFragment) {
            currentFragment = (Fragment) object;
            primaryChanged = true;
        }
    }

    /**
     * The page transaction is committed here, so the new page exists when the panel is told.
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        if (primaryChanged && currentFragment != null) {
            primaryChanged = false;
            if (callback != null) {
                callback.setVPAdapterPrimaryItem();
            }
        }
    }

    /**
     * After a page selection the panel is told again at the next update, even when the shown page
     * object did not change.
     */
    public void initPageSelected() {
        primaryChanged = true;
    }

    /**
     * The page at this position while it exists, or null.
     */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * Used by pages created from now on; existing pages get the data from the panel.
     */
    public void setData(McMediaData data) {
        this.data = data;
    }
}
