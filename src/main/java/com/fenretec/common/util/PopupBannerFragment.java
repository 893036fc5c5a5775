/*
 * Shows banner images in a popup pager with dot indicators, previous/next arrows and close
 * controls. Callers must hand over the data through setData before the view is created, because
 * onCreateView attaches the stored close listener and setupBanner builds the dots and adapter from
 * items. When items is empty at attach time or at activity creation, the fragment removes itself
 * with a state-loss-tolerant transaction. On each page change, the pager position is reduced
 * modulo the item count to a dot index. updateIndicator tracks that index in currentPosition so it
 * can switch the previously active dot back off.
 */
package com.fenretec.common.util;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

import com.fenretec.common.gnb.MainContsInfoBean;
import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.view.gpnbanner.BannerItemProvider;
import com.fenretec.common.view.gpnbanner.GPNBannerViewPager;

import java.util.ArrayList;

public class PopupBannerFragment extends Fragment implements View.OnClickListener{
	private final String logTag = PopupBannerFragment.class.getSimpleName();

	private Context context;
	private PopupPagerAdapter adapter;
	private ImageView prevButton, nextButton;//이전,다음 버튼
	private View dimView;//배경
	private LinearLayout indicatorWrap, popupLayout;//인디게이터 영역, 팝업레이어
	private TextView todayCloseButton;//오늘은 그만보기
	private TextView closeButton;//닫기
	private View.OnClickListener closeListener;//닫기 리스너
    /**
     * Banner entries, cast to MainContsInfoBean.PopupBeanList by the adapter; setData replaces the
     * contents rather than the list itself.
     */
    private ArrayList<Object> items = new ArrayList<>();

    /**
     * Index of the dot currently drawn active; starts at 0 to match buildIndicatorDots, which
     * makes the first dot active.
     */
    private int currentPosition = 0;

	private GPNBannerViewPager bannerPager;

	public PopupBannerFragment() {


	}

	/**
	 * Dots are built before the adapter is attached; with fewer than two items, no dots are built
	 * and the arrows are hidden, so a single banner shows only its image.
	 */
	private void setupBanner(){
		buildIndicatorDots();

		// Requires the pager's context to be an AppCompatActivity to obtain the support
		// FragmentManager; any other host fails this cast.
		adapter = new PopupPagerAdapter(((AppCompatActivity) bannerPager.getContext()).getSupportFragmentManager());
		bannerPager.setGpViewPagerAdapter(adapter);

		//배너 하나일때 인벤트 제거
		if (items != null && items.size() <2) {
			bannerPager.setInfinity(false);
			prevButton.setVisibility(View.GONE);
			nextButton.setVisibility(View.GONE);
		} else
			bannerPager.setInfinity(true);

		bannerPager.setTimer(false, 0, true);

		bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Maps the pager position onto a dot: with 3 items, position 7 gives dot 1.
				updateIndicator(position%items.size());

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

		});
		// Tells the pager to re-read the adapter's count now that the adapter and listener are in
		// place.
		bannerPager.getAdapter().notifyDataSetChanged();
	}

	/**
	 * Activates the dot at position and deactivates the previous one; returns early when no dots
	 * exist, and logs any failure such as an index with no matching child.
	 */
	private void updateIndicator(int position) {
        try {
            if (indicatorWrap == null || indicatorWrap.getChildCount() == 0) {
                return;
            }

            Logger2.d(logTag, "setCurrentItem position :  " + position);

            ((ImageView) indicatorWrap.getChildAt(position)).setImageResource(DrawableRes.main_popup_dot_active);
            if (currentPosition != position) {
                ((ImageView) indicatorWrap.getChildAt(currentPosition)).setImageResource(DrawableRes.main_popup_dot_inactive);
            }

            currentPosition = position;
        } catch (Exception e) {
            Logger2.e(logTag, e.getMessage());
        }
	}

	private void buildIndicatorDots() {
		// No dots for zero or one item, matching the hidden arrows in setupBanner.
		if (indicatorWrap == null || items == null || items.size() < 2) {
			return;
		}
		// Clears earlier dots so a repeated call does not append a second set.
		indicatorWrap.removeAllViews();

		// One LayoutParams instance is shared by every dot, giving each 3dp of left and right
		// margin.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(
				ScreenUtils.getDipToPixel(3),
				0, //top
				ScreenUtils.getDipToPixel(3),
				0); //bottom

		for(int i=0; i<items.size(); i++) {
			ImageView dot = new ImageView(indicatorWrap.getContext());
			if (i==0) {
				dot.setImageResource(DrawableRes.main_popup_dot_active);
			} else {
				dot.setImageResource(DrawableRes.main_popup_dot_inactive);
			}
			dot.setLayoutParams(layoutParams);
			indicatorWrap.addView(dot);
		}
	}

    /**
     * Second empty-data check; together with onAttach it keeps an empty popup from staying in the
     * fragment manager.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
        	if (items==null || items.size()==0) {
				FragmentTransaction trans = getActivity().getFragmentManager().beginTransaction();
				trans.remove(this).commitAllowingStateLoss();
			}

        }catch (Exception e){
            Logger2.e(logTag,e.getMessage());
        }
    }

    /**
     * Removes the fragment as soon as it is attached when no banners were supplied.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
        	if (items==null || items.size()==0) {
				FragmentTransaction trans = getActivity().getFragmentManager().beginTransaction();
				trans.remove(this).commitAllowingStateLoss();
			}

        }catch (Exception e){
            Logger2.e(logTag,e.getMessage());
        }
    }

    @Override
	public void onClick(View v) {
		Logger2.d(logTag, "onClick v = " + v.getId());
		// Steps one page back or forward with animation; whether stepping past either end wraps
		// depends on the infinite mode chosen in setupBanner.
		if(v.getId() == (IdRes.btn_prev)) {
			int pos = bannerPager.getCurrentItem();
			bannerPager.setCurrentItem(pos - 1, true);
		} else if(v.getId() == (IdRes.btn_next)) {
			int pos = bannerPager.getCurrentItem();
			bannerPager.setCurrentItem(pos + 1, true);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}// end of onCreate

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent; the fragment framework adds the returned view itself.
		View layout = inflater.inflate(LayoutRes.popup_dialog, null);
		dimView = layout.findViewById(IdRes.popup_dim);
		popupLayout = (LinearLayout)layout.findViewById(IdRes.popup_layout);
		bannerPager = (GPNBannerViewPager) layout.findViewById(IdRes.popup_viewpager);
		indicatorWrap = (LinearLayout)layout.findViewById(IdRes.indicator_wrap);
		prevButton = (ImageView)layout.findViewById(IdRes.btn_prev);
		nextButton = (ImageView)layout.findViewById(IdRes.btn_next);
		todayCloseButton = (TextView)layout.findViewById(IdRes.popup_today_close);
		closeButton = (TextView)layout.findViewById(IdRes.popup_close);

		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		// The dim background, today-close and close buttons all share the listener from setData,
		// so none of them closes the popup unless setData ran first.
		dimView.setOnClickListener(closeListener);
		todayCloseButton.setOnClickListener(closeListener);
		closeButton.setOnClickListener(closeListener);

		// Runs only after every view lookup, because it uses the pager, indicator container and
		// arrow buttons found above.
		setupBanner();

		return layout;
	}//end of onCreateView

    /**
     * The context is kept for the adapter's inflation and image loading; a null list keeps the
     * previous items unchanged.
     */
    public void setData(Context con, View.OnClickListener _l, ArrayList arrayData) {
		this.context = con;
		closeListener = _l;
		if(arrayData != null) {
			items.clear();
			items.addAll(arrayData);
		}
    }

	/**
	 * The page count follows items. Each page is inflated from popup_dialog_item and shows its
	 * banner's image; item clicks are ignored.
	 */
	class PopupPagerAdapter extends BannerItemProvider{

		/**
		 * Pages come from items: each one is inflated from popup_dialog_item and shows one
		 * banner's image, and clicks on an item do nothing.
		 */
		public PopupPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public void onClickItem(int pos) {
		}

		@Override
		public int getItemCount() {
			if (items == null) return 0;
			return items.size();
		}

		@Override
		public void onCreateView(LayoutInflater mInflater, ViewGroup addView, Bundle savedInstanceState, int position) {
		}

		/**
		 * Uses the context stored by setData, so that context must be non-null by the time pages
		 * are created.
		 */
		@Override
		public ViewGroup getAddView() {
			ViewGroup addLayout = (ViewGroup) ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(LayoutRes.popup_dialog_item,
							null);
			return addLayout;
		}

		@Override
		public void onCreateAddView(ViewGroup ParentView, int position) {
			ImageView image = new ImageView(context);
			image.setAdjustViewBounds(true);
			((ViewGroup) ParentView.getChildAt(0)).addView(image);
			getImageView(image, position);
		}

		@Override
		public void getImageView(ImageView image, int position) {
			// Alt text becomes the image's content description; the image URL is loaded into the
			// view, with img_no_r as the drawable passed to the loader.
			MainContsInfoBean.PopupBeanList item = (MainContsInfoBean.PopupBeanList) items.get(position);
			image.setContentDescription(item.popupAltCont);
			ImageLoader2.Load(context, item.popupImgUrl, image, DrawableRes.img_no_r);
		}

		@Override
		public void notifyPageChanged(ViewGroup newContainer, boolean isCall) {

		}
	}
} //end of class
