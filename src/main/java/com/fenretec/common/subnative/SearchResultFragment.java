/*
 * Shows a search result list in a SectionRecyclerView and fills it from server responses.
 * onCreateView builds the view tree, the controller, the scroll handler and the adapter, then
 * starts the first load with the menu URL, adding the FilterManager's filter map when one was set
 * beforehand. Every load overload ends in the eight-argument load, which sends the request through
 * DataManager and hands the reply to processResponse or processError. processResponse turns each
 * JSON body element into an ItemBaseBean keyed by its meta sid and type. It then either replaces
 * the whole adapter list, swaps a section range through updatePartialList, or patches existing
 * sections in place for tab and category-path URLs. The FilterManager is shared state read and
 * written throughout: goodsViewType, lastSid, filterMap and the result flags.
 */
package com.fenretec.common.subnative;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenretec.common.lottewebview.MainTabCallback;
import com.fenretec.common.lottewebview.manager.DataManager;
import com.fenretec.common.main.MainFragment;
import com.fenretec.common.main.MainFragmentControllerImpl;
import com.fenretec.common.main.ItemListAdapter2;
import com.fenretec.common.main.bean.ItemBaseBean;
import com.fenretec.common.main.bean.MainListBean;
import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.main.factory.ItemBeanFactory;
import com.fenretec.common.main.category.Categorizable;
import com.fenretec.common.main.category.MainItemTouchListener;
import com.fenretec.common.main.category.OverlayViewManager;
import com.fenretec.common.main.category.PositionHelper;
import com.fenretec.common.main.category.ResultCallback;
import com.fenretec.common.main.category.ScrollItemHandler;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.subnative.category.lcategory.bean.l_category_issue_goods_prod_list_bean;
import com.fenretec.common.subnative.filter.FilterManager;
import com.fenretec.common.unit.bean.prd.c_prd_1row_bean;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.GlideRequest;
import com.fenretec.common.util.ImageLoader;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.MessageHandler;
import com.fenretec.common.view.CustomSwipeLayout;
import com.fenretec.common.view.ProgressImage;
import com.fenretec.common.view.SectionRecyclerView.IndexPath;
import com.fenretec.common.view.SectionRecyclerView.SectionRecyclerView;

import app.res2.ColorRes;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.config.UrlUtils;
import app.res2.manager.EventManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchResultFragment extends MainFragment implements Handler.Callback, EventManager.EventObserver {

	private final String TAG = SearchResultFragment.class.getSimpleName();
	/**
	 * Set true in onAttach and onCreateView and false in onDestroyView; processResponse,
	 * processError and handleMessage return early when it is false, so replies that arrive after
	 * the view is torn down leave the views alone.
	 */
	private boolean mAttached =false;
	/**
	 * Root container returned to the host; a new layout_main is inflated into it on each
	 * onCreateView, and onDetach empties and drops it.
	 */
	private ViewGroup mView;
	/**
	 * Holds the recycler, the progress views, the swipe layout and the debug text; it is added
	 * into mView and is also the parent OverlayViewManager is built on.
	 */
	private View mChildView;
	private SectionRecyclerView mRecyclerView;

	private CustomSwipeLayout mSwipeRefreshLayout;
	private MainTabCallback mMainActityListener;
	private MainFragmentControllerImpl mMainFragmentListenerImpl;
	private ScrollItemHandler mOnMainScrollListener;
	private ItemListAdapter2 mAdapter;
	/**
	 * Both values come from the fragment arguments; mRealPosition is the tab index compared
	 * against getCurrentTab, getFirstMenuIdx and SubNativeActivity.getCurrentPosition.
	 */
	private int mIdentifier;
	private int mRealPosition;
	private boolean mMenuSelected = false;
	public SubNativeListener mSubNativeListener;
	/**
	 * Read by onCreateView, swipe refresh, loadGoods, processResponse, updatePartialList and the
	 * view-type toggle, most of them without a null check, so it must be set before the view is
	 * created.
	 */
	public FilterManager mFilterManager;
	/**
	 * First request URL from the arguments; swipe refresh reloads it and insertFooter receives it
	 * after each full load.
	 */
	private String mMenuUrl;
	private String mLastReqUrl;
	private GlideRequest mRequest;

	private PositionHelper mPositoinHelper;
	private MessageHandler messageHandler;
	private OverlayViewManager mViewOverList;

	private RelativeLayout progress_bar;
	private ProgressImage progressImg;

	private TextView mDbgSidView;
	/**
	 * Holds at most one ItemBaseBean, because it is cleared before every add; it gathers the
	 * l_category_issue_goods_prod_list items that setStartIndex pages through.
	 */
	private List<ItemBaseBean> mRefreshItemList;

	private long startTime;
	/**
	 * Increments once per parsed unit and is stored as meta.sidUniqueCount; it is not reset
	 * between responses, so units from different responses get different values.
	 */
	private int uniqueCount = 0;
	/**
	 * Only loadGoods increments it; load takes a snapshot and a goods reply is applied only if the
	 * snapshot still matches when the reply arrives.
	 */
	private int requestCount = 0;
	/**
	 * Offset into the refresh list; processResponse resets it to 0 and setStartIndex advances it
	 * by 6.
	 */
	private int mStartIndex = 0;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mAttached = true;
	}

	/**
	 * getArguments must not be null, since the reads below do not check it; mMenuSelected becomes
	 * true only for the exact string "Y".
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger2.i(TAG,"-----------------------");
		Logger2.i(TAG,"onCreate()");
		Logger2.i(TAG,"-----------------------");

		// Runs before any view exists, so setUserVisibleHint returns at its mPositoinHelper null
		// check and does nothing more here.
		setUserVisibleHint(false);

		Bundle extras = getArguments();
		mIdentifier = extras.getInt("identifier");
		mRealPosition =  extras.getInt("realPosition");
		mMenuUrl = extras.getString("menuReqUrl");
		String menuSelected = extras.getString("menuSelected");
		if (!TextUtils.isEmpty(menuSelected) && menuSelected.equals("Y")) {
			mMenuSelected = true;
		}
		Logger2.d(TAG, "onCreate() mMenuUrl = " + mMenuUrl + ", identifier =" + mIdentifier + ", pos = " + mRealPosition + ", mMenuSelected = " + mMenuSelected);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// A view left from an earlier onCreateView is removed from its parent and emptied before
		// the field is replaced by a freshly inflated layout.
		if(mView != null) {
			ViewGroup v = (ViewGroup) mView.getParent();
			if (v != null) {
				v.removeView(mView);
			}
			mView.removeAllViews();
		}

		mView = (ViewGroup)inflater.inflate(LayoutRes.layout_main, container, false);
		mAttached = true;
		// Registered once per view lifetime and removed in onDestroyView, so onMainEvent reaches
		// this fragment only while its view exists.
		EventManager.getInstance().addObserver(this);

		Logger2.d(TAG, "onCreateView() mRealPosition = " + mRealPosition);

		mChildView = inflater.inflate(LayoutRes.layout_main_child,null);
		mRecyclerView = (SectionRecyclerView)mChildView.findViewById(IdRes.recyclerview);
		progress_bar = (RelativeLayout) mChildView.findViewById(IdRes.progress_bar);
		progressImg =  (ProgressImage) mChildView.findViewById(IdRes.progressImg);
		mDbgSidView = (TextView) mChildView.findViewById(IdRes.tv_dbg_sid_show);

		// The inherited lottie view is hidden and dropped at once; because the field is then null,
		// processResponse skips its own lottie step.
		lottieAnimationView = mChildView.findViewById(IdRes.lottieAnimationView);
		if(lottieAnimationView != null){
			lottieAnimationView.pauseAnimation();
			lottieAnimationView.setVisibility(View.GONE);
			lottieAnimationView = null;
		}

		// Falls back to the hosting activity when setMainActivityListener was not called first;
		// the cast throws ClassCastException if the activity does not implement MainTabCallback.
		if(mMainActityListener == null) {
			Logger2.w(TAG, "mMainActityListener is  null");
			mMainActityListener = (MainTabCallback)getActivity();
		}

		// Order matters here: the controller and the scroll handler both take messageHandler, the
		// scroll handler also takes the PositionHelper, and the helper needs the recycler found
		// above.
		messageHandler = new MessageHandler(getContext(), this);
		mMainFragmentListenerImpl = new MainFragmentControllerImpl(this,
				mMainActityListener, mMenuUrl, "",messageHandler);
		mPositoinHelper = PositionHelper.createHelper(mRecyclerView);
		mOnMainScrollListener = new ScrollItemHandler(getContext(),
				mMainFragmentListenerImpl, mMainActityListener, mPositoinHelper,mMenuUrl,messageHandler);

		mRecyclerView.addOnItemTouchListener(new MainItemTouchListener(mMainFragmentListenerImpl));
				
		// Set Adapter
		mRequest = ImageLoader.with(this);
		mAdapter = new ItemListAdapter2(getContext(), mRealPosition,
				mMainFragmentListenerImpl, mRequest,this);
		mRecyclerView.setAdapter(mAdapter);

		mRecyclerView.addOnScrollListener(mOnMainScrollListener);
		mRecyclerView.setNestedScrollingEnabled(false);
		// Every child is cast to ItemBaseView. Attaching forwards only views that have an attach
		// listener to the scroll handler, and detaching hides positioned views and stops video
		// views.
		mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

			@Override
			public void onChildViewAttachedToWindow(View view) {
				ItemBaseView itemView = (ItemBaseView)view;
				if(mOnMainScrollListener != null) {
					if(itemView != null && itemView.getAttachListener()!=null)  {
						Logger2.d(TAG,"onChildViewAttachedToWindow() sid = " + itemView.getSid() + ", idx = " + itemView.getRealCurrentPosition());
						mOnMainScrollListener.notifyAttachOnScroll(mRecyclerView, itemView);
					}
				}
			}

			@Override
			public void onChildViewDetachedFromWindow(View view) {
				ItemBaseView itemView = (ItemBaseView)view;
				if(itemView != null ) {
					if (itemView.getPositionListener() != null) {
						itemView.getPositionListener().onHide();
					}
					if(itemView.getVideoListener() != null) {
						itemView.getVideoListener().onStop();
					}
				}
			}
		});

		mMainFragmentListenerImpl.setAdapter(mAdapter);

		ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
		mChildView.setLayoutParams(p);
		mView.addView(mChildView);

		// Stays visible until processResponse or processError hides it.
		progress_bar.setVisibility(View.VISIBLE);

		initSwipeRefresh();

		// The first request is always a full-list load, since these overloads pass start -1, so
		// the reply replaces all adapter items.
		if(mFilterManager != null) {
			load(mMenuUrl, mFilterManager.filterMap);
		} else {
			load(mMenuUrl);
		}

		return mView;
	}

	/**
	 * Pull-to-refresh repeats the same full load that onCreateView issues; the spinner is stopped
	 * in processResponse or processError.
	 */
	private void initSwipeRefresh() {
		mSwipeRefreshLayout = mChildView.findViewById(IdRes.swipeRefreshLayout);

		mSwipeRefreshLayout.setColorSchemeResources(
				ColorRes.blue,
				ColorRes.yellow,
				ColorRes.green,
				ColorRes.red,
				ColorRes.blue);

		mSwipeRefreshLayout.setOnRefreshListener(
				new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						Logger2.d(TAG, "onRefresh() called by swipe");
						if (mFilterManager != null) {
							load(mMenuUrl, mFilterManager.filterMap);
						} else {
							load(mMenuUrl);
						}
					}
				}
		);

		// Returning true blocks the pull gesture. It is blocked while the list can still scroll
		// up, or when the activity reports refresh as unavailable; with no activity listener and
		// the list at the top, refresh is allowed.
		mSwipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
			@Override
			public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
				if (mRecyclerView != null) {
					if (mRecyclerView.canScrollVertically(-1)) {
						return true;
					}
				}

				return mMainActityListener != null && !mMainActityListener.isRefreshAvailable();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.gc();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mAttached =false;
		Logger2.d(TAG, "onDestroyView()");
		EventManager.getInstance().removeObserver(this);
	}

	/**
	 * Empties the adapter before it is detached from the recycler, then drops every view and
	 * helper reference; after this, handlers that reach these fields find nulls.
	 */
	@Override
	public void onDetach() {
		Logger2.d(TAG, "onDetach");
		if(mView != null) {
			mView.removeAllViews();
		}
		mView = null;
		mChildView = null;

		mSwipeRefreshLayout = null;

		if (mAdapter != null) {
			mAdapter.setItems(null);
		}

		if(mRecyclerView != null) {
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
		progress_bar = null;
		progressImg = null;

		super.onDetach();
	}

	@Override
	public void setMainActivityListener(MainTabCallback listener) {
		mMainActityListener = listener;
	}

	/**
	 * Converts a section index into a flat position by adding the data sizes of all earlier
	 * sections. For example, sections of sizes 1, 4 and 2 with section 2 give 1 + 4 = 5. Section 0
	 * and indexes at or past the section count are refused with a log.
	 */
	@Override
	public void moveListSectionTo(int section, int offset) {
		Logger2.d(TAG, "moveListSectionTo() " + section + ", offset = " + offset);
		if(mRecyclerView != null && section > 0) {
			ItemListAdapter2 adapter = (ItemListAdapter2)mAdapter;
			if(adapter != null ) {
				int position = -1;

				List<ItemBaseBean> sectionItems = adapter.getItems();
				if (sectionItems != null && sectionItems.size() > section) {
					position = 0;
					for(int i = 0;i<section;i++) {
						position +=sectionItems.get(i).data.size();
					}
				}

				if (position < 0) {
					Logger2.e(TAG, "position is less than 0 : " + position);
					return;
				}

				moveListPositionTo(position, offset);
				return;
			}
		}

		Logger2.e(TAG, "mRecyclerView is null or section <= 0 " + section);
	}

	/**
	 * Assumes a LinearLayoutManager; offset is the pixel distance from the top edge at which the
	 * row is placed.
	 */
	@Override
	public void moveListPositionTo(int position, int offset) {
		Logger2.d(TAG, "moveListPositionTo() " + position + ", offset = " + offset);
		if(mRecyclerView != null && position >= 0) {
			LinearLayoutManager llm = (LinearLayoutManager)mRecyclerView.getLayoutManager();
			llm.scrollToPositionWithOffset(position, offset);
		} else {
			Logger2.e(TAG,"mRecyclerView is null or position < 0 " + position);
		}
	}

	/**
	 * Finds the first item whose data implements Categorizable with a matching category value and
	 * scrolls to its flat position, realPos + j. For example, with sections of sizes 3 and 4 and a
	 * match at j = 1 in the second, the position is 3 + 1 = 4. An empty value, no adapter or no
	 * match returns without scrolling.
	 */
	@Override
	public void moveListCategoryTo(String categoryValue, int offset) {

		Logger2.d(TAG, "moveListCategoryTo() categoryValue = " + categoryValue);

		int position = -1;
		if(TextUtils.isEmpty(categoryValue)) {
			Logger2.e(TAG, "invalid categoryValue : null");
			return;
		}

		if(mRecyclerView == null || mAdapter == null)  {
			Logger2.e(TAG, "mRecyclerView is null or mAdapter is null " + mAdapter);
			return;
		}

		List<ItemBaseBean> items = mAdapter.getItems();
		if (items != null && items.size() > 0) {

			int realPos = 0;
			for(int i = 0;i<items.size();i++) {
				ItemBaseBean itemBaseBean = items.get(i);

				// The inner break only leaves the item loop, so the outer loop stops here on its
				// next pass; realPos has grown once more by then, but position is already fixed.
				if(position >= 0) {
					break;
				}

				// Null or empty sections add nothing to realPos, so skipping them keeps later flat
				// positions correct.
				if(itemBaseBean == null || itemBaseBean.data == null || itemBaseBean.data.size() <=0) {
					continue;
				}

				for(int j = 0;j<itemBaseBean.data.size(); j++) {

					try {
						Object data = itemBaseBean.data.get(j);
						String item_targetCode = "";
						if (data instanceof Categorizable) {
							item_targetCode = ((Categorizable) itemBaseBean.data.get(j)).getCategoryValue();
							if (!TextUtils.isEmpty(item_targetCode) && item_targetCode.equals(categoryValue)) {
								position = realPos + j;
								break;
							}
						}

					} catch (Exception e) {
						Logger2.e(TAG, e.getMessage());
					}


				}
				realPos += itemBaseBean.data.size();
			}
			if (position < 0) {
				Logger2.e(TAG, "moveListCategoryTo() position is less than 0 : " + position);
				return;
			}

			Logger2.d(TAG, "moveListCategoryTo() position = " + position + ", offset = " + offset);

			moveListPositionTo(position, offset);
		}
	}

	@Override
	public void moveToPosition(String sid, int position, int offset) {
		if(mViewOverList != null) {
			mViewOverList.moveToPosition(sid, position, offset);
		}
	}

	@Override
	public void scrollToPosition(){
		try{
			if(mRecyclerView != null && mRecyclerView.getLayoutManager() != null){
				mRecyclerView.getLayoutManager().scrollToPosition(0);
			}
		}catch(Exception ex){
			Logger2.e(TAG, ex.getMessage());
		}
	}

	/**
	 * Full-list load: start -1 makes sIdxPath null, so the reply replaces every adapter item and
	 * adds the footer.
	 */
	@Override
	public void load(String url) {
		load(url, -1, null);
	}

	/**
	 * Incrementing requestCount first makes any goods reply still in flight stale. With startPos
	 * >= 0 the reply replaces a range: the end section is searched from startPos for the anchor
	 * unit, then for the last goods sid, and otherwise falls back to the last section.
	 */
	public void loadGoods(String url, int startPos, Map<String, String> params) {
		requestCount ++;
		Logger2.d(TAG, "loadGoods() url = " + url + ", startPos = " + startPos);
		if(startPos >= 0) {
			IndexPath sIdxPath = new IndexPath(startPos, 0);

			IndexPath eIdxPath = mAdapter.getUnitEndSection(new IndexPath(startPos, 0), "search_result_page_anchor_info");
			if(!IndexPath.isValid(eIdxPath)) {
				eIdxPath = mAdapter.getUnitEndSection(new IndexPath(startPos, 0), mFilterManager.lastSid);
			}

			if(!IndexPath.isValid(eIdxPath)) {
				eIdxPath = new IndexPath(mAdapter.getLastSectionIdx(), 0);
			}
			load(url, sIdxPath, eIdxPath, params, null);
		} else {
			load(url, startPos, params);
		}
	}

	/**
	 * Returns a new list holding the same element references, so changing the list does not change
	 * items, but changing an element does.
	 */
	public List<Object> copyItems(List<Object> items) {
		List<Object> copyItems = new ArrayList<>();
		for(Object item : items) {
			copyItems.add(item);
		}
		return copyItems;
	}

	/**
	 * True only when the activity's current fragment is this one and its current tab equals
	 * mRealPosition.
	 */
	@Override
	protected boolean isNowVisible() {
		return mMainActityListener != null && mMainActityListener.getCurrentFragment() == this && mMainActityListener.getCurrentTab() == mRealPosition;
	}


	/**
	 * Overlay delegates like this one do nothing until a showViewOverList call has created
	 * mViewOverList.
	 */
	@Override
	public void onListScroll(int startPos, int endPos) {
		if(mViewOverList != null) {
			mViewOverList.onListScroll(startPos, endPos);
		}
	}

	/**
	 * Creates the overlay manager lazily on first use; it needs mChildView, the recycler and the
	 * scroll handler from onCreateView.
	 */
	@Override
	public void showViewOverList(String sid, ArrayList<String> viewSidList, int[] posArr, boolean needScroll, int topHeight, int nextTop) {
		if(mViewOverList == null) {
			mViewOverList = new OverlayViewManager(mChildView, mRecyclerView,
					mOnMainScrollListener);
		}
		mViewOverList.showViewOverList(sid, viewSidList, posArr, needScroll, topHeight, nextTop);
	}

	/**
	 * Finds the first section whose sid is one of the two option-info sids, converts it to a flat
	 * position with getRealPosition and rebinds only that row. The cast requires getItems to
	 * return an ArrayList.
	 */
	public void updateOptionInfo() {
		// 옵션 정보 조회로 아이템 변경.
		int optionPosition = -1;
		ArrayList<ItemBaseBean> data = (ArrayList<ItemBaseBean>) mAdapter.getItems();
		for (int i =0;i<data.size();i++) {
			ItemBaseBean item = data.get(i);
			if (item.meta.sid.equals("search_result_option_info") || item.meta.sid.equals("search_result_main_option_info")) {
				optionPosition = i;
				break;
			}
		}

		if(optionPosition < 0) {
			Logger2.w(TAG, "search_result_option_info is not exist. Just return!");
			return;
		}
		IndexPath indexPath = new IndexPath(optionPosition, 0);

		int position = mAdapter.getRealPosition(indexPath);
		if(position < 0) {
			Logger2.w(TAG, "search_result_option_info position is not valid. Just return!");
			return;
		}
		Logger2.d(TAG,"updateOptionInfo() position = " + position);

		if(mRecyclerView != null) {
			if(mRecyclerView != null && mRecyclerView.getAdapter() != null) {
				mRecyclerView.getAdapter().notifyItemChanged(position);
			}
		}

	}

	/**
	 * Rebinds one row; row 0 also tells the overlay to refresh its "global" view.
	 */
	public void recyclerViewRefresh(int position) {
		Logger2.d(TAG,"recyclerViewRefresh() position = " + position);
		mRecyclerView.getAdapter().notifyItemChanged(position);
		if(position == 0) {
			notifyAttachedView("global");
		}
	}

	@Override
	public void homeMenuComplete() {
	}

	@Override
	public void prioMenuComplete() {
	}

	@Override
	public void setLogin(boolean isLogin) {
	}

	@Override
	public void setPullToRefreshEnable(boolean enable) {
	}

	public void setSubNativeListener(SubNativeListener mSubNativeListener) {
		this.mSubNativeListener = mSubNativeListener;
	}

	/**
	 * Must be set before onCreateView, which reads the filter map for the first load.
	 */
	public void setFilterManager(FilterManager filterManager) {
		this.mFilterManager = filterManager;
	}

	public void openFilter() {
		if(mSubNativeListener != null) {
			mSubNativeListener.openFilter();
		}
	}

	public void openSortBox(String sortType) {
		mSubNativeListener.openSortBox(sortType);
	}

	@Override
	public void homeMenuError(Throwable e) {

	}

	@Override
	public void load(String url, Map<String, String> params) {
		load(url, -1, params);
	}

	/**
	 * A negative start gives a null start path and therefore a full replacement; otherwise the
	 * reply replaces from that section, with a null end path.
	 */
	@Override
	protected void load(String url, int start, Map<String, String> params) {
		IndexPath sIdxPath = null;
		if(start >= 0) {
			sIdxPath = new IndexPath(start, 0);
		}
		load(url, sIdxPath, null, params, null);
	}
	/**
	 * The two sid arguments are ignored; only start and params are passed on.
	 */
	@Override
	protected void load(String url,String sectionStartSid, String sectionEndSid, int start, Map<String, String> params) {
		load(url, start, params);
	}

	/**
	 * Fills the defaults used by partial loads: needGroobe true, reqType 0 and sidUniId -1, which
	 * means no unit lookup in updatePartialList.
	 */
	protected void load(String url, IndexPath sIdxPath, IndexPath eIdxPath, Map<String, String> params, ResultCallback callback) {
		load(url, sIdxPath, eIdxPath, params, callback, true, 0, -1);
	}

	/**
	 * The snapshot is taken before the request so a later loadGoods can mark this reply as stale.
	 * An empty URL returns without sending a request and without hiding a progress bar that is
	 * already shown. The progress overlay is shown only for goods URLs.
	 */
	@Override
	public void load(final String url, final IndexPath sIdxPath, final IndexPath eIdxPath, final Map<String, String> params, final ResultCallback callback, boolean needGroobe, final int reqType, final int sidUniId) {
		final int localRequestCount = requestCount;

		Logger2.i(TAG, "load() url = " + url);
		if(TextUtils.isEmpty(url)) {
			Logger2.w(TAG, "url is empty");
			return ;
		}
		if(progress_bar!=null && progressImg != null) {
			if(url.contains(UrlUtils.UrlPath.SUB_SEARCH_RESULT_GOODS.getValue())) {
				progress_bar.setVisibility(View.VISIBLE);
				progressImg.setVisibility(View.VISIBLE);
			}
		}

		DataManager.sharedManager().requestMainList(url, params, new Callback<MainListBean>(){
			@Override
			public void onResponse(Call<MainListBean> call, Response<MainListBean> response) {
				// Goods replies use the five-argument processResponse, so reqType and sidUniId are
				// reset to 0 and -1; other replies pass them through. For example, goods load A
				// snapshots 1 and goods load B snapshots 2, so when A's reply arrives 1 != 2 and
				// it is dropped. A null body reaches processResponse, which sends it to
				// processError.
				if (url.contains(UrlUtils.UrlPath.SUB_SEARCH_RESULT_GOODS.getValue())) {
					// only the response of the latest goods request is applied
					if (localRequestCount == requestCount) {
						processResponse(response.body(), sIdxPath, eIdxPath, url, callback);
					}
				} else {
					processResponse(response.body(), sIdxPath, eIdxPath, url, callback,reqType,sidUniId);
				}
			}

			@Override
			public void onFailure(Call<MainListBean> call, Throwable t) {
				// A transport failure has no response, so processError logs the throwable and
				// reports using the url and start path alone.
				Logger2.d(TAG, "setTargetClass error");
				Logger2.d(TAG, t.toString());
				processError(null, t,url, sIdxPath);
			}
		});

		mLastReqUrl = url;

	} 

	private void processResponse(MainListBean response, IndexPath sIdxPath, String url) {
		processResponse(response, sIdxPath, null, url, null);
	}

	private void insertNotFoundView(List<ItemBaseBean> result, ItemBaseBean itemBaseBean) {
	}

	private void processResponse(MainListBean response, IndexPath sIdxPath, IndexPath eIdxPath, String url, ResultCallback callback) {
		processResponse(response, sIdxPath, eIdxPath, url, callback, 0, -1);
	}

	/**
	 * Event 100002 jumps to the top and removes the gender popup overlay, and 100004
	 * smooth-scrolls to the last row; both act only while this tab is visible, and every other
	 * code goes to the scroll handler. processResponse raises 100002 itself after a partial goods
	 * load.
	 */
	@Override
	public void onMainEvent(final int event, final Object obj) {
		Logger2.d(TAG, "onMainEvent() menuUrl = " + mMenuUrl + ", code = " + event + ", data = " + obj);
		if (event == 100002) {
			if(this.mRecyclerView != null && isNowVisible()) {
				this.mRecyclerView.scrollToPosition(0);
				try{
					if(!TextUtils.isEmpty(mFilterManager.optionGenderPopUpSid) && mViewOverList != null){
						mViewOverList.removeViewOverList(mFilterManager.optionGenderPopUpSid);
					}
				}catch(Exception ex){
					Logger2.e(TAG,ex.getMessage());
				}
			}
		} else if(event == 100004) {
			if(this.mRecyclerView != null && isNowVisible()) {
				this.mRecyclerView.smoothScrollToPosition(mRecyclerView.getAdapter().getItemCount() - 1);
			}
		}
		else {
			if(mOnMainScrollListener != null) {
				mOnMainScrollListener.sendMainEvent(event,obj, mRecyclerView);
			}
		}
	}

	/**
	 * Returns early until onCreateView has built the PositionHelper. The scroll handler receives
	 * isNowVisible() rather than the argument, and the top button is shown only when the list is
	 * away from the top.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		try {
			Logger2.d(TAG, "setUserVisibleHint(" + mMenuUrl + ") this.isVisible() = " + this.isVisible() + ", isVisibleToUser = " + isVisibleToUser);
			if (mPositoinHelper == null) {
				return;
			}
			if (mOnMainScrollListener != null && mRecyclerView != null) {
				mOnMainScrollListener.notifyOnTabChange(isNowVisible(), mRecyclerView);
			}

			if (mMainActityListener != null) {
				if (isNowVisible()) {
					if (mOnMainScrollListener != null) {
						setTopBtnVisible(!mOnMainScrollListener.isTop(mRecyclerView));
					}
				}
			}
		} catch(Exception e) {
			Logger2.e(TAG,e.getMessage());
		}
	}

	/**
	 * Logs the header result or the throwable, then stops if the fragment is detached. Otherwise
	 * it reports the tab as failed, stops the spinner and hides the progress views. The
	 * network-error callback fires only for the first menu tab, and only on a full load (invalid
	 * start path) or a goods URL.
	 */
	private void processError(MainListBean response, Throwable e, String url, IndexPath sIdxPath){
		if(response != null && response.header != null) {
			Logger2.w(TAG, String.format("%s : resultCode : %s, resultMsg : %s", url, response.header.resultCode,
					response.header.resultMsg));
		} else {
			Logger2.w(TAG, "response is null. url = " + url +  ", error = " + e + ", header = "
					+ (response == null ? "" : response.header));
		}

		if (!mAttached) {
			Logger2.d(TAG, "Fragment already destroyed!");
			return;
		}

		if(mMainActityListener !=null) {
			mMainActityListener.mainTabLoaded(mMenuUrl, false);
		}
		if(mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
			mSwipeRefreshLayout.setRefreshing(false);
		}

		if(progress_bar!=null && progressImg != null) {
			progress_bar.setVisibility(View.GONE);
			progressImg.setVisibility(View.GONE);
		}

		if(mMainActityListener != null && mMainActityListener.getFirstMenuIdx() == mRealPosition) {
			if (!IndexPath.isValid(sIdxPath) || url.contains(UrlUtils.UrlPath.SUB_SEARCH_RESULT_GOODS.getValue())) {
				try {
					mSubNativeListener.netWorkError(url);
				} catch (NullPointerException ex) {
					Logger2.e(TAG, ex.getMessage());
				} catch (Exception ex) {
					Logger2.e(TAG, ex.getMessage());
				}
			}
		}
	}

	/**
	 * Applies one server reply; the url picks the mode. Tab and category-path URLs patch existing
	 * sections in place, a valid sIdxPath swaps a range through updatePartialList, and otherwise
	 * the whole list is replaced.
	 */
	private void processResponse(MainListBean response, IndexPath sIdxPath, IndexPath eIdxPath, String url, ResultCallback callback, int reqType, int sidUniId) {
		Logger2.d(TAG, mRealPosition + " >> processResponse() url = " + url + ", sIdxPath = " + sIdxPath + ", eIdxPath = "+ eIdxPath);
		// Reset before the attach check, so paging in setStartIndex restarts at the first six
		// items on every reply, even a late one.
		mStartIndex = 0;
		if (!mAttached) {
			Logger2.d(TAG, "Fragment already destroyed!");
			return;
		}
		if(progress_bar!=null && progressImg!= null) {
			progress_bar.setVisibility(View.GONE);
			progressImg.setVisibility(View.GONE);
		}
		if(mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
			mSwipeRefreshLayout.setRefreshing(false);
		}

		if (lottieAnimationView!= null) {
			lottieAnimationView.pauseAnimation();
			lottieAnimationView.setVisibility(View.GONE);
			lottieAnimationView = null;
		}

		if(response != null && response.isSuccess()) {
			//콜백성공
			try {
				// Signalled before parsing, so the listener hears of success even if every element
				// later fails to parse.
				mSubNativeListener.successResponse(url);
			}catch(Exception ex){
				Logger2.e(TAG,ex.getMessage());
			}

			List<JsonObject> body = response.body;
			if(body != null) {
				int bodySize = body.size();
				Gson jsonMapper = new Gson();

				List<ItemBaseBean> items = new ArrayList<>();

				// collects the l_category_issue_goods_prod_list items shown page by page in setStartIndex()
				ItemBaseBean refreshBaseBean = null;
				// Each element is parsed inside its own try, so a bad element is logged and
				// skipped while the rest of the reply still loads.
				for(int i = 0; i < bodySize; i++) {
					try {
						JsonElement object = response.body.get(i);
						// Only meta is parsed first; a missing meta, sid or type throws, and the
						// outer catch skips the element.
						MetaBean meta = jsonMapper.fromJson(object, MainListBean.ParseMetaBean.class).meta;
						if(meta == null) {
							throw new IllegalArgumentException("meta is empty : metaBean = " + meta);
						}

						if(TextUtils.isEmpty(meta.sid)) {
							throw new IllegalArgumentException("meta is empty : metaBean = " + meta);
						}

						if(TextUtils.isEmpty(meta.type)) {
							throw new IllegalArgumentException("meta is empty : metaBean = " + meta);
						}
						ItemBaseBean itemBaseBean = new ItemBaseBean();
						itemBaseBean.meta = new MetaBean();

						itemBaseBean.meta.sid = meta.sid;
						// uid falls back to sid when the server sends none.
						itemBaseBean.meta.uid = !TextUtils.isEmpty(meta.uid)? meta.uid : meta.sid;
						itemBaseBean.meta.refVer = meta.refVer;
						itemBaseBean.meta.seq = meta.seq;
						itemBaseBean.meta.loopCnt = meta.loopCnt;
						// The sid hash is the key ItemBeanFactory uses to find the bean class, so
						// any later sid rename must also update sidInt.
						itemBaseBean.meta.sidInt = meta.sid.hashCode();
						itemBaseBean.meta.type = meta.type;
						itemBaseBean.meta.colCnt = meta.colCnt;
						itemBaseBean.meta.unitNm = meta.unitNm;
						itemBaseBean.meta.asyncUrl = meta.asyncUrl;
						itemBaseBean.meta.sidUniqueCount = uniqueCount++;
						itemBaseBean.meta.btmlineYn = meta.btmlineYn;

						itemBaseBean.data = new ArrayList<>();

						if(url.contains(UrlUtils.UrlPath.SUB_SEARCH_RESULT.getValue()) || url.contains(UrlUtils.UrlPath.SUB_MCATE.getValue())) {
							if (meta.colCnt != null && (meta.sid.contains("c_prd_1row") || meta.sid.contains("c_prd_2row"))) {
								mFilterManager.goodsViewType = meta.colCnt;
							}
							// Renames the copy in itemBaseBean, so the factory lookup follows the
							// column count while the meta.sid checks below see the original sid.
							// goodsViewType ends up holding the last product unit's colCnt.
							changeItemViewTypeByColCnt(itemBaseBean.meta.colCnt, itemBaseBean.meta);
						}

						// Goods pages force c_prd_1row units to the column count chosen earlier,
						// so appended pages keep the current layout; for example, goodsViewType
						// "2" renames the unit to c_prd_2row. lastSid feeds loadGoods' end-section
						// fallback.
						if(url.contains(UrlUtils.UrlPath.SUB_SEARCH_RESULT_GOODS.getValue())) {
							if (meta.sid.equals("c_prd_1row")) {
								itemBaseBean.meta.colCnt = mFilterManager.goodsViewType;
								changeItemViewTypeByColCnt(itemBaseBean.meta.colCnt, itemBaseBean.meta);
							}

							if(mFilterManager != null) {
								mFilterManager.lastSid = meta.sid;
							}
						}


						// If the sid has no registered class, each refVer entry is tried in order,
						// and itemBaseBean.meta.sid is overwritten with it. The later sid checks
						// on itemBaseBean therefore see the alternative; when none matches,
						// targetClass stays null and sid ends as the last entry.
						Class targetClass = ItemBeanFactory.getInstance().getItemClass(itemBaseBean.meta.sidInt);
						if (targetClass == null) {
							if (itemBaseBean.meta.refVer != null && itemBaseBean.meta.refVer.length > 0) {
								for (int j = 0; j < itemBaseBean.meta.refVer.length; j++) {
									itemBaseBean.meta.sid = itemBaseBean.meta.refVer[j];
									itemBaseBean.meta.sidInt = itemBaseBean.meta.sid.hashCode();
									if(!TextUtils.isEmpty(itemBaseBean.meta.sid)) {
										targetClass = ItemBeanFactory.getInstance().getItemClass(itemBaseBean.meta.sidInt);
									}
									if (targetClass != null) {
										break;
									}
								}
							}
						}

						// OBJECT units carry one data object; if it fails to parse, the unit is
						// skipped by the continue and never reaches items.
						if (meta.type.equals("OBJECT")) {
							MainListBean.ParseObjectDataBean second = jsonMapper.fromJson(object, MainListBean.ParseObjectDataBean.class);
							try {
								Object itemBean = jsonMapper.fromJson(second.data, targetClass);
								itemBaseBean.data.add(itemBean);
							} catch (Exception e) {
								Logger2.e(TAG, e.getMessage());
								Logger2.e(TAG, "Section: data is invalid or sid not found! sid = " + itemBaseBean.meta.sid);
								insertNotFoundView(items, itemBaseBean);
								continue;
							}
						} else if (meta.type.equals("ARRAY")) {

							MainListBean.ParseArrayDataBean second = jsonMapper.fromJson(object, MainListBean.ParseArrayDataBean.class);
							boolean prdYn = false;
							// Re-parses the previous element's meta to learn whether it is a
							// c_prd_1row unit; the result is stored as isPrevGoods on each
							// c_prd_1row_bean item of this unit.
							if(i -1 >= 0){
								try{
									MetaBean preMetaBean = jsonMapper.fromJson(response.body.get(i - 1), MainListBean.ParseMetaBean.class).meta;
									if(preMetaBean.sid.equals("c_prd_1row")){
										prdYn= true;
									}
								}catch(Exception ex){
									Logger2.e(TAG, ex.getMessage());
								}
							}
							if (second != null) {
								for (int j = 0; j < second.data.size(); j++) {
									Object itemBean;
									try {

										itemBean = jsonMapper.fromJson(second.data.get(j), targetClass);
										// Any sid other than l_category_issue_goods_prod_list adds
										// its item here and skips the refresh-list code below. The
										// outer check uses the server sid, while the c_prd_1row
										// cast checks the possibly renamed one.
										if(!meta.sid.equals("l_category_issue_goods_prod_list")){
											if(itemBaseBean.meta.sid.equals("c_prd_1row")){
												((c_prd_1row_bean)itemBean).isPrevGoods = prdYn;
											}

											itemBaseBean.data.add(itemBean);
											continue;
										}
									} catch (Exception e) {
										Logger2.e(TAG, "Second idx: data is invalid or sid not found! sid = " + itemBaseBean.meta.sid);
										insertNotFoundView(items,itemBaseBean);
										// Nulling the unit drops it: the null check before
										// items.add keeps it out of the list.
										itemBaseBean = null;
										break;
									}

									try {
										// Units of this sid are bound with loopCnt "6", matching
										// the six-item pages setStartIndex shows.
										itemBaseBean.meta.loopCnt = "6";
										if(mRefreshItemList == null) {
											mRefreshItemList = new ArrayList<>();
										}

										// One refresh bean is built per reply and shared by every
										// unit of this sid in it, so their items accumulate in
										// arrival order.
										if (refreshBaseBean == null) {
											refreshBaseBean  = new ItemBaseBean();
											refreshBaseBean.meta = new MetaBean();

											refreshBaseBean.meta.sid = meta.sid;
											refreshBaseBean.meta.uid = meta.uid;
											refreshBaseBean.meta.seq = meta.seq;
											refreshBaseBean.meta.loopCnt = "6";
											refreshBaseBean.meta.sidInt = meta.sid.hashCode();
											refreshBaseBean.meta.type = meta.type;
											refreshBaseBean.meta.colCnt = meta.colCnt;
											refreshBaseBean.data = new ArrayList<>();
										}
										refreshBaseBean.data.add(itemBean);

										itemBaseBean.data.add(itemBean);
										// pads short lists with empty items up to six
										if(j == second.data.size()-1 && second.data.size() <=5 ) {
											// For example, a list of 4 runs addCount 4 and 5,
											// adding two empty beans for 6 in total; lists of 6 or
											// more are left as they are.
											int addCount = second.data.size();
											for(;addCount<=5;addCount++) {
												Object addItem = new l_category_issue_goods_prod_list_bean();
												itemBaseBean.data.add(addItem);
											}
										}
									} catch (Exception e) {
										Logger2.e(TAG, e.getMessage());
										Logger2.e(TAG, "Second idx: data is invalid or sid not found! sid = " + itemBaseBean.meta.sid);
										insertNotFoundView(items,itemBaseBean);
										itemBaseBean = null;
										break;
									}
								}


							} else {
								throw new IllegalArgumentException("type is invalid : metaBean.type = " + meta.type);
							}
						} else {
							throw new IllegalArgumentException("type is invalid : metaBean.type = " + meta.type);
						}

						// Runs after every unit once a refresh bean exists: the list is cleared
						// and refilled with that single bean, padded to at least six items by
						// setItemBaseBean2.
						if (refreshBaseBean != null) {
							mRefreshItemList.clear();
							refreshBaseBean = setItemBaseBean2(refreshBaseBean);
							mRefreshItemList.add(refreshBaseBean);
						}

						// Tab replies do not build a new list; each unit replaces the data of the
						// first adapter section with the same sid and rebinds it. The last element
						// returns before the list, footer and popup steps below.
						if (url.contains(UrlUtils.UrlPath.SUB_SEARCH_RESULT_TAB.getValue())) {
							for(int j= 0; j < mAdapter.getItems().size(); j++) {
								if (mAdapter.getItems().get(j).meta.sid.equals(itemBaseBean.meta.sid)) {
									mAdapter.getItems().get(j).data = itemBaseBean.data;
									mRecyclerView.getAdapter().notifyItemChanged(j);
									break;
								}
							}
							if (i == response.body.size() - 1) {
								return;
							}
							continue;
						} else if (url.contains(UrlUtils.UrlPath.SUB_MCATE_PATH.getValue())) {
							for(int j= 0; j < mAdapter.getItems().size(); j++) {
								if (mAdapter.getItems().get(j).meta.sid.equals(itemBaseBean.meta.sid)) {
									mAdapter.getItems().get(j).data = itemBaseBean.data;
									break;
								}
							}
							if (i == response.body.size() - 1) {
								mRecyclerView.getAdapter().notifyDataSetChanged();
								return;
							}
							continue;
						}

						// Header info goes to the listener and is not shown as a list unit.
						// No-result area info is passed on and also kept, and the no-result title
						// clears the keyword with null.
						if (itemBaseBean != null && (itemBaseBean.meta.sid != null) && itemBaseBean.meta.sid.equals("search_result_header_info")) {
							if (mSubNativeListener != null) {

								mSubNativeListener.initSearchKeyword(itemBaseBean);
							}
							continue;
						}else if(itemBaseBean != null && (itemBaseBean.meta.sid != null) && itemBaseBean.meta.sid.equals("search_no_result_area_info") ) {
							if(mSubNativeListener != null) {
								mSubNativeListener.initSearchKeyword(itemBaseBean);
							}
						}else if(itemBaseBean != null && itemBaseBean.meta.sid.equals("search_no_result_title_info")){

							mSubNativeListener.initSearchKeyword(null);

						} else if(itemBaseBean != null && itemBaseBean.meta.sid.equals("search_no_result_option_info")) {
							mFilterManager.isCoverResult = false;
						} else if(itemBaseBean != null && (itemBaseBean.meta.sid.equals("search_result_option_info") || itemBaseBean.meta.sid.equals("search_result_main_option_info"))) {
							mSubNativeListener.initSort(itemBaseBean);
						} else if(itemBaseBean != null && itemBaseBean.meta.sid.equals("search_result_tab_info")) {
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									load(UrlUtils.UrlPath.SUB_SEARCH_RESULT_TAB.getUrl(), mFilterManager.filterMap);
								}
							},50);
						}

						if(itemBaseBean != null) {
							items.add(itemBaseBean);
						}

					} catch (Exception e) {
						Logger2.e(TAG,e.getMessage());
					}
				}
				// Covers tab and category-path replies whose last element was skipped by an
				// exception, so they still avoid the list replacement.
				if (url.contains(UrlUtils.UrlPath.SUB_SEARCH_RESULT_TAB.getValue())) {
					return;
				} else if (url.contains(UrlUtils.UrlPath.SUB_MCATE_PATH.getValue())) {
					if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
						mRecyclerView.getAdapter().notifyDataSetChanged();
					}
					return;
				}
				// Only range loads update the result flags: isNoResult is true only when
				// filterTotalCnt is exactly "0". isChangePageNo becomes true once a page parameter
				// other than "1" is present and is not cleared here.
				if(sIdxPath != null) {
					// 데이터 없는 상태
					if(!"0".equals(mFilterManager.filterTotalCnt)) {
						mFilterManager.isNoResult = false;
					} else {
						mFilterManager.isNoResult = true;
					}

					if(!mFilterManager.isChangePageNo && (mFilterManager.filterMap.get("page") != null
							&& !"1".equals(mFilterManager.filterMap.get("page")))) {
						mFilterManager.isChangePageNo = true;
					}
				}
				// Every reply that reaches this point removes gender_update and sets filter_use_yn
				// to Y in the shared map, so both changes travel with the next request.
				mFilterManager.filterMap.remove("gender_update");
				mFilterManager.filterMap.put("filter_use_yn","Y");

				if(!TextUtils.isEmpty(mFilterManager.optionGenderPopUpSid)){
					if(mViewOverList!=null){
						mViewOverList.removeViewOverList(mFilterManager.optionGenderPopUpSid);
					}
				}

				Logger2.d(TAG, "Received list item count : " + items.size());

				// Set Adapter
				if(mAdapter != null && mRecyclerView != null) {
					// A valid start path keeps the loaded sections: the attached view at that
					// section is moved back into place, goods loads clear overlays and jump to the
					// top, and only the range is swapped. Otherwise the adapter receives the whole
					// new list.
					if(IndexPath.isValid(sIdxPath))  {

						ItemBaseView attachedView = mOnMainScrollListener.getAttachedItem(sIdxPath.section);
						if(attachedView != null && attachedView.getAttachListener() != null && attachedView.getAttachListener().isAttached()) {
							int realPos = attachedView.getRealCurrentPosition();
							attachedView.getAttachListener().movePositionTo(realPos);
						}
						if(url.contains(UrlUtils.UrlPath.SUB_SEARCH_RESULT_GOODS.getValue())) {
							removeAllViewOverList();
							onMainEvent(100002,null);
						}

						updatePartialList(items, sIdxPath, eIdxPath,callback, sidUniId);
					} else {
						mAdapter.setItems(items);
						mRecyclerView.getAdapter().notifyDataSetChanged();
					}

				} else {
					Logger2.e(TAG, "-----------------------------------");
					Logger2.e(TAG, "mAdapter or mRecyclerView is null! mMenuUrl = " + mMenuUrl);
					Logger2.e(TAG, "-----------------------------------");
				}
			} else {
				Logger2.w(TAG,"No data!!");
				// An empty body clears the list and scrolls to the top rather than keeping stale
				// rows.
				if(mRecyclerView != null && mAdapter != null && mRecyclerView.getLayoutManager() != null) {
					mRecyclerView.getLayoutManager().scrollToPosition(0);
					mAdapter.setItems(null);
					mRecyclerView.getAdapter().notifyDataSetChanged();
				}
			}
			// After 100 ms, if the activity is active and this tab is current, visibility is
			// re-applied, and full loads are scrolled back to the top. A context that is not a
			// SubNativeActivity throws on the cast, and the catch logs it.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					try{
						if (EventUtil.isActive((SubNativeActivity) getContext())) {
							if(mRealPosition == ((SubNativeActivity) getContext()).getCurrentPosition()) {
								setUserVisibleHint(true);
							}

							if( sIdxPath == null &&  !mOnMainScrollListener.isTop(mRecyclerView)) {
								mRecyclerView.scrollToPosition(0);
							}
						}
					}catch(Exception ex){
						Logger2.e(TAG,ex.getMessage());
					}
				}
			}, 100);
			// The footer is added only after a full-list load, so a range load does not add a
			// second one.
			if(sIdxPath == null){
				if(mAdapter != null) {
					mAdapter.insertFooter(mMenuUrl);
				}
			}
		} else {
			processError(response, null, url, sIdxPath);
		}

		// Reached on success and on error; the early returns for detached fragments and for tab
		// and category-path replies skip it.
		if(progress_bar!=null && progressImg!= null) {
			progress_bar.setVisibility(View.GONE);
			progressImg.setVisibility(View.GONE);
		}
		if(mSubNativeListener != null) {
			mSubNativeListener.requestGroobePopup();
		}

		Logger2.d(TAG, mRealPosition + " >> processResponse() end url = " + url + ", sIdxPath = " + sIdxPath);
	}

	/**
	 * Runs only when the first item is an l_category_issue_goods_prod_list_bean, and pads with one
	 * shared empty instance until there are six. For example, 2 items get the same empty bean
	 * added four times. The list must hold at least one item, which the caller ensures by adding
	 * before this call.
	 */
	private ItemBaseBean setItemBaseBean2(ItemBaseBean itemBaseBean) {
		if(itemBaseBean.data.size() <= 5) {
			if(itemBaseBean.data.get(0) instanceof l_category_issue_goods_prod_list_bean) {
				l_category_issue_goods_prod_list_bean emptyItem = new l_category_issue_goods_prod_list_bean();
				do {
					itemBaseBean.data.add(emptyItem);
				} while(itemBaseBean.data.size() <= 5);
			}
			Logger2.i(TAG, " setItemBaseBean2 >> : " + itemBaseBean.data.size());
		}
		return itemBaseBean;
	}

	/**
	 * Replaces the sections that follow the requesting section with the new units. The start is
	 * sIdxPath.section + 1, or, when sidUniId >= 0, the unit found by that id, with its end
	 * section looked up by the unit's unique id string. For example, a start path in section 3 and
	 * an end in section 7 removes sections 4 to 7 and inserts the new units at section 4.
	 */
	private void updatePartialList(List<ItemBaseBean> items, IndexPath sIdxPath, IndexPath eIdxPath, ResultCallback callback, int sidUniId) {
		Logger2.d(TAG, "updatePartialList() sIdxPath = " + sIdxPath  + ", eIdxPath = " + eIdxPath + ", sidUniId = " + sidUniId);
		if(!IndexPath.isValid(sIdxPath)) {
			return;
		}

		if(mRecyclerView == null && mAdapter == null) {
			Logger2.e(TAG, "mRecyclerView == null && mAdapter == null. " + mAdapter);
			return;
		}

		IndexPath sIdxPath2 = null;

		if(sidUniId >= 0) {
			StringBuilder uniqueId = new StringBuilder();
			sIdxPath2 = mAdapter.getUnitUniqueId(sidUniId, uniqueId);
			String uniqueIdStr = uniqueId.toString();
			// An id that can no longer be found aborts the update, leaving the list unchanged.
			if(!IndexPath.isValid(sIdxPath2) || TextUtils.isEmpty(uniqueIdStr)) {
				Logger2.d(TAG, "Could not find sidUniId : " + sidUniId);
				return;
			}

			if(sIdxPath.section != sIdxPath2.section) {
				Logger2.d(TAG, "sidUniId changed : " + "Original sIdxPath & eIdxPath = " + sIdxPath + ", " + eIdxPath);
			}
			eIdxPath = mAdapter.getUnitEndSection(sIdxPath2, uniqueIdStr);
			if(sIdxPath.section != sIdxPath2.section) {
				Logger2.d(TAG, "sidUniId changed : " + "Updated sIdxPath & eIdxPath = " + sIdxPath + ", " + eIdxPath);
			}
		}


		if(sIdxPath2 == null) {
			sIdxPath2 = new IndexPath(sIdxPath.section + 1, 0);
		}
		// Computed before removal so the same flat position serves for both the removal and the
		// insertion notices.
		int sectionStartPosition = mAdapter.getRealPosition(sIdxPath2);

		// Nothing is removed when the end path is invalid or lies before the start; the new units
		// are then only inserted.
		if (IndexPath.isValid(eIdxPath) && (sIdxPath2.section <= eIdxPath.section)) {
			int removeItemCnt = mAdapter.removeRangeItems(sIdxPath2, eIdxPath);
			if (removeItemCnt > 0) {
				Logger2.d(TAG, "updatePartialList() removeItemCnt" + removeItemCnt);
				mRecyclerView.getAdapter().notifyItemRangeRemoved(sectionStartPosition, removeItemCnt);
			}
		}

		int insertedItemCnt = mAdapter.insertItems(sIdxPath2, items);
		if(insertedItemCnt > 0) {
			Logger2.d(TAG, "updatePartialList() insertedItemCnt" + insertedItemCnt);
			mRecyclerView.getAdapter().notifyItemRangeInserted(sectionStartPosition, insertedItemCnt);
		}

		if(callback != null) {
			// The callback receives the inserted item count as a string.
			callback.setCnt(String.valueOf(insertedItemCnt));
		}

		// When the range starts at the option-info section, the whole list is rebound.
		if (sIdxPath.section == mFilterManager.optionInfoPosition) {
			mRecyclerView.getAdapter().notifyDataSetChanged();
		}
	}


	/**
	 * Both arguments are only logged; the whole list is rebound.
	 */
	@Override
	public void notifyDataSetChange(int section, int beforeItemCount) {
		Logger2.d(TAG, "notifyDataSetChange() startPos = " + section + ", count = " + beforeItemCount);
		if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
			mRecyclerView.getAdapter().notifyDataSetChanged();
		}
	}

	/**
	 * Only the visible tab changes the activity's top button, so a background tab cannot hide or
	 * show it.
	 */
	@Override
	public void setTopBtnVisible(boolean isShow) {
		if(mMainActityListener == null) {
			return;
		}

		if(isNowVisible()) {
			if(isShow) {
				mMainActityListener.notifyTopBtnShowHide(true);
			} else {
				mMainActityListener.notifyTopBtnShowHide(false);
			}
		}
	}

	@Override
	public void notifyAttachedView(String sid) {
		if(mViewOverList != null) {
			mViewOverList.notifyAttachedView(sid);
		}
	}

	@Override
	public void hideViewOverList(String sid) {
		if(mViewOverList != null) {
			mViewOverList.removeViewOverList(sid, mMenuUrl);
		}
	}

	@Override
	public void bringToFrontView(String sid) {
		if(mViewOverList != null) {
			mViewOverList.bringToFrontView(sid);
		}
	}

	@Override
	public void collapse() {
		if(mViewOverList != null) {
			mViewOverList.collapse();
		}
	}

	/**
	 * Whatever the argument, this jumps the list to the first row.
	 */
	@Override
	public void setScrollEnable(boolean enable) {

		try{
			if(mRecyclerView != null && mRecyclerView.getLayoutManager() != null){
				mRecyclerView.getLayoutManager().scrollToPosition(0);
			}
		}catch(Exception ex){
			Logger2.e(TAG, ex.getMessage());
		}
	}

	@Override
	public void setScrollMove(String sid, boolean needScroll) {
		if(mViewOverList != null) {
			mViewOverList.setScrollMove(sid, needScroll);
		}
	}

	@Override
	public ScrollItemHandler getMainScrollerListener() {
		return mOnMainScrollListener;
	}

	@Override
	public void showViewOverList(String sid, ItemBaseView view, boolean needScroll, boolean removeAll, RelativeLayout.LayoutParams lp) {
		if(mViewOverList == null) {
			mViewOverList = new OverlayViewManager(mChildView, mRecyclerView,
					mOnMainScrollListener);
		}
		mViewOverList.showViewOverList(sid, view, needScroll, removeAll, lp,mMenuUrl);
	}

	@Override
	public void showViewOverList(String sid, ArrayList<String> viewSidList, int[] posArr, boolean needScroll, int topHeight, boolean hasTopAnchor) {
		if(mViewOverList == null) {
			mViewOverList = new OverlayViewManager(mChildView, mRecyclerView,
					mOnMainScrollListener);
		}
		mViewOverList.showViewOverList(sid, viewSidList, posArr, needScroll, topHeight, hasTopAnchor);
	}

	/**
	 * The catch covers calls that arrive after onDetach has nulled progress_bar.
	 */
	@Override
	public void showFragmentProgressBar(boolean onOff) {
		try {
			if (onOff) {
				progress_bar.setVisibility(View.VISIBLE);
			} else {
				progress_bar.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			Logger2.d(TAG,e.toString());
		}
	}

	/**
	 * Acts only on sids containing c_prd_1row or c_prd_2row. A column count of "1" selects
	 * c_prd_1row and any other value selects c_prd_2row, and sidInt is updated with the sid. For
	 * example, c_prd_2row with colCnt "1" becomes c_prd_1row.
	 */
	public  void changeItemViewTypeByColCnt(String colCnt, MetaBean meta) {

		if(meta != null && meta.sid != null && (meta.sid.contains("c_prd_1row") || meta.sid.contains("c_prd_2row"))) {
			if(colCnt.equals("1")) {
				meta.sid = "c_prd_1row";
				meta.sidInt = "c_prd_1row".hashCode();
			} else {
				meta.sid = "c_prd_2row";
				meta.sidInt = "c_prd_2row".hashCode();
			}
		}
	}

	/**
	 * Toggles the goods layout between one and two columns. Every product section gets the column
	 * count and sid opposite to the current goodsViewType, and then goodsViewType itself flips;
	 * for example, "1" turns the sections into c_prd_2row with colCnt "2" and sets goodsViewType
	 * to "2". The first visible row and its top are saved so the list can return there afterwards.
	 */
	public void changeSubNativeGoodsViewType() {
		Logger2.d(TAG, "changeSubNativeGoodsViewType() itemCount = " + mAdapter.getItemCount());
		ArrayList<ItemBaseBean> sectionItems = (ArrayList<ItemBaseBean>) mAdapter.getItems();
		int beforeItemCount = mAdapter.getItemCount();
		int firstGoodsPosition = -1;
		int index = 0;
		for (ItemBaseBean itemBaseBean : sectionItems) {
			if (itemBaseBean.meta.sid.equals("c_prd_1row") || itemBaseBean.meta.sid.equals("c_prd_2row")) {
				if (mFilterManager.goodsViewType.equals("1")) {
					itemBaseBean.meta.colCnt = "2";
				} else {
					itemBaseBean.meta.colCnt = "1";
				}
				if (mFilterManager.goodsViewType.equals("1")) {
					changeItemViewTypeByColCnt("2", itemBaseBean.meta);
				} else {
					changeItemViewTypeByColCnt("1", itemBaseBean.meta);
				}
				if (firstGoodsPosition < 0) {
					firstGoodsPosition = index;
				}
			}
			index++;
		}
		if (mFilterManager.goodsViewType.equals("1")) {
			mFilterManager.goodsViewType = "2";
		} else {
			mFilterManager.goodsViewType = "1";
		}
		mFilterManager.isChangeViewType = true;
		try {
			// If the row's view is not laid out, the exception is logged and the previously saved
			// position and offset are used.
			int firstVisiblePosition = mPositoinHelper.findFirstVisibleItemPosition();
			if (firstVisiblePosition >= 0) {
				int top = mRecyclerView.getLayoutManager().findViewByPosition(firstVisiblePosition).getTop();
				mFilterManager.position = firstVisiblePosition;
				mFilterManager.offset = top;
			}
		} catch (Exception e) {
			Logger2.e(TAG, e.getMessage());
		}
		Logger2.d(TAG, "firstGoodsPosition = " + firstGoodsPosition);
		int afterItemCount = mAdapter.getItemCount();
		// The gap between the counts before and after is reported as a tail removal or insertion
		// before every row is rebound, so the recycler's count matches the adapter's.
		if (beforeItemCount > 0 && beforeItemCount > afterItemCount) {
			mRecyclerView.getAdapter().notifyItemRangeRemoved(afterItemCount, beforeItemCount - afterItemCount);
		} else if (afterItemCount > 0 && afterItemCount > beforeItemCount) {
			mRecyclerView.getAdapter().notifyItemRangeInserted(beforeItemCount, afterItemCount - beforeItemCount);
		}
		mRecyclerView.getAdapter().notifyItemRangeChanged(0, mAdapter.getItemCount());
		moveListPositionTo(mFilterManager.position, mFilterManager.offset);
		notifyAttachedView("goods");
	}

	/**
	 * Overlays are cleared only when the overlay manager exists and the option-info section
	 * position is not 0.
	 */
	public void removeAllViewOverList() {
		if(mViewOverList != null) {
			if(mFilterManager!=null) {
				if(mFilterManager.optionInfoPosition != 0) {
					mViewOverList.removeAllViewOverList();
				}
			}
		}
	}

	@Override
	public void setStartIndex(int position) {

		// shows the next six items of the refresh list, starting over at the end
		mStartIndex += 6;
		// For example, with 14 items, successive calls show 6 to 11, then 12 to 13, then wrap to 0
		// to 5. With exactly 6 items it always wraps back to 0. The list must already have been
		// filled by processResponse.
		if(mStartIndex >= mRefreshItemList.get(0).data.size()) {

			mStartIndex = 0;
		}

		ItemBaseBean itemBaseBean = new ItemBaseBean();
		itemBaseBean.meta = new MetaBean();
		itemBaseBean.meta.sid = mRefreshItemList.get(0).meta.sid;
		itemBaseBean.meta.seq = mRefreshItemList.get(0).meta.seq;
		itemBaseBean.meta.loopCnt = mRefreshItemList.get(0).meta.loopCnt;
		itemBaseBean.meta.sidInt = mRefreshItemList.get(0).meta.sid.hashCode();
		itemBaseBean.meta.type = mRefreshItemList.get(0).meta.type;
		itemBaseBean.meta.colCnt = mRefreshItemList.get(0).meta.colCnt;
		itemBaseBean.data = new ArrayList<>();

		int endIndex = mStartIndex + 6;
		if(endIndex >= mRefreshItemList.get(0).data.size()) {
			endIndex = mRefreshItemList.get(0).data.size();
		}
		List<ItemBaseBean> items = new ArrayList<>();
		Logger2.i(TAG, "startIndex " + mStartIndex + " / " + endIndex + " / " + "mRefreshItemList " + mRefreshItemList.get(0).data.size());
		List<Object> copyItems = new ArrayList<>();
		for(int i=mStartIndex;i<endIndex;i++) {
			copyItems.add(mRefreshItemList.get(0).data.get(i));
		}
		itemBaseBean.data.addAll(copyItems);
		items.add(itemBaseBean);
		Logger2.i(TAG, "startIndex " + mStartIndex + " / " + endIndex + " / " + "tempItem " + items.get(0).data.size());
		// The slice becomes a single-section list passed to replaceItems at the given position,
		// followed by a full rebind.
		mAdapter.replaceItems(position, items);
		mRecyclerView.getAdapter().notifyDataSetChanged();
	}

	/**
	 * Tells the scroll handler the tab is hidden, so visibility-driven behaviour stops while
	 * paused.
	 */
	@Override
	public void onPause(){
		super.onPause();
		Logger2.d(TAG, "onPause()");
		if(mOnMainScrollListener != null) {
			mOnMainScrollListener.notifyOnTabChange(false, mRecyclerView);
		}
	}

	/**
	 * Visibility is re-evaluated from the activity's current tab rather than assumed.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (EventUtil.isActive(getContext())) {
			setUserVisibleHint(isNowVisible());
		}
	}

	@Override
	protected void setRecyclerItemAnimator(RecyclerView.ItemAnimator itemAnimator){
		mRecyclerView.setItemAnimator(itemAnimator);
	}

	/**
	 * Lists the sids one per line and pushes the text 300 px down while any overlay is attached.
	 */
	@Override
	public void showSidForDbg(ArrayList<String> mSidForDbg) {
		if(mDbgSidView != null && mSidForDbg != null && mSidForDbg.size() > 0) {
			mDbgSidView.setVisibility(View.VISIBLE);

			String str = "";
			for(String sid : mSidForDbg) {
				str += sid + "\n";
			}
			mDbgSidView.setText(str);

			if(mViewOverList != null) {
				int topMargin = 0;
				if(mViewOverList.getAttachedCount() > 0) {
					topMargin = 300;
				}
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)mDbgSidView.getLayoutParams();
				lp.setMargins(0, topMargin,0, 0);
				mDbgSidView.setLayoutParams(lp);
			}
		}
	}

	/**
	 * Code 0 toggles the progress bar with a Boolean obj, 1 shows the toolbar when the list is at
	 * the top, 2 detaches an attached item view and 3 attaches a detached one. Messages are
	 * ignored once the fragment is detached, and false is returned in every case.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		if (msg == null) {
			return false;
		}

		if (!mAttached) {
			return false;
		}

		if(msg.what == 0) {
			showFragmentProgressBar((Boolean)msg.obj);
		} else if(msg.what == 1) {
			if(mRecyclerView != null) {
				if(!mRecyclerView.canScrollVertically(-1)) {
					if(mMainActityListener != null) {
						mMainActityListener.showToolbarContainer();
					}
				}
			}
		} else if(msg.what == 2) {
			ItemBaseView view = (ItemBaseView)msg.obj;
			if(view != null && view.getAttachListener() != null && view.getAttachListener().isAttached()) {
				view.getAttachListener().onDetachFromList();
			}
		} else if(msg.what == 3) {
			ItemBaseView view = (ItemBaseView)msg.obj;
			if(view != null && view.getAttachListener() != null && !view.getAttachListener().isAttached()) {
				view.getAttachListener().onAttachToList();
			} else {
				Logger2.e(TAG, "view is null : " + view);
			}

		}
		return false;
	}

}
