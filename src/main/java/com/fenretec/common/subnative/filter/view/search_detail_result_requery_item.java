/*
 * Filter row for narrowing a search with extra keywords. onBind copies the bean's requery strings
 * into keywordList and lays them out as tappable chips, wrapping to a new horizontal row when the
 * running width reaches a pixel limit set in init. Tapping a chip removes its keyword, and the
 * search button appends the typed words; both paths join the remaining list with spaces into
 * filterMap's requery entry and ask the listener to reload tab, filter and goods. The text field
 * shows its clear button only while it holds text.
 */
package com.fenretec.common.subnative.filter.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.main.bean.common.common_weblog_bean;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.subnative.filter.bean.search_detail_result_requery_info_bean;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.ViewUtil;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StringResources;
import app.wise.GaEvent;

import java.util.ArrayList;

/**
 * 필터 - 상세 조건 재검색
 */
public class search_detail_result_requery_item extends ItemBaseView implements View.OnClickListener {

    private LinearLayout mContainer;
    private LinearLayout mReQueryContainer;
    private EditText mReQueryInput;
    private ImageView mClearBtn;
    private TextView mSearchBtn;

    private search_detail_result_requery_info_bean bean;

    // 전역 변수
    private ArrayList<String> keywordList;
    /**
     * Set true by the first chip tap; nothing in this class sets it back, so later chip taps on
     * this instance do nothing.
     */
    private boolean isDelete = false;
    /**
     * Row width limit used to wrap chips: the 285dp width less 24dp, each converted through
     * getDipToPixel.
     */
    private int mDeviceWidth;
    private int mMargin;
    private int mBottomMargin;
    /**
     * Gap after each chip, used both as its rightMargin and in the width sum, so the wrap check
     * counts the same space the layout uses.
     */
    private int mViewMargin;
    private String mWebLogType;
    private String mWebLogCode;

    search_detail_result_requery_item(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.search_detail_result_requery_item, this);
        mContainer = findViewById(IdRes.requery_container);
        mReQueryInput = findViewById(IdRes.edit_requery);
        mClearBtn = findViewById(IdRes.btn_clear);
        mSearchBtn = findViewById(IdRes.btn_search);

        mClearBtn.setOnClickListener(this);
        mSearchBtn.setOnClickListener(this);

        ViewUtil.setTextFilter(mReQueryInput);

        mReQueryInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Shows the clear button while the field holds any text and hides it when it is
                // empty.
                if(!TextUtils.isEmpty(s.toString())){
                    isClearBtnControl(1);
                } else {
                    isClearBtnControl(2);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        float mMainWidth = 285.0F;
        // 영역에 보여주는 width
        mDeviceWidth = ScreenUtils.getDipToPixel(mMainWidth);
        mMargin = ScreenUtils.getDipToPixel(12.0F);
        // 키워드 아래 간격 margin
        mBottomMargin = ScreenUtils.getDipToPixel(12.0F);
        // 키워드끼리 margin
        mViewMargin = ScreenUtils.getDipToPixel(12.0F);
        // 가로 길이 조절
        mDeviceWidth = mDeviceWidth - ScreenUtils.getDipToPixel(24.0F);

    }

    @Override
    protected void onBind(Object data) {
        if(data == null) return;
        // Null data returns before anything is rebuilt; data of another type fails this cast with
        // ClassCastException.
        bean = (search_detail_result_requery_info_bean)data;

        // 한 섹션 위치값 셋팅
        mFragmentListener.getFilterFragment().mFilterManager.filterRefreshPosition = mCurrentPosition;

        // wiselog 셋팅
        common_weblog_bean searchReQueryBtnWeblog = bean.searchReQueryBtnWeblog;
        if(searchReQueryBtnWeblog != null) {
            mWebLogType = searchReQueryBtnWeblog.webLogType;
            mWebLogCode = searchReQueryBtnWeblog.webLogCode;
        }

        // Any exception while rebuilding is logged and swallowed, leaving the chips that were
        // added before it failed.
        try {
            // 전체 지우기
            mContainer.removeAllViews();
            // keywordList is rebuilt on each bind, so chip taps and addKeyword work on the
            // keywords of the latest bind.
            keywordList = new ArrayList<>();

            // A null requeryList leaves the container empty and keywordList empty.
            if(bean.requeryList != null){

                // arraylist 값 모두 추가
                for (int requeryIdx = 0; requeryIdx < bean.requeryList.size(); requeryIdx++) {
                    // Keeps the bean's order, so a chip's position i matches its index in
                    // keywordList.
                    keywordList.add(bean.requeryList.get(requeryIdx).requery);
                }

                // 사이즈 체크
                int size = keywordList == null ? 0 : keywordList.size();

                // 키워드 가로 길이 계산시 margin 포함해서 계산
                int remainSize = 0;

                // 키워드 아이템 생성
                for (int i = 0; i < size; i++) {

                    // 키워드 하나 전체
                    LinearLayout mKeyword = new LinearLayout(getContext());
                    mKeyword.setOrientation(LinearLayout.HORIZONTAL);
                    // padding
                    mKeyword.setPadding(ScreenUtils.getDipToPixel(8.0F) , ScreenUtils.getDipToPixel(5.0F) ,ScreenUtils.getDipToPixel(8.0F) , ScreenUtils.getDipToPixel(5.0F));
                    // 배경 꾸미기
                    mKeyword.setBackgroundResource(DrawableRes.search_detail_result_requery_item);
                    // 가로 margin 을 위해 생성
                    LinearLayout.LayoutParams mKeywordParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT , LinearLayout.LayoutParams.WRAP_CONTENT);

                    // 키워드 text
                    TextView mKeywordTxt = new TextView(getContext());
                    // text 색상 설정
                    mKeywordTxt.setTextColor(Color.parseColor("#ffffff"));
                    // text margin 설정
                    LinearLayout.LayoutParams mTxtLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT , LinearLayout.LayoutParams.WRAP_CONTENT);
                    mTxtLayoutParams.rightMargin = ScreenUtils.getDipToPixel(8.0F);
                    mKeywordTxt.setLayoutParams(mTxtLayoutParams);
                    // text 값 설정
                    if(!TextUtils.isEmpty(keywordList.get(i))){
                        mKeywordTxt.setText(keywordList.get(i));
                    }
                    // 키워드 text 를 키워드에 붙이기
                    mKeyword.addView(mKeywordTxt);

                    // 키워드 삭제 버튼
                    ImageView mKeywordBtn = new ImageView(getContext());
                    mKeywordBtn.setImageResource(DrawableRes.icon_close_white);
                    // 중앙 정렬 margin 설정
                    LinearLayout.LayoutParams mBtnLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT , LinearLayout.LayoutParams.WRAP_CONTENT);
                    mBtnLayoutParams.gravity = Gravity.CENTER;
                    mKeywordBtn.setLayoutParams(mBtnLayoutParams);
                    // 키워드에 붙이기
                    mKeyword.addView(mKeywordBtn);

                    // 키워드 크기 계산
                    mKeyword.measure(0, 0);
                    // The width counted for a chip is its unconstrained measured width plus the
                    // gap, matching the rightMargin set below.
                    int imgWidth = mKeyword.getMeasuredWidth() + mViewMargin;
                    // 현재까지의 width 에 현재 키워드의 width를 추가한다.
                    remainSize += imgWidth;
                    // 줄 바꿈 여부 판단 (첫 키워드는 항상 새 줄)
                    boolean isNext = true;
                    // The first chip always opens a row. A later chip opens a new row when the
                    // running total reaches mDeviceWidth, and the total restarts at that chip's
                    // width. With a limit of 500 and chip widths 200, 200 and 150, the totals are
                    // 200 and 400, then 550, so the third chip opens row two with a total of 150.
                    if(i != 0){
                        if(remainSize >= mDeviceWidth){
                            remainSize = 0;
                            remainSize += imgWidth;
                        } else {
                            isNext = false;
                        }
                    }

                    mKeywordParams.rightMargin = mViewMargin;
                    mKeyword.setLayoutParams(mKeywordParams);

                    // The chip's position at bind time, used by the click to remove the matching
                    // entry from keywordList.
                    int index = i;
                    // 키워드 삭제 클릭시 새로운 li 로 렌더링
                    mKeyword.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // After the first removal further taps are ignored, so a stored index
                            // is never applied to the already shortened list.
                            if(!isDelete){
                                keywordList.remove(index);
                                deleteKeyword(keywordList);
                                isDelete = true;
                            }
                        }
                    });

                    mKeyword.setFocusable(false);

                    // 키워드 추가
                    if(isNext){
                        // mReQueryContainer is the row being filled; the chips that fit after it
                        // are appended to it until the next wrap replaces it.
                        mReQueryContainer = new LinearLayout(getContext());
                        // margin 을 위해 생성
                        LinearLayout.LayoutParams mReQueryParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT , LinearLayout.LayoutParams.WRAP_CONTENT);
                        mReQueryParams.bottomMargin = mBottomMargin;
                        mReQueryContainer.setLayoutParams(mReQueryParams);
                        mReQueryContainer.setOrientation(LinearLayout.HORIZONTAL);
                        // 키워드 추가
                        mReQueryContainer.addView(mKeyword);
                        // container 추가
                        mContainer.addView(mReQueryContainer);
                    } else {
                        // 기존 queryContainer 에 새로운 키워드 추가
                        mReQueryContainer.addView(mKeyword);
                    }
                }
            }

        } catch (ClassCastException e) {
            // The four catch blocks all do the same thing: they log the message and the bind goes
            // on without rethrowing.
            Logger2.e(TAG, e.getMessage());

        } catch (NullPointerException e) {
            Logger2.e(TAG, e.getMessage());

        } catch (IndexOutOfBoundsException e) {
            Logger2.e(TAG, e.getMessage());

        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        // Clearing the text also hides the clear button, through the TextWatcher set up in init.
        if(view.getId() == IdRes.btn_clear){
            mReQueryInput.setText("");

        } else if(view.getId() == IdRes.btn_search){

            // Only an empty field is refused. Input of nothing but spaces passes, and addKeyword
            // trims it to an empty string. That adds an empty entry, but the joined requery is
            // unchanged after its trim.
            if(!TextUtils.isEmpty(mReQueryInput.getText().toString())){

                if(!TextUtils.isEmpty(mWebLogType) && !TextUtils.isEmpty(mWebLogCode)){
                    WebManager.sharedManager().sendWiseLog(new GaEvent(mWebLogType,mWebLogCode));
                }

                addKeyword(keywordList, mReQueryInput.getText().toString());
            } else {
                new AlertDialog.Builder(getContext())
                        .setMessage("추가할 검색어를 입력해주세요.")
                        .setPositiveButton(getResources().getString(StringResources.popup_ok01), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setCancelable(false).create().show();
            }
        }
    }

    // 버튼 제어
    private void isClearBtnControl(int type){
        if(type == 1){
            mClearBtn.setVisibility(VISIBLE);
        } else {
            mClearBtn.setVisibility(GONE);
        }
    }

    // 키워드 추가
    private void addKeyword(ArrayList<String> list, String str){

        // Trims the input and collapses runs of spaces into one, so "  red   shoes " becomes "red
        // shoes" and is split into red and shoes. Only spaces are collapsed, not tabs.
        String askStr = str.trim();
        askStr = askStr.replaceAll(" +", " ");

        if(askStr.contains(" ")){
            String[] askArr = askStr.split(" ");
            if(askArr.length > 0){
                for(String strr : askArr){
                    // The words are appended to the passed list itself, which is keywordList when
                    // called from onClick.
                    list.add(strr);
                }
            }
        }else{
            list.add(askStr);
        }

        String queryAll = "";

        // 최종적으로 requery 값으로 넘길 값
        for (int i = 0; i < list.size(); i++) {
            // Joins every keyword with a trailing space; the trim below removes the last one. For
            // example [a, b] plus red and shoes gives "a b red shoes".
            queryAll += list.get(i) + " ";
        }

        // filterMap gets the full joined query, while sendGa receives only the newly added text
        // after normalizing.
        mFragmentListener.getFilterFragment().mFilterManager.filterMap.put("requery", queryAll.trim());
        mFragmentListener.getFilterFragment().mSubNativeListener.sendGa(askStr);

        // 결과 요청
        mFragmentListener.getFilterFragment().mSubNativeListener.reloadTab();
        mFragmentListener.getFilterFragment().mSubNativeListener.reloadFilter();
        mFragmentListener.getFilterFragment().mSubNativeListener.reloadGoods();
    }

    // 키워드 삭제
    private void deleteKeyword(ArrayList<String> list){
        // Joins the remaining keywords with single spaces; an empty list stores an empty requery
        // string. The same three reloads then run as in addKeyword.
        StringBuilder mSb = new StringBuilder();
        // 남은 키워드를 다시 셋팅
        if(list.size() > 0)
        {
            for (int i = 0; i < list.size(); i++) {
                mSb.append(list.get(i) + " ");
            }
        }

        // 삭제
        mFragmentListener.getFilterFragment().mFilterManager.filterMap.put("requery", mSb.toString().trim());

        // 결과 요청
        mFragmentListener.getFilterFragment().mSubNativeListener.reloadTab();
        mFragmentListener.getFilterFragment().mSubNativeListener.reloadFilter();
        mFragmentListener.getFilterFragment().mSubNativeListener.reloadGoods();
    }

    search_detail_result_requery_item(Context context, AttributeSet set) {
        super(context, set);
    }
}
