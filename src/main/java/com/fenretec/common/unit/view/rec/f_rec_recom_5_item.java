/*
 * Static helpers that inflate and fill one recommendation card. A card holds a name, an image with
 * its content description, a benefit price and a struck-through normal price with their unit
 * labels, and a border whose style and bottom padding follow the entry's isSelected flag. init
 * only inflates. onBind expects that inflated card and an f_rec_recom_5_bean list entry, and ends
 * by calling notifyPageChanged.
 */
package com.fenretec.common.unit.view.rec;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenretec.common.lottewebview.ScreenUtils;
import com.fenretec.common.unit.bean.rec.f_rec_recom_5_bean;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.util.ViewUtil;
import com.fenretec.common.view.MyTextView;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

public class f_rec_recom_5_item {

    public static String TAG = f_rec_recom_5_item.class.getSimpleName();
    public static ViewGroup init(LayoutInflater inflater) {
        Logger2.d(TAG, "init");
        // The layout is inflated with no parent, so the caller must attach the returned group, and
        // layout parameters on the layout's root are not applied.
        return (ViewGroup) inflater.inflate(LayoutRes.f_rec_recom_5_item, null);
    }
    public static void onBind(ViewGroup parent, Object objBean) {
        if (objBean == null) {
            return;
        }
        Logger2.d(TAG, "onBind");
        // Any failure, such as a wrong bean type or a missing required view, is swallowed and
        // leaves the card partly filled.
        try {
            f_rec_recom_5_bean.f_rec_recom_5_list bean = (f_rec_recom_5_bean.f_rec_recom_5_list) objBean;

            ImageView goodsImgUrl = parent.findViewById(IdRes.goodsImgUrl);
            MyTextView goodsNm = parent.findViewById(IdRes.goodsNm);
            MyTextView benefitPrc = parent.findViewById(IdRes.benefitPrc);
            MyTextView benefitPrcUnit = parent.findViewById(IdRes.benefitPrcUnit);
            MyTextView normalPrc = parent.findViewById(IdRes.normalPrc);
            MyTextView normalPrcUnit = parent.findViewById(IdRes.normalPrcUnit);

            goodsNm.setText(!TextUtils.isEmpty(bean.goodsNm) ? bean.goodsNm : "");
            ImageLoader2.Load(parent.getContext(), bean.goodsImgUrl, goodsImgUrl, DrawableRes.img_no_sq_m);
            goodsImgUrl.setContentDescription(!TextUtils.isEmpty(bean.goodsNm) ? bean.goodsNm : "");

            //benefit Price 할인 판가
            if (!TextUtils.isEmpty(bean.benefitPrc)) {
                // Text
                benefitPrc.setText(bean.benefitPrc);
                // Unit
                if (ViewUtil.isProcuct(bean.goodsType)) {
                    // The benefit unit label shows only for entries whose goodsType passes
                    // ViewUtil.isProcuct; an empty benefit price hides the label whatever the
                    // type.
                    benefitPrcUnit.setVisibility(View.VISIBLE);
                    ViewUtil.setUnitNoSpace(benefitPrcUnit, bean.prcSwungDash);
                } else {
                    benefitPrcUnit.setVisibility(View.GONE);
                }

            } else {
                benefitPrc.setText("");
                benefitPrcUnit.setVisibility(View.GONE);
            }

            // 정상가 판가
            if (normalPrc != null) normalPrc.setPaintFlags(normalPrc.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Strike-through is added with a bitwise OR, so binding the same views again keeps it
            // set instead of toggling it off.
            if (normalPrcUnit != null) normalPrcUnit.setPaintFlags(normalPrcUnit.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            if (!TextUtils.isEmpty(bean.normalPrc)) {
                if (normalPrc != null) normalPrc.setText(bean.normalPrc);

                // Unlike the benefit unit, the normal price unit shows for any entry that has a
                // normal price, whatever its goods type.
                if (normalPrcUnit != null) {
                    normalPrcUnit.setVisibility(View.VISIBLE);
                    ViewUtil.setUnitNoSpace(normalPrcUnit, bean.prcSwungDash);
                }
            } else {
                if (normalPrc != null) normalPrc.setText("");

                if (normalPrcUnit != null) {
                    normalPrcUnit.setVisibility(View.GONE);
                }
            }

            notifyPageChanged(parent, bean.isSelected);
        } catch (Exception e) {

        }
    }

    public static void notifyPageChanged(ViewGroup parent, boolean isSelected) {
        // The view with id parent carries the border; if the layout has no such view, nothing
        // changes.
        View view = parent.findViewById(IdRes.parent);
        if (view != null) {
            Logger2.d("DONUT ", isSelected + " || notifyPageChanged >> " + view);
            view.setBackgroundResource(isSelected ? DrawableRes.f_rec_recom_5_border : DrawableRes.f_rec_recom_5_border_unselect);
            // Padding is set after the background, because setting a background can replace the
            // padding with the drawable's own. A selected card gets 23 dp at the bottom instead of
            // 12.
            view.setPadding(
                ScreenUtils.getDipToPixel(12),
                ScreenUtils.getDipToPixel(12),
                ScreenUtils.getDipToPixel(12),
                isSelected ? ScreenUtils.getDipToPixel(23) : ScreenUtils.getDipToPixel(12)
            );
        }
    }
}
