/*
 * Renders a list of linked text rows. onBind clears itemContainer and inflates one c_txt_news_item
 * row per entry in the bean's list, in list order. Each row shows the entry's title and subtitle.
 * On tap, a row logs the entry's gaStr through WebManager and then opens its linkUrl with
 * EventUtil.
 */
package com.fenretec.common.unit.view.txt;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenretec.common.lottewebview.manager.WebManager;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.txt.c_txt_news_bean;
import com.fenretec.common.unit.bean.txt.common_txt_bean;
import com.fenretec.common.util.EventUtil;
import com.fenretec.common.view.MyTextView;

import app.res2.IdRes;
import app.res2.LayoutRes;

public class c_txt_news extends ItemBaseView {

    c_txt_news_bean bean;
    ViewGroup itemContainer;
    ViewGroup listItemContainer;

    public c_txt_news(Context context) {
        super(context);
    }

    public c_txt_news(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        inflate(getContext(), LayoutRes.c_txt_news, this);
        itemContainer = (ViewGroup)findViewById(IdRes.itemContainer);
    }

    @Override
    protected void onBind(Object d) {
        if(d == null) return;
        try{
            bean		= (c_txt_news_bean)d;

            // 아이템 컨테이너 초기화
            itemContainer.removeAllViews();

            // 아이템 세팅
            for(int i = 0; i < bean.list.size(); i++) {
                // obj and linkUrl are captured by the click lambda below, so each row keeps its
                // own entry after the loop moves on.
                final common_txt_bean obj = bean.list.get(i);
                String linkUrl		= obj.linkUrl;
                String txtBnrTit	= obj.txtBnrTit;
                String txtBnrSub	= obj.txtBnrSub;

                // 아이템 생성
                ViewGroup item = (ViewGroup)LayoutInflater.from(getContext()).inflate(LayoutRes.c_txt_news_item, null);

                // 제목
                TextView txtBnrTitBox = (MyTextView) item.findViewById(IdRes.txtBnrTit);
                MyTextView txtBnrSubBox = item.findViewById(IdRes.txtBnrSub);
                txtBnrTitBox.setText(TextUtils.isEmpty(txtBnrTit) ? "" : txtBnrTit);
                txtBnrSubBox.setText(TextUtils.isEmpty(txtBnrSub) ? "" : txtBnrSub);
                item.setOnClickListener(v -> {

                    WebManager.sharedManager().addUnitGaWebLogTracking(obj.gaStr);
                    EventUtil.openUrl(getContext(), linkUrl);
                });
                itemContainer.addView(item);
            }
        }catch(Exception e){}
    }
}
