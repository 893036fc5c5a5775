/*
 * Card-promotion banner with two card slots: init inflates the layout and caches each slot's
 * group, image and text views. onBind hides both slots and sizes them by the number of cards. It
 * then fills slot one from the first entry and slot two from the second, showing each slot only
 * when it has data; the switch ignores entries after the second. Each filled slot gets a click
 * listener that logs its GA string and goes to its link through the fragment listener or, when
 * there is none, a move-tab EventBus event.
 */
package com.fenretec.common.unit.view.bnr;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.lottewebview.manager.DataEvent;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.bnr.f_bnr_card_prom_bean;
import com.fenretec.common.view.MyTextView;

import de.greenrobot.event.EventBus;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

public class f_bnr_card_prom extends ItemBaseView {

    f_bnr_card_prom_bean bean;
    ViewGroup cardGroup1,cardGroup2;
    ImageView cardImgUrl1,cardImgUrl2;
    MyTextView cardNm1,cardNm2,cardPromCond1,cardPromCond2,cardFvr1,cardFvr2,cardPromBenefitUnit1,cardPromBenefitUnit2;

    public f_bnr_card_prom(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.f_bnr_card_prom, this);
        cardGroup1 = (ViewGroup)findViewById(IdRes.cardGroup1); // 첫번째 카드혜택
        cardGroup2 = (ViewGroup)findViewById(IdRes.cardGroup2); // 두번째 카드혜택
        cardImgUrl1 = (ImageView)findViewById(IdRes.cardImgUrl1);
        cardImgUrl2 = (ImageView)findViewById(IdRes.cardImgUrl2);
        cardNm1 = (MyTextView)findViewById(IdRes.cardNm1);
        cardNm2 = (MyTextView)findViewById(IdRes.cardNm2);
        cardPromCond1 = (MyTextView)findViewById(IdRes.cardPromCond1);
        cardPromCond2 = (MyTextView)findViewById(IdRes.cardPromCond2);
        cardFvr1 = (MyTextView)findViewById(IdRes.cardFvr1);
        cardFvr2 = (MyTextView)findViewById(IdRes.cardFvr2);
        cardPromBenefitUnit1 = (MyTextView)findViewById(IdRes.cardPromBenefitUnit1);
        cardPromBenefitUnit2 = (MyTextView)findViewById(IdRes.cardPromBenefitUnit2);
    }

    @Override
    protected void onBind(Object data) {
        // Null data returns before anything is hidden, so the previous cards stay on screen; a
        // bean of another type throws at the cast and is swallowed, also with no change.
        if (data == null) return;

        try {
            bean = (f_bnr_card_prom_bean) data;

            // Both slots start hidden so that a rebind with fewer cards does not leave an earlier
            // card visible; the loop below shows again only the slots it fills.
            cardGroup1.setVisibility(View.GONE);
            cardGroup2.setVisibility(View.GONE);
            // 카드 혜택 개수에 따른 카드 가로 사이즈값
            if(bean.list != null) {
                // One card gets a wider slot of 130 by 74 through ScreenUtils.getDipToPixel. Any
                // other count, including 0 and 3 or more, sets both slots to 108 by 74. With 0
                // cards the sizes are set but the loop never runs, so both slots stay hidden.
                if (bean.list.size() == 1) {
                    ViewGroup.LayoutParams lps1 = cardGroup1.getLayoutParams();
                    lps1.width = ScreenUtils.getDipToPixel(130f);
                    lps1.height = ScreenUtils.getDipToPixel(74f);
                    cardGroup1.setLayoutParams(lps1);
                } else {
                    ViewGroup.LayoutParams lps = cardGroup1.getLayoutParams();
                    lps.width = ScreenUtils.getDipToPixel(108f);
                    lps.height = ScreenUtils.getDipToPixel(74f);
                    cardGroup1.setLayoutParams(lps);

                    lps = cardGroup2.getLayoutParams();
                    lps.width = ScreenUtils.getDipToPixel(108f);
                    lps.height = ScreenUtils.getDipToPixel(74f);
                    cardGroup2.setLayoutParams(lps);
                }
            }

            if(bean.list != null && bean.list.size() > 0) {
                for (int i = 0; i < bean.list.size(); i++) {
                    // Each iteration declares its own cardBean, so every click lambda below keeps
                    // the entry for its own slot rather than the last one in the list.
                    f_bnr_card_prom_bean.card_prom_bean cardBean = bean.list.get(i);
                    switch (i) {
                        case 0: // 카드 혜택 첫번째 배너
                            cardGroup1.setVisibility(View.VISIBLE);
                            // Both slots fall back to the img_no_ro_sp drawable when loading, and
                            // the card name doubles as the image's content description.
                            Load(getContext(), cardBean.cardImgUrl, cardImgUrl1, DrawableRes.img_no_ro_sp);
                            cardImgUrl1.setContentDescription(TextUtils.isEmpty(cardBean.cardNm) ? "" : cardBean.cardNm);
                            cardNm1.setText(TextUtils.isEmpty(cardBean.cardNm) ? "" : cardBean.cardNm);
                            cardPromCond1.setText(TextUtils.isEmpty(cardBean.cardPromCond) ? "" : cardBean.cardPromCond);

                            // The benefit-unit label is shown only next to a non-empty benefit
                            // value; otherwise the value is cleared and the label is removed from
                            // layout.
                            if(!TextUtils.isEmpty(cardBean.cardFvr)){
                                cardFvr1.setText(cardBean.cardFvr);
                                cardPromBenefitUnit1.setVisibility(View.VISIBLE);
                            }else{
                                cardFvr1.setText("");
                                cardPromBenefitUnit1.setVisibility(View.GONE);
                            }

                            // Setting the listener on every bind replaces the previous one. Unlike
                            // common_banner_view, the link is not checked for emptiness, and no
                            // banner-list-finish event follows the move-tab event.
                            cardGroup1.setOnClickListener(v -> {
                                WebManager.sharedManager().addUnitGaWebLogTracking(cardBean.gaStr);
                                if (mFragmentListener != null) {
                                    mFragmentListener.moveTabPositionFrom("", cardBean.linkUrl, false);
                                } else {
                                    DataEvent dataEvent = new DataEvent(DataEvent.Type.TYPE_MOVE_TAB);
                                    dataEvent.moveTabMenuId = "";
                                    dataEvent.moveTabLinkUrl = cardBean.linkUrl;
                                    dataEvent.moveTabIsHome = false;
                                    EventBus.getDefault().post(dataEvent);
                                }
                            });
                            break;

                        case 1:
                            // The second slot mirrors the first with the suffix-2 views and is
                            // reached only when the list has at least two entries.
                            cardGroup2.setVisibility(View.VISIBLE);
                            Load(getContext(), cardBean.cardImgUrl, cardImgUrl2, DrawableRes.img_no_ro_sp);
                            cardImgUrl2.setContentDescription(TextUtils.isEmpty(cardBean.cardNm) ? "" : cardBean.cardNm);
                            cardNm2.setText(TextUtils.isEmpty(cardBean.cardNm) ? "" : cardBean.cardNm);
                            cardPromCond2.setText(TextUtils.isEmpty(cardBean.cardPromCond) ? "" : cardBean.cardPromCond);

                            if(!TextUtils.isEmpty(cardBean.cardFvr)){
                                cardFvr2.setText(cardBean.cardFvr);
                                cardPromBenefitUnit2.setVisibility(View.VISIBLE);
                            }else{
                                cardFvr2.setText("");
                                cardPromBenefitUnit2.setVisibility(View.GONE);
                            }

                            // Same navigation as slot one, bound to the second entry's GA string
                            // and link.
                            cardGroup2.setOnClickListener(v -> {

                                WebManager.sharedManager().addUnitGaWebLogTracking(cardBean.gaStr);
                                if (mFragmentListener != null) {
                                    mFragmentListener.moveTabPositionFrom("", cardBean.linkUrl, false);
                                } else {
                                    DataEvent dataEvent = new DataEvent(DataEvent.Type.TYPE_MOVE_TAB);
                                    dataEvent.moveTabMenuId = "";
                                    dataEvent.moveTabLinkUrl = cardBean.linkUrl;
                                    dataEvent.moveTabIsHome = false;
                                    EventBus.getDefault().post(dataEvent);
                                }
                            });
                            break;
                    }
                }
            }
        } catch (Exception e) {

        }
    }
    public f_bnr_card_prom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
