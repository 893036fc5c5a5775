package com.fenretec.common.ar.app.hand;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.UrlUtils;
import app.core.main.base.BaseActivity;
import app.res2.StringResources;
import app.shop.core.R;

import com.fenretec.common.ar.app.face.CommonCommunicator;
import com.fenretec.common.ar.app.face.customlayout.SnsShareView;
import com.fenretec.common.ar.app.face.customlayout.recyclerview.goodsThumbAdapter;
import com.fenretec.common.ar.app.face.util.CallCheckSurvey;
import com.fenretec.common.ar.app.face.util.CallFinishSurvey;
import com.fenretec.common.ar.app.face.util.CallGetSurveyQuestions;
import com.fenretec.common.ar.ui.ArFaceAllData;
import com.fenretec.common.ar.ui.ArFaceCategoryNameData;
import com.fenretec.common.ar.ui.ArFaceDataInfo;
import com.fenretec.common.ar.ui.ArFaceDetailData;
import com.fenretec.common.ar.utils.ARWishBean;
import com.fenretec.common.util.Logger2;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of the hand AR fitting screen (watches and rings on the hand in the camera view). Hand
 * tracking and rendering are a device AR engine, which this build does not have: the rendering
 * surface (R.id.ar_surface in the layout) is a plain view. The screen does its data and UI work:
 * camera permission, the fitting categories and goods lists of the "goods_no" it was opened with,
 * the selected goods' name and price, its detail page, wish, SNS share, and saving a picture of the
 * screen to the gallery.
 *
 * The app side comes from the subclass through the I-hooks. The coupon, survey, goods-file
 * download, goods-detail JSON, log and main-activity hooks serve what the AR engine drives
 * (popups over the rendering, model downloads); this screen does not call them.
 */
public abstract class HandBaseArActivity extends BaseActivity implements CommonCommunicator {

    protected static final String TAG = HandBaseArActivity.class.getSimpleName();

    /** Categories and entry goods of one goods number; the answer is ArFaceAllData. */
    protected static final String AR_INFO_PATH = "/goods/ar/getArFittingInfo.lotte";
    /** Goods of one category; the answer is ArFaceDetailData. */
    protected static final String AR_LIST_PATH = "/goods/ar/getArFittingList.lotte";

    private static final String RP_YN = "Y";
    private static final String LIST_START_NO = "1";
    private static final String LIST_LIMIT = "100";

    protected ScheduledExecutorService eventService;
    protected String goodsNo;
    protected ArFaceDataInfo selectedGoods;
    protected SnsShareView snsShareView;

    private goodsThumbAdapter goodsAdapter;
    private LinearLayout categoryContainer;
    private TextView goodsName;
    private TextView goodsPrice;
    private View wishButton;
    private String selectedCategory;
    private boolean firstEntry = true;
    private final ArrayList<Call<?>> calls = new ArrayList<Call<?>>();

    // region hooks the app fills in
    public abstract boolean ICheckMainActivity();

    /** Goods numbers the member has wished (may be null before the list is loaded). */
    public abstract ArrayList IGetMarkingArray();

    public abstract void IRefreshMarkingArray();

    public abstract boolean IIsLogin();

    public abstract void IRequestGA(String castId, String msgId, String taId, String tcId, String taValues);

    /** Asks for the camera; the answer comes back through IOnPermissionCamera. */
    public abstract void IRequestPermissionCamera();

    /** Asks for storage; the answer comes back through IOnPermissionGallery. */
    public abstract void IRequestPermissionGallery();

    public abstract void IRequestWiseLog(String param);

    /** Sets or clears the wish of a goods. */
    public abstract Call<ARWishBean> IReuestMarkingGoods(String goodsId);

    /** Opens the detail page of a goods. */
    public abstract void IOpenUrl(String goodsNo);

    /** Opens a page; a path is resolved on the web server, with HTTPS when protocol is "HTTPS". */
    public abstract void IOpenUrl(String param, String protocol);

    public abstract Call<JsonObject> ICheckCoupon(String requestUrl, String param);

    public abstract Call<CallCheckSurvey> ICheckSurvey(String param);

    public abstract Call<JsonObject> ICouponLinkOpen(String requestUrl);

    public abstract Call<JsonObject> IDownloadCoupon(String requestUrl, String cUStrNo, String cuponKindCd, String cupnNo);

    /** Goods list of one category: (url, goods_no, rp_yn, category_no, start_no, limit) → ArFaceDetailData. */
    public abstract Call ICreateRequestCallForDetail(String requestUrl, String goodsNo, String rpYn, String categoryNo, String startNo, String limit);

    /** Categories and entry goods: (url, goods_no, rp_yn) → ArFaceAllData. */
    public abstract Call ICreateRequestCall(String requestUrl, String goodsNo, String rpYn);

    public abstract Call<ResponseBody> IDownloadGoods(String downloadUrl);

    public abstract Call<JsonObject> IGoodsDetailApp(String requestUrl, String param);

    public abstract Call<CallGetSurveyQuestions> IGetSurveyQuestions(String requestUrl, String param);

    public abstract Call<CallFinishSurvey> ISendSurveyRequest(String requestUrl, String param1, String param2, String param3, String param4, String param5);

    public abstract void IDeleteDirectory(String deletePath);

    /** Connects the share panel's buttons to the app's sharing. */
    public abstract void ISetOnSnsShare(SnsShareView shareView);
    // endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientationBySystemSetting();
        setContentView(R.layout.activity_hand_ar);
        changeStatusColor(true);

        eventService = Executors.newSingleThreadScheduledExecutor();
        goodsNo = getIntent().getStringExtra("goods_no");

        categoryContainer = (LinearLayout) findViewById(R.id.ar_category_container);
        goodsName = (TextView) findViewById(R.id.ar_goods_name);
        goodsPrice = (TextView) findViewById(R.id.ar_goods_price);
        wishButton = findViewById(R.id.ar_wish);

        RecyclerView goodsView = (RecyclerView) findViewById(R.id.ar_goods_list);
        goodsView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        goodsAdapter = new goodsThumbAdapter(this, new goodsThumbAdapter.OnClickGoodsThumbListener() {
            @Override
            public void onSelectGoods(int position, ArFaceDataInfo goods) {
                showSelectedGoods(goods);
            }
        });
        goodsView.setAdapter(goodsAdapter);

        snsShareView = new SnsShareView(this);
        addContentView(snsShareView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ISetOnSnsShare(snsShareView);

        View.OnClickListener buttons = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.ar_close) {
                    finish();
                } else if (id == R.id.ar_capture) {
                    IRequestPermissionGallery();
                } else if (selectedGoods == null) {
                    return;
                } else if (id == R.id.ar_detail) {
                    IOpenUrl(selectedGoods.mGoodsNo);
                } else if (id == R.id.ar_wish) {
                    requestWish(selectedGoods.mGoodsNo);
                } else if (id == R.id.ar_share) {
                    snsShareView.show(selectedGoods.mShareName, selectedGoods.mShareUrl, selectedGoods.mShareImg);
                }
            }
        };
        findViewById(R.id.ar_close).setOnClickListener(buttons);
        findViewById(R.id.ar_capture).setOnClickListener(buttons);
        findViewById(R.id.ar_detail).setOnClickListener(buttons);
        wishButton.setOnClickListener(buttons);
        findViewById(R.id.ar_share).setOnClickListener(buttons);

        IRequestPermissionCamera();
        requestFittingInfo();
    }

    @Override
    protected void onDestroy() {
        for (Call<?> call : calls) {
            call.cancel();
        }
        eventService.shutdownNow();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (snsShareView.getVisibility() == View.VISIBLE) {
            snsShareView.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Follows the system's auto-rotate setting: free rotation when it is on, portrait when off.
     */
    protected void setRequestedOrientationBySystemSetting() {
        int autoRotate = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        setRequestedOrientation(autoRotate == 1 ? ActivityInfo.SCREEN_ORIENTATION_SENSOR : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * The fitting needs the camera: without it the screen says so and closes. With it nothing
     * more happens here, as the surface is a stand-in (see the class comment).
     */
    public void IOnPermissionCamera(boolean granted) {
        if (!granted) {
            Toast.makeText(this, getString(StringResources.INIT_ERROR_NO_CAMERA_ACCESS), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * With storage allowed, saves a picture of the screen to the gallery.
     */
    public void IOnPermissionGallery(boolean granted) {
        if (!granted) {
            return;
        }
        View root = getWindow().getDecorView();
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return;
        }
        try {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            String saved = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "AR_" + System.currentTimeMillis(), null);
            if (saved != null) {
                Toast.makeText(this, getString(StringResources.arface_info_ar_gallery_capture), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Logger2.e(TAG, "capture: " + e.getMessage());
        }
    }

    /**
     * Without the fitting data the screen has nothing to show: it says so and closes.
     */
    public void responseFailErrorMessage() {
        Toast.makeText(this, getString(StringResources.RESPONSE_FAIL), Toast.LENGTH_SHORT).show();
        finish();
    }

    @SuppressWarnings("unchecked")
    private void requestFittingInfo() {
        Call<ArFaceAllData> call = (Call<ArFaceAllData>) ICreateRequestCall(AR_INFO_PATH, goodsNo, RP_YN);
        calls.add(call);
        call.enqueue(new Callback<ArFaceAllData>() {
            @Override
            public void onResponse(Call<ArFaceAllData> call, Response<ArFaceAllData> response) {
                ArFaceAllData data = response.body();
                if (data == null || data.mCategoryNameList == null || data.mCategoryNameList.isEmpty()) {
                    responseFailErrorMessage();
                    return;
                }
                data.setDisPlayName();
                showCategories(data);
            }

            @Override
            public void onFailure(Call<ArFaceAllData> call, Throwable t) {
                Logger2.e(TAG, "requestFittingInfo: " + t.getMessage());
                if (!call.isCanceled()) {
                    responseFailErrorMessage();
                }
            }
        });
    }

    /**
     * One tab per category. The entry goods' category is opened first, or the first category.
     */
    private void showCategories(ArFaceAllData data) {
        categoryContainer.removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        String firstCategory = data.mCategoryNameList.get(0).mCategory_no;
        for (ArFaceCategoryNameData category : data.mCategoryNameList) {
            TextView tab = new TextView(this);
            tab.setText(category.mCategory_display != null ? category.mCategory_display : category.mCategory_no);
            tab.setTextColor(Color.WHITE);
            tab.setPadding(padding, padding, padding, padding);
            tab.setTag(category.mCategory_no);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCategory((String) v.getTag());
                }
            });
            categoryContainer.addView(tab);

            if (data.mEntryGoods != null && category.mCategory_no != null && category.mCategory_no.equals(data.mEntryGoods.mCategoryId)) {
                firstCategory = category.mCategory_no;
            }
        }
        selectCategory(firstCategory);
    }

    private void selectCategory(String category) {
        if (category == null || category.equals(selectedCategory)) {
            return;
        }
        selectedCategory = category;
        for (int i = 0; i < categoryContainer.getChildCount(); i++) {
            TextView tab = (TextView) categoryContainer.getChildAt(i);
            boolean selected = category.equals(tab.getTag());
            tab.setSelected(selected);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
        requestCategoryList(category);
    }

    @SuppressWarnings("unchecked")
    private void requestCategoryList(final String category) {
        Call<ArFaceDetailData> call = (Call<ArFaceDetailData>) ICreateRequestCallForDetail(AR_LIST_PATH, goodsNo, RP_YN, category, LIST_START_NO, LIST_LIMIT);
        calls.add(call);
        call.enqueue(new Callback<ArFaceDetailData>() {
            @Override
            public void onResponse(Call<ArFaceDetailData> call, Response<ArFaceDetailData> response) {
                ArFaceDetailData data = response.body();
                if (data == null || data.mArFaceDataList == null) {
                    responseFailErrorMessage();
                    return;
                }
                // An answer for a category the user has already left is dropped.
                if (!category.equals(selectedCategory)) {
                    return;
                }
                showGoodsList(data, category);
            }

            @Override
            public void onFailure(Call<ArFaceDetailData> call, Throwable t) {
                Logger2.e(TAG, "requestCategoryList: " + t.getMessage());
                if (!call.isCanceled()) {
                    responseFailErrorMessage();
                }
            }
        });
    }

    /**
     * The first list selects the entry goods; later lists keep the selected goods checked when
     * they hold it.
     */
    private void showGoodsList(ArFaceDetailData data, String category) {
        if (firstEntry && data.mEntryGoods != null) {
            firstEntry = false;
            goodsAdapter.setDataWhenFirstEntry(data, category);
            if (goodsAdapter.selectIndex >= 0) {
                showSelectedGoods(goodsAdapter.goodsDataList.get(goodsAdapter.selectIndex));
            }
            return;
        }
        firstEntry = false;
        goodsAdapter.setData(data, selectedGoods != null ? selectedGoods.mGoodsNo : null, category);
    }

    private void showSelectedGoods(ArFaceDataInfo goods) {
        selectedGoods = goods;
        goodsName.setText(goods.mArNm);
        goodsPrice.setText(goods.mPrice);
        wishButton.setSelected(isMarked(goods.mGoodsNo));
    }

    private boolean isMarked(String goodsNo) {
        ArrayList marked = IGetMarkingArray();
        return marked != null && marked.contains(goodsNo);
    }

    /**
     * Wishing needs a login: without one the login page opens instead.
     */
    private void requestWish(final String wishGoodsNo) {
        if (!IIsLogin()) {
            IOpenUrl(UrlUtils.UrlPath.WEB_LOGIN.getValue(), "HTTPS");
            return;
        }
        Call<ARWishBean> call = IReuestMarkingGoods(wishGoodsNo);
        calls.add(call);
        call.enqueue(new Callback<ARWishBean>() {
            @Override
            public void onResponse(Call<ARWishBean> call, Response<ARWishBean> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(HandBaseArActivity.this, getString(StringResources.REQUEST_WISH_ERROR), Toast.LENGTH_SHORT).show();
                    return;
                }
                IRefreshMarkingArray();
                if (selectedGoods != null && wishGoodsNo.equals(selectedGoods.mGoodsNo)) {
                    wishButton.setSelected(!wishButton.isSelected());
                }
            }

            @Override
            public void onFailure(Call<ARWishBean> call, Throwable t) {
                if (!call.isCanceled()) {
                    Toast.makeText(HandBaseArActivity.this, getString(StringResources.REQUEST_WISH_ERROR), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
