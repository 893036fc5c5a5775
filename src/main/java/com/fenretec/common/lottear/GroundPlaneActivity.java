package com.fenretec.common.lottear;

import android.content.Context;
import android.widget.ImageView;

import com.fenretec.common.ar.app.GroundPlane.GroundPlane;
import com.fenretec.common.ar.ui.TotalListData;
import com.fenretec.common.lottewebview.manager.DataManager;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.ImageLoader2;

import app.config.UrlUtils;

import retrofit2.Call;

/**
 * Ground-plane AR screen (EventUtil.openRealFitting, GoodDetailActivity's AR icon), extra
 * "goods_no". Fills in GroundPlane's hooks with this app's image loader, DataManager and page
 * opening. GroundPlane stands in for the AR rendering, which needs a device AR engine this build
 * does not have; see its comment.
 */
public class GroundPlaneActivity extends GroundPlane {

    @Override
    public void ILoadImage(Context context, String url, ImageView imageView, int placeholderResId) {
        ImageLoader2.Load(context, url, imageView, placeholderResId);
    }

    @Override
    public Call<TotalListData> ICreateRequestCall(String requestUrl, String goodsNo) {
        // A path is resolved against the web server, as in HandMainArActivity.
        if (!requestUrl.toLowerCase().startsWith("http")) {
            if (!requestUrl.startsWith("/")) {
                requestUrl = "/" + requestUrl;
            }
            requestUrl = UrlUtils.getWebServerUrl() + requestUrl;
        }
        return DataManager.sharedManager().requestTotalList(requestUrl, goodsNo);
    }

    @Override
    public void IOpenUrl(String goods_no) {
        EventUtil.openUrl(this, "/goods/viewGoodsDetail.lotte?goods_no=" + goods_no + "&qlog=1808_arbck");
    }
}
