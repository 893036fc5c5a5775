/*
 * Renders one row of the drawer category list, either a group or one of its subcategories, from
 * one layout that holds both row kinds. onBind shows the row that matches the type of the bound
 * object. A click then opens a link, or asks the drawer callback to expand the group, or logs and
 * opens a subcategory link. The group icon depends on DrawerActivity.getSelectPosition(), so the
 * host context must be a DrawerActivity.
 */
package com.fenretec.common.drawer.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res2.IdRes;
import app.res2.LayoutRes;
import app.wise.GaEvent;

import com.fenretec.common.drawer.DrawerActivity;
import com.fenretec.common.drawer.DrawerUrlLauncher;
import com.fenretec.common.drawer.bean.drawer_category_info_bean;
import com.fenretec.common.lottewebview.CommonApplication;
import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.util.ImageLoader2;
import com.fenretec.common.util.Logger2;

public class drawer_category_info extends ItemBaseView implements View.OnClickListener {
    private final String TAG = drawer_category_info.class.getSimpleName();
    private LinearLayout mCtg;
    private LinearLayout mSubCtg;
    private drawer_category_info_bean bean;
    private drawer_category_info_bean.drawer_category_info_inner item_bean;
    private TextView dispGrpNm;
    private TextView dispNm;

    private SharedPreferences mPrefereneces;
    private ImageView ctgImgUrl;
    private ImageView btn_next;
    private View divide_bottom_line;
    private boolean isSelected = false;

    drawer_category_info(Context context) {
        super(context);
    }

    drawer_category_info(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Builds the icon url as ctgImgUrl + ctgImgNm + suffix. true loads the _off image and false
     * loads _on, so with "a/" and "b", false gives "a/b_on.png". Any exception, such as a bean not
     * yet bound, is logged and the icon is left unchanged.
     */
    private void setSelectBg(boolean selected) {
        try {
            if (selected) {
                ImageLoader2.Load(getContext(), bean.ctgImgUrl + bean.ctgImgNm + "_off.png", ctgImgUrl, 0);
            } else {
                ImageLoader2.Load(getContext(), bean.ctgImgUrl + bean.ctgImgNm + "_on.png", ctgImgUrl, 0);
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    @Override
    public void init() {
        inflate(getContext(), LayoutRes.drawer_category_info_child, this);
        mCtg = (LinearLayout) findViewById(IdRes.drawer_ctg);
        mCtg.setOnClickListener(this);
        mSubCtg = (LinearLayout) findViewById(IdRes.drawer_subCtg);
        mSubCtg.setOnClickListener(this);
        btn_next = (ImageView) findViewById(IdRes.btn_next);
        dispGrpNm = (TextView)findViewById(IdRes.dispGrpNm);
        dispNm = (TextView)findViewById(IdRes.dispNm);
        ctgImgUrl = (ImageView)findViewById(IdRes.ctgImgUrl);
        divide_bottom_line = (View)findViewById(IdRes.divide_bottom_line);
    }

    @Override
    public void onBind(Object data) {
        try {
            if (data == null) {
                mCtg.setVisibility(GONE);
                mSubCtg.setVisibility(GONE);
                return;
            }

            if (data instanceof drawer_category_info_bean) {
                bean = (drawer_category_info_bean) data;
                // A group whose dispGrpNo equals drawer_view_dummy_data, in any case, is a
                // placeholder: both rows are hidden, and even its divider is left untouched.
                if (!TextUtils.isEmpty(bean.dispGrpNo) && bean.dispGrpNo.equalsIgnoreCase("drawer_view_dummy_data")) {
                    mCtg.setVisibility(GONE);
                    mSubCtg.setVisibility(GONE);
                    return;
                }
                // The position is stored only on the first bind, so later binds keep it even if
                // the same bean is shown at another index.
                if(bean.originNm == -1) {
                    bean.originNm = mIndexPath.item;
                }
                mCtg.setVisibility(VISIBLE);
                mSubCtg.setVisibility(GONE);
                
                dispGrpNm.setText(bean.dispGrpNm);
                
                // Passes whether this group is not the selected one. With selectPosition 2, the
                // group whose originNm is 2 gets false and shows _on, and the others get true and
                // show _off.
                setSelectBg(bean.originNm != ((DrawerActivity) getContext()).getSelectPosition());
                
            } else if (data instanceof drawer_category_info_bean.drawer_category_info_inner) {
                item_bean = (drawer_category_info_bean.drawer_category_info_inner) data;
                mCtg.setVisibility(GONE);
                mSubCtg.setVisibility(VISIBLE);
                dispNm.setText(item_bean.dispNm);

                // The chevron shows only for subcategories that have a link.
                btn_next.setVisibility(TextUtils.isEmpty(item_bean.linkUrl) ? GONE : VISIBLE);
            }
            
            // Also reached for data of any other type, which updates only this divider and leaves
            // both rows as an earlier bind set them.
            if(mIsLastSectionItem) {
                divide_bottom_line.setVisibility(GONE);
            } else {
                divide_bottom_line.setVisibility(VISIBLE);
            }
        } catch (Exception e) {
            // A failure, such as a context that is not a DrawerActivity, is logged, and the row
            // may be left only partly bound.
            Logger2.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.drawer_ctg) {
            Logger2.d(TAG, "drawer_category_info onClick " + mCurrentPosition);

            // Groups without a display name ignore clicks.
            if(TextUtils.isEmpty(bean.dispGrpNm)) {
                return;
            }

            if (!TextUtils.isEmpty(bean.linkUrl)) {
                // Passes the equality, the opposite of onBind, so while the selected position is
                // unchanged the icon flips: the selected group goes to _off and the others go to
                // _on.
                setSelectBg(bean.originNm == ((DrawerActivity) getContext()).getSelectPosition());
                DrawerUrlLauncher.openUrl(getContext(), bean.linkUrl);
            } else {
                setSelectBg(bean.originNm == ((DrawerActivity) getContext()).getSelectPosition());
                // 펼치기
                if (mDrawerListener != null) {
                    // Counts up to mIndexPath.section, so the result equals the section index, for
                    // example 3 for section 3, or 0 when the section is zero or negative.
                    int section = 0;
                    for (int i = 0; i < mIndexPath.section; i++){
                        section++;
                    }
                    
                    // subCategoryList is null if the JSON had no such key.
                    mDrawerListener.expandItems(section, bean.originNm, bean.subCategoryList);
                }
            }
        } else if (v.getId() == IdRes.drawer_subCtg) {
            if (item_bean != null && !TextUtils.isEmpty(item_bean.linkUrl)) {
            	// The log is sent only when both the type and the code are present; the link opens
            	// either way.
            	if(!TextUtils.isEmpty(item_bean.webLogType) && !TextUtils.isEmpty(item_bean.webLogCode)) {
		            WebManager.sharedManager().sendWiseLog(new GaEvent(item_bean.webLogType, item_bean.webLogCode));
	            }
                
                DrawerUrlLauncher.openUrl(getContext(), item_bean.linkUrl);
                
                // For searchLcate.lotte links, the link, name and number are saved under
                // PREF_L_CATEGORY. commit writes them at once and replaces the entry saved before.
                if(item_bean.linkUrl.contains("searchLcate.lotte")) {
                    mPrefereneces = CommonApplication.getGlobalApplicationContext().getSharedPreferences("PREF_L_CATEGORY", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = mPrefereneces.edit();
                    editor.putString("linkUrl", item_bean.linkUrl);
                    editor.putString("dispNm", item_bean.dispNm);
                    editor.putString("dispNo", item_bean.dispNo);
                    editor.commit();
                }
            }
        }
    }
}
