package com.fenretec.common.main.popup;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenretec.common.main.bean.MetaBean;
import com.fenretec.common.main.view.ItemBaseView;
import com.fenretec.common.unit.bean.bnr.common_banner_bean;
import com.fenretec.common.unit.view.bnr.c_bnr_main;
import com.fenretec.common.unit.view.bnr.c_bnr_main_rol;
import com.fenretec.common.unit.view.bnr.c_bnr_main_rol_effect;
import com.fenretec.common.unit.view.bnr.c_bnr_sub;
import com.fenretec.common.unit.view.bnr.c_bnr_sub_rol;
import com.fenretec.common.util.Logger2;
import com.fenretec.common.view.SectionRecyclerView.IndexPath;
import com.fenretec.common.view.SectionRecyclerView.SectionAdapter;

import java.util.ArrayList;

/**
 * All banners of a rolling banner unit, one under the other, for BannerListViewer. The banners of
 * c_bnr_main_rol (and its _effect variant) are shown by c_bnr_main, those of c_bnr_sub_rol by
 * c_bnr_sub: the views of their rolling pages. Bound without a list controller, a banner tap moves
 * the main tab through the EventBus and closes the viewer.
 */
public class BannerListAdapter extends SectionAdapter {
    private static final String TAG = BannerListAdapter.class.getSimpleName();

    private final ArrayList<common_banner_bean> mItems = new ArrayList<>();

    private MetaBean mItemMeta;

    public BannerListAdapter(Context context) {
        super(context);
    }

    /**
     * The sid of the rolling unit the banners come from.
     */
    public void setSid(String sid) {
        String itemSid = getItemSid(sid);
        if (itemSid == null) {
            Logger2.e(TAG, "setSid() unknown sid = " + sid);
            mItemMeta = null;
            return;
        }
        mItemMeta = new MetaBean();
        mItemMeta.sid = itemSid;
        mItemMeta.uid = itemSid;
        mItemMeta.type = MetaBean.Arr;
        mItemMeta.colCnt = "1";
        mItemMeta.sidInt = itemSid.hashCode();
    }

    private static String getItemSid(String sid) {
        if (c_bnr_main_rol.class.getSimpleName().equals(sid) || c_bnr_main_rol_effect.class.getSimpleName().equals(sid)) {
            return c_bnr_main.class.getSimpleName();
        }
        if (c_bnr_sub_rol.class.getSimpleName().equals(sid)) {
            return c_bnr_sub.class.getSimpleName();
        }
        return null;
    }

    /**
     * Copies the banners; the caller notifies the adapter.
     */
    public void setItems(ArrayList<common_banner_bean> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
    }

    @Override
    public int getColumnOfSection(int section) {
        return 1;
    }

    /**
     * One section, once the sid is known.
     */
    @Override
    public int getSectionCount() {
        return mItemMeta == null ? 0 : 1;
    }

    @Override
    public int getSectionItemCount(int section) {
        return mItems.size();
    }

    @Override
    public int getSectionItemViewType(int section) {
        return mItemMeta == null ? 0 : mItemMeta.sidInt;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        ItemBaseView view;
        if (viewType == c_bnr_sub.class.getSimpleName().hashCode()) {
            view = new c_bnr_sub(parent.getContext());
        } else {
            view = new c_bnr_main(parent.getContext());
        }
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindItemHolder(RecyclerView.ViewHolder holder, IndexPath indexPath) {
        if (mItemMeta == null || indexPath.item < 0 || indexPath.item >= mItems.size()) {
            return;
        }
        ((BannerViewHolder) holder).bannerView.bind(indexPath, mItems.get(indexPath.item), mItemMeta, null, null);
    }

    private static class BannerViewHolder extends RecyclerView.ViewHolder {
        final ItemBaseView bannerView;

        BannerViewHolder(ItemBaseView view) {
            super(view);
            bannerView = view;
        }
    }
}
