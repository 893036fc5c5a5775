package com.fenretec.common.goodsdetail;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.fenretec.common.biometric.BiometricListener;
import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.MyTextView;
import com.fenretec.common.view.ProgressImage;
import com.fenretec.common.web.WebActionListener;
import com.fenretec.common.web.WebViewListener;

import app.shop.core.R;
import app.wise.GaEvent;
import app.wise.WiseLogger;
import app.core.main.base.BaseActivity;
import app.shop.core.media.MediaListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 상품 상세 화면 Activity
 */
public class GoodDetailActivity extends BaseActivity implements View.OnTouchListener,
        View.OnClickListener, WebViewListener, MediaListener, WebActionListener, BiometricListener,
        DetailActionHelper.Listener {

    /** 최상위 레이아웃 컨테이너 */
    LinearLayout detailTopView;
    private int currentState;
    RelativeLayout floatingContainer;
    private RelativeLayout nativeLayoutA;
    private RelativeLayout nativeLayoutB;
    private View dividerView;
    private String shareUrl;
    private Context context;
    private com.fenretec.common.player.PlayInfo newPlayerState;
    private String goodsCode;
    private LinearLayout miniPlayerBar;
    private ImageView loadingIcon;
    private AppPrefs loginHelper;
    private boolean bBaroTlogSend;
    private ImageView headerIcon;
    private ProgressImage progressImage;
    private RelativeLayout headerLayout;
    private RelativeLayout bottomLayout;
    private ViewGroup buyContainer;
    private ViewGroup arViewGroup;
    private ImageView floatingIcon;
    /**
     * Read once when the activity is created; it controls whether quick order opens by itself.
     */
    private final boolean isLollipopOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    private final String logTag = GoodDetailActivity.class.getSimpleName();
    private ActivityHandler handler = new ActivityHandler(this);
    private boolean isFirstSend = true;
    private boolean isFirstLoad = true;

    /**
     * Holds the activity weakly so a registered receiver does not keep a finished activity in
     * memory. Intents that arrive after it is collected are dropped.
     */
    private static class ActivityReceiver extends BroadcastReceiver {
        private final WeakReference<GoodDetailActivity> activityRef;

        public ActivityReceiver(GoodDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger2.d("GoodDetailActivity", "onReceive() intent = " + intent);
            GoodDetailActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleReceivedIntent(intent);
            }
        }
    }

    /**
     * Inner, not static, class: it calls the activity's findViewById and writes the activity's
     * layout fields.
     */
    class DetailViewHolder {
        RelativeLayout videoLayout;
        GoodDetailViewPager imagePager;
        private GoodDetailViewPager viewPager;

        LinearLayout headerLayout2, brandContainer, arLayout;
        MyTextView itemTitleTv;

        private BundleAdapter adapter;
        RelatedVodAdapter vodAdapter;

        GoodsDetailResponse detailData;
        private void bindBuyButtons(List<GoodsDetailResponse.BuyButtonInfo> buyBtnArray, List<GoodsDetailResponse.BuyButtonInfo> buyGiftBtnArray) {
            floatingContainer = (RelativeLayout) findViewById(R.id.floating_container);
            nativeLayoutA = (RelativeLayout) findViewById(R.id.rlBuyBtnParent); //플로팅 버튼 영역
            nativeLayoutB = (RelativeLayout) findViewById(R.id.rlBuyTopLine);
            dividerView = findViewById(R.id.vBuyTopLine);

            LinearLayout buyBtnContainer; //구매 버튼
            LinearLayout btnbuyLLayout, btnbuyRLayout;
            TextView tvBtnbuyL, tvBtnbuyR;
            ConstraintLayout buyGiftBtnContainer; //구매 (일반, 선물)
            LinearLayout btnBuyLayout, btnGiftLayout;
            TextView tvBtnBuy, tvBtnGift;
            ConstraintLayout toolTipParent; //툴팁
            TextView toolTipTxt;

            buyBtnContainer = (LinearLayout) findViewById(R.id.buyBtnContainer);
            btnbuyLLayout = (LinearLayout) findViewById(R.id.llBuyLBtn);
            tvBtnbuyL = (TextView) btnbuyLLayout.findViewById(R.id.tvBuyLBtn);
            btnbuyRLayout = (LinearLayout) findViewById(R.id.llBuyRBtn);
            tvBtnbuyR = (TextView) btnbuyRLayout.findViewById(R.id.tvBuyRBtn);

            buyGiftBtnContainer = (ConstraintLayout) findViewById(R.id.buyGiftBtnContainer);
            btnBuyLayout = (LinearLayout) findViewById(R.id.llBuyBtn);
            tvBtnBuy = (TextView) findViewById(R.id.tvBuyBtn);
            btnGiftLayout = (LinearLayout) findViewById(R.id.llGiftBtn);
            tvBtnGift = (TextView) findViewById(R.id.tvGiftBtn);
            // 선물하기 버튼 툴팁
            toolTipParent = (ConstraintLayout) findViewById(R.id.toolTipTxtParent);
            toolTipTxt = (TextView) findViewById(R.id.toolTipTxt);


            // floting buy button
            floatingContainer.setVisibility(View.GONE);

            try {
                if (buyBtnArray == null || buyBtnArray.size() == 0) {
                    // 버튼정보 없음
                    nativeLayoutA.setVisibility(View.GONE);
                    return;
                }

                // Width is taken from the layout's current width and height is replaced with 61dp
                // below; the rule pins the layout to the parent bottom.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( nativeLayoutA.getWidth(),  nativeLayoutA.getHeight());
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                nativeLayoutB.setVisibility(View.GONE);
                dividerView.setVisibility(View.VISIBLE);
                params.height = ScreenUtils.getDipToPixel(61.0f);

                 nativeLayoutA.setBackgroundColor(Color.parseColor("#ffffff"));
                 nativeLayoutA.setLayoutParams(params);
                 nativeLayoutA.setVisibility(View.VISIBLE);
                floatingContainer.setVisibility(View.VISIBLE);
                int btnSize = buyBtnArray.size();
                TextView[] tvBtns;
                LinearLayout[] llBtns;

                // A non-empty gift list switches to the buy plus gift layout, which has only one
                // buy button slot.
                if (buyGiftBtnArray != null && buyGiftBtnArray.size() != 0) {
                    buyBtnContainer.setVisibility(View.GONE);
                    buyGiftBtnContainer.setVisibility(View.VISIBLE);
                    tvBtns = new TextView[]{tvBtnBuy};
                    llBtns = new LinearLayout[]{btnBuyLayout};

                    // 선물하기 버튼
                    if (!TextUtils.isEmpty(buyGiftBtnArray.get(0).buyBtnTxt)) {
                        tvBtnGift.setText(buyGiftBtnArray.get(0).buyBtnTxt);
                    }
                    // The gift button takes the same tag1 and tag2 as the buy buttons; the second
                    // argument to handleButtonClick separates gift from buy clicks.
                    btnGiftLayout.setTag(R.id.tag1, buyGiftBtnArray.get(0).buyBtnType);
                    btnGiftLayout.setTag(R.id.tag2, buyGiftBtnArray.get(0).buyBtnLinkUrl);

                    if (!TextUtils.isEmpty(buyGiftBtnArray.get(0).toolTipTxt)) {
                        // 선물하기 버튼 툴팁 세팅
                        if (toolTipParent.getVisibility() != View.VISIBLE) {
                            toolTipParent.setVisibility(View.VISIBLE);
                            toolTipTxt.setText(buyGiftBtnArray.get(0).toolTipTxt);
                            // Hides the tooltip 3000 ms later on the main thread; the Runnable
                            // keeps a reference to the view until then.
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                // 시간 지나면 툴팁 닫기
                                toolTipParent.setVisibility(View.GONE);
                            }, 3000);
                        }
                    } else {
                        toolTipParent.setVisibility(View.GONE);
                    }

                    // 선물하기 버튼 리스너 세팅
                    btnGiftLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleButtonClick(v, true);
                        }
                    });

                } else {
                    buyBtnContainer.setVisibility(View.VISIBLE);
                    buyGiftBtnContainer.setVisibility(View.GONE);
                    btnbuyLLayout.setVisibility(View.GONE);
                    btnbuyRLayout.setVisibility(View.GONE);
                    tvBtns = new TextView[]{tvBtnbuyL, tvBtnbuyR};
                    llBtns = new LinearLayout[]{btnbuyLLayout, btnbuyRLayout};
                }

                for (int i = 0; i < btnSize; i++) {
                    // Only the first two buy entries are bound; any further entries in buyBtnArray
                    // are ignored.
                    if (!(i == 0 || i == 1)) continue;

                    // In gift mode the arrays hold one slot, so a second buy entry is skipped here
                    // and only index 0 binds to the single buy button. In normal mode an array of
                    // one entry shows only the left button, because both were hidden above.
                    if (i >= llBtns.length || i >= tvBtns.length) continue;

                    // 구매 버튼
                    llBtns[i].setVisibility(View.VISIBLE);

                    final GoodsDetailResponse.BuyButtonInfo buyBtn = buyBtnArray.get(i);

                    if (!TextUtils.isEmpty(buyBtn.buyBtnTxt)) {
                        tvBtns[i].setText(buyBtn.buyBtnTxt);
                    }

                    // Only "Y", in any case, enables the button; null, empty or any other value
                    // disables both the layout and its text.
                    if (TextUtils.isEmpty(buyBtn.buyBtnEnableYn) || !"Y".equalsIgnoreCase(buyBtn.buyBtnEnableYn)) {
                        llBtns[i].setEnabled(false);
                        tvBtns[i].setEnabled(false);
                    } else {
                        llBtns[i].setEnabled(true);
                        tvBtns[i].setEnabled(true);
                    }

                    if (isLollipopOrLater) {
                        if (!TextUtils.isEmpty(buyBtn.buyBtnType)) {
                            // Type "00" with a link opens the quick order screen by itself 500 ms
                            // after binding, and only on Lollipop or later. Each call to this
                            // method posts it again.
                            if ("00".equalsIgnoreCase(buyBtn.buyBtnType) && !TextUtils.isEmpty(buyBtn.buyBtnLinkUrl)) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showBaroOrder(GoodsDetailUtil.buildUrlFromControlServer(context, buyBtn.buyBtnLinkUrl));
                                    }
                                }, 500);
                            }
                        }
                    }

                    // 구매 버튼 리스너 및 태그 세팅
                    llBtns[i].setTag(R.id.tag1, buyBtn.buyBtnType);
                    llBtns[i].setTag(R.id.tag2, buyBtn.buyBtnLinkUrl);
                    llBtns[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleButtonClick(v, false);
                        }
                    });

                }
            } catch (Exception e) {
                Logger2.e(logTag, e.getMessage());
            }
        }

        /**
         * 카드 혜택 정보 바인드
         */
        private void bindCardBenefit(GoodsDetailResponse.CardBenefitInfo cardBenefitObj, GoodsDetailResponse.BenefitAlarmInfo mobileAppBenefitObj) {
            detailTopView = (LinearLayout) findViewById(R.id.detailTopview);
            LinearLayout cardParentLayout = (LinearLayout) detailTopView.findViewById(R.id.llCardParent); //카드 혜택 컨테이너
            TextView cardBenefitTxt = (TextView) detailTopView.findViewById(R.id.tvCardBenefit); // 카드 혜택 상단 텍스트
            TextView cardBenefitTxtList = (TextView) detailTopView.findViewById(R.id.tvCardBenefitList); // 카드 혜택 리스트 텍스트 형식
            TextView cardBenefitBtn = (TextView) detailTopView.findViewById(R.id.llCardBenefitBtn); // 카드 자세히 보기 버튼
            TextView cardBenefitBtnNotice = (TextView) detailTopView.findViewById(R.id.llCardBenefitBtnNotice); // 카드 유의사항 버튼
            RelativeLayout cardBenefitDownBtn = (RelativeLayout) detailTopView.findViewById(R.id.rlCardBenefitDownBtn); // 카드 아코디언 버튼 -> 텍스트 형식, 화살표 DOWN
            RelativeLayout cardBenefitUpBtn = (RelativeLayout) detailTopView.findViewById(R.id.rlCardBenefitUpBtn); // 카드 아코디언 버튼 -> 리스트 형식, 화살표 UP
            RelativeLayout cardBenefitNoticeParent = (RelativeLayout) detailTopView.findViewById(R.id.llCardBenefitNoticeParent); // 버튼 영역 부모 레이아웃
            try {
                if (cardBenefitObj == null) {
                    // cardBenefitObj 객체가 없으면 카드혜택 영역 미사용
                    cardParentLayout.setVisibility(View.GONE);
                    return;
                }
                cardParentLayout.setVisibility(View.VISIBLE);
                SpannableStringBuilder spaChangebleTxt;
                CharSequence tempFirst = "";
                CharSequence tempAll = "";
                int inValidCnt = 0;

                if (cardBenefitObj.cardBenefitInArray != null) {
                    for (int i = 0; i < cardBenefitObj.cardBenefitInArray.size(); i++) {
                        GoodsDetailResponse.CardBenefitInInfo mData = cardBenefitObj.cardBenefitInArray.get(i);
                        if (!TextUtils.isEmpty(mData.cardBenefitInTxt)) {
                            spaChangebleTxt = new SpannableStringBuilder(mData.cardBenefitInTxt);
                            String changeTxt = mData.card_prc;
                            String saveFullTxt = mData.cardBenefitInTxt;
                            // Only the first occurrence of card_prc is bolded. The end index is
                            // start plus its length, e.g. "10,000" found at index 5 spans 5 to 11.
                            if (!TextUtils.isEmpty(mData.card_prc) && saveFullTxt.contains(changeTxt)) {
                                spaChangebleTxt.setSpan(new StyleSpan(Typeface.BOLD), saveFullTxt.indexOf(changeTxt), saveFullTxt.indexOf(changeTxt) + changeTxt.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            }
                            if (tempAll.length() == 0) {
                                tempAll = TextUtils.concat(tempAll, spaChangebleTxt);
                            } else {
                                tempAll = TextUtils.concat(tempAll, "\n", spaChangebleTxt);
                            }
                            // 상단 텍스트에는 첫 항목만 표시
                            if (tempFirst.equals("")) tempFirst = tempAll;
                        }
                        // inValidCnt becomes 1 for any element, even one with empty text, so a
                        // non-empty array keeps the area visible even when every text is empty.
                        inValidCnt = 1;
                    }
                }

                if (cardBenefitObj.cardBenefitOutArray != null) {
                    for (int i = 0; i < cardBenefitObj.cardBenefitOutArray.size(); i++) {
                        GoodsDetailResponse.CardBenefitOutInfo mData = cardBenefitObj.cardBenefitOutArray.get(i);
                        if (!TextUtils.isEmpty(mData.cardBenefitOutTxt)) {
                            spaChangebleTxt = new SpannableStringBuilder(mData.cardBenefitOutTxt);
                            if (tempAll.length() == 0) {
                                tempAll = TextUtils.concat(tempAll, spaChangebleTxt);
                            } else {
                                tempAll = TextUtils.concat(tempAll, "\n", spaChangebleTxt);
                            }
                            if (tempFirst.equals("")) tempFirst = tempAll;
                        }
                        inValidCnt = 1;
                    }
                }

                cardBenefitTxt.setVisibility(View.VISIBLE);
                // The accordion opens only when the inner list has more than one element; outer
                // entries do not count, so inner 1 plus outer 3 still shows the plain detail
                // button.
                if ((cardBenefitObj.cardBenefitInArray != null) && (cardBenefitObj.cardBenefitInArray.size() > 1)) {
                    cardBenefitBtn.setVisibility(View.GONE);
                    cardBenefitDownBtn.setVisibility(View.VISIBLE);
                    cardBenefitUpBtn.setVisibility(View.GONE);
                } else {
                    cardBenefitBtn.setVisibility(View.VISIBLE);
                    cardBenefitDownBtn.setVisibility(View.GONE);
                    cardBenefitUpBtn.setVisibility(View.GONE);
                }
                cardBenefitTxt.setText(tempFirst);
                cardBenefitTxtList.setText(tempAll);

                // This check runs after both texts are set, so when both arrays are null or empty
                // the texts are filled but the whole card area is hidden and no listeners are
                // attached.
                if (inValidCnt == 0) {
                    // inValidCnt 정보가 없으면 카드혜택 영역 미사용
                    cardParentLayout.setVisibility(View.GONE);
                    return;
                }

                cardBenefitBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GoodsDetailResponse.BenefitAlarmInfo mobileAppBenefitData = mobileAppBenefitObj;
                        if (mobileAppBenefitData == null ||
                                TextUtils.isEmpty(mobileAppBenefitData.linkUrl)) {
                            return;
                        }
                        // The notice button below opens this same link; both do nothing when the
                        // alarm object or its link is missing.
                        openLink(context, GoodsDetailUtil.buildWebServerUrl(context, mobileAppBenefitObj.linkUrl));
                    }
                });
                cardBenefitBtnNotice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GoodsDetailResponse.BenefitAlarmInfo mobileAppBenefitData = mobileAppBenefitObj;
                        if (mobileAppBenefitData == null ||
                                TextUtils.isEmpty(mobileAppBenefitData.linkUrl)) {
                            return;
                        }
                        openLink(context, GoodsDetailUtil.buildWebServerUrl(context, mobileAppBenefitObj.linkUrl));
                    }
                });

                cardBenefitDownBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Expanding switches to the full list, swaps the arrow buttons and shows
                        // the notice button area; the up button reverses all of this.
                        cardBenefitTxt.setVisibility(View.GONE);
                        cardBenefitTxtList.setVisibility(View.VISIBLE);
                        cardBenefitDownBtn.setVisibility(View.GONE);
                        cardBenefitUpBtn.setVisibility(View.VISIBLE);
                        cardBenefitNoticeParent.setVisibility(View.VISIBLE);
                    }
                });

                cardBenefitUpBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cardBenefitTxt.setVisibility(View.VISIBLE);
                        cardBenefitTxtList.setVisibility(View.GONE);
                        cardBenefitDownBtn.setVisibility(View.VISIBLE);
                        cardBenefitUpBtn.setVisibility(View.GONE);
                        cardBenefitNoticeParent.setVisibility(View.GONE);
                    }
                });
            } catch (Exception e) {
                Logger2.e(logTag, e.getMessage());
            }
        }

        /**
         * 카드 + 추가 혜택 정보 바인드
         *
         * @param goodsBenefitObj 혜택 정보 데이터
         */
        private void bindCardInstallment(GoodsDetailResponse.GoodsBenefitInfo goodsBenefitObj) {
            detailTopView = (LinearLayout) findViewById(R.id.detailTopview);
            LinearLayout llCardInstallmentContainer = (LinearLayout) detailTopView.findViewById(R.id.llCardInstallmentContainer); //카드 혜택 컨테이너

            try {
                if (goodsBenefitObj == null) {
                    llCardInstallmentContainer.setVisibility(View.GONE);
                    return;
                }

                GoodsDetailResponse.CardInstallmentInfo cardInstallmentInfo = goodsBenefitObj.cardInstallmentObj;
                GoodsDetailResponse.AdditionalBenefitInfo additionalbenefitInfo = goodsBenefitObj.additionalbenefitObj;

                // The container shows when at least one of the two objects exists. Each item below
                // is still hidden unless it has text, so the container can show with no items.
                if (cardInstallmentInfo == null && additionalbenefitInfo == null) {
                    llCardInstallmentContainer.setVisibility(View.GONE);
                    return;
                }

                llCardInstallmentContainer.setVisibility(View.VISIBLE);

                LinearLayout llCardItemContainer = (LinearLayout) detailTopView.findViewById(R.id.llCardItemContainer); // 카드 혜택 - 항목
                TextView tvCardItem = (TextView) detailTopView.findViewById(R.id.tvCardItem);

                LinearLayout llAdditionalItemContainer = (LinearLayout) detailTopView.findViewById(R.id.llAdditionalItemContainer); // 추가 혜택 - 항목
                TextView tvAdditionalItem = (TextView) detailTopView.findViewById(R.id.tvAdditionalItem);

                if (cardInstallmentInfo != null && !TextUtils.isEmpty(cardInstallmentInfo.contsTxt)) {
                    llCardItemContainer.setVisibility(View.VISIBLE);
                    tvCardItem.setText(cardInstallmentInfo.contsTxt);

                    llCardItemContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap does nothing when the popup link is empty.
                            if (!TextUtils.isEmpty(cardInstallmentInfo.popUpLinkUrl)) {
                                startPopupLoad(cardInstallmentInfo.popUpLinkUrl, cardInstallmentInfo.popUpLinkUrlParam);
                            }
                        }
                    });
                } else {
                    llCardItemContainer.setVisibility(View.GONE);
                }

                if (additionalbenefitInfo != null && !TextUtils.isEmpty(additionalbenefitInfo.btnTxt)) {
                    llAdditionalItemContainer.setVisibility(View.VISIBLE);
                    tvAdditionalItem.setText(additionalbenefitInfo.btnTxt);

                    llAdditionalItemContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(additionalbenefitInfo.popUpLinkUrl)) {
                                startPopupLoad(additionalbenefitInfo.popUpLinkUrl, additionalbenefitInfo.popUpLinkUrlParam);
                            }
                        }
                    });
                } else {
                    llAdditionalItemContainer.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                Logger2.e(logTag, e.getMessage());
            }
        }

        /**
         * 팝업 표시 처리
         * 오늘 날짜로 클릭 시 팝업 안보이게 처리
         */
        private void bindArPopup(String prefKey,
                                        RelativeLayout arRecommend_icon,
                                        RelativeLayout subPromotion,
                                        Class<?> targetClass,
                                        GaEvent gaEvent,
                                        ArGoodsResponse.ArGoods arGoods) {
            String todayStr = GoodsDetailUtil.getTodayDate();
            // detailTopView is not looked up here, so another bind method must set it before this
            // one runs.
            RelativeLayout arRotateSub = (RelativeLayout) detailTopView.findViewById(R.id.detailArRotateSub);
            arRotateSub.setVisibility(View.VISIBLE);

            // The icon appears only if it was not closed today. The text inside hides itself after
            // 8000 ms either way.
            if (!loginHelper.isToday(prefKey, todayStr)) {
                // 자동 숨김
                arRecommend_icon.setVisibility(View.VISIBLE);
                arRecommend_icon.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout arRecText = (RelativeLayout) detailTopView.findViewById(R.id.rlArRecText);
                        arRecText.setVisibility(View.GONE);
                    }
                }, 8000);
            } else {
                arRecommend_icon.setVisibility(View.GONE);
            }

            CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) subPromotion.findViewById(R.id.circularArProgress);
            styleProgressIndicator(circularProgressIndicator);

            //닫기
            arRecommend_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saving today's date under prefKey keeps the icon hidden for the rest of the
                    // day. The click hides only the text area, not the icon.
                    loginHelper.setPopupPref(prefKey, GoodsDetailUtil.getTodayDate());
                    RelativeLayout arRecText = (RelativeLayout) detailTopView.findViewById(R.id.rlArRecText);
                    arRecText.setVisibility(View.GONE);
                }
            });

            //상세보기 화면 이동
            arRotateSub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //AR 데이터 유효성 체크
                    if (arGoods == null
                            || TextUtils.isEmpty(arGoods.arGoodsNo)) {
                        return;
                    }
                    try {
                        WiseLogger.send(gaEvent);
                        // The analytics label is the AR goods number, "_", then the product name,
                        // e.g. "A1_Sofa". It needs detailData and its body and name objects to be
                        // non-null.
                        WebManager.sharedManager().addGAMediaRequest(gaEvent.getDataAction(), gaEvent.getEventCategory(), gaEvent.getEventAction(), gaEvent.getCode(), arGoods.arGoodsNo + "_" + detailData.body.goodsNameObj.goodsNm);
                        String goodsNo = arGoods.arGoodsNo;
                        if (goodsNo != null) {
                            Intent intent = new Intent(context, targetClass);
                            intent.putExtra("goods_no", goodsNo);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
        private void styleProgressIndicator(CircularProgressIndicator progressIndicator) {
            int pinkColor = 0xFFFF9896;
            progressIndicator.setAnimationEnabled(true);
            progressIndicator.setProgressColor(pinkColor);
            progressIndicator.setDotColor(pinkColor);
            progressIndicator.setGradient(1, 0xFFEA493E);
            // Value equal to maximum draws a full ring.
            progressIndicator.setProgress(1000.0, 1000.0);
            progressIndicator.setProgressStrokeCap(1);
        }

        /**
         * 배송 관련 리스트를 모아 배송 정보 영역에 표시
         */
        private void bindDeliveryInfo(GoodsDetailResponse.GoodsBenefitInfo goodsBenefitObj) {
            detailTopView = (LinearLayout) findViewById(R.id.detailTopview);
            LinearLayout deliveryContainer = (LinearLayout) detailTopView.findViewById(R.id.deliveryContainer);
            // When the benefit object is null, the method returns before the try and leaves the
            // container's visibility as it was.
            if(goodsBenefitObj == null) return;
            try {
                GoodsDetailResponse.DeliveryInfo deliveryTopObj = goodsBenefitObj.deliveryObj;
                GoodsDetailResponse.SmartPickInfo smartPickObj = goodsBenefitObj.smartPickObj;
                GoodsDetailResponse.MorningDeliveryInfo morningDeliveryObj = goodsBenefitObj.morningDeliveryObj;
                GoodsDetailResponse.OndemandDeliveryInfo ondemandDeliveryObj = goodsBenefitObj.ondemandDeliveryObj;
                // Lists are gathered in a fixed order: delivery, on-demand, morning, smart pick,
                // convenience pick, quick. Null lists are skipped, so the result holds between
                // zero and six lists.
                ArrayList<List<GoodsDetailResponse.DeliveryContsItem>> morningSmartpickdDeliveryArray = new ArrayList<List<GoodsDetailResponse.DeliveryContsItem>>();
                if (deliveryTopObj != null && deliveryTopObj.deliveryContsArray != null) {
                    morningSmartpickdDeliveryArray.add(deliveryTopObj.deliveryContsArray);
                }
                if ( ondemandDeliveryObj != null && ondemandDeliveryObj.ondemandDeliveryArray != null) {
                    morningSmartpickdDeliveryArray.add(ondemandDeliveryObj.ondemandDeliveryArray);
                }
                if ( morningDeliveryObj != null && morningDeliveryObj.morningDeliveryArray != null) {
                    morningSmartpickdDeliveryArray.add(morningDeliveryObj.morningDeliveryArray);
                }
                if (smartPickObj != null) {
                    if (smartPickObj.smartPickContsArray != null) {
                        morningSmartpickdDeliveryArray.add(smartPickObj.smartPickContsArray);
                    }
                    if (smartPickObj.convPickContsArray != null) {
                        morningSmartpickdDeliveryArray.add(smartPickObj.convPickContsArray);
                    }
                    if (smartPickObj.quickContsArray != null) {
                        morningSmartpickdDeliveryArray.add(smartPickObj.quickContsArray);
                    }
                }
                addDeliveryInfo(morningSmartpickdDeliveryArray, goodsBenefitObj.deliveryBoxObj, deliveryContainer);
            } catch (Exception e) {
                Logger2.e(logTag, e.getMessage());
            }
        }
    }
}
