/*
 * Shows one banner page as a fragment. It builds a full-size FrameLayout, lets the provider fill
 * it for its page number, and forwards clicks and selection changes back to the provider. The page
 * number comes from the "page" argument set by create; onCreate reads it, and it is also saved and
 * restored with instance state. setAdapter has to be called before the view is created, or the
 * page shows only an empty image and ignores clicks.
 */
package com.fenretec.common.view.gpnbanner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

public class BannerPageFragment extends Fragment {

    BannerItemProvider provider;
    ViewGroup rootView;
    public int pageNumber;

    /**
     * Stores the page index under "page" in the arguments so that onCreate can read it back,
     * including when the system recreates the fragment.
     */
    public static BannerPageFragment create(int page) {
        BannerPageFragment fragment = new BannerPageFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The provider is not part of the saved state, so a fragment the system recreates has no
     * provider until this is called again.
     */
    public void setAdapter(BannerItemProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the fragment having been made by create, since only then are arguments
        // present.
        pageNumber = getArguments().getInt("page");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        rootView = new FrameLayout(getContext());
        ViewGroup.LayoutParams rootView_layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(rootView_layoutParams);
        // Without a provider the page gets no click listener and falls through to the empty image
        // below.
        if (provider != null) {
            provider.onCreateView(layoutInflater, viewGroup, savedInstanceState, pageNumber);
            if (provider.getAddView() != null) {
                rootView.addView(provider.getAddView());
                // The added view is already in rootView when the provider is told to fill it for
                // this page number.
                provider.onCreateAddView(rootView, pageNumber);
            }
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    provider.onClickItem(pageNumber);
                }
            });
        }

        // Fall back to an empty image when the provider added nothing
        if (rootView.getChildCount() <= 0) {
            ImageView imageView = new ImageView(getContext());
            FrameLayout.LayoutParams fl_params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(fl_params);
            imageView.setAdjustViewBounds(true);
            rootView.addView(imageView);
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("page", pageNumber);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if(savedInstanceState != null) {
            pageNumber = savedInstanceState.getInt("page");
        }
    }

    /**
     * Tells the provider whether this page is now shown (true) or pending (false). If the view has
     * not been created yet, rootView is still null and is passed on as null.
     */
    public void onPageSelected(boolean selected) {
        if (provider != null) {
            provider.notifyPageChanged(rootView, selected);
        }
    }
}
