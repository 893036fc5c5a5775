/*
 * Shows a horizontally scrolling row of sub-menu tabs built from a menuListBean. onBind makes sure
 * only one entry is marked selected and builds one tab per entry, each with a title and an
 * optional image. It then scrolls to the selected tab. A tap goes through onClick to
 * doSelectAction, which restyles the tabs through updateUI, asks the fragment listener to reload
 * with the entry's link, and sends tracking calls. The bean's currentSelectIndex and each entry's
 * isSelect flag are shared state that must match the tab views, whose child position equals the
 * list index. As its own OnAttachListener, the view asks the fragment listener to show a
 * factory-built view over the list on attach and to hide it on detach.
 */
package com.fenretec.common.main.view.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenretec.common.gnb.menuListBean;
import com.fenretec.common.gnb.subMenuBean;
import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.category.OnAttachListener;
import com.fenretec.common.main.factory.ItemViewFactory;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.ImageLoader;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.MyTextView;

import app.res2.IdRes;
import app.res2.LayoutRes;

import java.util.ArrayList;

public class common_sub_menu extends ItemBaseView implements View.OnClickListener, OnAttachListener {

    private HorizontalScrollView mScrollView;
    /**
     * Holds one ConstraintLayout per sub-menu entry in list order, so updateUI and scrollToIndex
     * find a tab by its list index.
     */
    private LinearLayout mScrollContainer;
    private int mScrollWidth;

    /**
     * Bound data; currentSelectIndex and the entries' isSelect flags are changed in place by
     * onBind and updateUI.
     */
    private menuListBean bean;

    public common_sub_menu (Context context) {
        super(context);
    }

    public common_sub_menu (Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Inflates the layout into this view, looks up the row and scroller, and stores itself in the
     * inherited mOnAttachListener field so the OnAttachListener methods below serve as its
     * handler.
     */
    @Override
    protected void init() {
        Logger2.d(TAG, "init()");

        inflate(getContext(), LayoutRes.layout_sub_menu, this);

        mScrollContainer = findViewById(IdRes.scroll_position_container);
        mScrollView = findViewById(IdRes.scrollView);

        mOnAttachListener = this;
    }

    @Override
    protected void onBind(Object data) {
        // Any data that is not a menuListBean throws ClassCastException here; null skips
        // everything below.
        bean = (menuListBean) data;

        if(bean != null && bean.subMenuList != null && bean.subMenuList.size() > 0) {
            // Clears isSelect on every entry except currentSelectIndex, so exactly one stays
            // selected; e.g. flags true,true,false with index 2 become false,false,true.
            for (int i = 0; i < bean.subMenuList.size(); i++){
                if(i != bean.currentSelectIndex && bean.subMenuList.get(i).isSelect) bean.subMenuList.get(i).isSelect = false;
            }
            // currentSelectIndex must be inside the list, otherwise get throws
            // IndexOutOfBoundsException out of onBind.
            bean.subMenuList.get(bean.currentSelectIndex).isSelect = true;

            initScrollChildItem(bean.subMenuList);
            if(mFragmentListener != null) mFragmentListener.setSubMenuView(this);
        }
    }

    private void initScrollChildItem(ArrayList<subMenuBean> Items) {
        Logger2.d(TAG, "initScrollChildItem() " + bean.menuName);

        // Rebuilding from scratch keeps a rebind from appending a second set of tabs.
        mScrollContainer.removeAllViews();

        for (int i = 0; i < Items.size(); i++) {
            subMenuBean mItem = Items.get(i);

            // 컨테이너 레이아웃 설정
            ConstraintLayout childContainer = new ConstraintLayout(getContext());
            // Each tab gets 11dp side padding, a fixed 30dp height and a 3dp gap to the next tab.
            childContainer.setPadding(ScreenUtils.getDipToPixel(11), 0, ScreenUtils.getDipToPixel(11), 0);

            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.getDipToPixel(30));
            llp.rightMargin = ScreenUtils.getDipToPixel(3);
            childContainer.setLayoutParams(llp);

            // 텍스트뷰 TITLE, Layout 설정
            MyTextView tvTitleGNB = new MyTextView(getContext());
            tvTitleGNB.setText(mItem.menuName);
            tvTitleGNB.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            tvTitleGNB.setGravity(Gravity.CENTER);

            ConstraintLayout.LayoutParams clp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            // Constraining all four sides to id 0, the parent, centres the title inside the tab.
            clp.startToStart = 0;
            clp.endToEnd = 0;
            clp.topToTop = 0;
            clp.bottomToBottom = 0;
            tvTitleGNB.setLayoutParams(clp);

            // Off image and size are the defaults; a selected entry switches to the on values
            // below.
            String urlImg = mItem.sub_off_img_url;
            String imgWidth = mItem.sub_off_img_width;
            String imgHeight = mItem.sub_off_img_height;

            if(mItem.isSelect) {
                tvTitleGNB.setTextColor(Color.parseColor("#111111"));
                tvTitleGNB.setTypeface(Typeface.DEFAULT_BOLD);

                urlImg = mItem.sub_on_img_url;
                imgWidth = mItem.sub_on_img_width;
                imgHeight = mItem.sub_on_img_height;

            }else {
                tvTitleGNB.setTextColor(Color.parseColor("#666666"));
                tvTitleGNB.setTypeface(Typeface.DEFAULT);
            }

            // The title is added first so it is child 0 and the image, when added, is child 1;
            // updateUI depends on these positions.
            childContainer.addView(tvTitleGNB);

            // The image is added only when both on and off URLs exist and the chosen width and
            // height are non-empty; otherwise the tab holds only the title.
            if(!TextUtils.isEmpty(mItem.sub_on_img_url) && !TextUtils.isEmpty(mItem.sub_off_img_url)
                    && !TextUtils.isEmpty(imgWidth) && !TextUtils.isEmpty(imgHeight)) {
                // 서브메뉴 Image 설정
                ImageView ivSubGnb = new ImageView(getContext());
                // Copies the title's centring constraints; height is fixed at 15dp and setGnbImg
                // derives the width.
                ConstraintLayout.LayoutParams ilp = new ConstraintLayout.LayoutParams(clp);
                ilp.height = ScreenUtils.getDipToPixel(15);
                ivSubGnb.setLayoutParams(ilp);

                setGnbImg(urlImg, ivSubGnb, tvTitleGNB, imgWidth, imgHeight);
                childContainer.addView(ivSubGnb);
            }

            // The list position as tag is what onClick reads back to pick the entry.
            childContainer.setTag(i);
            childContainer.setOnClickListener(this);
            mScrollContainer.addView(childContainer);
        }
        // 위치 조정
        new Handler().postDelayed(new Runnable() {
            // Posted 50ms later so the scroll runs after the new tabs have had a chance to be laid
            // out; before layout their x positions are still 0.
            @Override
            public void run() {
                try {
                    scrollToIndex(bean.currentSelectIndex, false);
                } catch (Exception e) {
                    Logger2.e(TAG, e.getMessage());
                }
            }
        }, 50);
    }

    public void doSelectAction(int idx) {
        Logger2.d(TAG, "doSelectAction() idx = " + idx);

        // Indexes past the end of the list are ignored without any UI change or reload.
        if(bean.subMenuList == null || bean.subMenuList.size() <= idx) return;

        String url = bean.subMenuList.get(idx).linkUrl;

        // 선택위치 변경
        updateUI(idx);

        // Runs after updateUI has moved the selection, then asks the fragment listener to reload
        // with the entry's linkUrl.
        mFragmentListener.setShcutLnkNm(bean.subMenuList.get(idx).shcut_lnk_nm);


        mFragmentListener.reloadFrom(mIndexPath, getMeta(), url, null, null, true, 3, true);
        mFragmentListener.setGnbToCenter();


        //unityweblog gnb
        if(bean.subMenuList.get(idx) != null && !TextUtils.isEmpty(bean.subMenuList.get(idx).gaStr)) {
            WebManager.sharedManager().addUnitGaWebLogTracking(bean.subMenuList.get(idx).gaStr);
        }

        // The GA screen path is gnbIndex followed by the link; e.g. 2 and "/best" give "2/best".
        int topMenu = bean.gnbIndex;
        String screenUrl = bean.subMenuList.get(idx).linkUrl;
        WebManager.sharedManager().addGAScreenRequest("view",bean.subMenuList.get(idx).menuName,bean.emphasisTitle,topMenu + screenUrl,"");
    }

    private void updateUI(int idx) {
        // The old tab is read through currentSelectIndex before that index is overwritten below.
        // If idx equals the current index, the tab is first unstyled and then restyled, so it
        // stays selected. Any exception, such as a missing child, is logged, and the remaining
        // steps, including the index update, are skipped.
        try {

            // 기존에 선택되어 있었던 메뉴
            TextView subGnb = (TextView) ((ConstraintLayout) mScrollContainer.getChildAt(bean.currentSelectIndex)).getChildAt(0);
            subGnb.setTextColor(Color.parseColor("#666666"));
            subGnb.setTypeface(Typeface.DEFAULT);
            bean.subMenuList.get(bean.currentSelectIndex).isSelect = false;

            // 현재 선택된 메뉴
            TextView selectedGnb = (TextView) ((ConstraintLayout) mScrollContainer.getChildAt(idx)).getChildAt(0);
            selectedGnb.setTextColor(Color.parseColor("#111111"));
            selectedGnb.setTypeface(Typeface.DEFAULT_BOLD);
            bean.subMenuList.get(idx).isSelect = true;

            // subgnb image
            if(!TextUtils.isEmpty(bean.subMenuList.get(bean.currentSelectIndex).sub_off_img_url) && !TextUtils.isEmpty(bean.subMenuList.get(bean.currentSelectIndex).sub_on_img_url)) {
                // Only the URLs are checked here, so a tab built without an image yields a null
                // child 1; setGnbImg handles null by keeping the title visible.
                ImageView ivSubGnb = (ImageView) ((ConstraintLayout) mScrollContainer.getChildAt(bean.currentSelectIndex)).getChildAt(1);
                setGnbImg(bean.subMenuList.get(bean.currentSelectIndex).sub_off_img_url, ivSubGnb, subGnb,
                        bean.subMenuList.get(bean.currentSelectIndex).sub_off_img_width, bean.subMenuList.get(bean.currentSelectIndex).sub_off_img_height);
            }

            if(!TextUtils.isEmpty(bean.subMenuList.get(idx).sub_on_img_url) && !TextUtils.isEmpty(bean.subMenuList.get(idx).sub_off_img_url)) {
                ImageView ivSubGnb = (ImageView) ((ConstraintLayout) mScrollContainer.getChildAt(idx)).getChildAt(1);
                setGnbImg(bean.subMenuList.get(idx).sub_on_img_url, ivSubGnb, selectedGnb,
                        bean.subMenuList.get(idx).sub_on_img_width, bean.subMenuList.get(idx).sub_on_img_height);
            }

            // 위치 변경
            bean.currentSelectIndex = idx;
            // No smooth scroll; the selected tab's left edge jumps to the left edge of the
            // scroller.
            scrollToIndex(idx, false);

        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    /**
     * 선택된 위치로 이동
     */
    private void scrollToIndex(int index, boolean smooth) {
        try {
            // The container width is cached once, when it is first positive.
            if (mScrollWidth <= 0) {
                mScrollWidth = mScrollContainer.getWidth();
            }
            // HorizontalScrollView clamps scrollTo to its scroll range, so the last tabs may not
            // reach the left edge.
            int index_x = (int) mScrollContainer.getChildAt(index).getX();
            if(smooth) {
                mScrollView.smoothScrollTo(index_x, 0);
            }else{
                mScrollView.scrollTo(index_x, 0);
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }


    private void setGnbImg(String url, ImageView ivSubGnb, TextView subGnbTitle, String w, String h) {
        try {
            // No image view means the tab shows only its title.
            if(ivSubGnb == null) {
                subGnbTitle.setVisibility(VISIBLE);
                return;
            }

            ViewGroup.LayoutParams params = ivSubGnb.getLayoutParams();

            // The width is scaled from the fixed height by the given aspect ratio; e.g. height
            // 45px, w "120", h "40" give 45*120/40 = 135px. Integer division truncates, and h "0"
            // throws ArithmeticException, which is caught and logged below.
            if(!TextUtils.isEmpty(w) && TextUtils.isDigitsOnly(w) && !TextUtils.isEmpty(h) && TextUtils.isDigitsOnly(h)) {
                ivSubGnb.setVisibility(VISIBLE);
                params.width = (params.height * Integer.parseInt(w)) / Integer.parseInt(h);
                ivSubGnb.setLayoutParams(params);
            }

            // A missing URL or size hides the image, shows the title and collapses the image width
            // to 0.
            if(TextUtils.isEmpty(url) || TextUtils.isEmpty(w) || TextUtils.isEmpty(h)) {
                Logger2.d(TAG, "1. subGnbImg gone");
                ivSubGnb.setVisibility(GONE);
                subGnbTitle.setVisibility(VISIBLE);

                if(params != null) {
                    params.width = 0;
                    ivSubGnb.setLayoutParams(params);
                }

                return;
            }
            // The title is hidden only once the image has loaded and is shown again if loading
            // fails. Returning false in both callbacks leaves Glide's normal handling in place.
            // The current drawable as placeholder keeps the previous on or off image visible until
            // the new one arrives.
            ImageLoader.with(getContext())
                    .load(url)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            try {
                                Logger2.d(TAG, "2. subGnbImg gone");
                                ivSubGnb.setVisibility(GONE);
                                subGnbTitle.setVisibility(VISIBLE);
                            } catch (Exception ex) {
                                Logger2.e(TAG, ex.getMessage());
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            try {
                                ivSubGnb.setVisibility(VISIBLE);
                                subGnbTitle.setVisibility(GONE);
                            }catch (Exception ex){
                                Logger2.e(TAG, ex.getMessage());
                            }

                            return false;
                        }
                    })
                    .placeholder(ivSubGnb.getDrawable())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .into(ivSubGnb);

        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onClick(View v){
        Logger2.d(TAG, "onClick() v = " + v);

        try {
            // The tag set in initScrollChildItem is unboxed to an int; a view with no Integer tag
            // throws, and the exception is caught and logged.
            doSelectAction((int) v.getTag());

        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    @Override
    public int getFixedHeight() {
        // Fixed and measured heights are both 50dp.
        return ScreenUtils.getDipToPixel(50);
    }

    @Override
    public int getViewHeight() {
        return ScreenUtils.getDipToPixel(50);
    }


    @Override
    public void onAttachToList() {
        // A second attach without a detach is logged and ignored.
        if (mIsAttached) {
            Logger2.e(TAG, "Invalid attached status !! in attach");
            return;
        }

        if (mFragmentListener == null || !EventUtil.isActive(getContext())) return;
        // The flag is set before the view is created so the new view receives true through
        // setAttached.
        mIsAttached = true;

        // The factory picks the view by the hash of this view's sid; it is bound to the same bean
        // and shown over the list full-size under that sid.
        ItemBaseView newView = ItemViewFactory.getInstance().create(getContext(), getSid().hashCode());
        if (newView != null) {
            newView.setAttached(mIsAttached);
            newView.bind(mIndexPath, bean, getMeta(), mFragmentListener);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mFragmentListener.showViewOverList(getSid(), newView, false, false, lp);
        } else {
            Logger2.e(TAG, "newView is null when attach");
        }
    }

    @Override
    public void onNotifyAttached(String notifyData) {

    }

    @Override
    public boolean isLastAttach() {
        return false;
    }

    @Override
    public void collapsing() {

    }

    @Override
    public boolean isAttached() {
        return mIsAttached;
    }


    @Override
    public void movePositionTo(int x) {
        // List movement is forwarded only while the view is attached.
        if (mIsAttached) {
            mFragmentListener.moveListPositionTo(x, 0);
        }
    }

    @Override
    public void onDetachFromList() {
        // A detach without an attach is only logged; hiding still goes ahead.
        if (!mIsAttached) {
            Logger2.e(TAG, "Invalid attached status !! in detach");
        }

        // When the listener is missing or the context is inactive, the view is not hidden and
        // mIsAttached stays true.
        if (mFragmentListener == null || !EventUtil.isActive(getContext())) return;

        mFragmentListener.hideViewOverListOnlySid(getSid());
        mIsAttached = false;
    }


}
