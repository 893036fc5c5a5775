/*
 * Renders a unit with the same header, spacer and tag-chip handling as the six-product variant,
 * but with a single kit image instead of product tiles, bound from an f_etc_letit_conts_4_bean.
 * init() inflates the layout, routes clicks on the header, the image and the chips to onClick, and
 * stamps the chips with indices 0 to 2. onBind() stores the bean, copies kitImgUrl into
 * goodsImgUrl, fills the texts, loads the image with Glide, and reveals one chip per kitTagList
 * entry after hiding all three. onClick() sends "/main" links to the fragment listener's tab
 * switch and other links to EventUtil.openUrl, while getCategoryValue() reports ctg_disp_no.
 */
package com.fenretec.common.unit.view.etc;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import app.res2.IdRes;
import app.res2.DrawableRes;
import app.res2.LayoutRes;

import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.category.Categorizable;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.etc.f_etc_letit_conts_4_bean;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.util.Logger2;

public class f_etc_letit_conts_4 extends ItemBaseView implements View.OnClickListener, Categorizable {
    private RelativeLayout title_area;
    private TextView title;
    private TextView title2;
    private TextView subtxt;
    private ImageView iv_image;
    private ImageView iv_title_more;

    private LinearLayout tag1;
    private LinearLayout tag2;
    private LinearLayout tag3;

    private View bottom_space;

    /**
     * Stays null until onBind; every click branch checks it before reading links.
     */
    private f_etc_letit_conts_4_bean bean;

    public f_etc_letit_conts_4(Context context) {
        super(context);
    }

    public f_etc_letit_conts_4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        LinearLayout.inflate(getContext(), LayoutRes.f_etc_letit_conts_4, this);

        title_area = findViewById(IdRes.title_area);
        title = findViewById(IdRes.title);
        title2 = findViewById(IdRes.title2);
        subtxt = findViewById(IdRes.subtxt);
        iv_image = findViewById(IdRes.iv_image);
        iv_title_more = findViewById(IdRes.iv_title_more);

        tag1 = findViewById(IdRes.tag1);
        tag2 = findViewById(IdRes.tag2);
        tag3 = findViewById(IdRes.tag3);

        bottom_space = findViewById(IdRes.bottom_space);

        title_area.setOnClickListener(this);

        // The kit image is clickable and opens kitLinkUrl, which is separate from the header's
        // linkUrl.
        iv_image.setOnClickListener(this);

        tag1.setOnClickListener(this);
        tag2.setOnClickListener(this);
        tag3.setOnClickListener(this);

        // Chip indices are read back in onClick with an int cast, so they must stay Integer values
        // matching kitTagList positions.
        tag1.setTag(0);
        tag2.setTag(1);
        tag3.setTag(2);

        mCategorizable = this;
    }

    @Override
    protected void onBind(Object object) {
        bean = (f_etc_letit_conts_4_bean) object;

        if (bean == null) return;

        // Mirrors kitImgUrl into goodsImgUrl on the bound bean, the same object a chip click later
        // passes to EventUtil.openUrl.
        bean.goodsImgUrl = bean.kitImgUrl;

        LinearLayout ll = findViewById(IdRes.ll_common_space);
        LinearLayout spaceView = findViewById(IdRes.space);

        // Positions 0 and 1 hide the leading spacer; later positions drop only the inner space
        // when an f_etc_letit_conts_6 or f_etc_letit_conts_1 sid is reported at this position.
        if (mCurrentPosition <= 1) {
            ll.setVisibility(View.GONE);
        }
        else {
            ll.setVisibility(View.VISIBLE);
            if(mFragmentListener != null &&
                    (mFragmentListener.isSidExistAt(mCurrentPosition, -1, f_etc_letit_conts_6.class.getSimpleName())
                            || mFragmentListener.isSidExistAt(mCurrentPosition, -1, f_etc_letit_conts_1.class.getSimpleName()))) {
                spaceView.setVisibility(View.GONE);
            }
            else {
                spaceView.setVisibility(View.VISIBLE);
            }
        }

        if(TextUtils.isEmpty(bean.linkUrl)) {
            iv_title_more.setVisibility(View.GONE);
        }
        else {
            iv_title_more.setVisibility(View.VISIBLE);
        }

        if(!TextUtils.isEmpty(bean.title)) {
            title.setText(bean.title);
            title.setVisibility(View.VISIBLE);
        }
        else {
            title.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(bean.title2)) {
            title2.setText(bean.title2);
            title2.setVisibility(View.VISIBLE);
        }
        else {
            title2.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(bean.subtxt)) {
        	subtxt.setText(bean.subtxt);
        	subtxt.setVisibility(View.VISIBLE);
        }
        else {
        	subtxt.setVisibility(View.GONE);
        }

        // Glide shows the large square placeholder until the kit image loads, and goodsNm becomes
        // the image's accessibility description.
        Glide.with(this).load(bean.kitImgUrl).placeholder(DrawableRes.img_no_sq_l).into(iv_image);
        iv_image.setContentDescription(bean.goodsNm);

        // Hide every chip first, so a shorter list on rebind leaves no chips from the earlier
        // bind.
        tag1.setVisibility(View.GONE);
        tag2.setVisibility(View.GONE);
        tag3.setVisibility(View.GONE);

        TextView tagText = null;

        if(bean.kitTagList != null) {
            for(int i = 0; i < bean.kitTagList.size(); i++) {

                switch(i) {
                    case 0:
                        tagText = tag1.findViewById(IdRes.tag_text);
                        tagText.setText(bean.kitTagList.get(i).kitTagText);
                        tag1.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        tagText = tag2.findViewById(IdRes.tag_text);
                        tagText.setText(bean.kitTagList.get(i).kitTagText);
                        tag2.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        tagText = tag3.findViewById(IdRes.tag_text);
                        tagText.setText(bean.kitTagList.get(i).kitTagText);
                        tag3.setVisibility(View.VISIBLE);
                        break;
                    default:
                        Logger2.d(TAG, "invalid case : i = " + i);
                        break;
                }

            }
        }

        // Example: with no kitTagList entries tagText stays null and bottom_space shows; with one
        // or more entries the space is hidden.
        if(tagText == null) {
            bottom_space.setVisibility(View.VISIBLE);
        }
        else {
            bottom_space.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        Logger2.d(TAG, "onClick() v = " + v);

        if(v.getId() == IdRes.title_area) {
            if(bean != null && !TextUtils.isEmpty(bean.linkUrl)) {
                if (bean.linkUrl.startsWith("/main")) {
                    mFragmentListener.moveTabPositionFrom("", bean.linkUrl, true);
                } else {
                    EventUtil.openUrl(getContext(), bean.linkUrl);
                }
            }
        }
        else if(v.getId() == IdRes.iv_image) {
            // Image clicks send no tracking string and navigate only when kitLinkUrl is non-empty.
            if(bean != null && !TextUtils.isEmpty(bean.kitLinkUrl)) {
                if (bean.kitLinkUrl.startsWith("/main")) {
                    mFragmentListener.moveTabPositionFrom("", bean.kitLinkUrl, true);
                } else {
                    EventUtil.openUrl(getContext(), bean.kitLinkUrl);
                }
            }
        }
        else if(v.getId() == IdRes.tag1 || v.getId() == IdRes.tag2 || v.getId() == IdRes.tag3) {
            // The range check rejects an index beyond the current kitTagList, for example a chip
            // tapped after binding a shorter list.
            int idx = (int)v.getTag(); // 0, 1, 2
            if(bean != null && bean.kitTagList != null && bean.kitTagList.size() > idx && idx >= 0) {

                String linkUrl = bean.kitTagList.get(idx).kitTagLinkUrl;

                if(!TextUtils.isEmpty(linkUrl)) {
                    WebManager.sharedManager().addUnitGaWebLogTracking(bean.kitTagList.get(idx).gaStr);

                    if (linkUrl.startsWith("/main")) {
                        mFragmentListener.moveTabPositionFrom("", linkUrl, true);
                    } else {
                        // Passes the whole unit bean, not the chip entry, as the extra argument.
                        EventUtil.openUrl(getContext(), linkUrl, bean);
                    }
                }
            }
            else {
                Logger2.e(TAG, "invalid value in event : idx = "+idx+", "+bean);
            }
        }
    }

    @Override
    public String getCategoryValue() {
        // Null before the first bind or when ctg_disp_no is empty.
        if (bean != null && !TextUtils.isEmpty(bean.ctg_disp_no)) {
            return bean.ctg_disp_no;
        }
        return null;
    }
}
