package com.fenretec.common.ar.app.GroundPlane;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.main.base.BaseActivity;
import app.res2.StringResources;
import app.shop.core.R;

import com.fenretec.common.ar.ui.AdtRecyclerSkinView;
import com.fenretec.common.ar.ui.AdtRecyclerView;
import com.fenretec.common.ar.ui.ArDataInfo;
import com.fenretec.common.ar.ui.ArSubDataInfo;
import com.fenretec.common.ar.ui.TotalListData;
import com.fenretec.common.util.Logger2;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stand-in for the ground-plane AR screen (goods placed on the floor in the camera view). Camera
 * and floor tracking are a device AR engine, which this build does not have: the rendering
 * surface (R.id.ar_surface in the layout) is a plain view. The screen does its data and list
 * work: it loads the AR goods of the "goods_no" it was opened with, lists them (AdtRecyclerView),
 * shows the colours of the selected goods (AdtRecyclerSkinView) and opens its detail page.
 * The app side (image loading, the request, opening a page) comes from the subclass.
 */
public abstract class GroundPlane extends BaseActivity {

    protected static final String TAG = GroundPlane.class.getSimpleName();

    /**
     * AR goods list of one goods number; the answer is TotalListData.
     */
    protected static final String AR_GOODS_LIST_PATH = "/goods/ar/getArGoodsList.lotte";

    protected String goodsNo;
    protected ArDataInfo selectedGoods;

    private final ArrayList<ArDataInfo> goodsList = new ArrayList<ArDataInfo>();
    private AdtRecyclerView goodsAdapter;
    private AdtRecyclerSkinView colorAdapter;
    private TextView goodsName;
    private TextView goodsPrice;
    private Call<TotalListData> listCall;

    /**
     * Loads url into imageView with placeholderResId until it arrives; the goods lists call it.
     */
    public abstract void ILoadImage(Context context, String url, ImageView imageView, int placeholderResId);

    /**
     * The AR goods list request for goodsNo; requestUrl may be a path on the web server.
     */
    public abstract Call<TotalListData> ICreateRequestCall(String requestUrl, String goodsNo);

    /**
     * Opens the detail page of goodsNo.
     */
    public abstract void IOpenUrl(String goodsNo);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ground_plane);
        changeStatusColor(true);

        goodsNo = getIntent().getStringExtra("goods_no");

        goodsName = (TextView) findViewById(R.id.ar_goods_name);
        goodsPrice = (TextView) findViewById(R.id.ar_goods_price);

        final RecyclerView goodsView = (RecyclerView) findViewById(R.id.ar_goods_list);
        goodsView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        goodsAdapter = new AdtRecyclerView(this, goodsList);
        goodsView.setAdapter(goodsAdapter);
        setOnItemClick(goodsView, new OnItemClick() {
            @Override
            public void onItemClick(int position) {
                selectGoods(goodsList.get(position));
            }
        });

        final RecyclerView colorView = (RecyclerView) findViewById(R.id.ar_color_list);
        colorView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colorAdapter = new AdtRecyclerSkinView(this, new ArrayList<ArSubDataInfo>());
        colorView.setAdapter(colorAdapter);
        setOnItemClick(colorView, new OnItemClick() {
            @Override
            public void onItemClick(int position) {
                colorAdapter.setSelectePos(position);
            }
        });

        findViewById(R.id.ar_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ar_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedGoods != null) {
                    IOpenUrl(selectedGoods.mGoodsNo);
                }
            }
        });

        requestGoodsList();
    }

    @Override
    protected void onDestroy() {
        if (listCall != null) {
            listCall.cancel();
        }
        super.onDestroy();
    }

    private void requestGoodsList() {
        listCall = ICreateRequestCall(AR_GOODS_LIST_PATH, goodsNo);
        listCall.enqueue(new Callback<TotalListData>() {
            @Override
            public void onResponse(Call<TotalListData> call, Response<TotalListData> response) {
                TotalListData data = response.body();
                if (data == null || data.mArDataList == null || data.mArDataList.isEmpty()) {
                    responseFailErrorMessage();
                    return;
                }
                showGoodsList(data.mArDataList);
            }

            @Override
            public void onFailure(Call<TotalListData> call, Throwable t) {
                Logger2.e(TAG, "requestGoodsList: " + t.getMessage());
                if (!call.isCanceled()) {
                    responseFailErrorMessage();
                }
            }
        });
    }

    /**
     * Lists the goods and selects the one the screen was opened with, or the first.
     */
    private void showGoodsList(ArrayList<ArDataInfo> list) {
        goodsList.clear();
        goodsList.addAll(list);
        goodsAdapter.setData(goodsList);

        ArDataInfo entry = goodsList.get(0);
        for (ArDataInfo info : goodsList) {
            if (info.mGoodsNo != null && info.mGoodsNo.equals(goodsNo)) {
                entry = info;
                break;
            }
        }
        selectGoods(entry);
    }

    /**
     * Shows the goods' name, price and colours, the first colour selected.
     */
    protected void selectGoods(ArDataInfo info) {
        selectedGoods = info;
        goodsName.setText(info.mArNm);
        goodsPrice.setText(info.mPrice);

        colorAdapter.setData(info.mArrArSubDataInfo != null ? info.mArrArSubDataInfo : new ArrayList<ArSubDataInfo>());
        colorAdapter.setSelectePos(0);
    }

    /**
     * Without the goods list the screen has nothing to show: it says so and closes.
     */
    public void responseFailErrorMessage() {
        Toast.makeText(this, getString(StringResources.RESPONSE_FAIL), Toast.LENGTH_SHORT).show();
        finish();
    }

    private interface OnItemClick {
        void onItemClick(int position);
    }

    /**
     * The list adapters have no click of their own: each row view gets one when it is attached.
     */
    private static void setOnItemClick(final RecyclerView recyclerView, final OnItemClick onItemClick) {
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = recyclerView.getChildAdapterPosition(v);
                        if (position != RecyclerView.NO_POSITION) {
                            onItemClick.onItemClick(position);
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        });
    }
}
