/*
 * Supplies BannerPageFragment pages to a ViewPager from a single BannerItemProvider, optionally as
 * an endless loop. In endless mode the pager sees Integer.MAX_VALUE positions, and each position
 * maps to a page by taking it modulo the provider's count. Each fragment created for a position is
 * kept in a map keyed by pager position until the pager destroys it, so getFragment can find the
 * live page.
 */
package com.fenretec.common.view.gpnbanner;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.HashMap;
import java.util.Map;

public class GPNBannerAdapter extends FragmentStatePagerAdapter {

    public interface OnItemClickListener {
    }

    BannerItemProvider provider;
    boolean infinity = false;

    private Map<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();

    public GPNBannerAdapter(FragmentManager fragmentManager, BannerItemProvider provider) {
        super(fragmentManager);
        this.provider = provider;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        if (fragments != null) {
            fragments.remove(position);
        }
    }

    @Override
    public int getCount() {
        // For example, 3 pages in endless mode report Integer.MAX_VALUE, while 0 or 1 page report
        // that count, so a single page never loops.
        if (infinity) {
            int count = getRealCount();
            if (count <= 1) {
                return count;
            } else {
                return Integer.MAX_VALUE;
            }
        } else {
            return provider.getItemCount();
        }
    }

    public Fragment getFragment(int index) {
        if (fragments == null) return null;
        return fragments.get(Integer.valueOf(index));
    }

    @Override
    public Fragment getItem(int index) {
        BannerPageFragment fragment = null;
        try {
            // With 3 pages, position 7 becomes page 1. With no pages the modulo throws
            // ArithmeticException, and page 0 is made instead.
            fragment = BannerPageFragment.create(index % getRealCount());
        } catch (Exception e) {
            fragment = BannerPageFragment.create(0);
        }
        fragment.setAdapter(provider);

        if (fragments != null) {
            // The map is keyed by pager position, not by page, so in endless mode several entries
            // can show the same page.
            fragments.put(Integer.valueOf(index), fragment);
        }
        return fragment;
    }

    public int getRealCount() {
        if (this.provider == null) {
            return 0;
        }
        return provider.getItemCount();
    }

    @Override
    public void notifyDataSetChanged() {
        // The pager is not refreshed while there is no provider or no page.
        if (provider == null || getRealCount() == 0) return;
        super.notifyDataSetChanged();
    }

    public void setGpOnClickListener(OnItemClickListener onItemClickListener) {

    }
    public void setInfinity(boolean infinity) {
        this.infinity = infinity;
    }
}
