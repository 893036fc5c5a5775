/*
 * Renders one product tile from a product_info_bean and can host an inline video player for that
 * product. init looks up every optional child view by id, and onBind fills in only the views the
 * current layout actually has, so one class serves several tile layouts. A play-button tap, an
 * onPlay callback or a playerInfo hand-off all lead into vodStart. vodStart reuses or creates an
 * ExoVideoPlayerView, feeds it the bean's playerInfo and attaches it inside videoWrap, while
 * onStop and stopVod drop the player and clear the playing flag. Tapping the tile copies the live
 * player position into playerInfo before opening the product URL. VISIBLE_STATE, set by
 * setHideState, decides whether hidden price and benefit views still reserve their space.
 */
package com.fenretec.common.unit.view.prd;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selviza.framework.manager.GPNetworkManager;
import com.google.android.flexbox.FlexboxLayout;
import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.MainActivity;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.bean.common.product_info_bean;
import com.fenretec.common.main.bean.wish_alarm.wish_list_bean;
import com.fenretec.common.main.category.DataManager2;
import com.fenretec.common.main.category.EncoreListener;
import com.fenretec.common.main.category.VideoListener;
import com.fenretec.common.main.category.VideoStopListener;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.player.ExoVideoPlayerView;
import com.fenretec.common.player.ParentVideoPlayer;
import com.fenretec.common.player.PlayInfo;
import com.fenretec.common.player.TvshopListener;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.ViewUtil;
import com.fenretec.common.view.MyTextView;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.StringResources;

//단품용..
public class common_prd_view extends ItemBaseView implements View.OnClickListener, VideoListener, VideoStopListener, EncoreListener {
    private ImageView ivGoods;
    private ImageView ivSoldout;
    private ImageView btnPlay;
    private MyTextView soldOutText; //일시품절과 품절 구분
    /**
     * Dim overlay shared by both sold-out layouts: the image variant and the text variant.
     */
    protected View soldOutDim;
    private ViewGroup videoWrap;
    private ViewGroup parent;
    private ViewGroup vodGroup;
    private ImageView svcFlag;
    private MyTextView layerTxt;

    private MyTextView tvGoodsNm;
    private MyTextView tvGoodsBenefit;
    protected MyTextView tvGoodsBenefitPrc;
    private MyTextView tvGoodsNormalPrc;
    private MyTextView tvGoodsFlag;
    private MyTextView tvGoodsOrdCnt;
    private MyTextView tvGdasCnt;
    protected View benefitFlagLeftLine;
    protected MyTextView tvGoodsBenefitPrcUnit;
    private MyTextView tvGoodsNormalPrcUnit;
    protected LinearLayout llGoodsBenefitFlag;
    protected FlexboxLayout tvGoodsBenefitFlag;
    private MyTextView tvBdTime;

    private LinearLayout mBenefitLayout;
    protected RatingBar rbGdasVal;

    protected ConstraintLayout clGdasParent;

    /**
     * Visibility used when hiding optional price and benefit views: INVISIBLE keeps their space
     * and GONE collapses it. init resets it to INVISIBLE, so setHideState only has an effect if it
     * is called after init and before onBind.
     */
    private int VISIBLE_STATE = View.INVISIBLE;
    /**
     * True once vodStart has attached a player, and false again after onStop or stopVod; isPlaying
     * reports it.
     */
    private boolean mIsPlaying = false;
    /**
     * True from an onPlay callback until the next onStop that is not in landscape mode.
     */
    private boolean mAutoPlayPosition = false;


    /**
     * Playback state handed in through playerInfo(). vodStart consumes it once: it copies the
     * state into the bean's playerInfo and clears this field. While it is non-null, onPlay does
     * not start playback on its own.
     */
    private PlayInfo mSubPlayerInfo;
    /**
     * Created lazily by vodStart and reused on later starts. onStop and stopVod null it, so the
     * next start builds a new player.
     */
    ParentVideoPlayer mPlayer;

    /**
     * Set by onBind. onClick ignores taps while it is still null.
     */
    private product_info_bean prdBean;
    public common_prd_view(Context context) {
        super(context);
    }

    public common_prd_view(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns playerInfo.playUrl, or "" when playerInfo is null or an exception is caught (for
     * example before any bind). Callers test the result with TextUtils.isEmpty, so a null or ""
     * URL both mean the product has no video.
     */
    private String getVodUrl() {
        String vodUrl = "";
        try {
            if (prdBean.playerInfo != null)
                vodUrl =  prdBean.playerInfo.playUrl;
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }

        return vodUrl;
    }

    @Override
    public ViewGroup getVideoView() {
        Logger2.d(TAG, "getVideoView() " + videoWrap);
        return videoWrap;
    }

    @Override
    protected void init() {
        // Resets any earlier setHideState choice to the INVISIBLE default.
        VISIBLE_STATE = View.INVISIBLE;

        // A lookup yields null when the current layout lacks that id, which is why onBind checks
        // these views before using them.
        ivGoods = (ImageView) findViewById(IdRes.goodsImgUrl);
        ivSoldout = (ImageView) findViewById(IdRes.soldout);
        this.soldOutDim = this.findViewById(IdRes.soldOutDim);
        soldOutText = (MyTextView) findViewById(IdRes.soldOutText);
        tvGoodsNm = (MyTextView) findViewById(IdRes.goodsNm);
        tvGoodsBenefit = (MyTextView) findViewById(IdRes.benefitTxt);
        tvGoodsBenefitPrc = (MyTextView) findViewById(IdRes.benefitPrc);
        tvGoodsBenefitPrcUnit = (MyTextView) findViewById(IdRes.benefitPrcUnit);
        tvGoodsNormalPrc = (MyTextView) findViewById(IdRes.normalPrc);
        tvGoodsNormalPrcUnit = (MyTextView) findViewById(IdRes.normalPrcUnit);
        tvGoodsFlag = (MyTextView) findViewById(IdRes.flag);
        tvGoodsBenefitFlag = findViewById(IdRes.benefitFlagArray);
        tvGoodsOrdCnt = (MyTextView) findViewById(IdRes.ordCnt);
        tvGdasCnt = (MyTextView) findViewById(IdRes.gdasCnt);
        benefitFlagLeftLine = findViewById(IdRes.leftLine);
        llGoodsBenefitFlag = findViewById(IdRes.benefitFlagArrayParent);
        tvBdTime = findViewById(IdRes.bdTime);
        rbGdasVal = findViewById(IdRes.gdasValRating);
        clGdasParent = findViewById(IdRes.gdasParent);
        svcFlag = (ImageView) findViewById(IdRes.svcFlag);
        parent = (ViewGroup) findViewById(IdRes.parent);
        layerTxt = (MyTextView) findViewById(IdRes.layerTxt);
        vodGroup = (ViewGroup) findViewById(IdRes.vodGroup);
        mBenefitLayout = findViewById(IdRes.benefit_layout);
        // The benefit row starts hidden and is shown only when onBind finds a non-empty
        // benefitList.
        if (mBenefitLayout != null) mBenefitLayout.setVisibility(VISIBLE_STATE);


        // The normal price is drawn struck through so it reads as the original price next to the
        // benefit price.
        if (tvGoodsNormalPrc != null)
            tvGoodsNormalPrc.setPaintFlags(tvGoodsNormalPrc.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        if (tvGoodsNormalPrcUnit != null)
            tvGoodsNormalPrcUnit.setPaintFlags(tvGoodsNormalPrcUnit.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        videoWrap = (ViewGroup) findViewById(IdRes.videoWrap);
        btnPlay = (ImageView) findViewById(IdRes.btnPlay);
        // Only layouts with a play button register this view as its own video listener and stop
        // listener through the inherited fields.
        if (btnPlay != null) {
            btnPlay.setOnClickListener(this);

            mOnVideoListener = this;
            mOnVideoStopListener = this;
        }


        if (this.parent != null) {
            this.parent.setOnClickListener(this);
        }
    }

    @Override
    public boolean isPlaying() {
        Logger2.d(TAG, "isPlaying() bPlaying = " + mIsPlaying);
        return mIsPlaying;
    }

    @Override
    protected void onBind(Object data) {
        // Binds with 0 as the placeholder image resource.
        onBind(data, 0);
    }


    @Override
    public void onClick(View v) {
        if (prdBean == null) return;
        // Manual play. Both branches start with autoPlay false. The preference code 10002, or
        // 10001 combined with a network code other than 1001, first clears isAutoPlay. Any other
        // combination first asks the fragment listener to stop other videos.
        if (v.getId() == IdRes.btnPlay) {
            WebManager.sharedManager().addUnitGaWebLogTracking(prdBean.gaStr1);

        	int networkPlay = AppPrefs.getInstance(getContext()).getAutoPlay();
            
            final int currentNetwork = GPNetworkManager.sharedManager(getContext()).checkNetwork();
            if (networkPlay == 10002 || (networkPlay == 10001 && currentNetwork != 1001)){
                isAutoPlay = false;
                vodStart(false);

                
            }else{
            	if (mFragmentListener != null) mFragmentListener.stopVod();
            	vodStart(false);
            }

        } else if (v.getId() == IdRes.parent) {
            WebManager.sharedManager().addUnitGaWebLogTracking(prdBean.gaStr);

            // Snapshots whether the player is "ON", its seek time and its volume into the bean's
            // playerInfo, so this state travels with prdBean into openUrl.
            if (mPlayer != null && prdBean.playerInfo != null) {

            	prdBean.playerInfo.isPlaying = mPlayer.getPlayerState().equals("ON");
            	prdBean.playerInfo.seekTime = mPlayer.getSeekTime();
            	prdBean.playerInfo.isVolume = mPlayer.getVolume();
            }

            // When a player exists, its seek time and state are also passed to openUrl as separate
            // arguments.
            if (mPlayer != null) {
            	EventUtil.openUrl(getContext(), prdBean.goodsUrl, prdBean, mPlayer.getSeekTime(), mPlayer.getPlayerState());
            } else {
            	EventUtil.openUrl(getContext(), prdBean.goodsUrl, prdBean);
            }
        }
    }

    @Override
    public void onPaused() {
        // The hosting activity does the pausing. If the context is not a MainActivity, the cast
        // fails and the error is only logged.
        try {
            Logger2.d(TAG, "onPaused()");
            ((MainActivity) getContext()).pauseVod();
        } catch(Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onPlay() {
        Logger2.d(TAG, "onPlay() " + mPlayer);

        mAutoPlayPosition = true;

        String vodUrl = getVodUrl();
        // Auto-start needs a non-empty URL that is not the literal "EMPTY", and no pending
        // mSubPlayerInfo. A pending state has already been started by playerInfo().
        if (!TextUtils.isEmpty(vodUrl) && !vodUrl.equals("EMPTY") && mSubPlayerInfo == null) {
            vodStart(true);
        }
    }

    @Override
    public void onStop() {
        Logger2.d(TAG, "onStop()");

        // In landscape full-screen, playback and every field are left untouched.
        if (mPlayer != null && (mPlayer.getScreenMode() == ParentVideoPlayer.ScreenMode.VIDEO_LANDSCAPE)) {
            Logger2.d(TAG, "onStop() it's Landscape mode. just return.");
            return;
        }


        mAutoPlayPosition = false;
        try {
        	// The activity is told to stop only if the player is actually playing, but the player
        	// reference and flag are cleared either way.
        	if (mPlayer != null && mPlayer.isPlaying())
    			((MainActivity) getContext()).stopVod();
        	
        	mPlayer = null;
            mIsPlaying = false;
        } catch(Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    @Override
    public void playerInfo(PlayInfo info) {
        Logger2.d(TAG, "playerInfo >> " + info.seekTime);

        // Example: an info with seekTime 30 is stored here, and vodStart then copies 30 into
        // prdBean.playerInfo.seekTime before calling setData.
        mSubPlayerInfo = info;
        vodStart(true);
    }

    /**
     * true selects INVISIBLE, which keeps layout space; false selects GONE, which collapses it.
     * This is read by later onBind calls.
     */
    public void setHideState(boolean isMainActivity) {
        if (isMainActivity) {
            VISIBLE_STATE = View.INVISIBLE;
        } else {
            VISIBLE_STATE = View.GONE;
        }
    }

    @Override
    public void stopVod() {
        // Stops through the activity unconditionally, then forgets the player.
        Logger2.d(TAG, "stopVod()!!!!!");
        ((MainActivity) getContext()).stopVod();
        mPlayer = null;
        mIsPlaying = false;
    }

    public void vodStart(boolean autoPlay) {
        // Other videos are stopped through the fragment listener before the URL check. A tile
        // without video therefore still stops them, but starts nothing itself.
        if (videoWrap == null) return;

        Logger2.d(TAG, "vodStart()!!!!!");
        mFragmentListener.stopVod();

        // A non-empty URL implies prdBean.playerInfo is non-null, which every playerInfo access
        // below relies on.
        if (TextUtils.isEmpty(getVodUrl())) return;

        DataManager2.getInstance().addObserver(this);

        // A pending hand-off overrides the bean's own play, volume and seek state, and is cleared
        // so it applies only once.
        if (mSubPlayerInfo != null) {
            prdBean.playerInfo.isPlaying = mSubPlayerInfo.isPlaying;
            prdBean.playerInfo.isVolume = mSubPlayerInfo.isVolume;
            prdBean.playerInfo.seekTime = mSubPlayerInfo.seekTime;
            mSubPlayerInfo = null;
        }

        // The player is tagged with this tile's section position and goods number, and marked as a
        // unit-tile player.
        prdBean.playerInfo.setCurPos(mIndexPath.section);
        prdBean.playerInfo.setGoodsNo(prdBean.goodsNo);
        prdBean.playerInfo.setIsUnit(true);
        // The player is built only once per start cycle. Its retry callback restarts playback as a
        // manual, non-auto start.
        if (mPlayer == null) {
        	mPlayer = new ExoVideoPlayerView(getContext());

        	mPlayer.tvshopStopVod(new TvshopListener() {
				
				@Override
				public void videofull(boolean isfull) {
					
					
				}
				
				@Override
				public void retryVideo() {
					vodStart(false);
				}
				
				@Override
				public void detailVideoNetwork(boolean isEnable) {
					
				}
				
				@Override
				public void detailVideoError() {
					
				}
				
				@Override
				public void after() {
					
				}
			});

        }

        ((MainActivity) getContext()).setVodType("MainFragment");

        // Data is set before the player is attached to the wrapper.
        mPlayer.setData(prdBean.playerInfo);
        try {
        	// Clears videoWrap so it holds just this player. If clearing throws, the wrapper is
        	// detached from its parent and cleared again, and a second failure is ignored.
        	videoWrap.removeAllViews();
        } catch (Exception e1) {
        	try {
            	if (videoWrap != null && videoWrap.getParent() != null) ((ViewGroup) videoWrap.getParent()).removeView(videoWrap);
                videoWrap.removeAllViews();
        	} catch (Exception e2) {}
        }
        videoWrap.addView(mPlayer);
        // RelativeLayout params make the player fill the wrapper.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPlayer.setLayoutParams(params);

        // The volume UI, auto-volume (keyed by display number) and network check all depend on
        // whether this start was automatic.
        boolean bVol = isVolume(autoPlay);
        mPlayer.setVolumeUI(bVol);
        mPlayer.setAutoVolume(autoPlay, getDispNo());
        mPlayer.checkNetwork(autoPlay);
        // Marks the tile as playing only after the player has been attached and configured.
        mIsPlaying = true;
    }

    protected void onBind(Object data, final int defRes){
        try {
            // Any exception here is caught below: a non-product_info_bean, null data, or an
            // unparsable review score. It ends binding partway and leaves the remaining views
            // showing their previous content.
            prdBean = (product_info_bean)data;
            if(ivGoods != null) {
                // Loads the product image from its URL, or otherwise loads the defRes placeholder
                // locally.
                if(!TextUtils.isEmpty(prdBean.goodsImgUrl)) {
                	ImageLoader2.Load(getContext(), prdBean.goodsImgUrl, ivGoods, defRes);
                    
                }else {
                	ImageLoader2.loadLocal(getContext(), ivGoods, defRes);
                }

                // 접근성 개선 (상품명 추가)
                    ivGoods.setContentDescription( (!TextUtils.isEmpty(prdBean.goodsNm)? prdBean.goodsNm : ""));
            }

            // The image-plus-dim layout wins when both sold-out variants exist. A product counts
            // as sold out when isSoldout equals "Y" in any case.
            if (ivSoldout != null && soldOutDim != null) {
                ivSoldout.setVisibility(!TextUtils.isEmpty(prdBean.isSoldout) && prdBean.isSoldout.equalsIgnoreCase("Y") ? View.VISIBLE : View.GONE);
                soldOutDim.setVisibility(!TextUtils.isEmpty(prdBean.isSoldout) && prdBean.isSoldout.equalsIgnoreCase("Y") ? View.VISIBLE : View.GONE);
            }
            else if (soldOutText != null && soldOutDim != null) {
                soldOutDim.setVisibility(!TextUtils.isEmpty(prdBean.isSoldout) && prdBean.isSoldout.equalsIgnoreCase("Y") ? View.VISIBLE : View.GONE);
                soldOutText.setVisibility(!TextUtils.isEmpty(prdBean.isSoldout) && prdBean.isSoldout.equalsIgnoreCase("Y") ? View.VISIBLE : View.GONE);
                // The start date replaces the fixed sold-out label only when both strtDt and
                // strtDtDispYn are set and the flag is "y" in any case.
                if(!TextUtils.isEmpty(prdBean.strtDt) && !TextUtils.isEmpty(prdBean.strtDtDispYn)) {
                    if("y".equalsIgnoreCase(prdBean.strtDtDispYn)) soldOutText.setText(prdBean.strtDt);
                    else    soldOutText.setText("일시품절");
                }else{
                    soldOutText.setText("일시품절");
                }
            }



            if(tvGoodsNm != null) tvGoodsNm.setText(!TextUtils.isEmpty(prdBean.goodsNm) ? prdBean.goodsNm : "");

            if (tvGoodsBenefit != null) {
                if (!TextUtils.isEmpty(prdBean.benefitTxt)) {
                    tvGoodsBenefit.setVisibility(View.VISIBLE);
                    tvGoodsBenefit.setText(prdBean.benefitTxt);
                } else {
                    tvGoodsBenefit.setVisibility(View.GONE);
                }
            }

            if(tvGoodsBenefitPrc != null) {
                if (!ViewUtil.isEmpty(prdBean.benefitPrc)) {
                    tvGoodsBenefitPrc.setText(prdBean.benefitPrc);
                    tvGoodsBenefitPrc.setVisibility(View.VISIBLE);
                    if (tvGoodsBenefitPrcUnit != null) {
                        // For product goods types the unit is shown. The normal price appears only
                        // when it differs as a string from the benefit price. Example: "19,900"
                        // against "29,900" shows the struck "29,900", while two equal strings hide
                        // it with VISIBLE_STATE.
                        if (ViewUtil.isProcuct(prdBean.goodsType)) {
                            ViewUtil.setUnit(tvGoodsBenefitPrcUnit, prdBean.prcSwungDash);
                            if (tvGoodsNormalPrc != null && tvGoodsNormalPrcUnit != null) {
                            	
                            	//정가(normalPrc)가 실판매가(benefitPrc)와 같다면 표출하지 않음.
                            	if(!ViewUtil.isEmpty(prdBean.normalPrc) && !prdBean.benefitPrc.equals(prdBean.normalPrc)){
                                    tvGoodsNormalPrc.setVisibility(View.VISIBLE);
                                    tvGoodsNormalPrc.setText(prdBean.normalPrc);
                                    // OR-ing the flag again is harmless because init already set
                                    // it.
                                    tvGoodsNormalPrc.setPaintFlags(tvGoodsNormalPrc.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                    ViewUtil.setUnit(tvGoodsNormalPrcUnit, prdBean.prcSwungDash);
                                } else {
                                    tvGoodsNormalPrc.setVisibility(VISIBLE_STATE);
                                    tvGoodsNormalPrcUnit.setVisibility(VISIBLE_STATE);
                                }
                            }
                        } else {
                            // For non-product types no unit is shown and the normal price and its
                            // unit are hidden.
                            tvGoodsBenefitPrcUnit.setVisibility(View.GONE);
                            if (tvGoodsNormalPrc != null && tvGoodsNormalPrcUnit != null) {
                                tvGoodsNormalPrc.setVisibility(VISIBLE_STATE);
                                tvGoodsNormalPrcUnit.setVisibility(VISIBLE_STATE);
                            }
                        }
                    }
                } else {
                    // Only the benefit price is hidden here. The unit and normal-price views keep
                    // whatever visibility they had.
                    tvGoodsBenefitPrc.setVisibility(View.GONE);
                }
            }

            if(tvGoodsFlag != null) {
                if(!TextUtils.isEmpty(prdBean.flag)) {
                    // Flags "d" and "t" (case-insensitive) map to their string resources. Any
                    // other value clears the text.
                    if (prdBean.flag.toLowerCase().equals("d")) {
                        tvGoodsFlag.setText(tvGoodsFlag.getContext().getString(StringResources.prd_flag_d));
                    } else if (prdBean.flag.toLowerCase().equals("t")) {
                        tvGoodsFlag.setText(tvGoodsFlag.getContext().getString(StringResources.prd_flag_t));
                    }else {
                        tvGoodsFlag.setText("");
                    }
                } else {
                    tvGoodsFlag.setText("");
                }
            }

            if (llGoodsBenefitFlag != null) {
                // An empty or null benefitList hides the row with VISIBLE_STATE and removes the
                // line and flex box. Otherwise ViewUtil fills the flags.
                if (prdBean.benefitList == null || prdBean.benefitList.size() == 0) {
                    if (mBenefitLayout != null) mBenefitLayout.setVisibility(VISIBLE_STATE);
                    if (benefitFlagLeftLine != null) benefitFlagLeftLine.setVisibility(View.GONE);
                    if (tvGoodsBenefitFlag != null) tvGoodsBenefitFlag.setVisibility(View.GONE);
                }
                else {
                    if (mBenefitLayout != null) mBenefitLayout.setVisibility(View.VISIBLE);
                    if (benefitFlagLeftLine != null) benefitFlagLeftLine.setVisibility(View.VISIBLE);
                    ViewUtil.setBenefitFlag(prdBean.flag, prdBean.benefitList, llGoodsBenefitFlag, benefitFlagLeftLine, tvGoodsBenefitFlag);
                }
            } else {
                // Layouts without the flag parent keep the row and line hidden.
                if (mBenefitLayout != null) mBenefitLayout.setVisibility(VISIBLE_STATE);
                if (benefitFlagLeftLine != null) benefitFlagLeftLine.setVisibility(VISIBLE_STATE);
            }



            //판매가 밑 판매 량..
            if(tvGoodsOrdCnt != null)ViewUtil.setOrdCnt(prdBean.ordCnt, prdBean.ordZeroTxt, tvGoodsOrdCnt);

            //리뷰 점수..
            if(!TextUtils.isEmpty(prdBean.gdasVal) && !TextUtils.isEmpty(prdBean.gdasCnt) && !"0".equals(prdBean.gdasCnt)) {
                // This branch runs only when gdasVal and gdasCnt are both set and the count is not
                // "0". Otherwise the rating row is removed.
                if (clGdasParent != null) {
                    clGdasParent.setVisibility(View.VISIBLE);
                }

                // Example: a gdasCnt of "12" shows as "(12)".
                if(tvGdasCnt != null)tvGdasCnt.setText(!TextUtils.isEmpty(prdBean.gdasCnt)? "("+prdBean.gdasCnt+")":"");
                if(rbGdasVal != null) {
                    // Scores are on a 100-point scale and are converted to five stars. For
                    // example, 90 becomes 90/100*5 = 4.5 stars, and any non-positive value becomes
                    // 0.
                    float rank = TextUtils.isEmpty(prdBean.gdasVal) ? 0 : Float.parseFloat(prdBean.gdasVal);

                    // 100점 만점을 별 5개로 환산
                    if (rank > 0) rank = (rank / 100) * 5;
                    else rank = 0;

                    rbGdasVal.setRating(rank);
                }
            } else {
                if (clGdasParent != null) {
                    clGdasParent.setVisibility(View.GONE);
                }
            }

            // The play button and video group are shown only when there is a video URL. The
            // duration view set here is overridden just below.
            if (btnPlay != null) {
                String vodUrl = getVodUrl();
                if (!TextUtils.isEmpty(vodUrl)){
                    if (vodGroup != null) vodGroup.setVisibility(View.VISIBLE);
                    btnPlay.setVisibility(View.VISIBLE);
                    if (tvBdTime != null) tvBdTime.setVisibility(View.VISIBLE);
                }else {
                	if (vodGroup != null) vodGroup.setVisibility(View.GONE);
                    btnPlay.setVisibility(View.GONE);
                    if (tvBdTime != null) tvBdTime.setVisibility(View.GONE);
                }
            }

            // The duration view's final visibility depends only on playerInfo.playTime.
            if (tvBdTime != null) {
                if (prdBean.playerInfo != null && !TextUtils.isEmpty(prdBean.playerInfo.playTime)) {
                    tvBdTime.setVisibility(View.VISIBLE);
                    tvBdTime.setText(prdBean.playerInfo.playTime);
                } else {
                    tvBdTime.setVisibility(View.GONE);
                }
            }

            if (svcFlag != null) {
                if(!TextUtils.isEmpty(prdBean.svcFlag)) {
                    // Service flags "l" and "p" (case-insensitive) pick their drawable. Any other
                    // value hides the icon.
                    if (prdBean.svcFlag.toLowerCase().equals("l")) {
                        svcFlag.setImageResource(DrawableRes.prd_svc_flag_l);
                        svcFlag.setVisibility(View.VISIBLE);
                    } else if (prdBean.svcFlag.toLowerCase().equals("p")) {
                        svcFlag.setImageResource(DrawableRes.prd_svc_flag_p);
                        svcFlag.setVisibility(View.VISIBLE);
                    } else {
                        svcFlag.setVisibility(View.GONE);
                    }
                }else {
                    svcFlag.setVisibility(View.GONE);
                }
            }
            
            // Overlay text is shown only when the bean provides one.
            if (layerTxt != null) {
                if (!TextUtils.isEmpty(prdBean.layerTxt)) {
                	layerTxt.setText(prdBean.layerTxt);
                	layerTxt.setVisibility(View.VISIBLE);
                } else {
                	layerTxt.setVisibility(View.GONE);
                }
            }
        }catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    /**
     * Wish-list updates do not change this tile.
     */
    @Override
    public void update(wish_list_bean wish_list_bean) {

    }
}
