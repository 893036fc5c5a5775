/*
 * Base class for list item views. Each bind overload stores a position, section flags, callbacks
 * and unit metadata, then hands the bean to the subclass's onBind for rendering. The overloads
 * fill different subsets of fields, so a subclass can rely only on the fields set by the overload
 * its caller uses. When the metadata has a non-empty asyncUrl, the fragment-controller overloads
 * first ask the controller to reload that unit and clear isAsyncLoad. The image helpers use a
 * shared GlideRequest when one was set, and the static loader otherwise; isVolume combines a
 * per-item setting with stored preferences.
 */
package com.fenretec.common.main.view;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenretec.common.drawer.DrawerCallback;
import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.main.CategoryListener;
import com.fenretec.common.main.MainFragmentController;
import com.fenretec.common.main.MainTabController;
import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.main.category.Categorizable;
import com.fenretec.common.main.category.MainEventListener;
import com.fenretec.common.main.category.OnAttachListener;
import com.fenretec.common.main.category.PositionListener;
import com.fenretec.common.main.category.VideoListener;
import com.fenretec.common.main.category.VideoStopListener;
import com.fenretec.common.main.popup.BaroOrderCallback;
import com.fenretec.common.util.GlideRequest;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.util.ImageLoader2.ImageLoadListener;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.SectionRecyclerView.IndexPath;

public abstract class ItemBaseView extends LinearLayout {
	protected String TAG = this.getClass().getSimpleName();

	protected MetaBean mMeta;
	protected IndexPath mIndexPath;

	protected Categorizable mCategorizable;

	protected String mUid;
	protected String mSid;
	protected String mUnitNm;

	protected int mSidInt;

	protected boolean mIsFirstSectionItem;
	protected boolean mIsLastSectionItem;

	protected boolean mIsFirstSection;
	protected boolean mIsLastSection;

	protected boolean isAutoPlay = false;

	protected int mRollBannerIndex = 1;

	protected int mSelectVodCnt;
	protected int mTotalVodCnt;

	public int mRealCurrentPosition;

	protected BaroOrderCallback mBaroOrderListener;
	protected DrawerCallback mDrawerListener;

	public MainFragmentController mFragmentListener;
	protected MainTabController mTvFScheduleFragmentListener;

	protected CategoryListener mHorizontalListener;
	@Deprecated
	protected int mCurrentPosition = -1;

	protected Rect mRect = new Rect();

	protected int mInterMargin = 0;

	// Item View Attcahed Window State
	protected boolean mIsAttached;

	public GlideRequest mRequest;

	/**
	 * Copies the unit fields from meta; a null meta is logged and leaves all earlier values in
	 * place. mSidInt is derived from sid's hash code, so meta.sid must be non-null when meta is.
	 */
	private void setMeta(MetaBean meta) {
		if( meta == null ) { Logger2.e(TAG, "setMeta() meta is null"); return; }
		mMeta = meta;
		mUnitNm = meta.unitNm;
		mUid = meta.uid;
		mSid = meta.sid;
		mSidInt = mSid.hashCode();
	}

	/**
	 * Starts true and is only cleared, by the bind overloads that find a non-empty asyncUrl;
	 * nothing sets it back to true when the view is rebound.
	 */
	boolean isAsyncLoad = true;

	public ItemBaseView(Context context) {
		this(context, null);
	}

	/**
	 * init() runs inside this constructor, before the subclass's own field initializers, so a
	 * subclass field with an explicit initializer would overwrite what init assigned.
	 */
	public ItemBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	protected abstract void onBind(Object bean);
	protected abstract void init();

	/**
	 * Only stores the counts; unlike the other overloads it does not call onBind.
	 */
	public final void bind(int selectVodCnt, int totalCnt) {
		mSelectVodCnt = selectVodCnt;
		mTotalVodCnt = totalCnt;
	}

	public final void bind(Object bean, MainTabController listener) {
		mTvFScheduleFragmentListener = listener;
		onBind(bean);
	}

	public final void bind(Object bean, BaroOrderCallback listener) {
		mBaroOrderListener = listener;
		onBind(bean);
	}

	public final void bind(Object bean) {
		onBind(bean);
	}

	/**
	 * Drawer에서 쓰이는 bind, drawer를 받아야 한다.
	 *
	 * @param indexPath
	 * @param bean
	 * @param drawerlistener
	 */
	public final void bind(IndexPath indexPath, Object bean, MetaBean metaBean,
						   DrawerCallback drawerlistener, boolean isLastSectionItem) {

		// indexPath must be non-null, since its item is read right away.
		mIndexPath = indexPath;
		mCurrentPosition = mIndexPath.item;

		mDrawerListener = drawerlistener;
		mIsLastSectionItem = isLastSectionItem;
		// Runs before onBind so the subclass already sees the updated mMeta, mUid and mSid.
		setMeta(metaBean);

		onBind(bean);
	}

	/**
	 * @param indexPath
	 * @param bean
	 * @param listener
	 */
	public final void bind(IndexPath indexPath, Object bean , MetaBean meta, MainFragmentController listener,
			CategoryListener hListener) {
		Logger2.d(TAG, "bind() indexPath.section = " + indexPath.section + ", sid = " + meta.sid);
		// meta is dereferenced before any check, so this overload needs a non-null meta, and also
		// a non-null indexPath for the log line.
		if (!TextUtils.isEmpty(meta.asyncUrl)) {

			isAsyncLoad = false;

			// The reload request gets its own IndexPath object built from the section and item,
			// separate from the one stored below.
			IndexPath i = new IndexPath(indexPath.section, indexPath.item);

			if (listener != null) {
				listener.reloadUnit(i, meta, meta.asyncUrl, null, null, true, 1, false);
			}
		}

		mIndexPath = indexPath;
		// This overload records the item index as the current position, while the four- and
		// nine-argument overloads record the section.
		mCurrentPosition = mIndexPath.item;

		mFragmentListener = listener;
		mHorizontalListener = hListener;

		setMeta(meta);

		onBind(bean);
	}

	public final void bind(IndexPath indexPath, Object bean, MetaBean meta, MainFragmentController listener) {

		// The reload request is sent even when bean is null and the rest of the bind is skipped.
		if (!TextUtils.isEmpty(meta.asyncUrl)) {
			isAsyncLoad = false;

			IndexPath i = new IndexPath(indexPath.section, indexPath.item);
			if (listener != null) {
				listener.reloadUnit(i, meta, meta.asyncUrl, null, null, true, 1, false);
			}
		}

		// Without both a bean and a listener, nothing is stored and onBind is not called, so the
		// view keeps the state from its previous bind.
		if (bean != null && listener != null) {
			mIndexPath = indexPath;
			mCurrentPosition = mIndexPath.section;

			mFragmentListener = listener;

			setMeta(meta);

			onBind(bean);
		} else {
			Logger2.e(TAG, "bean is null : " + bean);
		}
	}

	public final void bind(IndexPath indexPath, Object bean, MetaBean meta,
			MainFragmentController listener,
			boolean firstSectionItem, boolean lastSectionItem, boolean firstSection, boolean lastSection) {

		// Delegates with a real position of 0.
		bind(0, indexPath, bean, meta, listener, firstSectionItem, lastSectionItem, firstSection, lastSection);
	}


	/**
	 * 위와 다른 부분은 realPos 값을 새로 주입
	 */
	public final void bind(int realPos, IndexPath indexPath, Object bean, MetaBean meta,
			MainFragmentController listener, boolean firstSectionItem, boolean lastSectionItem, boolean firstSection, boolean lastSection) {

		// asyncUrl 있을 경우, 그 부분 처리 추가한다.
		if (!TextUtils.isEmpty(meta.asyncUrl)) {

			isAsyncLoad = false;

			IndexPath i = new IndexPath(indexPath.section, indexPath.item);

			if (listener != null) {

				listener.reloadUnit(i, meta, meta.asyncUrl, null, null, true, 1, false);
			}
		}

		if (bean != null && listener != null) {
			mIndexPath = indexPath;
			mCurrentPosition = mIndexPath.section;
			// Only this overload sets mRealCurrentPosition; every other overload leaves its
			// earlier value.
			mRealCurrentPosition = realPos;

			mFragmentListener = listener;

			mIsFirstSectionItem = firstSectionItem;
			mIsLastSectionItem = lastSectionItem;

			mIsFirstSection = firstSection;
			mIsLastSection = lastSection;

			setMeta(meta);

			onBind(bean);

		} else {
			Logger2.e(TAG, "bean is null : " + bean);
		}

	}

	public final void bind(boolean isLastSectionItem) {
		mIsLastSectionItem = isLastSectionItem;
		// onBind receives null here, so a subclass bound this way must accept a null bean.
		onBind(null);
	}


	/**
	 * 디바이더 set이 필요한 뷰의 경우 true를 반환한다.
	 */
	public boolean requireDividerSet() {
		// Default false; subclasses that return true are expected to receive setDivider calls,
		// which do nothing here.
		return false;
	}
	public void setDivider(boolean left, boolean right) {

	}

	public OnAttachListener getAttachListener() {
		return mOnAttachListener;
	}

	public VideoListener getVideoListener() {
		return mOnVideoListener;
	}

	public Categorizable getCategorizable() {
		return mCategorizable;
	}

	public int getCurrentPosition() {
		return mCurrentPosition;
	}

	public String getDispNo() {
		// With no fragment controller the result is an empty string.
		if( mFragmentListener == null ) {
			return "";
		}
		String url = mFragmentListener.getMenuUrl();
		String dispNo = "";
		if( !TextUtils.isEmpty(url) ) {
			Uri uri = Uri.parse(url);
			// For a menu url ending in "?disp_no=100" this gives "100". If the parameter is
			// absent, getQueryParameter returns null, while an empty url gives "".
			dispNo = uri.getQueryParameter("disp_no");
		}
		Logger2.d(TAG, "getDispNo " + dispNo + " , "+url);
		return dispNo;
	}

	public final IndexPath getIndexPath() {
		return mIndexPath;
	}

	public final int getInterMargin() {
		return mInterMargin;
	}

	public MainEventListener getMainEventListener() {
		return mOnMainEventListener;
	}

	public final MetaBean getMeta() {
		return mMeta;
	}

	public PositionListener getPositionListener() {
		return mOnPositionListener;
	}

	public int getRealCurrentPosition() {
		return mRealCurrentPosition;
	}

	public final Rect getRect() {
		return mRect;
	}

	public final String getSid() {
		return mSid;
	}

	public VideoStopListener getVideoStopListener() {
		return mOnVideoStopListener;
	}

	/**
	 * @param volumeSetting 절별 volume 값
	 * @return 실제 muted 될 volume 값(true : muted // false : on -> volume up)
	 */
	public boolean isVolume(boolean volumeSetting) {

		boolean volumeControl = AppPrefs.getInstance(getContext()).getVolume("volume_control");
		boolean volumeSettingGet = AppPrefs.getInstance(getContext()).getVolume("volume_on_off");

		// With volume control off, the result is just the inverse of the argument: volumeSetting
		// true gives false, meaning sound on. With control on and a stored volume_on_off of true,
		// the result is true whatever the argument.
		boolean isMuted = !volumeSetting;

		if(volumeControl) {
			// true 일경우 볼륨 설정 값에 따라 음소거 된다.
			isMuted = volumeSettingGet;
		}

		Logger2.d(TAG, "volume >>> "+volumeControl + " , " + volumeSettingGet + " , "+isMuted);

		return isMuted;
	}

	public void setAttached(boolean attached) {
		mIsAttached = attached;
	}

	public void setReuqest(GlideRequest request) { mRequest = request; }

	public final void setSid(String sid) {
		mSid = sid;
	}

	protected VideoListener mOnVideoListener;

	protected VideoStopListener mOnVideoStopListener;

	protected PositionListener mOnPositionListener;

	protected MainEventListener mOnMainEventListener;

	protected OnAttachListener mOnAttachListener;

	public void Load(Context context, String url, ImageView iv, int placeholder) {
		// The placeholder is set directly only when the url is empty and a placeholder id is
		// non-zero; an empty url with placeholder 0 is still passed to the loader.
		if(TextUtils.isEmpty(url) && placeholder!=0) {
			iv.setImageResource(placeholder);
		} else {
			// Uses the GlideRequest stored through setReuqest when there is one; otherwise falls
			// back to the loader overload that takes only the context.
			if(mRequest != null) {
				ImageLoader2.Load(mRequest, context, url, iv, true, null, placeholder);
			} else {
				Logger2.i(TAG, "request Glide is null");
				ImageLoader2.Load(context, url, iv, true, null, placeholder);
			}
		}
	}

	public void Load(Context context, String url, ImageView iv, ImageLoadListener listener, int placeholder) {
		if(TextUtils.isEmpty(url) && placeholder!=0) {
			iv.setImageResource(placeholder);
		} else {
			if(mRequest != null) {
				ImageLoader2.Load(mRequest, context, url, iv, true, listener, placeholder);
			} else {
				Logger2.i(TAG, "request Glide is null");
				ImageLoader2.Load(context, url, iv, true, listener, placeholder);
			}
		}
	}

	/**
	 * Same branching as Load, but goes through the loader's no-cache variant.
	 */
	public void LoadNoCache(Context context, String url, ImageView iv, int placeholder) {
		if(TextUtils.isEmpty(url) && placeholder!=0) {
			iv.setImageResource(placeholder);
		} else {
			if(mRequest != null) {
				ImageLoader2.LoadNoCache(mRequest, context, url, iv, true,null, placeholder);
			} else {
				Logger2.i(TAG, "request Glide is null");
				ImageLoader2.LoadNoCache(context, url, iv, true,null, placeholder);
			}
		}
	}

}
