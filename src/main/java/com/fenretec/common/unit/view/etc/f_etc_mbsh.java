/*
 * Draws a membership summary card in a sectioned list: the member's grade, name, point,
 * saved-amount and coupon figures, and three event buttons. onBind casts the bound data to the
 * bean. If the login flag and the bean's member name disagree, it shows a loader, asks the
 * fragment listener to reload this slot from the bean's apiUrl, and returns. Otherwise it draws
 * the logged-in layout, using setHClubUx for the dark-styled grades, or the logged-out layout
 * through setLogout. Most clicks log the bean's tracking string and open a link, using a fixed
 * UrlPath when the bean's link is empty. Two clicks call APIs instead: a coupon download, whose
 * dialog can reload the slot, and an lpoint lookup that writes the amount back into the bean.
 */
package com.fenretec.common.unit.view.etc;

import com.fenretec.common.view.SectionRecyclerView.IndexPath;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.CommonApplication;
import com.fenretec.common.lottewebview.manager.DataManager;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.category.AlertCallback;
import com.fenretec.common.main.category.WishListListener;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.etc.ResponseMbrCouDown;
import com.fenretec.common.unit.bean.etc.ResponseMbrLpoint;
import com.fenretec.common.unit.bean.etc.f_etc_mbsh_bean;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.ViewUtil;
import com.fenretec.common.view.MyTextView;

import app.shop.core.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the single click listener for every view registered in init. onClick picks the handler
 * by view id.
 */
public class f_etc_mbsh extends ItemBaseView implements View.OnClickListener, WishListListener {
    //등급
    ViewGroup gradeBg, mbshLinkUrl; //회원등급
    ImageView gradeBgLoading,mbrGradeImgUrl, cpnDnImage, lpointImage, saveAmtImage, cpnCntImage; //등급아이콘
    MyTextView mbrGradeNm, mbrNm, mbrTxt,benefitBtnTxt; //등급텍스트
    ViewGroup benefitApiUrl; //혜택API url
    //포인트
    ViewGroup pointGroup; //포인트 영역
    MyTextView lpointTxt, lpointAmt,lpointUnit, saveAmtTxt, saveAmt,saveAmtUnit, cpnCntTxt, cpnCnt,cpnCntUnit; //포인트텍스트
    MyTextView lpointApiUrl; // Lpoint금액클릭시 API호출해서 리턴.
    //하단버튼들
    MyTextView myEvtBtnTxt,evtWinBtnTxt,saunEvtBtnTxt; //이벤트 버튼
    //클릭이벤트
    LinearLayout lpointParent, saveAmtParent, cpnCntParent;
    /**
     * Holds the last non-null data bound here. setLogout, setHClubUx, every click handler and both
     * API callbacks read it, so they all rely on an earlier successful bind.
     */
    f_etc_mbsh_bean bean;
    /**
     * Recomputed on each bind. It is true when the login flag and the member name disagree: logged
     * in with an empty name, or logged out with a name.
     */
    boolean isApiUrlCall = true;
    /**
     * Set when a reload is requested and cleared only by a bind whose data is consistent. This
     * allows one reload per mismatch. If the reloaded bean still mismatches, it is drawn as it is.
     */
    boolean isReloadRequested = false;
    /**
     * Passed to the dialog that shows the coupon-download result. Only the positive button does
     * anything.
     */
    AlertCallback alertCallback = new AlertCallback() {
        @Override
        public void positive() {
            try {
                String apiUrl  = "";
                if(!TextUtils.isEmpty(bean.apiUrl)) {
                    // Appends the current time in milliseconds as curTime, so each reload URL is
                    // distinct, for example apiUrl?curTime=<millis>. appendQueryParameter adds it
                    // after any query the URL already has.
                    apiUrl = Uri.parse(bean.apiUrl).buildUpon().appendQueryParameter("curTime", String.valueOf(System.currentTimeMillis())).toString();
                    // Reuses mIndexPath itself, whereas the bind-time reload builds a fresh
                    // IndexPath copy.
                    mFragmentListener.reloadUnit(mIndexPath, getMeta(), apiUrl, null, null, false, 2, false);
                }
            } catch (Exception ex) {
                // A parse or listener failure is only logged, and the card stays as drawn.
                Logger2.e(TAG, ex.getMessage());
            }
        }

        @Override
        public void cancel() {

        }
    };

    public f_etc_mbsh(Context context) {
        super(context);
    }

    public f_etc_mbsh(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    protected void init() {
        // Inflates the layout with this view as the parent, so every findViewById below searches
        // that inflated tree.
        LinearLayout.inflate(getContext(), R.layout.f_etc_mbsh, this);
        gradeBg = (ViewGroup)findViewById(R.id.gradeBg);
        gradeBgLoading = (ImageView)findViewById(R.id.gradeBgLoading);
        mbshLinkUrl = (ViewGroup)findViewById(R.id.mbshLinkUrl);
        // The views given this listener are mbshLinkUrl, benefitApiUrl, lpointParent,
        // lpointApiUrl, saveAmtParent, cpnCntParent and the three event buttons.
        mbshLinkUrl.setOnClickListener(this);
        benefitApiUrl = (ViewGroup)findViewById(R.id.benefitApiUrl);
        benefitApiUrl.setOnClickListener(this);
        //포인트
        pointGroup = (ViewGroup)findViewById(R.id.pointGroup);
        //아이콘들
        mbrGradeImgUrl = (ImageView)findViewById(R.id.mbrGradeImgUrl);
        cpnDnImage = (ImageView)findViewById(R.id.cpnDnImage);//쿠폰다운로드버튼
        lpointImage = (ImageView)findViewById(R.id.lpointImage);
        saveAmtImage = (ImageView)findViewById(R.id.saveAmtImage);
        cpnCntImage = (ImageView)findViewById(R.id.cpnCntImage);
        //등급
        mbrGradeNm = (MyTextView)findViewById(R.id.mbrGradeNm);
        mbrNm = (MyTextView)findViewById(R.id.mbrNm);
        mbrTxt = (MyTextView)findViewById(R.id.mbrTxt);
        //버튼텍스트
        benefitBtnTxt = (MyTextView) findViewById(R.id.benefitBtnTxt);
        //Lpoint
        lpointTxt = (MyTextView)findViewById(R.id.lpointTxt);
        lpointParent = (LinearLayout)findViewById(R.id.lpointParent);
        lpointParent.setOnClickListener(this);
        lpointAmt = (MyTextView)findViewById(R.id.lpointAmt);
        lpointUnit = (MyTextView)findViewById(R.id.lpointUnit);
        lpointApiUrl = (MyTextView)findViewById(R.id.lpointApiUrl);
        lpointApiUrl.setOnClickListener(this);
        //적립금
        saveAmtTxt = (MyTextView)findViewById(R.id.saveAmtTxt);//적립금
        saveAmtParent = (LinearLayout)findViewById(R.id.saveAmtParent);//적립금
        saveAmtParent.setOnClickListener(this);//적립금
        saveAmt = (MyTextView)findViewById(R.id.saveAmt);//적립금
        saveAmtUnit = (MyTextView)findViewById(R.id.saveAmtUnit);//적립금
        //받은쿠폰
        cpnCntTxt = (MyTextView)findViewById(R.id.cpnCntTxt);//쿠폰
        cpnCntParent = (LinearLayout)findViewById(R.id.cpnCntParent);//쿠폰
        cpnCntParent.setOnClickListener(this);//쿠폰
        cpnCnt = (MyTextView)findViewById(R.id.cpnCnt);//쿠폰
        cpnCntUnit = (MyTextView)findViewById(R.id.cpnCntUnit);//쿠폰
        //하단버튼들
        myEvtBtnTxt = (MyTextView)findViewById(R.id.myEvtBtnTxt);//이벤트
        myEvtBtnTxt.setOnClickListener(this);//이벤트
        evtWinBtnTxt = (MyTextView)findViewById(R.id.evtWinBtnTxt);//당첨
        evtWinBtnTxt.setOnClickListener(this);//당첨
        saunEvtBtnTxt = (MyTextView)findViewById(R.id.saunEvtBtnTxt);
        saunEvtBtnTxt.setOnClickListener(this);
    }

    @Override
    protected void onBind(Object data) {
        // Null data leaves both the previous bean and the drawn content untouched.
        if(data == null) return;

        try{
            // A failed cast, or any other exception in this method, is swallowed by the empty
            // catch at the end, leaving the views partly updated.
            bean = (f_etc_mbsh_bean)data;
            // Case trace: logged in with an empty name gives true, logged out with a name gives
            // true, and any matching pair gives false and also clears isReloadRequested.
            if (CommonApplication.getGlobalApplicationContext().gLogin == true && TextUtils.isEmpty(bean.mbrNm) == true) {
                isApiUrlCall = true;
            } else if(CommonApplication.getGlobalApplicationContext().gLogin == false && TextUtils.isEmpty(bean.mbrNm) == false) {
                isApiUrlCall = true;
            } else {
                isApiUrlCall = false;
                isReloadRequested = false;
            }

            // This path only shows the loader, requests fresh data for this slot and returns. The
            // button texts below are left for the bind that follows the reload. Without an apiUrl,
            // or when a reload was already requested, the stale bean is drawn anyway.
            if (isApiUrlCall == true && TextUtils.isEmpty(bean.apiUrl) == false && isReloadRequested == false) {
                // The loader stays visible until a later bind hides it in the logged-in or
                // logged-out branch.
                gradeBgLoading.setVisibility(View.VISIBLE);
                isApiUrlCall = false;
                isReloadRequested = true;
                // Copies the section and item into a new IndexPath and passes that, not mIndexPath
                // itself.
                IndexPath indexPath = new IndexPath(mIndexPath.section, mIndexPath.item);
                String loadApiUrl = bean.apiUrl;
                mFragmentListener.reloadUnit(indexPath, getMeta(), loadApiUrl, null, null, false, 2, false);
                return;
            } else {
                // Resets the normal background, bold grade font and dark name colors on every
                // logged-in bind, because setHClubUx or setLogout may have changed them on an
                // earlier bind.
                if (CommonApplication.getGlobalApplicationContext().gLogin) { //로그인시..
                    gradeBg.setBackgroundResource(R.drawable.f_etc_mbsh_normal_bg);
                    mbrGradeNm.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                    mbrNm.setTextColor(Color.parseColor("#1a1a1a"));
                    mbrTxt.setTextColor(Color.parseColor("#1a1a1a"));

                    // Order decides the look. gradeOpenYn wins over any grade code, then h, hl,
                    // hp, premiumLclubYn, lclubYn, and finally the ordinary grades. Matching
                    // ignores case, so gradeOpenYn "Y" together with mbrGradeCd "h" shows the
                    // grade-open state.
                    if (bean.gradeOpenYn != null && bean.gradeOpenYn.toLowerCase().equals("y")) { //등급산정중(y)
                        mbrGradeImgUrl.setImageResource(R.drawable.f_etc_mbsh_grade_open); //등급
                        mbrGradeNm.setText("등급 산정 중"); //등급
                        mbrGradeNm.setTextColor(getResources().getColor(R.color.etc_mbsh_grade_ing));
                        // Hides the coupon button, and gradeBg keeps the normal background set
                        // just above.
                        benefitApiUrl.setVisibility(View.GONE);
                    } else if (bean.mbrGradeCd != null && bean.mbrGradeCd.toLowerCase().equals("h")) { //h클럽 등급일 경우.
                        // The codes h, hl and hp share one background and color and differ only in
                        // their icon.
                        setHClubUx(R.drawable.f_etc_mbsh_hclub_bg, R.color.etc_mbsh_grade_hclup, R.drawable.f_etc_mbsh_h_club);//h club
                    } else if (bean.mbrGradeCd != null && bean.mbrGradeCd.toLowerCase().equals("hl")) {
                        setHClubUx(R.drawable.f_etc_mbsh_hclub_bg, R.color.etc_mbsh_grade_hclup, R.drawable.f_etc_mbsh_h_lclub);//h club
                    } else if (bean.mbrGradeCd != null && bean.mbrGradeCd.toLowerCase().equals("hp")) {
                        setHClubUx(R.drawable.f_etc_mbsh_hclub_bg, R.color.etc_mbsh_grade_hclup, R.drawable.f_etc_mbsh_h_pclub);//h club
                    } else if (bean.premiumLclubYn != null && bean.premiumLclubYn.toLowerCase().equals("y")) {
                        // The premium and L-club branches share a background but use their own
                        // color and icon.
                        setHClubUx(R.drawable.f_etc_mbsh_premium_bg, R.color.etc_mbsh_grade_premium, R.drawable.f_etc_mbsh_grade_premium);//premium
                    } else if (bean.lclubYn != null && bean.lclubYn.toLowerCase().equals("y")) {
                        setHClubUx(R.drawable.f_etc_mbsh_premium_bg, R.color.etc_mbsh_grade_lclub, R.drawable.f_etc_mbsh_grade_lclub);//L club
                    } else { //일반유저
                        mbrGradeNm.setText(bean.mbrGradeNm); //등급텍스트
                        benefitApiUrl.setVisibility(View.VISIBLE);
                        benefitApiUrl.setBackgroundResource(R.drawable.f_etc_mbsh_down_white_border);
                        cpnDnImage.setImageResource(R.drawable.f_etc_mbsh_down_black_btn);
                        benefitBtnTxt.setTextColor(Color.parseColor("#1a1a1a"));

                        // Checks d, p, g, s and f in turn. Any other code, including null, falls
                        // through to the N icon and color.
                        if (bean.mbrGradeCd != null && bean.mbrGradeCd.toLowerCase().equals("d")) { //D
                            mbrGradeImgUrl.setImageResource(R.drawable.f_etc_mbsh_grade_d);
                            mbrGradeNm.setTextColor(getResources().getColor(R.color.etc_mbsh_grade_diamond));
                        } else if (bean.mbrGradeCd != null && bean.mbrGradeCd.toLowerCase().equals("p")) { //P
                            mbrGradeImgUrl.setImageResource(R.drawable.f_etc_mbsh_grade_p);
                            mbrGradeNm.setTextColor(getResources().getColor(R.color.etc_mbsh_grade_platinum));
                        } else if (bean.mbrGradeCd != null && bean.mbrGradeCd.toLowerCase().equals("g")) { //G
                            mbrGradeImgUrl.setImageResource(R.drawable.f_etc_mbsh_grade_g);
                            mbrGradeNm.setTextColor(getResources().getColor(R.color.etc_mbsh_grade_gold));
                        } else if (bean.mbrGradeCd != null && bean.mbrGradeCd.toLowerCase().equals("s")) { //S
                            mbrGradeImgUrl.setImageResource(R.drawable.f_etc_mbsh_grade_s);
                            mbrGradeNm.setTextColor(getResources().getColor(R.color.etc_mbsh_grade_silver));
                        } else if (bean.mbrGradeCd != null && bean.mbrGradeCd.toLowerCase().equals("f")) { //F
                            mbrGradeImgUrl.setImageResource(R.drawable.f_etc_mbsh_grade_f);
                            mbrGradeNm.setTextColor(getResources().getColor(R.color.etc_mbsh_grade_family));
                        } else { //N
                            mbrGradeImgUrl.setImageResource(R.drawable.f_etc_mbsh_grade_n);
                            mbrGradeNm.setTextColor(getResources().getColor(R.color.etc_mbsh_grade_normal));//N
                        }
                    }

                    // Rebuilds the name style each time, because setLogout switches it to normal
                    // weight, gray and 13dp.
                    mbrNm.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                    mbrNm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                    mbrNm.setText(bean.mbrNm); //회원이름
                    mbrTxt.setText(bean.mbrTxt); //회원타이틀
                    mbrTxt.setVisibility(View.VISIBLE);

                    lpointAmt.setTextColor(getResources().getColor(R.color.etc_point_txt_color));

                    // An empty amount or "-" shows the lpointApiUrl button so the amount can be
                    // fetched on tap. In that case lpointAmt keeps whatever text it already had.
                    if (TextUtils.isEmpty(bean.lpointAmt) || bean.lpointAmt.equals("-")) {
                        lpointApiUrl.setVisibility(View.VISIBLE);
                    } else {
                        lpointApiUrl.setVisibility(View.GONE);
                        lpointAmt.setText(bean.lpointAmt); //엘포인트
                    }

                    saveAmt.setTextColor(getResources().getColor(R.color.etc_point_txt_color));
                    saveAmt.setText(bean.saveAmt); //적립금
                    cpnCnt.setTextColor(getResources().getColor(R.color.etc_point_txt_color));
                    cpnCnt.setText(bean.cpnCnt); //받은쿠폰
                    // INVISIBLE hides the loader but keeps its space in the layout.
                    gradeBgLoading.setVisibility(View.INVISIBLE); //비우기
                } else { //비로그인
                    setLogout();
                    gradeBgLoading.setVisibility(View.INVISIBLE); //비우기
                }
            } //end api call else

            // The benefit button text is replaced only when the bean has one, so the existing text
            // stays otherwise. The three event texts below are always set, even to null.
            if (!TextUtils.isEmpty(bean.benefitBtnTxt)) {
                benefitBtnTxt.setText(bean.benefitBtnTxt);
            }

            myEvtBtnTxt.setText(bean.myEvtBtnTxt);
            evtWinBtnTxt.setText(bean.evtWinBtnTxt);
            saunEvtBtnTxt.setText(bean.saunEvtBtnTxt);

        }catch (Exception e){
        }
    }

    /**
     * Switches the card to the logged-out layout. The grade line becomes the prompt, the name line
     * shows loginBtnTxt, and the three figures become "-".
     */
    private void setLogout() {
        mbrGradeImgUrl.setImageResource(R.drawable.f_etc_mbsh_logout);
        gradeBg.setBackgroundResource(R.drawable.f_etc_mbsh_normal_bg);
        mbrGradeNm.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

        // Turns each empty or null piece into "" so the joined text contains no "null". This
        // writes back into the bean.
        if(TextUtils.isEmpty(bean.noLoginTxt1)) bean.noLoginTxt1 = "";
        if(TextUtils.isEmpty(bean.noLoginStrongTxt)) bean.noLoginStrongTxt = "";
        if(TextUtils.isEmpty(bean.noLoginTxt2)) bean.noLoginTxt2 = "";
        // Passes ViewUtil the joined text and the strong piece, with a color and a flag. For
        // example, "Log in " + "now" + " please" gives the full text with "now" as the strong
        // part.
        ViewUtil.setSpanTextBold(mbrGradeNm, bean.noLoginTxt1 + bean.noLoginStrongTxt + bean.noLoginTxt2, bean.noLoginStrongTxt, "#ff383b", 1);
        mbrNm.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        mbrNm.setTextColor(getResources().getColor(R.color.common_txt_gray));
        mbrNm.setText(bean.loginBtnTxt);
        mbrNm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13); //(13dp)
        mbrTxt.setVisibility(View.GONE);
        benefitApiUrl.setVisibility(View.GONE); //혜택여부
        // Hides the fetch button, because the figures are all set to "-" below.
        lpointApiUrl.setVisibility(View.GONE);

        lpointAmt.setTextColor(getResources().getColor(R.color.etc_mbsh_txt_color));
        lpointAmt.setText("-");
        saveAmt.setTextColor(getResources().getColor(R.color.etc_mbsh_txt_color));
        saveAmt.setText("-");
        cpnCnt.setTextColor(getResources().getColor(R.color.etc_mbsh_txt_color));
        cpnCnt.setText("-");
    }

    /**
     * Applies the dark-styled grade look: the given background, grade color and icon, a white
     * download icon on a black-bordered visible button, and white button, name and title text.
     * Used for h, hl, hp, premium and L-club members.
     */
    private void setHClubUx(int backgroundRes, int textColorRes, int gradeImageRes) {
        mbrGradeImgUrl.setImageResource(gradeImageRes);
        gradeBg.setBackgroundResource(backgroundRes);
        mbrGradeNm.setText(bean.mbrGradeNm);//이름
        mbrGradeNm.setTextColor(getResources().getColor(textColorRes));
        cpnDnImage.setImageResource(R.drawable.f_etc_mbsh_down_white_btn);//쿠폰다운로드버튼
        benefitApiUrl.setBackgroundResource(R.drawable.f_etc_mbsh_down_black_border);//쿠폰다운로드버튼
        benefitApiUrl.setVisibility(View.VISIBLE);//쿠폰다운로드버튼
        benefitBtnTxt.setTextColor(Color.parseColor("#ffffff")); //버튼텍스트
        mbrNm.setTextColor(Color.parseColor("#ffffff"));
        mbrTxt.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Both WishListListener callbacks are implemented with empty bodies.
     */
    @Override
    public void onResponse(Object data) {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onClick(View v) {
        // Each id branch below first logs the bean's own tracking string (gaStr through gaStr9)
        // and then acts.
        if(v.getId() == R.id.mbshLinkUrl) {
            // A logged-in tap opens the grade page, and a logged-out tap opens the login page.
            // Each uses the bean's URL when it is non-empty.
            if(CommonApplication.getGlobalApplicationContext().gLogin) {
                WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr1);
                EventUtil.openUrl(getContext(), TextUtils.isEmpty(bean.mbrLinkUrl) ? app.config.UrlUtils.UrlPath.ETC_MBSH_GRADE.getUrl() : bean.mbrLinkUrl);
            } else {
                WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr);
                EventUtil.openUrl(getContext(), TextUtils.isEmpty(bean.loginBtnLinkUrl) ? app.config.UrlUtils.UrlPath.ETC_MBSH_LOGIN.getUrl() : bean.loginBtnLinkUrl);
            }
        }
        else if(v.getId() == R.id.benefitApiUrl) {
            // Builds the request URL from the server host chosen by the control-server preference,
            // followed by the bean's relative benefitApiUrl.
            String requestUrl = app.config.UrlUtils.ServerHost.getValue(AppPrefs.getInstance(getContext()).get_control_Server()) + bean.benefitApiUrl;
            WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr2);
            DataManager.sharedManager().requestMbrCouDown(requestUrl, new Callback() {
                @Override
                public void onFailure(Call call, Throwable t) {
                    // A network failure shows the generic error-page message, and no callback is
                    // attached.
                    EventUtil.alertDialog(getContext(), getResources().getString(R.string.error_page_msg), null);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // Shows the server's resultMsg with alertCallback, so confirming the dialog
                    // reloads this slot with a cache-busting URL.
                    ResponseMbrCouDown responseBean= (ResponseMbrCouDown)response.body();
                    EventUtil.alertDialog(getContext(), responseBean.body.resultMsg, alertCallback);
                }
            });
        }
        else if(v.getId() == R.id.lpointApiUrl) {
            // Fetches the lpoint amount on demand. This button is visible only when the bound
            // amount is empty or "-".
            requestLpoint();
        }
        else if(v.getId() == R.id.lpointParent) {
            WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr4);
            // Opens the bean's lpoint link, or the fixed UrlPath when that link is empty. The
            // saved-amount, coupon and event branches below follow the same pattern.
            EventUtil.openUrl(getContext(), TextUtils.isEmpty(bean.lpointLinkUrl) ? app.config.UrlUtils.UrlPath.ETC_MBSH_LPOINTAMT.getUrl() : bean.lpointLinkUrl);
        }
        else if(v.getId() == R.id.saveAmtParent) {
            WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr5);
            EventUtil.openUrl(getContext(), TextUtils.isEmpty(bean.saveLinkUrl) ? app.config.UrlUtils.UrlPath.ETC_MBSH_SAVEAMT.getUrl() : bean.saveLinkUrl);
        }
        else if(v.getId() == R.id.cpnCntParent) {
            WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr6);
            EventUtil.openUrl(getContext(), TextUtils.isEmpty(bean.cpnLinkUrl) ? app.config.UrlUtils.UrlPath.ETC_MBSH_CPNCNT.getUrl() : bean.cpnLinkUrl);
        }
        else if(v.getId() == R.id.myEvtBtnTxt) {
            WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr7);
            EventUtil.openUrl(getContext(), TextUtils.isEmpty(bean.myEvtBtnUrl) ? app.config.UrlUtils.UrlPath.ETC_MBSH_EVENTLIST.getUrl() : bean.myEvtBtnUrl);
        }
        else if(v.getId() == R.id.evtWinBtnTxt) {
            WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr8);
            EventUtil.openUrl(getContext(), TextUtils.isEmpty(bean.evtWinBtnUrl) ? app.config.UrlUtils.UrlPath.ETC_MBSH_PRIZEWINNER.getUrl() : bean.evtWinBtnUrl);
        }
        else if(v.getId() == R.id.saunEvtBtnTxt) {
            WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr9);
            EventUtil.openUrl(getContext(), TextUtils.isEmpty(bean.saunEvtBtnUrl) ? app.config.UrlUtils.UrlPath.ETC_MBSH_VIEWSAUN.getUrl() : bean.saunEvtBtnUrl);
        }
    }

    private void requestLpoint() {
        // Uses the same host construction as the coupon download, followed by the bean's relative
        // lpointApiUrl.
        String reqApiUrl = app.config.UrlUtils.ServerHost.getValue(AppPrefs.getInstance(getContext()).get_control_Server()) + bean.lpointApiUrl;
        WebManager.sharedManager().addUnitGaWebLogTracking(bean.gaStr3);
        Logger2.d(TAG, "requestLpoint ");
        DataManager.sharedManager().requestMbrLpoint(reqApiUrl, new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                // A network failure shows the generic error message and leaves the fetch button
                // visible.
                EventUtil.alertDialog(getContext(), getResources().getString(R.string.error_page_msg), null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseMbrLpoint data = (ResponseMbrLpoint)response.body();
                {
                    try {
                        // An empty realAmt or "-" is treated as no amount. The server's resultMsg
                        // is shown, and the button stays so the user can retry.
                        if (TextUtils.isEmpty(data.body.realAmt)||"-".equals(data.body.realAmt)) {

                            EventUtil.alertDialog(getContext(), data.body.resultMsg, null);
                        } else {
                            // Writing the amount into the bean means a later bind of the same bean
                            // takes the non-empty path and hides the fetch button.
                            bean.lpointAmt = data.body.realAmt;
                            lpointAmt.setText(data.body.realAmt);
                            lpointAmt.setVisibility(View.VISIBLE);
                            lpointApiUrl.setVisibility(View.GONE);
                        }
                    }catch(Exception ex){
                        // Any exception here, such as a null body, shows the server message when a
                        // body exists and the generic error message otherwise.
                        EventUtil.alertDialog(getContext(), (data != null && data.body != null) ? data.body.resultMsg : getResources().getString(R.string.error_page_msg), null);
                    }
                }
            }
        });
    }
}
