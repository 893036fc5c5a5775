/*
 * Draws one associated-banner cell with an image and two lines of text. init inflates the layout
 * and caches the views, and onBind null-checks each one, so a layout that lacks one view still
 * binds the rest. A null bind hides the container instead of leaving the old content showing.
 */
package com.fenretec.common.unit.view.bnr;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.bnr.p_c_bnr_assoc_swp_bean;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.MyTextView;

import app.res2.DrawableRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

public class p_c_bnr_assoc_swp_item extends ItemBaseView implements View.OnClickListener {
  /**
   * Log tag for this cell; it reads as the containing list's class name rather than this class's.
   */
  private static final String TAG = "p_c_bnr_assoc_swp";
  private ViewGroup itemContainer;
  ImageView bannerImg;
  MyTextView bannerTxt;
  MyTextView bannerTxt1;
  p_c_bnr_assoc_swp_bean.list bean;

  public p_c_bnr_assoc_swp_item(Context context) {
    super(context);
  }

  public p_c_bnr_assoc_swp_item(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onBind(Object bind) {
    try {
      // A null bind hides the container so a recycled cell shows nothing rather than the previous
      // item. The bean field keeps its old value.
      if (bind == null) {
        if (itemContainer != null) {
          itemContainer.setVisibility(View.GONE);
        }
        return;
      }
      bean = (p_c_bnr_assoc_swp_bean.list) bind;
      if (itemContainer != null) {
        // Visibility is restored because a cell once bound to null may be reused for real data.
        itemContainer.setVisibility(View.VISIBLE);
      }
      if (bannerImg != null) {
        Logger2.d(TAG, "onBind " + mIndexPath.item);
        ImageLoader2.Load(getContext(), bean.bannerImgUrl, bannerImg, DrawableRes.img_no_sq_l);
        bannerImg.setContentDescription(!TextUtils.isEmpty(bean.bannerTxt) ? bean.bannerTxt : "");
      }
      if (bannerTxt != null) {
        bannerTxt.setText(!TextUtils.isEmpty(bean.bannerTxt) ? bean.bannerTxt : "");
      }
      if (bannerTxt1 != null) {
        bannerTxt1.setText(!TextUtils.isEmpty(bean.bannerTxt1) ? bean.bannerTxt1 : "");
      }
    } catch (Exception ex) {
      // Failures are logged rather than silently dropped, and views set before the failure keep
      // their new values.
      Logger2.e(TAG, ex.getMessage());
    }
  }

  @Override
  protected void init() {
    LayoutInflater.from(getContext()).inflate(LayoutRes.p_c_bnr_assoc_swp_item, this);
    itemContainer = (ViewGroup) findViewById(IdRes.itemContainer);
    if (itemContainer != null) {
      itemContainer.setOnClickListener(this);
    }

    bannerImg = findViewById(IdRes.bannerImgUrl);
    bannerTxt = findViewById(IdRes.bannerTxt);
    bannerTxt1 = findViewById(IdRes.bannerTxt1);
  }

  /**
   * The container is registered with this listener in init, but a tap here has no effect.
   */
  @Override
  public void onClick(View v) {
  }

}
