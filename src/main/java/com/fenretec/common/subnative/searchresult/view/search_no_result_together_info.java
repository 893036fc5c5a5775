/*
 * Builds a block suggesting other malls when a search finds nothing: a title plus one inflated row
 * per mall. Each row has a name, a count, a search button and up to three product thumbnails.
 * onBind clears the container and rebuilds every row from the bean on each bind. Click listeners
 * read the bean field at tap time using the captured mall and product indexes, so they use the
 * most recently bound bean, which is also the one the rows were built from.
 */
package com.fenretec.common.subnative.searchresult.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.subnative.searchresult.bean.search_no_result_together_info_bean;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

public class search_no_result_together_info extends ItemBaseView {
    /**
     * The three constants let onBind recognise one exact server title and show it again with its
     * lead phrase colored and a line break before the rest.
     */
    private final String highLightTitle = "롯데 ON의 다른 몰";
    private final String compareElseTitle = "에서도 검색결과를 둘러보세요";
    private final String elseTitle = "에서도\n검색결과를 둘러보세요";

    private search_no_result_together_info_bean bean;
    private TextView mTitle;
    private LinearLayout mTogetherContainer;

    search_no_result_together_info(Context context) {
        super(context);
    }

    search_no_result_together_info(Context context, AttributeSet set) {
        super(context, set);
    }

    /**
     * words becomes a colored span over its full length, and result is appended after it, so the
     * appended text keeps the default color. A color that Color.parseColor rejects is only logged,
     * and the append still runs.
     */
    private void setTitle(TextView view, String words, String result, String color ){
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder(words);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, words.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(builder);
        }catch (Exception e){
            Logger2.e(TAG, e.getMessage());
        }
        view.append(result);
    }

    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.search_no_result_together_info, this);

        mTitle = (TextView)findViewById(IdRes.title);
        mTogetherContainer = findViewById(IdRes.together_container);
    }

    @Override
    protected void onBind(Object _data) {
        if(_data == null){
            return;
        }

        bean = (search_no_result_together_info_bean) _data;

        // Rows are added on every bind, so the old ones are removed first to avoid duplicates when
        // the view is rebound.
        mTogetherContainer.removeAllViews();

        // An empty title leaves the text view unchanged.
        if(!TextUtils.isEmpty(bean.title)){
            // Only a title equal to the two constants joined gets the colored form; any other
            // title is shown as sent.
            if(bean.title.equals(highLightTitle + compareElseTitle)) {
                setTitle(mTitle, highLightTitle, elseTitle, "#e60212");
            }else {
                mTitle.setText(bean.title);
            }
        }

        if(bean.togetherList != null){
            for (int i = 0; i < bean.togetherList.size(); i++) {

                // Each row is inflated without a parent and then attached by addView at the end of
                // its iteration.
                View togetherBar = LinearLayout.inflate(getContext(), LayoutRes.search_no_result_together_list, null);

                TextView title = (TextView) togetherBar.findViewById(IdRes.title);
                TextView together_cnt = (TextView) togetherBar.findViewById(IdRes.together_cnt);
                ConstraintLayout btn_search = (ConstraintLayout) togetherBar.findViewById(IdRes.btn_search);
                LinearLayout product_item1 = (LinearLayout) togetherBar.findViewById(IdRes.product_item1);
                LinearLayout product_item2 = (LinearLayout) togetherBar.findViewById(IdRes.product_item2);
                LinearLayout product_item3 = (LinearLayout) togetherBar.findViewById(IdRes.product_item3);

                title.setText(bean.togetherList.get(i).mallNm);
                // Example: mallCnt 25 shows "25개".
                together_cnt.setText(bean.togetherList.get(i).mallCnt + "개");
                // The index is copied to a final local so the anonymous listener can capture it.
                final int index = i;
                btn_search.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventUtil.openUrl(getContext(), bean.togetherList.get(index).mallUrl);
                    }
                });

                if(bean.togetherList.get(i).goodsList != null){
                    for (int j = 0; j < bean.togetherList.get(i).goodsList.size(); j++) {
                        LinearLayout layout;

                        // at most three products are shown per mall
                        if(j == 3){
                            break;
                        }

                        // Goods 0, 1 and 2 map to the first, second and third product slots. Slots
                        // past the goods count keep the freshly inflated layout's content.
                        switch(j){
                            case 0:
                                layout = product_item1;
                                break;
                            case 1:
                                layout = product_item2;
                                break;
                            case 2:
                                layout = product_item3;
                                break;
                            default:
                                layout = null;
                        }

                        ImageView image = (ImageView) layout.findViewById(IdRes.iv_image);
                        TextView price = (TextView) layout.findViewById(IdRes.tv_price);

                        // Image and price are each set only when present; otherwise the slot keeps
                        // its inflated defaults.
                        if (!TextUtils.isEmpty(bean.togetherList.get(i).goodsList.get(j).goodsImgUrl)) {
                            Load(getContext(), bean.togetherList.get(i).goodsList.get(j).goodsImgUrl, image, DrawableRes.img_no_ro_m);
                        }
                        if (!TextUtils.isEmpty(bean.togetherList.get(i).goodsList.get(j).normalPrc)) {
                            // The raw normalPrc is shown with the 원 suffix and no other
                            // formatting. For example, "15000" shows "15000원".
                            price.setText(bean.togetherList.get(i).goodsList.get(j).normalPrc + "원");
                        }
                        final int indexItem = j;
                        layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Both indexes point into this.bean at tap time, so the URL comes
                                // from the goods list the rows were built from.
                                EventUtil.openUrl(getContext(), bean.togetherList.get(index).goodsList.get(indexItem).goodsUrl);
                            }
                        });
                    }
                }
                mTogetherContainer.addView(togetherBar);
            }
        }
    }
}
