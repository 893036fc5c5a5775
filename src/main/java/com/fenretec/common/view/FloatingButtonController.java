/*
 * Places floating views over a main screen by animating their bottom margins. The container's
 * visibility serves as the full-showing flag: when it is visible, the larger expanded margins
 * apply, and otherwise the collapsed ones. The banner is made visible when ReturnInfoHandler
 * reports saved return info, and onMainCreate saves null return info. menuFirstIndex, set through
 * setSelectedTab, decides which tab index counts as the first tab for the banner rules. The margin
 * updates run only on views that are visible at that moment.
 */
package com.fenretec.common.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.ReturnInfoHandler;
import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.util.Logger2;

import app.res2.AnimRes;

/**
 * onCreate
 * onResume
 * onTabChange
 * setApp Bar ChangeListener
 */

public class FloatingButtonController {
    private final String tag = FloatingButtonController.class.getSimpleName();
    /**
     * Not read for layout; only its visibility is checked as the full-showing flag.
     */
    public FrameLayout container;
    private RelativeLayout floatingView;
    private ViewGroup bottomView;
    private ViewGroup banner;
    private ViewGroup topButton;
    /**
     * Stays at -1 until setSelectedTab is called, so until then no tab index matches it.
     */
    private int menuFirstIndex = -1;

    /**
     * 모션배너 하단에 위치했을 때 anchor
     */
    final int expandedMargin = ScreenUtils.getDipToPixel(60.0F);

    /**
     * 모션배너 접혔을 때 마진
     */
    final int collapsedMargin = ScreenUtils.getDipToPixel(12.0F);

    /**
     * Bottom view margin used only when the container is visible and the top button is hidden.
     */
    final int fabMargin = ScreenUtils.getDipToPixel(56.0F);
    final int smallMargin = ScreenUtils.getDipToPixel(8.0F);

    /**
     * constructor
     *
     * @param container
     * @param floatingView
     */
    public FloatingButtonController(FrameLayout container, RelativeLayout floatingView, ViewGroup banner, ViewGroup bottomView, ViewGroup topButton) {
        this.container = container;
        this.floatingView = floatingView;
        this.banner = banner;
        this.bottomView = bottomView;
        this.topButton = topButton;
    }

    /**
     * view 의 하단 마진을 bottomMargin 까지 애니메이션으로 이동시킨다.
     *
     * @param view
     * @param bottomMargin
     */
    private void animateBottomMargin(final View view, final int bottomMargin) {
        // Hidden views are skipped, so a view keeps its old margin until an update runs while it
        // is visible.
        if (view.getVisibility() != View.VISIBLE) return;

        // 현재 마진
        final int currentMargin = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin;
        // The start margin is captured once. Each frame sets start + (target - start) * t; for
        // example, going from 36 to 180 px gives 36 + 72 = 108 at t = 0.5.
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                param.bottomMargin = currentMargin + (int) ((bottomMargin - currentMargin) * interpolatedTime);
                // Setting layout params on every frame triggers a relayout, so the view really
                // moves rather than only being drawn elsewhere.
                view.setLayoutParams(param);
            }
        };

        // The whole move takes 100 ms.
        animation.setDuration(100);
        view.startAnimation(animation);
    }

    private Animation loadSlideUpAnimation(Context context, boolean isEntering) {
        // AnimationUtils inflates a new Animation on each call, so a listener set on one result
        // does not reach other callers.
        Animation slideUpAnimation = AnimationUtils.loadAnimation(context, AnimRes.chatbot_slide_up);
        return slideUpAnimation;
    }

    public void onAppBarChange(boolean fullShowing) {
        updateBannerPosition(fullShowing);
        updateBottomPositions(fullShowing);
    }

    /**
     * 모션배너 위치 설정 - 하단/상단
     *
     * @param fullShowing
     */
    private void updateBannerPosition(boolean fullShowing) {
        if (fullShowing) {
            if (banner.getVisibility() == View.VISIBLE) {
                // 하단에 위치
                animateBottomMargin(banner, expandedMargin);
            }
        } else {
            if (banner.getVisibility() == View.VISIBLE) {
                // 상단에 위치
                animateBottomMargin(banner, collapsedMargin);
            }
        }
    }

    /**
     * 상단 버튼과 하단 뷰 위치설정 - 하단/상단
     *
     * @param fullShowing
     */
    private void updateBottomPositions(boolean fullShowing) {
        // Full showing with the top button visible: top button gets the expanded margin and bottom
        // view the small one; with it hidden, the bottom view gets fabMargin. Not full showing:
        // the top button, if visible, gets the collapsed margin and the bottom view always gets
        // the small one.
        if (fullShowing) {
            if (topButton.getVisibility() == View.VISIBLE) {
                animateBottomMargin(topButton, expandedMargin);
                animateBottomMargin(bottomView, smallMargin);
            } else {
                animateBottomMargin(bottomView, fabMargin);
            }
        } else {
            if (topButton.getVisibility() == View.VISIBLE) {
                animateBottomMargin(topButton, collapsedMargin);
                animateBottomMargin(bottomView, smallMargin);
            } else {
                animateBottomMargin(bottomView, smallMargin);
            }
        }
    }

    /**
     * 메인페이지 생성시에 실행된다.
     *
     * @param context
     */
    public void onMainCreate(Context context) {
        // The bottom view becomes visible here, but only the banner is repositioned; the bottom
        // margins wait for the next app bar, tab or top button change.
        bottomView.setVisibility(View.VISIBLE);

        boolean fullShowing = container.getVisibility() == View.VISIBLE;
        updateBannerPosition(fullShowing);

        // 돌아가기 정보를 초기화한다.
        ReturnInfoHandler.saveReturnInfo(context, null, null);
    }

    /**
     * 메인 첫번째 메뉴들 중 선택되었는지 여부
     *
     * @param index
     */
    public void onMainResume(Context context, int index) {
        boolean isFullShowing;
        isFullShowing = container.getVisibility() == View.VISIBLE;

        // On any tab other than the first, the banner is shown, brought to front and repositioned
        // only when return info exists, and hidden otherwise. On the first tab it is hidden and
        // then shown again if return info exists, without bringToFront or repositioning.
        if (index != menuFirstIndex) {
            if (ReturnInfoHandler.isReturnInfoExist(context)) {
                // "돌아가기"일때는 "bannerView" 를 노출시킨다.
                banner.setVisibility(View.VISIBLE);
                banner.bringToFront();

                updateBannerPosition(isFullShowing);
            } else {
                //"돌아가기"가 아닐때는 "bannerView"를 숨겨둔다.
                banner.setVisibility(View.GONE);
            }
        } else {
            banner.setVisibility(View.GONE);
            if (ReturnInfoHandler.isReturnInfoExist(context)) {
                banner.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * tab 이 변경될 때 호출되는 method
     *
     * @param context
     */
    public void onMainTabChange(Context context, int newPosition) {
        Logger2.d(tag, "onMainTabChange() newPosition = " + newPosition + ", mMenuFirstIdx = " + menuFirstIndex);

        boolean fullShowing = container.getVisibility() == View.VISIBLE ? true : false;

        // Bottom positions are recomputed on every tab change, whichever tab is selected.
        updateBottomPositions(fullShowing);

        // On the first tab, the banner's visibility is reset, it is repositioned, and the
        // first-install flag is cleared the first time this runs.
        if (newPosition == menuFirstIndex) {
            // 첫탭 : bannerView 를 gone
            banner.setVisibility(View.GONE);

            // 첫탭 : 돌아가기 정보가 있는 경우 bannerView 를 노출시킨다.
            if (ReturnInfoHandler.isReturnInfoExist(context)) {
                banner.setVisibility(View.VISIBLE);
                banner.bringToFront();
            }

            updateBannerPosition(fullShowing);

            if (AppPrefs.getInstance(context).getFirstInstall()) {
                AppPrefs.getInstance(context).setFirstInstall(false);
            }
        } else {
            // 첫탭이 아닐 경우 : 돌아가기 정보가 있는 경우 bannerView 를 노출시킨다.
            if (ReturnInfoHandler.isReturnInfoExist(context)) {
                banner.setVisibility(View.VISIBLE);
                banner.bringToFront();

                updateBannerPosition(fullShowing);
            }
        }
    }

    /**
     * 상단 버튼 노출 여부 변경
     *
     * @param show
     */
    public void onTopBtnChange(boolean show) {
        // 현재 노출 상태와 요청 상태가 같으면 아무 작업도 하지 않는다
        if (show == (topButton.getVisibility() == View.VISIBLE)) {
            return;
        }

        // After toggling, the bottom positions are recomputed because the bottom view's margin
        // depends on whether the top button is visible.
        topButton.setVisibility(show ? View.VISIBLE : View.GONE);

        boolean fullShowing = (container.getVisibility() == View.VISIBLE);

        updateBottomPositions(fullShowing);
    }

    /**
     * 하단메뉴 visible / gone
     *
     * @param isShow
     */
    public void setFloatingVisible(boolean isShow) {
        int floatingVisible = View.GONE;
        if (isShow) {
            floatingVisible = View.VISIBLE;
        }

        Logger2.d(tag, "setFloating isShow " + isShow);
        // Changes only floatingView's visibility; no margins are recomputed.
        floatingView.setVisibility(floatingVisible);
    }

    /**
     * @param fragmentIdx
     */
    public void setSelectedTab(int fragmentIdx) {
        // Stores the tab index that onMainResume and onMainTabChange treat as the first tab.
        menuFirstIndex = fragmentIdx;
    }

    /**
     * Plays the slide-up animation on the given view and logs when it starts.
     */
    public void startAnimationFloatingBtn(Context context, View view, String anim) {
        Animation slideUp = loadSlideUpAnimation(context, true);
        slideUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Logger2.i(tag, "startChatBotBannerAnimation Start");
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(slideUp);
    }
}
