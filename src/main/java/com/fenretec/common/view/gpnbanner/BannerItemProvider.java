/*
 * Defines the callbacks a banner page uses to get its content: the page count, the view to place
 * in each page, what to do on a click, and when a page becomes shown or pending. Subclasses
 * receive the fragment manager through the constructor, which keeps it in a public field.
 */
package com.fenretec.common.view.gpnbanner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

public abstract class BannerItemProvider {

    public FragmentManager mFragmentManager;

    public abstract int getItemCount();
    public abstract void onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle, int position);

    /**
     * The page fragment calls this twice, first to test for null and then to get the view it adds
     * to the page.
     */
    public abstract ViewGroup getAddView();
    public abstract void onCreateAddView(ViewGroup viewGroup, int position);

    public abstract void getImageView(ImageView imageView, int position);
    public abstract void onClickItem(int position);

    /**
     * 페이지의 상태가 변했을때 호출됩니다.
     * @param viewGroup
     * @param currentSelected 현재 선택되어서 show 중이면 true, 팬딩중이면 false
     */
    public abstract void notifyPageChanged(ViewGroup viewGroup, boolean currentSelected);

    public BannerItemProvider(FragmentManager fragmentManager) {
        this.mFragmentManager = fragmentManager;
    }
}
