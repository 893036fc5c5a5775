/*
 * Shows a prompt under search results asking whether the user is satisfied, with a negative and a
 * positive button, and switches to a result panel once an answer counts as sent. A positive click
 * makes two asynchronous requests. One, in callCustAdtnInfoValue, may launch the Play in-app
 * review flow. The other, in sendMessage, sends the positive entry's URL and reports back through
 * onResponse. A negative click opens SearchResultSatisfiedWebviewActivity instead. Each answer
 * path ends in setSatisfiedUpdate, which sets isSendSatisfiedCode on the fragment's filter
 * manager, so later binds go straight to the result panel.
 */
package com.fenretec.common.subnative.searchresult.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.Task;
import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.manager.DataManager;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.category.WishListListener;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.search.bean.SearchResultInAppReviewBean;
import com.fenretec.common.subnative.SearchResultSatisfiedWebviewActivity;
import com.fenretec.common.subnative.searchresult.bean.search_result_satisfied_info_bean;
import com.fenretec.common.util.Logger2;

import app.config.UrlUtils;
import app.res2.IdRes;
import app.res2.LayoutRes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class search_result_satisfied_info extends ItemBaseView implements View.OnClickListener, WishListListener, SearchResultSatisfiedWebviewActivity.OnWebViewCallbackListener {

    /**
     * The field is static, so all instances share one bean. A click reads whichever bean was bound
     * last by any instance.
     */
    private static search_result_satisfied_info_bean bean;
    private LinearLayout parent;
    private RelativeLayout mContainer;
    private RelativeLayout mResultContainer;

    private TextView mSearchKeyword;
    private TextView mBtnPositive;
    private TextView mBtnNegative;

    /**
     * Held per view instance and never reset, so one view launches the review flow at most once.
     */
    private boolean isReviewPopupCall = false;

    private SearchResultSatisfiedWebviewActivity mSearchResultSatisfiedWebviewActivity;

    search_result_satisfied_info(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.search_result_satisfied_info, this);
        parent = (LinearLayout) findViewById(IdRes.parent);
        mContainer = (RelativeLayout) findViewById(IdRes.satisfied_container);
        mResultContainer = (RelativeLayout) findViewById(IdRes.satisfied_result_container);
        mSearchKeyword = (TextView) findViewById(IdRes.search_text);
        mBtnPositive = (TextView) findViewById(IdRes.btn_positive);
        mBtnNegative = (TextView) findViewById(IdRes.btn_negative);
        mSearchResultSatisfiedWebviewActivity = new SearchResultSatisfiedWebviewActivity();

        // The registered callback only calls setSatisfiedUpdate.
        mSearchResultSatisfiedWebviewActivity
                .setOnWebViewCallbackListener(new SearchResultSatisfiedWebviewActivity.OnWebViewCallbackListener() {
            @Override
            public void onCallbackListener() {
                setSatisfiedUpdate();
            }
        });
    }

    @Override
    protected void onBind(Object data) {

        if(data == null)
            return;

        // When the search returned no results, the whole row is hidden and nothing else is bound.
        if(mFragmentListener.getSearchResultFragment().mFilterManager.isNoResult) {
            parent.setVisibility(GONE);
            return;
        }
        parent.setVisibility(VISIBLE);

        bean =  (search_result_satisfied_info_bean) data;

        // Style results show a fixed label between the same curly quotes instead of the header
        // query.
        if(!mFragmentListener.getSearchResultFragment().mFilterManager.isStyleResult) {
            if(!TextUtils.isEmpty(bean.headerQuery))
                mSearchKeyword.setText("\u2018" + bean.headerQuery + "\u2019");
        } else {
            mSearchKeyword.setText("\u2018스타일 추천" + "\u2019");
        }

        // At least two entries are needed: index 0 feeds the negative button and index 1 the
        // positive one. With fewer entries no click listener is set, and the buttons keep their
        // layout text.
        if(bean.satisfiedList != null && bean.satisfiedList.size() > 1) {
            if(!TextUtils.isEmpty(bean.satisfiedList.get(0).satisfied_txt))
                mBtnNegative.setText(bean.satisfiedList.get(0).satisfied_txt);

            if(!TextUtils.isEmpty(bean.satisfiedList.get(1).satisfied_txt))
                mBtnPositive.setText(bean.satisfiedList.get(1).satisfied_txt);

            mBtnPositive.setOnClickListener(this);
            mBtnNegative.setOnClickListener(this);
        }

        // This only switches toward the result panel; no path here switches the prompt back.
        if(mFragmentListener.getSearchResultFragment().mFilterManager.isSendSatisfiedCode) {
            mContainer.setVisibility(GONE);
            mResultContainer.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

        // callCustAdtnInfoValue and sendMessage each start a request without waiting on the other.
        if(v.getId() == IdRes.btn_positive){
            callCustAdtnInfoValue();
            sendMessage(bean.satisfiedList.get(1).satisfied_url, this);
        } else if(v.getId() == IdRes.btn_negative){
            goSearchResultSatisfiedWebview();
        }
    }

    /**
     * Only a body whose result equals "Y" leads to the review flow; any other result and any
     * failure change nothing.
     */
    private void callCustAdtnInfoValue(){

        DataManager.sharedManager().requestCustAdtnInfoValue(UrlUtils.UrlPath.CUST_ADTN_INFO_VALUE.getUrl(),
                new Callback<SearchResultInAppReviewBean>() {
                    @Override
                    public void onResponse(Call<SearchResultInAppReviewBean> call, Response<SearchResultInAppReviewBean> response) {
                        if (response != null && !TextUtils.isEmpty(response.body().result) && "Y".equals(response.body().result)) {

                            // the review popup is requested only once per view
                            if(!isReviewPopupCall) {
                                isReviewPopupCall = true;
                                if(response.body().gaStr != null)
                                    WebManager.sharedManager().addUnitGaWebLogTracking(response.body().gaStr);
                                showInAppReviewDialog();
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<SearchResultInAppReviewBean> call, Throwable t) {
                    }
                });
    }

    /**
     * The review flow is requested from Play first. Only after it succeeds is it launched, with
     * the context cast to Activity. Play decides whether a dialog actually appears, and failures
     * are ignored.
     */
    private void showInAppReviewDialog() {

        ReviewManager manager = ReviewManagerFactory.create(getContext());
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                if (request.isSuccessful()) {
                    ReviewInfo reviewInfo = request.getResult();
                    manager.launchReviewFlow((Activity) getContext(), reviewInfo);
                }
            }
        });

        request.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * Passes the popup URL and the negative entry's satisfied_url as the extras
     * "satisfiedPopupUrl" and "satisfiedUrl". The context must be an Activity for startActivity
     * here.
     */
    private void goSearchResultSatisfiedWebview(){

        Intent goIntent = new Intent(getContext(), SearchResultSatisfiedWebviewActivity.class);
        goIntent.putExtra("satisfiedPopupUrl", bean.satisfied_popup_url);
        goIntent.putExtra("satisfiedUrl", bean.satisfiedList.get(0).satisfied_url);
        ((Activity) getContext()).startActivity(goIntent);
    }

    @Override
    public void onResponse(Object response) {
        // Any reply, whatever its content, switches to the result panel. onError leaves the prompt
        // showing.
        setSatisfiedUpdate();
    }

    @Override
    public void onError() {
    }

    @Override
    public void onCallbackListener() {
        setSatisfiedUpdate();
    }

    public void sendMessage(String url, final WishListListener callback) {
        try {
            // The legacy host is picked by the control-server value stored in AppPrefs.
            int nServer = AppPrefs.getInstance(getContext()).get_control_Server();
            StringBuilder queryBuilder = new StringBuilder();
            // relative paths are prefixed with the current server host
            if (!url.startsWith("http")) {
                queryBuilder.append(UrlUtils.ServerHostLegacy.getValue(nServer));
            }
            queryBuilder.append(url);
            String callUrl = queryBuilder.toString();
            DataManager.sharedManager().requestSearchSatisfied(callUrl, new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // 요청 완료 시
                    if (callback != null) callback.onError();
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // 요청 완료 시
                    if (callback != null) callback.onResponse(response.body());

                }
            });

        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    /**
     * The flag lives on the fragment's filter manager rather than on this view, so any instance
     * bound later also shows the result panel.
     */
    public void setSatisfiedUpdate() {

        mFragmentListener.getSearchResultFragment().mFilterManager.isSendSatisfiedCode = true;
        mContainer.setVisibility(GONE);
        mResultContainer.setVisibility(VISIBLE);
    }

    search_result_satisfied_info(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
