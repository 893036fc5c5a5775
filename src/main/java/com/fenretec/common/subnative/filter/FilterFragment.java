/*
 * Shows a search-result filter list in a RecyclerView: it requests a list from the server through
 * DataManager, turns each JSON element into an ItemBaseBean keyed by its meta sid, and shows the
 * result. Section beans are stored in the shared FilterManager, and the section named by
 * FilterManager.selectFilter is expanded into one row per entry. Total count and the delivery and
 * coupon flags go to SubNativeListener. reloadFilter saves the scroll anchor, bumps a request
 * counter so stale search-detail responses are dropped, and loads again. openFilterItem rebuilds
 * the rows from the stored sections without a request. onCreateView builds the views and starts
 * the first load; onDestroyView stops message and response handling, and onDetach drops the view
 * references.
 */
package com.fenretec.common.subnative.filter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenretec.common.lottewebview.MainTabCallback;
import com.fenretec.common.lottewebview.manager.DataManager;
import com.fenretec.common.main.MainFragment;
import com.fenretec.common.main.MainFragmentControllerImpl;
import com.fenretec.common.main.ItemListAdapter2;
import com.fenretec.common.main.bean.ItemBaseBean;
import com.fenretec.common.main.bean.MainListBean;
import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.main.factory.ItemBeanFactory;
import com.fenretec.common.main.category.PositionHelper;
import com.fenretec.common.main.category.OverlayViewManager;
import com.fenretec.common.main.category.ScrollItemHandler;
import com.fenretec.common.main.category.MainItemTouchListener;
import com.fenretec.common.main.category.ResultCallback;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.subnative.SubNativeActivity;
import com.fenretec.common.subnative.SubNativeListener;
import com.fenretec.common.subnative.filter.bean.search_detail_result_brand_info_bean;
import com.fenretec.common.subnative.filter.bean.search_detail_result_category_info_bean;
import com.fenretec.common.subnative.filter.bean.search_detail_result_category_lvl1_info_bean;
import com.fenretec.common.subnative.filter.bean.search_detail_result_category_lvl2_info_bean;
import com.fenretec.common.subnative.filter.bean.search_detail_result_color_info_bean;
import com.fenretec.common.subnative.filter.bean.search_detail_result_condition_info_bean;
import com.fenretec.common.subnative.filter.bean.search_detail_result_gender_info_bean;
import com.fenretec.common.subnative.filter.bean.search_detail_result_no_data_bean;
import com.fenretec.common.subnative.filter.bean.search_detail_result_size_info_bean;
import com.fenretec.common.subnative.filter.bean.search_detail_result_stap_info_bean;
import com.fenretec.common.subnative.filter.bean.search_detail_result_style_info_bean;
import com.fenretec.common.subnative.filter.bean.search_detail_result_total_count_info_bean;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.MessageHandler;
import com.fenretec.common.view.CustomSwipeLayout;
import com.fenretec.common.view.ProgressImage;
import com.fenretec.common.view.SectionRecyclerView.IndexPath;
import com.fenretec.common.view.SectionRecyclerView.SectionRecyclerView;

import com.google.gson.JsonElement;
import app.shop.core.R;
import app.config.UrlUtils;
import app.res2.manager.EventManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * Handler.Callback receives the messages posted through messageHandler by the controller and the
 * scroll handler; EventObserver receives onMainEvent while the view exists.
 */
public class FilterFragment extends MainFragment implements Handler.Callback, EventManager.EventObserver {

	private final String TAG = FilterFragment.class.getSimpleName();

	private CustomSwipeLayout mSwipeRefreshLayout;

	private SectionRecyclerView mRecyclerView;
	private ViewGroup mView;
	private View mChildView;
	/**
	 * Both come from the fragment arguments; mRealPosition is compared with the activity's current
	 * tab and current position to decide whether this fragment is the one on screen.
	 */
	private int mIdentifier, mRealPosition;
	/**
	 * URL loaded by onCreateView and by swipe refresh, and also handed to the controller, the
	 * scroll handler and the overlay manager as this fragment's key.
	 */
	private String mMenuUrl;

	private ItemListAdapter2 mAdapter;
	//mainFragmentlistener 구현클래스
	private MainFragmentControllerImpl mMainFragmentListenerImpl;
	//scroll리스너
	private ScrollItemHandler mOnMainScrollListener;
	//아이템 위치 판읽
	private PositionHelper mPositoinHelper;

	private MainTabCallback mMainActityListener;

	/**
	 * Set right after a request is queued, so it holds the last URL sent rather than the last one
	 * answered.
	 */
	private String mLastReqUrl;

	private MessageHandler messageHandler;

	/**
	 * True from onAttach or onCreateView until onDestroyView. Message handling and response processing do nothing
	 * while it is false.
	 */
	private boolean mAttached = false;

	/**
	 * Shared filter state: filterMap is sent as request parameters, filterItem collects parsed
	 * sections, selectFilter picks the section to expand, and position/offset hold the scroll
	 * anchor. Only onCreateView and swipe refresh check it for null before use.
	 */
	public FilterManager mFilterManager;
	public SubNativeListener mSubNativeListener;
	//filterFragmet viewOverList
	private OverlayViewManager mViewOverList;
	private List<ItemBaseBean> mRefreshItemList;
	private boolean mMenuSelected = false;
	private  RelativeLayout progress_bar;
	private  ProgressImage progressImg;

	/**
	 * Generation counter for search-detail requests. load copies the value when it sends a
	 * request, and reloadFilter increments it. If reloadFilter runs twice, the first request holds
	 * 1 and the second holds 2, so a late first response is ignored.
	 */
	private int requestCount = 0;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Also set in onCreateView, because onDestroyView clears it while the fragment may stay
		// attached and build a new view later.
		mAttached = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger2.i(TAG, "-----------------------");
		Logger2.i(TAG, "onCreate()");
		Logger2.i(TAG, "-----------------------");
		// mPositoinHelper is still null here, so the override only passes the hint to the
		// framework and returns.
		setUserVisibleHint(false);
		Bundle args = getArguments();
		// The arguments bundle is dereferenced without a null check, so the fragment must be
		// created with identifier, realPosition and menuReqUrl set.
		mIdentifier = args.getInt("identifier");
		mRealPosition = args.getInt("realPosition");
		mMenuUrl = args.getString("menuReqUrl");

		String selected = args.getString("menuSelected");
		// Only the exact string "Y" turns the flag on; null, empty or any other value leaves it
		// false.
		if(!TextUtils.isEmpty(selected) && selected.equals("Y")){
			mMenuSelected = true;
		}

		Logger2.d(TAG, "onCreate() mMenuUrl = " + mMenuUrl + ", identifier =" + mIdentifier + ", pos = " + mRealPosition + ", mMenuSelected = " + mMenuSelected);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// When the view is built again, the old root is taken out of its parent and emptied, so
		// the previous child layout is not kept in it.
		if (mView != null) {
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null) parent.removeView(mView);
			mView.removeAllViews();
		}

		mView = (ViewGroup) inflater.inflate(R.layout.layout_main, container, false);

		// Paired with removeObserver in onDestroyView, so events only arrive while a view exists.
		EventManager.getInstance().addObserver(this);
		mAttached = true;
		Logger2.d(TAG, "onCreateView() mRealPosition = " + mRealPosition);

		mChildView = inflater.inflate(R.layout.layout_main_child, null);

		mRecyclerView = mChildView.findViewById(R.id.recyclerview);
		progress_bar= mChildView.findViewById(R.id.progress_bar);
		progressImg= mChildView.findViewById(R.id.progressImg);

		// When the child layout has the animation view, it is paused, hidden and the reference
		// dropped, so loading is shown only through progress_bar and progressImg.
		lottieAnimationView = mChildView.findViewById(R.id.lottieAnimationView);
		if(lottieAnimationView != null){
			lottieAnimationView.pauseAnimation();
			lottieAnimationView.setVisibility(View.GONE);
			lottieAnimationView = null;
		}

		// If setMainActivityListener was not called first, the host activity is used and must
		// implement MainTabCallback, or the cast throws.
		if (mMainActityListener == null) {
			Logger2.w(TAG, "mMainActityListener is  null");
			mMainActityListener = (MainTabCallback) getActivity();
		}

		// One handler instance is shared by the controller and the scroll handler, so all their
		// posts end up in handleMessage on this fragment.
		messageHandler = new MessageHandler(getContext(), this);
		// The controller is built first because the scroll handler, the touch listener and the
		// adapter all take it.
		mMainFragmentListenerImpl = new MainFragmentControllerImpl(this, mMainActityListener, mMenuUrl, "", messageHandler);
		//아이템 위치 판별
		mPositoinHelper = PositionHelper.createHelper(mRecyclerView);
		mOnMainScrollListener = new ScrollItemHandler(getContext(), mMainFragmentListenerImpl, mMainActityListener, mPositoinHelper, mMenuUrl, messageHandler);
		//아이템 클릭 이벤트
		mRecyclerView.addOnItemTouchListener(new MainItemTouchListener(mMainFragmentListenerImpl));
		mAdapter = new ItemListAdapter2(getContext(), mRealPosition, mMainFragmentListenerImpl);
		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.addOnScrollListener(mOnMainScrollListener);
		mRecyclerView.setNestedScrollingEnabled(false);
		//아이템 추가시 아이템위치에 따른 노티
		mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
			@Override
			public void onChildViewAttachedToWindow(View view) {
				ItemBaseView itemBaseView = (ItemBaseView) view;

				if (mOnMainScrollListener != null && itemBaseView!= null && itemBaseView.getAttachListener() != null) {
					Logger2.d(TAG, "onChildViewAttachedToWindow() sid = " + itemBaseView.getSid() + ", idx = " + itemBaseView.getRealCurrentPosition());

					mOnMainScrollListener.notifyAttachOnScroll(mRecyclerView, itemBaseView);
				}
			}

			@Override
			public void onChildViewDetachedFromWindow(View view) {
				ItemBaseView itemBaseView = (ItemBaseView) view;
				if (itemBaseView != null) {
					if (itemBaseView.getPositionListener() != null) {
						itemBaseView.getPositionListener().onHide();
					}
					if (itemBaseView.getVideoListener() != null) {
						itemBaseView.getVideoListener().onStop();
					}
				}
			}
		});

		// The controller gets the adapter only after the adapter exists, since the adapter itself
		// needed the controller.
		mMainFragmentListenerImpl.setAdapter(mAdapter);

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mChildView.setLayoutParams(params);
		mView.addView(mChildView);

		// Stays visible until processResponse or processError hides it.
		progress_bar.setVisibility(View.VISIBLE);

		//refrash 리스너
		initSwipeRefresh();

		//필터 맵 데이터(URL) 통신
		if (mFilterManager != null) {
			// The stored filter parameters are used only when setFilterManager was called before
			// the view was built.
			load(mMenuUrl, mFilterManager.filterMap);
		} else {
			load(mMenuUrl);
		}

		return mView;
	}
	//refreshlayout 리스너 설정
	private void initSwipeRefresh() {
		mSwipeRefreshLayout = mChildView.findViewById(R.id.swipeRefreshLayout);

		// Scheme colors for animation
		mSwipeRefreshLayout.setColorSchemeResources(
				R.color.blue,
				R.color.yellow,
				R.color.green,
				R.color.red,
				R.color.blue);

		// Reloads the same URL and parameters but does not bump requestCount, so a search-detail
		// response still pending from an earlier request is also processed.
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				Logger2.d(TAG, "onRefresh() called by swipe");
				if (mFilterManager != null) {
					load(mMenuUrl, mFilterManager.filterMap);
				} else {
					load(mMenuUrl);
				}
			}
		});

		// Returning true blocks the pull gesture: either the list is not at its top, or the
		// activity reports that refresh is unavailable.
		mSwipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
			@Override
			public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
				if (mRecyclerView != null) {
					if (mRecyclerView.canScrollVertically(-1)) {
						return true;
					}
				}

				if (mMainActityListener != null) {
					if (!mMainActityListener.isRefreshAvailable()) {
						return true;
					}
				}

				return false;
			}
		});
	}


	@Override
	public void onMainEvent(int event, Object data) {
		Logger2.d(TAG, "onMainEvent() menuUrl = " + mMenuUrl + ", code = " + event + ", data = " + data);
		switch (event) {
			case 100002:
				if (mRecyclerView == null || !isNowVisible()) {
					return;
				}

				mRecyclerView.scrollToPosition(0);
				break;
			default:
				if (mOnMainScrollListener != null) {
					mOnMainScrollListener.sendMainEvent(event, data, mRecyclerView);
				}
				break;
		}
	}
	@Override
	public ScrollItemHandler getMainScrollerListener() {
		return mOnMainScrollListener;
	}

	@Override
	protected boolean isNowVisible() {
		// True only when the activity's current fragment is this instance and its current tab
		// equals mRealPosition.
		return mMainActityListener != null && mMainActityListener.getCurrentFragment() == this &&
				mMainActityListener.getCurrentTab() == mRealPosition;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg == null) {
			return false;
		}

		if (!mAttached) {
			return false;
		}
		switch (msg.what) {
			case 0:
				// msg.obj must be a Boolean here; a null value fails on unboxing.
				boolean isShow = (boolean) msg.obj;
				showFragmentProgressBar(isShow);
				break;
			case 1:
				if (mRecyclerView == null) return false;
				if (!mRecyclerView.canScrollVertically(-1)) {	// 초기상태
					if (mMainActityListener != null) mMainActityListener.showToolbarContainer();
				}
				break;
			case 2:
				ItemBaseView itemView = (ItemBaseView) msg.obj;
				if (itemView != null && itemView.getAttachListener() != null && itemView.getAttachListener().isAttached()) {
					itemView.getAttachListener().onDetachFromList();
				}
				break;
			case 3:
				itemView = (ItemBaseView) msg.obj;

				if (itemView != null && itemView.getAttachListener() != null && !itemView.getAttachListener().isAttached()) {
					itemView.getAttachListener().onAttachToList();
				} else {
					Logger2.e(TAG, "view is null : " + itemView);
				}
				break;
		}

		return false;
	}
	@Override
	public void onPause() {
		super.onPause();
		Logger2.d(TAG, "onPause()");
		if (mOnMainScrollListener != null) {
			// Tells the scroll handler the tab is no longer current, so rows can react as hidden.
			mOnMainScrollListener.notifyOnTabChange(false, mRecyclerView);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// On resume the hint is recomputed from isNowVisible, which re-notifies the scroll handler
		// and the top button.
		if (EventUtil.isActive(getContext())) {
			setUserVisibleHint(isNowVisible());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.gc();
	}

	@Override
	public void onDetach() {
		Logger2.d(TAG, "onDetach");
		if (mView != null) mView.removeAllViews();

		mView = null;
		mChildView = null;
		mSwipeRefreshLayout = null;

		if (mAdapter != null) mAdapter.setItems(null);

		if (mRecyclerView != null) {
			mRecyclerView.removeAllViews();
			mRecyclerView.setAdapter(null);
		}

		mAdapter = null;
		mRecyclerView = null;
		mMainActityListener = null;
		mMainFragmentListenerImpl = null;
		mOnMainScrollListener = null;
		mPositoinHelper = null;
		messageHandler = null;
		mViewOverList = null;
		progress_bar=null;
		progressImg=null;
		super.onDetach();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing the flag makes late network callbacks and queued messages return early instead
		// of touching views.
		mAttached = false;
		Logger2.d(TAG, "onDestroyView()");
		EventManager.getInstance().removeObserver(this);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		try {
			Logger2.d(TAG, "setUserVisibleHint(" + mMenuUrl + ") this.isVisible() = " + isVisible() + ", isVisibleToUser = " + isVisibleToUser);

			if (mPositoinHelper == null) {
				return;
			}

			isVisible();

			if (mOnMainScrollListener != null && mRecyclerView != null) {
				mOnMainScrollListener.notifyOnTabChange(isNowVisible(), mRecyclerView);
			}

			// The top button is shown only when this fragment is on screen and the list is
			// scrolled away from its top.
			if (mMainActityListener != null && isNowVisible()) {	// 현재 표시된 Fragment
				if (mOnMainScrollListener != null) {
					setTopBtnVisible(!mOnMainScrollListener.isTop(mRecyclerView));
				}
			}
		} catch (Exception e) {
			Logger2.e(TAG, e.getMessage());
		}
	}


	/**
	 * 섹션 위치로 이동
	 *
	 * @param section 이동할 섹션
	 */
	@Override
	public void moveListSectionTo(int section, int yOffset) {
		Logger2.d(TAG, "moveListSectionTo() " + section + ", offset = " + yOffset);

		if (mRecyclerView == null || section <= 0 || mAdapter == null) {
			Logger2.e(TAG, "mRecyclerView is null or section <= 0 " + section);
			return;
		}

		List<ItemBaseBean> items = mAdapter.getItems();
		int position = -1;

		if (items != null && items.size() > section) {
			position = 0;
			for (int i = 0; i < section; i++) {
				position += items.get(i).data.size();
			}
		}

		if (position < 0) {
			Logger2.e(TAG, "position is less than 0 : " + position);
			return;
		}

		moveListPositionTo(position, yOffset);
	}
	@Override
	public void moveListPositionTo(int position, int yOffset) {
		Logger2.d(TAG, "moveListPositionTo() " + position + ", offset = " + yOffset);

		if (mRecyclerView == null || position < 0) {
			Logger2.e(TAG, "mRecyclerView is null or position < 0 " + position);
			return;
		}

		((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, yOffset);
	}
	@Override
	public  void showViewOverList(String menuUrl, ItemBaseView itemBaseView, boolean isFullyVisible, boolean isCurrentFrag, RelativeLayout.LayoutParams params) {
		if(mViewOverList == null){
			mViewOverList  = new OverlayViewManager(mChildView, mRecyclerView, mOnMainScrollListener);
		}
		mViewOverList.showViewOverList(menuUrl, itemBaseView, isFullyVisible, isCurrentFrag, params, mMenuUrl);
	}
	@Override
	public  void showViewOverList(String menuUrl, ArrayList<String> scrollingViewList, int[] endSpacing, boolean skipBottom, int orientation, int position) {
		if(mViewOverList == null){
			mViewOverList  = new OverlayViewManager( mChildView, mRecyclerView, mOnMainScrollListener);
		}
		mViewOverList.showViewOverList(menuUrl, scrollingViewList, endSpacing,  skipBottom, orientation, position);
	}
	@Override
	public  void notifyAttachedView(String menuUrl) {
		if(mViewOverList != null){
			mViewOverList.notifyAttachedView(menuUrl);
		}
	}
	@Override
	public  void hideViewOverList(String menuUrl) {
		if(mViewOverList != null){
			mViewOverList.removeViewOverList(menuUrl,mMenuUrl);
		}
	}
	@Override
	public  void onListScroll(int dx, int dy){
			if(mViewOverList != null){
				mViewOverList.onListScroll(dx,dy);
			}
	}

	@Override
	public  void collapse(){
		if(mViewOverList != null){
			mViewOverList.collapse();
		}
	}

	@Override
	public void notifyDataSetChange(int idx, int changeCount) {
		Logger2.d(TAG, "notifyDataSetChange() startPos = " + idx + ", count = " + changeCount);
		if (mRecyclerView == null || mRecyclerView.getAdapter() == null) return;
		mRecyclerView.getAdapter().notifyDataSetChanged();
	}

	@Override
	public void load(String url, Map<String, String> params) {
		load(url, -1, params);
	}

	@Override
	public void load(String url) {
		load(url, -1, null);
	}

	@Override
	protected void load(String url, int position, Map<String, String> params) {
		IndexPath sIdxPath = null;
		if (position >= 0) {
			sIdxPath = new IndexPath(position, 0);
		}

		load(url, sIdxPath, null, params, null);
	}
	@Override
	protected void load(String path, String extend, String disable, int position, Map<String, String> params) {
		load(path, position, params);
	}

	/**
	 * Sends the request and routes the answer. Search-detail URLs go to the full processResponse
	 * and are dropped when stale. Other URLs use the short form without end index or callback.
	 * Transport failures go to processError.
	 */
	protected void load(String url, IndexPath sIdxPath, IndexPath eIdxPath, Map<String, String> params, ResultCallback callback) {
		// A local copy is taken before the request, so the callback can compare it with the field
		// once the answer arrives.
		int requestCount = this.requestCount;
		Logger2.i(TAG, "load() url = " + url);
		// An empty URL returns before any request, so any progress already shown is not hidden by
		// this call.
		if(TextUtils.isEmpty(url)){
			Logger2.w(TAG, "url is empty");
			return;
		}
		
		try{
			if(progress_bar != null && progressImg!= null) {
				progress_bar.setVisibility(View.VISIBLE);
				progressImg.setVisibility(View.VISIBLE);
			}
		}catch (Exception e){
			Logger2.d(TAG,e.toString());
		}
		//공통 통신 리스너
		DataManager.sharedManager().requestMainList(url, params, new retrofit2.Callback<MainListBean>() {
			@Override
			public void onResponse(retrofit2.Call<MainListBean> call, Response<MainListBean> response) {
				// The stale check applies only to URLs containing the search-detail path; answers
				// for other URLs are always processed.
				if (url.contains(UrlUtils.UrlPath.SUB_SEARCH_DETAIL_RESULT.getValue())) {
					if(requestCount == FilterFragment.this.requestCount) {
						processResponse(response.body(), sIdxPath, eIdxPath, url, callback);
					}else{
						return;
					}
				}else{
					// response.body() is null for an unsuccessful HTTP status, which
					// processResponse then treats as an error.
					processResponse(response.body(), sIdxPath, url);
				}
			}
			@Override
			public void onFailure(retrofit2.Call<MainListBean> call, Throwable t) {
				Logger2.d(TAG, "setTargetClass error");
				Logger2.d(TAG, t.toString());

				processError(null, t, url, sIdxPath);
			}
		});

		mLastReqUrl = url;
	}

	//통신 에러 처리
	private void processError(MainListBean response, Throwable t, String url, IndexPath sIdxPath) {
		if (response != null && response.header != null) {
			Logger2.w(TAG, String.format("%s : resultCode : %s, resultMsg : %s", url, response.header.resultCode, response.header.resultMsg));
		} else {
			Logger2.w(TAG, "response is null. url = " + url + ", error = " + t + ", header = " + (response == null ? "" : response.header));
		}

		if (!mAttached) {
			Logger2.d(TAG, "Fragment already destroyed!");
			return;
		}

		if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
			mSwipeRefreshLayout.setRefreshing(false);
		}

		if(progress_bar!=null && progressImg !=null){
			progress_bar.setVisibility(View.GONE);
			progressImg.setVisibility(View.GONE);
		}
		
		if (mMainActityListener != null && mMainActityListener.getFirstMenuIdx() == mRealPosition) {
			try {
				// mSubNativeListener may never have been set; the resulting exception is caught
				// and logged.
				mSubNativeListener.netWorkError(url);
			} catch (NullPointerException e) {
				Logger2.e(TAG, e.getMessage());
			} catch (Exception e) {
				Logger2.e(TAG, e.getMessage());
			}
		}
	}

	private void processResponse(MainListBean response, IndexPath sIdxPath, String url) {
		processResponse(response,  sIdxPath, null, url, null);
	}

	/**
	 * Each body element is parsed twice, first for its meta and then for its data. Each parsed
	 * section is added to the list and to FilterManager.filterItem, with the selected section
	 * expanded after it. The list is then replaced in full, or only below sIdxPath when that is
	 * valid. A failure on one element is logged and parsing goes on with the next.
	 */
	private void processResponse(MainListBean response, IndexPath sIdxPath, IndexPath eIdxPath, String url, ResultCallback callback) {

		if (!mAttached) {
			return;
		}

		if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
			mSwipeRefreshLayout.setRefreshing(false);
		}

		if (response != null && response.isSuccess()) {

			try {
				// Reported before parsing, so the listener hears of success even when no element
				// can be parsed.
				mSubNativeListener.successResponse(url);
			} catch (Exception e) {
				Logger2.e(TAG, e.getMessage());
			}

			List<com.google.gson.JsonObject> resDataList = response.body;

			if (resDataList != null) {
				final int length = resDataList.size();

				com.google.gson.Gson parser = new com.google.gson.Gson();

				List<ItemBaseBean> itemList = new ArrayList<>();

				ItemBaseBean dataBean;

				// One no-data bean serves the whole pass, so its title ends as the last one
				// written by insertNoDataFilter.
				search_detail_result_no_data_bean noDataItem = new search_detail_result_no_data_bean();
				Class<?> genericBeanClass;
				// 여러 아이템에 걸쳐 모은 값
				String totalCount = null;
				String deliveryYn = null;
				String cpnDownYn = null;
				//datalist 파싱
				for (int i = 0; i < length; ++i) {
					try {
						//첫번째 과정 메타 정보 분류
						JsonElement data = response.body.get(i);
						MainListBean.ParseMetaBean metaOnly = parser.fromJson(data, MainListBean.ParseMetaBean.class);
						MetaBean metaBean = metaOnly.meta;

						// An element without meta, sid or type throws; the catch at the loop's end
						// logs it and the element is skipped.
						if (metaBean == null || TextUtils.isEmpty(metaBean.sid) || TextUtils.isEmpty(metaBean.type)) {
							throw new IllegalArgumentException("meta is empty : metaBean = " + metaBean);
						}

						dataBean = new ItemBaseBean();
						dataBean.meta = new MetaBean();
						dataBean.meta.sid = metaBean.sid;
						// uid falls back to sid when the server leaves it empty.
						dataBean.meta.uid = TextUtils.isEmpty(metaBean.uid) ? metaBean.sid : metaBean.uid;
						dataBean.meta.refVer = metaBean.refVer;
						dataBean.meta.seq = metaBean.seq;
						dataBean.meta.loopCnt = metaBean.loopCnt;
						// The factory looks up bean classes by the String hash of the sid, so
						// sidInt must always be recomputed when sid changes.
						dataBean.meta.sidInt = metaBean.sid.hashCode();
						dataBean.meta.type = metaBean.type;
						dataBean.meta.colCnt = metaBean.colCnt;
						dataBean.meta.unitNm = metaBean.unitNm;
						dataBean.meta.asyncUrl = metaBean.asyncUrl;

						dataBean.data = new ArrayList<>();

						//두번째 과정 데이터 파싱
						genericBeanClass = ItemBeanFactory.getInstance().getItemClass(dataBean.meta.sidInt);
						// When the sid has no registered class, the refVer sids are tried in order
						// and the first registered one is kept. With refVer ["a", "b"] and only
						// "b" registered, the section becomes "b". If none match, sid is left as
						// the last refVer entry.
						if (genericBeanClass == null && (dataBean.meta.refVer != null && dataBean.meta.refVer.length > 0)) {
							// refVer 사용
							for (int j = 0; j < dataBean.meta.refVer.length; ++j) {
								dataBean.meta.sid = dataBean.meta.refVer[j];
								dataBean.meta.sidInt = dataBean.meta.sid.hashCode();

								if (!TextUtils.isEmpty(dataBean.meta.sid)) {
									genericBeanClass = ItemBeanFactory.getInstance().getItemClass(dataBean.meta.sidInt);
								}

								if (genericBeanClass != null) {
									dataBean.meta.sidInt = dataBean.meta.sid.hashCode();
									break;
								}
							}
						}

						// OBJECT holds one data object. If that object fails to parse, the whole
						// section is skipped through continue.
						if (metaBean.type.equals("OBJECT")) {

							MainListBean.ParseObjectDataBean secondObj = parser.fromJson(data, MainListBean.ParseObjectDataBean.class);
							try {
								// 첫번째 메타 에 정보에 따라서 세부 객체를 파서
								Object itemObj = parser.fromJson(secondObj.data, genericBeanClass);
								dataBean.data.add(itemObj);
							} catch (Exception e) {
								Logger2.e(TAG, e.getMessage());
								Logger2.e(TAG, "Section: data is invalid or sid not found! sid = " + dataBean.meta.sid);
								insertNotFoundView(itemList, dataBean);
								continue;
							}
						} else if (metaBean.type.equals("ARRAY")) {
							// ARRAY holds a list parsed element by element. On the first failure
							// dataBean becomes null, so the adding steps below leave the section
							// out.
							MainListBean.ParseArrayDataBean secondArray = parser.fromJson(data, MainListBean.ParseArrayDataBean.class);
							if (secondArray != null) {

								for (int j = 0; j < secondArray.data.size(); j++) {
									try {
										Object itemObj = parser.fromJson(secondArray.data.get(j), genericBeanClass);
										dataBean.data.add(itemObj);
									} catch (Exception e) {
										Logger2.e(TAG, "Second idx: data is invalid or sid not found! sid = " + dataBean.meta.sid);
										insertNotFoundView(itemList, dataBean);
										dataBean = null;
										break;
									}
								}
							} else {
								throw new IllegalArgumentException("type is invalid : metaBean.type = " + metaBean.type);
							}
						} else {
							throw new IllegalArgumentException("type is invalid : metaBean.type = " + metaBean.type);
						}
						//토탈 카운트 저장 후 다음 아이템으로
						if (dataBean != null && dataBean.meta.sid.equals("search_detail_result_total_count_info")) {
							totalCount = ((search_detail_result_total_count_info_bean) dataBean.data.get(0)).totCount;
							continue;
						}
						//상품 조건 파싱 객체
						if (dataBean != null && dataBean.meta.sid.equals("search_detail_result_condition_info")) {
							search_detail_result_condition_info_bean conditionBean = (search_detail_result_condition_info_bean) dataBean.data.get(0);
							if (conditionBean != null) {
								if (conditionBean.dlvList != null && conditionBean.dlvList.size() > 0) {
									deliveryYn = conditionBean.dlvList.get(0).dlv_free_yn;
								}
								if (conditionBean.cpnList != null && conditionBean.cpnList.size() > 0) {
									cpnDownYn = conditionBean.cpnList.get(0).inst_cpn_yn;
								}
							}
						}
						//필터 전체 수량 및 조건 셋팅
						if ((totalCount != null) && (deliveryYn != null && cpnDownYn != null)) {
							if (mSubNativeListener != null) {
								mSubNativeListener.setSearchFilterInfo(totalCount, deliveryYn, cpnDownYn);
								totalCount = null;
								deliveryYn = null;
								cpnDownYn = null;
							}
						}
						//필터 아이템 추가
						if (dataBean != null) {
							itemList.add(dataBean);
						}
						//필터 아이템 추가
						if (dataBean != null) {
							mFilterManager.filterItem.add(dataBean);
						}
						// Select Filter Setting by Filter List
										addSelectFilterList(itemList,dataBean,noDataItem);

						//재검색 키워드 추가
						if(dataBean != null && dataBean.meta.sid != null && dataBean.meta.sid.equals("search_detail_result_requery_info")){
							// mSubNativeListener is dereferenced without a check here, but a
							// failure only hits this element's catch.
							mSubNativeListener.addReQueryKeyword(dataBean);
						}

					} catch (Exception e) {
						Logger2.e(TAG, e.getMessage());
					}
				}

				if (mAdapter != null && mRecyclerView != null) {
					// A valid start index replaces only the sections after it. Otherwise the whole
					// list is swapped and the saved FilterManager scroll anchor is restored.
					if (IndexPath.isValid(sIdxPath)) {
						// 해당 섹션 기준 아래 내용만 교체 진행
						ItemBaseView itemView = mOnMainScrollListener.getAttachedItem(sIdxPath.section);

						// Before the partial update, the attached row at the start section is
						// asked to move to its current real position.
						if (itemView != null && itemView.getAttachListener() != null && itemView.getAttachListener().isAttached()) {
							itemView.getAttachListener().movePositionTo(itemView.getRealCurrentPosition());
						}

						updatePartialList(itemList, sIdxPath, eIdxPath, callback);
					} else {
						mAdapter.setItems(itemList);
						mRecyclerView.getAdapter().notifyDataSetChanged();
						if(mFilterManager!= null){
							moveListPositionTo(mFilterManager.position, mFilterManager.offset);
						}
					}
				} else {
					Logger2.e(TAG, "-----------------------------------");
					Logger2.e(TAG, "mAdapter or mRecyclerView is null! mMenuUrl = " + mMenuUrl);
					Logger2.e(TAG, "-----------------------------------");
				}
			} else {
				Logger2.w(TAG, "No data!!");

				// A success with no body clears the list and scrolls back to the top.
				if (mRecyclerView != null && mAdapter != null && mRecyclerView.getLayoutManager() != null) {
					mRecyclerView.getLayoutManager().scrollToPosition(0);
					mAdapter.setItems(null);
					mRecyclerView.getAdapter().notifyDataSetChanged();
				}
			}

			//동기화 Handler로 리스트 후 setUserVisibleHint 불게 한다.
			Handler handler = new Handler();
			// After 100 ms the visibility hint is set again, but only when this fragment is the
			// activity's current position. The context must be a SubNativeActivity; a cast or
			// lookup failure is only logged.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						if (EventUtil.isActive((SubNativeActivity) getContext()) && mRealPosition == ((SubNativeActivity) getContext()).getCurrentPosition()) {
							setUserVisibleHint(true);
						}
					} catch (Exception e) {
						Logger2.e(TAG, e.getMessage());
					}

				}
			}, 100);

		} else {
			// An unsuccessful or null response follows the same path as a transport failure.
			processError(response, null, url, sIdxPath);
		}

		// Progress is hidden on the success path and again after processError, which has already
		// hidden it unless the view was gone.
		if(progress_bar!=null && progressImg !=null){
			progress_bar.setVisibility(View.GONE);
			progressImg.setVisibility(View.GONE);
		}

		Logger2.d(TAG, mRealPosition + " >> processResponse() end url = " + url + ", sIdxPath = " + sIdxPath);
	}

	public void resetFragment() {
		// mAdapter must exist; it is not null-checked here.
		mAdapter.setItems(null);
	}

	/**
	 * Appends a single OBJECT row with sid search_detail_result_no_data that carries the section
	 * title. The caller's bean is changed in place instead of copied.
	 */
	public void insertNoDataFilter(List _list,String filterTite,search_detail_result_no_data_bean noFilter){
		noFilter.title = filterTite;
		ItemBaseBean dataBean = new ItemBaseBean();
		dataBean.meta = new MetaBean();
		dataBean.meta.sid = "search_detail_result_no_data";
		dataBean.meta.sidInt = "search_detail_result_no_data".hashCode();
		dataBean.meta.type = "OBJECT";
		dataBean.meta.colCnt = "1";
		dataBean.data = new ArrayList<>();
		dataBean.data.add(noFilter);
		_list.add(dataBean);

	}

	private void insertNotFoundView(List<ItemBaseBean> resultList, ItemBaseBean dataBean) {
	}

	public void setFilterManager(FilterManager filterManager) {
		mFilterManager = filterManager;

	}

	@Override
	public void setMainActivityListener(MainTabCallback mainActivityListener) {
		mMainActityListener = mainActivityListener;
	}
	//update를 위해 인덱스 유효성 검사
	private void updatePartialList(List<ItemBaseBean> listBean, IndexPath sIdxPath, IndexPath eIdxPath, ResultCallback callback) {
		Logger2.d(TAG, "updatePartialList() sIdxPath = " + sIdxPath + ", eIdxPath = " + eIdxPath);

		if (!IndexPath.isValid(sIdxPath)) {
			return;
		}

		if (mRecyclerView == null && mAdapter == null) {
			Logger2.e(TAG, "mRecyclerView == null && mAdapter == null. " + mAdapter);
			return;
		}

		int startPosition = mAdapter.getRealPosition(new IndexPath(sIdxPath.section + 1, 0));

		if (IndexPath.isValid(eIdxPath) && sIdxPath.section < eIdxPath.section) {
			mAdapter.removeRangeItems(new IndexPath(sIdxPath.section + 1, 0), eIdxPath );
		}

		int insertCount = mAdapter.insertItems(new IndexPath(sIdxPath.section + 1, 0), listBean);
		int changeCount = mAdapter.getItems() != null ? mAdapter.getItems().size() : 0;

		mRecyclerView.getAdapter().notifyItemRangeChanged(startPosition, changeCount);

		if (callback != null) {
			callback.setCnt(String.valueOf(insertCount));
		}
	}

	/**
	 * Expands a section only when its sid equals FilterManager.selectFilter. Each generated row is
	 * an OBJECT with colCnt "1" and one data element, and its sid is the section sid with the
	 * _item, _sort or _more form. An empty entry list produces one no-data row instead.
	 */
	private void addSelectFilterList(List _list,ItemBaseBean fitlerItem,search_detail_result_no_data_bean noFilter){
		Logger2.d(TAG, "addSelectFilterList() item = " + (fitlerItem != null && fitlerItem.meta != null ? fitlerItem.meta.sid : ""));
			// Category adds a total row, then each level-1 row followed by its level-2 rows. With
			// A (children a1, a2) and B (no children), the order is A, a1, a2, B.
			if (mFilterManager.selectFilter.equals("search_detail_result_category_info") && fitlerItem.meta.sid.equals("search_detail_result_category_info")) {
				if (((search_detail_result_category_info_bean) fitlerItem.data.get(0)).firstCateList == null || ((search_detail_result_category_info_bean) fitlerItem.data.get(0)).firstCateList.size() == 0) {
					insertNoDataFilter(_list, ((search_detail_result_category_info_bean) fitlerItem.data.get(0)).title,noFilter);
					return;
				}

				// Only the first element of totalCateList goes into the total row.
				if (((search_detail_result_category_info_bean) fitlerItem.data.get(0)).totalCateList != null) {

					ItemBaseBean dataBean = new ItemBaseBean();
					dataBean.meta = new MetaBean();
					dataBean.meta.sid = "search_detail_result_category_total_item";
					dataBean.meta.sidInt = "search_detail_result_category_total_item".hashCode();
					dataBean.meta.type = "OBJECT";
					dataBean.meta.colCnt = "1";
					dataBean.data = new ArrayList<>();
					dataBean.data.add(((search_detail_result_category_info_bean) fitlerItem.data.get(0)).totalCateList.get(0));

					_list.add(dataBean);
				}

				for (search_detail_result_category_lvl1_info_bean lvl1ListBeans : ((search_detail_result_category_info_bean) fitlerItem.data.get(0)).firstCateList) {
					ItemBaseBean dataBean = new ItemBaseBean();
					dataBean.meta = new MetaBean();
					dataBean.meta.sid = "search_detail_result_category_lvl1_item";
					dataBean.meta.sidInt = "search_detail_result_category_lvl1_item".hashCode();
					dataBean.meta.type = "OBJECT";
					dataBean.meta.colCnt = "1";

					dataBean.data = new ArrayList<>();
					dataBean.data.add(lvl1ListBeans);
					_list.add(dataBean);

					// The children are read from the level-1 bean just added. Reassigning dataBean
					// inside this loop does not affect the outer loop, which sets it again each
					// pass.
					for (search_detail_result_category_lvl2_info_bean lvl2ListBeans : ((search_detail_result_category_lvl1_info_bean) dataBean.data.get(0)).secondCateList) {
						dataBean = new ItemBaseBean();
						dataBean.meta = new MetaBean();
						dataBean.meta.sid = "search_detail_result_category_lvl2_item";
						dataBean.meta.sidInt = "search_detail_result_category_lvl2_item".hashCode();
						dataBean.meta.type = "OBJECT";
						dataBean.meta.colCnt = "1";

						dataBean.data = new ArrayList<>();
						dataBean.data.add(lvl2ListBeans);
						_list.add(dataBean);
					}
				}

			} else if (mFilterManager.selectFilter.equals("search_detail_result_brand_info") && fitlerItem.meta.sid.equals("search_detail_result_brand_info")) {
				// Brand adds a sort header, one row per brand, and a trailing more row when
				// brandBtn is present.
				if (((search_detail_result_brand_info_bean) fitlerItem.data.get(0)).brandList == null || ((search_detail_result_brand_info_bean) fitlerItem.data.get(0)).brandList.size() == 0) {
					insertNoDataFilter(_list, ((search_detail_result_brand_info_bean) fitlerItem.data.get(0)).title,noFilter);
					return;
				}

				ItemBaseBean dataBean = new ItemBaseBean();
				dataBean.meta = new MetaBean();
				dataBean.meta.sid = "search_detail_result_brand_sort";
				dataBean.meta.sidInt = "search_detail_result_brand_sort".hashCode();
				dataBean.meta.type = "OBJECT";
				dataBean.meta.colCnt = "1";
				dataBean.data = new ArrayList<>();
				// The sort header's data element is the section's own data list, not the brand
				// bean inside it.
				dataBean.data.add(fitlerItem.data);

				_list.add(dataBean);

				for (search_detail_result_brand_info_bean.search_detail_result_brand_inner brandListBeans : ((search_detail_result_brand_info_bean) fitlerItem.data.get(0)).brandList) {
						dataBean = new ItemBaseBean();
						dataBean.meta = new MetaBean();
						dataBean.meta.sid = "search_detail_result_brand_item";
						dataBean.meta.sidInt = "search_detail_result_brand_item".hashCode();
						dataBean.meta.type = "OBJECT";
						dataBean.meta.colCnt = "1";

						dataBean.data = new ArrayList<>();
						dataBean.data.add(brandListBeans);
						_list.add(dataBean);
				}
				if (((search_detail_result_brand_info_bean) fitlerItem.data.get(0)).brandBtn != null) {
						dataBean = new ItemBaseBean();
						dataBean.meta = new MetaBean();
						dataBean.meta.sid = "search_detail_result_brand_more";
						dataBean.meta.sidInt = "search_detail_result_brand_more".hashCode();
						dataBean.meta.type = "OBJECT";
						dataBean.meta.colCnt = "1";

						dataBean.data = new ArrayList<>();
						dataBean.data.add(((search_detail_result_brand_info_bean) fitlerItem.data.get(0)).brandBtn);
						_list.add(dataBean);
				}

			} else if (mFilterManager.selectFilter.equals("search_detail_result_price_info") && fitlerItem.meta.sid.equals("search_detail_result_price_info")) {

				// Price, condition, smart pick and requery each add one row that wraps the section
				// bean unchanged, with no empty check.
				ItemBaseBean dataBean = new ItemBaseBean();
				dataBean.meta = new MetaBean();
				dataBean.meta.sid = "search_detail_result_price_item";
				dataBean.meta.sidInt = "search_detail_result_price_item".hashCode();
				dataBean.meta.type = "OBJECT";
				dataBean.meta.colCnt = "1";

				dataBean.data = new ArrayList<>();
				dataBean.data.add(fitlerItem.data.get(0));
				_list.add(dataBean);

			} else if (mFilterManager.selectFilter.equals("search_detail_result_style_info") && fitlerItem.meta.sid.equals("search_detail_result_style_info")) {
				// Style, gender, size and stap add one row per list entry, in list order.
				if (((search_detail_result_style_info_bean) fitlerItem.data.get(0)).styleList == null || ((search_detail_result_style_info_bean) fitlerItem.data.get(0)).styleList.size() == 0) {
					insertNoDataFilter(_list, ((search_detail_result_style_info_bean) fitlerItem.data.get(0)).title,noFilter);
					return;
				}
				for (search_detail_result_style_info_bean.search_detail_result_style_info_inner styleListBeans : ((search_detail_result_style_info_bean) fitlerItem.data.get(0)).styleList) {
						ItemBaseBean dataBean = new ItemBaseBean();
						dataBean.meta = new MetaBean();
						dataBean.meta.sid = "search_detail_result_style_item";
						dataBean.meta.sidInt = "search_detail_result_style_item".hashCode();
						dataBean.meta.type = "OBJECT";
						dataBean.meta.colCnt = "1";

						dataBean.data = new ArrayList<>();
						dataBean.data.add(styleListBeans);
						_list.add(dataBean);
				}

			} else if (mFilterManager.selectFilter.equals("search_detail_result_color_info") && fitlerItem.meta.sid.equals("search_detail_result_color_info")) {
				if (((search_detail_result_color_info_bean) fitlerItem.data.get(0)).colorList == null || ((search_detail_result_color_info_bean) fitlerItem.data.get(0)).colorList.size() == 0) {
					insertNoDataFilter(_list, ((search_detail_result_color_info_bean) fitlerItem.data.get(0)).title,noFilter);
					return;
				}

					// Color adds one row wrapping the whole section bean, unlike the per-entry
					// branches.
					ItemBaseBean dataBean = new ItemBaseBean();
					dataBean.meta = new MetaBean();
					dataBean.meta.sid = "search_detail_result_color_item";
					dataBean.meta.sidInt = "search_detail_result_color_item".hashCode();
					dataBean.meta.type = "OBJECT";
					dataBean.meta.colCnt = "1";

					dataBean.data = new ArrayList<>();
					dataBean.data.add(fitlerItem.data.get(0));
					// If no entry has a non-empty color_code, a no-data row is added instead.
					// Codes "" and null give no-data; "" and "A1" give the color row.
					boolean isNofilter = true;
					for(int i = 0; i < ((search_detail_result_color_info_bean) fitlerItem.data.get(0)).colorList.size(); i++){
						if(!TextUtils.isEmpty(((search_detail_result_color_info_bean) fitlerItem.data.get(0)).colorList.get(i).color_code)){
							isNofilter = false;
							break;
						}
					}

					if(isNofilter){
						insertNoDataFilter(_list, ((search_detail_result_color_info_bean) fitlerItem.data.get(0)).title,noFilter);
					}else {
						_list.add(dataBean);
					}

			} else if (mFilterManager.selectFilter.equals("search_detail_result_condition_info") && fitlerItem.meta.sid.equals("search_detail_result_condition_info")) {

				ItemBaseBean dataBean = new ItemBaseBean();
				dataBean.meta = new MetaBean();
				dataBean.meta.sid = "search_detail_result_condition_item";
				dataBean.meta.sidInt = "search_detail_result_condition_item".hashCode();
				dataBean.meta.type = "OBJECT";
				dataBean.meta.colCnt = "1";

				dataBean.data = new ArrayList<>();
				dataBean.data.add(fitlerItem.data.get(0));
				_list.add(dataBean);

			} else if (mFilterManager.selectFilter.equals("search_detail_result_smart_pick_info") && fitlerItem.meta.sid.equals("search_detail_result_smart_pick_info")) {
				ItemBaseBean dataBean = new ItemBaseBean();
				dataBean.meta = new MetaBean();
				dataBean.meta.sid = "search_detail_result_smart_pick_item";
				dataBean.meta.sidInt = "search_detail_result_smart_pick_item".hashCode();
				dataBean.meta.type = "OBJECT";
				dataBean.meta.colCnt = "1";
				dataBean.data = new ArrayList<>();
				dataBean.data.add(fitlerItem.data.get(0));
				_list.add(dataBean);

			} else if (mFilterManager.selectFilter.equals("search_detail_result_requery_info") && fitlerItem.meta.sid.equals("search_detail_result_requery_info")) {
				ItemBaseBean dataBean = new ItemBaseBean();
				dataBean.meta = new MetaBean();
				dataBean.meta.sid = "search_detail_result_requery_item";
				dataBean.meta.sidInt = "search_detail_result_requery_item".hashCode();
				dataBean.meta.type = "OBJECT";
				dataBean.meta.colCnt = "1";
				dataBean.data = new ArrayList<>();
				dataBean.data.add(fitlerItem.data.get(0));
				_list.add(dataBean);

			} else if (mFilterManager.selectFilter.equals("search_detail_result_gender_info") && fitlerItem.meta.sid.equals("search_detail_result_gender_info")) {
				if (((search_detail_result_gender_info_bean) fitlerItem.data.get(0)).genderList == null || ((search_detail_result_gender_info_bean) fitlerItem.data.get(0)).genderList.size() == 0) {
					insertNoDataFilter(_list, ((search_detail_result_gender_info_bean) fitlerItem.data.get(0)).title,noFilter);
					return;
				}
				for (search_detail_result_gender_info_bean.search_detail_result_gender genderListBeans : ((search_detail_result_gender_info_bean) fitlerItem.data.get(0)).genderList) {
					ItemBaseBean dataBean = new ItemBaseBean();
					dataBean.meta = new MetaBean();
					dataBean.meta.sid = "search_detail_result_gender_item";
					dataBean.meta.sidInt = "search_detail_result_gender_item".hashCode();
					dataBean.meta.type = "OBJECT";
					dataBean.meta.colCnt = "1";
					dataBean.data = new ArrayList<>();
					dataBean.data.add(genderListBeans);
					_list.add(dataBean);
				}

			} else if (mFilterManager.selectFilter.equals("search_detail_result_size_info") && fitlerItem.meta.sid.equals("search_detail_result_size_info")) {
				if (((search_detail_result_size_info_bean) fitlerItem.data.get(0)).sizeList == null || ((search_detail_result_size_info_bean) fitlerItem.data.get(0)).sizeList.size() == 0) {
					insertNoDataFilter(_list, ((search_detail_result_size_info_bean) fitlerItem.data.get(0)).title,noFilter);
					return;
				}
				for (search_detail_result_size_info_bean.search_detail_result_size sizeListBeans : ((search_detail_result_size_info_bean) fitlerItem.data.get(0)).sizeList) {
					ItemBaseBean dataBean = new ItemBaseBean();
					dataBean.meta = new MetaBean();
					dataBean.meta.sid = "search_detail_result_size_item";
					dataBean.meta.sidInt = "search_detail_result_size_item".hashCode();
					dataBean.meta.type = "OBJECT";
					dataBean.meta.colCnt = "1";

					dataBean.data = new ArrayList<>();
					dataBean.data.add(sizeListBeans);
					_list.add(dataBean);
				}

			} else if (mFilterManager.selectFilter.equals("search_detail_result_stap_info") && fitlerItem.meta.sid.equals("search_detail_result_stap_info")) {
				if (((search_detail_result_stap_info_bean) fitlerItem.data.get(0)).stapList == null || ((search_detail_result_stap_info_bean) fitlerItem.data.get(0)).stapList.size() == 0) {
					insertNoDataFilter(_list, ((search_detail_result_stap_info_bean) fitlerItem.data.get(0)).title,noFilter);
					return;
				}
				for (search_detail_result_stap_info_bean.search_detail_result_stap stapListBeans : ((search_detail_result_stap_info_bean) fitlerItem.data.get(0)).stapList) {
						ItemBaseBean dataBean = new ItemBaseBean();
						dataBean.meta = new MetaBean();
						dataBean.meta.sid = "search_detail_result_stap_item";
						dataBean.meta.sidInt = "search_detail_result_stap_item".hashCode();
						dataBean.meta.type = "OBJECT";
						dataBean.meta.colCnt = "1";

						dataBean.data = new ArrayList<>();
						dataBean.data.add(stapListBeans);
						_list.add(dataBean);
				}

			}

	}
	/**
	 * Negative indexes are ignored. The list must still exist, since it is not null-checked.
	 */
	public  void recyclerViewRefresh(int seletMenuIndex){
		if(seletMenuIndex >= 0){
			mRecyclerView.getAdapter().notifyItemChanged(seletMenuIndex);
		}
	}
	public  void setSubNativeListener(SubNativeListener subNativeListener) {
		this.mSubNativeListener = subNativeListener;
	}
	//필터 데이터 리로드 해서
	public void reloadFilter(String url, HashMap requestParams) {
		Logger2.d(TAG, "reloadFilter() filterUrl = " + url);
		try{
			int index = mPositoinHelper.findFirstVisibleItemPosition();
			View view = mRecyclerView.getLayoutManager().findViewByPosition(index);
			// The top can be negative when the first item is partly scrolled off; with -40 the
			// list returns to that item shifted 40 pixels up.
			int offset = view.getTop();
			mFilterManager.position = index;
			mFilterManager.offset = offset;
		}catch (Exception e){
			mFilterManager.position = 0;
			mFilterManager.offset = 0;
		}
		requestCount++;
		load(url, requestParams);
	}
	/**
	 * Writes the selected names for the given section into FilterManager: selectBrand,
	 * selectStyle, selectGender, selectSize or selectStap, and for color the selectColors list of
	 * color_code values. A section with a null or empty list leaves the previous value untouched.
	 * An empty filterMap value makes every entry skip, so the text becomes "" and selectColors
	 * stays cleared.
	 */
	public void setSelectFilterText(String menuUrl) {

		// Every stored section is scanned; if the same sid was stored more than once, the last
		// match sets the result.
		for (ItemBaseBean fitlerItem : mFilterManager.filterItem) {
			// menuUrl carries a section sid here. A list entry counts as selected when its code
			// equals a whole "|"-separated entry of the stored filterMap value. Names are joined
			// with ",".
			if (menuUrl.equals("search_detail_result_brand_info") && fitlerItem.meta.sid.equals("search_detail_result_brand_info")) {
				if (((search_detail_result_brand_info_bean) fitlerItem.data.get(0)).brandList != null && ((search_detail_result_brand_info_bean) fitlerItem.data.get(0)).brandList.size() != 0) {
					String brandText = "";
					String brandNos = "";
					for (search_detail_result_brand_info_bean.search_detail_result_brand_inner brandListBeans : ((search_detail_result_brand_info_bean) fitlerItem.data.get(0)).brandList) {
						if (brandListBeans == null) continue;
						if (TextUtils.isEmpty(mFilterManager.filterMap.get("brand_no")))
							continue;
						// With brand_no "10|205" and codes 10, 20 and 205 named X, Y and Z, the
						// text is "X,Z". Code 20 does not match because "|20|" is not found in
						// "|10|205|".
						if (("|" + mFilterManager.filterMap.get("brand_no") + "|").contains("|" + brandListBeans.brand_no + "|")) {
							if (TextUtils.isEmpty(brandText)) {
								brandText = brandListBeans.brand_nm;
								brandNos = brandListBeans.brand_no;
							} else {
								brandText = brandText + "," + brandListBeans.brand_nm;
								brandNos = brandNos + "|" + brandListBeans.brand_no;
							}
						}
					}
					mFilterManager.selectBrand = brandText;

				}

			} else if (menuUrl.equals("search_detail_result_style_info") && fitlerItem.meta.sid.equals("search_detail_result_style_info")) {
				if (((search_detail_result_style_info_bean) fitlerItem.data.get(0)).styleList != null && ((search_detail_result_style_info_bean) fitlerItem.data.get(0)).styleList.size() != 0) {
					String styleText = "";
					String styleCs = "";
					for (search_detail_result_style_info_bean.search_detail_result_style_info_inner styleListBeans : ((search_detail_result_style_info_bean) fitlerItem.data.get(0)).styleList) {
						if (styleListBeans == null) continue;
						if (TextUtils.isEmpty(mFilterManager.filterMap.get("style_cd")))
							continue;
						if (("|" + mFilterManager.filterMap.get("style_cd") + "|").contains("|" + styleListBeans.style_cd + "|")) {
							if (TextUtils.isEmpty(styleText)) {
								styleText = styleListBeans.style_nm;
								styleCs = styleListBeans.style_cd;
							} else {
								styleText = styleText + "," + styleListBeans.style_nm;
								styleCs = styleCs + "|" + styleListBeans.style_cd;
							}
						}
					}
					mFilterManager.selectStyle = styleText;
				}

			} else if (menuUrl.equals("search_detail_result_color_info") && fitlerItem.meta.sid.equals("search_detail_result_color_info")) {
				if (((search_detail_result_color_info_bean) fitlerItem.data.get(0)).colorList != null && ((search_detail_result_color_info_bean) fitlerItem.data.get(0)).colorList.size() != 0) {
					String colorText = "";
					mFilterManager.selectColors.clear();
					for (search_detail_result_color_info_bean.search_detail_result_color_info_inner colorListBeans : ((search_detail_result_color_info_bean) fitlerItem.data.get(0)).colorList) {
						if (colorListBeans == null) continue;
						if (TextUtils.isEmpty(mFilterManager.filterMap.get("color_cd")))
							continue;
						if (("|" + mFilterManager.filterMap.get("color_cd") + "|").contains("|" + colorListBeans.color_cd + "|")) {

							mFilterManager.selectColors.add(colorListBeans.color_code);
							if (TextUtils.isEmpty(colorText)) {
								colorText = colorListBeans.color_cd;
							} else {
								colorText = colorText + "|" + colorListBeans.color_cd;
							}
						}
					}

				}

			} else if (menuUrl.equals("search_detail_result_gender_info") && fitlerItem.meta.sid.equals("search_detail_result_gender_info")) {
				if (((search_detail_result_gender_info_bean) fitlerItem.data.get(0)).genderList != null && ((search_detail_result_gender_info_bean) fitlerItem.data.get(0)).genderList.size() != 0) {
					String genderText = "";
					String genderCds = "";
					for (search_detail_result_gender_info_bean.search_detail_result_gender genderListBeans : ((search_detail_result_gender_info_bean) fitlerItem.data.get(0)).genderList) {
						if (genderListBeans == null) continue;
						if (TextUtils.isEmpty(mFilterManager.filterMap.get("gender_cd")))
							continue;
						if (("|" + mFilterManager.filterMap.get("gender_cd") + "|").contains("|" + genderListBeans.gender_cd + "|")) {
							if (TextUtils.isEmpty(genderText)) {
								genderText = genderListBeans.gender_nm;
								genderCds = genderListBeans.gender_cd;
							} else {
								genderText = genderText + "," + genderListBeans.gender_nm;
								genderCds = genderCds + "|" + genderListBeans.gender_cd;
							}
						}
					}

					mFilterManager.selectGender = genderText;
				}

			} else if (menuUrl.equals("search_detail_result_size_info") && fitlerItem.meta.sid.equals("search_detail_result_size_info")) {
				if (((search_detail_result_size_info_bean) fitlerItem.data.get(0)).sizeList != null && ((search_detail_result_size_info_bean) fitlerItem.data.get(0)).sizeList.size() != 0) {
					String sizeText = "";
					String sizeCds = "";
					for (search_detail_result_size_info_bean.search_detail_result_size sizeListBeans : ((search_detail_result_size_info_bean) fitlerItem.data.get(0)).sizeList) {
						if (sizeListBeans == null) continue;
						if (TextUtils.isEmpty(mFilterManager.filterMap.get("size_cd")))
							continue;
						if (("|" + mFilterManager.filterMap.get("size_cd") + "|").contains("|" + sizeListBeans.size_cd + "|")) {
							if (TextUtils.isEmpty(sizeText)) {
								sizeText = sizeListBeans.size_nm;
								sizeCds = sizeListBeans.size_cd;
							} else {
								sizeText = sizeText + "," + sizeListBeans.size_nm;
								sizeCds = sizeCds + "|" + sizeListBeans.size_cd;
							}
						}

					}
					mFilterManager.selectSize = sizeText;
				}
			} else if (menuUrl.equals("search_detail_result_stap_info") && fitlerItem.meta.sid.equals("search_detail_result_stap_info")) {
				if (((search_detail_result_stap_info_bean) fitlerItem.data.get(0)).stapList != null && ((search_detail_result_stap_info_bean) fitlerItem.data.get(0)).stapList.size() != 0) {
					String stapText = "";
					String stapCds = "";
					for (search_detail_result_stap_info_bean.search_detail_result_stap stapListBeans : ((search_detail_result_stap_info_bean) fitlerItem.data.get(0)).stapList) {
						if (stapListBeans == null) continue;
						if (TextUtils.isEmpty(mFilterManager.filterMap.get("stap_cd")))
							continue;
						if (("|" + mFilterManager.filterMap.get("stap_cd") + "|").contains("|" + stapListBeans.stap_cd + "|")) {
							if (TextUtils.isEmpty(stapText)) {
								stapText = stapListBeans.stap_nm;
							} else {
								stapText = stapText + "," + stapListBeans.stap_nm;
							}
							if (TextUtils.isEmpty(stapCds)) {
								stapCds = stapListBeans.stap_cd;
							} else {
								stapCds = stapCds + "|" + stapListBeans.stap_cd;
							}
						}
					}
					mFilterManager.selectStap = stapText;
				}

			}
		}

	}

	@Override
	public void setLogin(boolean isLogin) {

	}

	@Override
	public void homeMenuError(Throwable t) {
	}

	@Override
	public void setPullToRefreshEnable(boolean enable) {

	}

	@Override
	public void setScrollEnable(boolean enable) {
		try {
			if (mRecyclerView != null && mRecyclerView.getLayoutManager() != null) {
				mRecyclerView.getLayoutManager().scrollToPosition(0);
			}
		} catch (Exception e) {
			Logger2.e(TAG, e.getMessage());
		}
	}

	@Override
	public void setTopBtnVisible(boolean isVisible) {
		if (mMainActityListener == null) return;

		if (isNowVisible()) {
			if (isVisible) {
				mMainActityListener.notifyTopBtnShowHide(true);
			} else {
				mMainActityListener.notifyTopBtnShowHide(false);
			}
		}
	}

	@Override
	public void homeMenuComplete() {
	}

	@Override
	public void prioMenuComplete() {
	}

	/**
	 * Rebuilds the rows from the stored sections without a request. The scroll anchor is saved
	 * first, then each stored section is added followed by its expanded rows when it is the
	 * selected filter. The scroll is requested before the new items are set; RecyclerView applies
	 * a pending scroll position on its next layout, which follows the data change here.
	 */
	public void openFilterItem() {
		Logger2.d(TAG, "openFilterItem()");
		List<ItemBaseBean> itemList = new ArrayList<>();
		search_detail_result_no_data_bean noDataItem = new search_detail_result_no_data_bean();
		View view;

		try{
			int index = mPositoinHelper.findFirstVisibleItemPosition();
			view = mRecyclerView.getLayoutManager().findViewByPosition(index);
			int offset = view.getTop();
			mFilterManager.position = index;
			mFilterManager.offset = offset;
		}catch (Exception e){
			mFilterManager.position = 0;
			mFilterManager.offset = 0;
		}

		//FilterManager에 보관필터를 오픈시 다시 데이터 빌드
		for(ItemBaseBean fitlerItem: mFilterManager.filterItem){
			itemList.add(fitlerItem);

			//보관 아이템 에서 화면 아이템 데이터로 빌드
			addSelectFilterList(itemList, fitlerItem, noDataItem);
			}
			resetFragment();
		//위치 다시 설정
			moveListPositionTo(mFilterManager.position, mFilterManager.offset);
			mAdapter.setItems(itemList);
			if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
				mRecyclerView.getAdapter().notifyDataSetChanged();
			}
		}

		@Override
		public void scrollToPosition() {
		try {
			if (mRecyclerView != null && mRecyclerView.getLayoutManager() != null) {
				mRecyclerView.getLayoutManager().scrollToPosition(0);
			}
		} catch (Exception e) {
			Logger2.e(TAG, e.getMessage());
		}
	}
	@Override
	public void showFragmentProgressBar(boolean isShow){
		
		try {
			if(isShow){
				progress_bar.setVisibility(View.VISIBLE);
				progressImg.setVisibility(View.VISIBLE);
			}else{
				progress_bar.setVisibility(View.GONE);
				progressImg.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			Logger2.d(TAG, e.toString());
		}
	}

	
}
