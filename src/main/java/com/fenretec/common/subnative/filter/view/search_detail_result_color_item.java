/*
 * Builds the color filter section as rows of tappable colored circles, one per color entry of the
 * bound bean. The entries are laid out left to right, and a new row starts once the running width
 * would reach the usable width worked out in init. The selection lives in the shared filter map
 * under "color_cd" as a '|'-separated list of codes, which is read to draw check marks and
 * rewritten on each tap. After the map is updated, a tap asks the filter fragment's listener to
 * send GA data and reload the tab, filter and goods.
 */
package com.fenretec.common.subnative.filter.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.subnative.filter.bean.search_detail_result_color_info_bean;
import com.fenretec.common.util.Logger2;

import app.shop.core.R;
import app.wise.GaEvent;

public class search_detail_result_color_item extends ItemBaseView {
    private LinearLayout mContainer;
    /**
     * The row that circles are being added to right now; it is replaced whenever a new row starts.
     */
    private LinearLayout mCircleContainer;
    private search_detail_result_color_info_bean bean;
    /**
     * Right margin after each circle, also counted in each circle's share of the row width.
     */
    private int mViewMargin;
    private int mBottomMargin;
    /**
     * Usable row width in pixels, set in init as 285dp minus 18dp.
     */
    private int mDeviceWidth;

    search_detail_result_color_item(Context context) {
        super(context);
    }

    search_detail_result_color_item(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Entries with an empty color code are removed from the bean's own list, so later index
     * lookups, including those in click listeners, refer to the trimmed list.
     */
    private void initView(final search_detail_result_color_info_bean bean) {
        try {
            int childcount = bean.colorList == null ? 0 : bean.colorList.size();
            int width = 0;
            for(int i = 0; i < childcount; i++) {
                // After a removal, the index and count both step back, so the next entry moves
                // into this slot and is not skipped; if entry 0 is removed, i returns to 0 and the
                // next kept entry still opens the first row.
                if (TextUtils.isEmpty(bean.colorList.get(i).color_code)) {
                    bean.colorList.remove(i);
                    i--;
                    childcount--;
                    continue;
                }

                ImageView img = new ImageView(getContext());
                int color = Color.parseColor(bean.colorList.get(i).color_code);
                // A white circle gets a light grey ring so it stays visible; every other color
                // uses itself as the ring, so it looks ringless.
                if (color == Color.parseColor("#ffffff")) {
                    circleDraw(img, color, Color.parseColor("#dddddd"));
                } else {
                    circleDraw(img, color, color);
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
                params.rightMargin = mViewMargin;
                img.setLayoutParams(params);
                img.setScaleType(ImageView.ScaleType.CENTER);
                String colorCd = mFragmentListener.getFilterFragment().mFilterManager.filterMap.get("color_cd");
                if (!TextUtils.isEmpty(colorCd)) {
                    // Both sides are wrapped in '|' so only whole codes match; for example
                    // "|a|bc|" does not contain "|b|".
                    if (("|" + mFragmentListener.getFilterFragment().mFilterManager.filterMap.get("color_cd") + "|").contains("|" + bean.colorList.get(i).color_cd + "|")) {
                        // A dark check is drawn on white and a white check on every other color.
                        if (Color.parseColor(bean.colorList.get(i).color_code) == Color.parseColor("#ffffff") ) {
                            img.setImageResource(R.drawable.icon_check);
                        } else {
                            img.setImageResource(R.drawable.icon_check_white);
                        }
                    }
                }

                // The listener keeps this index into the trimmed list and reads the entry again on
                // each tap.
                final int idx = i;
                img.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String colorCd = mFragmentListener.getFilterFragment().mFilterManager.filterMap.get("color_cd");

                        // An empty or absent value means nothing is selected yet, so the tapped
                        // code becomes the whole value.
                        if (!TextUtils.isEmpty(colorCd)) {
                            // toggle this color code within the '|'-separated filter value
                            String temp_color = mFragmentListener.getFilterFragment().mFilterManager.filterMap.get("color_cd");
                            // The value is a '|'-separated list, and removal matches whole entries
                            // only, so the separators stay valid. For example, with "a|b|c",
                            // tapping b gives "a|c" and tapping c gives "a|b". A code not found is
                            // appended.
                            if (temp_color.startsWith(bean.colorList.get(idx).color_cd + "|")) {
                                temp_color = temp_color.substring(bean.colorList.get(idx).color_cd.length() + 1);
                            } else if (temp_color.contains("|" + bean.colorList.get(idx).color_cd + "|")) {
                                temp_color = temp_color.replace("|" + bean.colorList.get(idx).color_cd + "|", "|");
                            } else if (temp_color.endsWith("|" + bean.colorList.get(idx).color_cd)) {
                                temp_color = temp_color.substring(0, temp_color.length() - bean.colorList.get(idx).color_cd.length() - 1);
                            } else if (temp_color.equals(bean.colorList.get(idx).color_cd)) {
                                temp_color = "";
                            } else {
                                temp_color = temp_color + "|" + bean.colorList.get(idx).color_cd;
                            }
                            // The map is updated before the reload calls below, so the reloads see
                            // the new selection.
                            mFragmentListener.getFilterFragment().mFilterManager.filterMap.put("color_cd", temp_color);
                        } else {
                            mFragmentListener.getFilterFragment().mFilterManager.filterMap.put("color_cd", bean.colorList.get(idx).color_cd);
                        }

                        // Refreshes the fragment's selected-filter text from the map just written.
                        mFragmentListener.getFilterFragment().setSelectFilterText("search_detail_result_color_info");

                        if (!TextUtils.isEmpty(bean.colorList.get(idx).webLogType) && !TextUtils.isEmpty(bean.colorList.get(idx).webLogCode)) {
                            WebManager.sharedManager().sendWiseLog(new GaEvent(bean.colorList.get(idx).webLogType, bean.colorList.get(idx).webLogCode));
                        }
                        mFragmentListener.getFilterFragment().mSubNativeListener.sendFilterGa(mFragmentListener.getFilterFragment().mFilterManager.filterGa);
                        mFragmentListener.getFilterFragment().mSubNativeListener.reloadTab();
                        mFragmentListener.getFilterFragment().mSubNativeListener.reloadFilter();
                        mFragmentListener.getFilterFragment().mSubNativeListener.reloadGoods();
                    }
                });


                // Passing 0 measures with no constraint, so the width is the view's natural size
                // given its background and any check icon.
                img.measure(0,0);
                int imageWidth = img.getMeasuredWidth() + mViewMargin;
                width += imageWidth;

                // start a new row when the current one would exceed the available width
                boolean newLine = false;
                // The first kept entry always opens a row; after that, a row breaks once the
                // running total reaches the limit. For example, with circles measuring 45 each
                // against a limit of 267, five give 225, the sixth gives 270, which is at least
                // 267, so it opens a new row and the total restarts at 45.
                if(i==0) newLine = true;
                else if(width >= mDeviceWidth) {
                    width = imageWidth;
                    newLine = true;
                }

                if(newLine){
                    mCircleContainer = new LinearLayout(getContext());
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    param.bottomMargin = mBottomMargin;
                    mCircleContainer.setLayoutParams(param);
                    mCircleContainer.setOrientation(LinearLayout.HORIZONTAL);
                    mCircleContainer.addView(img);
                    mContainer.addView(mCircleContainer);
                } else {
                    mCircleContainer.addView(img);
                }
            }
        }catch (ClassCastException nfe){
            Logger2.e(TAG,nfe.getMessage());
        }catch (NullPointerException e){
            Logger2.e(TAG,e.getMessage());
        }catch (Exception e){
            Logger2.e(TAG,e.getMessage());
        }
    }

    /**
     * Sets a two-layer oval background on the view: a ring color layer underneath and the fill
     * color on top.
     */
    public void circleDraw(View v, int colorValue, int colorStroke) {
        int widthHeight = ScreenUtils.getDipToPixel(28);
        int heightWidth = ScreenUtils.getDipToPixel(27);
        // The size difference becomes padding on the lower layer; LayerDrawable by default insets
        // later layers by earlier layers' padding, so the fill sits inside it and leaves a thin
        // ring of the stroke color around it.
        int margin = widthHeight - heightWidth;

        // 중심 원
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        shapeDrawable.setIntrinsicHeight(widthHeight);
        shapeDrawable.setIntrinsicWidth(widthHeight);
        shapeDrawable.setBounds(new Rect(0, 0, widthHeight, widthHeight));
        shapeDrawable.getPaint().setColor(colorValue);

        // 중심 오버레이 원
        ShapeDrawable shapeDrawableStroke = new ShapeDrawable(new OvalShape());
        shapeDrawableStroke.setIntrinsicHeight(heightWidth);
        shapeDrawableStroke.setIntrinsicWidth(heightWidth);
        shapeDrawableStroke.setBounds(new Rect(0, 0, heightWidth, heightWidth));
        shapeDrawableStroke.getPaint().setColor(colorStroke);
        shapeDrawableStroke.setPadding(margin, margin, margin, margin);

        // Order matters here: the first drawable is drawn at the bottom, so the stroke layer must
        // come first for the fill to cover its center.
        Drawable[] drawables = {shapeDrawableStroke, shapeDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        v.setBackground(layerDrawable);
    }

    @Override
    protected void init() {
        inflate(getContext(), R.layout.search_detail_result_color_item, this);
        mContainer = (LinearLayout)findViewById(R.id.container);
        // Base width, in dp converted to pixels, that the usable row width is taken from.
        int width = ScreenUtils.getDipToPixel(285);
        mBottomMargin = ScreenUtils.getDipToPixel(10);
        mViewMargin = ScreenUtils.getDipToPixel(14);
        mDeviceWidth = width - ScreenUtils.getDipToPixel(18);
    }

    @Override
    protected void onBind(Object baseBean) {
        if (baseBean == null)
            return;

        bean = (search_detail_result_color_info_bean) baseBean;

        // Existing rows are cleared so binding again does not add the circles twice.
        if (mContainer !=null)mContainer.removeAllViews();
        initView(bean);
    }
}
