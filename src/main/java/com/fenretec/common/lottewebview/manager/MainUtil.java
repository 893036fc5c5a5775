/*
 * Helpers for the main screen's header: today's date as yyyyMMdd, a randomly chosen search
 * advertisement title shown as the search box hint, and the recently viewed product thumbnail.
 * showRecentIcon reads the first goods number from the EC_RECENT_GOODS cookie and builds its image
 * URL from the server's goods image base URL. It then either loads the image at once or first asks
 * the server whether the product can still be bought. A static field remembers the last product
 * the server rejected, so later calls that skip the check still hide it. The display ends as
 * either the product image with its outline or the fallback icon recent_latest.
 */
package com.fenretec.common.lottewebview.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenretec.common.gnb.MainContsInfoBean;
import com.fenretec.common.lottewebview.AppPrefs;
import com.fenretec.common.lottewebview.CommonApplication;
import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.lottewebview.data.chkGoodsPossibleBean;
import com.fenretec.common.util.CookieUtil;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.util.Logger2;

import app.res2.DrawableRes;
import app.config.UrlUtils;

import java.net.URLDecoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainUtil {
    private static final String TAG = "MainUtil";
    /**
     * Goods number that the purchase check last reported as not available; it is written only in
     * the check callback and read by calls with checkStoppdProduct false.
     */
    private static String finishedProduct = null;

    /**
     * Returns an eight-digit year, month and day string, or an empty string if formatting throws.
     */
    public static String getCurrentDate()
    {
        String dateString = "";
        try {
            long systemTime = System.currentTimeMillis();
            SimpleDateFormat dayTime = new SimpleDateFormat("yyyyMMdd");
            dateString = dayTime.format(systemTime);

        }catch (Exception e){
            Logger2.e(TAG, e.getMessage());
        }

        return dateString;
    }

    /**
     * Shorthand that skips the server purchase check.
     */
    public static void showRecentIcon(Context context, ImageView recent_latest, ImageView recent_product, ImageView recent_outline)
    {
        showRecentIcon(context, recent_latest, recent_product, recent_outline, false );
    }

    /**
     * Returns the index of the advertisement whose title became the hint. It returns -1 when
     * EventUtil.isActive reports false, the view is null, the list is null or empty, or the chosen
     * title is empty.
     */
    public static int showSearchAD(Context context, TextView rhi_placeHolder, ArrayList<MainContsInfoBean.schAdvtBnrListBean> schAdvtBnrList)
	{
		if(!EventUtil.isActive(context))
		{
			Logger2.d(TAG , "showSearchAD() schAdvtBnrList is null. "+schAdvtBnrList );
		    return -1;
        }
		
		if( rhi_placeHolder == null || (schAdvtBnrList == null || schAdvtBnrList.size() <= 0) ){
			Logger2.d(TAG , "showSearchAD() schAdvtBnrList is null. "+schAdvtBnrList );
			return -1;
		}

         ///< 랜덤으로 광고 아이템을 고른다.
        int m_nRandom = schAdvtBnrList.size();
        try{
            // Picks an index in [0, size). If obtaining the generator throws, m_nRandom stays
            // equal to size and the clamp below turns it into the last index; for a list of 3,
            // that fallback is index 2.
            SecureRandom rand = SecureRandom.getInstance("SHA1PRNG");
            if( m_nRandom > 0 ){
            	m_nRandom = rand.nextInt(m_nRandom);
            	if(m_nRandom < 0 ){
            		m_nRandom *= -1;
				}
			}
        }catch (Exception e){
            Logger2.e(TAG, e.getMessage());
        }

        if( m_nRandom >= schAdvtBnrList.size() )
        	m_nRandom = schAdvtBnrList.size()-1;

        String hint = null;
        // The range test guards the get, so an out-of-range index leaves hint null, and the method
        // then returns -1.
        if(  m_nRandom < 0  || m_nRandom >= schAdvtBnrList.size() ){
        }else{
			hint = schAdvtBnrList.get(m_nRandom).title;
		}

        Logger2.d(TAG , "showSearchAD() hint = "+hint );
        if( TextUtils.isEmpty(hint) )
            return -1;

        rhi_placeHolder.setText(hint);

		return m_nRandom;
	}

    /**
     * Chooses between the product thumbnail (recent_product with recent_outline) and the fallback
     * icon recent_latest. With checkStoppdProduct true, the choice waits for an asynchronous
     * server call, so the views may change after this method returns.
     */
    public static void showRecentIcon(Context context, ImageView recent_latest, ImageView recent_product, ImageView recent_outline, boolean checkStoppdProduct)
    {
        Logger2.d(TAG, "showRecentIcon() checkStoppdProduct = "+checkStoppdProduct );
        if( !EventUtil.isActive(context) )
            return;

        // Without both product views only the fallback icon can be shown, so recent_latest must be
        // non-null here.
        if( recent_product == null || recent_outline == null )
        {
            Logger2.e(TAG , "recent_product1 is null : "+recent_product);
            recent_latest.setVisibility(View.VISIBLE);
            if(recent_outline != null) recent_outline.setVisibility(View.GONE);
            return;
        }

        recent_latest.setVisibility(View.GONE);

        String cookies = CookieUtil.getCookie("EC_RECENT_GOODS");
        try {

            // The cookie value is URL-decoded and stripped of double quotes before splitting; if
            // decoding throws, the raw value is split as is.
            cookies = URLDecoder.decode(cookies, "UTF-8");
            cookies = cookies.replace("\"", "");

        }catch (Exception e){
            Logger2.e(TAG, e.getMessage());
        }
        Logger2.e(TAG, "cookies check : " + cookies);

        // Entries are comma-separated goods numbers, and the first is treated as the most recent.
        String[] recentGoods = cookies.split(",");

        if( recentGoods == null || recentGoods.length <= 0 )
        {
            Logger2.e(TAG , "recentGoods is null : "+recent_product);
            recent_latest.setVisibility(View.VISIBLE);
            recent_product.setVisibility(View.GONE);
            recent_outline.setVisibility(View.GONE);
            return ;
        }

        Logger2.e(TAG , "recentGoods check : "+recentGoods.length +" / "+recentGoods[0]);

        final String [] recentUrl = new String[2];

        // Builds URLs for at most the first two entries; the display below reads only index 0.
        for( int i=0; i<recentGoods.length && i<2; i++ )
        {
            String str_BaseUrl = null;
            if(CommonApplication.getGlobalApplicationContext().gServerUrlBean != null) {
                str_BaseUrl = CommonApplication.getGlobalApplicationContext().gServerUrlBean.goodsImgUrl;
            }

            // Without a goods image base URL no thumbnail can be built, so the fallback icon is
            // shown and the method ends.
            if ( str_BaseUrl == null )
            {
                Logger2.d(TAG, "showRecentIcon() recent server url is null. Please check!!" );
                recent_latest.setVisibility(View.VISIBLE);
                recent_product.setVisibility(View.GONE);
                if(recent_outline != null) recent_outline.setVisibility(View.GONE);
                return ;
            }

            if( recentGoods[i] == null )
                continue;

            int len = recentGoods[i].length();

            // Six characters are the minimum for the three two-character folder levels; shorter
            // entries leave their URL null.
            if( len < 6 ) continue; // 비정상 상품 번호

            // Folders come from the last six characters, taken in pairs from the end. For goods
            // number 1234567890, the path under the base URL is /goods/90/78/56/1234567890_1.jpg.
            String folder = "/"+recentGoods[i].substring(len-2, len);
            folder += "/" + recentGoods[i].substring(len-4, len-2);
            folder += "/" + recentGoods[i].substring(len-6, len-4);
            recentUrl[i] = str_BaseUrl +"/goods"+ folder + "/" + recentGoods[i] + "_1.jpg";
            // Appends a /dims/resizemc/WxH/optimize suffix using 20 dp converted to pixels for
            // both sides; the suffix is skipped if the conversion gives zero or less.
            int px = ScreenUtils.getDipToPixel(20.0f);
            int px2 = ScreenUtils.getDipToPixel(20.0f);
            if( px > 0 && px2 > 0 )
                recentUrl[i] = recentUrl[i]+"/dims/resizemc/"+px+"x"+px2+"/optimize";

            Logger2.d(TAG , "recentUrl["+i+"] = "+recentUrl[i]);

        }

        // An empty first URL, caused by a null or short first entry, falls through to the fallback
        // icon in the final else.
        if( !TextUtils.isEmpty(recentUrl[0]) ) {
            if( !checkStoppdProduct )
            {
                // Even without the server check, the product the server rejected earlier stays
                // hidden when it is still the first goods number.
                if( !TextUtils.isEmpty(finishedProduct) && finishedProduct.equals(recentGoods[0]) )
                {
                    recent_latest.setVisibility(View.VISIBLE);
                    recent_product.setVisibility(View.GONE);
                    recent_outline.setVisibility(View.GONE);
                }
                else
                {
                    // Loads the rounded image; on failure the placeholder drawable replaces it,
                    // and both product views become visible either way.
                    ImageLoader2.LoadRound(context, recentUrl[0], recent_product, new ImageLoader2.ImageLoadListener() {
                        @Override
                        public void onImageLoadResult(boolean isSuccess1) {
                            Logger2.d(TAG, "onImageLoadResult() isSuccess1 = " + isSuccess1);

                            recent_product.setVisibility(View.VISIBLE);

                            if (!isSuccess1) {
                                ImageLoader2.Load(context, DrawableRes.im_no_80, recent_product);
                            }
                            recent_outline.setVisibility(View.VISIBLE);
                        }
                    }, 0, 2);
                }
            }
            else
            {
                final String fRecentGoods = recentGoods[0];
                final ImageView recent_latest2 = recent_latest;
                final ImageView recent_product2 = recent_product;
                final ImageView recent_outline2 = recent_outline;
                int control_Server = AppPrefs.getInstance( context ).get_control_Server();
                Logger2.d(TAG, "request url = "+UrlUtils.UrlPath.NET_CHK_GOODS_POSSIBLE.getUrl(control_Server)+", goods_no = "+recentGoods[0]);
                final String productUrl = recentUrl[0];

                // The purchase check goes to the URL chosen by the stored control server setting,
                // and the display is decided in the callbacks, not here.
                DataManager.sharedManager().requestChkGoodsPossible(UrlUtils.UrlPath.NET_CHK_GOODS_POSSIBLE.getUrl(control_Server), recentGoods[0], new Callback<chkGoodsPossibleBean>() {
                    @Override
                    public void onResponse(Call<chkGoodsPossibleBean> call, Response<chkGoodsPossibleBean> response) {

                        chkGoodsPossibleBean save = response.body();
                        // A missing body, an unsuccessful result or a missing flag shows the
                        // fallback icon, but unlike a negative answer it does not update
                        // finishedProduct.
                        if( save == null || !save.isSuccess() || save.body == null || save.body.chkGoodsPossibleYn == null )
                        {
                            Logger2.d(TAG, "onResponse() NET_CHK_GOODS_POSSIBLE response is wrong = "+String.valueOf(save));
                            recent_latest2.setVisibility(View.VISIBLE);
                            recent_product2.setVisibility(View.GONE);
                            recent_outline2.setVisibility(View.GONE);
                            return;
                        }

                        // Upper-casing lets the comparison below accept both y and Y.
                        response.body().body.chkGoodsPossibleYn = response.body().body.chkGoodsPossibleYn.toUpperCase();

                        Logger2.d(TAG, "response.body().body.chkGoodsPossibleYn = "+response.body().body.chkGoodsPossibleYn);
                        if( response.body().body.chkGoodsPossibleYn.equals("Y") )
                        {
                            ImageLoader2.LoadRound(context, productUrl, recent_product, new ImageLoader2.ImageLoadListener() {
                                @Override
                                public void onImageLoadResult(boolean isSuccess1) {
                                    Logger2.d(TAG, "onImageLoadResult() isSuccess1 = " + isSuccess1);

                                    recent_product.setVisibility(View.VISIBLE);

                                    if (!isSuccess1) {
                                        ImageLoader2.Load(context, DrawableRes.im_no_80, recent_product);
                                    }
                                    recent_outline.setVisibility(View.VISIBLE);
                                }
                            }, 0, 2);
                        }
                        else
                        {
                            recent_latest2.setVisibility(View.VISIBLE);
                            recent_product2.setVisibility(View.GONE);
                            recent_outline2.setVisibility(View.GONE);
                            // Remembered so that later calls with checkStoppdProduct false hide
                            // this product without asking the server.
                            finishedProduct = fRecentGoods;
                        }
                    }

                    @Override
                    public void onFailure(Call<chkGoodsPossibleBean> call, Throwable t) {
                        // A network failure shows the fallback icon and leaves finishedProduct
                        // unchanged.
                        Logger2.d(TAG, "onResponse() NET_CHK_GOODS_POSSIBLE request is error = "+String.valueOf(t));
                        recent_latest2.setVisibility(View.VISIBLE);
                        recent_product2.setVisibility(View.GONE);
                        recent_outline2.setVisibility(View.GONE);
                        return ;
                    }
                });
            }
        }
        else
        {
            recent_latest.setVisibility(View.VISIBLE);
            recent_product.setVisibility(View.GONE);
            recent_outline.setVisibility(View.GONE);
        }
    }
}
