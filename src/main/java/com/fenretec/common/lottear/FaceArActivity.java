/*
 * Drives the face fitting screen's data and UI. It asks for the camera, fetches the fitting
 * categories for the Intent's goods number, then fetches the selected category's goods into a
 * horizontal thumbnail list. A tapped thumbnail is put on through GoodsHandler and its name and
 * price shown; the remove button takes the selected goods off and the detail button opens its
 * goods page. Every Retrofit call is kept in calls and cancelled in onDestroy, and each onFailure
 * skips its error toast for a cancelled call.
 */
package com.fenretec.common.lottear;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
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
import com.fenretec.common.ar.app.face.customlayout.recyclerview.goodsThumbAdapter;
import com.fenretec.common.ar.app.face.datastruct.GoodsHandler;
import com.fenretec.common.ar.app.face.renderer.ArGoodsData;
import com.fenretec.common.ar.ui.ArFaceAllData;
import com.fenretec.common.ar.ui.ArFaceCategoryNameData;
import com.fenretec.common.ar.ui.ArFaceDataInfo;
import com.fenretec.common.ar.ui.ArFaceDetailData;
import com.fenretec.common.lottewebview.manager.DataManager;
import com.fenretec.common.lottewebview.manager.PermissionManager;
import com.fenretec.common.lottewebview.manager.PermissionsControl;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.util.Logger2;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Face AR fitting screen (EventUtil.openRealFitting, GoodDetailActivity's AR fitting icon), extra
 * "goods_no". Face tracking and drawing the worn goods on the camera view are a device AR engine,
 * which this build does not have: the rendering surface (R.id.ar_surface in the layout) is a
 * plain view. The screen does its data and UI work: camera permission, the fitting categories and
 * goods lists of the goods loaded through DataManager, the goods worn (one per face part,
 * GoodsHandler), the selected one's name and price, taking it off again and its detail page.
 */
public class FaceArActivity extends BaseActivity implements CommonCommunicator {

    protected static final String TAG = FaceArActivity.class.getSimpleName();

    /** Categories and entry goods of one goods number; the answer is ArFaceAllData. */
    private static final String AR_INFO_PATH = "/goods/ar/getArFittingInfo.lotte";
    /** Goods of one category; the answer is ArFaceDetailData. */
    private static final String AR_LIST_PATH = "/goods/ar/getArFittingList.lotte";

    /**
     * Passed unchanged as the same argument of both DataManager requests.
     */
    private static final String RP_YN = "Y";
    /**
     * Paging arguments of the category request, sent as strings.
     */
    private static final String LIST_START_NO = "1";
    private static final String LIST_LIMIT = "100";
    /**
     * Used both to register callBack with PermissionManager and as the system request code, so
     * commonSetResult can route the answer to that callback.
     */
    private static final int REQUEST_CAMERA = 2000403;

    private String goodsNo;
    /**
     * Goods worn and which of them is selected; wear, takeOffSelected, showGoodsList and the
     * detail button all read and change this one instance.
     */
    private final GoodsHandler goodsHandler = new GoodsHandler();
    private goodsThumbAdapter goodsAdapter;
    private LinearLayout categoryContainer;
    private TextView goodsName;
    private TextView goodsPrice;
    /**
     * Category whose tab is highlighted and whose list is awaited; null until the first
     * selectCategory.
     */
    private String selectedCategory;
    /**
     * True until the first category list is shown; only that list can put the entry goods on.
     */
    private boolean firstEntry = true;
    /**
     * Every call this screen started, finished ones included; onDestroy cancels them all so late
     * answers do not act on a closed screen.
     */
    private final ArrayList<Call<?>> calls = new ArrayList<Call<?>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_ar);
        changeStatusColor(true);

        goodsNo = getIntent().getStringExtra("goods_no");

        categoryContainer = (LinearLayout) findViewById(R.id.ar_category_container);
        goodsName = (TextView) findViewById(R.id.ar_goods_name);
        goodsPrice = (TextView) findViewById(R.id.ar_goods_price);

        RecyclerView goodsView = (RecyclerView) findViewById(R.id.ar_goods_list);
        goodsView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        goodsAdapter = new goodsThumbAdapter(this, new goodsThumbAdapter.OnClickGoodsThumbListener() {
            @Override
            public void onSelectGoods(int position, ArFaceDataInfo goods) {
                wear(goods);
            }
        });
        goodsView.setAdapter(goodsAdapter);

        findViewById(R.id.ar_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ar_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeOffSelected();
            }
        });
        findViewById(R.id.ar_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsHandler.isSelectedGoods()) {
                    openDetail(goodsHandler.selectedDataInfo.getGoodsNo());
                }
            }
        });

        // Both requests start at once; a denial finishes the screen, and onDestroy then cancels
        // the fitting request still in flight.
        requestCameraPermission();
        requestFittingInfo();
    }

    @Override
    protected void onDestroy() {
        for (Call<?> call : calls) {
            call.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the answer to PermissionManager, which calls the callback registered under
        // REQUEST_CAMERA.
        PermissionManager.getInstance().commonSetResult(requestCode, permissions, grantResults);
    }

    @Override
    public void ILoadImage(Context context, String url, ImageView imageView, int placeholderResId) {
        ImageLoader2.Load(context, url, imageView, placeholderResId);
    }

    /**
     * The fitting needs the camera: without it the screen says so and closes. The surface being a
     * stand-in, a granted permission needs nothing more.
     */
    private void requestCameraPermission() {
        PermissionsControl.PermissionCallBack callBack = new PermissionsControl.PermissionCallBack() {
            @Override
            public void cancelled() {
                onCameraDenied();
            }

            @Override
            public void exceptionOccured(Exception e) {
                onCameraDenied();
            }

            @Override
            public void onResult(int requestCode, int typeInt) {
                // 0 또는 100이면 권한 허용
                if (typeInt != 0 && typeInt != 100) {
                    onCameraDenied();
                }
            }
        };
        PermissionManager.getInstance().setListener(REQUEST_CAMERA, callBack).requestPermission(this, Manifest.permission.CAMERA, REQUEST_CAMERA);
    }

    private void onCameraDenied() {
        Toast.makeText(this, getString(StringResources.INIT_ERROR_NO_CAMERA_ACCESS), Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Without the fitting data the screen has nothing to show: it says so and closes.
     */
    private void responseFailErrorMessage() {
        Toast.makeText(this, getString(StringResources.RESPONSE_FAIL), Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * A path is resolved against the web server, as in HandMainArActivity.
     */
    private static String toRequestUrl(String path) {
        // Compared in lower case, so both HTTP and https addresses pass unchanged. Example:
        // "goods/x" gets the slash and becomes the web server URL followed by "/goods/x".
        if (path.toLowerCase().startsWith("http")) {
            return path;
        }
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        return UrlUtils.getWebServerUrl() + path;
    }

    private void requestFittingInfo() {
        Call<ArFaceAllData> call = DataManager.sharedManager().requestTotalList(toRequestUrl(AR_INFO_PATH), goodsNo, RP_YN);
        calls.add(call);
        call.enqueue(new Callback<ArFaceAllData>() {
            @Override
            public void onResponse(Call<ArFaceAllData> call, Response<ArFaceAllData> response) {
                ArFaceAllData data = response.body();
                // An empty category list counts as a failure because there is no tab to open.
                if (data == null || data.mCategoryNameList == null || data.mCategoryNameList.isEmpty()) {
                    responseFailErrorMessage();
                    return;
                }
                // Runs before the tabs are built, which read mCategory_display and fall back to
                // mCategory_no when it is null.
                data.setDisPlayName();
                showCategories(data);
            }

            @Override
            public void onFailure(Call<ArFaceAllData> call, Throwable t) {
                Logger2.e(TAG, "requestFittingInfo: " + t.getMessage());
                // A call cancelled by onDestroy fails quietly instead of toasting and finishing
                // again.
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
        // Defaults to the first category; the loop replaces it with a category matching the entry
        // goods' mCategoryId, and with several matches the last one wins.
        String firstCategory = data.mCategoryNameList.get(0).mCategory_no;
        for (ArFaceCategoryNameData category : data.mCategoryNameList) {
            TextView tab = new TextView(this);
            tab.setText(category.mCategory_display != null ? category.mCategory_display : category.mCategory_no);
            tab.setTextColor(Color.WHITE);
            tab.setPadding(padding, padding, padding, padding);
            // The tag carries the category number that both the click handler and selectCategory's
            // highlight loop compare against.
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
        // This is what starts the first goods list request.
        selectCategory(firstCategory);
    }

    private void selectCategory(String category) {
        // A tap on the tab already selected sends no second request; a null category is ignored.
        if (category == null || category.equals(selectedCategory)) {
            return;
        }
        selectedCategory = category;
        for (int i = 0; i < categoryContainer.getChildCount(); i++) {
            TextView tab = (TextView) categoryContainer.getChildAt(i);
            // Tab tags were set to category numbers, so exactly the tab of this category turns
            // bold.
            boolean selected = category.equals(tab.getTag());
            tab.setSelected(selected);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
        requestCategoryList(category);
    }

    private void requestCategoryList(final String category) {
        Call<ArFaceDetailData> call = DataManager.sharedManager().requestTotalListBody(toRequestUrl(AR_LIST_PATH), goodsNo, RP_YN, category, LIST_START_NO, LIST_LIMIT);
        calls.add(call);
        call.enqueue(new Callback<ArFaceDetailData>() {
            @Override
            public void onResponse(Call<ArFaceDetailData> call, Response<ArFaceDetailData> response) {
                ArFaceDetailData data = response.body();
                // A missing list is a failure; an empty list is still shown.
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
     * The first list puts the entry goods on; later lists check the goods worn in that category.
     */
    private void showGoodsList(ArFaceDetailData data, String category) {
        // Only the first answer carrying entry goods lets the adapter choose a goods, which is
        // then worn.
        if (firstEntry && data.mEntryGoods != null) {
            firstEntry = false;
            goodsAdapter.setDataWhenFirstEntry(data, category);
            // A negative selectIndex means the adapter selected nothing, so nothing is put on.
            if (goodsAdapter.selectIndex >= 0) {
                wear(goodsAdapter.goodsDataList.get(goodsAdapter.selectIndex));
            }
            return;
        }
        // Any first answer ends the first-entry state, so entry goods in later lists are never
        // worn by themselves.
        firstEntry = false;
        String wornGoodsNo = null;
        // When this category already has a goods on, its number lets the adapter mark that
        // thumbnail.
        if (goodsHandler.isContainCategory(category)) {
            wornGoodsNo = goodsHandler.getCategoryToData(category).getGoodsNo();
        }
        goodsAdapter.setData(data, wornGoodsNo, category);
    }

    /**
     * Puts the goods on, in place of a goods worn on the same face part, and selects it.
     */
    private void wear(ArFaceDataInfo goods) {
        // Added before it is selected, and showSelectedGoods reads the new selection afterwards.
        goodsHandler.add(goods);
        goodsHandler.select(goods);
        showSelectedGoods();
    }

    /**
     * Takes the selected goods off; the last goods still worn becomes the selected one.
     */
    private void takeOffSelected() {
        String removedGoodsNo = goodsHandler.remove();
        // An empty number means nothing was taken off, so the thumbnails and labels stay as they
        // are.
        if (removedGoodsNo.isEmpty()) {
            return;
        }
        goodsAdapter.notifyUnSelect(removedGoodsNo);
        // The selection falls to the last goods still worn, or to null, which blanks the name and
        // price.
        goodsHandler.selectedDataInfo = goodsHandler.isEmpty() ? null : goodsHandler.getLastElement();
        showSelectedGoods();
    }

    private void showSelectedGoods() {
        ArGoodsData selected = goodsHandler.selectedDataInfo;
        goodsName.setText(selected != null ? selected.arFaceDataInfo.mArNm : "");
        goodsPrice.setText(selected != null ? selected.arFaceDataInfo.mPrice : "");
    }

    private void openDetail(String detailGoodsNo) {
        // Same detail path and qlog value as GroundPlaneActivity's IOpenUrl.
        EventUtil.openUrl(this, "/goods/viewGoodsDetail.lotte?goods_no=" + detailGoodsNo + "&qlog=1808_arbck");
    }
}
